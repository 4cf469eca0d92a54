/*
 * Its only method answers every crop-hint query with a new, empty sparse array, so callers always
 * see no crop hints.
 */
package android.app.wallpaper;

import android.graphics.Rect;
import android.util.SparseArray;

/**
 * Test host only: Robolectric 4.18.1's WallpaperManager shadow refers to this SDK 36 class, which
 * the SDK 35 jar lacks; without it every WallpaperManager call fails with NoClassDefFoundError.
 */
public class WallpaperDescription {

    public SparseArray<Rect> getCropHints() {
        return new SparseArray<>();
    }
}
