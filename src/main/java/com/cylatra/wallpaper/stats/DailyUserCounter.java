/*
 * Adds one to the user count for a day in current_daily_users/{day}. It first reads the document
 * outside any transaction, then runs one of two transactions depending on whether the document
 * existed; both read and write inside the transaction, so concurrent visits add up. Errors are
 * only printed, so a failed read or write leaves the count unchanged and the caller is not told.
 */
package com.cylatra.wallpaper.stats;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Transaction;
import com.cylatra.firestore.FirestoreManager;

import java.util.HashMap;
import java.util.Map;

public class DailyUserCounter {

    /**
     * Returns before the count changes; the read and the transaction finish later.
     */
    public static void recordDailyUser(String day) {

        DocumentReference userCountRef = FirestoreManager.getDb().collection("current_daily_users").document(day);

        userCountRef.get().addOnCompleteListener((Task<DocumentSnapshot> task) -> {
            try {
                // getResult throws when the read failed, and the outer catch then ends the call
                // without writing.
                boolean exists = task.getResult().exists();
                if (exists) {

                    FirestoreManager.getDb().runTransaction((Transaction transaction) -> {
                        try {
                            // Reading inside the transaction keeps a concurrent increment from
                            // being lost, since Firestore reruns the function if the document
                            // changes before commit.
                            double newCount = 1.0 + transaction.get(userCountRef).getDouble("count");

                            Map<String, Object> data = new HashMap<>();
                            data.put("count", newCount);

                            transaction.set(userCountRef, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A failure inside the try skips set, so the transaction commits without
                        // writing.
                        return null;
                    });

                } else {

                    FirestoreManager.getDb().runTransaction((Transaction transaction) -> {
                        try {
                            Map<String, Object> data = new HashMap<>();
                            // A new document starts at integer 1, and later increments store
                            // doubles. getDouble reads both. The read inside the transaction
                            // counts on from a document that another visit created meanwhile.
                            DocumentSnapshot current = transaction.get(userCountRef);
                            if (current.exists()) {
                                data.put("count", 1.0 + current.getDouble("count"));
                            } else {
                                data.put("count", 1);
                            }

                            transaction.set(userCountRef, data);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        return null;
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
