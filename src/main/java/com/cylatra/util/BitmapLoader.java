/*
 * Loads an asset through RandomUtil.loadBitmap and resizes it, leaving a single live bitmap when
 * scaling succeeds.
 */
package com.cylatra.util;

import android.graphics.Bitmap;

import com.cylatra.application.ErrorReporter;

public class BitmapLoader {

    /**
     * The asset scaled to exactly width x height, or null when it is missing.
     */
    public static Bitmap loadScaled(String asset, int width, int height) {
        Bitmap source = RandomUtil.loadBitmap(asset);
        if (source == null) return null;
        try {
            Bitmap scaled = Bitmap.createScaledBitmap(source, width, height, true);
            // The source can come back unchanged when the sizes already match, and recycling it
            // then would free the result.
            if (scaled != source) source.recycle();
            return scaled;
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            // On out of memory the unscaled source is returned instead.
            return source;
        }
    }
}
