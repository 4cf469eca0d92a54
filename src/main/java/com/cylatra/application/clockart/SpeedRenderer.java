/*
 * Builds the preview for speed options. Index 0 draws the speed drawable through drawTiltedBars on
 * a 192 px square, and any other index draws a multiplier label. Both paths start from a reset
 * shared paint with the hint tint applied, so the icon always looks like a hint.
 */
package com.cylatra.application.clockart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.wallpaper2.DimenResources;
import com.cylatra.wallpaper2.DrawableIds;

public class SpeedRenderer {

    public static Bitmap createSpeedIcon(int x) {

        IndicatorPainter.resetPaint();
        IndicatorPainter.applyHintTint(false);
        Bitmap bitmap;
        if (x == 0) {
            try {
                bitmap = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error) {
                ErrorReporter.report(error);
                error.printStackTrace();
                return null;
            }

            Canvas c = new Canvas(bitmap);
            Bitmap bitmap_d = IndicatorPainter.drawableToBitmap(DrawableIds.ic_speed);
            IndicatorPainter.drawTiltedBars(c, 192, bitmap_d);
            return bitmap;
        }

        // Index 1 gives "0.5x", 3 gives "1.5x" and 4 gives "2x"; index 2 and any other non-zero
        // index fall to "1x".
        String num;
        switch (x) {
            case 0:
                num = "";
                break;
            case 1:
                num = "0.5x";
                break;
            case 3:
                num = "1.5x";
                break;
            case 4:
                num = "2x";
                break;
            default:
                num = "1x";
        }

        // The text is 1.4 times the hint text size, and the square bitmap below is 2.2 times that
        // size per side.
        final float baseSize = AppContext.getContext().getResources().getDimension(DimenResources.indicator_text_hint) * 1.4f;

        final float sx = baseSize * 2.0f;
        final float sy = baseSize * 2.0f;

        try {
            bitmap = Bitmap.createBitmap((int) (sx * 1.1f), (int) (sy * 1.1f), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            ErrorReporter.report(error);
            error.printStackTrace();
            return null;
        }

        Canvas c = new Canvas(bitmap);

        IndicatorPainter.paint.setStyle(Paint.Style.FILL);
        IndicatorPainter.setIndicatorColor(false);
        IndicatorPainter.paint.setTextSize(baseSize);

        Typeface typeface = Typeface.DEFAULT;
        IndicatorPainter.paint.setTypeface(typeface);
        final float wid = IndicatorPainter.paint.measureText(num);
        // The bitmap is 10% larger than sx, so adding 5% of sx moves the text into the middle of
        // the extra margin: with baseSize 20, sx is 40, the bitmap is 44x44 and the text shifts by
        // 2 px.
        c.drawText(num, sx / 2 - wid / 2 + (sx * 0.05f), sy / 2 + baseSize / 2 + (sy * 0.05f), IndicatorPainter.paint);

        return bitmap;
    }

}
