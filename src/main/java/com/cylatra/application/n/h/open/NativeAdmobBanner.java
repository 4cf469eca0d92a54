/*
 * Runs an AdMob banner that is declared in the activity's layout, as one link of the open-ad
 * chain. display looks up the ad_unit_main layout and the AdView, attaches a listener and requests
 * an ad. On load the listener shows both views, reports completion, calls start and counts the
 * impression in Prefs. On failure it calls runNext. stop destroys the AdView and drops the
 * reference.
 */
package com.cylatra.application.n.h.open;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Prefs;
import com.cylatra.application.ads.AdMobConfig;
import com.cylatra.application.nativead.ChainedAdLoader;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper2.IdResources;

import java.lang.ref.WeakReference;

final class NativeAdmobBanner extends ChainedAdLoader
{
    private AdView adView;

    NativeAdmobBanner(int resourceId)
    {
        super(resourceId);
    }

    @Override
    protected void onStart()
    {
        AnalyticsEvents.trackAdOpenImpAmBanner();
    }

    @Override
    protected void display(WeakReference<Activity> activityWeakReference, ChainedAdLoader.Callback callback)
    {

        Log.d("TAG", "Native ad display admob banner");
        // layout may be null; the listener checks it before use.
        final RelativeLayout layout = activityWeakReference.get().findViewById(IdResources.ad_unit_main);

        // The AdView comes from the layout, so its size and ad unit are whatever the layout
        // defines.
        adView = activityWeakReference.get().findViewById(IdResources.native_banner_layout_admob);

        adView.setAdListener(new AdListener()
        {
            // called when the banner has loaded
            @Override
            public void onAdLoaded()
            {
                super.onAdLoaded();
                Log.d("TAG", "native ad admob banner on ad loaded");
                try
                {
                    if (layout != null) layout.setVisibility(View.VISIBLE);
                    if (adView != null) adView.setVisibility(View.VISIBLE);

                    // The order is callback, start, then the counter. If any of them throws, the
                    // catch reports the error and calls runNext.
                    if (callback != null) callback.onComplete();
                    start();

                    // Read, add one and store back, so a stored count of 4 becomes 5.
                    Prefs.adImpressions.set(Prefs.adImpressions.get() + 1);
                }
                catch (Exception e)
                {
                    ErrorReporter.report(e);
                    e.printStackTrace();
                    runNext(activityWeakReference, callback);
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode)
            {
                super.onAdFailedToLoad(errorCode);
                Log.d("TAG", "ad failed to load with " + errorCode);
                // This listener hides no view on failure; it only hands over through runNext.
                runNext(activityWeakReference, callback);
            }

            @Override
            public void onAdClicked()
            {
                super.onAdClicked();
                AnalyticsEvents.trackAdOpenClickAmBanner();
            }
        });

        adView.loadAd(AdMobConfig.buildAdRequest().build());

    }


    @Override
    public void stop()
    {
        super.stop();
        if (adView != null)
        {
            // With the field nulled, a late onAdLoaded skips the adView.setVisibility call.
            adView.destroy();
            adView = null;
        }
    }
}
