/*
 * Shows a randomly chosen featured app in the open screen's native-ad layout, as a link of a
 * chained loader. The index is bounded by the length of featured_packages and is applied to the
 * parallel name, package, icon and image arrays. On the UI thread the task calls start, shows
 * ad_unit_main with its custom layout and image, and sets the preview, icon, title and button
 * text. The image and the button share one click listener. The callback hears of completion only
 * when ad_unit_main exists.
 */
package com.cylatra.application.n.h.open;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cylatra.application.AppContext;
import com.cylatra.application.nativead.ChainedAdLoader;
import com.cylatra.lib.AdClickListener;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.util.RandomUtil;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.ResourceIds;

import java.lang.ref.WeakReference;

final class NativeCrossPromo extends ChainedAdLoader
{
    NativeCrossPromo(int resourceId)
    {
        super(resourceId);
    }

    @Override
    protected void display(WeakReference<Activity> activityWeakReference, ChainedAdLoader.Callback callback)
    {
        try
        {
            Log.d("TAG", "Native ad display Cross");
            {
                // The same index is used for all four featured arrays below.
                final int index = RandomUtil.nextInt(AppContext.getContext().getResources().getStringArray(ResourceIds.featured_packages).length);

                // The surrounding catch covers only the scheduling; exceptions thrown inside the
                // lambda are not caught here.
                activityWeakReference.get().runOnUiThread(() ->
                {
                    // Show the view just like a normal native ad.
                    CrossPromoApp promoApp;
                    // start runs first, so the impression event fires even when ad_unit_main is
                    // missing.
                    start();
                    final RelativeLayout layout = activityWeakReference.get().findViewById(IdResources.ad_unit_main);
                    // Without ad_unit_main the method ends and the callback is never called.
                    if (layout == null) return;
                    layout.setVisibility(View.VISIBLE);
                    layout.findViewById(IdResources.native_layout_custom).setVisibility(View.VISIBLE);


                    layout.findViewById(IdResources.native_ad_image).setVisibility(View.VISIBLE);
                    ImageView nativeAdIcon = layout.findViewById(IdResources.native_ad_icon);
                    TextView nativeAdTitle = layout.findViewById(IdResources.native_ad_title);
                    Button nativeAdCallToAction = layout.findViewById(IdResources.native_ad_call_to_action);
                    ImageView nativeAdMedia = layout.findViewById(IdResources.native_ad_image);


                    ((TextView) layout.findViewById(IdResources.text_sponsored)).setText("AD");
                    String promoAppName = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_names)[index];
                    String promoAppLink = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_packages)[index];
                    String promoAppIcon = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_icons)[index];
                    String promoAppPreview = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_images)[index];
                    // The referrer parameter is appended with '&', so each featured_packages entry
                    // must already carry a query string.
                    promoApp = new CrossPromoApp(promoAppName,
                            promoAppLink + "&referrer=utm_source%3Dnative_app_local",
                            promoAppIcon, promoAppPreview);
                    // The preview is looked up by drawable name, and getIdentifier returns 0 when
                    // no drawable has that name.
                    nativeAdMedia.setImageResource(AppContext.getContext().getResources().getIdentifier(promoApp.preview,"drawable",AppContext.getContext().getPackageName()));
                    nativeAdIcon.setImageResource(AppContext.getContext().getResources().getIdentifier(promoApp.icon,"drawable",AppContext.getContext().getPackageName()));
                    nativeAdTitle.setText(promoApp.name);
                    AdClickListener adClickListener = new AdClickListener(promoApp.link, activityWeakReference.get(), false, AnalyticsEvents.PromoType.NATIVE);
                    // One listener serves both the image and the button, so a tap on either one
                    // opens the same link.
                    nativeAdMedia.setOnClickListener(adClickListener);
                    nativeAdCallToAction.setOnClickListener(adClickListener);
                    nativeAdCallToAction.setText("Install");

                    if (callback != null) callback.onComplete();
                });

            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    protected void onStart()
    {
        // Records the same cross-promo impression event as CustomCrossPromo.
        AnalyticsEvents.trackAdOpenImpCrossPromo();
    }
}
