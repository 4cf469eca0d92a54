/*
 * Asks the user to confirm going back, using the dialog_customize_back layout with every text in
 * the app font. The no button acts like the back key. The yes button runs the confirm listener, if
 * one is set, and then dismisses the dialog.
 */
package com.cylatra.application.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.Fonts;
import com.cylatra.lib.BaseDialog;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class ConfirmBackDialog extends BaseDialog {

    private TextView
            titleView,
            infoView;

    private Button
            yesButton,
            noButton;

    /**
     * When this is null, yes only dismisses the dialog.
     */
    private View.OnClickListener confirmListener;

    public ConfirmBackDialog(final Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {

        setContentView(LayoutResources.dialog_customize_back);

        titleView = findViewById(IdResources.text_title);
        infoView = findViewById(IdResources.text_info);
        yesButton = findViewById(IdResources.button_yes);
        noButton = findViewById(IdResources.button_no);

        titleView.setTypeface(Fonts.getTypeface());
        infoView.setTypeface(Fonts.getTypeface());
        yesButton.setTypeface(Fonts.getTypeface());
        noButton.setTypeface(Fonts.getTypeface());

        // Goes through onBackPressed, so the no button behaves exactly like the back key,
        // including any override of it.
        noButton.setOnClickListener(v -> onBackPressed());

        yesButton.setOnClickListener(v -> {
            // The listener runs before dismiss, while the dialog is still showing.
            if (confirmListener != null) confirmListener.onClick(v);
            dismiss();
        });
    }

    /**
     * Returns this for chaining. The listener is read at click time, so it can be set before or
     * after setupViews.
     */
    public ConfirmBackDialog setConfirmListener(final View.OnClickListener listener) {
        confirmListener = listener;
        return this;
    }
}
