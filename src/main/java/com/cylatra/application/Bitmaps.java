/*
 * Loads asset art through RandomUtil.loadBitmap. Each sheet getter is synchronized and fills its
 * static field on the first call. The alias getters and the size getters go through those sheet
 * getters, so every caller holds the same shared instance. The per-index loaders build a path from
 * their argument and decode on every call.
 */
package com.cylatra.application;

import android.graphics.Bitmap;

import com.cylatra.options.OptionCounts;
import com.cylatra.util.RandomUtil;

/**
 * The wallpaper's art in assets. The sprite sheets (elements, decoration, particles) are drawn
 * every frame and never recycled, so each is decoded once and shared. Frames, patterns and clock
 * parts are handed over: each call decodes fresh bitmaps and the caller recycles them.
 */
public class Bitmaps {
    /**
     * Lazily filled by the synchronized getters; each is null only until the first request for
     * that sheet.
     */
    private static Bitmap rightSheet;
    private static Bitmap leftSheet;
    private static Bitmap decorationSheet;
    private static Bitmap particleSheet;

    /**
     * Element sheet for sprites moving right: frames across, element states down.
     */
    public static synchronized Bitmap getRightBitmap() {
        // synchronized makes the null check and the decode one step, so two threads asking at once
        // still decode the sheet only once.
        if (rightSheet == null) rightSheet = RandomUtil.loadBitmap("elements/element_right.lwp");
        return rightSheet;
    }

    public static synchronized Bitmap getLeftBitmap() {
        if (leftSheet == null) leftSheet = RandomUtil.loadBitmap("elements/element_left.lwp");
        return leftSheet;
    }

    public static Bitmap getCoverSheet() {
        return getRightBitmap();
    }

    public static int getSheetWidth() {
        // Reading a size loads the sheet on first use, so the first size query pays for the
        // decode.
        return getRightBitmap().getWidth();
    }

    public static int getSheetHeight() {
        return getRightBitmap().getHeight();
    }

    /**
     * Decoration sheet: decoration frames across, decoration states down.
     */
    public static synchronized Bitmap getDecorationSheet() {
        if (decorationSheet == null) decorationSheet = RandomUtil.loadBitmap("decoration.lwp");
        return decorationSheet;
    }

    public static Bitmap getBitmap() {
        return getDecorationSheet();
    }

    /**
     * Touch particle sheet: magic frames across, magic states down.
     */
    public static synchronized Bitmap getParticleSheet() {
        if (particleSheet == null) particleSheet = RandomUtil.loadBitmap("particles.lwp");
        return particleSheet;
    }

    public static Bitmap getDefaultBitmap() {
        return getParticleSheet();
    }

    public static int getMagicSheetWidth() {
        return getParticleSheet().getWidth();
    }

    public static int getMagicSheetHeight() {
        return getParticleSheet().getHeight();
    }

    /**
     * The six layers of clock i (assets/clocks/clock<i>/), in OptionCounts.layerFiles order.
     */
    public static Bitmap[] getClockBitmaps(int i) {
        // Each call decodes every layer again, so a caller that keeps the array should recycle all
        // of its bitmaps when done.
        Bitmap[] components = new Bitmap[OptionCounts.layerFiles.length];
        for (int idx = 0; idx < OptionCounts.layerFiles.length; idx++) {
            components[idx] = RandomUtil.loadBitmap("clocks/clock" + i + "/" + OptionCounts.layerFiles[idx]);
        }
        return components;
    }

    /**
     * Choice 0 is no frame (null); choice n reads frames/frame(n-1).lwp.
     */
    public static Bitmap getFrame(int i) {
        // Negative choices also count as no frame. Example: choice 3 loads frames/frame2.lwp.
        if (i <= 0) return null;
        return RandomUtil.loadBitmap("frames/frame" + (i - 1) + ".lwp");
    }

    public static Bitmap getPattern(int i) {
        // Unlike getFrame, the index maps straight to the file: pattern 0 is yourname0.lwp.
        return RandomUtil.loadBitmap("yourname/yourname" + i + ".lwp");
    }

    public static Bitmap getPlaceholderIcon() {
        return RandomUtil.loadBitmap("icons/placeholder.lwp");
    }

    /**
     * The super element's icon for a style; the placeholder art has one icon for every style.
     */
    public static Bitmap getFallbackIcon(int type) {
        return getPlaceholderIcon();
    }
}
