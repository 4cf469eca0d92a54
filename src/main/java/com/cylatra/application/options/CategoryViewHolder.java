/*
 * Row holder for a title and an optional fineprint line, inflated from either the regular layout
 * or the ad layout by its factory methods. bind applies the text and the shared typeface.
 * bindCategory also tints the row and never shows fineprint.
 */
package com.cylatra.application.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.application.Fonts;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class CategoryViewHolder extends RecyclerView.ViewHolder {
    public TextView titleText, fineprintText;

    public CategoryViewHolder(View view) {
        super(view);
        titleText = view.findViewById(IdResources.text_title);
        fineprintText = view.findViewById(IdResources.text_fineprint);
        view.findViewById(IdResources.view_separator);
    }

    /**
     * Returns the same holder type over the ad layout, so bind works only if that layout also
     * holds the title and fineprint views.
     */
    public static RecyclerView.ViewHolder createAd(ViewGroup parent) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.item_actor_category_ad, parent, false));
    }

    public static CategoryViewHolder create(ViewGroup parent) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.item_actor_category, parent, false));
    }

    /**
     * A null fineprint hides the line with GONE, so it takes no space. A non-null value makes it
     * visible again, which matters because recycled holders can come from rows where it was
     * hidden.
     */
    public void bind(String title, String fineprint) {
        titleText.setText(title);
        titleText.setTypeface(Fonts.getTypeface());
        if (fineprint == null) {
            fineprintText.setVisibility(View.GONE);
        } else {
            fineprintText.setVisibility(View.VISIBLE);
            fineprintText.setText(fineprint);
            fineprintText.setTypeface(Fonts.getTypeface());
        }
    }

    /**
     * Category headers get the pale gold background, read from resources through the application
     * context.
     */
    public void bindCategory(String title) {
        itemView.setBackgroundColor(AppContext.get().getResources().getColor(ColorResources.tornado_gold_pale));
        bind(title, null);
    }
}
