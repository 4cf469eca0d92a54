/*
 * Always returns null, so every caller has to treat a missing super frame as the normal case.
 */
package com.cylatra.application;

import android.graphics.Bitmap;

/**
 * The frame that super mode draws over the wallpaper. The app ships no super frame (the option
 * super_frame_v3 stays "default"), so a reset leaves the frame layer empty until a frame is
 * chosen.
 */
public class BackgroundSource {

    public static Bitmap getBitmap() {
        return null;
    }
}
