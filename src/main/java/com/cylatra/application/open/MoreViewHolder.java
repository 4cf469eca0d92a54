/*
 * Binds one RecyclerView item that holds a main image and an accent-tinted download icon, either
 * as a fixed "more" tile or as a cross-promotion tile. create inflates the item layout, and the
 * constructor looks up both images, tints the download icon and sets its drawable. Both bind
 * methods paint the same background color and then set the images, their visibility and one click
 * listener shared by both images. Each bind sets visibility explicitly because a recycled holder
 * may carry another item's state.
 */
package com.cylatra.application.open;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.wallpaper.BackgroundDownloader;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.lib.AdClickListener;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.DrawableIds;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class MoreViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;
    public ImageView downloadView;

    public MoreViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(IdResources.image);
        // Clears the layout's background so only the bound image shows in this view.
        imageView.setBackground(null);
        downloadView = itemView.findViewById(IdResources.image_download);
        // SRC_IN replaces the icon's colors with the accent color and keeps the icon's shape
        // through its alpha.
        PorterDuffColorFilter filter = new PorterDuffColorFilter(AppContext.get().getResources().getColor(ColorResources.colorAccent), PorterDuff.Mode.SRC_IN);
        downloadView.setColorFilter(filter);
        downloadView.setImageResource(DrawableIds.ic_download);
    }

    public static MoreViewHolder create(ViewGroup parent) {
        return new MoreViewHolder(
                LayoutInflater
                        .from(parent.getContext())
                        .inflate(LayoutResources.item_more, parent, false)
        );
    }

    private void showMore(View.OnClickListener listener) {
        downloadView.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(DrawableIds.ic_more);
        imageView.setOnClickListener(listener);
        downloadView.setOnClickListener(listener);
    }

    public void bindMore(View.OnClickListener listener) {
        itemView.setBackgroundColor(AppContext.get().getResources().getColor(ColorResources.tornado_gold_pale));
        showMore(listener);
    }

    public void bindPromo(Context context, boolean useBitmap, CrossPromoApp promo) {
        itemView.setBackgroundColor(AppContext.get().getResources().getColor(ColorResources.tornado_gold_pale));
        // A null promo hides both images and leaves an empty tile showing only the background
        // color. Views that are GONE receive no taps.
        if (promo == null) {
            downloadView.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            downloadView.setVisibility(View.VISIBLE);
            if (useBitmap) {
                // With no cached bitmap the image is cleared first, so a recycled row does not
                // keep showing the previous icon while the loader fetches the path built from the
                // icon name.
                if (promo.iconBitmap == null) {
                    imageView.setImageBitmap(null);
                    BackgroundDownloader.loadImage("/cross_promo/icon/" + promo.icon, imageView, promo, 0);
                } else {
                    imageView.setImageBitmap(promo.iconBitmap);
                }
            } else {
                // Here the icon name is looked up as a bundled drawable. getIdentifier returns 0
                // when no drawable of that name exists.
                int id = AppContext.get().getResources().getIdentifier(promo.icon, "drawable", AppContext.get().getPackageName());

                imageView.setImageResource(id);
            }

            // One listener instance serves both images, so a tap on either opens the promo link
            // and is tagged as an icon-pager promo.
            AdClickListener listener = new AdClickListener(promo.link, context, useBitmap, AnalyticsEvents.PromoType.ICON_PAGER);
            imageView.setOnClickListener(listener);
            downloadView.setOnClickListener(listener);
            downloadView.setImageResource(DrawableIds.ic_download);
        }
    }
}
