/*
 * Shows a five-star rating row backed by Prefs.rating. Tapping a star saves and tracks the new
 * rating and redraws the stars. Four or five stars then open a rating dialog whose yes button
 * leads to the store listing. Lower ratings open a feedback dialog that sends the message through
 * FirestoreManager.
 */
package com.cylatra.application.options;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cylatra.application.AppContext;
import com.cylatra.application.DialogUtils;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Fonts;
import com.cylatra.application.Prefs;
import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.firestore.FirestoreManager;
import com.cylatra.wallpaper2.DrawableIds;
import com.cylatra.wallpaper2.IdResources;
import com.cylatra.wallpaper2.LayoutResources;

public class RatingViewHolder extends RecyclerView.ViewHolder {

    public ImageView star1, star2, star3, star4, star5;
    /**
     * Holds the same five views in order, so index i is star i+1; every loop below depends on this
     * order.
     */
    public ImageView[] stars;

    public RatingViewHolder(View view) {
        super(view);
        star1 = view.findViewById(IdResources.star1);
        star2 = view.findViewById(IdResources.star2);
        star3 = view.findViewById(IdResources.star3);
        star4 = view.findViewById(IdResources.star4);
        star5 = view.findViewById(IdResources.star5);

        stars = new ImageView[]{star1, star2, star3, star4, star5};
    }

    public static RatingViewHolder create(ViewGroup parent) {
        return new RatingViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(LayoutResources.option_rate_layout, parent, false));
    }

    /**
     * The stored rating must lie between 0 and 5 for the index loops. For example, 3 sets stars 0
     * to 2 on and stars 3 and 4 to enabled. Each bind installs new click listeners, replacing the
     * previous ones.
     */
    public void bind(Context context) {
        int rating = Prefs.rating.get();
        for (int i = 0; i < rating; i++) {
            stars[i].setImageResource(DrawableIds.ic_star_on);
        }
        for (int i = rating; i < stars.length; i++) {
            stars[i].setImageResource(DrawableIds.ic_star_enabled);
        }

        for (int i = 0; i < stars.length; i++) {
            final int position = i;
            stars[i].setOnClickListener(v -> {
                // The rating is saved before tracking, so the event reads the new value.
                Prefs.rating.set(position + 1);
                AnalyticsEvents.trackRate(Prefs.rating.get());
                int newRating = position + 1;
                for (int j = 0; j < newRating; j++) {
                    stars[j].setImageResource(DrawableIds.ic_star_on);
                }
                for (int j = newRating; j < stars.length; j++) {
                    stars[j].setImageResource(DrawableIds.ic_star_enabled);
                }

                // Positions 3 and 4 mean four or five stars and lead to the rating dialog, which
                // is skipped when context is null. Positions 0 to 2 lead to the feedback dialog.
                if (position >= 3) {
                    if (context == null) return;
                    DialogUtils.showRatingDialog(context, v1 -> {
                        if (position == 3) {
                            AnalyticsEvents.trackRateDialogYes4();
                        } else if (position == 4) {
                            AnalyticsEvents.trackRateDialogYes5();
                        } else {
                            AnalyticsEvents.trackRateDialogYesBug();
                        }
                        Fonts.openPlayStore(context, AppContext.get().getPackageName());
                    }, v1 -> {
                        AnalyticsEvents.trackRateDialogNo();
                    }, v1 -> {
                        AnalyticsEvents.trackRateDialogBackPressed();
                    });
                } else {
                    DialogUtils.showFeedbackDialog(context, (mail, message, dialog) -> {
                        // An empty message shows an error on the field and leaves the dialog open.
                        if (message.getText().toString().equals("")) {
                            message.setError("Message is required!");
                        } else {
                            // The version name stays empty if the package lookup fails; the error
                            // is reported and the review is still submitted.
                            String versionName = "";
                            try {
                                versionName = AppContext.get().getPackageManager().getPackageInfo(AppContext.get().getPackageName(), 0).versionName;
                            } catch (PackageManager.NameNotFoundException e) {
                                ErrorReporter.report(e);
                                e.printStackTrace();
                            }

                            FirestoreManager.submitReview(
                                    versionName,
                                    AppContext.get().getPackageName(),
                                    Build.VERSION.SDK_INT + "",
                                    Prefs.rating.get(),
                                    mail.getText().toString(),
                                    message.getText().toString());
                            AnalyticsEvents.trackReviewSend();


                            // After sending, both dialogs are dismissed and the fields are cleared
                            // so the next opening starts empty.
                            DialogUtils.dismiss(context);
                            mail.setText("");
                            message.setText("");
                            dialog.dismiss();
                        }
                    }, v1 -> {
                    });
                }
            });
        }


    }
}
