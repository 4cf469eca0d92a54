// Stand-in for the Google Mobile Ads SDK (not the real library): the rewarded video that
// MobileAds hands out. Showing it plays nothing and reports the whole video watched.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

final class StandInRewardedVideoAd implements RewardedVideoAd {

    private final Context context;
    private RewardedVideoAdListener listener;
    private boolean loaded;

    StandInRewardedVideoAd(Context context) {
        this.context = context;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(String adUnitId, AdRequest request) {
        StandInAds.load(context, () -> {
            loaded = true;
            listener.onRewardedVideoAdLoaded();
        }, errorCode -> listener.onRewardedVideoAdFailedToLoad(errorCode));
    }

    /**
     * Reports opened, started, completed, rewarded, closed; before the video has loaded this does
     * nothing.
     */
    @Override
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAds.post(() -> {
            listener.onRewardedVideoAdOpened();
            listener.onRewardedVideoStarted();
            listener.onRewardedVideoCompleted();
            listener.onRewarded(new RewardItem() {
            });
            listener.onRewardedVideoAdClosed();
        });
    }

    /** Nothing plays in the background, so pause and resume have nothing to do. */
    @Override
    public void pause(Context context) {
    }

    @Override
    public void resume(Context context) {
    }

    @Override
    public void destroy(Context context) {
        loaded = false;
    }
}
