// Stand-in for the Google Mobile Ads SDK (not the real library): a banner view. A loaded banner is
// a plain box with the word "Ad".
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public final class AdView extends FrameLayout {

    private AdListener adListener;
    private AdSize adSize;

    public AdView(Context context) {
        super(context);
    }

    /** Used when the banner is declared in a layout. */
    public AdView(Context context, AttributeSet attrs) {
        // Reads no adSize or adUnitId attributes from the layout, unlike the SDK view.
        super(context, attrs);
    }

    /** The stand-in serves the same ad for every unit id. */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    /**
     * Loads even with no ad size or unit id set; the SDK throws IllegalStateException in that
     * case.
     */
    public void loadAd(AdRequest request) {
        StandInAds.load(getContext(), () -> {
            showBox();
            adListener.onAdLoaded();
        }, errorCode -> adListener.onAdFailedToLoad(errorCode));
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * The box fills the view, or takes the ad size when one was set.
     */
    private void showBox() {
        TextView box = new TextView(getContext());
        box.setText("Ad");
        box.setGravity(Gravity.CENTER);
        box.setTextColor(Color.WHITE);
        box.setBackgroundColor(Color.rgb(0x45, 0x5A, 0x64));
        float density = getResources().getDisplayMetrics().density;
        removeAllViews();
        addView(box, adSize == null ? new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
                : new LayoutParams((int) (adSize.width * density), (int) (adSize.height * density), Gravity.CENTER));
    }
}
