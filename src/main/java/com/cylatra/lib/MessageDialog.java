/*
 * Builds and shows a plain alert in the constructor and keeps no reference to it, so the caller
 * cannot close it; the OK button just dismisses it.
 */
package com.cylatra.lib;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with an OK button; it shows itself unless the screen is closing.
 */
public class MessageDialog {

    public MessageDialog(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return;
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
