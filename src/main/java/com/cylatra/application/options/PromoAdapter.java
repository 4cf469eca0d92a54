/*
 * Shows a promo list made of a rating row, an ad category header, a more cell, a grid of promoted
 * apps padded to whole rows of five, and a policy row. setModel builds the rows at once without
 * apps, then asks BackgroundDownloader for an icon list. On success it parses the JSON, and on
 * failure it builds the list from bundled string arrays; either path rebuilds the rows.
 * loadedRemote records which path filled promoItems and is passed to each promo cell when it is
 * bound.
 */
package com.cylatra.application.options;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cylatra.R;
import com.cylatra.application.AppContext;
import com.cylatra.application.featured.FeaturedActivity;
import com.cylatra.application.gdpr.GDPRDetailActivity;
import com.cylatra.options.Options;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.wallpaper.BackgroundDownloader;

import java.util.ArrayList;
import java.util.List;

public class PromoAdapter extends OptionsAdapter {

    private List<CrossPromoApp> promoItems;
    private final String packageName;
    /**
     * Starts true and is set by each download callback: true after a remote load, false after the
     * local fallback.
     */
    private boolean loadedRemote = true;

    public PromoAdapter(Context context, Options options) {
        super(context, options);
        this.packageName = AppContext.get().getPackageName();
    }

    private void rebuildItems() {
        // Runs before every rebuild with this app's own package name, since the callbacks replace
        // promoItems with a fresh list.
        CrossPromoApp.removeByLink(promoItems, packageName);
        if (viewTypes == null) {
            viewTypes = new ArrayList<>();
        } else {
            viewTypes.clear();
        }
        // Fixed head: 7 is the rating row, 1 the ad header and 9 the more cell, which is also the
        // first grid cell, so promo cells start at position 3.
        viewTypes.add(7);
        viewTypes.add(1);
        viewTypes.add(9);
        if (promoItems != null) {
            for (int i = 0; i < promoItems.size(); i++) {
                viewTypes.add(8);
            }
            // Pad the last grid row up to five cells
            int spill = (promoItems.size() + 1) % 5;
            if (spill != 0) {
                for (int i = spill; i < 5; i++) {
                    viewTypes.add(8);
                }
            }
        }
        // The policy row closes the list on every rebuild.
        viewTypes.add(10);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 1:
                return CategoryViewHolder.createAd(parent);
            case 7:
                return RatingViewHolder.create(parent);
            case 8:
            case 9:
                return com.cylatra.application.open.MoreViewHolder.create(parent);
            case 10:
                return PolicyViewHolder.create(parent);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void setModel(CardModel model) {
        this.model = model;
        // Rows are built at once so the fixed rows show while the icon download is pending.
        rebuildItems();
        BackgroundDownloader.getIcons(new BackgroundDownloader.ByteCallback() {
            @Override
            public void onLoaded(byte[] bytes) {
                // Decoded with the platform default charset, then parsed by Gson into
                // CrossPromoApp objects.
                String jsonString = new String(bytes);
                promoItems = new Gson().fromJson(jsonString, new TypeToken<List<CrossPromoApp>>() {
                }.getType());
                for (CrossPromoApp item : promoItems) {
                    item.name = item.name + "&referrer=utm_source%3Dicon_apps_server";
                    item.link = item.link + "&referrer=utm_source%3Dicon_apps_server";
                }
                PromoAdapter.this.loadedRemote = true;
                rebuildItems();
            }

            @Override
            public void onFailure() {
                String[] apps = AppContext.get().getResources().getStringArray(R.array.promo_packages);
                String[] icons = AppContext.get().getResources().getStringArray(R.array.promo_icons);
                promoItems = new ArrayList<>();
                // If the array lengths differ, the list stays empty, so spill is 1 and the grid
                // becomes the more cell plus four pad cells.
                if (icons.length == apps.length) {
                    for (int i = 0; i < icons.length; i++) {
                        promoItems.add(new CrossPromoApp(apps[i] + "&referrer=utm_source%3Dicon_apps_local", apps[i] + "&referrer=utm_source%3Dicon_apps_local",
                                icons[i], icons[i]));
                    }
                }
                PromoAdapter.this.loadedRemote = false;
                rebuildItems();
            }
        });
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();

        if (viewTypes == null || pos < 0 || pos >= viewTypes.size() || viewTypes.get(pos) == null) {
            return;
        }

        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bindCategory("Download Our Top Apps");
        } else if (holder instanceof RatingViewHolder) {
            ((RatingViewHolder) holder).bind(contextRef.get());
        } else if (holder instanceof com.cylatra.application.open.MoreViewHolder) {
            // Type 9 opens FeaturedActivity. Type 8 maps position p to promoItems[p - 3], and pad
            // cells past the end of the list bind with a null app.
            if (viewTypes.get(holder.getAdapterPosition()) == 9) {
                ((com.cylatra.application.open.MoreViewHolder) holder).bindMore(v -> contextRef.get().startActivity(new Intent(contextRef.get(), FeaturedActivity.class)));
            } else {
                // The first three rows are header cells
                CrossPromoApp promoApp = holder.getAdapterPosition() - 3 < promoItems.size() ? promoItems.get(holder.getAdapterPosition() - 3) : null;
                ((com.cylatra.application.open.MoreViewHolder) holder).bindPromo(contextRef.get(), loadedRemote, promoApp);
            }
        } else if (holder instanceof PolicyViewHolder) {
            ((PolicyViewHolder) holder).setClickListener(v -> {
                // Tracked before the null check, so the event is logged even when the Context is
                // gone.
                AnalyticsEvents.trackGdprMoreDetailsFromOptions();
                Context context = contextRef.get();
                if (context == null) {
                    return;
                }
                context.startActivity(new Intent(context, GDPRDetailActivity.class));
            });
        }

    }
}
