/*
 * Holds one cross-promoted app as read from JSON, with its name, link, icon and preview strings,
 * plus the bitmaps that BackgroundDownloader.loadImage fills in. removeByLink drops one entry from
 * a list by matching its link.
 */
package com.cylatra.wallpaper;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.cylatra.application.Fonts;

import java.util.List;

public class CrossPromoApp {

    @SerializedName(value = "name")
    public String name;

    @SerializedName(value = "icon")
    public String icon;

    @SerializedName(value = "link")
    public String link;

    @SerializedName(value = "preview")
    public String preview;

    /**
     * Null until loadImage stores a decoded image; the constructor leaves both bitmaps unset.
     */
    public Bitmap iconBitmap;
    public Bitmap previewBitmap;

    public CrossPromoApp(String name, String link, String icon, String preview) {
        this.name = name;
        this.link = link;
        this.icon = icon;
        this.preview = preview;
    }

    /**
     * Removes at most the first entry whose link matches. The stored link is lowercased, trimmed
     * and passed through Fonts.normalizeLink, while the argument is only lowercased and trimmed,
     * so it must already be in normalized form to match. A null list or link does nothing.
     */
    public static void removeByLink(List<CrossPromoApp> apps, String link) {

        if (apps == null || link == null) {
            return;
        }

        int index = -1;
        for (int i = 0; i < apps.size(); i++) {

            CrossPromoApp promoApp = apps.get(i);
            String currentLink = Fonts.normalizeLink(promoApp.link.toLowerCase().trim());

            if (currentLink.equalsIgnoreCase(link.toLowerCase().trim())) {
                index = i; break;
            }
        }

        if (index != -1) {
            apps.remove(index);
        }
    }
}
