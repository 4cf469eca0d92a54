/*
 * Reuses the base holder's binding unchanged and only inflates the item_actor_height layout. That
 * layout must supply the image and background ids that the base constructor looks up.
 */
package com.cylatra.application.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cylatra.wallpaper2.LayoutResources;

public class ActorHeightHolder extends ActorHolder {

    public static ActorHeightHolder create(final ViewGroup viewGroup) {
        return new ActorHeightHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResources.item_actor_height, viewGroup, false));
    }

    public ActorHeightHolder(View itemView) {
        super(itemView);
    }
}
