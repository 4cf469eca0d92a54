package com.cylatra.application.ads;

import android.os.Bundle;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.cylatra.application.AppContext;
import com.cylatra.application.Prefs;
import com.cylatra.wallpaper2.ResourceIds;

/**
 * Manages the AdMob Configuration and the AdRequest instantiation.
 */
public class AdMobConfig {

    /**
     * Builds an AdRequest.Builder with this app default AdMob configuration.
     *
     * @return an AdRequest.Builder with this app default AdMob configuration
     */
    public static AdRequest.Builder buildAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        String[] testDeviceIds = AppContext.get().getResources().getStringArray(ResourceIds.admob_test_devices);
        // Each entry of the admob_test_devices array is passed to addTestDevice().
        for (String testDeviceId : testDeviceIds) {
            builder.addTestDevice(testDeviceId);
        }
        Bundle extras = new Bundle();
        // "npa" set to "1" asks AdMob for non-personalized ads, used when the personalized-ads
        // preference is off.
        extras.putString("npa", Prefs.personalizedAds.get() ? "0" : "1");
        builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        // Returns the builder unbuilt so callers can add more before building the request.
        return builder;
    }
}
