package com.cylatra;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.cylatra.application.customize.CustomizeActivity;
import com.cylatra.application.daily.DailyActivity;
import com.cylatra.application.debug.PaletteActivity;
import com.cylatra.wallpaper2.FeatureFlags;
import com.cylatra.wallpaper2.IdResources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** Starts the launcher activity of the manifest as the launcher does and lets the start-up delays pass. */
    private static ActivityController<SettingsActivity> start() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(intent, 0).get(0).activityInfo.name;
        assertEquals(SettingsActivity.class.getName(), launcher);
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class,
                intent.setClassName(RuntimeEnvironment.getApplication(), launcher)).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return controller;
    }

    /** Clicks a view of the main screen and returns the intent of the activity it started. */
    private static Intent click(SettingsActivity activity, int id) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what start-up opened
        }
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void customizeOpensCustomize() {
        assertOpens(CustomizeActivity.class, click(start().get(), IdResources.button_customize));
    }

    @Test
    public void applyOpensTheLiveWallpaperPreviewOnceCustomizeWasOpened() {
        ActivityController<SettingsActivity> controller = start();
        SettingsActivity activity = controller.get();
        assertFalse(activity.applyButton.isEnabled());
        click(activity, IdResources.button_customize);
        controller.pause().resume();
        assertTrue(activity.applyButton.isEnabled());

        Intent intent = click(activity, IdResources.button_apply);
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.getAction());
        assertEquals(new ComponentName(activity, WallpaperImplementation.class),
                intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT));
    }

    @Test
    public void dailyOpensDailyWithNetwork() {
        assertOpens(DailyActivity.class, click(start().get(), IdResources.button_daily));
    }

    @Test
    public void applyImageOpensApplyImage() {
        assertOpens(ApplyImageActivity.class, click(start().get(), IdResources.button_apply_image));
    }

    @Test
    public void paletteShowsOnlyWithDebugOptions() {
        SettingsActivity activity = start().get();
        boolean debug = activity.getResources().getBoolean(FeatureFlags.is_debug_options);
        assertEquals(debug ? View.VISIBLE : View.GONE, activity.paletteButton.getVisibility());
        assertOpens(PaletteActivity.class, click(activity, IdResources.button_palette));
    }
}
