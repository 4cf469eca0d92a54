/*
 * Gathers static helpers that share one Random and one bitmap Paint: bounded random numbers,
 * bitmap and font loading, a connectivity check and rectangle math for placing a bitmap on a
 * surface. Every loader goes through AppContext.get(), so that must return a context before any of
 * them is called. Loaders catch read failures and out-of-memory errors and return null, so each
 * caller must handle null.
 */
package com.cylatra.util;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.clockart.IndicatorPainter;
import com.cylatra.options.OptionCounts;
import com.cylatra.resources.ArrayIds;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

/**
 * Random numbers, the shared bitmap paint and asset loading for the wallpaper's parts.
 */
public class RandomUtil {
    private static final Random random = new Random();
    /**
     * FILTER_BITMAP_FLAG smooths scaled bitmaps; getPaint hands out this one instance, so any
     * change to it reaches every caller.
     */
    private static final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * A value in [0, n); 0 for n of 0 or less.
     */
    public static int nextInt(int n) {
        // Random.nextInt throws for a bound of zero or less, so those return 0; a bound of 1
        // always gives 0.
        if (n <= 0) return 0;
        return random.nextInt(n);
    }

    /**
     * randomInt, nextIndex and nextOtherIndex all forward to nextInt, with the same bounds and
     * zero rule.
     */
    public static int randomInt(int n) {
        return nextInt(n);
    }

    public static int nextIndex(int n) {
        return nextInt(n);
    }

    public static int nextOtherIndex(int n) {
        return nextInt(n);
    }

    /**
     * A value between 0 and max; max may be negative.
     */
    public static float nextFloat(float max) {
        // Random.nextFloat is in [0, 1), so max 10 gives [0, 10), max -4 gives (-4, 0] and max 0
        // always gives 0.
        return random.nextFloat() * max;
    }

    public static float random(float max) {
        return nextFloat(max);
    }

    public static Paint getPaint() {
        return paint;
    }

    /**
     * Decodes an asset into a new bitmap that the caller owns; null when it is missing.
     */
    public static Bitmap loadBitmap(String assetPath) {
        try (InputStream in = AppContext.get().getAssets().open(assetPath)) {
            // decodeStream returns null for data it cannot decode, so null also means an
            // unreadable asset.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Log.d("TAG", "no asset " + assetPath);
            return null;
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Decodes a picked or captured image into a new bitmap; null when it cannot be read.
     */
    public static Bitmap loadBitmap(Uri uri) {
        try (InputStream in = AppContext.get().getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            ErrorReporter.report(e);
            return null;
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * The file path behind a file or media-store uri; null when there is none.
     */
    public static String getRealPath(Uri uri) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] column = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = AppContext.get().getContentResolver().query(uri, column, null, null, null)) {
            // Only the DATA column is requested, so index 0 is that column; a null or empty cursor
            // falls through to null.
            if (cursor != null && cursor.moveToFirst()) return cursor.getString(0);
        } catch (RuntimeException e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    public static boolean isNetworkAvailable() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = manager == null ? null : manager.getActiveNetworkInfo();
        return network != null && network.isConnected();
    }

    public static RectF getFitRect(Bitmap bitmap, int width, int height) {
        return IndicatorPainter.computeFitBounds(bitmap, width, height);
    }

    /**
     * The font that entry i of yourname_typeface names in assets/fonts/, or the default typeface
     * where there is none.
     */
    public static Typeface loadTypeface(int i) {
        try {
            return Typeface.createFromAsset(AppContext.get().getAssets(), "fonts/" + OptionCounts.getTypefaceName(i));
        } catch (RuntimeException e) {
            // Any RuntimeException, from a missing font file or from OptionCounts.getTypefaceName,
            // lands here.
            return Typeface.DEFAULT;
        }
    }

    public static Typeface getTypeface(int i) {
        return loadTypeface(i);
    }

    /**
     * The bitmap scaled to cover width x height, at a random offset. Without a bitmap the rect is
     * the surface itself.
     */
    public static RectF randomCrop(Bitmap bitmap, int width, int height) {
        // A zero-size bitmap would divide by zero in the scale, so it takes this fallback.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return new RectF(0, 0, width, height);
        }
        // The larger ratio makes the bitmap cover both sides: a 100x200 bitmap on 300x300 gives
        // max(3, 1.5) = 3, so 300x600.
        float scale = Math.max((float) width / bitmap.getWidth(), (float) height / bitmap.getHeight());
        float scaledWidth = bitmap.getWidth() * scale;
        float scaledHeight = bitmap.getHeight() * scale;
        // Offsets lie in (-overflow, 0], so no gap shows; in that example left is 0 and top falls
        // between -300 and 0.
        float left = -nextFloat(scaledWidth - width);
        float top = -nextFloat(scaledHeight - height);
        return new RectF(left, top, left + scaledWidth, top + scaledHeight);
    }

    /**
     * The area of max that elements and decoration move in for a background style, from the
     * element_bounds_* arrays (percent of max). A style past the arrays gives max itself.
     */
    public static RectF randomStyleRect(int style, RectF max, int width, int height) {
        Resources res = AppContext.get().getResources();
        int[] left = res.getIntArray(ArrayIds.element_bounds_left);
        int[] top = res.getIntArray(ArrayIds.element_bounds_top);
        int[] right = res.getIntArray(ArrayIds.element_bounds_right);
        int[] bottom = res.getIntArray(ArrayIds.element_bounds_bottom);
        // Each array is checked on its own, so one shorter array sends every style past its length
        // to max.
        if (style < 0 || style >= left.length || style >= top.length || style >= right.length || style >= bottom.length) {
            return new RectF(max);
        }
        // Percents apply to max's size from its own corner: max (0, 0, 1000, 2000) with 10, 20,
        // 90, 80 gives (100, 400, 900, 1600).
        return new RectF(
                max.left + max.width() * left[style] / 100f,
                max.top + max.height() * top[style] / 100f,
                max.left + max.width() * right[style] / 100f,
                max.top + max.height() * bottom[style] / 100f);
    }
}
