/*
 * Draws one string on a canvas, splitting it into lines at '+'. It places the text by one of nine
 * position modes and sizes it as a percentage of the overlay width. Each setter re-measures the
 * first line into textBounds, rescales the texture shader and recomputes x and y. So any setter
 * can be called in any order, but nothing lands correctly until setSize has given a nonzero width
 * and height. y is the text baseline, which is why the vertical alignments add the text height.
 */
package com.cylatra.wallpaper2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;

import com.cylatra.application.ErrorReporter;

public class TextOverlay {

    private int y;
    private int width;
    private int height;

    private String text = "";

    private int textSizePercent;

    private Paint paint;
    private int positionMode;

    private Bitmap texture;

    private Rect textBounds;

    private int x;

    private Typeface typeface = Typeface.DEFAULT;

    public TextOverlay() {
        super();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFakeBoldText(true);
        textBounds = new Rect();
    }

    private void alignBottom() {
        // The baseline sits 5% above the bottom edge; for example, height 1000 gives y = 950.
        y = height - (int) (height * 0.05f);
    }

    private void alignCenterX() {
        // For example, width 1080 with text 400 wide gives x = 340.
        this.x = (int) ((width - textBounds.width()) / 2f);
    }

    private void alignCenterY() {
        // Because y is the baseline, adding the text height centres the first line; for example,
        // 1920 and 100 give 1010.
        this.y = (height + textBounds.height()) / 2;
    }

    private void alignLeft() {
        this.x = (int) (width * 0.05f);
    }

    private void alignRight() {
        this.x = width - textBounds.width() - (int) (width * 0.05f);
    }

    private void alignTop() {
        // For example, height 1000 and text 60 high put the baseline at 110.
        this.y = (int) (height * 0.05f) + textBounds.height();
    }

    /**
     * Uses the x and y worked out by the last setPosition call.
     */
    public void drawText(Canvas canvas) {
        if (canvas == null) return;
        if (text == null || text.equals("")) return;

        drawMultiline(canvas, text, x, y, paint);

    }

    public void release() {

    }

    /**
     * Mode 0, and any value outside 1 to 8, centres the text both ways.
     */
    public void setPosition(int mode) {
        this.positionMode = mode;

        switch (positionMode) {
            case 1: // top left
                alignLeft();
                alignTop();
                break;
            case 2: // top center
                alignCenterX();
                alignTop();
                break;
            case 3: // top right
                alignRight();
                alignTop();
                break;

            case 4: // center left
                alignLeft();
                alignCenterY();
                break;
            case 5: // center right
                alignRight();
                alignCenterY();
                break;

            case 6: // bottom left
                alignLeft();
                alignBottom();
                break;
            case 7: // bottom center
                alignCenterX();
                alignBottom();
                break;
            case 8: // bottom right
                alignRight();
                alignBottom();
                break;
            default:
                alignCenterX();
                alignCenterY();
                break;

        }
    }

    public void setTextSizePercent(int textSizePercent) {
        this.textSizePercent = textSizePercent;

        // For example, width 1080 at 10 percent gives 10.8 * 10 * 1.7 = 183.6 px, and a solid blur
        // of 9.18 px. A zero width gives size 0, and the filter step is skipped because
        // BlurMaskFilter needs a positive radius.
        float textSize = (width / 100f) * this.textSizePercent * 1.7f;
        paint.setTextSize(textSize);

        float maskFilerPixels = textSize * 0.05f;
        if (maskFilerPixels > 0) {
            BlurMaskFilter filter = new BlurMaskFilter(maskFilerPixels, BlurMaskFilter.Blur.SOLID);
            paint.setMaskFilter(filter);
        }



        // The bounds depend on the new text size, so they are measured again before the shader and
        // the position are redone.
        measureText(paint, this.text, textBounds);
        setTexture(texture);
        setPosition(positionMode);
    }

    public void setSize(int width, int height) {
        this.width = width;
        this.height = height;

        setTextSizePercent(textSizePercent);
        setTexture(texture);
        setPosition(positionMode);
    }

    public void setText(String text) {
        this.text = text;
        if (this.text == null) this.text = "";
        measureText(paint, this.text, textBounds);

        setTextSizePercent(textSizePercent);
        setTexture(texture);
        setPosition(positionMode);

    }

    /**
     * Takes over the bitmap passed in. A different previous texture is recycled, so callers must
     * not use it again. The shader is only replaced while the text has nonzero bounds.
     */
    public void setTexture(Bitmap texture) {
        Bitmap oldTexture = this.texture;

        // the same texture is kept, not recycled
        if (texture == oldTexture) oldTexture = null;

        if (texture == null || texture.isRecycled()) {
            this.texture = null;
        } else {
            this.texture = texture;
        }

        if (this.texture != null
                && !this.texture.isRecycled()
                && textBounds.height() > 0
                && textBounds.width() > 0) {

            //scale a copy of the texture to the overlay width: scaling recycles its source, and the
            //texture is scaled again on each size, text or typeface change

            Bitmap scaledTexture = scaleBitmap(this.texture.copy(this.texture.getConfig(), false), width);

            Shader shader = new BitmapShader(scaledTexture,
                    Shader.TileMode.MIRROR,
                    Shader.TileMode.MIRROR);


            paint.setShader(shader);

        }

        if (oldTexture != null && !oldTexture.isRecycled()) {
            oldTexture.recycle();
        }


    }

    public void setTint(int colorValue) {

        // Each RGB channel is scaled by 0x99/0xFF (about 0.6) and then colorValue is added. For
        // example, a white channel becomes 153 plus the tint's channel.
        paint.setColorFilter(new LightingColorFilter(0x999999, colorValue));

    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;

        paint.setTypeface(Typeface.create(this.typeface, Typeface.BOLD));

        measureText(paint, this.text, textBounds);

        setTextSizePercent(textSizePercent);
        setTexture(texture);
        setPosition(positionMode);

    }

    /**
     * Keeps the aspect ratio; for example, 200x100 scaled to width 1080 gives 1080x540. When a new
     * bitmap is made, the source is recycled. On a zero target size or running out of memory, the
     * source comes back unchanged.
     */
    public Bitmap scaleBitmap(Bitmap source, int targetWidth) {

        if (source == null) return null;

        float aspectRatio = (float) targetWidth / (float) source.getWidth();
        int targetHeight = Math.round(source.getHeight() * aspectRatio);

        if (targetWidth <= 0 || targetHeight <= 0) return source;

        Bitmap result;

        try {
            result = Bitmap.createScaledBitmap(source, targetWidth, targetHeight, true);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return source;
        }

        if (result != source) {
            source.recycle();
        }
        return result;
    }

    // lines are separated by '+'
    public void drawMultiline(Canvas canvas, String text, int x, int y, Paint paint) {
        // '+' is a regex metacharacter, so it must be escaped to split on it literally.
        String[] lines = text.split("\\+");

        for (String line : lines) {
            canvas.drawText(line, x, y, paint);
            // Each following line drops by the font's ascent plus descent.
            y += -paint.ascent() + paint.descent();
        }
    }

    // measures the first line only
    public void measureText(Paint paint, String text, Rect bounds) {
        // An empty string splits into one empty element, so the bounds come out empty instead of
        // failing.
        String[] lines = text.split("\\+");

        if (lines.length >= 1) {
            text = lines[0];
        }

        paint.getTextBounds(text, 0, text.length(), bounds);
    }


}
