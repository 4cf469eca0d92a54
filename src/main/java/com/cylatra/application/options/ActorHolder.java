/*
 * Holds one selectable row of the customization list, an image over a background, and binds it
 * from the StepAdapter. bind reads the step's key and the row's offset, then shows the row as
 * selected when that bit is set in the option's integer value; unselected rows are dimmed and
 * lowered. A click stores the offset as the new value and asks the adapter to refresh the old row,
 * the new row and the rows of dependent options. A long click hands the offset to the step's
 * second listener, and subclasses reuse these views with other layouts.
 */
package com.cylatra.application.options;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppContext;
import com.cylatra.application.thumbnail.ThumbnailCache;
import com.cylatra.options.Dependencies;
import com.cylatra.util.BitMaskUtils;
import com.cylatra.wallpaper2.DimenResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.util.ArrayList;
import java.util.List;

public class ActorHolder extends RecyclerView.ViewHolder {

    private ImageView image;
    private ImageView background;

    public static ActorHolder create(final ViewGroup viewGroup) {
        return new ActorHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResources.item_actor, viewGroup, false));
    }

    public ActorHolder(final View itemView) {
        super(itemView);
        image = itemView.findViewById(IdResources.image);
        background = itemView.findViewById(IdResources.background);
    }

    public ImageView getImage() {
        return image;
    }

    public void setSelectedState(final boolean isSelected) {
        image.setSelected(isSelected);
        background.setSelected(isSelected);
    }

    public void setIconAlpha(final float alpha) {
        image.setAlpha(alpha);
    }

    /**
     * Elevation exists only from API 21; on older devices this call does nothing.
     */
    public void setElevationValue(final float elevation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            background.setElevation(elevation);
        }
    }

    /**
     * Both views get the same listener, so a tap on the icon or on the area behind it counts as
     * the same click.
     */
    public void setOnItemClickListener(final View.OnClickListener listener) {
        image.setOnClickListener(listener);
        background.setOnClickListener(listener);
    }

    public void setOnItemLongClickListener(final View.OnLongClickListener listener) {
        image.setOnLongClickListener(listener);
        background.setOnLongClickListener(listener);
    }

    /**
     * The item is found through getAdapterPosition, so this must run when the holder is at a valid
     * position. Listeners are replaced on every bind, so they always capture the current item and
     * offset.
     */
    protected void bind(final StepAdapter adapter) {

        final int position = getAdapterPosition();
        final CardItem item = adapter.getStep(position);
        final int offset = adapter.relativeOffset(item, position);
        final Object value = adapter.options.getValue(item.getKey());
        // A missing or non-Integer value is treated as 0, so the bit test sees an empty mask.
        final int mask = value != null && value instanceof Integer ? (int) value : 0;
        final boolean isOn = BitMaskUtils.isBitSet(mask, offset);

        setSelectedState(isOn);

        // Selected rows get full icon opacity and the selected elevation; other rows drop to 0.54
        // alpha and the normal elevation.
        if (isOn) {
            setIconAlpha(1);
            setElevationValue(AppContext.getContext().getResources().getDimension(DimenResources.elevation_selected));
        } else {
            setIconAlpha(0.54f);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setElevationValue(AppContext.getContext().getResources().getDimension(DimenResources.elevation_normal));
            }
        }

        ThumbnailCache.showThumbnail(item.getKey(), getImage(), offset, adapter.options);

        setOnItemClickListener(v -> {

            AnalyticsEvents.trackCustomizeItemClick(item.getKey());

            final InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

            // Positions of dependent items that must be refreshed as well
            final List<Integer> dependentPositions = new ArrayList<Integer>();

            // Rows to refresh are collected before the value changes. getMode rows start at this
            // step's position, then getStates(name) rows for each dependent name. For example,
            // model offset 10, view type 1 and mode 3 give positions 11, 12 and 13.
            Dependencies dependencies = adapter.options.getDependencies(item.getKey());
            if (dependencies != null) {
                // Cached thumbnails are cleared through ThumbnailCache.clearChildren so that the
                // dependent rows, once refreshed, do not show stale images.
                ThumbnailCache.clearChildren(item.getKey(), adapter.options);
                int start = adapter.model.getOffsetOf(item.getKey()) + item.getViewType();
                for (int i = 0; i < dependencies.getMode(); i++)
                    dependentPositions.add(start + i);
                for (String key : dependencies.getNames()) {
                    start = adapter.model.getOffsetOf(key) + item.getViewType();
                    for (int i = 0; i < adapter.options.getStates(key); i++)
                        dependentPositions.add(start + i);
                }
            }
            // oldIndex stays -1 when no Integer was stored, which makes the first select target
            // newPosition - 1.
            int oldIndex = -1;
            final Object oldValue = adapter.options.getValue(item.getKey());
            if (oldValue != null && oldValue instanceof Integer) {
                oldIndex = (int) oldValue;
            }
            adapter.options.setValue(item.getKey(), offset);
            // A row's adapter position is the key's model offset plus the view type plus the row
            // index. For example, model offset 20, view type 1, old value 2 and new offset 4
            // refresh positions 23 and 25.
            final int newPosition = adapter.model.getOffsetOf(item.getKey()) + item.getViewType();
            adapter.select(oldIndex + newPosition);
            adapter.select(offset + newPosition);

            Log.d("TAG", "items pressed " + oldIndex + " - " + offset + " - " + newPosition);

            for (int i = 0; i < dependentPositions.size(); i++)
                adapter.select(dependentPositions.get(i));

            if (item.getFirstListener() != null) {
                item.getFirstListener().onSelected(offset);
            }
        });

        // Returns true only when a second listener took the long click; otherwise the event is
        // left unhandled.
        setOnItemLongClickListener(v -> {

            getImage().requestFocus();

            CardItem.ItemCallback listener = item.getSecondListener();
            if (listener != null) {
                listener.onSelected(offset);
                return true;
            }
            return false;
        });
    }
}
