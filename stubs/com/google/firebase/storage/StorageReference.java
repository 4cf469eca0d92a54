package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Part of the small working replacement for Firebase Storage (see FirebaseStorage), not the real
 * library: one file under the local storage folder.
 */
public class StorageReference {

    private final File file;

    StorageReference(File file) {
        this.file = file;
    }

    public StorageReference child(String pathString) {
        return new StorageReference(new File(file, pathString));
    }

    /**
     * Reads the whole file on the main thread and completes the task there. A missing file, or one
     * larger than maxDownloadSizeBytes, fails the task with an IOException.
     */
    public Task<byte[]> getBytes(long maxDownloadSizeBytes) {
        TaskCompletionSource<byte[]> source = new TaskCompletionSource<>();
        new Handler(Looper.getMainLooper()).post(() -> {
            try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                if (file.length() > maxDownloadSizeBytes) {
                    throw new IOException(file + " is larger than " + maxDownloadSizeBytes + " bytes");
                }
                byte[] bytes = new byte[(int) file.length()];
                in.readFully(bytes);
                source.setResult(bytes);
            } catch (IOException e) {
                // Failures here are IOExceptions; Firebase Storage fails with a StorageException,
                // such as ERROR_OBJECT_NOT_FOUND for a missing object.
                source.setException(e);
            }
        });
        return source.getTask();
    }
}
