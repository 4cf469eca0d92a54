/*
 * Decides, before an action, whether to show a loaded Google Mobile Ads interstitial or a local
 * cross-promotion dialog, and reports the outcome to caller-supplied listeners. A caller normally
 * calls showWithListeners (or show) first, which stores the listeners and starts a load, then
 * later calls showOrFallback to display the loaded ad or else the dialog. The stored listeners are
 * shared state: ad callbacks, the dialog's dismiss handler and later calls all read whatever was
 * stored last. Each of the three shared instances keeps its own ad and listeners but reads a
 * different ad-unit string resource, while lastOpenedTime is shared by all of them. When
 * Prefs.adsRemoved is set, showOrFallback goes straight to the fallback and showWithListeners does
 * nothing.
 */
package com.cylatra.application.interstitial;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.InterstitialAd;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Prefs;
import com.cylatra.application.ads.AdMobConfig;
import com.cylatra.lib.BaseActivity;
import com.cylatra.wallpaper2.StringResourceIds;

public class InterstitialAdManager {
    
    
    /**
     * Tells a listener which source the event concerns; failures to show anything are reported as
     * ADMOB, and CROSSPROMO comes from the dialog's own dismiss or its load report.
     */
    public enum AdProvider {
        ADMOB,
        CROSSPROMO
    }
    
    
    /**
     * Static, so it is shared by all instances; set in onAdOpened and read in onAdClosed. While it
     * is still 0, a close gives a delta far above 1000, so no close bucket is tracked.
     */
    private static long lastOpenedTime = 0;

    public interface LoadedListener {
        /**
         * Called when an ad is loaded and ready to be shown
         */
        void onLoaded(AdProvider adProvider);
    }

    public interface FailureListener {
        /**
         * Called if the Ad failed to load
         */
        void onFailure(AdProvider adProvider);
    }

    public interface FallbackListener {
        /**
         * Called when an ad has been closed or could not be shown
         */
        void onFallback(AdProvider adProvider);

    }

    public static final InterstitialAdManager SAVING_MESSAGE
            = new InterstitialAdManager("Saving your changes. Please wait...", StringResourceIds.admob_ad_interstitial);

    public static final InterstitialAdManager APPLYING_MESSAGE
            = new InterstitialAdManager("Applying Wallpaper. Please wait...", StringResourceIds.admob_ad_interstitial_apply_image);

    public static final InterstitialAdManager LOADING_SPONSORS_MESSAGE
            = new InterstitialAdManager("Loading sponsors. Please wait...", StringResourceIds.admob_ad_interstitial_open);

    /**
     * Null before the first load and after a failure, after leaving the app, after a close,
     * resetAd or release; a non-null value may still be loading.
     */
    private InterstitialAd interstitialAd;
    private final int adUnitResId;
    private LoadedListener loadedListener;
    private FailureListener failureListener;
    private FallbackListener fallbackListener;

    /**
     * Private, so the three constants above are the only instances.
     */
    private InterstitialAdManager(String message, int adUnitResId) {
        this.adUnitResId = adUnitResId;
    }

    /**
     * Check if we're in a good state to show an Interstitial Ad
     *
     * @param activity An activity
     * @return canShowInterstitial
     */
    private boolean canShowInterstitial(Activity activity) {
        // Any exception counts as false, which makes showOrFallback use the cross-promo dialog.
        try {
            if (!(activity instanceof BaseActivity)) {
                return false;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            return !"".equals(activity.getString(adUnitResId)) &&
                    interstitialAd != null &&
                    interstitialAd.isLoaded() &&
                    baseActivity.isInForeground() &&
                    !baseActivity.isFinishing();
        }
        catch (Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Does nothing unless canLoadAd passes; otherwise a fresh InterstitialAd replaces the stored
     * one, and its listener updates this instance's state and calls the listeners stored at the
     * time each callback fires.
     */
    private void loadAd(final Activity activity) {
        try {
            if (canLoadAd(activity)) {
                interstitialAd = null;
                interstitialAd = new InterstitialAd(activity);
                interstitialAd.setAdUnitId(activity.getString(adUnitResId));
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.d("TAG","interstitial ad admob on ad failed to load " + errorCode);
                        super.onAdFailedToLoad(errorCode);
                        // Clearing the ad lets the next canLoadAd pass and makes
                        // canShowInterstitial fail until a new load succeeds.
                        interstitialAd = null;
                        //Check if there was a failure listener to report this failure to
                        if (failureListener != null) {
                            failureListener.onFailure(AdProvider.ADMOB);
                        }

                    }

                    @Override
                    public void onAdImpression() {
                        Log.d("TAG","interstitial ad admob on ad impression");

                        super.onAdImpression();
                    }

                    @Override
                    public void onAdLeftApplication() {
                        Log.d("TAG","interstitial ad admob on ad left application");

                        super.onAdLeftApplication();
                        interstitialAd = null;

                    }

                    @Override
                    public void onAdLoaded() {
                        Log.d("TAG","interstitial ad admob on ad loaded");
                        super.onAdLoaded();
                        if (loadedListener != null) {
                            loadedListener.onLoaded(AdProvider.ADMOB);
                        }
                    }


                    @Override
                    public void onAdOpened() {
                        Log.d("TAG","interstitial ad admob on ad opened");
                        super.onAdOpened();
                        // Stamps the open time that onAdClosed measures against.
                        lastOpenedTime = System.currentTimeMillis() ;
                    }

                    @Override
                    public void onAdClicked() {
                        Log.d("TAG","interstitial ad admob on ad clicked");
                        super.onAdClicked();
                    }

                    @Override
                    public void onAdClosed() {
                        Log.d("TAG","interstitial ad admob on ad closed");
                        super.onAdClosed();
                        // The else-if chain counts only the smallest matching bucket: opened at
                        // 10,000 ms and closed at 10,350 ms gives 350, tracked as under 500, while
                        // 1,200 tracks nothing.
                        long deltaCloseTime = System.currentTimeMillis() - lastOpenedTime;
                        Log.d("TAG","interstitial ad delta close " + deltaCloseTime);
                        if(deltaCloseTime <= 100){
                            AnalyticsEvents.trackAdInterstitialUnder100();
                        }else if (deltaCloseTime <= 500){
                            AnalyticsEvents.trackAdInterstitialUnder500();
                        }else if (deltaCloseTime <= 1000){
                            AnalyticsEvents.trackAdInterstitialUnder1000();
                        }
                        // A closed ad cannot be shown again, so it is dropped and the fallback
                        // tells the caller to carry on with its action.
                        interstitialAd = null;
                        if (fallbackListener != null) {
                            fallbackListener.onFallback(AdProvider.ADMOB);
                        }
                    }
                });
                interstitialAd.loadAd(AdMobConfig.buildAdRequest().build());
            }
        }
        catch (Exception ex){
            // Any failure while setting up or requesting is only reported; no listener is called.
            ErrorReporter.report(ex);
        }
    }

    /**
     * The last condition lets a request start when there is no ad or when the current one has not
     * finished loading, which then gets replaced; an ad that is already loaded blocks a new
     * request.
     */
    private boolean canLoadAd(Activity activity) {
        try {
            if (!(activity instanceof BaseActivity)) {
                return false;
            }
            BaseActivity baseActivity = (BaseActivity) activity;
            return !"".equals(activity.getString(adUnitResId)) &&
                    baseActivity.isInForeground() &&
                    !baseActivity.isFinishing() &&
                    (interstitialAd == null || !interstitialAd.isLoaded());
        }
        catch (Exception ex){
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Foreground and finishing are checked again here because they can change after
     * canShowInterstitial. A successful show() calls no listener here; the fallback arrives later
     * from onAdClosed.
     */
    private void showAdWhenVisible(Activity activity) {
        try {
            if (!(activity instanceof BaseActivity)) {
                Log.d("TAG","interstitial display show activity not visible");

                if (fallbackListener != null) {
                    fallbackListener.onFallback(AdProvider.ADMOB);
                }
            }
            else {
                BaseActivity baseActivity = (BaseActivity) activity;
                if (interstitialAd != null && baseActivity.isInForeground() && !activity.isFinishing()) {
                    Log.d("TAG","interstitial display show activity visible");

                    interstitialAd.show();
                }
                else {
                    Log.d("AppInBackground","App Is In Background Ad Is Not Going To Show");
                    if (fallbackListener != null) {
                        fallbackListener.onFallback(AdProvider.ADMOB);
                    }
                }
            }
        }
        catch (Exception e){
            e.printStackTrace();
            if (fallbackListener != null) {
                fallbackListener.onFallback(AdProvider.ADMOB);
            }
        }
        Log.d("TAG", "adxtest show 01");
    }

    /**
     * After the dialog is shown and CROSSPROMO is reported as loaded, showWithListeners stores the
     * same listeners again and, since no ad was showable, normally starts loading an ad for the
     * next call.
     */
    private void showCrossPromoFallback(Activity activity) {
        AnalyticsEvents.trackAdInterOnDemand();

        Log.d("TAG", "adxtest show 07");

        showCrossPromoDialog(activity);

        if (loadedListener != null) {
            loadedListener.onLoaded(AdProvider.CROSSPROMO);
        }
        showWithListeners(activity, loadedListener,failureListener,fallbackListener);

    }

    private void showCrossPromoDialog(Activity activity){
        AnalyticsEvents.trackAdInterCrossPromoView();
        // The dialog is built before the visibility check, so its random pick and resource lookups
        // run even when it is not shown; an exception thrown while building it reaches
        // showOrFallback, which reports an ADMOB fallback.
        CrossPromoDialog dialog = new CrossPromoDialog(activity);
        dialog.setDismissListener(new CrossPromoDialog.DismissListener() {
            @Override
            public void onDismiss() {
                if (fallbackListener != null) {
                    fallbackListener.onFallback(AdProvider.CROSSPROMO);
                }
            }
        });
        try {
            if(activity instanceof BaseActivity){
                BaseActivity baseActivity = (BaseActivity) activity;
                if (baseActivity.isInForeground() && !activity.isFinishing()) {
                    dialog.show();
                } else {
                    if (fallbackListener != null) {
                        fallbackListener.onFallback(AdProvider.ADMOB);
                    }
                }
            }
            else {
                if (fallbackListener != null) {
                    fallbackListener.onFallback(AdProvider.ADMOB);
                }
            }

        }
        catch (Exception ex){
            ErrorReporter.report(ex);
            ex.printStackTrace();
        }
    }

    /**
     * Reuses whatever listeners were stored last.
     */
    public void show(Activity activity) {

        showWithListeners(activity, loadedListener, failureListener, fallbackListener);
    }


    /**
     * Ads removed, a failed show or a thrown exception lead to an ADMOB fallback here; a
     * successful ad or dialog reports its fallback later, on close or dismiss.
     */
    public void showOrFallback(Activity activity) {

        if (Prefs.adsRemoved.get()) {
            if (fallbackListener != null) {
                fallbackListener.onFallback(AdProvider.ADMOB);
            }
            return;
        }

        try{
            if (canShowInterstitial(activity)) {
                try {
                    showAdWhenVisible(activity);
                }
                catch (Exception ex){

                    ex.printStackTrace();

                    if (fallbackListener != null) {
                        fallbackListener.onFallback(AdProvider.ADMOB);
                    }

                }
            } else {
                try {
                    showCrossPromoFallback(activity);
                }
                catch (Exception ex){
                    ex.printStackTrace();
                    if (fallbackListener != null) {
                        fallbackListener.onFallback(AdProvider.ADMOB);
                    }
                }
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
            ErrorReporter.report(ex);
            if (fallbackListener != null) {
                fallbackListener.onFallback(AdProvider.ADMOB);
            }
        }


    }


    public void setFallbackListener(FallbackListener fallbackListener) {
        this.fallbackListener = fallbackListener;

    }

    /**
     * If ads are removed, this returns before storing the listeners and calls none of them.
     * Otherwise the arguments replace the stored listeners, nulls included. A ready ad is reported
     * at once; any other case is left to loadAd, whose onAdLoaded or onAdFailedToLoad reports
     * later, and nothing is reported if canLoadAd refuses.
     */
    public void showWithListeners(final Activity activity, LoadedListener loadedListener, FailureListener failureListener, FallbackListener fallbackListener) {
        if (Prefs.adsRemoved.get()) {
            return;
        }
        this.loadedListener = loadedListener;
        this.failureListener = failureListener;
        this.fallbackListener = fallbackListener;

        if (canShowInterstitial(activity)) {
            if (loadedListener != null) {
                //the ad is already loaded, so report it right away
                loadedListener.onLoaded(AdProvider.ADMOB);
            }
        }
        else {
            loadAd(activity);
        }
    }

    /**
     * The listeners stay; only the ad is dropped, so the next showWithListeners loads a new one.
     */
    public void resetAd(){
        this.interstitialAd = null;
    }

    /**
     * Drops the ad and the listeners, so no callback reaches a screen that has gone.
     */
    public void release() {
        interstitialAd = null;
        loadedListener = null;
        failureListener = null;
        fallbackListener = null;
    }

}
