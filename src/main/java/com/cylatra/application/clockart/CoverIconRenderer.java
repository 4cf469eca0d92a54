/*
 * Produces 96x96 ARGB preview bitmaps: one cell cut from a cover sprite sheet, a single
 * placeholder icon at a size picked by index, overlapping or grid arrangements of that icon, and a
 * fallback icon stretched to fill. Every method allocates its own bitmap and, if that throws
 * OutOfMemoryError, reports it, prints the stack trace and returns null instead of drawing. Most
 * draws call IndicatorPainter.drawBitmapShadow before Canvas.drawBitmap so the image lands over
 * its shadow. State shared across calls is the static placeholderIcon, read once at class
 * initialization, and coverBitmap, read lazily by renderCover and then kept.
 */
package com.cylatra.application.clockart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.application.Bitmaps;
import com.cylatra.application.ErrorReporter;
import com.cylatra.util.RandomUtil;
import com.cylatra.options.OptionCounts;

/**
 * All members are static, so callers use these methods without creating an instance.
 */
public class CoverIconRenderer extends SpeedRenderer {

    /**
     * Picks the middle column (frames / 2) and row index of the cover sheet's frames x states grid
     * and fits that cell into the 96x96 bitmap, optionally with a shadow. If the sheet can't be
     * loaded, the returned bitmap stays fully transparent.
     */
    public static Bitmap renderCover(int index, boolean shadow) {
        Bitmap result = null;
        try {
            // 96 * 96 pixels at 4 bytes each is 36,864 bytes per result.
            result = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        // A guard so the Canvas is never built on a null bitmap; the method returns null, just as
        // it does after an allocation failure.
        if (result == null) return null;
        Canvas canvas = new Canvas(result);

        // frames is the column count and states the row count of the grid the cover sheet is
        // divided into.
        int frames = OptionCounts.getFrames();
        int states = OptionCounts.getStates();

        // Loads the sheet only when the cache is empty; if getCoverSheet gives null, the next call
        // tries again.
        if (coverBitmap == null) {
            coverBitmap = Bitmaps.getCoverSheet();
        }
        if (coverBitmap != null) {
            // Float division keeps fractional cell sizes, e.g. a 640x480 sheet with 5 frames and 4
            // states gives cellW 128 and cellH 120.
            float cellW = (float) coverBitmap.getWidth() / frames;
            float cellH = (float) coverBitmap.getHeight() / states;
            // Half the gap between the cell's sides; 128 and 120 give an inset of 4.
            float inset = Math.abs(cellW - cellH) / 2;

            // The scale is taken from the cell width, so 128 maps to 96 with a factor of 0.75.
            float coverScaleFactor = 96f / cellW;

            // keep the cell's aspect ratio by insetting the longer side
            float pointMoveX = 0;
            float pointMoveY = 0;
            // With the 128x120 cell: cellW > cellH, so pointMoveY = 4 * 0.75 = 3 and dst becomes
            // (0, 3, 96, 93), 96x90, the same 16:15 ratio as the cell. A square cell leaves both
            // offsets at 0 and fills the whole bitmap.
            if (cellW > cellH) {
                pointMoveY = inset * coverScaleFactor;
            } else if (cellH > cellW) {
                pointMoveX = inset * coverScaleFactor;
            }

            // Integer halving picks the middle column, e.g. 5 frames give column 2.
            int frameIndex = frames / 2;
            // Only a negative frame count could make frameIndex negative; this clamps it to the
            // first column.
            if (frameIndex < 0) frameIndex = 0;
            // Sheet coordinates are truncated to int: column 2, row 1 of 128x120 cells gives (256,
            // 120, 384, 240).
            Rect src = new Rect((int) (frameIndex * cellW), (int) (index * cellH), (int) ((frameIndex + 1) * cellW), (int) ((index + 1) * cellH));
            RectF dst = new RectF(0f + pointMoveX, 0f + pointMoveY, 96f - pointMoveX, 96f - pointMoveY);

            // The shadow is drawn first so the cover drawn next covers it.
            if (shadow) {
                IndicatorPainter.drawBitmapShadow(canvas, coverBitmap, src, dst);
            }
            // Uses RandomUtil.getPaint rather than IndicatorPainter.paint, so this method doesn't
            // call resetPaint.
            canvas.drawBitmap(coverBitmap, src, dst, RandomUtil.getPaint());
        }

        return result;
    }

    /**
     * Static initializer: runs once when the class initializes and is shared by
     * drawScaledPlaceholder, drawQuadrants and drawPattern.
     */
    private static Bitmap placeholderIcon = Bitmaps.getPlaceholderIcon();
    /**
     * Cover sheet cache filled on demand by renderCover and kept for later calls.
     */
    private static Bitmap coverBitmap = null;

    /**
     * Same as renderCover with the shadow turned off.
     */
    public static Bitmap renderCoverPlain(int index) {
        return renderCover(index, false);
    }

    /**
     * Draws the whole placeholder icon, stretched into a centered square, with a margin chosen by
     * index. The margin per side is 20% for index 1 or any unlisted index, 22.5% for index 0, and
     * for indices 2 to 9 it goes down from 17.5% in steps of 2.5%, reaching 0 at 9. The square
     * side is 96 * (1 - 2 * margin); for example, index 3 covers 14.4 to 81.6, which is 67.2 px.
     */
    public static Bitmap drawScaledPlaceholder(int index) {
        // Resets the shared IndicatorPainter.paint before the drawBitmap calls below use it.
        IndicatorPainter.resetPaint();
        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(result);

        Bitmap bitmap = placeholderIcon;

        // Index 0 gives the smallest square (52.8 px); the default branch, which includes index 1,
        // gives 57.6 px, and sizes grow from index 2 up to the full 96 px at index 9.
        switch (index) {
            case 0:
                //小さめ
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.225f, result.getHeight() * 0.225f,
                                result.getWidth() * 0.775f, result.getHeight() * 0.775f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.225f, result.getHeight() * 0.225f,
                                result.getWidth() * 0.775f, result.getHeight() * 0.775f),
                        IndicatorPainter.paint);
                break;
            case 2:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.175f, result.getHeight() * 0.175f,
                                result.getWidth() * 0.825f, result.getHeight() * 0.825f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.175f, result.getHeight() * 0.175f,
                                result.getWidth() * 0.825f, result.getHeight() * 0.825f),
                        IndicatorPainter.paint);
                break;
            case 3:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.15f, result.getHeight() * 0.15f,
                                result.getWidth() * 0.85f, result.getHeight() * 0.85f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.15f, result.getHeight() * 0.15f,
                                result.getWidth() * 0.85f, result.getHeight() * 0.85f),
                        IndicatorPainter.paint);
                break;
            case 4:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.125f, result.getHeight() * 0.125f,
                                result.getWidth() * 0.875f, result.getHeight() * 0.875f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.125f, result.getHeight() * 0.125f,
                                result.getWidth() * 0.875f, result.getHeight() * 0.875f),
                        IndicatorPainter.paint);
                break;
            case 5:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.1f, result.getHeight() * 0.1f,
                                result.getWidth() * 0.9f, result.getHeight() * 0.9f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.1f, result.getHeight() * 0.1f,
                                result.getWidth() * 0.9f, result.getHeight() * 0.9f),
                        IndicatorPainter.paint);
                break;
            case 6:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.075f, result.getHeight() * 0.075f,
                                result.getWidth() * 0.925f, result.getHeight() * 0.925f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.075f, result.getHeight() * 0.075f,
                                result.getWidth() * 0.925f, result.getHeight() * 0.925f),
                        IndicatorPainter.paint);
                break;
            case 7:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.05f, result.getHeight() * 0.05f,
                                result.getWidth() * 0.95f, result.getHeight() * 0.95f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.05f, result.getHeight() * 0.05f,
                                result.getWidth() * 0.95f, result.getHeight() * 0.95f),
                        IndicatorPainter.paint);
                break;
            case 8:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.025f, result.getHeight() * 0.025f,
                                result.getWidth() * 0.975f, result.getHeight() * 0.975f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.025f, result.getHeight() * 0.025f,
                                result.getWidth() * 0.975f, result.getHeight() * 0.975f),
                        IndicatorPainter.paint);
                break;
            // No margin: the icon and its shadow fill the whole 96x96 bitmap.
            case 9:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0,
                                result.getWidth(), result.getHeight())
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0,
                                result.getWidth(), result.getHeight()),
                        IndicatorPainter.paint);
                break;
            default:
                //標準
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.2f, result.getHeight() * 0.2f,
                                result.getWidth() * 0.8f, result.getHeight() * 0.8f)
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.2f, result.getHeight() * 0.2f,
                                result.getWidth() * 0.8f, result.getHeight() * 0.8f),
                        IndicatorPainter.paint);
                break;
        }

        return result;
    }

    /**
     * Draws two copies of the placeholder icon, one anchored at the top-left corner and one at the
     * bottom-right, overlapping in the middle; index sets their sizes. The default branch (index 1
     * and anything unlisted) spans 0 to 48 for the first copy and 38.4 to 96 for the second, so
     * the second copy is 57.6 px and overlaps the first by 9.6 px.
     */
    public static Bitmap drawQuadrants(int index) {
        IndicatorPainter.resetPaint();
        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(result);

        Bitmap bitmap = placeholderIcon;

        // Both shadows are drawn before both icons, so neither shadow falls on an icon, and the
        // bottom-right icon, drawn last, sits above the top-left one. Sizes in px for (top-left,
        // bottom-right): index 0 gives (52.8, 52.8), 2 gives (43.2, 62.4), 3 gives (38.4, 67.2)
        // and 4 gives (33.6, 72).
        switch (index) {
            case 0:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.55f, result.getHeight() * 0.55f)
                );
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.45f, result.getHeight() * 0.45f,
                                result.getWidth(), result.getHeight())
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.55f, result.getHeight() * 0.55f), IndicatorPainter.paint
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.45f, result.getHeight() * 0.45f,
                                result.getWidth(), result.getHeight()),
                        IndicatorPainter.paint);
                break;
            case 2:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.45f, result.getHeight() * 0.45f)
                );
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.35f, result.getHeight() * 0.35f,
                                result.getWidth(), result.getHeight())
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.45f, result.getHeight() * 0.45f), IndicatorPainter.paint
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.35f, result.getHeight() * 0.35f,
                                result.getWidth(), result.getHeight()),
                        IndicatorPainter.paint);
                break;
            case 3:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.40f, result.getHeight() * 0.40f)
                );
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.30f, result.getHeight() * 0.30f,
                                result.getWidth(), result.getHeight())
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.40f, result.getHeight() * 0.40f), IndicatorPainter.paint
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.30f, result.getHeight() * 0.30f,
                                result.getWidth(), result.getHeight()),
                        IndicatorPainter.paint);
                break;
            case 4:
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.35f, result.getHeight() * 0.35f)
                );
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.25f, result.getHeight() * 0.25f,
                                result.getWidth(), result.getHeight())
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.35f, result.getHeight() * 0.35f), IndicatorPainter.paint
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.25f, result.getHeight() * 0.25f,
                                result.getWidth(), result.getHeight()),
                        IndicatorPainter.paint);
                break;
            default:
                //標準
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.5f, result.getHeight() * 0.5f)
                );
                IndicatorPainter.drawBitmapShadow(
                        canvas,
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.4f, result.getHeight() * 0.4f,
                                result.getWidth(), result.getHeight())
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(0, 0, result.getWidth() * 0.5f, result.getHeight() * 0.5f), IndicatorPainter.paint
                );
                canvas.drawBitmap(
                        bitmap,
                        new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                        new RectF(result.getWidth() * 0.4f, result.getHeight() * 0.4f,
                                result.getWidth(), result.getHeight()),
                        IndicatorPainter.paint);
                break;
        }

        return result;
    }

    /**
     * Stretches the whole fallback icon for type over the full 96x96 bitmap, ignoring its aspect
     * ratio and with no shadow.
     */
    public static Bitmap drawFallbackIcon(int type) {
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(result);

        Bitmap icon = Bitmaps.getFallbackIcon(type);
        // The source rect covers the entire icon, so none of it is cropped.
        Rect src = new Rect(0, 0, icon.getWidth(), icon.getHeight());

        canvas.drawBitmap(icon, src, new Rect(0, 0, 96, 96), RandomUtil.getPaint());

        return result;
    }

    /**
     * Lays out 48x48 copies of the placeholder icon on the 2x2 grid of the 96x96 bitmap: one copy
     * for index 0, two for index 1 or any unlisted index, three for 2, four for 3 and five for 4.
     * The null src rect draws each copy from the whole icon.
     */
    public static Bitmap drawPattern(int index) {

        Bitmap result = null;

        try {
            result = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(result);
        RectF dst;
        IndicatorPainter.resetPaint();
        Bitmap bitmap = placeholderIcon;
        // If the placeholder icon failed to load, the blank bitmap is returned.
        if (bitmap != null) {

            // Each copy draws its shadow and then its image before the next copy starts, so a
            // later shadow can fall over an earlier icon where they overlap.
            switch (index) {
                case 0:
                    // One copy centered: 24 to 72 on both axes.
                    dst = new RectF(24f, 24f, 72f, 72f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);
                    break;
                case 2:
                    // Three copies in a triangle: one centered across the top half, then the two
                    // bottom quadrants.
                    dst = new RectF(24f, 0f, 72f, 48f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(0f, 48f, 48f, 96f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(48f, 48f, 96f, 96f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);
                    break;
                case 3:
                    // Four copies fill the four quadrants.
                    dst = new RectF(0f, 0f, 48f, 48f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(0f, 48f, 48f, 96f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(48f, 0f, 96f, 48f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(48f, 48f, 96f, 96f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);
                    break;
                case 4:
                    dst = new RectF(0f, 0f, 48f, 48f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(0f, 48f, 48f, 96f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(48f, 0f, 96f, 48f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(48f, 48f, 96f, 96f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);
                    //中央
                    dst = new RectF(24f, 24f, 72f, 72f);
                    // The center copy is drawn last, so its shadow and image sit over the inner
                    // corners of all four quadrant copies.
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);
                    break;
                default:
                    // Default: two copies side by side, vertically centered between 24 and 72.
                    dst = new RectF(0f, 24f, 48f, 72f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);

                    dst = new RectF(48f, 24f, 96f, 72f);
                    IndicatorPainter.drawBitmapShadow(
                            canvas,
                            bitmap,
                            null,
                            dst
                    );
                    canvas.drawBitmap(bitmap, null, dst, IndicatorPainter.paint);
                    break;
            }
        }

        return result;
    }

}
