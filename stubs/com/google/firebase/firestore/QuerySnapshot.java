package com.google.firebase.firestore;

import java.util.List;

/**
 * Part of the small working replacement for Cloud Firestore (see FirebaseFirestore), not the real
 * library: the documents of a collection as read.
 */
public class QuerySnapshot {

    private final List<DocumentSnapshot> documents;

    QuerySnapshot(List<DocumentSnapshot> documents) {
        this.documents = documents;
    }

    public List<DocumentSnapshot> getDocuments() {
        return documents;
    }
}
