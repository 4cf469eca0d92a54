/*
 * Renders the apply-image preview by handing both steps to one WallpaperSurface.
 * createEffectBitmap asks it for the effect layer at the current time, and applyEffect has it
 * compose that layer over the background. The renderer is built, sized and bound to prefs in
 * onCreate, so both hooks depend on onCreate having run first.
 */
package com.cylatra;

import android.graphics.Bitmap;
import android.os.Bundle;

/**
 * Apply-image screen: a WallpaperSurface renderer, bound to this screen's options, draws the effect
 * layer and composes it over the chosen background.
 */
public class ApplyImageActivity extends com.cylatra.application.wallpaper.ApplyImageActivity {

    private WallpaperSurface renderer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Made on the main thread, sized before the options are bound, since binding applies them
        // only once a size exists.
        renderer = new WallpaperSurface(this) {
            @Override
            public Bitmap getSurfaceImageDecoration() {
                // This screen runs no update loop, so the clock is set to now before it is drawn.
                updateClock();
                return super.getSurfaceImageDecoration();
            }
        };
        renderer.setStandardSize(getResources().getDisplayMetrics());
        renderer.setChoiceMap(prefs);
    }

    @Override
    protected Bitmap createEffectBitmap() {
        // Each call draws a new effect frame, with the clock refreshed by the override above.
        return renderer.getSurfaceImageDecoration();
    }

    @Override
    protected Bitmap applyEffect(Bitmap background, Bitmap effect, boolean showEffect) {
        return renderer.composeFrame(background, effect, showEffect);
    }
}
