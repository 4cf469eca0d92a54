/*
 * A single shared instance whose prepareFor sets the AdMob banner view and the custom native
 * layout INVISIBLE in the given activity, and whose prepare logs the open request event.
 */
package com.cylatra.application.n.h.open;

import android.app.Activity;
import android.view.View;

import com.cylatra.application.nativead.NativeAdLoader;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper2.IdResources;

import java.lang.ref.WeakReference;

/**
 * Hides the open ad views before a new ad is requested.
 */
public class NativeHiddenBanner extends NativeAdLoader
{

    /**
     * Created eagerly and never reassigned, so getInstance always returns this same object.
     */
    private static NativeHiddenBanner instance = new NativeHiddenBanner();

    public static NativeHiddenBanner getInstance()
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
        AnalyticsEvents.trackAdOpenRequest();
    }


}
