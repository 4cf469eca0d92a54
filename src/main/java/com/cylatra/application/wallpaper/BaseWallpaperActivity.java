/*
 * A base activity for the apply-image flow that handles its ads. loadAd requests a hidden native
 * banner, onPause pauses it and resets the applying interstitial, and onResume sets that
 * interstitial's fallback to finish the activity and then shows it.
 */
package com.cylatra.application.wallpaper;

import android.os.Bundle;

import com.cylatra.application.interstitial.InterstitialAdManager;
import com.cylatra.application.n.h.open.NativeHiddenBanner;
import com.cylatra.application.n.h.open.NativeOpenMediation;
import com.cylatra.lib.BaseActivity;

import java.lang.ref.WeakReference;

public class BaseWallpaperActivity extends BaseActivity {

    protected void loadAd() {
        // The activity is passed through a WeakReference.
        NativeHiddenBanner.getInstance().load(new WeakReference<>(this), null, NativeOpenMediation.mrecApplyImageFlow);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        NativeOpenMediation.mrecApplyImageFlow.pause();
        InterstitialAdManager.APPLYING_MESSAGE.resetAd();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on each resume so that the fallback finishes the current instance.
        InterstitialAdManager.APPLYING_MESSAGE.setFallbackListener(interstitialAd -> {
            finish();
        });
        // Runs on every resume, after the fallback has been set.
        InterstitialAdManager.APPLYING_MESSAGE.show(this);
    }
}
