/*
 * Draws the small preview bitmaps for indicator options: a letter placed in a 3x3 dot grid, a
 * rounded colour swatch, sample text in a chosen font or size, and a rounded crop of a wallpaper
 * thumbnail. Each create* builder replaces and then configures the static paint held by
 * IndicatorPainter, so their calls must not interleave with other users of that paint. Thumbnails
 * are loaded once per index into a lazily sized cache and reused by createMaskedIcon. When bitmap
 * allocation runs out of memory, the error is reported and the builder returns null, so callers
 * must handle a null icon.
 */
package com.cylatra.application.clockart;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.wallpaper2.ArrayResources;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.DimensionResources;
import com.cylatra.resources.IntegerIds;
import com.cylatra.util.RandomUtil;

/**
 * Builds bitmaps used to draw indicator icons.
 */
public class IndicatorIcons {

    // Letter Icon
    public static Bitmap createLetterIcon(int position) {
        // Replacing the shared paint first drops any xfermode, colour filter or typeface left on
        // it by an earlier builder.
        IndicatorPainter.resetPaint();
        Resources r = AppContext.getContext().getResources();

        // With an indicator_text_hint dimension of 20px, diameter is 28, size is 42 (diameter plus
        // half) and the font is 14. The bitmap side truncates size to an int.
        float diameter = r.getDimension(DimensionResources.indicator_text_hint) * 1.4f;
        float offset = diameter / 2;
        float size = diameter + offset;
        float fontSize = diameter / 2;

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        IndicatorPainter.setIndicatorColor(false);
        IndicatorPainter.paint.setStyle(Paint.Style.FILL);
        // Dots use the same indicator colour as the letter, and the cell for this position is left
        // empty.
        IndicatorPainter.drawDotGrid(canvas, IndicatorPainter.paint, position, size);

        // The letter block is 40% of the icon side, and both helpers place it by column and row
        // using drawDotGrid's position numbering.
        float textBlock = size / 2.5f;
        // The text's x and baseline y put the letter in the grid cell that drawDotGrid left empty
        // for this position.
        float textX = IndicatorPainter.computeOffset(position, size, textBlock);
        float baselineY = IndicatorPainter.computeIndexedOffset(position, size, textBlock, -1);

        // These quarter-block nudges shift the glyph right and up from the computed corner and
        // baseline.
        float hOffset = textBlock / 4;
        float vOffset = textBlock / 4;

        IndicatorPainter.setIndicatorColor(false);
        IndicatorPainter.paint.setTextSize(fontSize);
        IndicatorPainter.paint.setTypeface(Typeface.DEFAULT_BOLD);

        // For position 0 and size 42, textBlock is 16.8 and the letter is drawn at (16.8, 25.2),
        // in the centre cell.
        canvas.drawText("A", textX + hOffset, baselineY - vOffset, IndicatorPainter.paint);

        return bitmap;
    }

    /**
     * colorNumber must index the yourname_color string array: an out-of-range index throws, and
     * Color.parseColor throws IllegalArgumentException on an entry it cannot parse.
     */
    public static Bitmap createColorIcon(int colorNumber) {
        String[] colors = AppContext.getContext().getResources().getStringArray(ArrayResources.yourname_color);
        int color = Color.parseColor(colors[colorNumber]);

        IndicatorPainter.resetPaint();

        // The swatch is a fixed 96px square, the same as createBlankBitmap, and is not scaled by
        // any dimension resource.
        float bitmapSize = 96;

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap((int) bitmapSize, (int) bitmapSize, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        IndicatorPainter.paint.setAntiAlias(true);
        IndicatorPainter.paint.setColor(color);
        canvas.drawARGB(0, 0, 0, 0);
        float corner = AppContext.getContext().getResources().getDimension(DimensionResources.corner);
        RectF rectF = new RectF(0, 0, bitmapSize, bitmapSize);

        // The rounded rectangle covers the whole bitmap, so only the corners outside the radius
        // stay transparent.
        canvas.drawRoundRect(rectF, corner, corner, IndicatorPainter.paint);

        return bitmap;
    }

    // Font Type Icon
    public static Bitmap createFontIcon(int fontNumber) {
        IndicatorPainter.resetPaint();
        Resources r = AppContext.getContext().getResources();

        float diameter = r.getDimension(DimensionResources.indicator_text_hint) * 1.4f;
        // Example: diameter 28 gives a canvas of 61.6, so the bitmap is 61px wide while drawing
        // still centres on 30.8.
        float size = 2.2f * diameter;
        float fontSize = diameter;

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        IndicatorPainter.paint.setStyle(Paint.Style.FILL);
        IndicatorPainter.setIndicatorColor(false);
        IndicatorPainter.paint.setTextSize(fontSize);
        Typeface typeface = RandomUtil.loadTypeface(fontNumber);
        IndicatorPainter.paint.setTypeface(typeface);

        String text = "ABC";
        float textWidth = IndicatorPainter.paint.measureText(text);

        // x centres the measured text width, and a baseline half a font size below the centre puts
        // the text body near the middle.
        canvas.drawText(text, (size / 2) - (textWidth / 2), (size / 2) + (fontSize / 2), IndicatorPainter.paint);

        return bitmap;
    }

    /**
     * Holds one scaled thumbnail per wallpaper index. Its length comes from the yourname_number
     * integer on first use, and getThumbnail fills the slots lazily.
     */
    private static Bitmap[] cache;

    // Thumbnail
    public static Bitmap createMaskedIcon(int number) {
        Bitmap image = getThumbnail(number);
        if (image == null) return null;

        int width = image.getWidth();
        int height = image.getHeight();
        // Thumbnails from getThumbnail are square, so this normally equals both sides.
        int smallerDimension = width < height ? width : height;
        Bitmap output = null;

        try {
            output = Bitmap.createBitmap(smallerDimension, smallerDimension, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }

        if (output == null) return null;

        Canvas canvas = new Canvas(output);
        IndicatorPainter.resetPaint();
        IndicatorPainter.paint.setAntiAlias(true);
        int color = AppContext.getContext().getResources().getColor(ColorResources.colorPrimary);
        IndicatorPainter.paint.setColor(color);
        Rect rect = new Rect(0, 0, smallerDimension, smallerDimension);
        RectF rectF = new RectF(rect);

        canvas.drawARGB(0, 0, 0, 0);
        float corners = AppContext.getContext().getResources().getDimension(DimensionResources.corner);
        canvas.drawRoundRect(rectF, corners, corners, IndicatorPainter.paint);

        // SRC_IN keeps image pixels only where the rounded rectangle was painted and takes that
        // rectangle's alpha, so the picture is cropped to rounded corners and the rectangle's
        // colour is replaced.
        IndicatorPainter.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The source is a square of side width/3, taken from the middle third horizontally and
        // centred vertically. For a 60x60 thumbnail it is (20,20,40,40), enlarged 3x into the
        // output.
        Rect src = new Rect(image.getWidth() / 3, (image.getHeight() - image.getWidth() / 3) / 2, ((image.getWidth() / 3)) * 2, ((image.getHeight() - image.getWidth() / 3) / 2) + (image.getWidth() / 3));
        canvas.drawBitmap(image, src, rect, IndicatorPainter.paint);

        return output;
    }

    /**
     * Every call with the same number returns the same cached Bitmap, so callers must not recycle
     * it. A number outside the cache length throws.
     */
    public static Bitmap getThumbnail(int number) {
        if (cache == null) {
            Resources r = AppContext.getContext().getResources();
            cache = new Bitmap[r.getInteger(IntegerIds.yourname_number)];
        }

        if (cache[number] == null) {
            String yourname = "yourname/" + "yourname" + number + ".lwp";
            Bitmap bitmap = RandomUtil.loadBitmap(yourname);

            // The thumbnail side is the source width divided by 3.5; for a 1400px wide image that
            // is 400. The source is drawn scaled into the rectangle getFitRect returns.
            int size = (int) (bitmap.getWidth() / 3.5f);
            Bitmap output = null;

            try {
                output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ErrorReporter.report(e);
                e.printStackTrace();
            }

            // On allocation failure nothing is cached, so a later call tries the load again.
            if (output == null) return null;

            Canvas canvas = new Canvas(output);
            canvas.drawBitmap(bitmap, null, RandomUtil.getFitRect(bitmap, size, size), null);

            // The full-size source is recycled once copied, and only the scaled thumbnail is kept.
            bitmap.recycle();
            cache[number] = output;
        }

        return cache[number];
    }

    // Text Icon
    public static Bitmap createTextIcon(int typeId) {
        IndicatorPainter.resetPaint();
        Resources r = AppContext.getContext().getResources();
        float diameter = r.getDimension(DimensionResources.indicator_text_hint) * 1.4f;
        float fontSize;

        // typeId only scales the text: 0 enlarges it by 1.3, 2 and 3 shrink it by 1.3 and 1.6, and
        // 1 or any other value uses the diameter. For diameter 28 these give 36.4, 21.5, 17.5 and
        // 28.
        switch (typeId) {
            case 0:
                fontSize = diameter * 1.3f;
                break;
            case 2:
                fontSize = diameter / 1.3f;
                break;
            case 3:
                fontSize = diameter / 1.6f;
                break;
            default:
                fontSize = diameter;
                break;
        }

        // The canvas stays 2.5 diameters (70 for diameter 28) whatever typeId is, so only the text
        // size differs between these icons.
        float size = diameter * 2.5f;

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap((int) size, (int) size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        IndicatorPainter.paint.setStyle(Paint.Style.FILL);
        IndicatorPainter.setIndicatorColor(false);
        IndicatorPainter.paint.setTextSize(fontSize);
        Typeface typeface = Typeface.DEFAULT;
        IndicatorPainter.paint.setTypeface(typeface);

        String text = "ABC";
        float textWidth = IndicatorPainter.paint.measureText(text);

        canvas.drawText(text, (size / 2) - (textWidth / 2), (size / 2) + (fontSize / 2), IndicatorPainter.paint);

        return bitmap;
    }

}
