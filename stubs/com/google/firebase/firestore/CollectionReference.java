package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Part of the small working replacement for Cloud Firestore (see FirebaseFirestore), not the real
 * library: a collection path in the in-memory store.
 */
public class CollectionReference {

    private final FirebaseFirestore db;
    private final String path;

    CollectionReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public DocumentReference document(String documentPath) {
        return new DocumentReference(db, path + "/" + documentPath);
    }

    /**
     * Stores a copy of the data as a new document with a generated id.
     */
    public Task<DocumentReference> add(Map<String, Object> data) {
        // Ids here are 32 hex digits; Firestore's own auto-ids are 20 alphanumeric characters.
        DocumentReference ref = document(UUID.randomUUID().toString().replace("-", ""));
        return db.run(() -> {
            db.documents.put(ref.path, new HashMap<>(data));
            return ref;
        });
    }

    /**
     * Reads every document directly in this collection.
     */
    public Task<QuerySnapshot> get() {
        // Results come in HashMap order, not in the document-id order Firestore uses.
        return db.run(() -> {
            List<DocumentSnapshot> documents = new ArrayList<>();
            for (Map.Entry<String, Map<String, Object>> entry : db.documents.entrySet()) {
                String key = entry.getKey();
                if (key.startsWith(path + "/") && key.indexOf('/', path.length() + 1) < 0) {
                    documents.add(new DocumentSnapshot(entry.getValue()));
                }
            }
            return new QuerySnapshot(documents);
        });
    }
}
