/*
 * Builds an open-ad chain whose order comes from string resources. first_open_native names the
 * head, and the two next_open_native resources name what follows each node. findNode maps the text
 * of a resource to one of the two nodes by exact comparison and returns null for anything else.
 * Two instances exist, differing only in the banner's string id. runAll looks up the head again on
 * each call and runs it.
 */
package com.cylatra.application.n.h.open;

import android.app.Activity;
import android.util.Log;

import com.cylatra.application.AppContext;
import com.cylatra.application.nativead.AdLoaderGroup;
import com.cylatra.application.nativead.ChainedAdLoader;
import com.cylatra.wallpaper2.StringResourceIds;

import java.lang.ref.WeakReference;

public class NativeOpenMediation extends AdLoaderGroup
{
    /**
     * The two flows differ only in the string id handed to their banner node.
     */
    public static final AdLoaderGroup mrecFlow = new NativeOpenMediation(StringResourceIds.admob_ad_banner_mrec);
    public static final AdLoaderGroup mrecApplyImageFlow = new NativeOpenMediation(StringResourceIds.admob_ad_banner_mrec_apply_image);


    private final ChainedAdLoader crossPromoNode = new NativeCrossPromo(StringResourceIds.no_id).setDebugName("CROSS_PROMO");
    private final ChainedAdLoader admobBannerNode;
    private final int resourceId;

    private NativeOpenMediation(int bannerResId)
    {
        resourceId = bannerResId;
        // Assigned before buildChain, which links this node.
        admobBannerNode = new NativeAdmobBanner(resourceId).setDebugName("ADMOB_BANNER");

        buildChain();
    }

    @Override
    public void runAll(WeakReference<Activity> activityWeakReference, ChainedAdLoader.Callback callback)
    {
        // The head is resolved on every call. If its name matches neither node, nothing runs and
        // the callback is never called.
        ChainedAdLoader root = findNode(StringResourceIds.first_open_native);
        if (root != null)
        {
            root.run(activityWeakReference, callback);
        }
    }

    public void buildChain()
    {
        // Example: if next_open_native_admob_banner holds the cross-promo's name, the banner is
        // followed by the cross-promo. A name that matches neither node leaves the banner last.
        admobBannerNode.setNext(findNode(StringResourceIds.next_open_native_admob_banner));
        crossPromoNode.setNext(findNode(StringResourceIds.next_open_native_cross_promo));

        // Collects each node once, starting from the head. Meeting a node twice would loop
        // forever, so it throws instead.
        // A head that names neither node leaves the list empty.
        ChainedAdLoader node = findNode(StringResourceIds.first_open_native);
        if (node != null) loaders.add(node);
        while (node != null && node.next != null)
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

    protected ChainedAdLoader findNode(int id)
    {
        String name = AppContext.getContext().getString(id);

        if (name == null)
            return null;
        // Matching is by exact text, so a resource's value must equal one of the two name strings
        // character for character.
        if (name.equals(AppContext.getContext().getString(StringResourceIds.open_native_admob_banner)))
            return admobBannerNode;
        if (name.equals(AppContext.getContext().getString(StringResourceIds.open_native_cross_promo)))
            return crossPromoNode;
        return null;
    }
}
