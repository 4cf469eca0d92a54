/*
 * Fills the custom native-ad layout with one featured app, picked at random from parallel string
 * arrays, as a link of a chained loader. display picks the index on the calling thread, then does
 * all view work in a task run on the UI thread. That task calls start first, fills the icon, title
 * and button, and reports completion through the callback only after the button is wired. The four
 * featured arrays are read at the same index, so each must be at least as long as
 * featured_packages. No path here calls runNext.
 */
package com.cylatra.application.n.h.custom;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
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

final class CustomCrossPromo extends ChainedAdLoader
{
    CustomCrossPromo(int resourceId)
    {
        super(resourceId);
    }

    @Override
    protected void display(WeakReference<Activity> activityWeakReference, ChainedAdLoader.Callback callback)
    {
        try
        {
            Log.d("TAG", "Native ad display Cross customize");
            {
                // The bound is the length of featured_packages, and the same index is used for all
                // four featured arrays below.
                final int index = RandomUtil.nextInt(AppContext.getContext().getResources().getStringArray(ResourceIds.featured_packages).length);

                // The surrounding catch covers only the scheduling. Exceptions thrown inside the
                // lambda happen later on the UI thread and are not caught here.
                activityWeakReference.get().runOnUiThread(() ->
                {
                    Log.d("TAG", "Native ad display Cross customize run ui");
                    // Show the view just like a normal native ad.
                    CrossPromoApp promoApp;
                    // start runs before the checks below, so the impression event fires even when
                    // the method returns early.
                    start();
                    // If the activity is gone, the method returns without calling the callback.
                    if(activityWeakReference.get()== null){
                        Log.d("TAG", "Native ad display Cross customize activity null");
                        return;
                    }
                    else{
                        Log.d("TAG", "Native ad display Cross customize activity is ok");
                    }
                    final View relative = activityWeakReference.get().findViewById(IdResources.layout_ad);
                    Log.d("TAG", "Native ad display Cross customize find relayive");

                    // A missing layout_ad view also ends the method without a callback.
                    if (relative == null) {
                        Log.d("TAG", "Native ad display Cross customize relative is null");

                        return;
                    }
                    Log.d("TAG", "Native ad display Cross customize setting up required stuff");

                    // Both layout_ad and its native_layout_custom child are shown;
                    // CustomHiddenBanner sets the child INVISIBLE before a request.
                    relative.setVisibility(View.VISIBLE);
                    relative.findViewById(IdResources.native_layout_custom).setVisibility(View.VISIBLE);
                    ImageView nativeAdIcon = relative.findViewById(IdResources.native_ad_icon);
                    TextView nativeAdTitle = relative.findViewById(IdResources.native_ad_title);
                    Button nativeAdCallToAction = relative.findViewById(IdResources.native_ad_call_to_action);


                    ((TextView) relative.findViewById(IdResources.text_sponsored)).setText("AD");
                    String promoAppName = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_names)[index];
                    String promoAppLink = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_packages)[index];
                    String promoAppIcon = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_icons)[index];
                    String promoAppPreview = AppContext.getContext().getResources().getStringArray(ResourceIds.featured_images)[index];
                    // The referrer parameter is appended with '&', so each featured_packages entry
                    // must already carry a query string.
                    promoApp = new CrossPromoApp(promoAppName,
                            promoAppLink + "&referrer=utm_source%3Dnative_app_local",
                            promoAppIcon, promoAppPreview);
                    // The icon is looked up by drawable name in this package, and getIdentifier
                    // returns 0 when no drawable has that name.
                    nativeAdIcon.setImageResource(AppContext.getContext().getResources().getIdentifier(promoApp.icon,"drawable",AppContext.getContext().getPackageName()));
                    nativeAdTitle.setText(promoApp.name);
                    // Unlike the open flow's NativeCrossPromo, this variant makes only the button
                    // clickable.
                    AdClickListener adClickListener = new AdClickListener(promoApp.link, activityWeakReference.get(), false, AnalyticsEvents.PromoType.NATIVE);
                    nativeAdCallToAction.setOnClickListener(adClickListener);
                    nativeAdCallToAction.setText("Install");

                    // This is the only path that reports completion.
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
        // Records the same cross-promo impression event that the open flow's NativeCrossPromo
        // uses.
        AnalyticsEvents.trackAdOpenImpCrossPromo();
    }
}
