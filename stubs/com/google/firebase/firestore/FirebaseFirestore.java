package com.google.firebase.firestore;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Small working replacement for Cloud Firestore, not the real library. Documents are kept in this
 * process's memory, one store per FirebaseApp, by path ("collection/id/collection/id"). Every
 * result comes as a real Task completed on the main thread, and each read, write or transaction
 * runs under the store's lock, so a transaction is atomic.
 */
public class FirebaseFirestore {

    private static final Map<FirebaseApp, FirebaseFirestore> instances = new IdentityHashMap<>();

    /** Each document's fields by its path. */
    final Map<String, Map<String, Object>> documents = new HashMap<>();

    public static synchronized FirebaseFirestore getInstance(FirebaseApp app) {
        FirebaseFirestore db = instances.get(app);
        if (db == null) {
            db = new FirebaseFirestore();
            instances.put(app, db);
        }
        return db;
    }

    public CollectionReference collection(String collectionPath) {
        return new CollectionReference(this, collectionPath);
    }

    /**
     * Runs the function with a Transaction whose writes are stored only when the function returns
     * without throwing; a thrown exception fails the task and nothing is written.
     */
    public <TResult> Task<TResult> runTransaction(Transaction.Function<TResult> function) {
        // Runs the function once, with no retry and no reads-before-writes check; Firestore may
        // rerun it and rejects a read made after a write.
        return run(() -> {
            Transaction transaction = new Transaction();
            TResult result = function.apply(transaction);
            documents.putAll(transaction.writes);
            return result;
        });
    }

    /**
     * Runs the work on the main thread under the store's lock and completes the task with its
     * result or its exception.
     */
    <T> Task<T> run(Callable<T> work) {
        TaskCompletionSource<T> source = new TaskCompletionSource<>();
        // The work itself runs on the main thread; the library does it in the background.
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                T result;
                synchronized (documents) {
                    result = work.call();
                }
                source.setResult(result);
            } catch (Exception e) {
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
