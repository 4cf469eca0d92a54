/*
 * Builds and runs a fixed two-step options flow: the AdMob banner first, then the cross-promo.
 * buildChain links the two nodes, records them in loaders and keeps the banner as activeNode,
 * which runAll then runs with the caller's activity and callback. setBannerVisible forwards to the
 * banner's visibility switch.
 */
package com.cylatra.application.n.h.custom;

import android.app.Activity;
import android.util.Log;

import com.cylatra.application.nativead.AdLoaderGroup;
import com.cylatra.application.nativead.ChainedAdLoader;
import com.cylatra.wallpaper2.StringResourceIds;

import java.lang.ref.WeakReference;

public class CustomOpenMediation extends AdLoaderGroup
{
    private final int resourceId;
    /**
     * The single shared flow, created with the options banner string id when the class loads.
     */
    public static final AdLoaderGroup customOptionsFlow = new CustomOpenMediation(StringResourceIds.admob_ad_banner_mrec_options);


    private final ChainedAdLoader crossPromoNode = new CustomCrossPromo(StringResourceIds.no_id).setDebugName("CROSS_PROMO");
    private final ChainedAdLoader admobBannerNode;
    ChainedAdLoader activeNode;

    private CustomOpenMediation(int bannerResId)
    {
        resourceId = bannerResId;
        // Assigned before buildChain, which links this node.
        admobBannerNode = new CustomAdmobBanner(resourceId).setDebugName("ADMOB_BANNER");

        buildChain();
    }


    public void setBannerVisible( boolean visible)
    {
        // The cast reaches setVisibleEnabled, which is only on CustomAdmobBanner.
        if(admobBannerNode != null && admobBannerNode instanceof CustomAdmobBanner)
        {
            ((CustomAdmobBanner)admobBannerNode).setVisibleEnabled(visible);

        }
    }

    @Override
    public void runAll(WeakReference<Activity> activityWeakReference, ChainedAdLoader.Callback callback)
    {
        // Nothing runs if buildChain has not set activeNode.
        if(activeNode != null)
        {
            activeNode.run(activityWeakReference, callback);
        }
    }

    public void buildChain()
    {
        activeNode = admobBannerNode;
        admobBannerNode.setNext(crossPromoNode);
        crossPromoNode.setNext(null);

        ChainedAdLoader node = activeNode;
        // Call buildChain only once: loaders is never cleared, so a second call finds the
        // cross-promo node already present and throws.
        loaders.add(node);
        // With this fixed chain the loop adds the cross-promo after the banner and stops, because
        // the cross-promo has no next node.
        while (node.next != null)
        {
            if (loaders.contains(node.next))
            {
                throw new RuntimeException("Circular dependency in native open mediation");
            }
            loaders.add(node.next);
            node = node.next;
        }

        Log.d("TAG", "native ad display all " + loaders.toString());

    }
}
