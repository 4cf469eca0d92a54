/*
 * Holds the three views of one palette row, the colour block, the info text and the colour-code
 * text, looked up once at inflation so onBindViewHolder can set them directly.
 */
package com.cylatra.application.debug;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.wallpaper2.IdResources;

/**
 * ViewHolder pattern
 */
class SwatchViewHolder extends RecyclerView.ViewHolder {
    View backgroundView;
    TextView infoText;
    TextView colorCodeText;

    public SwatchViewHolder(View itemView) {
        super(itemView);
        backgroundView = itemView.findViewById(IdResources.view_background);
        infoText = itemView.findViewById(IdResources.text_info);
        colorCodeText = itemView.findViewById(IdResources.text_colorcode);
    }
}
