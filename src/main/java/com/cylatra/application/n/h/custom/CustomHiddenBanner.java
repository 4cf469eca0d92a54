/*
 * A single shared instance whose prepareFor sets the AdMob banner container and the custom native
 * layout INVISIBLE in the given activity, and whose prepare logs the options request event.
 */
package com.cylatra.application.n.h.custom;

import android.app.Activity;
import android.view.View;

import com.cylatra.application.nativead.NativeAdLoader;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper2.IdResources;

import java.lang.ref.WeakReference;

/**
 * Hides the options ad views before a new ad is requested.
 */
public class CustomHiddenBanner extends NativeAdLoader
{

    /**
     * Created eagerly and never reassigned, so getInstance always returns this same object.
     */
    private static CustomHiddenBanner instance = new CustomHiddenBanner();

    public static CustomHiddenBanner getInstance()
    {
        return instance;
    }

    @Override
    protected void prepareFor(WeakReference<Activity> activityWeakReference)
    {
        // Both views keep their layout space. get() is dereferenced directly, so the activity must
        // still be alive.
        activityWeakReference.get().findViewById(IdResources.native_banner_layout_admob).setVisibility(View.INVISIBLE);
        activityWeakReference.get().findViewById(IdResources.native_layout_custom).setVisibility(View.INVISIBLE);
    }

    @Override
    protected void prepare()
    {
        AnalyticsEvents.trackAdOptionsRequest();
    }



}
