/*
 * Counts daily views in Firestore and reads daily totals, using CacheState to avoid rereading a
 * total within its window. recordView adds one to a random shard document under daily/{date}, and
 * loadTotal or loadTotalCached hands back the total from daily_totals/{date}, read from
 * preferences when cached and fresh. FirestoreManager.initialize must have run, since every call
 * goes through getDb.
 */
package com.cylatra.wallpaper.stats;

import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.cylatra.firestore.FirestoreManager;

import java.util.HashMap;
import java.util.Map;

public class DailyStats {

    public interface StatCallback {
        void onCount(int count);
    }

    public static void recordView(String date) {

        // Spreading views over ten shard documents lets concurrent writes land on different
        // documents.
        int numberShards = 10;

        incrementBucket(FirestoreManager.getDb().collection("daily").document(date), numberShards);

    }

    /**
     * Calls back only when the read succeeds and the document exists; otherwise the callback never
     * runs. The total is read as a double and truncated, so 41.9 gives 41 and a missing field
     * gives 0, and it is then stored through CacheState.
     */
    private static void fetchTotal(String date, StatCallback callback) {

        FirestoreManager.getDb().collection("daily_totals").document(date).get().addOnCompleteListener((Task<DocumentSnapshot> task) -> {

            if (task.isSuccessful()) {

                DocumentSnapshot result = task.getResult();
                if (result != null && result.exists()) {
                    Double totalVal = result.getDouble("total");
                    if (totalVal == null)
                        totalVal = 0.0;

                    int total = totalVal.intValue();

                    callback.onCount(total);
                    CacheState.markCached(date, total);
                }
            }
        });
    }

    public static void loadTotal(String day, StatCallback callback) {
        loadTotalCached(day, callback, false);
    }

    public static void loadTotalCached(String day, StatCallback callback, boolean forceFetch) {

        // Three cases: a fresh window with the day cached answers from preferences; a fresh window
        // without it fetches; a stale window or forceFetch resets the cache, dropping every stored
        // day, and fetches.
        boolean freshCache = CacheState.isFresh() && !forceFetch;
        if (freshCache) {
            if (CacheState.isCached(day)) {
                callback.onCount(CacheState.getCacheTime(day));
            } else {
                fetchTotal(day, callback);
            }
        } else {
            CacheState.reset();
            fetchTotal(day, callback);
        }
    }

    // Increments the counter of one randomly chosen shard.
    private static Task<Void> incrementBucket(DocumentReference ref, int numberShards) {

        // Math.random lies in [0, 1), so ten shards give an index from 0 to 9; 0.37 gives 3.
        int shardIndex = (int) Math.floor(Math.random() * numberShards);

        DocumentReference bucketRef = ref.collection("daily").document(String.valueOf(shardIndex));

        // Firestore may rerun this function when the shard changes concurrently, so the read and
        // the write stay together inside it.
        return FirestoreManager.getDb().runTransaction(transaction -> {

            Double previousCount = transaction.get(bucketRef).getDouble("count");
            Double newCount = 1.0 + previousCount;

            Map<String, Object> data = new HashMap<>();
            data.put("count", newCount);

            // set replaces the shard document with a map holding only count.
            transaction.set(bucketRef, data);

            return null;
        });
    }

}
