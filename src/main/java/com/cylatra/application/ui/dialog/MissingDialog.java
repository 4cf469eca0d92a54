/*
 * Shows a one-button notice from the dialog_missing layout and sets the app font on its title and
 * button. The button only dismisses the dialog.
 */
package com.cylatra.application.ui.dialog;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.Fonts;
import com.cylatra.lib.BaseDialog;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class MissingDialog extends BaseDialog {

    private TextView titleView;
    private Button yesButton;

    public MissingDialog(final Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {

        setContentView(LayoutResources.dialog_missing);

        titleView = findViewById(IdResources.text_title);
        yesButton = findViewById(IdResources.button_yes);

        titleView.setTypeface(Fonts.getTypeface());
        yesButton.setTypeface(Fonts.getTypeface());

        // No result or listener is reported; closing is the only effect.
        yesButton.setOnClickListener(v -> dismiss());
    }
}
