// Stand-in for the Google Mobile Ads SDK (not the real library): a full-screen ad. Showing it
// reports it opened and then closed.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    private final Context context;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** The stand-in serves the same ad for every unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Needs no unit id; the SDK throws IllegalStateException when the id is unset.
     */
    public void loadAd(AdRequest request) {
        StandInAds.load(context, () -> {
            loaded = true;
            adListener.onAdLoaded();
        }, errorCode -> adListener.onAdFailedToLoad(errorCode));
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** An ad shows once; before it has loaded this does nothing. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        StandInAds.post(() -> {
            adListener.onAdOpened();
            adListener.onAdClosed();
        });
    }
}
