/*
 * Inflates and binds one featured-app tile: preview image, icon, title and a "Free Download"
 * label. For server items it reuses bitmaps already held by the CrossPromoApp or requests them by
 * path under /cross_promo/featured/, passing 0 for the icon and 1 for the preview. For local items
 * the icon and preview strings are looked up as drawable names in the app package. Clicks on the
 * preview or the label go to an AdClickListener built from the item's link.
 */
package com.cylatra.application.featured;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.application.Fonts;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.lib.AdClickListener;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class FeaturedViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public ImageView iconView;
    public TextView titleView;
    public TextView callToActionView;

    public FeaturedViewHolder(View view) {
        super(view);
        imageView = view.findViewById(IdResources.featured_img);
        imageView.setBackground(null);
        iconView = view.findViewById(IdResources.featured_icon);
        iconView.setBackground(null);
        titleView = view.findViewById(IdResources.featured_title);
        callToActionView = view.findViewById(IdResources.featured_call_to_action);
    }

    public static FeaturedViewHolder create(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.item_featured, parent, false);
        return new FeaturedViewHolder(view);
    }

    public void bind(Context context, boolean fromServer, CrossPromoApp item) {
        if (fromServer) {
            Bitmap iconBitmap = item.iconBitmap;
            if (iconBitmap == null) {
                // Cleared first so a recycled holder does not keep showing the previous item's
                // icon while the download is pending.
                iconView.setImageBitmap(null);
                BackgroundDownloader.loadImage("/cross_promo/featured/" + item.icon, iconView, item, 0);
            } else {
                iconView.setImageBitmap(iconBitmap);
            }
            Bitmap previewBitmap = item.previewBitmap;
            if (previewBitmap == null) {
                // Cleared for the same reason as the icon above.
                imageView.setImageBitmap(null);
                BackgroundDownloader.loadImage("/cross_promo/featured/" + item.preview, imageView, item, 1);
            } else {
                imageView.setImageBitmap(previewBitmap);
            }
        } else {
            // getIdentifier returns 0 when no drawable has that name, and setImageResource(0)
            // leaves the view without an image.
            int previewRes = AppContext.get().getResources().getIdentifier(item.preview, "drawable", AppContext.get().getPackageName());
            imageView.setImageResource(previewRes);
            int iconRes = AppContext.get().getResources().getIdentifier(item.icon, "drawable", AppContext.get().getPackageName());
            iconView.setImageResource(iconRes);
        }
        titleView.setText(item.name);
        titleView.setTypeface(Fonts.getTypeface());
        callToActionView.setTypeface(Fonts.getTypeface());
        callToActionView.setText("Free Download");
        // A new listener is built on each bind so it carries this item's link and source. The icon
        // view gets no click listener.
        AdClickListener clickListener = new AdClickListener(item.link, context, fromServer, AnalyticsEvents.PromoType.FEATURED);
        imageView.setOnClickListener(clickListener);
        callToActionView.setOnClickListener(clickListener);
    }
}
