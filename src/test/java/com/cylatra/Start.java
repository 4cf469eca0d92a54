/*
 * Reads the start and options system properties and serves the test storage. It saves any options,
 * then either runs the wallpaper engine through WallpaperTest.run or builds an activity. The
 * wallpaper path saves one PNG of the whole frame, then renders each renderer layer alone and
 * prints how many pixels it painted. The activity path idles the looper for three seconds of
 * simulated time, renders the decor view to a PNG and prints the texts of visible views.
 */
package com.cylatra;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.service.wallpaper.WallpaperService;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.application.AppContext;
import com.cylatra.options.OptionStore;
import com.cylatra.options.Options;
import com.cylatra.wallpaper2.WallpaperView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

/**
 * The start (see README): runs the app under Robolectric as the device would. -Dstart names what
 * to start: nothing for the launcher activity of the manifest, "wallpaper" for the live
 * wallpaper, or an activity's class name. -Doptions=key=value,... saves wallpaper options first.
 * The storage server serves the test data (src/test/resources/storage).
 * The application is the manifest's own (AppContext), as on a device.
 * Saves a PNG of the screen under target/ and prints what is shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = AppContext.class)
public class Start {
    /**
     * Field names on the WallpaperView read by reflection; a name with no such field makes
     * getField throw.
     */
    private static final String[] LAYERS = {"background", "parallax", "decoration", "element", "clock", "yourName", "emoji", "magicTouch", "frame"};

    @Test
    public void start() throws Exception {
        // Storage is served before anything starts, so data loaded during start-up is found.
        DailyShopTest.serveStorage(RuntimeEnvironment.getApplication());
        // Options are saved before the engine or activity is created, so their first read sees
        // them.
        saveOptions(System.getProperty("options", ""));
        String start = System.getProperty("start", "");
        if (start.equals("wallpaper")) {
            startWallpaper();
        } else {
            startActivity(start);
        }
    }

    private static void saveOptions(String spec) {
        // No -Doptions, or an empty one, saves nothing.
        if (spec.isEmpty()) return;
        Options options = OptionStore.getOptions();
        for (String pair : spec.split(",")) {
            // The limit of 2 keeps any later '=' in the value; "yourname_text_v3=A=B" sets the
            // text to "A=B". A pair with no '=' fails on kv[1].
            String[] kv = pair.split("=", 2);
            Object current = options.getValue(kv[0]);
            // The new value's type follows the current one: "clock_style_v3=1" stores Integer 1 if
            // the stored value is an Integer, else the string "1"; a non-numeric value for an
            // Integer key throws NumberFormatException.
            options.setValue(kv[0], current instanceof Integer ? (Object) Integer.valueOf(kv[1]) : kv[1]);
        }
        OptionStore.saveOptions(options);
    }

    private static void startWallpaper() throws Exception {
        WallpaperService.Engine engine = Robolectric.setupService(WallpaperImplementation.class).onCreateEngine();
        BitmapSurfaceHolder holder = WallpaperTest.run(engine, 540, 960);
        // One second of looper time plus 300 ms of real time, so work not driven by the main
        // looper also gets time before the frame is saved.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(300);
        save(holder.bitmap, "start-wallpaper.png");
        System.out.println("frames posted: " + holder.posted);
        WallpaperView renderer = ReflectionHelpers.getField(engine, "renderer");
        for (String layer : LAYERS) {
            Object part = ReflectionHelpers.getField(renderer, layer);
            Bitmap bitmap = Bitmap.createBitmap(540, 960, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // Every public one-argument draw method taking a Canvas is called, in the order
            // getMethods returns them, which is not specified.
            for (Method m : part.getClass().getMethods()) {
                if (m.getName().startsWith("draw") && m.getParameterCount() == 1 && m.getParameterTypes()[0] == Canvas.class) {
                    m.invoke(part, canvas);
                }
            }
            System.out.println("layer " + layer + ": " + painted(bitmap) + " pixels drawn");
        }
        // Hiding the engine stops its drawing before the test ends.
        engine.onVisibilityChanged(false);
    }

    private static void startActivity(String name) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        // With no -Dstart, the activity is found the way a launcher finds it.
        if (name.isEmpty()) {
            intent.addCategory(Intent.CATEGORY_LAUNCHER).setPackage(RuntimeEnvironment.getApplication().getPackageName());
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) {
                System.out.println("no launcher activity in the manifest; try -Dstart=wallpaper");
                return;
            }
            name = found.get(0).activityInfo.name;
        }
        // Throws ClassNotFoundException for an unknown name and ClassCastException if the class is
        // not an Activity.
        Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
        // 30 steps of 100 ms give 3 s of looper time, with 20 ms of real sleep per step (0.6 s in
        // all).
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        View root = activity.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so a decor view that was never laid out
        // still yields a 1 by 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        save(bitmap, "start-" + type.getSimpleName() + ".png");
        System.out.println("started " + name);
        printTexts(root);
    }

    private static void printTexts(View view) {
        // A view that is not VISIBLE hides its whole subtree, so its children are skipped too.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }

    private static int painted(Bitmap bitmap) {
        int count = 0;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                // Counts every pixel that is not fully transparent.
                if (Color.alpha(bitmap.getPixel(x, y)) != 0) count++;
            }
        }
        return count;
    }

    private static void save(Bitmap bitmap, String name) throws Exception {
        // The path is relative to the working directory; FileOutputStream throws if the target
        // folder does not exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved " + file.getAbsolutePath());
    }
}
