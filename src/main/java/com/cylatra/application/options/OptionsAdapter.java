/*
 * Base RecyclerView adapter for the options screens, where each row is one integer in viewTypes.
 * getItemCount, getItemViewType and spanSizeAt all read that list, so a subclass must rebuild it
 * and notify before the screen changes. Subclasses build the rows from a CardModel in setModel and
 * override onCreateViewHolder, falling back here for type 0 category headers.
 */
package com.cylatra.application.options;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.options.Options;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class OptionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held weakly so the adapter does not keep the Context alive; get() can return null once it is
     * collected.
     */
    protected WeakReference<Context> contextRef;
    protected Options options;
    protected ArrayList<Integer> viewTypes = new ArrayList<>();
    protected CardModel model;

    public OptionsAdapter(Context context, Options options) {
        contextRef = new WeakReference<>(context);
        this.options = options;
    }

    @Override
    public int getItemCount() {
        return viewTypes.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return CategoryViewHolder.create(parent);
        }
        return null;
    }

    public OptionsAdapter setRecyclerView(RecyclerView recyclerView) {
        WeakReference<RecyclerView> recyclerViewWeakReference = new WeakReference<>(recyclerView);
        return this;
    }

    // Grid cells take a single span, every other row takes the full width of five spans
    public int spanSizeAt(int position) {
        // Out-of-range positions and null entries fall back to one span instead of throwing.
        if (viewTypes == null || position < 0 || position >= viewTypes.size() || viewTypes.get(position) == null) {
            return 1;
        }
        Integer cellType = viewTypes.get(position);
        // For example, a type 0 header or a type 10 policy row is not listed here, so it gets 5
        // spans and fills its row.
        if (cellType == 3 || cellType == 8 || cellType == 9 || cellType == 5 || cellType == 4 || cellType == 13 || cellType == 14 || cellType == 12) {
            return 1;
        }
        return 5;
    }

    @Override
    public int getItemViewType(int position) {
        // Invalid positions report type 3 instead of throwing.
        if (viewTypes == null || position < 0 || position >= viewTypes.size() || viewTypes.get(position) == null) {
            return 3;
        }
        return viewTypes.get(position);
    }

    public abstract void setModel(CardModel model);

    public void refresh() {
    }
}
