/*
 * Keeps one AdMob rewarded video ad per process behind a shared singleton. load stores the
 * caller's listener and requests an ad unless one is ready. showReward plays the ad when
 * isRewardLoaded passes and otherwise calls the listener's onDefaultReward. The ad's callbacks
 * clear the ad field on close, leave, failure and reward, and onRewarded also notifies the
 * listener and starts a new load. pauseReward, resumeReward and releaseReward forward activity
 * lifecycle calls to the ad. All activities share the two fields, so the most recent load call
 * decides which listener gets the callbacks.
 */
package com.cylatra.application.dialog;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.ads.AdMobConfig;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.lib.BaseActivity;
import com.cylatra.wallpaper2.StringResourceIds;

public class RewardVideoManager {

    /**
     * The only instance, so every activity that uses it shares the ad and the listener.
     */
    public static final RewardVideoManager instance = new RewardVideoManager();

    /**
     * A non-null value may still be loading; isLoaded tells whether it can be shown.
     */
    private RewardedVideoAd rewardedAd;
    /**
     * Replaced on each load call and cleared by releaseReward.
     */
    private RewardVideoListener listener;

    // Reward Video
    private boolean isRewardLoaded(Activity activity) {
        Log.d("TAG", "reward log is loaded admob");
        try {
            // Any activity that is not a BaseActivity gives false, because the active check needs
            // BaseActivity.
            if (activity instanceof  BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // True only for an active, non-finishing BaseActivity with a non-empty reward unit
                // id and an ad object whose isLoaded() check passes. An exception counts as not loaded.
                return !"".equals(activity.getString(StringResourceIds.admob_ad_reward)) && rewardedAd != null && rewardedAd.isLoaded() && baseActivity.isActive() && !baseActivity.isFinishing();
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Requests a fresh ad only when canLoadReward passes. It takes the ad object from MobileAds
     * for this activity, attaches the callbacks and then calls loadAd with the reward unit id.
     * Exceptions are sent to ErrorReporter.
     */
    private void loadRewardAd(Activity activity) {
        Log.d("TAG", "reward log load admob");
        try {
            if(canLoadReward(activity)) {
                Log.d("TAG", "reward log load admob should load true");
                rewardedAd = null;
                // Held in a final local so that the close callback can tell whether the field
                // still points at this ad.
                final RewardedVideoAd ad = MobileAds.getRewardedVideoAdInstance(activity);
                rewardedAd = ad;
                rewardedAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
                    @Override
                    public void onRewardedVideoAdLoaded() {
                        Log.d("TAG", "reward log load admob on reward video loaded");
                    }

                    @Override
                    public void onRewardedVideoAdOpened() {
                        Log.d("TAG", "reward log load admob on reward video opened");
                        // Opening the ad is tracked as the click event.
                        AnalyticsEvents.trackAdRewardClickAm();
                    }

                    @Override
                    public void onRewardedVideoStarted() {
                        Log.d("TAG", "reward log load admob video started");
                    }

                    @Override
                    public void onRewardedVideoCompleted() {
                        Log.d("TAG", "reward log load admob on video completed");
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        Log.d("TAG", "reward log load admob video closed");
                        // Clearing the field makes isRewardLoaded false, so the next showReward
                        // takes the default path until a new load. An ad that onRewarded already
                        // reloaded in its place is kept.
                        if (rewardedAd == ad) rewardedAd = null;
                    }

                    @Override
                    public void onRewarded(com.google.android.gms.ads.reward.RewardItem rewardItem) {
                        Log.d("TAG", "reward log load admob on rewarded");
                        Log.d("TAG", "reward log");
                        // The field is read when the callback fires, so the listener from the
                        // latest load call gets the reward.
                        if(listener != null) {
                            listener.onRewarded();
                        }
                        AnalyticsEvents.trackAdRewardImpAm();
                        // The field is cleared before reloading so that canLoadReward does not
                        // refuse on the ad that was just used. The reload uses the activity
                        // captured when this load began.
                        rewardedAd = null;
                        loadRewardAd(activity);
                    }

                    @Override
                    public void onRewardedVideoAdLeftApplication() {
                        Log.d("TAG", "reward log load admobon rewarded video left app");
                        // After the user leaves the app, the next showReward takes the default
                        // path until a new load runs.
                        rewardedAd = null;
                    }

                    @Override
                    public void onRewardedVideoAdFailedToLoad(int errorCode) {
                        Log.d("TAG", "reward log load admob on video failed to load "+errorCode);
                        // After a failed load, isRewardLoaded is false, so showReward calls
                        // onDefaultReward until another load succeeds.
                        rewardedAd = null;
                    }
                });
                // buildAdRequest returns a builder, and it is built here.
                rewardedAd.loadAd(activity.getString(StringResourceIds.admob_ad_reward), AdMobConfig.buildAdRequest().build());
            }
        } catch (Exception e) {
            Log.d("TAG", "reward log load admob exception");
            ErrorReporter.report(e);
        }
    }

    private boolean canLoadReward(Activity activity) {
        try {
            // A non-BaseActivity makes this return false, so no ad is requested.
            if (activity instanceof  BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;
                // Refuses while the current object already passes isLoaded(), so a repeated load() does
                // not throw away a ready ad.
                return baseActivity.isActive() && !baseActivity.isFinishing() && !"".equals(activity.getString(StringResourceIds.admob_ad_reward)) && !(rewardedAd != null && rewardedAd.isLoaded());
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    private void showAdmobReward(Activity activity) {
        try {
            if (activity instanceof  BaseActivity) {
                BaseActivity baseActivity = (BaseActivity) activity;

                // Returns without showing while the activity is inactive or finishing. The log
                // line below runs in every case.
                if(!baseActivity.isActive()) {
                    return;
                }
                if(baseActivity.isFinishing()) {
                    return;
                }
                if (rewardedAd != null && baseActivity.isActive()) {
                    rewardedAd.show();
                }
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        Log.d("TAG", "adxtest show 01");
    }

    /**
     * The fallback used when no ad is ready. Without a listener it does nothing.
     */
    private void showDefaultReward(Activity activity) {
        Log.d("TAG", "adxtest show 07");
        if(listener != null) {
            listener.onDefaultReward();
        }
    }
    // end of reward video

    // Life Cycle Reward Video
    public void pauseReward(Activity activity) {
        // Forwards to the ad only when one is held. Meant to be called from the activity's onPause
        // and onResume.
        if(rewardedAd != null) {
            rewardedAd.pause(activity);
        }
    }

    public void resumeReward(Activity activity) {
        if(rewardedAd != null) {
            rewardedAd.resume(activity);
        }
    }
    // end of life cycle reward video

    public void showReward(Activity activity) {
        Log.d("TAG", "reward log show");
        try {
            // Checks the activity state and the unit id as well as the ad, so an inactive activity
            // gets the default reward.
            if (isRewardLoaded(activity)) {
                Log.d("TAG", "reward log show is loaded true");
                try {
                    Log.d("TAG", "reward log show true show admob");
                    showAdmobReward(activity);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.d("TAG", "reward log show is loaded false");
                try {
                    Log.d("TAG", "reward log show show default");
                    showDefaultReward(activity);
                } catch (Exception e) {

                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.report(e);
        }
        Log.d("TAG", "reward log show load");
    }

    public void load(Activity activity, RewardVideoManager.RewardVideoListener listener) {
        Log.d("TAG", "reward log load");
        // The listener is replaced even when no load starts, so the newest caller receives later
        // callbacks.
        this.listener = listener;
        if(!isRewardLoaded(activity)) {
            loadRewardAd(activity);
        }
    }

    public void releaseReward(Activity activity) {
        if(rewardedAd != null) {
            // Destroys the ad and then nulls the field, so later calls see no ad. Dropping the
            // listener means a callback that fires afterwards reaches nobody.
            rewardedAd.destroy(activity);
            rewardedAd = null;
        }
        this.listener = null;
    }

    /**
     * onRewarded fires when the ad grants its reward. onDefaultReward fires when showReward finds
     * no ready ad.
     */
    public interface RewardVideoListener {
        void onRewarded();
        void onDefaultReward();
    }
}
