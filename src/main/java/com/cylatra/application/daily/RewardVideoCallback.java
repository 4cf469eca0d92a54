/*
 * Receives reward-video outcomes for the shop: a failure shows an apology, and a completed video
 * adds 10 coins to Prefs and refreshes the coin label. It holds the activity and the label only
 * through weak references, so this callback does not keep a closed screen from being collected.
 */
package com.cylatra.application.daily;

import android.app.Activity;
import android.widget.TextView;

import com.cylatra.application.DialogUtils;
import com.cylatra.application.Prefs;
import com.cylatra.application.dialog.RewardVideoManager;
import com.cylatra.analytics.AnalyticsEvents;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class RewardVideoCallback implements RewardVideoManager.RewardVideoListener {
    private WeakReference<Activity> activityRef;
    private WeakReference<TextView> textRef;

    public RewardVideoCallback(Activity activity, TextView view) {
        activityRef = new WeakReference<>(activity);
        textRef = new WeakReference<>(view);
    }

    @Override
    public void onDefaultReward() {
        AnalyticsEvents.trackDailyRewardFail();
        DialogUtils.showMessage(activityRef.get(),
                "Something went wrong with your video :(. Please try again later, maybe with a better internet connection");
    }

    @Override
    public void onRewarded() {
        AnalyticsEvents.trackDailyRewardOk();
        DialogUtils.showMessage(activityRef.get(), "CONGRATULATIONS!\nYou got 10 FREE coins!");
        // The coins go straight to Prefs, so they are added even when the screen is already gone.
        Prefs.coins.set(Prefs.coins.get() + 10);
        // The label is gone when the screen was closed while the video played.
        TextView text = textRef.get();
        if (text != null) text.setText(String.format(Locale.US, "%d", Prefs.coins.get()));
    }
}
