/*
 * Implements SurfaceHolder over one ARGB_8888 bitmap sized at construction. Drawing code locks a
 * canvas, paints, then posts, and the test reads the pixels and the post count afterwards. The
 * callback, sizing, format and keep-on methods do nothing, and isCreating always reports false.
 */
package com.cylatra;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

/**
 * A surface the renderer can draw on outside a window: every locked canvas paints into one
 * bitmap, and each post counts a frame.
 */
public class BitmapSurfaceHolder implements SurfaceHolder {
    public final Bitmap bitmap;
    /**
     * Volatile so that a test thread polling the count sees posts made from another thread.
     */
    public volatile int posted;

    public BitmapSurfaceHolder(int width, int height) {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Each lock returns a new canvas on the same bitmap, so pixels persist from frame to frame;
     * the dirty rectangle passed to the other overload is ignored.
     */
    @Override public Canvas lockCanvas() { return new Canvas(bitmap); }
    @Override public Canvas lockCanvas(Rect dirty) { return lockCanvas(); }
    /**
     * Posting never copies or clears the bitmap; it only raises the count that callers wait on.
     */
    @Override public void unlockCanvasAndPost(Canvas canvas) { posted++; }
    @Override public Rect getSurfaceFrame() { return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()); }
    @Override public void addCallback(Callback callback) { }
    @Override public void removeCallback(Callback callback) { }
    @Override public boolean isCreating() { return false; }
    @Override public void setType(int type) { }
    @Override public void setFixedSize(int width, int height) { }
    @Override public void setSizeFromLayout() { }
    @Override public void setFormat(int format) { }
    @Override public void setKeepScreenOn(boolean screenOn) { }
    /**
     * No real Surface backs this holder, so callers of getSurface always get null.
     */
    @Override public Surface getSurface() { return null; }
}
