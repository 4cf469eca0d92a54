// Stand-in for the Google Mobile Ads SDK (not the real library): the one rule every stand-in ad
// follows when it loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.function.IntConsumer;

/**
 * A request fills when the device reports an active, connected network, as test ads do, and fails
 * with ERROR_CODE_NETWORK_ERROR when it does not. Results come on the main thread.
 */
final class StandInAds {

    private StandInAds() {
    }

    static void load(Context context, Runnable onLoaded, IntConsumer onFailed) {
        NetworkInfo network = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        boolean connected = network != null && network.isConnected();
        post(() -> {
            if (connected) {
                onLoaded.run();
            } else {
                onFailed.accept(AdRequest.ERROR_CODE_NETWORK_ERROR);
            }
        });
    }

    static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
