/*
 * Adds no behavior of its own: its four constructors pass Android's view constructor arguments to
 * RenderingWallpaper, so concrete wallpapers get the whole rendering and option pipeline by
 * extending it.
 */
package com.cylatra.wallpaper2;

import android.content.Context;
import android.util.AttributeSet;

public abstract class WallpaperView
        extends RenderingWallpaper
{
    public WallpaperView(Context context) {
        super(context);
    }

    public WallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public WallpaperView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
