package com.google.firebase.firestore;

import java.util.HashMap;
import java.util.Map;

/**
 * Part of the small working replacement for Cloud Firestore (see FirebaseFirestore), not the real
 * library. Reads see the stored documents; writes are held here until the transaction's function
 * returns, then stored together.
 */
public class Transaction {

    public interface Function<TResult> {
        TResult apply(Transaction transaction);
    }

    final Map<String, Map<String, Object>> writes = new HashMap<>();

    Transaction() {
    }

    /** Must be called from inside the transaction's function, which holds the store's lock. */
    public DocumentSnapshot get(DocumentReference documentRef) {
        return new DocumentSnapshot(documentRef.db.documents.get(documentRef.path));
    }

    /** Replaces the document's fields with a copy of data. */
    public Transaction set(DocumentReference documentRef, Map<String, Object> data) {
        writes.put(documentRef.path, new HashMap<>(data));
        return this;
    }
}
