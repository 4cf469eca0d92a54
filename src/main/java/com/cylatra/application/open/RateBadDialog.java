/*
 * Shows the low-rating feedback dialog, with email and message fields and a title built from the
 * star count saved in preferences. setupViews inflates the layout, applies the text font and wires
 * the two buttons. The handlers read the listener fields only when clicked, so the chained setters
 * can be called at any time before a tap. Send records an event and hands both inputs and the
 * dialog to the submit listener without closing it. Later records its own event, runs the no
 * listener and dismisses.
 */
package com.cylatra.application.open;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cylatra.application.Fonts;
import com.cylatra.application.Prefs;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.lib.BaseDialog;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

import java.util.Locale;

public class RateBadDialog extends BaseDialog {

    /**
     * These are public, so outside code can reach the input layouts and text fields directly, not
     * only through onSubmit.
     */
    public TextInputLayout mailLayout;
    public TextInputEditText mailEdit;
    public TextInputLayout messageLayout;
    public TextInputEditText messageEdit;
    private TextView titleView;
    private TextView infoView;
    private Button yesButton;
    private Button noButton;

    private FeedbackListener submitListener;
    private View.OnClickListener noListener;

    public RateBadDialog(Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {
        setContentView(LayoutResources.dialog_aso_rate_bad);

        titleView = findViewById(IdResources.text_title);
        infoView = findViewById(IdResources.text_info);
        yesButton = findViewById(IdResources.button_yes);
        noButton = findViewById(IdResources.button_no);

        mailLayout = findViewById(IdResources.input_layout_mail);
        mailEdit = findViewById(IdResources.input_edittext_mail);
        messageLayout = findViewById(IdResources.input_layout_message);
        messageEdit = findViewById(IdResources.input_edittext_message);

        titleView.setTypeface(Fonts.getTextTypeface());
        infoView.setTypeface(Fonts.getTextTypeface());
        yesButton.setTypeface(Fonts.getTextTypeface());
        noButton.setTypeface(Fonts.getTextTypeface());
        mailLayout.setTypeface(Fonts.getTextTypeface());
        messageLayout.setTypeface(Fonts.getTextTypeface());
        mailEdit.setTypeface(Fonts.getTextTypeface());
        messageEdit.setTypeface(Fonts.getTextTypeface());

        // Locale.US fixes the digit format whatever the device locale is. %d needs ratedStars to
        // return an integer type, otherwise format throws.
        titleView.setText(String.format(Locale.US, "Sorry to hear that :(\nYou rated %d stars", Prefs.ratedStars.get()));
        yesButton.setOnClickListener(view -> {
            AnalyticsEvents.trackDgasoRateBadSend();
            if (submitListener != null) {
                // The dialog stays open here. Checking the inputs and closing the dialog are left
                // to the submit listener, which receives the dialog for that.
                submitListener.onSubmit(mailEdit, messageEdit, this);
            }
        });
        noButton.setOnClickListener(view -> {
            AnalyticsEvents.trackDgasoRateBadLater();
            if (noListener != null) {
                noListener.onClick(view);
            }
            // Dismissal comes after the no listener, so that listener still sees the dialog
            // showing.
            dismiss();
        });
    }


    @Override
    public void onBackPressed() {
        // Back is tracked apart from the later button, then the inherited handling runs. The no
        // listener is not called on this path.
        AnalyticsEvents.trackDgasoRateBadBack();
        super.onBackPressed();
    }

    /**
     * Returns this so the setters can be chained after construction.
     */
    public RateBadDialog setSubmitListener(FeedbackListener listener) {
        submitListener = listener;
        return this;
    }

    public RateBadDialog setNoListener(View.OnClickListener noListener) {
        this.noListener = noListener;
        return this;
    }

    public interface FeedbackListener {
        void onSubmit(TextInputEditText mailEdit, TextInputEditText messageEdit, RateBadDialog dialog);
    }

}
