/*
 * Handles a click on a promoted app. It reduces the link to a package name, records the click with
 * its promo type and whether the link came from the server, then opens that package's store page.
 */
package com.cylatra.lib;

import android.content.Context;
import android.view.View;

import com.cylatra.analytics.AnalyticsEvents;
import com.cylatra.application.Fonts;

/**
 * A click on a cross-promo app: tracked, then its store page opens.
 */
public class AdClickListener implements View.OnClickListener {
    private final String link;
    private final Context context;
    private final boolean fromServer;
    private final AnalyticsEvents.PromoType type;

    public AdClickListener(String link, Context context, boolean fromServer, AnalyticsEvents.PromoType type) {
        this.link = link;
        this.context = context;
        this.fromServer = fromServer;
        this.type = type;
    }

    @Override
    public void onClick(View v) {
        String pack = Fonts.normalizeLink(link);
        AnalyticsEvents.trackCrossPromo(type, fromServer ? AnalyticsEvents.PromoSource.SERVER : AnalyticsEvents.PromoSource.LOCAL, pack);
        // The package is already bare, so the normalizeLink call inside openPlayStore returns it
        // unchanged.
        Fonts.openPlayStore(context, pack);
    }
}
