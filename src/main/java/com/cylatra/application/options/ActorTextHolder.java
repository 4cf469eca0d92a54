/*
 * Extends the selectable row with a text label. bind first runs the base binding for image,
 * selection state and listeners. It then sets the label to the app font and to the text that
 * ThumbnailCache gives for the step's key and offset.
 */
package com.cylatra.application.options;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cylatra.application.Fonts;
import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class ActorTextHolder extends ActorHolder {

    public TextView label;

    public static ActorTextHolder create(final ViewGroup viewGroup) {

        return new ActorTextHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResources.item_actor_withtext, viewGroup, false));
    }

    public ActorTextHolder(View itemView) {
        super(itemView);
        label = itemView.findViewById(IdResources.text);
    }

    @Override
    protected void bind(final StepAdapter adapter) {

        super.bind(adapter);

        // Position, item and offset are recomputed the same way as in the base bind, so the label
        // matches the image shown.
        final int position = getAdapterPosition();
        final CardItem item = adapter.getStep(position);
        final int offset = adapter.relativeOffset(item, position);

        label.setTypeface(Fonts.getTypeface());
        label.setText(ThumbnailCache.getLabel(item.getKey(), offset));
    }
}
