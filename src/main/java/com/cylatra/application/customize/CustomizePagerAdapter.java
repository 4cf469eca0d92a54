/*
 * Builds one ViewPager page per category: pages for the name and emoji categories get a text field
 * bound to the category's first item, and every page gets a title and a five-column grid of
 * options. The last page's grid uses PromoAdapter, the others StepAdapter, and all read and write
 * the shared Options object. Each grid's adapter and a weak reference to its RecyclerView are
 * appended in instantiateItem order, and refreshPage and resetScroll look them up by that index.
 */
package com.cylatra.application.customize;

import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cylatra.application.AppContext;
import com.cylatra.application.Fonts;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.options.CardItem;
import com.cylatra.application.options.CardModel;
import com.cylatra.application.options.OptionsAdapter;
import com.cylatra.application.options.PromoAdapter;
import com.cylatra.application.options.StepAdapter;
import com.cylatra.options.Options;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;
import com.cylatra.wallpaper2.StringResources;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for pages containing the lists of options to pick.
 */
public class CustomizePagerAdapter extends androidx.viewpager.widget.PagerAdapter {

    /**
     * Grid adapters in the order pages were instantiated; indexed by refreshPage.
     */
    private List<OptionsAdapter> recyclerAdapters = new ArrayList<>();
    /**
     * Weak references, so entries may come back null once a grid is collected.
     */
    private List<WeakReference<RecyclerView>> recyclerViews = new ArrayList<>();
    private List<CardModel> categories;
    private Options preferences;
    /**
     * Held weakly, so instantiateItem returns null after the context is cleared.
     */
    private WeakReference<Context> contextRef;

    public CustomizePagerAdapter(Context context, List<CardModel> categories,
                                 Options preferences) {
        this.contextRef = new WeakReference<>(context);
        this.categories = categories;
        this.preferences = preferences;
    }

    /**
     * Binds the text field to the first item of category `position`, whose stored value must be a
     * String. The category must have at least one item.
     */
    private void setUpInputField(ViewGroup pagerEntry, int position) {
        final TextInputLayout inputLayout = pagerEntry.findViewById(IdResources.input_layout);
        final TextInputEditText edittext = pagerEntry.findViewById(IdResources.input_edittext);
        final CardItem item = categories.get(position).getItem(0);

        // The stored value is cast to String; a value of another type throws ClassCastException
        // here.
        edittext.setText((String) preferences.getValue(item.getKey()));

        // Hint follows the item key; other keys keep the layout's own hint.
        if (item.getKey().equals("yourname_text_v3")) {
            inputLayout.setHint("Add Name");
        } else if (item.getKey().equals("emoji_items_v3")) {
            inputLayout.setHint("Add Emoji");
        }

        inputLayout.setTypeface(Fonts.getTypeface());

        // Losing focus hides the soft keyboard for this field.
        edittext.setOnFocusChangeListener((v, hasFocus) -> {
            if (v == edittext) {
                if (!hasFocus) {
                    InputMethodManager keyboard = (InputMethodManager)
                            edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (keyboard != null) {
                        keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

        final int selectedColor = AppContext.get().getResources().getColor(ColorResources.edittext_text_color_selected);
        edittext.setTextColor(selectedColor);
        edittext.setHintTextColor(selectedColor);
        edittext.setHighlightColor(selectedColor);

        edittext.setTypeface(Fonts.getTypeface());
        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each keystroke writes the whole text straight into the working options, so the
                // value is current when exitWithAd saves.
                preferences.setValue(item.getKey(), s.toString());

                // focus after setting text
                edittext.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // A tap records analytics, focuses the field and requests the keyboard 100 ms later
        // through the view's message queue.
        edittext.setOnClickListener(v -> {
            AnalyticsEvents.trackCustomizeItemClick(item.getKey());
            edittext.requestFocus();

            InputMethodManager keyboard = (InputMethodManager)
                    edittext.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null)
                edittext.postDelayed(() -> keyboard.showSoftInput(edittext, InputMethodManager.SHOW_IMPLICIT), 100);
        });

        edittext.setEnabled(true);
        edittext.setFocusableInTouchMode(true);
        edittext.setInputType(InputType.TYPE_CLASS_TEXT);
    }

    /**
     * Reloads one grid's items; an index outside the stored list or a null entry is ignored.
     */
    public void refreshPage(int position) {
        if (recyclerAdapters != null &&
                position >= 0 &&
                position < recyclerAdapters.size() &&
                recyclerAdapters.get(position) != null) {
            recyclerAdapters.get(position).refresh();
        }
    }

    /**
     * scrollBy(0, 0) moves nothing by itself; the call is skipped when the index is out of range
     * or the grid has been collected.
     */
    public void resetScroll(int index) {
        if (recyclerViews != null &&
                index >= 0 &&
                index < recyclerViews.size() &&
                recyclerViews.get(index) != null) {
            RecyclerView recycler = recyclerViews.get(index).get();
            if (recycler != null) recycler.scrollBy(0,0);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = contextRef.get();
        if (context == null) return null;

        LayoutInflater inflator = LayoutInflater.from(context);

        ViewGroup view;
        final CardModel category = categories.get(position);
        // Text-field pages are chosen by comparing the category title with the name and emoji
        // title strings.
        if (category.getTitle().equals(AppContext.get().getResources().getString(StringResources.card_title_yourname))
                || category.getTitle().equals(AppContext.get().getResources().getString(StringResources.card_title_emoji))) {
            view = (ViewGroup) inflator.inflate(LayoutResources.customize_pager_field, container, false);
            setUpInputField(view, position);
        } else {
            view = (ViewGroup) inflator.inflate(LayoutResources.customize_pager, container, false);
        }


        // The page adds itself to the container, and the returned view is also the page key
        // checked by isViewFromObject.
        container.addView(view);

        TextView title = view.findViewById(IdResources.text_title);
        title.setTypeface(Fonts.getTypeface());
        title.setText(getPageTitle(position));

        RecyclerView optionsGrid =  view.findViewById(IdResources.recycler_content);
        optionsGrid.setHasFixedSize(true); // optimize
        // Touching the grid hides a keyboard opened by the text field.
        optionsGrid.setOnTouchListener(new HideKeyboardOnTouchListener());
        // Five spans per row; GridSpanLookup lets each item claim a number of them.
        GridLayoutManager manager =  new NonScrollingGridLayoutManager(context, 5);
        optionsGrid.setLayoutManager(manager);


        OptionsAdapter optionsAdapter;
        // Only the last category, index getCount()-1, uses PromoAdapter; with 6 categories that is
        // page 5.
        if (position == getCount() - 1)
            optionsAdapter = new PromoAdapter(context, preferences);
        else
            optionsAdapter = new StepAdapter(context, preferences);

        optionsGrid.setAdapter(optionsAdapter);

        optionsAdapter.setModel(categories.get(position));
        optionsAdapter.setRecyclerView(optionsGrid);
        manager.setSpanSizeLookup(new GridSpanLookup(optionsAdapter));

        recyclerAdapters.add(optionsAdapter);
        recyclerViews.add(new WeakReference<>(optionsGrid));

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return categories.get(position).getTitle();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * Returns false so the touch still reaches the grid after the keyboard is hidden.
     */
    private static class HideKeyboardOnTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            InputMethodManager keyboard = (InputMethodManager)
                    v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (keyboard != null)
                keyboard.hideSoftInputFromWindow(v.getWindowToken(), 0);
            return false;
        }
    }

    /**
     * Returning false from requestChildRectangleOnScreen stops the grid from scrolling itself to
     * bring a focused or requesting child into view.
     */
    private static class NonScrollingGridLayoutManager extends GridLayoutManager {
        public NonScrollingGridLayoutManager(Context context, int spanCount) {
            super(context, spanCount);
        }

        @Override
        public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
            return false;
        }
    }

    /**
     * Asks the page's adapter how many of the five spans the item at a position takes; the adapter
     * is held weakly.
     */
    private static class GridSpanLookup extends GridLayoutManager.SpanSizeLookup {

        private WeakReference<OptionsAdapter> adapterRef;

        GridSpanLookup(OptionsAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        @Override
        public int getSpanSize(int position) {
            return adapterRef.get().spanSizeAt(position);
        }
    }
}
