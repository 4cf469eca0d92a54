/*
 * Describes one wallpaper entry read from JSON, whose "w" value is a dot-separated spec that
 * parseSpec turns into major, minor and patch. index, meta and thumbnail are set elsewhere, and
 * loadImage stores thumbnail.
 */
package com.cylatra.wallpaper;

import android.graphics.Bitmap;

import com.google.gson.annotations.SerializedName;
import com.cylatra.application.ErrorReporter;

public class WallpaperInfo {

    @SerializedName(value = "w")
    public String spec;

    public int index;

    public WallpaperMeta meta;

    public Bitmap thumbnail;

    public int major;
    public int minor;
    public int patch;

    /**
     * Splits spec on dots and reads fields 1 to 3; field 0 is skipped, and fields 4 and 5 are
     * parsed only as a check. Example: "a.2.5.7.1.0" gives major 2, minor 5, patch 7. A missing or
     * non-numeric field is reported and leaves its number unchanged, zero unless set before.
     */
    public void parseSpec() {

        String[] parts = spec.split("\\.");

        try {
            major = Integer.parseInt(parts[1]);
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }

        try {
            minor = Integer.parseInt(parts[2]);
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }

        try {
            patch = Integer.parseInt(parts[3]);
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }

        try {
            Integer.parseInt(parts[4]);
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }

        try {
            Integer.parseInt(parts[5]);
        } catch (Exception e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }
    }


    public int getCount() {
        return 8;
    }
}
