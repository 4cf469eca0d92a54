/*
 * Abstract SurfaceView base for a wallpaper view. Every constructor registers the view as its own
 * surface callback, so the callbacks below track whether the surface is ready and how big it is.
 * Listeners and flags are only stored here, for subclasses to act on. The interaction flag and
 * time are static, so they are shared by every instance.
 */
package com.cylatra.wallpaper2;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public abstract class LiveWallpaperView extends SurfaceView implements SurfaceHolder.Callback {
    protected boolean superActive;
    protected boolean surfaceReady;
    protected SurfaceHolder holder;
    protected String name = "none";
    protected int surfaceHeight;
    protected int surfaceWidth;
    protected WallpaperLoadedListener loadedListener;
    /**
     * Static, so an interaction recorded on any instance shows on all of them.
     */
    protected static boolean interacted;
    protected static long lastInteractionTime;

    public void setHolder(SurfaceHolder holder) {
        this.holder = holder;
    }

    protected void initHolder() {
        this.holder = getHolder();

        // track surface creation, size changes and destruction
        holder.addCallback(this);
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setOnWallpaperLoaded(WallpaperLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public void setSuperActorState(boolean active) {
        this.superActive = active;
    }

    /**
     * Writes the same flag as surfaceCreated and surfaceDestroyed, so whichever of them runs last
     * decides its value.
     */
    public void setVisible(boolean visible) {
        this.surfaceReady = visible;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.d("TAG", "on surface changed " + name);

        // A zero width keeps the last known width instead of replacing it.
        if (width > 0) surfaceWidth = width;

        // fall back to 1000 while the width is unknown
        if (surfaceWidth <= 0) surfaceWidth = 1000;

        if (height > 0) surfaceHeight = height;
        // fall back to 1000 while the height is unknown
        if (surfaceHeight <= 0) surfaceHeight = 1000;

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d("TAG", "on surface created "+name);
        surfaceReady = true;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d("TAG", "on surface destroyed "+name);
        surfaceReady = false;
    }

    /**
     * The timestamp is wall-clock milliseconds and is overwritten on every call.
     */
    public void recordInteraction() {
        interacted = true;
        lastInteractionTime = System.currentTimeMillis();
    }

    public interface WallpaperLoadedListener {
        void onLoaded();
    }


    public LiveWallpaperView(Context context) {
        super(context);
        initHolder();
    }

    public LiveWallpaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHolder();
    }

    public LiveWallpaperView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initHolder();
    }

    public LiveWallpaperView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initHolder();
    }

}
