/*
 * Lays out the steps of one CardModel as a flat grid. Each CardItem adds a header row, unless it
 * is a text step, then one cell for each state that OptionStore reports for its key. toStepIndex
 * maps a position back to its step by counting header and text cells, and getStep and header
 * binding rely on it. refresh runs setModel again on the stored model.
 */
package com.cylatra.application.options;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.options.OptionStore;
import com.cylatra.options.Options;

import java.util.ArrayList;

public class StepAdapter extends OptionsAdapter {

    public StepAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    public void setModel(CardModel model) {
        this.model = model;
        // A new list replaces the old one; model must be non-null and every item's key non-null,
        // because equals is called on each key.
        viewTypes = new ArrayList<>();
        for (CardItem item : model.getItems()) {
            String key = item.getKey();
            // Text input steps get no category header
            if (!key.equals("yourname_text_v3") && !key.equals("emoji_items_v3")) {
                viewTypes.add(0);
            }
            // getStates decides how many cells the step shows; zero leaves a header with no cells.
            for (int i = 0; i < OptionStore.getOptions().getStates(key); i++) {
                if (key.equals("yourname_text_v3") || key.equals("emoji_items_v3")) {
                    // The -1 cells also serve as step markers for toStepIndex.
                    viewTypes.add(-1);
                } else if (key.equals("magictouch_sound_v3")) {
                    viewTypes.add(5);
                } else if (key.equals("background_style_v3")) {
                    viewTypes.add(4);
                } else if (key.equals("background_frame_v3")) {
                    viewTypes.add(14);
                } else if (key.equals("background_layers_v3")) {
                    viewTypes.add(13);
                } else if (key.equals("background_add_v3")) {
                    viewTypes.add(12);
                } else {
                    viewTypes.add(3);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 3:
                return ActorHolder.create(parent);
            case 4:
                return ActorHeightHolder.create(parent);
            case 5:
                return ActorTextHolder.create(parent);
            case 6:
                return TextEditHolder.create(parent);
            case 12:
                return ActorButtonHolder.create(parent);
            case 13:
            case 14:
                return ActorHeightHolder.create(parent);
            case -1:
                return NullActorHolder.create(parent);
            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void refresh() {
        // Needs an earlier setModel call, because it reuses the stored model.
        setModel(model);
    }

    /**
     * Refreshes the cell at position, so it binds again with the current value.
     */
    public void select(int position) {
        notifyItemChanged(position);
    }

    public CardItem getStep(int position) {
        return model.getItem(toStepIndex(position));
    }

    // Each step starts with either a category header or a text input cell
    public int toStepIndex(int position) {
        int stepIndex = 0;
        for (int i = 0; i < viewTypes.size() && i < position; i++) {
            if (viewTypes.get(i) == 0 || viewTypes.get(i) == -1) {
                stepIndex++;
            }
        }
        // Example: types [0,3,3,0,3] at position 4 count markers at 0 and 3, giving step 1;
        // position 0 gives -1.
        return stepIndex - 1;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        int pos = holder.getAdapterPosition();

        if (viewTypes == null || pos < 0 || pos >= viewTypes.size() || viewTypes.get(pos) == null) {
            return;
        }

        // A header is counted only at positions after it, so pos + 1 makes getStep include it and
        // return its own step.
        if (holder instanceof CategoryViewHolder) {
            ((CategoryViewHolder) holder).bind(getStep(pos + 1).getTitle(), getStep(pos + 1).getTag());
        } else if (holder instanceof TextEditHolder) {
            ((TextEditHolder) holder).bind(options, getStep(holder.getAdapterPosition()));
        } else if (holder instanceof ActorHolder) {
            ((ActorHolder) holder).bind(this);
        }

    }

    public int relativeOffset(CardItem item, int position) {
        // For example, an offset of 10 from the model, view type 1 and position 13 give 2.
        return position - (model.getOffsetOf(item.getKey()) + item.getViewType());
    }
}
