// Stand-in for the Google Mobile Ads SDK (not the real library): an ad request. The stand-in serves
// the same plain ad whatever the request holds, so the builder keeps nothing.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {

    /** The load failed because the device has no network connection. */
    public static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {

        /**
         * Ignores the id, while the SDK builder records it so that device gets test ads.
         */
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle networkExtras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
