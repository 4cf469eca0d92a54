/*
 * One tab of the shop: a RecyclerView grid whose layout manager, listeners and shortage offer come
 * from DailyActivity. Items can arrive before or after the view exists, so the fragment keeps its
 * own list and shares it with the adapter once one is created. Until then, the list waits for
 * onCreateView to pick it up. setActivity and setLayoutManager return the fragment so they can be
 * chained at construction.
 */
package com.cylatra.application.daily;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.wallpaper.WallpaperInfo;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DailyBackgroundFragment extends Fragment {
    private DailyActivity activity;
    private RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private DailyBackgroundAdapter adapter;
    private List<WallpaperInfo> items = new ArrayList<>();

    public DailyBackgroundFragment setActivity(DailyActivity activity) {
        this.activity = activity;
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(LayoutResources.fragment_daily, container, false);
        recyclerView = rootView.findViewById(IdResources.recycler_backgrounds);
        recyclerView.setHasFixedSize(true);

        // The layout manager may have been supplied before the view existed.
        if (layoutManager != null) {
            recyclerView.setLayoutManager(layoutManager);
        }

        // The adapter starts empty; the fragment's list is attached below, so items added before
        // the view existed still show.
        adapter = new DailyBackgroundAdapter(getActivity(), null);
        if(activity != null) {
            activity.setupAdapterCallbacks(adapter);
            // Type 1 is the not-enough-coins reward offer.
            adapter.setClickListener(activity.createPurchaseClickListener("Not Enough Coins :(", 1));
        }
        recyclerView.setAdapter(adapter);
        if(items != null) {
            adapter.setItems(items);
        }
        return rootView;
    }

    /**
     * position selects the merge rule: 0 keeps the list newest first, and 1 appends in arrival
     * order. Any other value is ignored.
     */
    void addItems(List<WallpaperInfo> items, int position) {
        if(position == 0) {
            //sort only when the items are not already in descending order
            int sizeBefore = this.items.size();
            this.items.addAll(items);
            BackgroundSortChecker sortChecker = new BackgroundSortChecker();
            if(adapter != null) {
                adapter.setItems(this.items);
                if(sortChecker.isSortedDescending(this.items)) {
                    // For example, a list of 3.1 and 3.0 plus a new 2.9 stays descending, so only
                    // one row is inserted at index 2. Adding 3.2 instead forces a sort and a full
                    // refresh.
                    adapter.notifyItemRangeInserted(sizeBefore, items.size());
                } else {
                    Collections.sort(this.items, sortChecker);
                    adapter.notifyDataSetChanged();
                }
            } else if(!sortChecker.isSortedDescending(this.items)) {
                // Without a view yet, the list is sorted for onCreateView to pick up.
                Collections.sort(this.items, sortChecker);
            }
        } else if(position == 1) {
            this.items.addAll(items);
            if(adapter != null) {
                adapter.setItems(this.items);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Applied at once if the view exists; otherwise onCreateView applies it.
     */
    public DailyBackgroundFragment setLayoutManager(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        if(recyclerView != null) {
            recyclerView.setLayoutManager(layoutManager);
        }
        return this;
    }
}
