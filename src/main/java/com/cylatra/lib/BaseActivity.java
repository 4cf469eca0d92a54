/*
 * Keeps one flag that is true only between onResume and onPause; isInForeground is another name
 * for isActive.
 */
package com.cylatra.lib;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Tracks whether the screen is in the foreground, between onResume and onPause, so ads and
 * dialogs only show on a screen the user sees.
 */
public class BaseActivity extends AppCompatActivity {
    private boolean active;

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
    }

    @Override
    protected void onPause() {
        // Cleared before super.onPause, so anything the pause triggers already sees the screen as
        // inactive.
        active = false;
        super.onPause();
    }

    public boolean isActive() {
        return active;
    }

    public boolean isInForeground() {
        return isActive();
    }
}
