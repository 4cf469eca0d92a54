package com.google.firebase.storage;

import android.content.Context;

import com.google.firebase.FirebaseApp;

import java.io.File;

/**
 * Small working replacement for Firebase Storage, not the real library. Storage objects are files
 * under a local folder: the app's string resource storage_root names it, and when that is empty it
 * is the folder "storage" in the app's files dir. An object's path is taken as given below it.
 */
public class FirebaseStorage {

    private final FirebaseApp app;

    private FirebaseStorage(FirebaseApp app) {
        this.app = app;
    }

    /**
     * Makes a new object on each call, where the library reuses one per app.
     */
    public static FirebaseStorage getInstance(FirebaseApp app) {
        return new FirebaseStorage(app);
    }

    public StorageReference getReference() {
        Context context = app.getApplicationContext();
        String root = context.getString(context.getResources().getIdentifier("storage_root", "string", context.getPackageName()));
        return new StorageReference(root.isEmpty() ? new File(context.getFilesDir(), "storage") : new File(root));
    }
}
