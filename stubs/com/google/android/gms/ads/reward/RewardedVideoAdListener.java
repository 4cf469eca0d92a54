// Stand-in for the Google Mobile Ads SDK (not the real library): the callbacks of a rewarded video.
package com.google.android.gms.ads.reward;

public interface RewardedVideoAdListener {

    void onRewardedVideoAdLoaded();

    void onRewardedVideoAdOpened();

    void onRewardedVideoStarted();

    void onRewardedVideoCompleted();

    void onRewardedVideoAdClosed();

    void onRewarded(RewardItem rewardItem);

    void onRewardedVideoAdLeftApplication();

    /** @param errorCode an AdRequest.ERROR_CODE_* value */
    void onRewardedVideoAdFailedToLoad(int errorCode);
}
