package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;

/**
 * Part of the small working replacement for Cloud Firestore (see FirebaseFirestore), not the real
 * library: a document path in the in-memory store.
 */
public class DocumentReference {

    final FirebaseFirestore db;
    final String path;

    DocumentReference(FirebaseFirestore db, String path) {
        this.db = db;
        this.path = path;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(db, path + "/" + collectionPath);
    }

    /**
     * Reads the document; a missing one gives a snapshot whose exists() is false.
     */
    public Task<DocumentSnapshot> get() {
        return db.run(() -> new DocumentSnapshot(db.documents.get(path)));
    }
}
