// Stand-in for the Google Mobile Ads SDK (not the real library): the callbacks of a banner or an
// interstitial. Each does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    /** @param errorCode an AdRequest.ERROR_CODE_* value */
    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }

    public void onAdImpression() {
    }

    public void onAdLeftApplication() {
    }
}
