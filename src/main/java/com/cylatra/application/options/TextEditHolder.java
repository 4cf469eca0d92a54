/*
 * Binds a text-entry row whose typed text is written straight into the options under the step's
 * key. bind shows the stored string and sets the hint, fonts and colors. It then installs a
 * watcher that saves each change, after removing the watcher from the previous bind. Tapping the
 * field records analytics, focuses it and opens the soft keyboard shortly after, and losing focus
 * hides the keyboard.
 */
package com.cylatra.application.options;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.AppContext;
import com.cylatra.application.Fonts;
import com.cylatra.options.Options;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class TextEditHolder extends RecyclerView.ViewHolder {

    public TextInputEditText editText;
    public TextInputLayout inputLayout;
    /** The watcher of the step bound last, removed before the row is bound again. */
    private TextWatcher watcher;

    public static TextEditHolder create(final ViewGroup viewGroup) {
        return new TextEditHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(LayoutResources.item_actor_edittext, viewGroup, false));
    }

    public TextEditHolder(View itemView) {
        super(itemView);
        inputLayout = itemView.findViewById(IdResources.input_layout);
        editText = itemView.findViewById(IdResources.input_edittext);
    }

    public void bind(final Options options, final CardItem item) {

        // The stored value is cast to String, so the key must hold a String or null.
        String data = (String) options.getValue(item.getKey());
        // The old watcher must be detached before setText; otherwise loading this row's text would
        // fire it and overwrite the value of the step the row showed before.
        if (watcher != null) editText.removeTextChangedListener(watcher);
        editText.setText(data);

        // Only these two keys set a hint; any other key keeps the hint left by the layout or by an
        // earlier bind of this recycled row.
        if (item.getKey().equals("yourname_text_v3")) {
            inputLayout.setHint("Add Name");
        } else if (item.getKey().equals("emoji_items_v3")) {
            inputLayout.setHint("Add Emoji");
        }

        inputLayout.setTypeface(Fonts.getTypeface());

        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (v == editText && !hasFocus) {
                InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        });

        int selectedColor = AppContext.getContext().getResources().getColor(ColorResources.edittext_text_color_selected);
        editText.setTextColor(selectedColor);
        editText.setHintTextColor(selectedColor);
        editText.setHighlightColor(selectedColor);
        editText.setTypeface(Fonts.getTypeface());
        editText.addTextChangedListener(watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saves on every change rather than on commit, then requests focus again for the
                // field.
                options.setValue(item.getKey(), s.toString());
                editText.requestFocus();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The keyboard request is posted 100 ms later, after the focus request made just before
        // it.
        editText.setOnClickListener(v -> {
            AnalyticsEvents.trackCustomizeItemClick(item.getKey());
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null)
                editText.postDelayed(() -> imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT), 100);
        });

        editText.setEnabled(true);
        editText.setFocusableInTouchMode(true);
        editText.setInputType(InputType.TYPE_CLASS_TEXT);
    }
}
