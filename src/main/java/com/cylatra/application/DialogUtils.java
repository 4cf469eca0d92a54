/*
 * Guards and shows the app's dialogs. Each show method first drops the request when the context is
 * null or a finishing activity, then builds its dialog with chained setters and shows it. All
 * dialogs except the plain message go through show, which remembers the last one in a static field
 * so dismiss can close it later without a reference. Only one dialog is remembered, and showing
 * another replaces the reference without closing the first.
 */
package com.cylatra.application;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.cylatra.application.dialog.DailyPreviewDialog;
import com.cylatra.application.dialog.RewardDialog;
import com.cylatra.application.open.RateBadDialog;
import com.cylatra.application.open.RateGoodDialog;
import com.cylatra.application.ui.dialog.ConfirmBackDialog;
import com.cylatra.lib.MessageDialog;
import com.cylatra.wallpaper.WallpaperInfo;

/**
 * Shows the app's dialogs. Nothing shows on a screen that is closing or gone.
 */
public class DialogUtils {
    private static Dialog shown;

    /**
     * A non-activity context passes this check, since only activities can report finishing.
     */
    private static boolean gone(Context context) {
        return context == null || (context instanceof Activity && ((Activity) context).isFinishing());
    }

    private static void show(Dialog dialog) {
        shown = dialog;
        dialog.show();
    }

    public static void showMessage(Context context, String message) {
        if (gone(context)) return;
        // MessageDialog shows itself in its constructor and is not recorded in shown, so dismiss
        // never closes it.
        new MessageDialog((Activity) context, message);
    }

    public static void showConfirmDialog(Activity activity, View.OnClickListener yes, View.OnClickListener cancel, boolean cancelable, String message) {
        if (gone(activity)) return;
        show(new RewardDialog(activity).setVideoClickListener(yes).setCancelListener(cancel)
                .setDialogCancelable(cancelable).setMessage(message));
    }

    public static void showPurchaseDialog(Context context, View.OnClickListener yes, WallpaperInfo wallpaper) {
        if (gone(context)) return;
        show(new DailyPreviewDialog((Activity) context).setOnConfirmListener(yes).setWallpaper(wallpaper));
    }

    public static void showRatingDialog(Context context, View.OnClickListener yes, View.OnClickListener no, View.OnClickListener back) {
        if (gone(context)) return;
        show(new RateGoodDialog(context).setYesListener(yes).setNoListener(no).setDismissListener(back));
    }

    public static void showFeedbackDialog(Context context, RateBadDialog.FeedbackListener send, View.OnClickListener no) {
        if (gone(context)) return;
        show(new RateBadDialog(context).setSubmitListener(send).setNoListener(no));
    }

    public static void showExitDialog(Activity activity, View.OnClickListener yes) {
        if (gone(activity)) return;
        show(new ConfirmBackDialog(activity).setConfirmListener(yes));
    }

    /**
     * Closes the dialog shown last.
     */
    public static void dismiss(Context context) {
        // isShowing keeps this from dismissing a dialog that is already closed. shown is cleared
        // either way, so a later call does nothing.
        if (shown != null && shown.isShowing()) shown.dismiss();
        shown = null;
    }
}
