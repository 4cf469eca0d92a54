/*
 * Holds the ten drawing and sensing components of the wallpaper, creates them all in initHolder,
 * and links the tilt sensor to them. Each tilt reading goes with the same x and y to five
 * components. The sensor starts when the surface is created, stops when it is destroyed, and is
 * started or stopped again by updateState according to the parallax mode.
 */
package com.cylatra.wallpaper2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

public abstract class LayeredWallpaperBase extends LiveWallpaperView
        implements TiltSensor.TiltListener
{
    /**
     * Every layer field stays null until initHolder runs, so subclasses must not touch them before
     * that.
     */
    protected AnimatedSprite background;
    protected WheelView decoration;
    protected BitmapLayer frame;
    protected OrbitView element;
    protected TouchSparkles magicTouch;
    protected TiltSensor tiltSensor;
    protected ClockView clock;
    protected TextOverlay yourName;
    protected TextRing emoji;
    protected ParallaxLayers parallax;

    @Override
    protected void initHolder() {
        // The superclass setup runs first, then the components are built.
        super.initHolder();

        background = new AnimatedSprite();
        decoration = new WheelView();
        frame = new BitmapLayer();
        element = new OrbitView();
        magicTouch = new TouchSparkles();
        tiltSensor = new TiltSensor();
        clock = new ClockView();
        yourName = new TextOverlay();
        emoji = new TextRing();
        parallax = new ParallaxLayers();
    }

    @Override
    public void onTilt(float x, float y) {
        element.setPivot(x, y);
        background.setOffset(x, y);
        magicTouch.setStrength(x, y);
        emoji.setOffset(x, y);
        parallax.scaleOffsets(x, y);
    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        tiltSensor.start(getContext());
        // Starts the sensor and registers this class as its listener in the same surface callback.
        tiltSensor.setListener(this);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
        tiltSensor.stop(getContext());
    }

    public LayeredWallpaperBase(Context context) {
        super(context);
    }

    public LayeredWallpaperBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LayeredWallpaperBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LayeredWallpaperBase(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The same mode value goes to five components. Mode 0 stops the tilt sensor, and any other
     * value starts it.
     */
    protected void updateState(int setting) {
        element.setMode(setting);
        background.setExpanded(setting);
        tiltSensor.setMode(setting);
        clock.ignoreIndex(setting);
        parallax.setParallaxMode(setting);

        if (setting == 0) {
            tiltSensor.stop(getContext());
        } else {
            tiltSensor.start(getContext());
        }
    }
}
