package com.cylatra.wallpaper2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.cylatra.application.ErrorReporter;
import com.cylatra.util.BitMaskUtils;
import com.cylatra.util.RandomUtil;

import java.util.Locale;

/**
 * Holds the parallax layer bitmaps and the bounds they are drawn into.
 */
public class ParallaxLayers implements Runnable {

    private Bitmap[] layers;

    private RectF[] bounds;

    private int parallaxMode;

    private RectF baseRect = new RectF();

    private int visibilityMask;

    // per-layer shift in pixels, derived from the offsets and the base rect size
    private float[] shiftX;

    private float[] shiftY;
    private float[] offsetX;
    private float[] offsetY;
    private final Object lock = new Object();

    public void setVisibilityMask(int visibilityMask) {
        this.visibilityMask = visibilityMask;
    }

    public ParallaxLayers setParallaxMode(int mode) {
        parallaxMode = mode;
        return this;
    }

    @Override
    public void run() {
        // Each layer is updated under its own lock, so drawLayers can run between two layers and
        // draw some with old bounds. If the mode is not 0, the rect grows by the shift on each
        // side and then moves by the offset.
        if (bounds == null) return;
        for (int i = 0; i < bounds.length; i++) {
            synchronized (lock) {
                if (bounds[i] == null) bounds[i] = new RectF();
                if (parallaxMode != 0) {
                    bounds[i].set(
                            baseRect.left - shiftX[i] + offsetX[i],
                            baseRect.top - shiftY[i] + offsetY[i],
                            baseRect.right + shiftX[i] + offsetX[i],
                            baseRect.bottom + shiftY[i] + offsetY[i]);
                } else {

                    bounds[i].set(baseRect);

                }
            }
        }
    }

    public ParallaxLayers setDepth(int depth) {
        return this;
    }


    /**
     * Each offset becomes a fraction of that layer's shift. With shift 20 and scaleX 0.5, the
     * layer moves 10 px. Bounds only change at the next run().
     */
    public ParallaxLayers scaleOffsets(float scaleX, float scaleY) {
        if (offsetX == null || offsetY == null || shiftX == null || shiftY == null) {
            return this;
        }

        for (int i = 0; i < offsetX.length; i++) {
            offsetX[i] = shiftX[i] * scaleX;
            offsetY[i] = shiftY[i] * scaleY;
        }

        return this;
    }


    public ParallaxLayers setSpeed(int speed) {
        return this;
    }

    /**
     * The reference is kept, not copied, so later edits by the caller show up at the next run().
     * Shifts keep the size from the last loadLayers call.
     */
    public void setBaseRect(RectF baseRect) {
        this.baseRect = baseRect;
    }

    /**
     * Loads the layer bitmaps, recycles the previous ones and resets
     * the bounds and shifts to the base rect.
     *
     * @param baseVariant folder index used once the shared layer folder misses a layer
     * @param layerCount  number of layers to load
     * @param offsets     per-layer offsets in thousandths of the base rect size
     */
    public void loadLayers(int baseVariant, int layerCount, int[] offsets) {
        synchronized (lock) {

            // The array is allocated on the first call, and again below when the count changes.
            if (layers == null) {
                this.layers = new Bitmap[layerCount];
            }

            // Old references are saved before the slots are overwritten, so they can be recycled
            // once the new bitmaps are in place.
            Bitmap[] oldLayers = new Bitmap[layers.length];
            for (int i = 0; i < layers.length; i++) {
                oldLayers[i] = layers[i];
            }
            if (layers.length != layerCount) layers = new Bitmap[layerCount];

            //try the shared layer folder first, fall back to the variant folder
            boolean hasAsSingleLayer = true;

            for (int i = 0; i < layerCount; i++) {
                layers[i] = null;
                // After the first miss in the shared folder, every later layer comes from the
                // variant folder.
                if (hasAsSingleLayer) {
                    layers[i] = RandomUtil.loadBitmap(
                            String.format(Locale.US, "layers/layer%d.lwp", i));
                }

                if (layers[i] == null) {
                    hasAsSingleLayer = false;
                    layers[i] = RandomUtil.loadBitmap(
                            String.format(Locale.US, "layers%d/layer%d.lwp", baseVariant, i));

                }

            }

            // Recycling happens only after every slot has been replaced, so no slot still points
            // at a bitmap that is about to be recycled.
            for (Bitmap bitmap : oldLayers) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }

            offsetX = new float[offsets.length];
            offsetY = new float[offsets.length];

            //initialize bounds to base rect
            bounds = new RectF[layerCount];

            for (int i = 0; i < bounds.length; i++) {
                bounds[i] = new RectF();
                bounds[i].set(baseRect);
            }

            this.shiftX = new float[layerCount];
            this.shiftY = new float[layerCount];

            // Offset 25 on an 800 x 1200 base rect gives a shift of 20 px in x and 30 px in y.
            for (int i = 0; i < layerCount; i++) {
                shiftX[i] = offsets[i] / 1000f * baseRect.width();
                shiftY[i] = offsets[i] / 1000f * baseRect.height();
            }

        }
    }



    public void drawLayers(Canvas canvas) {
        if (layers == null) return;

        for (int i = 0; i < layers.length; i++) {
            synchronized (lock) {
                // Bit i of the visibility mask shows or hides layer i.
                if (!BitMaskUtils.isBitSet(visibilityMask, i)) continue;
                Bitmap layer = layers[i];
                if (layer == null) continue;
                if (layer.isRecycled()) continue;

                try {
                    // A null source rect stretches the whole bitmap into the layer bounds.
                    canvas.drawBitmap(layer, null, bounds[i], null);
                } catch (RuntimeException e) {

                    // A failed draw is reported and the remaining layers are still drawn.
                    ErrorReporter.report(e);

                }
            }
        }
    }


}
