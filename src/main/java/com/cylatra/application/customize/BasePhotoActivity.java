/*
 * Lets a subclass activity take a photo or pick one gallery image, then straightens and resizes it
 * before handing it to onImageReady. Both entry points first check the storage permissions. If any
 * are missing, they start the permission request screen and return without opening the camera or
 * gallery. Results arrive through RxGallery subscriptions kept in fields, which onDestroy
 * disposes. processImage reads the EXIF orientation, rotates the bitmap to match, and scales it so
 * it covers the whole display.
 */
package com.cylatra.application.customize;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.marchinram.rxgallery.RxGallery;
import com.cylatra.application.ImageSources;
import com.cylatra.util.RandomUtil;
import com.cylatra.lib.BaseActivity;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.tankery.permission.PermissionRequestActivity;

public abstract class BasePhotoActivity extends BaseActivity {

    /**
     * Both read and write storage permissions; hasPermissions requires every one to be granted,
     * and requestStoragePermissions asks for all of them together.
     */
    public static final String[] storagePermissions = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Kept so onDestroy can dispose a pending capture; each launchCamera call overwrites it with
     * the newest subscription.
     */
    private Disposable captureSubscription;
    private Disposable gallerySubscription;

    /**
     * When permissions are missing, this call only requests them and the camera stays closed, so
     * the user has to trigger it again after granting. A failure in the stream or in processing
     * shows a toast instead of crashing.
     */
    protected void launchCamera() {
        if(!hasPermissions(BasePhotoActivity.this)) {
            requestStoragePermissions(BasePhotoActivity.this, 1106);
            return;
        }
        try {
            captureSubscription = RxGallery.photoCapture(BasePhotoActivity.this)
                    .subscribe(new Consumer<Uri>() {
                        @Override public void accept(Uri uri) throws Exception {
                            try {
                                processImage(uri, ImageSources.ImageSource.CAMERA);
                            }
                            catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(BasePhotoActivity.this, "Something went wrong :(", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(BasePhotoActivity.this, "Something went wrong :(", Toast.LENGTH_LONG).show();
                        }
                    });
        }
        catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Disposes any still-active subscription so its callbacks, which use this activity, cannot run
     * after it is destroyed.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        if(captureSubscription != null && !captureSubscription.isDisposed()) {
            captureSubscription.dispose();
        }
        if(gallerySubscription != null && !gallerySubscription.isDisposed()) {
            gallerySubscription.dispose();
        }
    }

    /**
     * Uses the same permission gate as launchCamera but a different request code. It asks
     * RxGallery for images with false as the second argument and processes only the first returned
     * Uri; an empty list does nothing.
     */
    protected void pickFromGallery() {
        if(!hasPermissions(BasePhotoActivity.this)) {
            requestStoragePermissions(BasePhotoActivity.this, 1105);
            return;
        }
        try {
            gallerySubscription = RxGallery.gallery(this, false, RxGallery.MimeType.IMAGE)
                    .subscribe(new Consumer<List<Uri>>() {
                        @Override public void accept(List<Uri> uris) throws Exception {
                            if(uris.size() > 0) {
                                try {
                                    processImage(uris.get(0), ImageSources.ImageSource.GALLERY);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(BasePhotoActivity.this, "Something went wrong :(", Toast.LENGTH_LONG).show();
                                }
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override public void accept(Throwable throwable) throws Exception {
                            Toast.makeText(BasePhotoActivity.this, "Something went wrong :(", Toast.LENGTH_LONG).show();
                        }
                    });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rotates first and scales afterwards, so the screen-cover ratio is computed from the upright
     * width and height.
     */
    private void processImage(Uri path, ImageSources.ImageSource source) {
        Bitmap bitmap = RandomUtil.loadBitmap(path);

        Log.d("TAG", "working one");

            ExifInterface ei = null;
            try {
                // Prefers the file path that RandomUtil.getRealPath resolves, and falls back to
                // the Uri's own path when that is null, because ExifInterface is built here from a
                // path string.
                String absolutePath = RandomUtil.getRealPath(path);
                if (absolutePath == null) {
                    absolutePath = path.getPath();
                }
                ei = new ExifInterface(absolutePath);
            } catch (IOException e) {
                Log.d("TAG", "exception generated");
                e.printStackTrace();
            }

            // When EXIF cannot be read, the bitmap is delivered as loaded, neither rotated nor
            // scaled.
            if (ei == null) {
                onImageReady(getApplicationContext(), bitmap, source);
                return;
            }

            // Only the 90, 180 and 270 values add a rotation; any other orientation, mirrored ones
            // included, leaves an identity matrix, so the bitmap is copied unchanged.
            int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            Log.d("EXIF", "Exif: " + orientation);

            Matrix matrix = new Matrix();
            if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                matrix.postRotate(90);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                matrix.postRotate(180);
            } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                matrix.postRotate(270);
            }


            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true); // rotating bitmap


            float width, height;
            width = rotatedBitmap.getWidth();
            height = rotatedBitmap.getHeight();

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);


            // scale so the image covers the whole screen
            float ratio = Math.max(dm.widthPixels / width,dm.heightPixels / height);

            // Taking the larger ratio makes both sides reach at least the screen size: a 4000x3000
            // image on a 1080x1920 display gives max(0.27, 0.64) = 0.64, so 2560x1920, which
            // overflows the width and matches the height.
            float newWidth = width * ratio;
            float newHeight = height * ratio;

            Log.d("TAG", "result bitmap ::: " + newWidth + " - " + newHeight + "   ::::   " + rotatedBitmap.getWidth() + " - " + rotatedBitmap.getHeight());
            // The int casts drop fractions, so a side can end up one pixel short of the exact
            // scaled value.
            Bitmap result = Bitmap.createScaledBitmap(rotatedBitmap, (int) newWidth, (int) newHeight, true);
            Log.d("TAG", "result bitmap ::: " + newWidth + " - " + newHeight + "   ::::   " + result.getWidth() + " - " + result.getHeight());

        // The application context, not this activity, is what the subclass receives.
        onImageReady(getApplicationContext(), result, source);

    }

    protected abstract void onImageReady(Context context, Bitmap bitmap, ImageSources.ImageSource source);

    /**
     * Below API 23, permissions are granted at install time, so this returns true; otherwise it is
     * true only when none of storagePermissions is denied.
     */
    public static boolean hasPermissions(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        List<String> permissions = new ArrayList<>();
        for (String permission : storagePermissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(permission);
            }
        }

        return permissions.isEmpty();
    }

    /**
     * Starts PermissionRequestActivity with both permissions, a rationale message and a message
     * pointing to settings, tagged with the caller's request code.
     */
    public static void requestStoragePermissions(Activity activity, int requestCode) {
        PermissionRequestActivity.start(activity, requestCode,
                storagePermissions,
                "We need permissions to load images from storage and camera.",
                "Please go to settings and enable WRITE PERMISSION to add images!");
    }

}
