// Stand-in for the Google Mobile Ads SDK (not the real library): the reward a watched video earns.
// The app grants its own reward, so the item carries nothing.
package com.google.android.gms.ads.reward;

/**
 * Lacks the SDK's getType and getAmount.
 */
public interface RewardItem {
}
