/*
 * Runs the frame loops for the wallpaper. Two handlers repost themselves every 33 ms. The update
 * loop hands each layer's update task to executors: element and background go to a one-thread
 * pool, and the rest go to a pool of half the processors, at least one. The draw loop sends
 * drawFrame to its own one-thread pool. drawFrame paints every layer into an offscreen bitmap
 * under bitmapLock and copies it to the surface, and surfaceChanged replaces that bitmap under the
 * same lock. composeFrame and getSurfaceImageDecoration paint subsets of the layers onto new
 * bitmaps.
 */
package com.cylatra.wallpaper2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.cylatra.application.ErrorReporter;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Also acts as its own touch listener and forwards touches to the magic-touch layer.
 */
public abstract class RenderingWallpaper extends ChoiceMapWallpaper implements View.OnTouchListener {
    /**
     * The draw and update pools have one thread each, so frames never overlap and element and
     * background updates run in submission order. Tasks on cpuExecutor may run at the same time as
     * each other.
     */
    protected ExecutorService drawExecutor;
    protected ExecutorService updateExecutor;
    protected ExecutorService cpuExecutor;

    protected Handler updateHandler;
    protected Handler drawHandler;

    /**
     * Guarded by bitmapLock. It is null before the first surfaceChanged and after a failed
     * allocation, and drawFrame then skips the frame.
     */
    protected Bitmap offscreenBitmap;
    protected final Object bitmapLock = new Object();

    /// moving objects updates

    private Runnable elementsTask = this::updateElements;

    /**
     * Each update method wraps one layer call in a Runnable field, so the loops resubmit the same
     * object on every tick. The fields declared below the loops are read only when a loop runs,
     * after construction.
     */
    protected void updateElements () {
        element.run();
    }

    private Runnable backgroundTask = this::updateBackground;

    protected void updateBackground () {
        background.run();
    }

    private Runnable clockTask = this::updateClock;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The magic-touch layer decides whether the event is consumed.
        return magicTouch.onTouch(v, event);
    }

    protected void updateClock () {
        clock.updateTime();
    }

    private Runnable decorationTask = this::updateDecoration;

    protected void updateDecoration() {
        decoration.run();
    }

    private Runnable emojiTask = this::updateEmoji;

    protected void updateEmoji () {
        emoji.applyBounds();
    }

    private Runnable frameTask = this::updateFrame;

    protected void updateFrame () {
        frame.clear();
    }

    protected void updateMagicTouch () {
        magicTouch.run();
    }

    private Runnable parallaxTask = this::updateParallax;

    protected void updateParallax () {
        parallax.run();
    }

    private Runnable tiltTask = this::updateTilt;

    protected void updateTilt () {
        tiltSensor.update();
    }

    /// composers

    public Bitmap composeFrame(Bitmap base, Bitmap draft, boolean full) {
        // Paints onto a new surface-sized bitmap. The background draws its own state, or draws
        // base through itself when base is given, and parallax layers go on top. With full set,
        // draft is then drawn at the origin. Caught exceptions still return the bitmap, possibly
        // only partly painted.
        Bitmap result = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        try {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (background != null) {
                if (base == null) background.draw(canvas);
                else background.drawBitmap(canvas, base);
            }
            if (parallax != null) {
                parallax.drawLayers(canvas);
            }
            // Without full, the result holds only the background and parallax layers.
            if (!full) return result;

            canvas.drawBitmap(draft, 0, 0, null);
        } catch (IllegalStateException e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        return result;
    }

    /// screen update

    protected void drawFrame() {
        // surfaceReady is checked again after taking the lock and before lockCanvas, because the
        // surface can go away while this thread waits.
        if (!surfaceReady) return;
        synchronized (bitmapLock) {
            if (offscreenBitmap == null) return;

            // Draw onto offscreen bitmap
            if (!surfaceReady) return;
            Canvas offscreenCanvas = new Canvas(offscreenBitmap);

            offscreenCanvas.drawColor(0, PorterDuff.Mode.CLEAR);

            // When the view was touched recently and its name is "overlay", every layer is skipped
            // and a cleared, transparent frame is posted. Otherwise layers are painted back to
            // front, from background to frame, with frame last on top.
            if (!(interacted && "overlay".equals(name))) {
                /// moving object drawings
                background.draw(offscreenCanvas);
                parallax.drawLayers(offscreenCanvas);
                decoration.draw(offscreenCanvas);
                element.drawItems(offscreenCanvas);
                clock.draw(offscreenCanvas);
                yourName.drawText(offscreenCanvas);
                element.drawRearItems(offscreenCanvas);
                emoji.draw(offscreenCanvas);
                magicTouch.drawParticles(offscreenCanvas);
                frame.draw(offscreenCanvas);
                ///
            }

            Canvas canvas = null;
            try {
                // Lock surface canvas and draw offscreen bitmap
                if (!surfaceReady) return;
                // lockCanvas may return null; then nothing is drawn and the unlock in finally is
                // skipped.
                canvas = holder.lockCanvas();

                if (canvas != null) {
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                    // A null source rect draws the whole offscreen bitmap, scaled into the current
                    // surface size.
                    canvas.drawBitmap(offscreenBitmap, null, new RectF(0, 0, surfaceWidth, surfaceHeight), null);
                }
            } catch (IllegalStateException e) {
                ErrorReporter.report(e);
                e.printStackTrace();
            } finally {
                // Unlocks only a canvas that was locked. Errors from posting are reported and not
                // rethrown, so the draw thread keeps running.
                if (canvas != null) {
                    try {
                        holder.unlockCanvasAndPost(canvas);
                    } catch (IllegalArgumentException e) {
                        ErrorReporter.report(e);
                        e.printStackTrace();
                    } catch (IllegalStateException e) {
                        ErrorReporter.report(e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private Runnable drawTask = this::drawFrame;

    /// main fps cycles

    private Runnable drawLoop = new Runnable() {
        // Removing pending copies first keeps at most one queued. A surface that is not ready ends
        // the loop until surfaceCreated posts it again. The next tick is scheduled before the draw
        // is submitted, so draw time does not stretch the period; slow draws queue on the single
        // thread instead of overlapping.
        public void run() {
            drawHandler.removeCallbacks(drawLoop);
            if (!surfaceReady) return;

            // schedule the next draw after 33ms (~30fps)
            drawHandler.postDelayed(drawLoop, 33);

                // Draw next frame
                drawExecutor.execute(drawTask);
        }
    };

    private Runnable updateLoop = new Runnable() {
        // Uses the same reschedule-first pattern as the draw loop, on its own handler.
        public void run() {
            updateHandler.removeCallbacks(updateLoop);
            if (!surfaceReady) return;

            // schedule the next update after 33ms (~30fps)
            updateHandler.postDelayed(updateLoop, 33);

            // The interaction flag clears once more than 500 ms have passed: with
            // lastInteractionTime at 1000, a tick at 1501 clears it and one at 1500 does not.
            if (System.currentTimeMillis() - lastInteractionTime > 500) {
                interacted = false;
            }

            // Compute next frame
            updateExecutor.execute(elementsTask);
            updateExecutor.execute(backgroundTask);

            // These tasks may run in parallel with each other and with the element and background
            // updates.
            cpuExecutor.execute(clockTask);
            cpuExecutor.execute(tiltTask);
            cpuExecutor.execute(magicTouchTask);
            cpuExecutor.execute(yourNameTask);
            cpuExecutor.execute(emojiTask);
            cpuExecutor.execute(frameTask);
            cpuExecutor.execute(parallaxTask);
            cpuExecutor.execute(decorationTask);
        }
    };


    /// moving objects updates

    private Runnable magicTouchTask = this::updateMagicTouch;

    private Runnable yourNameTask = this::updateYourName;

    protected void updateYourName () {
        yourName.release();
    }

    public Bitmap getSurfaceImageDecoration() {
        // Paints the same layers in the same order as drawFrame, minus background and parallax,
        // onto a transparent bitmap. Null layers are skipped.
        Bitmap result = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);

        try {
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            if (decoration != null) decoration.draw(canvas);
            if (element != null) element.drawItems(canvas);
            if (clock != null) clock.draw(canvas);
            if (yourName != null) yourName.drawText(canvas);
            if (element != null) element.drawRearItems(canvas);
            if (emoji != null) emoji.draw(canvas);
            if (magicTouch != null) magicTouch.drawParticles(canvas);
            if (frame != null) frame.draw(canvas);
        } catch (IllegalStateException e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Takes the size from the display metrics. If either side is not positive, it uses the size of
     * the resolved background bitmap, and failing that the fixed 800 by 1280. For example, metrics
     * of 0 by 0 with a 1080 by 1920 background give 1080 by 1920.
     */
    public void setStandardSize(DisplayMetrics metrics) {

        surfaceWidth = metrics.widthPixels;
        surfaceHeight = metrics.heightPixels;

        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            // This path requires choiceMap to be set, since it is dereferenced here.
            Bitmap background = (Bitmap) choiceMap.resolve("background_style_v3");
            surfaceWidth = background.getWidth();
            surfaceHeight = background.getHeight();
        }
        if (surfaceWidth <= 0 || surfaceHeight <= 0) {
            surfaceWidth = 800;
            surfaceHeight = 1280;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The old bitmap is recycled before the new one is allocated at surfaceWidth by
        // surfaceHeight. An OutOfMemoryError leaves it null, and drawFrame skips frames until a
        // later allocation works. The choices are then reapplied at the new size, and the loaded
        // listener is told.
        super.surfaceChanged(holder, format, width, height);
        // reallocate offscreen bitmap
        synchronized (bitmapLock) {
            if (offscreenBitmap != null) {
                offscreenBitmap.recycle();
                offscreenBitmap = null;
            }
            try {
                offscreenBitmap = Bitmap.createBitmap(surfaceWidth, surfaceHeight, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ErrorReporter.report(e);
                e.printStackTrace();
                offscreenBitmap = null;
            }
        }
        applyChoices();
        if (loadedListener != null)
            loadedListener.onLoaded();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Starts both loops, then applies choices. The superclass chain has already registered the
        // option listener and started the tilt sensor.
        super.surfaceCreated(holder);
        updateHandler.post(updateLoop);
        drawHandler.post(drawLoop);
        applyChoices();
    }

    /// service methods

    @Override
    protected void initHolder () {
        // Calls the superclass first so the layers exist. Both handlers bind to the looper of the
        // calling thread. The pool size is half the processors with a minimum of one: 8 processors
        // give 4, and 1 gives 0, which becomes 1.
        super.initHolder();
        updateHandler = new Handler();
        drawHandler = new Handler();
        this.setOnTouchListener(this);
        drawExecutor = Executors.newFixedThreadPool(1);     // Executors for various frame drawing tasks
        updateExecutor = Executors.newFixedThreadPool(1);
        int count = (Runtime.getRuntime().availableProcessors() / 2 > 0) ? Runtime.getRuntime().availableProcessors() / 2 : 1;
        cpuExecutor = Executors.newFixedThreadPool(count);
    }

    /**
     * The constructors only forward to ChoiceMapWallpaper; setup happens in initHolder.
     */
    public RenderingWallpaper(Context context) {
        super(context);
    }

    public RenderingWallpaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RenderingWallpaper(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public RenderingWallpaper(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
