/*
 * Builds the small preview bitmaps shown for background, frame, timer, parallax and decoration
 * options, one static method per option kind, each taking the option's index x. Every method draws
 * with the one static Paint held by IndicatorPainter, so each starts with resetPaint() to drop
 * settings left by the previous render. Each allocates its own ARGB_8888 bitmap, reports an
 * OutOfMemoryError and returns null on failure, and also returns null when a required source image
 * cannot be loaded. Layer images come from a shared "layers" folder until one lookup there fails;
 * after that the static flag sends every later lookup to per-background folders.
 */
package com.cylatra.application.clockart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.application.AppContext;
import com.cylatra.application.ErrorReporter;
import com.cylatra.application.Fonts;
import com.cylatra.application.ImageSources;
import com.cylatra.util.BitMaskUtils;
import com.cylatra.util.BitmapLoader;
import com.cylatra.util.RandomUtil;
import com.cylatra.options.OptionCounts;
import com.cylatra.wallpaper2.ColorResources;
import com.cylatra.wallpaper2.DimenResources;
import com.cylatra.wallpaper2.DrawableIds;

import java.util.Locale;

/**
 * Extends SpeedRenderer, so its static createSpeedIcon can also be reached through this class
 * name.
 */
public class BackgroundRenderer extends SpeedRenderer {

    // Shared layer folder; once it is missing, per-background folders are used instead.
    private static boolean layersAvailable = true;


    /**
     * Draws layer x of a layer set as a 96x144 card over a faint accent rounded rectangle, greying
     * it with the hint tint when bit x of the layers mask is off. The background index only
     * matters once the shared layer folder has been found missing.
     */
    public static Bitmap createLayeredBackground(int x, int background, Integer layers) {
        final float round = AppContext.getContext().getResources().getDimension(DimenResources.item_corner);
        // The paint is static and shared, so its colour, tint and xfermode from the last render
        // must be cleared first.
        IndicatorPainter.resetPaint();
        final int px = 96, py = 144;

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            ErrorReporter.report(error);
            error.printStackTrace();
            return null;
        }

        Canvas c = new Canvas(bitmap);

        IndicatorPainter.paint.setAntiAlias(true);
        IndicatorPainter.paint.setColor(AppContext.getContext().getResources().getColor(ColorResources.colorPrimary));

        c.drawARGB(0, 0, 0, 0);

        int color = AppContext.getContext().getResources().getColor(ColorResources.colorAccent);
        // An alpha of 50 out of 255 makes the accent fill about 20% opaque, giving a faint
        // backdrop behind the layer image.
        int alpha = 50;
        int res_color = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));

        IndicatorPainter.paint.setColor(res_color);
        c.drawRoundRect(new RectF(0, 0, 96.0f, 144.0f), round, round, IndicatorPainter.paint);

        Bitmap layerBackground = null;
        // The shared folder is tried only while the flag holds, and a miss there for any single
        // index x switches every later call to the per-background path.
        if (layersAvailable) {
            layerBackground = RandomUtil.loadBitmap(
                    String.format(Locale.US, "layers/layer%d.lwp", x));
        }
        if (layerBackground == null) {
            layersAvailable = false;
            layerBackground = RandomUtil.loadBitmap(
                    String.format(Locale.US, "layers%d/layer%d.lwp", background, x));
        }

        if (layerBackground == null) {
            return null;
        }

        // Crops a vertical band with a 2:3 width-to-height ratio from the middle of the source to
        // match the 96x144 target; for a 400x1000 image, band = 600 and offset = 200, so source
        // rows 200 to 800 are drawn.
        float band = layerBackground.getWidth() * 1.5f;
        int offset = (int) ((layerBackground.getHeight() - band) / 2);
        Rect src = new Rect(0, offset, layerBackground.getWidth(), layerBackground.getHeight() - offset);
        Rect dst = new Rect(0, 0, px, py);

        // A layer whose bit is not set in the mask is drawn with the hint tint, so it looks off
        // while its set bits look normal.
        if (!BitMaskUtils.isSet(layers, x)) {
            IndicatorPainter.applyHintTint(false);
        }
        // Replaces the 50-alpha accent colour, because a Paint's alpha also scales bitmaps drawn
        // with it.
        IndicatorPainter.paint.setColor(AppContext.getContext().getResources().getColor(ColorResources.colorPrimary));
        c.drawBitmap(layerBackground, src, dst, IndicatorPainter.paint);
        // The loaded layer is used only here, so it is recycled once drawn; the returned card is a
        // separate bitmap.
        layerBackground.recycle();

        return bitmap;
    }

    /**
     * Renders a 192 square icon: 1 is gallery, 2 is camera, and any other value is download.
     */
    public static Bitmap createAddIcon(int x) {

        IndicatorPainter.resetPaint();
        final int rx = 192;


        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(rx, rx, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            ErrorReporter.report(error);
            error.printStackTrace();
            return null;
        }

        Canvas c = new Canvas(bitmap);

        switch (x) {
            default:
                IndicatorPainter.drawBitmapWithTint(c, rx, true, IndicatorPainter.drawableToBitmap(DrawableIds.ic_download));
                break;
            case 1:
                IndicatorPainter.drawBitmapWithTint(c, rx, true, IndicatorPainter.drawableToBitmap(DrawableIds.ic_gallery));
                break;
            case 2:
                IndicatorPainter.drawBitmapWithTint(c, rx, true, IndicatorPainter.drawableToBitmap(DrawableIds.ic_camera));
                break;
        }
        return bitmap;
    }

    public static Bitmap createFrame(int x) {
        // Index 0 gets the frame drawable drawn by drawTiltedBars instead of a frame image file.
        if (x == 0) {

            IndicatorPainter.resetPaint();
            final int px = 96, py = 96;

            Bitmap bitmap = null;
            try {
                bitmap = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError error) {
                ErrorReporter.report(error);
                error.printStackTrace();
                return null;
            }

            Canvas c = new Canvas(bitmap);

            Bitmap bitmap_d = IndicatorPainter.drawableToBitmap(DrawableIds.ic_frame);
            IndicatorPainter.drawTiltedBars(c, px, bitmap_d);


            return bitmap;
        }

        IndicatorPainter.resetPaint();
        final int px = 96, py = 96;

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            ErrorReporter.report(error);
            error.printStackTrace();
            return null;
        }

        Canvas c = new Canvas(bitmap);

        IndicatorPainter.paint.setAntiAlias(true);
        IndicatorPainter.paint.setColor(AppContext.getContext().getResources().getColor(ColorResources.colorPrimary));

        Rect dst = new Rect(0, 0, px, py);

        c.drawARGB(0, 0, 0, 0);

        Bitmap frames;
        // Indices start at 1 for frame files, so x = 1 loads frame0.lwp and x = 3 loads
        // frame2.lwp.
        frames = RandomUtil.loadBitmap("frames/frame" + (x - 1) + ".lwp");

        if (frames == null) {
            return null;
        }

        Rect src = new Rect(0, 0, frames.getWidth(), frames.getHeight());

        // Fit the frame into the square while keeping its aspect ratio
        if (src.width() >= src.height()) {
            // For a 200x100 frame, scale = 96 / 200 = 0.48 and the scaled height is 48, so dst
            // runs from top 24 to bottom 72. Vertical centring uses dst.width() and horizontal
            // centring uses dst.height(), which holds only because dst is the 96x96 square.
            float scale = dst.width() / (float) src.width();
            dst.left = 0;
            dst.right = dst.width();
            float w = src.height() * scale;
            dst.top = (int) ((dst.width() - w) / 2.0f);
            dst.bottom = (int) ((dst.width() - w) / 2.0f + w);
        } else {
            float scale = dst.height() / (float) src.height();
            dst.top = 0;
            dst.bottom = dst.height();
            float w = src.width() * scale;
            dst.left = (int) ((dst.height() - w) / 2.0f);
            dst.right = (int) ((dst.height() - w) / 2.0f + w);
        }
        c.drawBitmap(frames, src, dst, IndicatorPainter.paint);
        frames.recycle();

        return bitmap;
    }

    public static Bitmap createDimLabel(int x) {

        IndicatorPainter.resetPaint();
        // The label is the index plus two, so x = 0 shows "2D" and x = 1 shows "3D".
        final String label = ((x + 2) + "D");
        final float baseSize = AppContext.getContext().getResources().getDimension(DimenResources.indicator_text_hint);

        // The bitmap is twice the hint text size on each side, leaving room around the label.
        final float sx = baseSize * 2.0f;
        final float sy = baseSize * 2.0f;

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap((int) sx, (int) sy, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            ErrorReporter.report(error);
            error.printStackTrace();
            return null;
        }

        Canvas c = new Canvas(bitmap);

        IndicatorPainter.paint.setStyle(Paint.Style.FILL);
        IndicatorPainter.setIndicatorColor(false);
        IndicatorPainter.paint.setTextSize(baseSize);

        IndicatorPainter.paint.setTypeface(Fonts.getTypeface());
        final float wid = IndicatorPainter.paint.measureText(label);
        // Horizontal centring uses the measured text width. The baseline sits half a text size
        // below the middle, which roughly centres the glyphs: with baseSize 20 the bitmap is 40x40
        // and the baseline is at y = 30.
        c.drawText(label, sx / 2 - wid / 2, sy / 2 + baseSize / 2, IndicatorPainter.paint);

        return bitmap;
    }

    public static Bitmap createTimerIcon(int x) {
        IndicatorPainter.resetPaint();
        final int px = 96, py = 144;

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            ErrorReporter.report(error);
            error.printStackTrace();
            return null;
        }
        if (bitmap == null) return null;

        Canvas c = new Canvas(bitmap);
        IndicatorPainter.resetPaint();
        // 96 / 2.7 gives a text size of about 35.6 px.
        float textSize = 96 / 2.7f;
        String text;
        // Indices 1 to 4 map to increasing intervals; 0 and any index outside 0 to 4 show "Never".
        switch (x) {
            case 0:
                text = "Never";
                break;
            case 1:
                text = "30 min";
                break;
            case 2:
                text = "1 hour";
                break;
            case 3:
                text = "1 day";
                break;
            case 4:
                text = "1 week";
                break;
            default:
                text = "Never";
        }

        IndicatorPainter.drawLabel(c, textSize, text);

        return bitmap;
    }

    public static Bitmap createTextureBackground(int x) {
        final float round = AppContext.getContext().getResources().getDimension(DimenResources.item_corner);
        IndicatorPainter.resetPaint();
        // 96 * 1.6 = 153.6 truncates to a 153 px high bitmap, while the rounded rectangle below
        // uses the unrounded 153.6.
        final int px = 96, py = (int) (96.0f * 1.6f);

        Bitmap bitmap = null;
        try {
            bitmap = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError error) {
            ErrorReporter.report(error);
            error.printStackTrace();
            return null;
        }

        Canvas c = new Canvas(bitmap);


        IndicatorPainter.paint.setAntiAlias(true);
        IndicatorPainter.paint.setColor(AppContext.getContext().getResources().getColor(ColorResources.colorPrimary));
        c.drawARGB(0, 0, 0, 0);
        c.drawRoundRect(new RectF(0, 0, 96.0f, 96.0f * 1.6f), round, round, IndicatorPainter.paint);
        // Once the rounded rectangle is drawn, SRC_IN keeps the next draw only where that shape
        // has pixels, so the background image takes on its rounded corners.
        IndicatorPainter.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        Bitmap background = ImageSources.getSource(x);

        if (background == null) {
            return null;
        }

        // Crops the middle band at a 1:1.6 width-to-height ratio to match the card; for a 500x1000
        // source, band = 800 and offset = 100, so rows 100 to 900 are drawn.
        float band = background.getWidth() * 1.6f;
        int offset = (int) ((background.getHeight() - band) / 2);
        Rect src = new Rect(0, offset, background.getWidth(), background.getHeight() - offset);
        Rect dst = new Rect(0, 0, px, py);
        c.drawBitmap(background, src, dst, IndicatorPainter.paint);
        background.recycle();

        final int layers = OptionCounts.getParallaxLayers();

        // Layers are overlaid only for indices below the background count, and only when the
        // parallax layer count is positive. Otherwise the plain cropped background is the result.
        if (x >= OptionCounts.getBackgroundCount() || layers <= 0) {
            return bitmap;
        }
        // Resetting drops the SRC_IN xfermode, so layers are drawn over the background with normal
        // blending.
        IndicatorPainter.resetPaint();
        for (int i = 0; i < layers; i++) {
            // Layers are drawn in index order, each one over the last, and the loop stops at the
            // first layer that cannot be loaded, returning the layers drawn so far.
            Bitmap layerBackground = null;
            if (layersAvailable) {
                layerBackground = RandomUtil.loadBitmap(
                        String.format(Locale.US, "layers/layer%d.lwp", i));
            }
            if (layerBackground == null) {
                layersAvailable = false;
                layerBackground = RandomUtil.loadBitmap(
                        String.format(Locale.US, "layers%d/layer%d.lwp", x, i));
            }

            if (layerBackground == null) {
                return bitmap;
            }

            // Reuses the src band computed from the background's size, so each layer is cropped as
            // if it had the background's dimensions.
            c.drawBitmap(layerBackground, src, dst, IndicatorPainter.paint);

            layerBackground.recycle();
        }

        return bitmap;
    }

    /**
     * Decoration sprite sheet with one column per frame and one row per state. It is loaded on
     * first use and kept for later calls, and it is never recycled here because every call reads
     * from it.
     */
    private static Bitmap decorationBitmap = null;

    /**
     * Draws the middle animation frame of decoration state x into a blank bitmap, with an optional
     * shadow beneath it.
     */
    public static Bitmap createDecoration(int x, boolean drawShadow) {

        Bitmap bitmap = IndicatorPainter.createBlankBitmap();
        if(bitmap==null) return null;
        Canvas c = new Canvas(bitmap);

        final int decorationFrameCount = OptionCounts.getDecorationFrames();
        final int decorationStates = OptionCounts.getDecorationStates();

        if (decorationBitmap == null) {
            decorationBitmap = BitmapLoader.loadScaled("decoration.lwp", decorationFrameCount * 96, decorationStates * 96);
        }

        if (decorationBitmap != null) {
            // Size of one sprite cell, from the sheet's size divided by the frame and state
            // counts.
            float w = decorationBitmap.getWidth() / (float) decorationFrameCount;
            float h = decorationBitmap.getHeight() / (float) decorationStates;
            float mSx = 96 / Math.max(w, h);
            float startX = 0;
            float startY = 0;
            // Centres the cell's shorter side in the 96 px square. A 96x64 cell gives mSx = 1 and
            // offset = 16, so startY = 16 and dst spans 0,16 to 96,80.
            float offset = Math.abs((w - h) / 2);
            if (w > h) {
                startY =offset * mSx;
            } else if (h > w) {
                startX = offset * mSx;
            }
            // Middle frame of the row selected by x
            int half_frame = decorationFrameCount / 2;
            if (half_frame < 0) {
                half_frame = 0;
            }
            // After the increment, the source column is half_frame - 1, which equals frameCount /
            // 2; with 5 frames that is column 2, the middle one, and with 4 frames it is column 2
            // of 0 to 3.
            half_frame++;
            Rect src = new Rect((int) (w * (half_frame - 1)), (int) (h * (x)), (int) (w * half_frame), (int) (h * (x + 1)));
            RectF dst = new RectF((startX), (startY), (96 - (startX)), (96 - (startY)));
            // The shadow is drawn first so the decoration lands on top of it.
            if (drawShadow) {
                IndicatorPainter.drawBitmapShadow(c, decorationBitmap, src, dst);
            }
            c.drawBitmap(decorationBitmap, src, dst, RandomUtil.getPaint());
        }

        return bitmap;
    }

}
