/*
 * Shared lifecycle and exit handling for the customize screens: each resume shows the
 * InterstitialAdManager saving message with finish as its fallback listener, each pause releases
 * it, and exitWithAd saves the working preferences before leaving directly or through that
 * message.
 */
package com.cylatra.application.customize;

import com.cylatra.application.Prefs;
import com.cylatra.application.interstitial.InterstitialAdManager;
import com.cylatra.application.n.h.custom.CustomHiddenBanner;
import com.cylatra.application.n.h.custom.CustomOpenMediation;
import com.cylatra.options.OptionStore;
import com.cylatra.options.Options;
import com.cylatra.wallpaper2.FeatureFlags;

import java.lang.ref.WeakReference;

/**
 * Contains common functions of the customize screens.
 */
public abstract class CustomizeBaseActivity extends BasePhotoActivity {
    /**
     * Working copy of options edited on the screen; the subclass assigns it and exitWithAd saves
     * it.
     */
    protected Options preferences;

    @Override
    protected void onPause() {
        InterstitialAdManager.SAVING_MESSAGE.release();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        InterstitialAdManager.SAVING_MESSAGE.setFallbackListener(closed -> finish());
        InterstitialAdManager.SAVING_MESSAGE.show(this);
    }

    protected void registerWithAds() {
        CustomHiddenBanner.getInstance().load(new WeakReference<>(this), null, CustomOpenMediation.customOptionsFlow);
    }

    /**Save preferences and exit the activity. Display an interstitial ad when possible. */
    protected void exitWithAd() {
        // Preferences are saved on both paths; test builds or removed ads leave through the
        // default back action, otherwise the saving message is shown or its fallback used.
        if (getResources().getBoolean(FeatureFlags.is_test) || Prefs.adsRemoved.get()) {
            OptionStore.saveOptions(preferences);
            super.onBackPressed();
        }
        else {
            OptionStore.saveOptions(preferences);
            InterstitialAdManager.SAVING_MESSAGE.showOrFallback(this);
        }
    }
}
