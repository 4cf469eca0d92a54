/*
 * Binds a customization row as a plain button. It loads the thumbnail for the step's key and
 * offset. On click it records analytics, hides the soft keyboard and stores the offset as the
 * key's value. It overrides the base binding without calling it, so it sets no selected state,
 * elevation or long click, and it refreshes no other rows.
 */
package com.cylatra.application.options;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.wallpaper2.LayoutResources;

public class ActorButtonHolder extends ActorHolder {

    public static ActorButtonHolder create(final ViewGroup viewGroup) {
        return new ActorButtonHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResources.item_actor_button, viewGroup, false));
    }

    public ActorButtonHolder(View itemView) {
        super(itemView);
    }

    @Override
    protected void bind(final StepAdapter adapter) {

        final int position = getAdapterPosition();
        final CardItem item = adapter.getStep(position);
        // The adapter's offset is used both as the thumbnail index and as the value stored when
        // the row is clicked.
        final int offset = adapter.relativeOffset(item, position);

        ThumbnailCache.showThumbnail(item.getKey(), getImage(), offset, adapter.options);

        setOnItemClickListener(v -> {
            AnalyticsEvents.trackCustomizeItemClick(item.getKey());
            final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            // Only the option value changes here and no adapter.select call follows, so visible
            // rows keep their current look until they are bound again.
            adapter.options.setValue(item.getKey(), offset);
            if (item.getFirstListener() != null) {
                item.getFirstListener().onSelected(offset);
            }
        });
    }
}
