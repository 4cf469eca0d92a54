/*
 * Shows the positive-rating dialog, titled with the star count from preferences, with two buttons
 * and three optional callbacks. setupViews inflates the layout, applies the text font and wires
 * each button to run its listener, if one is set, and then dismiss. Back calls the dismiss
 * listener with a null view before the inherited back handling, so that listener must not use its
 * argument.
 */
package com.cylatra.application.open;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.Fonts;
import com.cylatra.application.Prefs;
import com.cylatra.lib.BaseDialog;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.util.Locale;

public class RateGoodDialog extends BaseDialog {

    private TextView titleView;
    private TextView infoView;
    private Button yesButton;
    private Button noButton;
    private View.OnClickListener yesListener;
    private View.OnClickListener noListener;
    private View.OnClickListener dismissListener;

    public RateGoodDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {
        setContentView(LayoutResources.dialog_aso_rate_good);

        titleView = findViewById(IdResources.text_title);
        infoView = findViewById(IdResources.text_info);
        yesButton = findViewById(IdResources.button_yes);
        noButton = findViewById(IdResources.button_no);

        titleView.setTypeface(Fonts.getTextTypeface());
        infoView.setTypeface(Fonts.getTextTypeface());
        yesButton.setTypeface(Fonts.getTextTypeface());
        noButton.setTypeface(Fonts.getTextTypeface());

        // Locale.US and %d expect an integer star count in preferences; any other type makes
        // format throw.
        titleView.setText(String.format(Locale.US, "You are our most valued user! You rated %d stars!", Prefs.ratedStars.get()));
        yesButton.setOnClickListener(v -> {
            if (yesListener != null) {
                yesListener.onClick(v);
            }
            // Dismissal follows the callback and happens even when no listener is set.
            dismiss();
        });
        noButton.setOnClickListener(v -> {
            if (noListener != null) {
                noListener.onClick(v);
            }
            dismiss();
        });
    }

    /**
     * The listener is read at click time, so setting it after the dialog is shown still takes
     * effect.
     */
    public RateGoodDialog setYesListener(View.OnClickListener yesListener) {
        this.yesListener = yesListener;
        return this;
    }

    @Override
    public void onBackPressed() {
        if (dismissListener != null) {
            // No view is involved in a back press, so null is passed.
            dismissListener.onClick(null);
        }
        super.onBackPressed();
    }

    public RateGoodDialog setNoListener(View.OnClickListener noListener) {
        this.noListener = noListener;
        return this;
    }

    public RateGoodDialog setDismissListener(View.OnClickListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }
}
