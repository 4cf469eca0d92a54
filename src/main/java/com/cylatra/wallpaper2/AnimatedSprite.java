/*
 * Holds one bitmap frame and the rectangle it is drawn into, and fires a callback at a fixed
 * interval while shuffling is on. setFrame swaps the bitmap and sets the base rectangle and the
 * per-side growth. run, called repeatedly, rebuilds the draw rectangle from that base and checks
 * the shuffle timer. draw paints the frame into that rectangle under the same lock setFrame uses,
 * so a frame is never recycled while it is being drawn.
 */
package com.cylatra.wallpaper2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.Log;

import com.cylatra.application.ErrorReporter;

public class AnimatedSprite implements Runnable {
    /**
     * Holds -1 until the first schedule call; after that it is the wall-clock time of the last
     * shuffle.
     */
    private long lastShuffleTime;
    private long interval;
    private int mode;
    private Runnable onShuffle;
    private Bitmap bitmap;
    /**
     * Any nonzero value makes run apply the per-side growth and offset; zero draws the frame at
     * its base rectangle.
     */
    private int expanded;
    private float scaleX;
    private float scaleY;
    private float offsetX;
    private float offsetY;
    /**
     * Guards the bitmap and the rectangles set in setFrame against concurrent drawing.
     */
    private final Object lock;
    private RectF drawRect;
    private RectF originalRect;
    private RectF boundingRect;
    
    public AnimatedSprite() {
        super();
        this.lastShuffleTime = -1L;
        this.lock = new Object();
        this.originalRect = new RectF();
        this.drawRect = new RectF();
        this.boundingRect = new RectF();
    }
    
    public AnimatedSprite setLayer(final int layer) {
        return this;
    }
    
    public void schedule(final Integer mode, final Runnable onShuffle) {
        if (mode == null) {
            return;
        }
        this.onShuffle = onShuffle;
        this.mode = mode;
        // Only the first schedule starts the clock, so rescheduling with a new mode keeps the
        // previous start time and does not delay the next shuffle.
        if (this.lastShuffleTime == -1L) {
            this.lastShuffleTime = System.currentTimeMillis();
        }
        this.interval = ShuffleIntervals.getMillis(mode);
    }
    
    @Override
    public void run() {
        if (this.expanded != 0) {
            // Each side is pushed out by scaleX/scaleY and the result is shifted by the offset.
            // For example, with a width of 200 and expansion 50, scaleX = 10, so the rect grows from
            // 200 to 220 wide.
            this.drawRect.set(this.originalRect.left - this.scaleX + this.offsetX, this.originalRect.top - this.scaleY + this.offsetY, this.originalRect.right + this.scaleX + this.offsetX, this.originalRect.bottom + this.scaleY + this.offsetY);
        }
        else {
            this.drawRect.set(this.originalRect);
        }
        // A mode of zero turns shuffling off, so the callback is never fired.
        if (this.mode != 0) {
            Log.d("TAG", "shuffle time : " + (System.currentTimeMillis() - this.lastShuffleTime));
            // The elapsed time must strictly exceed the interval: with an interval of 60000 ms, a
            // run at 60000 ms does not fire but one at 60001 ms does, and the timer then restarts
            // from now.
            if (System.currentTimeMillis() - this.lastShuffleTime - this.interval > 0L) {
                this.lastShuffleTime = System.currentTimeMillis();
                final Runnable onShuffle = this.onShuffle;
                if (onShuffle != null) {
                    onShuffle.run();
                }
            }
        }
    }
    
    public RectF getBoundingRect() {
        return this.boundingRect;
    }
    
    public AnimatedSprite setFrameDelay(final int n) {
        return this;
    }
    
    public AnimatedSprite setOffset(final float offsetX, final float offsetY) {
        // The offset is scaled by the current scaleX/scaleY, so setFrame must come first; called
        // earlier, it uses the previous frame's scale, or zero.
        this.offsetX = offsetX * this.scaleX;
        this.offsetY = offsetY * this.scaleY;
        return this;
    }
    
    public RectF getOriginalRect() {
        return this.originalRect;
    }
    
    public AnimatedSprite setExpanded(final int expanded) {
        this.expanded = expanded;
        return this;
    }
    
    public void setFrame(final Bitmap bitmap, final int expansion, final RectF originalRect, final RectF boundingRect) {
        synchronized (this.lock) {
            final Bitmap oldBitmap = this.bitmap;
            if (bitmap != null && !bitmap.isRecycled()) {
                this.bitmap = bitmap;
            }
            else {
                this.bitmap = null;
            }
            // The replaced bitmap is recycled unless it is the very instance being set again,
            // which would destroy the new frame.
            if (oldBitmap != null && !oldBitmap.isRecycled() && oldBitmap != bitmap) {
                oldBitmap.recycle();
            }
            this.originalRect.set(originalRect);
            this.boundingRect.set(boundingRect);
            // A renderer with no update loop (the apply-image one) draws at the new frame at once.
            this.drawRect.set(this.originalRect);
        }
        // expansion is the growth per side in thousandths of the frame size
        this.scaleX = expansion / 1000.0f * this.originalRect.width();
        this.scaleY = expansion / 1000.0f * this.originalRect.height();
    }
    
    public void draw(final Canvas canvas) {
        // Checked once without the lock to skip locking when there is nothing to draw, then again
        // inside it because setFrame may have swapped or recycled the bitmap in between.
        if (this.bitmap != null && !this.bitmap.isRecycled()) {
            synchronized (this.lock) {
                if (this.bitmap != null && !this.bitmap.isRecycled()) {
                    try {
                        canvas.drawBitmap(this.bitmap, null, this.drawRect, null);
                    }
                    catch (Exception ex) {
                        ErrorReporter.report(ex);
                    }
                }
            }
        }
    }
    
    /**
     * Draws a caller-supplied bitmap into the current draw rectangle without storing it or
     * recycling it.
     */
    public void drawBitmap(final Canvas canvas, final Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        synchronized (this.lock) {
            if (bitmap != null && !bitmap.isRecycled()) {
                try {
                    canvas.drawBitmap(bitmap, null, this.drawRect, null);
                }
                catch (RuntimeException ex) {
                    ErrorReporter.report(ex);
                }
            }
        }
    }
}
