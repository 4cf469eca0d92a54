/*
 * Shows the review prompt from dialog_review in the app font and tracks both outcomes. The back
 * key logs a back event before closing. The yes button logs an ok event, runs any confirm listener
 * and dismisses.
 */
package com.cylatra.application.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.Fonts;
import com.cylatra.lib.BaseDialog;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class ReviewDialog extends BaseDialog {

    private TextView titleView;
    private Button yesButton;

    public ReviewDialog(final Context context) {
        super(context);
    }

    @Override
    protected void setupViews() {

        setContentView(LayoutResources.dialog_review);

        titleView = findViewById(IdResources.text_title);
        yesButton = findViewById(IdResources.button_yes);

        titleView.setTypeface(Fonts.getTypeface());
        yesButton.setTypeface(Fonts.getTypeface());

        // Installs the default yes handler, which tracks and dismisses. yesButton is assigned only
        // here, so setConfirmListener works only after setupViews has run.
        setConfirmListener(null);
    }

    @Override
    public void onBackPressed() {
        // The event is tracked before super closes the dialog.
        AnalyticsEvents.trackReviewDialogBack();
        super.onBackPressed();
    }

    /**
     * Each call replaces the button's click handler. Tracking and dismissing always wrap the given
     * listener, which may be null, and a call before setupViews would find yesButton still null.
     */
    public ReviewDialog setConfirmListener(final View.OnClickListener listener) {
        yesButton.setOnClickListener((view) -> {
            AnalyticsEvents.trackReviewDialogOk();
            if (listener != null) listener.onClick(view);
            dismiss();
        });
        return this;
    }
}
