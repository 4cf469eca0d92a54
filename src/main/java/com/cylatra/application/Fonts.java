/*
 * Resolves font file names from string resources and loads each file from assets/fonts once. It
 * caches each Typeface by file name, so getters that share a resource, like the title and
 * decoration fonts, share one object. It also holds helpers that set HTML text and turn a store
 * link or package name into an opened store page.
 */
package com.cylatra.application;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.widget.TextView;

import com.cylatra.wallpaper2.StringResourceIds;

import java.util.HashMap;
import java.util.Map;

/**
 * The screens' fonts (assets/fonts/, named by the app_typeface and typeface_* strings) and the
 * small text and store-link helpers the screens share.
 */
public class Fonts {
    /**
     * Keyed by file name, not by resource id. Access goes only through the synchronized load,
     * since HashMap has no locking of its own.
     */
    private static final Map<String, Typeface> loaded = new HashMap<>();

    private static synchronized Typeface load(int nameId) {
        String name = AppContext.get().getString(nameId);
        Typeface typeface = loaded.get(name);
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(AppContext.get().getAssets(), "fonts/" + name);
            } catch (RuntimeException e) {
                ErrorReporter.report(e);
                // A missing or broken font falls back to the default typeface. That fallback is
                // cached, so the file is not tried again while the process lives.
                typeface = Typeface.DEFAULT;
            }
            loaded.put(name, typeface);
        }
        return typeface;
    }

    public static Typeface getTypeface() {
        return load(StringResourceIds.app_typeface);
    }

    public static Typeface getTitleTypeface() {
        return load(StringResourceIds.typeface_display);
    }

    public static Typeface getDecorationTypeface() {
        return load(StringResourceIds.typeface_display);
    }

    public static Typeface getTextTypeface() {
        return load(StringResourceIds.typeface_sans);
    }

    public static Typeface getDefaultTypeface() {
        return getTextTypeface();
    }

    public static Typeface getDefault() {
        return getTextTypeface();
    }

    public static Typeface getButtonTypeface() {
        return load(StringResourceIds.typeface_sans_bold);
    }

    public static void setHtmlText(TextView view, String html) {
        view.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    /**
     * The package a store link names ("...details?id=com.example&hl=en" gives "com.example"), or
     * a package with parameters after it ("com.example&referrer=..." gives "com.example").
     */
    public static String normalizeLink(String link) {
        int start = link.indexOf("id=");
        // Example: "com.example" has no "id=" and no '&', so it comes back unchanged, which lets a
        // caller normalise a value twice.
        String pack = start < 0 ? link : link.substring(start + 3);
        int end = pack.indexOf('&');
        return end < 0 ? pack : pack.substring(0, end);
    }

    /**
     * Opens the store page of a package (or of the package a store link names): the store app,
     * else the web page.
     */
    public static void openPlayStore(Context context, String pack) {
        String id = normalizeLink(pack);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Reached when nothing handles the market scheme; the same id goes into the web store
            // URL.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + id))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
