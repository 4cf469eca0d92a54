/*
 * Holds the static paint shared with IndicatorIcons and the drawing helpers that use it: text
 * labels centred on a 96px canvas, hint colour tints, the 3x3 dot grid with its cell offsets,
 * aspect-fit bounds, drawable conversion, tilted bars and an offset accent shadow. The icon
 * builders reset the paint, set its colour, style and filter through these helpers, then draw.
 * resetPaint swaps in a new anti-aliased Paint, so any reference still held to the old one keeps
 * its old settings. The position numbers used by drawDotGrid, computeOffset and
 * computeIndexedOffset describe the same grid cells and must stay in step.
 */
package com.cylatra.application.clockart;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Fonts;
import com.cylatra.wallpaper2.ColorResources;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.Build;

public class IndicatorPainter {

    /**
     * resetPaint replaces this field, so code here and in IndicatorIcons must read it afresh
     * rather than keep a reference.
     */
    static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Created on the first drawBitmapShadow call and kept afterwards, so the accent colour is read
     * only once.
     */
    private static Paint accentPaint;

    public static Bitmap createBlankBitmap() {
        // 96px matches the hard-coded centre of 48 in drawLabelWithFont.
        int size = 96;

        try {
            return Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The SRC_ATOP filter blends the hint colour over drawn pixels while keeping their alpha. It
     * uses indicator_hint_current when selected and indicator_hint_all otherwise.
     */
    static void applyHintTint(boolean isSelected) {
        if (isSelected) {
            paint.setColorFilter(new PorterDuffColorFilter(AppContext.getContext().getResources().getColor(ColorResources.indicator_hint_current), PorterDuff.Mode.SRC_ATOP));
        } else {
            paint.setColorFilter(new PorterDuffColorFilter(AppContext.getContext().getResources().getColor(ColorResources.indicator_hint_all), PorterDuff.Mode.SRC_ATOP));
        }
    }

    public static void drawLabel(Canvas canvas, float size, String label) {
        drawLabelWithFont(canvas, size, label, Fonts.getTypeface());
    }

    public static void drawLabelWithFont(Canvas canvas, float size, String label, Typeface tf) {
        setupTextPaint(size, tf);
        // Centring uses a fixed 48, not the canvas size, so labels are centred only on a 96px
        // canvas such as createBlankBitmap's. A baseline half a text size below centre
        // approximates vertical centring.
        float centeredX = 48 - (paint.measureText(label) / 2);
        float centeredY = 48 + (size / 2);
        drawTextAt(canvas, label, centeredX, centeredY);
    }

    static void resetPaint() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * There is no resetPaint here, so settings this method does not overwrite, such as an
     * xfermode, carry over from earlier use of the paint. The hint_all tint is applied on top of
     * the indicator colour.
     */
    private static void setupTextPaint(float size, Typeface tf) {
        paint.setStyle(Paint.Style.FILL);
        setIndicatorColor(false);
        applyHintTint(false);
        paint.setTextSize(size);
        paint.setTypeface(tf);
    }

    /**
     * Passes tint false, which still sets the indicator_hint_all colour filter in applyHintTint.
     */
    static void drawBitmapNormal(Canvas canvas, int size, Bitmap bitmap) {
        drawBitmapWithTint(canvas, size, false, bitmap);
    }

    private static void drawTextAt(Canvas canvas, String text, float x, float y) {
        canvas.drawText(text, x, y, paint);
    }

    /**
     * Fills a 3x3 grid and skips one cell per position. 0 skips the centre, and 1 to 8 skip the
     * other cells row by row from the top left. Any other value draws all nine. With size 42 the
     * cells are 14px and the dots sit at 7, 21 and 35 with radius 1.75.
     */
    static void drawDotGrid(Canvas canvas, Paint paint, int position, float size) {
        // x walks columns and y walks rows, so position 4 (x 0, y 1) is the middle-left cell.
        for (int x = 0; x < 3; x++) {
            for (int y = 0; y < 3; y++) {

                if (position == 0 && x == 1 && y == 1) {
                    continue;
                } else if (position == 1 && x == 0 && y == 0) {
                    continue;
                } else if (position == 2 && x == 1 && y == 0) {
                    continue;
                } else if (position == 3 && x == 2 && y == 0) {
                    continue;
                } else if (position == 4 && x == 0 && y == 1) {
                    continue;
                } else if (position == 5 && x == 2 && y == 1) {
                    continue;
                } else if (position == 6 && x == 0 && y == 2) {
                    continue;
                } else if (position == 7 && x == 1 && y == 2) {
                    continue;
                } else if (position == 8 && x == 2 && y == 2) {
                    continue;
                }

                // Each cell is size/3 wide, and each dot is centred in its cell with radius
                // size/24, one eighth of a cell.
                float dotGrid = size / 3;
                canvas.drawCircle(dotGrid * (x + 0.5f), dotGrid * (y + 0.5f), size / 24, paint);
            }
        }
    }

    /**
     * true selects the item_indicator_normal colour and false selects item_indicator_selected.
     * Only the paint colour changes; any colour filter already set stays.
     */
    static void setIndicatorColor(boolean isSelected) {
        if (isSelected) {
            paint.setColor(AppContext.getContext().getResources().getColor(ColorResources.item_indicator_normal));
        } else {
            paint.setColor(AppContext.getContext().getResources().getColor(ColorResources.item_indicator_selected));
        }
    }

    public static RectF computeFitBounds(Bitmap bitmap, int width, int height) {
        // A non-positive target returns the bitmap's own bounds at the origin, unscaled.
        if (height <= 0 || width <= 0) {
            return new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        } else {
            // Constructs a RectF that fits bitmap into (width, height) with original aspect ratio preserved
            float origWidth = (float) bitmap.getWidth();
            float origHeight = (float) bitmap.getHeight();

            // Example: a 200x100 bitmap fitted into 96x96 gives scale min(0.48, 0.96) = 0.48, a
            // 96x48 image and offsetY 24, so the result is (0, 24, 96, 72).
            float scale = Math.min(((float) width / origWidth), ((float) height / origHeight));
            float scaledWidth = origWidth * scale;
            float scaledHeight = origHeight * scale;

            float offsetX = ((float) width - scaledWidth) / 2;
            float offsetY = ((float) height - scaledHeight) / 2;

            return new RectF(offsetX, offsetY, scaledWidth + offsetX, scaledHeight + offsetY);
        }
    }

    public static Bitmap drawableToBitmap(int drawable) {
        Bitmap bitmap;
        // Only bitmap and vector drawables are handled. Any other type returns null, as does
        // running out of memory while rasterising.
        Drawable d = ContextCompat.getDrawable(AppContext.getContext(), drawable);

        try {
            if (d instanceof BitmapDrawable) {
                return ((BitmapDrawable) d).getBitmap();
            } else if (d instanceof VectorDrawableCompat || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && d instanceof VectorDrawable)) {
                // Vectors are rasterised at their intrinsic size, with bounds set to the full
                // canvas so the whole drawable is drawn.
                bitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                d.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }
    }

    static void drawTiltedBars(Canvas canvas, int size, Bitmap bitmap) {

        // With no bitmap nothing is drawn, not even the bars.
        if (bitmap == null) return;

        // Draw the bitmap
        drawBitmapNormal(canvas, size, bitmap);

        // Draw slanted lines
        resetPaint();
        // The resetPaint just above drops the hint tint set by drawBitmapNormal, so the bars keep
        // their plain colours. Each bar is 6% of the side; for size 96 they span 42.24 to 48 and
        // 48 to 53.76 before rotation.
        float height = (float) size;
        float lineWidth = height * 0.06f;

        Matrix matrix = new Matrix();
        // Rotating -40 degrees about the centre tilts the two adjacent vertical bars through the
        // middle of the icon. setMatrix replaces any matrix the canvas already had.
        matrix.setRotate(-40, height / 2, height / 2);
        canvas.setMatrix(matrix);

        // Line in the selected indicator colour
        setIndicatorColor(false);
        canvas.drawRect((height / 2) - lineWidth, 0, height / 2, height, paint);

        // Line in the normal indicator colour
        setIndicatorColor(true);
        canvas.drawRect((height / 2), 0, (height / 2) + lineWidth, height, paint);

        // Resetting to identity keeps later drawing on this canvas unrotated.
        canvas.setMatrix(null);

    }

    static void drawBitmapWithTint(Canvas canvas, int size, boolean tint, Bitmap bitmap) {
        // The paint is reset before the null check, so even a null bitmap leaves the shared paint
        // cleared.
        resetPaint();
        if (bitmap == null) { return; }
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        applyHintTint(tint);
        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        RectF bounds = computeFitBounds(bitmap, size, size);
        // The fitted bounds shrink by 10% of size on every side; a square bitmap on a 96px canvas
        // lands in (9.6, 9.6, 86.4, 86.4).
        float padding = size * 0.1f;
        bounds.left += padding;
        bounds.top += padding;
        bounds.right -= padding;
        bounds.bottom -= padding;
        canvas.drawBitmap(bitmap, rect, bounds, paint);
    }

    public static void drawBitmapShadow(Canvas canvas, Bitmap bitmap, Rect rect, RectF rectF) {
        if (accentPaint == null) {
            accentPaint = new Paint();
            accentPaint.setAntiAlias(true);
            int colour = AppContext.getContext().getResources().getColor(ColorResources.colorAccent);
            // SRC_ATOP with the accent colour at alpha 150 of 255 blends translucent accent colour
            // over the bitmap's pixels while keeping their alpha.
            accentPaint.setColorFilter(new PorterDuffColorFilter(Color.argb(150, Color.red(colour), Color.green(colour), Color.blue(colour)), PorterDuff.Mode.SRC_ATOP));
        }
        // The offset is 4% of the target width, truncated to an int. Width 80 gives 3.2, so the
        // copy is shifted 3px right and down and keeps its size.
        int strokeSize = (int) (rectF.width() * 0.04f);
        canvas.drawBitmap(bitmap, rect, new RectF(rectF.left + strokeSize, rectF.top + strokeSize, rectF.right + strokeSize, rectF.bottom + strokeSize), accentPaint);
    }

    /**
     * Gives the column of a position's cell as an x offset: 1, 4 and 6 are the left column (0), 3,
     * 5 and 8 the right (size minus block), and 0, 2, 7 or any other value the centre. With size
     * 42 and block 16.8 these are 0, 25.2 and 12.6.
     */
    static float computeOffset(int position, float size, float blockSize) {
        switch (position) {
            case 1:
            case 4:
            case 6:
                return 0;
            case 3:
            case 5:
            case 8:
                return size - blockSize;
            default:
                return (size - blockSize) / 2;
        }
    }

    /**
     * Gives the row of a position's cell: 1 to 3 are the top row, 0, 4 and 5 the middle, and 6 to
     * 8 the bottom. Each increase of index lowers the result by half a block. With index -1, as
     * createLetterIcon uses, size 42 and block 16.8 give 16.8 for the top row, 29.4 for the middle
     * and 42 for the bottom.
     */
    static float computeIndexedOffset(int position, float size, float blockSize, int index) {
        switch (position) {
            case 0:
                return (size - (blockSize * index)) / 2;
            case 1:
            case 2:
            case 3:
                return (blockSize / 2) - (((blockSize / 2) * index));
            case 4:
                return (size - (blockSize * index)) / 2;
            case 5:
                return (size - (blockSize * index)) / 2;
            case 6:
            case 7:
            case 8:
                return size - (blockSize / 2) + (((blockSize / 2) * index) * -1);
            default:
                return (size - (blockSize * index)) / 2;
        }
    }
}
