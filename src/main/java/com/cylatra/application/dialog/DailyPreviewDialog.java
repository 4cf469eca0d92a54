/*
 * A confirmation dialog that shows a wallpaper thumbnail and its coin price. The yes button runs
 * an optional confirm listener and then dismisses; the no button only dismisses. setWallpaper
 * works before or after setupViews: before, the value is stored and applied when the views are
 * bound; after, the views are updated directly. Setters return the dialog so calls can be chained.
 */
package com.cylatra.application.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.application.Fonts;
import com.cylatra.wallpaper.WallpaperInfo;
import com.cylatra.lib.BaseDialog;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class DailyPreviewDialog extends BaseDialog {

    private ImageView previewImage;
    private TextView titleView;
    private TextView infoView;

    private Button yesButton;
    private Button noButton;

    /**
     * Optional. When it is null, yes only closes the dialog.
     */
    private View.OnClickListener confirmListener;

    /**
     * Kept so that setupViews can fill the views when setWallpaper was called before they existed.
     */
    private WallpaperInfo wallpaper;

    public DailyPreviewDialog(Activity context) {
        super(context);
    }

    @Override
    protected void setupViews() {
        setContentView(LayoutResources.dialog_daily_preview);

        titleView = findViewById(IdResources.text_title);
        infoView = findViewById(IdResources.text_info);

        previewImage = findViewById(IdResources.image_preview);

        yesButton = findViewById(IdResources.button_yes);
        noButton = findViewById(IdResources.button_no);

        titleView.setTypeface(Fonts.getDefaultTypeface());
        infoView.setTypeface(Fonts.getDefaultTypeface());
        yesButton.setTypeface(Fonts.getDefaultTypeface());
        noButton.setTypeface(Fonts.getDefaultTypeface());

        // The listener runs while the dialog is still showing, and dismiss follows whether or not
        // a listener is set.
        yesButton.setOnClickListener(view -> {
            if(confirmListener != null) {
                confirmListener.onClick(view);
            }
            dismiss();
        });
        noButton.setOnClickListener(view -> {
            dismiss();
        });

        // Applies a wallpaper set before setupViews. The title text stays as the layout defines
        // it.
        if (wallpaper != null) {
            previewImage.setImageBitmap(wallpaper.thumbnail);
            infoView.setText("Buy this wallpaper for " + wallpaper.getCount() + " coins?");
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    public DailyPreviewDialog setOnConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
        return this;
    }

    public DailyPreviewDialog setWallpaper(WallpaperInfo wallpaper) {
        this.wallpaper = wallpaper;
        // The view fields stay null until setupViews has run, so before that only the field is
        // stored.
        if (previewImage != null) {
            previewImage.setImageBitmap(wallpaper.thumbnail);
        }
        if (titleView != null) {
            infoView.setText("Buy this wallpaper for " + wallpaper.getCount() + " coins?");
        }
        return this;
    }
}
