/*
 * Routes the launcher screen's three buttons to their targets: two explicit activity intents and,
 * for apply, a system live-wallpaper intent that names WallpaperImplementation.
 */
package com.cylatra;

import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;

import com.cylatra.application.customize.CustomizeActivity;

/**
 * The launcher screen of this wallpaper: customize opens CustomizeActivity, apply opens the
 * live-wallpaper preview of WallpaperImplementation, apply image opens ApplyImageActivity.
 */
public class SettingsActivity extends com.cylatra.application.open.SettingsActivity {

    @Override
    protected void openCustomize() {
        startActivity(new Intent(this, CustomizeActivity.class));
    }

    /**
     * Called by the apply button. Where the system has no preview for one live wallpaper, the
     * live-wallpaper chooser opens instead.
     */
    @Override
    protected void applyWallpaper() {
        try {
            // The extra tells the system which service to preview. With no matching activity,
            // startActivity throws ActivityNotFoundException, and the catch below turns that into
            // the generic chooser, where the user picks the wallpaper by hand.
            startActivity(new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER)
                    .putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(this, WallpaperImplementation.class)));
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER));
        }
    }

    @Override
    protected void applyImageWallpaper() {
        startActivity(new Intent(this, ApplyImageActivity.class));
    }
}
