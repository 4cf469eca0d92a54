/*
 * Holds the views of one daily-background grid cell: the preview image, the cell background, the
 * buy or use button, the price with its extra icon, and the download count with its icon. Each is
 * looked up by id once, when the holder is created, so every bind can set them without searching
 * the layout again.
 */
package com.cylatra.application.daily;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.wallpaper2.IdResources;

public class BackgroundViewHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;
    public View backgroundView;
    public TextView downloadButton;
    public TextView costText;
    public ImageView extraImage;
    public TextView downloadsText;
    public ImageView downloadsImage;

    public BackgroundViewHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(IdResources.image);
        backgroundView = itemView.findViewById(IdResources.view_background);
        downloadButton = itemView.findViewById(IdResources.background_download);
        costText = itemView.findViewById(IdResources.background_cost);
        extraImage = itemView.findViewById(IdResources.background_extra);
        downloadsText = itemView.findViewById(IdResources.text_downloads);
        downloadsImage = itemView.findViewById(IdResources.image_downloads);
    }
}
