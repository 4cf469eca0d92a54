/*
 * Starts WallpaperImplementation's engine against a BitmapSurfaceHolder and checks the pixels of
 * the frames it posts. It also checks how the running wallpaper responds to option changes, touch,
 * tilt, shuffle and a failing sparkle sound. Frames are waited for by counting holder.posted while
 * advancing the looper and sleeping real time. hide() stops drawing before a bitmap is read.
 * Options live in a static OptionStore field, replaced with defaults before each test.
 */
package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.hardware.Sensor;
import android.graphics.RectF;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;

import com.cylatra.options.OptionStore;
import com.cylatra.motion.Movement;
import com.cylatra.options.Options;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.wallpaper2.TextOverlay;
import com.cylatra.wallpaper2.TiltSensor;
import com.cylatra.wallpaper2.TouchSparkles;
import com.cylatra.wallpaper2.WallpaperView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {
    /**
     * Exact ARGB values expected at probed points; getPixel must match them bit for bit.
     */
    private static final int BACKGROUND = 0xFF1A237E;
    private static final int FRAME = 0xFFFFD600;
    private static final int NEAREST_LAYER = 0xFF9FA8DA;
    private static final int CLOCK_RING = 0xFF212121;

    /** Starts the wallpaper as the picker does and lets it draw until frames are posted. */
    static BitmapSurfaceHolder run(WallpaperService.Engine engine, int width, int height) throws InterruptedException {
        BitmapSurfaceHolder holder = new BitmapSurfaceHolder(width, height);
        renderer(engine).setHolder(holder);
        engine.onCreate(holder);
        engine.onSurfaceChanged(holder, 0, width, height);
        engine.onVisibilityChanged(true);
        awaitFrames(holder, 3);
        return holder;
    }

    static void awaitFrames(BitmapSurfaceHolder holder, int frames) throws InterruptedException {
        // The target counts from the current total, so this can be called again mid-run to wait
        // for fresh frames.
        int target = holder.posted + frames;
        // At most 200 rounds: 6.6 s of looper time and about 1 s of real sleep before the
        // assertion fails.
        for (int i = 0; i < 200 && holder.posted < target; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            Thread.sleep(5);
        }
        assertTrue("frames drawn", holder.posted >= target);
    }

    static WallpaperView renderer(WallpaperService.Engine engine) {
        return ReflectionHelpers.getField(engine, "renderer");
    }

    /** Stops the loops, so the last frame stays whole while it is read. */
    private static void hide(WallpaperService.Engine engine) throws InterruptedException {
        engine.onVisibilityChanged(false);
        // Runs the tasks the hide posted; the real 150 ms wait gives a frame already in progress
        // time to finish.
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(150);
    }

    private static WallpaperService.Engine engine() {
        return Robolectric.setupService(WallpaperImplementation.class).onCreateEngine();
    }

    @Before
    public void freshOptions() {
        // Replaces the static options with fresh defaults, so values saved by an earlier test do
        // not reach this one.
        ReflectionHelpers.setStaticField(OptionStore.class, "options", OptionStore.createOptions());
    }

    private static void save(Object... keyValues) {
        Options options = OptionStore.getOptions();
        // Arguments alternate key and value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key, and a non-String key throws ClassCastException.
        for (int i = 0; i < keyValues.length; i += 2) options.setValue((String) keyValues[i], keyValues[i + 1]);
        OptionStore.saveOptions(options);
    }

    /**
     * Counts non-background pixels in x 150 to 389, y 40 to 129, a 240 by 90 box of 21,600 pixels;
     * the name checks require more than 500.
     */
    private static int textPixels(Bitmap bitmap) {
        int count = 0;
        for (int y = 40; y < 130; y++) {
            for (int x = 150; x < 390; x++) {
                if (bitmap.getPixel(x, y) != BACKGROUND) count++;
            }
        }
        return count;
    }

    @Test
    public void drawsEveryLayerFromSavedOptions() throws Exception {
        save("element_style_v3", 100, "background_frame_v3", 1, "clock_style_v3", 1,
                "yourname_text_v3", "HELLO", "yourname_position_v3", 2);
        WallpaperService.Engine engine = engine();
        BitmapSurfaceHolder holder = run(engine, 540, 960);
        hide(engine);

        Bitmap frame = holder.bitmap;
        // Probes one point each for the frame, the background, the nearest layer and the clock
        // ring.
        assertEquals(FRAME, frame.getPixel(2, 2));
        assertEquals(BACKGROUND, frame.getPixel(480, 560));
        assertEquals(NEAREST_LAYER, frame.getPixel(480, 900));
        assertEquals(CLOCK_RING, frame.getPixel(425, 480));
        assertTrue("name text drawn", textPixels(frame) > 500);

        // the name's pattern is scaled anew for each size
        engine.onSurfaceChanged(holder, 0, 540, 960);
        Bitmap pattern = ReflectionHelpers.getField(ReflectionHelpers.<TextOverlay>getField(renderer(engine), "yourName"), "texture");
        assertTrue("pattern kept", pattern != null && !pattern.isRecycled());
    }

    @Test
    public void changedOptionsReachTheRunningWallpaper() throws Exception {
        save("element_style_v3", 100, "background_frame_v3", 1, "clock_style_v3", 1);
        WallpaperService.Engine engine = engine();
        BitmapSurfaceHolder holder = run(engine, 540, 960);

        // Changes are made on the live Options object without saveOptions; the renderer is
        // expected to pick them up within the next three frames.
        Options options = OptionStore.getOptions();
        options.setValue("background_frame_v3", 0);
        options.setValue("clock_style_v3", 0);
        options.setValue("yourname_text_v3", "HELLO");
        options.setValue("yourname_position_v3", 2);
        awaitFrames(holder, 3);
        hide(engine);

        // With the frame and clock turned off, points that showed them before now read as
        // background.
        assertEquals(BACKGROUND, holder.bitmap.getPixel(30, 560));
        assertEquals(BACKGROUND, holder.bitmap.getPixel(425, 480));
        assertTrue("name text drawn", textPixels(holder.bitmap) > 500);
    }

    @Test
    public void touchSpawnsSparkles() throws Exception {
        save("magictouch_style_v3", 101);
        WallpaperService.Engine engine = engine();
        BitmapSurfaceHolder holder = run(engine, 540, 960);
        TouchSparkles sparkles = ReflectionHelpers.getField(renderer(engine), "magicTouch");
        Bitmap drawn = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
        sparkles.drawParticles(new Canvas(drawn));
        // Before any touch, drawing the particles into a transparent bitmap must paint nothing.
        assertFalse(painted(drawn));

        // A down event at x 100, y 700, with down time and event time both 0.
        engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 700, 0));
        awaitFrames(holder, 3);
        sparkles.drawParticles(new Canvas(drawn));
        assertTrue(painted(drawn));
        hide(engine);
    }

    @Test
    public void aSparkleSoundThatCannotReopenAfterAnErrorFallsSilent() throws Exception {
        // Ringtone lookups now get the two internal rows, giving the sound option a URI to play.
        RingtoneProvider.install();
        // Every data source reports a 1000 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ReflectionHelpers.setStaticField(OptionStore.class, "options", OptionStore.createOptions());
        save("magictouch_style_v3", 101, "magictouch_sound_v3", 1);
        WallpaperService.Engine engine = engine();
        run(engine, 540, 960);
        TouchSparkles sparkles = ReflectionHelpers.getField(renderer(engine), "magicTouch");
        MediaPlayer player = ReflectionHelpers.getField(sparkles, "player");
        // Setting the sound URI again will now throw IOException, so the reopen after the error
        // below fails.
        ShadowMediaPlayer.addException(DataSource.toDataSource(ReflectionHelpers.<String>getField(sparkles, "soundUri")), new IOException("gone"));
        shadowOf(player).invokeErrorListener(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        // After a failed reopen, the player field is expected to be null.
        assertNull(ReflectionHelpers.getField(sparkles, "player"));
        hide(engine);
    }

    @Test
    public void spritesRunningTheirFramesBackwardsStayOnTheSheet() {
        MovingSprite sprite = new MovingSprite(new MovingSprite.SpriteSheet(10, 10, 8, 1), Movement.BOUNCE);
        // moving left, as after a bounce off the right edge, when the velocity is randomized again
        sprite.velocityX = -4;
        Movement.BOUNCE.randomizeVelocity(sprite);
        RectF limits = new RectF(0, 0, 1000, 1000);
        for (int i = 0; i < 100; i++) {
            sprite.move(limits);
            // With 8 columns on the sheet, the frame column must stay within 0 to 7 on each of 100
            // moves.
            assertTrue("column " + sprite.column, sprite.column >= 0 && sprite.column < 8);
        }
    }

    private static boolean painted(Bitmap bitmap) {
        // Samples every second pixel on both axes, a quarter of the bitmap; marks only on odd rows
        // or columns would be missed.
        for (int y = 0; y < bitmap.getHeight(); y += 2) {
            for (int x = 0; x < bitmap.getWidth(); x += 2) {
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) return true;
            }
        }
        return false;
    }

    @Test
    public void parallaxModeZeroStopsTilt() throws Exception {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer is added so the tilt sensor has something to register with.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        WallpaperService.Engine engine = engine();
        run(engine, 540, 960);
        TiltSensor tilt = ReflectionHelpers.getField(renderer(engine), "tiltSensor");
        assertTrue(shadowOf(sensors).hasListener(tilt.sensorListener));

        OptionStore.getOptions().setValue("background_parallax_v3", 0);
        // Checked with no looper idle in between, so setting parallax to 0 must unregister the
        // listener at once.
        assertFalse(shadowOf(sensors).hasListener(tilt.sensorListener));
        hide(engine);
    }

    @Test
    public void shuffleTimerPicksAnotherBackground() throws Exception {
        save("background_shuffle_v3", 1);
        WallpaperService.Engine engine = engine();
        BitmapSurfaceHolder holder = run(engine, 540, 960);
        // Shuffle starts from background style 0.
        assertEquals(0, OptionStore.getOptions().getValue("background_style_v3"));

        // the timer reads the wall clock: start it 31 minutes earlier
        Object background = ReflectionHelpers.getField(renderer(engine), "background");
        // The shuffle timer is moved 31 minutes back; the test expects that to be past the shuffle
        // interval.
        ReflectionHelpers.setField(background, "lastShuffleTime", System.currentTimeMillis() - Duration.ofMinutes(31).toMillis());
        awaitFrames(holder, 3);
        // Runs any option change the frame posted before the style is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotEquals(0, OptionStore.getOptions().getValue("background_style_v3"));
        hide(engine);
    }
}
