/*
 * A WallpaperView subclass that adds no behaviour of its own: its four constructors pass their
 * arguments straight to the matching WallpaperView constructors, which have the standard View
 * signatures used from code and by layout inflation.
 */
package com.cylatra;

import android.content.Context;
import android.util.AttributeSet;

import com.cylatra.wallpaper2.WallpaperView;

public class WallpaperSurface extends WallpaperView {

    public WallpaperSurface(Context context) {
        super(context);
    }

    public WallpaperSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WallpaperSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public WallpaperSurface(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }
}
