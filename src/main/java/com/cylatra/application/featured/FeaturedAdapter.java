package com.cylatra.application.featured;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.wallpaper2.ResourceIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for the list of featured apps.
 */
public class FeaturedAdapter extends RecyclerView.Adapter<FeaturedViewHolder> {

    private final String packageName;
    /**
     * The list of apps.
     */
    private List<CrossPromoApp> items;
    /**
     * The activity passed to the click listeners.
     */
    private Activity activity;
    /**
     * True if the items list is provided from server (the image path is a network
     * URL), false if we use local list of apps (the image path is a name of android
     * resource).
     */
    private boolean fromServer = true;

    /**
     * Constructor.
     *
     * @param activity_ the activity.
     * @param items_ the list of apps, or null to use the local list.
     */
    public FeaturedAdapter(Activity activity_, List<CrossPromoApp> items_) {
        activity = activity_;
        packageName = activity.getPackageName();
        // Local list comes from four string arrays read in parallel by index.
        if (items_ == null) {
            // get the local apps
            String[] names = AppContext.get().getResources().getStringArray(ResourceIds.featured_names);
            String[] packages = AppContext.get().getResources().getStringArray(ResourceIds.featured_packages);
            String[] icons = AppContext.get().getResources().getStringArray(ResourceIds.featured_icons);
            String[] images = AppContext.get().getResources().getStringArray(ResourceIds.featured_images);
            items = new ArrayList<>();
            for (int idx = 0; idx < names.length; idx++) {
                // The length check does not depend on idx. If any of the four arrays differs in
                // length, every index is skipped and the local list ends up empty.
                if (icons.length != packages.length
                        || names.length != images.length
                        || icons.length != names.length) {
                    continue;
                }
                // Local and server links get different utm_source referrer suffixes, so clicks can
                // be told apart by origin.
                CrossPromoApp item = new CrossPromoApp(names[idx], packages[idx] + "&referrer=utm_source%3Dfeatured_apps_local", icons[idx], images[idx]);
                items.add(item);
            }
            fromServer = false;
        } else {
            items = items_;
            // Changes each passed-in item's link in place, so the caller's objects carry the
            // server suffix afterwards.
            for (CrossPromoApp item : items) {
                item.link = item.link + "&referrer=utm_source%3Dfeatured_apps_server";
            }
            fromServer = true;
        }
        // Runs after the suffixes are appended, so it sees the suffixed links, with this app's own
        // package name.
        CrossPromoApp.removeByLink(items, packageName);
    }

    @Override
    public void onBindViewHolder(FeaturedViewHolder holder, int position) {
        // fromServer tells the holder whether icon and preview are server paths or drawable names.
        holder.bind(activity, fromServer, items.get(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return items == null
                ? 0
                : items.size();
    }

    @Override
    public FeaturedViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return FeaturedViewHolder.create(parent);
    }
}
