/*
 * Builds preview images for sound-related options and looks up notification ringtone titles. The
 * sound icon is drawn either tilted or upright on a 192x192 bitmap, or scaled within a bitmap of
 * its own size according to an index. A 96x96 field of 40 randomly placed particles is cut from
 * one row of a particle sprite sheet. ringtoneCursor and particleSource are static caches filled
 * on first use and reused by every later call; the bitmap methods share IndicatorPainter's paint
 * and reset it before drawing.
 */
package com.cylatra.application.clockart;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.RingtoneManager;

import com.cylatra.application.AppContext;
import com.cylatra.application.Bitmaps;
import com.cylatra.application.ErrorReporter;
import com.cylatra.util.RandomUtil;
import com.cylatra.options.OptionCounts;
import com.cylatra.wallpaper2.DrawableIds;

public class SoundIconFactory {

    /**
     * Index 0 draws the icon through drawTiltedBars and every other index through
     * drawBitmapNormal, both over 192 px, twice the 96 px used for the other previews.
     */
    public static Bitmap createSoundIcon(int index) {

        IndicatorPainter.resetPaint();
        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(192, 192, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(result);
        if (index == 0) {
            int drawW = 192;
            IndicatorPainter.drawTiltedBars(canvas, drawW, IndicatorPainter.drawableToBitmap(DrawableIds.ic_sound));
        } else {
            int drawW = 192;
            IndicatorPainter.drawBitmapNormal(canvas, drawW, IndicatorPainter.drawableToBitmap(DrawableIds.ic_sound));
        }
        return result;
    }

    /**
     * Opened on the first title lookup and then kept for all later calls instead of being queried
     * again.
     */
    private static Cursor ringtoneCursor;

    /**
     * Index 0 is the "OFF" entry. Any other index returns the title of notification ringtone index
     * - 1, or "OFF" when no cursor is available or there is no such ringtone.
     */
    public static String getRingtoneTitle(int index) {

        if (index == 0) {
            return "OFF";
        } else {
            if (ringtoneCursor == null) {
                RingtoneManager ringtoneManager = new RingtoneManager(AppContext.getContext());
                ringtoneManager.setType(RingtoneManager.TYPE_NOTIFICATION);
                ringtoneCursor = ringtoneManager.getCursor();
            }
            if (ringtoneCursor == null) return "OFF";

            // index 0 means "off", so the cursor position is shifted by one; an index past the
            // last ringtone is "OFF" too
            int position = index - 1;
            try {
                if (!ringtoneCursor.moveToPosition(position)) return "OFF";
                return ringtoneCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            } catch (NullPointerException e) {
                e.printStackTrace();
                return "OFF";
            }
        }
    }

    private static Bitmap particleSource;
    /**
     * Scatters 40 randomly chosen frames from sheet row index at random positions on a 96x96
     * bitmap. An index outside [0, states) is replaced by a random row, so any int is accepted.
     */
    public static Bitmap drawParticles(int index) {

        Bitmap result = null;
        try {
            result = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        if (result== null) return null;
        Canvas canvas = new Canvas(result);

        IndicatorPainter.resetPaint();

        int frames = OptionCounts.getMagicFrames();
        int states = OptionCounts.getMagicStates();

        if (particleSource == null) {
            particleSource = Bitmaps.getParticleSheet();
        }

        Bitmap bitmap = particleSource;
        if (bitmap != null) {
            float cellW = (float) bitmap.getWidth() / frames;
            float cellH = (float) bitmap.getHeight() / states;

            // 28.8 is 0.3 of the 96 px width; the height follows the cell's aspect ratio, e.g. a
            // 64x32 cell gives 14.4.
            float pWidth = 28.800001f;
            float pHeight = cellH / cellW * pWidth;

            final int MAX_PARTICLES = 40;

            if (index < 0 || index >= states) index = RandomUtil.nextInt(OptionCounts.getMagicStates());
            for (int c = 0; c < MAX_PARTICLES; c++) {
                float pXOffset = RandomUtil.nextFloat(67.2f);
                // The two 14.4 terms cancel, so pLeft equals pXOffset; 67.2 + 28.8 = 96, the
                // canvas width.
                float pLeft =
                        (14.400001f + pXOffset)
                        - (14.400001f);
                float pYOffset = RandomUtil.nextFloat(67.2f);
                // Centers the particle vertically on 14.4 + pYOffset; for a square cell pHeight is
                // 28.8, so pTop equals pYOffset.
                float pTop =
                        (14.400001f + pYOffset)
                        - (pHeight / 2f);
                int randomIndex = RandomUtil.nextInt(OptionCounts.getMagicFrames());

                Rect src = new Rect((int) (randomIndex * cellW), (int) (index * cellH), (int) ((randomIndex + 1) * cellW), (int) ((index + 1) * cellH));
                RectF dst = new RectF(pLeft, pTop, pLeft + pWidth, pTop + pHeight);

                // Each particle's shadow comes just before its image, so a later particle's shadow
                // can fall on earlier ones.
                IndicatorPainter.drawBitmapShadow(canvas, particleSource, src, dst);
                canvas.drawBitmap(particleSource, src, dst, RandomUtil.getPaint());

            }
        }
        return result;
    }

    /**
     * Draws the sound icon inside a bitmap the size of the icon, centered in a square measured in
     * tenths of that size: 2 tenths wide for index 0, 4 for index 1 or any unlisted index, 6 for
     * 2, 8 for 3 and 10 for 4.
     */
    public static Bitmap createSoundPreview(int index) {

        Bitmap bitmap = IndicatorPainter.drawableToBitmap(DrawableIds.ic_sound);
        Bitmap result = null;
        IndicatorPainter.resetPaint();
        IndicatorPainter.applyHintTint(false);
        try {
            result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(result);

        // Integer division rounds down: a 105 px icon gives 10, so index 4 covers only 100 of the
        // 105 px and index 2 spans 20 to 80.
        int smallerLength = bitmap.getWidth() / 10;
        int smallerHeight = bitmap.getHeight() / 10;

        RectF newRect;

        switch (index) {
            case 0:
                newRect = new RectF(smallerLength * 4, smallerHeight * 4, smallerLength * 6, smallerHeight * 6);
                break;
            case 2:
                newRect = new RectF(smallerLength * 2, smallerHeight * 2, smallerLength * 8, smallerHeight * 8);
                break;
            case 3:
                newRect = new RectF(smallerLength * 1, smallerHeight * 1, smallerLength * 9, smallerHeight * 9);
                break;
            case 4:
                newRect = new RectF(0, 0, smallerLength * 10, smallerHeight * 10);
                break;
            default:
                newRect = new RectF(smallerLength * 3, smallerHeight * 3, smallerLength * 7, smallerHeight * 7);
                break;
        }

        canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), newRect, IndicatorPainter.paint);

        return result;
    }

}
