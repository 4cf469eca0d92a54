/*
 * Supplies a holder for the item_actor_null row layout. create inflates that layout without
 * attaching it to the parent and wraps the view in a RatingViewHolder.
 */
package com.cylatra.application.options;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.wallpaper2.LayoutResources;

public class NullActorHolder extends RecyclerView.ViewHolder {

    public static RatingViewHolder create(final ViewGroup viewGroup) {
        return new RatingViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResources.item_actor_null, viewGroup, false));
    }

    protected NullActorHolder() {
        super(null);
    }
}
