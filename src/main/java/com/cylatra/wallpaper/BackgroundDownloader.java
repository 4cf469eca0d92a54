/*
 * Downloads files from Firebase Storage through its own named FirebaseApp, so initStorage must run
 * before any fetch. fetchBytes loads an object into memory, and fetchCached adds an optional copy
 * on disk under the app's files directory. The JSON getters keep the last downloaded bytes in
 * static fields and answer later calls from them. loadImage decodes cached downloads into bitmaps,
 * and downloadWallpaper saves a full image as a local file. Results arrive through callbacks after
 * the download task completes, not when the method returns.
 */
package com.cylatra.wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.storage.FirebaseStorage;
import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.wallpaper2.StringResourceIds;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.RejectedExecutionException;

public class BackgroundDownloader {

    /**
     * Receives a downloaded object's bytes, or a failure that carries no detail.
     */
    public interface ByteCallback {
        void onLoaded(byte[] contents);
        void onFailure();
    }

    /**
     * Receives the local file that a download was saved to, or a failure.
     */
    public interface FileCallback {
        void onLoaded(File file);
        void onFailure();
    }

    /**
     * Set by initStorage; every download method dereferences it.
     */
    private static FirebaseStorage storage;

    public static void initStorage() {

        FirebaseOptions.Builder builder = new FirebaseOptions.Builder();
        builder.setApiKey(AppContext.get().getResources().getString(StringResourceIds.google_api_key));
        builder.setApplicationId(AppContext.get().getResources().getString(StringResourceIds.google_app_id));
        builder.setDatabaseUrl(AppContext.get().getResources().getString(StringResourceIds.firebase_database_url));
        builder.setProjectId(AppContext.get().getResources().getString(StringResourceIds.firebase_project_id));
        builder.setStorageBucket(AppContext.get().getResources().getString(StringResourceIds.firebase_storage_bucket));
        FirebaseOptions options = builder.build();

        // A second named app, "LiveW", gives storage its own FirebaseApp next to Firestore's
        // "Live"; calling initStorage twice makes Firebase throw on the duplicate name.
        FirebaseApp app = FirebaseApp.initializeApp(AppContext.get(), options, "LiveW");
        storage = FirebaseStorage.getInstance(app);
    }


    /**
     * Downloads into memory with no disk cache. getBytes caps the size at 1024 * 1024 = 1,048,576
     * bytes, so a larger object ends in onFailure.
     */
    public static void fetchBytes(String path, ByteCallback callback) {

        try {
            storage.getReference().child(path)
                    .getBytes(1024 * 1024)
                    .addOnSuccessListener((byte[] data) -> callback.onLoaded(data))
                    .addOnFailureListener(e -> callback.onFailure());

        } catch (RejectedExecutionException e) {
            // Thrown when the task's executor refuses the work; the caller still gets onFailure,
            // so it is not left waiting.
            ErrorReporter.report(e);
            e.printStackTrace();
            callback.onFailure();
        }

    }

    /**
     * Same as fetchCached with the disk cache turned off.
     */
    public static void fetchRemote(String path, ByteCallback callback) {
        fetchCached(path, callback, false);
    }

    // region backgrounds.json

    private static byte[] backgroundsJson;

    /**
     * Answers from the in-memory copy when one is held, else downloads backgrounds.json and keeps
     * it for later calls. A null callback skips the cache check, so such a call only downloads and
     * stores the bytes.
     */
    public static void getBackgrounds(ByteCallback callback) {

        if (backgroundsJson != null && callback != null) {
            callback.onLoaded(backgroundsJson);
            return;
        }

        fetchBytes("/daily/backgrounds/backgrounds.json", new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {
                backgroundsJson = contents;
                if (callback != null)
                    callback.onLoaded(backgroundsJson);
            }

            @Override
            public void onFailure() {
                // A failed download drops any held copy, so the next call downloads again.
                backgroundsJson = null;
                if (callback != null)
                    callback.onFailure();
            }
        });
    }

    // endregion

    // region backgrounds_best.json

    private static byte[] bestJson;

    /**
     * Same memoizing scheme as getBackgrounds, for backgrounds_best.json held in bestJson.
     */
    public static void getBestBackgrounds(ByteCallback callback) {

        if (bestJson != null && callback != null) {
            callback.onLoaded(bestJson);
            return;
        }

        fetchBytes("/daily/backgrounds/backgrounds_best.json", new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {
                bestJson = contents;
                if (callback != null)
                    callback.onLoaded(bestJson);
            }

            @Override
            public void onFailure() {
                bestJson = null;
                if (callback != null)
                    callback.onFailure();
            }
        });
    }

    // endregion

    // region apps.json

    private static byte[] iconsJson;

    /**
     * Memoizes the cross-promotion apps.json in iconsJson like getBackgrounds, except that when
     * nothing is held yet the callback's onFailure runs at once, before the download starts, and
     * its onLoaded can still follow once the bytes arrive.
     */
    public static void getIcons(ByteCallback callback) {

        if (iconsJson != null && callback != null) {
            callback.onLoaded(iconsJson);
            return;
        }

        if (callback != null)
            callback.onFailure();

        fetchBytes("/cross_promo/icon/apps.json", new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {
                iconsJson = contents;
                if (callback != null)
                    callback.onLoaded(iconsJson);
            }

            @Override
            public void onFailure() {
                iconsJson = null;
                if (callback != null)
                    callback.onFailure();
            }
        });
    }

    // endregion

    // region Remote with cache

    public static void fetchCached(String path, ByteCallback callback, boolean cached) {

        // With cached true, a copy under the files directory at cache0/ plus the storage path
        // answers the call without the network; with cached false, cachedFile stays null and only
        // the download runs.
        File cachedFile = null;

        if (cached) {
            File filesRoot = AppContext.get().getFilesDir();
            // For path "/a/b.png" this names files/cache0//a/b.png, which File treats as
            // files/cache0/a/b.png.
            cachedFile = new File(filesRoot, "cache0/" + path);
            if (cachedFile.exists()) {
                try {
                    byte[] bytes = readFile(cachedFile);
                    callback.onLoaded(bytes);
                    return;

                } catch (Exception e) {
                    // An unreadable cache file is reported and then replaced by the download
                    // below.
                    ErrorReporter.report(e);
                    e.printStackTrace();
                }
            }

            // Creates the cache directory before downloading so writeFile can open the file later;
            // also reached when an existing cache file failed to read.
            cachedFile.getParentFile().mkdirs();
        }

        // Effectively final copy for the lambda, since cachedFile is assigned more than once.
        File finalCachedFile = cachedFile;

        try {
            storage.getReference().child(path)
                    .getBytes(1024 * 1024)
                    .addOnSuccessListener(bytes -> {
                        // The caller gets the bytes before the cache write, so a failed write
                        // costs only a later download, not this result.
                        callback.onLoaded(bytes);

                        // Write to cache
                        if (cached && finalCachedFile != null) {
                            try {
                                writeFile(finalCachedFile, bytes);
                            } catch (Exception e) {
                                ErrorReporter.report(e);
                                e.printStackTrace();
                            }
                        }
                    })
                    .addOnFailureListener(e -> callback.onFailure());

        } catch (RejectedExecutionException e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            callback.onFailure();
        }
    }

    // endregion

    // region app featured

    private static byte[] featuredJson;

    /**
     * Same scheme as getIcons, for featured/apps.json held in featuredJson, including the
     * immediate onFailure when nothing is held.
     */
    public static void getFeatured(ByteCallback callback) {

        if (featuredJson != null && callback != null) {
            callback.onLoaded(featuredJson);
            return;
        }

        if (callback != null)
            callback.onFailure();

        fetchBytes("/cross_promo/featured/apps.json", new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {
                featuredJson = contents;
                if (callback != null)
                    callback.onLoaded(featuredJson);
            }

            @Override
            public void onFailure() {
                featuredJson = null;
                if (callback != null)
                    callback.onFailure();
            }
        });
    }

    // endregion

    public static void getBackgroundsFor(WallpaperMeta meta, ByteCallback callback) {


        // Downloads the backgrounds.json inside meta's folder on every call, with no cache check,
        // and stores the bytes in the same backgroundsJson field that getBackgrounds answers from.
        fetchBytes("/daily/backgrounds/" + meta.folder + "/backgrounds.json", new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {
                backgroundsJson = contents;
                if (callback != null)
                    callback.onLoaded(backgroundsJson);
            }

            @Override
            public void onFailure() {
                backgroundsJson = null;
                if (callback != null)
                    callback.onFailure();
            }
        });
    }


    /**
     * Loads an image through the disk cache and decodes it. index 0 stores the bitmap as app's
     * icon, 1 as its preview, and any other value only shows it; a failed download leaves both the
     * view and app unchanged.
     */
    public static void loadImage(String path, ImageView imageView, CrossPromoApp app, int index) {

        fetchCached(path, new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {
                // decodeByteArray returns null for bytes it cannot decode, and that null is then
                // set on the view and stored.
                Bitmap bitmap = BitmapFactory.decodeByteArray(contents, 0, contents.length);
                if (imageView != null)
                    imageView.setImageBitmap(bitmap);

                if (index == 0) {
                    app.iconBitmap = bitmap;
                } else if (index == 1) {
                    app.previewBitmap = bitmap;
                }
            }

            @Override
            public void onFailure() {

            }

        }, true);
    }

    /**
     * Works like the other loadImage, but imageView is used without a null check, so it must be
     * non-null, and only index 0 stores the bitmap, as info's thumbnail.
     */
    public static void loadImage(String path, ImageView imageView, WallpaperInfo info, int index) {

        fetchCached(path, new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(contents, 0, contents.length);
                imageView.setImageBitmap(bitmap);

                if (index == 0) {
                    info.thumbnail = bitmap;
                }
            }

            @Override
            public void onFailure() {

            }

        }, true);
    }

    public static void downloadWallpaper(WallpaperMeta meta, String name, FileCallback callback) {

        // Folder "x" and name "y.jpg" give /daily/backgrounds/x/wallpapers/y.jpg; the download
        // bypasses the disk cache.
        String path = "/daily/backgrounds/" + meta.folder + "/wallpapers/" + name;

        fetchRemote(path, new ByteCallback() {
            @Override
            public void onLoaded(byte[] contents) {

                File filesRoot = AppContext.get().getFilesDir();
                // The local copy keeps only the name, so wallpapers with the same name from
                // different folders share one file.
                File targetFile = new File(filesRoot, "daily_backgrounds/" + name);
                targetFile.getParentFile().mkdirs();

                // Removes an older copy of the same name before writing.
                targetFile.delete();

                try {
                    writeFile(targetFile, contents);
                } catch (IOException e) {
                    ErrorReporter.report(e);
                    e.printStackTrace();
                    // A partly written file is no wallpaper.
                    targetFile.delete();
                    callback.onFailure();
                    return;
                }

                // Reached only after the whole array was written.
                callback.onLoaded(targetFile);
            }

            @Override
            public void onFailure() {
                callback.onFailure();
            }
        });
    }


    /**
     * Reads a whole file into an array sized by its length at the time of the call. read may
     * return fewer bytes than asked, so the loop runs until the buffer is full or the stream ends
     * with -1; ending early, for example because the file shrank, throws IOException.
     */
    public static byte[] readFile(File file) throws IOException {

        InputStream inputStream = new FileInputStream(file);

        byte[] buffer = new byte[(int) file.length()];
        int read = 0;
        try {
            while (read < buffer.length) {
                int count = inputStream.read(buffer, read, buffer.length - read);
                if (count < 0) {
                    break;
                }

                read += count;
            }

            if (read < buffer.length) {
                throw new IOException("Could not completely read file " + file.getName());
            }
        } finally {
            // closed after a short or failed read too
            inputStream.close();
        }
        return buffer;
    }

    /**
     * Replaces whatever the file held, since FileOutputStream opens it truncated; the parent
     * directory must already exist.
     */
    public static void writeFile(File file, byte[] contents) throws IOException {

        BufferedOutputStream outputStream = new BufferedOutputStream(new FileOutputStream(file));
        try {
            outputStream.write(contents);
            outputStream.flush();
        } finally {
            // closed after a failed write too
            outputStream.close();
        }
    }
}
