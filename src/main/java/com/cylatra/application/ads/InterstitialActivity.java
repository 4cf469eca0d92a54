/*
 * Shows a loader dialog while an interstitial is fetched; on creation it initialises Mobile Ads
 * and preloads cross-promo icons, thumbnails and customize options on one background thread. Each
 * onResume rebuilds the handler, both tasks and all three listeners, then requests the
 * loading-sponsors interstitial unless ads are disabled. A loaded callback posts
 * OpenInterstitialTask after 1000 ms; that task or an ADMOB failure calls closeDialog, which sets
 * closing, calls showOrFallback and posts CloseDialogTask 500 ms later to finish the dialog. The
 * nested classes hold the activity weakly and return early once it is gone.
 */
package com.cylatra.application.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Prefs;
import com.cylatra.application.interstitial.InterstitialAdManager;
import com.cylatra.application.n.h.open.NativeOpenMediation;
import com.cylatra.application.dialog.RewardVideoManager;
import com.cylatra.application.customize.CustomizeOptionsProvider;
import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.application.open.LoaderDialog;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.lib.BaseActivity;
import com.cylatra.wallpaper2.StringResources;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class InterstitialActivity extends BaseActivity {

    /**
     * Static, so it outlives this instance: after any InterstitialActivity in the process has
     * shown its dialog, later instances create one but never show it, and closeDialog then returns
     * early.
     */
    private static boolean dialogShown;
    /**
     * The loader dialog.
     */
    private LoaderDialog dialog;
    /**
     * Used to schedule the dialog closing and the interstitial display.
     */
    private Handler handler;

    /**
     * One worker thread, so the icon job and the thumbnail/options job run one after the other in
     * the order initAds submits them.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * These five are replaced on every onResume by setupListeners and set to null in onDestroy.
     */
    private CloseDialogTask closeTask;
    private OpenInterstitialTask openTask;
    private DelayedListener delayedListener;
    private AdmobFailureListener admobListener;
    private ClosedListener closedListener;

    /**
     * Set once this instance has asked for the ad. It blocks repeat requests on later resumes and
     * stops onInterstitialTimeout from scheduling a close.
     */
    private boolean adRequested;
    private boolean interstitialLoaded;

    /**
     * Flag to make sure we run closing routine only once.
     */
    private boolean closing = false;
    /**
     * Flag indicating if the admob interstitial failed to load.
     */
    private boolean admobFailed = false;

    /**
     * Three guards: the persisted flag, which is shared across launches, a close already under
     * way, and this instance's own earlier request. The persisted flag is set only after
     * showWithListeners has been called.
     */
    private void requestInterstitial() {
        if (Prefs.openInterstitialRequested.get()
                || closing || adRequested) {
            return;
        }
        adRequested = true;
        InterstitialAdManager.LOADING_SPONSORS_MESSAGE.showWithListeners(this, delayedListener, admobListener, closedListener);
        Prefs.openInterstitialRequested.set(true);
    }

    /**
     * Does nothing before the first onResume and after onDestroy, when handler or closeTask is
     * null. Otherwise CloseDialogTask runs 500 ms later on the handler's thread.
     */
    private void scheduleDialogClose() {
        Log.d("TAG", "dialog close method");
        if (handler != null && closeTask != null) {
            handler.postDelayed(closeTask, 500);
        }
    }

    /**
     * Returns early when the dialog was never shown or has already been finished, so a second
     * caller does not call showOrFallback again.
     */
    private void closeDialog() {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        // Set before anything else so AdmobFailureListener and OpenInterstitialTask, which both check
        // closing, do not start a second close.
        closing = true;
        InterstitialAdManager.LOADING_SPONSORS_MESSAGE.showOrFallback(this);
        if (dialog != null) {
            try {
                Log.d("TAG", "dialog close command");
                scheduleDialogClose();
                Log.d("TAG", "dialog close command ok");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initAds() {
        Log.d("TAG", "adxtest init stuff");
        // load the list from server and preload the icons
        executor.execute(() -> BackgroundDownloader.getIcons(new IconLoadCallback(InterstitialActivity.this)));
        // preload the thumbnails and the customize options
        executor.execute(() -> {
            // Runs on the executor thread after the getIcons job has returned.
            ThumbnailCache.preloadAll();
            CustomizeOptionsProvider.getOptions();
        });
    }

    /**
     * Skipped when the admob_ad_app_id string is empty. An exception from initialize is reported
     * rather than thrown, so onCreate still goes on to show the dialog.
     */
    private void initAdMob() {
        String appId = getString(StringResources.admob_ad_app_id);
        if (!"".equals(appId)) {
            try {
                MobileAds.initialize(AppContext.get(), appId);
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * A dialog is always created and given the action listener, even when it is not shown;
     * isFinishing and the static dialogShown flag decide whether show() is called.
     */
    private void showDialog() {
        dialog = createDialog(this);
        dialog.setListener(this::onDialogAction);
        try {
            if (!isFinishing() && !dialogShown) {
                dialog.show();
                dialogShown = true;
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Called from every onResume. Runnables already posted on the previous handler still run with
     * the objects they were posted with.
     */
    private void setupListeners() {
        handler = new Handler();
        closeTask = new CloseDialogTask(this);
        openTask = new OpenInterstitialTask(this);
        delayedListener = new DelayedListener(openTask, handler);
        admobListener = new AdmobFailureListener(this);
        closedListener = new ClosedListener(this);
        // With ads disabled, adRequested stays false, which leaves onInterstitialTimeout free to
        // schedule the close.
        if (!Prefs.adsDisabled.get()) {
            requestInterstitial();
        }
    }

    /**
     * Mobile Ads is initialised before the dialog is shown and preloading starts after it. The ad
     * request waits for onResume, where the handler and listeners it needs are built.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initAdMob();
        showDialog();
        initAds();
    }

    @Override
    protected void onDestroy() {
        // Ad and reward resources are released only when ads are enabled. The nulled fields turn
        // scheduleDialogClose into a no-op, and a CloseDialogTask still queued finds dialog null
        // and does nothing.
        if (!Prefs.adsDisabled.get()) {
            NativeOpenMediation.mrecFlow.stopAll();
            InterstitialAdManager.SAVING_MESSAGE.release();
            InterstitialAdManager.LOADING_SPONSORS_MESSAGE.release();
            InterstitialAdManager.APPLYING_MESSAGE.release();
            RewardVideoManager.instance.releaseReward(this);
        }
        dialog = null;
        handler = null;
        closeTask = null;
        openTask = null;
        delayedListener = null;
        admobListener = null;
        closedListener = null;
        // Queued jobs still run; then the worker thread ends.
        executor.shutdown();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Released on every pause. The next onResume builds new listeners, but requestInterstitial
        // does not ask again because adRequested or the saved flag is already set.
        InterstitialAdManager.LOADING_SPONSORS_MESSAGE.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        setupListeners();
    }

    /**
     * Schedules the close only when this instance made no request; once an ad has been requested,
     * closing is left to the loaded and failure callbacks.
     */
    public void onInterstitialTimeout() {
        try {
            if (!adRequested) {
                scheduleDialogClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the open interstitial, or the cross-promo shown in its place, has closed.
     */
    public void onInterstitialClosed() {
    }

    /**
     * After CloseDialogTask or onDestroy, dialog is null, so getElapsed throws; the exception is
     * caught here and reported.
     */
    public void onDialogAction() {
        try {
            AnalyticsEvents.trackNothing(dialog.getElapsed());
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }
    }

    /**
     * Public factory used by showDialog; a subclass can override it to return its own
     * LoaderDialog.
     */
    public LoaderDialog createDialog(Context context) {
        return new LoaderDialog(context);
    }

    /**
     * Failures from any provider other than ADMOB are ignored.
     */
    private static class AdmobFailureListener implements InterstitialAdManager.FailureListener {

        private WeakReference<InterstitialActivity> activityRef;

        public AdmobFailureListener(InterstitialActivity interstitialActivity) {
            activityRef = new WeakReference<InterstitialActivity>(interstitialActivity);
        }

        @Override
        public void onFailure(InterstitialAdManager.AdProvider provider) {
            InterstitialActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            if (provider == InterstitialAdManager.AdProvider.ADMOB) {
                // An ADMOB failure sets admobFailed, which later lets OpenInterstitialTask close
                // the dialog for any provider. This callback also closes it immediately unless ads
                // are disabled or a close is already under way.
                activity.admobFailed = true;
                if (!Prefs.adsDisabled.get() && !activity.closing) {
                    activity.closeDialog();
                }
            }
        }
    }

    /**
     * Holds openTask strongly and the handler weakly. Each load overwrites the task's provider and
     * posts the same task after 1000 ms, so two loads within a second run it twice, both times
     * with the later provider.
     */
    private static class DelayedListener implements InterstitialAdManager.LoadedListener {

        private OpenInterstitialTask task;
        private WeakReference<Handler> handlerRef;

        public DelayedListener(OpenInterstitialTask openTask, Handler handler) {
            task = openTask;
            handlerRef = new WeakReference<Handler>(handler);
        }

        @Override
        public void onLoaded(InterstitialAdManager.AdProvider provider) {

            if (task != null) {
                task.setAdType(provider);
            }
            Handler h = handlerRef.get();
            if (h == null) {
                return;
            }
            h.postDelayed(task, 1000);
        }
    }

    /**
     * The fallback, from any provider, is forwarded to onInterstitialClosed while the activity is
     * still reachable.
     */
    private static class ClosedListener implements InterstitialAdManager.FallbackListener {
        private WeakReference<InterstitialActivity> activityRef;

        public ClosedListener(InterstitialActivity interstitialActivity) {
            activityRef = new WeakReference<InterstitialActivity>(interstitialActivity);
        }

        @Override
        public void onFallback(InterstitialAdManager.AdProvider provider) {
            InterstitialActivity activity = activityRef.get();
            if (activity != null) {
                activity.onInterstitialClosed();
            }
        }
    }

    /**
     * Finishes the dialog only if it is still showing, then clears the field so later closeDialog
     * calls return early. Exceptions go to ErrorReporter.
     */
    private static class CloseDialogTask implements Runnable {
        private WeakReference<InterstitialActivity> activityRef;

        public CloseDialogTask(InterstitialActivity interstitialActivity) {
            activityRef = new WeakReference<InterstitialActivity>(interstitialActivity);
        }

        @Override
        public void run() {
            InterstitialActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            try {
                Log.d("TAG", "dialog close try");
                if (activity.dialog != null && activity.dialog.isShowing()) {
                    Log.d("TAG", "dialog close if");
                    activity.dialog.finishLoading();
                    activity.dialog = null;
                }
                Log.d("TAG", "dialog close finish");
            } catch (Exception e) {
                ErrorReporter.report(e);
            }
        }
    }

    /**
     * adType stays null until DelayedListener sets it, and a run before that returns without
     * touching the activity.
     */
    private static class OpenInterstitialTask implements Runnable {
        private InterstitialAdManager.AdProvider adType;
        private WeakReference<InterstitialActivity> activityRef;

        public OpenInterstitialTask(InterstitialActivity interstitialActivity) {
            activityRef = new WeakReference<InterstitialActivity>(interstitialActivity);
        }

        public void setAdType(InterstitialAdManager.AdProvider provider) {
            adType = provider;
        }

        @Override
        public void run() {
            InterstitialActivity activity = activityRef.get();
            if (activity == null || adType == null) {
                return;
            }
            // Marked loaded for every provider, but the dialog is closed only for ADMOB,
            // CROSSPROMO, or after an ADMOB failure has set admobFailed.
            activity.interstitialLoaded = true;
            Log.d("TAG", "interstitial display on open loaded " + adType.name());
            if (adType == InterstitialAdManager.AdProvider.ADMOB
                    || adType == InterstitialAdManager.AdProvider.CROSSPROMO
                    || activity.admobFailed) {
                if (!Prefs.adsDisabled.get() && !activity.closing) {
                    Log.d("TAG", "interstitial display on open " + adType.name());
                    activity.closeDialog();
                }
            }
        }
    }
}
