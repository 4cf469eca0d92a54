/*
 * Holds the four image views of one background grid cell: thumbnail, effect overlay, selection
 * marker and foreground shade. create inflates the cell layout, and bindSelected shows or hides
 * the selected look through the marker's state, the shade's alpha and the cell's elevation.
 */
package com.cylatra.application.wallpaper;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.res.DimenResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class BackgroundViewHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public ImageView foregroundView;

    public ImageView decorationView;
    public ImageView selectedView;

    public BackgroundViewHolder(View itemView) {
        super(itemView);

        imageView = itemView.findViewById(IdResources.image);
        decorationView = itemView.findViewById(IdResources.decoration);

        selectedView = itemView.findViewById(IdResources.selected);
        foregroundView = itemView.findViewById(IdResources.foreground);
    }

    public static BackgroundViewHolder create(ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the item view itself.
        return new BackgroundViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.item_choice_static_background, parent, false));
    }

    public void bindSelected(boolean isSelected) {

        // Sets the marker's selected state, so its drawable state follows the choice.
        selectedView.setSelected(isSelected);

        if(isSelected) {
            // At 0.54 the shade dims the selected cell, and at 0 below it is invisible.
            foregroundView.setAlpha(0.54f);
            // Elevation exists only from API 21, so older devices show only the shade and the
            // marker.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setElevation(AppContext.get().getResources().getDimension(DimenResources.elevation_selected));
            }
        } else {
            foregroundView.setAlpha(0f);
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                itemView.setElevation(AppContext.get().getResources().getDimension(DimenResources.elevation_normal));
            }
        }
    }
}
