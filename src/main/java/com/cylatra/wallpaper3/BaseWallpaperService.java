/*
 * Hosts a live wallpaper whose drawing is handed to a WallpaperView that each subclass supplies
 * through createRenderer(). Every engine the system creates gets its own renderer, bound to the
 * engine's surface holder and to the options from OptionStore. Engine callbacks are forwarded to
 * it: size changes and touches pass straight through, while visibility switches it between its
 * created and destroyed states.
 */
package com.cylatra.wallpaper3;

import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.cylatra.options.OptionStore;
import com.cylatra.wallpaper2.WallpaperView;


public abstract class BaseWallpaperService extends WallpaperService {


    @Override
    public Engine onCreateEngine() {
        return new WallpaperEngine();
    }

    public abstract WallpaperView createRenderer();

    public class WallpaperEngine extends Engine {

        /**
         * The field initialiser runs before the constructor body, so the renderer already exists
         * when the constructor sets its name, holder and options.
         */
        private WallpaperView renderer = createRenderer();

        public WallpaperEngine() {
            super();
            renderer.setName("wallpaper surface");
            renderer.setHolder(getSurfaceHolder());
            renderer.setChoiceMap(OptionStore.getOptions());
        }


        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {
            super.onCreate(surfaceHolder);
            setTouchEventsEnabled(true);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
            renderer.surfaceDestroyed(renderer.getHolder());
        }

        @Override
        public void onOffsetsChanged(float xOffset, float yOffset, float xOffsetStep, float yOffsetStep, int xPixelOffset, int yPixelOffset) {
            super.onOffsetsChanged(xOffset, yOffset, xOffsetStep, yOffsetStep, xPixelOffset, yPixelOffset);
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            renderer.surfaceChanged(holder,  format,  width,  height);
            super.onSurfaceChanged(holder, format, width, height);
        }

        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {
            super.onSurfaceDestroyed(holder);
            renderer.surfaceDestroyed(holder);
        }

        @Override
        public void onTouchEvent(MotionEvent event) {
            renderer.onTouch(renderer, event);
            super.onTouchEvent(event);
        }

        @Override
        public void onVisibilityChanged(boolean visible) {
            if(visible) {
                // The same holder is reused each time the wallpaper reappears, so surfaceDestroyed
                // can be reached both on hiding and again from onSurfaceDestroyed or onDestroy.
                renderer.surfaceCreated(renderer.getHolder());
            } else {
                renderer.surfaceDestroyed(renderer.getHolder());
            }
        }
    }

}
