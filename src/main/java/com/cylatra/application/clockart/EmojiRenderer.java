/*
 * Draws emoji preview icons onto blank bitmaps from IndicatorPainter, using its shared static
 * paint. Each builder gets a bitmap and returns null when none could be made. It then resets the
 * paint through startPaint and places glyphs with drawGlyph, which centres text horizontally by
 * its measured width. Because the paint is shared, startPaint must run before any drawing so
 * settings left by another builder do not carry over.
 */
package com.cylatra.application.clockart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

/**
 * Builds the 96x96 preview icons of the emoji options by drawing an emoji glyph as text. Like the
 * other builders, a failed allocation gives null.
 */
public class EmojiRenderer {

    private static final String EMOJI = "\uD83D\uDE00";

    /**
     * The emoji over an arrow for the movement of state x: 0 bounce, 1 slide, 2 diagonal, 3 wrap
     * and 4 spin, the emoji ring's first five movements.
     */
    public static Bitmap createAnimation(int x) {
        final String[] arrows = {"\u2195", "\u2192", "\u2197", "\u21C4", "\u21BB"};
        Bitmap bitmap = IndicatorPainter.createBlankBitmap();
        if (bitmap == null) return null;
        Canvas canvas = new Canvas(bitmap);
        startPaint();
        // The emoji is drawn at size 44, centred at (48, 38) in the upper part, which leaves room
        // for the arrow below at y 80.
        drawGlyph(canvas, EMOJI, 48, 38, 44);
        // A state outside 1..4 shows the bounce arrow, as the other builders fall back to a default.
        drawGlyph(canvas, x > 0 && x < arrows.length ? arrows[x] : arrows[0], 48, 80, 28);
        return bitmap;
    }

    /**
     * As many emoji as state x resolves to: 0 gives one, 2 gives four and any other state two.
     */
    public static Bitmap createNumber(int x) {
        // Example: state 2 gives four copies; state 1 or 7 gives two.
        final int copies = x == 0 ? 1 : x == 2 ? 4 : 2;
        Bitmap bitmap = IndicatorPainter.createBlankBitmap();
        if (bitmap == null) return null;
        Canvas canvas = new Canvas(bitmap);
        startPaint();
        for (int i = 0; i < copies; i++) {
            // One copy sits in the centre, two side by side, four in the quadrants.
            float cx = copies == 1 ? 48 : i % 2 == 0 ? 26 : 70;
            float cy = copies == 4 ? (i < 2 ? 26 : 70) : 48;
            drawGlyph(canvas, EMOJI, cx, cy, copies == 1 ? 48 : 34);
        }
        return bitmap;
    }

    /**
     * One emoji scaled like the text size percent that state x resolves to: 3, 5, 8 or 12, where
     * any state other than 0, 2 and 3 is 5.
     */
    public static Bitmap createSize(int x) {
        final int percent = x == 0 ? 3 : x == 2 ? 8 : x == 3 ? 12 : 5;
        Bitmap bitmap = IndicatorPainter.createBlankBitmap();
        if (bitmap == null) return null;
        Canvas canvas = new Canvas(bitmap);
        startPaint();
        // Example: percent 3 gives text size 18 and percent 12 gives 72, so the icon grows with
        // the option.
        drawGlyph(canvas, EMOJI, 48, 48, percent * 6);
        return bitmap;
    }

    private static void startPaint() {
        IndicatorPainter.resetPaint();
        IndicatorPainter.paint.setStyle(Paint.Style.FILL);
        IndicatorPainter.setIndicatorColor(false);
        IndicatorPainter.paint.setTypeface(Typeface.DEFAULT);
    }

    /**
     * Draws glyph centred on (cx, cy); the baseline sits a third of the size below the centre.
     */
    private static void drawGlyph(Canvas canvas, String glyph, float cx, float cy, float size) {
        IndicatorPainter.paint.setTextSize(size);
        float width = IndicatorPainter.paint.measureText(glyph);
        // Example: size 48 at cy 48 puts the baseline at 64.
        canvas.drawText(glyph, cx - width / 2, cy + size / 3, IndicatorPainter.paint);
    }
}
