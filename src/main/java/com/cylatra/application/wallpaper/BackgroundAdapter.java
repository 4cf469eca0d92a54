/*
 * A grid adapter with one cell per background style. Each bind clears the cell, loads the
 * thumbnail through ThumbnailCache, overlays the effect bitmap when it is enabled and marks the
 * selection. The selection is a static index shared by every adapter instance. A click updates it,
 * runs the listener and redraws the old and new cells.
 */
package com.cylatra.application.wallpaper;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.options.OptionCounts;
import com.cylatra.options.Options;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundViewHolder> {

    private Options prefs;

    private View.OnClickListener clickListener;

    private boolean showEffect;
    private Bitmap effectBitmap;

    /**
     * Static and 0 by default, so the first style starts selected and the choice survives activity
     * recreation within the process.
     */
    private static int selectedIndex;

    public static int getSelectedIndex() {
        return selectedIndex;
    }

    public BackgroundAdapter setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder holder, int position) {

        // Captured at bind time and used both by the click closure and by the selection check.
        int index = holder.getAdapterPosition();

        // Cleared first so that a reused holder does not show its old thumbnail while the new one
        // loads.
        holder.imageView.setImageBitmap(null);

        ThumbnailCache.showThumbnail("background_style_v3", holder.imageView, index, prefs);

        // The activity recycles a replaced effect bitmap after the refresh that drops it, so it is
        // checked before use.
        if(showEffect && effectBitmap != null && !effectBitmap.isRecycled()) {
            holder.decorationView.setImageBitmap(effectBitmap);
        } else {
            holder.decorationView.setImageBitmap(null);
        }

        holder.itemView.setOnClickListener(view -> {
            // Saved so both cells can be redrawn; going from 2 to 5 rebinds 2 and 5. Clicking the
            // cell that is already selected notifies the same position twice.
            int previousSelected = selectedIndex;
            selectedIndex = index;
            if (clickListener != null) {
                // The listener gets a null view and reads the choice through getSelectedIndex.
                clickListener.onClick(null);
            }

            notifyItemChanged(previousSelected);
            notifyItemChanged(selectedIndex);
        });

        holder.bindSelected(index == selectedIndex);
    }

    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        return BackgroundViewHolder.create(viewGroup);
    }

    @Override
    public int getItemCount() {
        // The item count follows the background style count from options.
        return OptionCounts.getBackgroundStyleCount();
    }

    /**
     * Does not notify. The caller must call notifyDataSetChanged for visible cells to change.
     */
    public void setEffect(boolean showEffect, Bitmap effectBitmap) {
        this.showEffect = showEffect;
        this.effectBitmap = effectBitmap;
    }

    public void setPrefs(Options prefs) {
        this.prefs = prefs;
    }
}
