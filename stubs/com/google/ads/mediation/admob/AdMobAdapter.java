// Stand-in for the Google Mobile Ads SDK (not the real library): only the class the app names as
// the key of its AdMob network extras.
package com.google.ads.mediation.admob;

/**
 * Names the AdMob network in AdRequest.Builder.addNetworkExtrasBundle.
 */
public final class AdMobAdapter {
}
