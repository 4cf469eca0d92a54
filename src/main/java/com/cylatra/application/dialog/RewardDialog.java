/*
 * A dialog that offers a video for a reward. The video button calls an optional listener and then
 * dismisses; cancel only dismisses. The message is stored and shown in the title view whether it
 * is set before or after setupViews, and setters return the dialog for chaining.
 */
package com.cylatra.application.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.cylatra.application.Fonts;
import com.cylatra.lib.BaseDialog;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class RewardDialog extends BaseDialog {

    private TextView titleView;

    private Button videoButton;
    private Button cancelButton;

    /**
     * When it is null, the video button just closes the dialog.
     */
    private View.OnClickListener videoClickListener;

    /**
     * Held so that setupViews can show a message set before the views were bound.
     */
    private String message;

    public RewardDialog(Activity context) {
        super(context);
    }

    @Override
    protected void setupViews() {
        setContentView(LayoutResources.dialog_reward);

        titleView = findViewById(IdResources.text_title);

        cancelButton = findViewById(IdResources.button_cancel);
        videoButton = findViewById(IdResources.button_video);

        titleView.setTypeface(Fonts.getDefaultTypeface());
        cancelButton.setTypeface(Fonts.getDefaultTypeface());
        videoButton.setTypeface(Fonts.getDefaultTypeface());

        // The listener runs before dismiss, so it still sees the dialog showing.
        videoButton.setOnClickListener(view -> {
            if(videoClickListener != null) {
                videoClickListener.onClick(view);
            }
            dismiss();
        });
        cancelButton.setOnClickListener(view -> {
            dismiss();
        });

        // Shows a message set before setupViews. Later setMessage calls write to the view
        // directly.
        if(this.titleView != null) {
            titleView.setText(message);
        }
    }



    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public RewardDialog setVideoClickListener(View.OnClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
        return this;
    }

    public RewardDialog setMessage(String message) {
        this.message = message;
        // The view is null until setupViews has run, so an early call only stores the text.
        if (this.titleView != null) {
            this.titleView.setText(message);
        }

        return this;
    }

    public RewardDialog setCancelListener(View.OnClickListener cancelListener) {
        return this;
    }

    public RewardDialog setDialogCancelable(boolean cancelable) {
        return this;
    }
}
