/*
 * Shows a full-screen promotional dialog for one app picked at random from four parallel
 * string-array resources: names, package names, icon drawable names and preview drawable names.
 * The constructor does all the work: it picks one index, loads that entry's preview, icon and
 * title into the layout, and wires the two buttons. The install button hands the built link to
 * AdClickListener, and the close button goes through dismissAfterDelay. A DismissListener
 * registered with setDismissListener is told about closes from the close button or the back key.
 */
package com.cylatra.application.interstitial;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Fonts;
import com.cylatra.util.RandomUtil;
import com.cylatra.lib.AdClickListener;
import com.cylatra.wallpaper.CrossPromoApp;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;
import com.cylatra.wallpaper2.ResourceIds;
import com.cylatra.wallpaper2.StyleResources;

public class CrossPromoDialog extends Dialog {
    /**
     * Only dismissAfterDelay and onBackPressed call this, so a dismiss() made from elsewhere does
     * not reach it.
     */
    public interface DismissListener {
        void onDismiss();
    }

    private Context context;
    private ImageView closeButton;
    private Button ctaButton;
    private TextView titleView;
    private ImageView previewImage;
    private ImageView iconImage;
    private DismissListener dismissListener;

    public CrossPromoDialog(Context context) {
        super(context, StyleResources.AppTheme);
        this.context = context;
        setContentView(LayoutResources.activity_crosspromo_interstitial);

        // The same index i reads all four featured arrays, so entry i in each must describe the
        // same app, and the other three arrays need at least as many entries as featured_packages.
        int max = context.getResources().getStringArray(ResourceIds.featured_packages).length;
        int i = RandomUtil.nextInt(max);


        titleView = findViewById(IdResources.text_title);
        ctaButton = findViewById(IdResources.button_cta);
        previewImage = findViewById(IdResources.image_preview);
        closeButton = findViewById(IdResources.button_close);
        iconImage = findViewById(IdResources.image_icon);





        TextView sponsoredText = findViewById(IdResources.text_sponsored);
        sponsoredText.setText("AD");
        String name = context.getResources().getStringArray(ResourceIds.featured_names)[i];
        String packageName = context.getResources().getStringArray(ResourceIds.featured_packages)[i];
        String iconName = context.getResources().getStringArray(ResourceIds.featured_icons)[i];
        String imageName = context.getResources().getStringArray(ResourceIds.featured_images)[i];

        // The referrer text is appended as-is, so for a package "a.b" the second constructor
        // argument becomes "a.b" followed directly by this string; the install button later reads
        // crossPromoApp.link.
        String referrer = "&referrer=utm_source%3Dinterstitial_app_local";
       CrossPromoApp crossPromoApp =  new CrossPromoApp(name, packageName + referrer, iconName, imageName);
       //preview & icon are names of drawable resources
        previewImage.setImageResource(context.getResources().getIdentifier(crossPromoApp.preview,"drawable", context.getPackageName()));

        // getIdentifier returns 0 when no drawable with that name exists in this package.
        iconImage.setImageResource(context.getResources().getIdentifier(crossPromoApp.icon,"drawable", context.getPackageName()));

        titleView.setText(crossPromoApp.name);
        titleView.setTypeface(Fonts.getDefault());
        // Closing goes through dismissAfterDelay, so the dialog stays on screen for 800 ms after
        // the tap.
        closeButton.setOnClickListener(view -> dismissAfterDelay());

        ctaButton.setOnClickListener(new AdClickListener(crossPromoApp.link, context, false, AnalyticsEvents.PromoType.INTERSTITIAL));
        ctaButton.setText("INSTALL");
    }

    /**
     * new Handler() binds to the calling thread's Looper, so this must run on a thread that has
     * one, such as the UI thread that delivers the click. The listener fires before the dialog is
     * dismissed.
     */
    public void dismissAfterDelay() {
        new Handler().postDelayed(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
            try {
                // The isShowing check skips dismiss() if the dialog was already closed during the
                // delay, for example by the back key; any exception is reported rather than thrown
                // from the posted task.
                if (isShowing()) {
                     dismiss();
                }
            }
            catch (Exception ex) {
                ErrorReporter.report(ex);
                ex.printStackTrace();
            }
        }, 800);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the listener is notified straight away, with
        // no delay.
        super.onBackPressed();
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;

    }


}
