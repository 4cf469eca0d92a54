package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the small working replacement for Cloud Firestore (see FirebaseFirestore), not the real
 * library: a copy of one document's fields as read, or no fields for a missing document.
 */
public class DocumentSnapshot {

    private final Map<String, Object> data;

    DocumentSnapshot(Map<String, Object> data) {
        this.data = data == null ? null : new HashMap<>(data);
    }

    public boolean exists() {
        return data != null;
    }

    /**
     * The field's value, or null when the field or the document is missing.
     */
    public Object get(String field) {
        // A dotted name is one flat key here; Firestore reads "a.b" as a nested field.
        return data == null ? null : data.get(field);
    }

    /**
     * A numeric field as a Double (an int or long is widened), or null when it is missing.
     */
    public Double getDouble(String field) {
        Number value = (Number) get(field);
        return value == null ? null : value.doubleValue();
    }
}
