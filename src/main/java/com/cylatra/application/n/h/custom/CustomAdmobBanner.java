/*
 * Loads an adaptive anchored banner from the Google Mobile Ads SDK into the activity's banner
 * container, as one link of a chained loader. display finds the container and posts loadAd onto
 * it. loadAd replaces any earlier AdView, sizes the new one from the container width and starts
 * the request. The listener reports success through the callback and start; on failure it hides
 * the container and calls runNext. The listener and setVisibleEnabled share adLoaded and
 * visibleEnabled, and the container is made visible only when both are true.
 */
package com.cylatra.application.n.h.custom;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.ads.AdMobConfig;
import com.cylatra.application.nativead.ChainedAdLoader;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.StringResourceIds;

import java.lang.ref.WeakReference;

/**
 * Holds one AdView at a time, and display looks up bannerContainer again on each call.
 */
final class CustomAdmobBanner extends ChainedAdLoader
{
    private AdView adView;
    private FrameLayout bannerContainer;
    /**
     * True from a successful load until a failure or stop. loadAd and setVisibleEnabled check it
     * before showing the container.
     */
    private boolean adLoaded =  false;
    /**
     * Defaults to true, so a loaded banner shows unless a caller has already turned it off through
     * setVisibleEnabled.
     */
    private boolean visibleEnabled =  true;

    /**
     * The id goes only to the superclass; loadAd reads its ad unit id from its own string
     * resource.
     */
    CustomAdmobBanner(int resourceId)
    {
        super(resourceId);
    }

    /**
     * The previous banner is destroyed and removed before the new one is added, so the container
     * holds at most one AdView.
     */
    private void loadAd(WeakReference<Activity> activityWeakReference, ChainedAdLoader.Callback callback)
    {
        if (adView != null) adView.destroy();
        // The activity comes from the weak reference, so this needs the activity to still be alive
        // when the posted call runs.
        adView = new AdView(activityWeakReference.get());
        adView.setAdUnitId(AppContext.getContext().getString(StringResourceIds.admob_ad_banner_mrec_options));
        bannerContainer.removeAllViews();
        bannerContainer.addView(adView);
        // On a reload after an earlier success, adLoaded is still true, so the container is shown
        // at once while the new AdView has not loaded yet.
        if(adLoaded && visibleEnabled)
        {
            bannerContainer.setVisibility(View.VISIBLE);
        }

        adView.setAdListener(new AdListener()
        {
            // called when the banner has loaded
            @Override
            public void onAdLoaded()
            {
                // Set before the post, so a setVisibleEnabled(true) call that arrives in the
                // meantime can also reveal the container.
                adLoaded =  true;
                super.onAdLoaded();
                try
                {
                    // visibleEnabled is read when the posted task runs, so a
                    // setVisibleEnabled(false) call made before then keeps the container hidden.
                    bannerContainer.post(() -> {
                        if (bannerContainer != null && visibleEnabled)
                        {

                            try{
                                bannerContainer.setVisibility(View.VISIBLE);

                            }catch (NullPointerException ex)
                            {
                                ex.printStackTrace();
                            }
                        }
                    });
                    // Success is reported before start. If either one throws, the catch reports
                    // the error and calls runNext even though the banner did load.
                    if (callback != null) callback.onComplete();
                    start();

                }
                catch (Exception e)
                {
                    ErrorReporter.report(e);
                    Log.d("TAG", "options native ad options on ad loaded crashed");
                    e.printStackTrace();
                    runNext(activityWeakReference, callback);
                }
                // Runs whether or not the try block failed, so that the container and the
                // ad_unit_recycler view measure again with the new banner height.
                bannerContainer.invalidate();
                bannerContainer.requestLayout();
                View recyclerView =  activityWeakReference.get().findViewById(IdResources.ad_unit_recycler);
                recyclerView.invalidate();
                recyclerView.requestLayout();

            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                // Clearing the flag stops setVisibleEnabled and later reloads from showing an
                // empty container.
                adLoaded =  false;
                super.onAdFailedToLoad(errorCode);
                Log.d("TAG", "options native ad options on ad failed to load");
                try {
                    Log.d("TAG", "options native ad options on ad failed to load set to gone");
                    // INVISIBLE keeps the container's space in the layout, unlike GONE.
                    bannerContainer.setVisibility(View.INVISIBLE);

                }catch (Exception e){
                    ErrorReporter.report(e);
                    Log.d("TAG", "options native ad options on ad failed to load some exception got in the way");
                    e.printStackTrace();
                }
                // Runs after the hide step whether or not that step threw, and passes on the same
                // activity and callback.
                runNext(activityWeakReference, callback);
            }

            @Override
            public void onAdClicked()
            {
                super.onAdClicked();

                // Only clicks are tracked here; onStart tracks impressions.
                AnalyticsEvents.trackAdOptionsClickAmBanner();
            }
        });

        // The size is set just before the request. computeAdSize reads the container width, which
        // is why loadAd runs from a post on the container.
        adView.setAdSize(computeAdSize(activityWeakReference.get()));
        adView.loadAd(AdMobConfig.buildAdRequest().build());
    }


    @Override
    protected void onStart()
    {
        Log.d("TAG", "options native ad options track");

        // Impression event for the options banner. It fires when start is called after a
        // successful load.
        AnalyticsEvents.trackAdOptionsImpAmBanner();
    }

    @Override
    protected void display(WeakReference<Activity> activityWeakReference, ChainedAdLoader.Callback callback)
    {
        Log.d("TAG", "options Native ad display admob banner");
        // The container must be set before loadAd runs, because loadAd and its listener use it
        // throughout.
        bannerContainer = activityWeakReference.get().findViewById(IdResources.native_banner_layout_admob);
        // Posting delays loading until the container's queue runs the task, and by then the
        // container may have a width for computeAdSize.
        bannerContainer.post(() -> {
            loadAd(activityWeakReference,callback);
        });
    }

    public void setVisibleEnabled(boolean visible){
        visibleEnabled = visible;
        // Reveals the container only once a banner has loaded. Passing false does not hide a banner
        // already showing.
        if( visible && adView!=null && adLoaded)
        {
            try{
                bannerContainer.setVisibility(View.VISIBLE);
            }catch (NullPointerException ex)
            {
                ex.printStackTrace();
            }

        }
    }

    @Override
    public void stop()
    {
        super.stop();
        // With the flag cleared, a later loadAd does not show the container until a new banner
        // loads.
        adLoaded = false;
        if (adView != null)
        {
            adView.destroy();
            adView = null;
        }
    }

    private AdSize computeAdSize(Activity activity)
    {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Calculate the width of the ad from the width of the ad container.
        float density = outMetrics.density;
        // Example: a 1080 px wide container at density 3.0 gives a width of 360 dp.
        float adWidthPixels = bannerContainer.getWidth();


        if (adWidthPixels == 0)
        {
            // If the ad hasn't been laid out, default to the full screen width
            adWidthPixels = outMetrics.widthPixels;
        }
        // The cast truncates to whole dp: 1000 px at density 2.625 gives 380.95, so 380.
        int adWidth = (int) (adWidthPixels / density);

        // The SDK picks the banner height for this width and the current orientation.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

}
