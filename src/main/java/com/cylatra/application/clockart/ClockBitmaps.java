/*
 * Builds square ARGB bitmaps of clocks: a tilted-bar icon, a dot-grid marker carrying the shared
 * clock icon, scaled copies of that icon, and composed clock faces whose hands show a random time.
 * A static initializer renders the clock drawable once into iconBitmap, which createMarker and
 * createScaledIcon then draw from. Each drawing method first resets the paint held by
 * IndicatorPainter. Composed faces are cached per index in clockCache, so an index shows one time
 * for the life of the class, and getClock chooses between the icon and a cached face by id. Each
 * creator returns null when allocating its bitmap runs out of memory.
 */
package com.cylatra.application.clockart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.cylatra.application.AppContext;
import com.cylatra.application.Bitmaps;
import com.cylatra.application.ErrorReporter;
import com.cylatra.options.OptionCounts;
import com.cylatra.resources.IntegerIds;
import com.cylatra.util.RandomUtil;
import com.cylatra.wallpaper2.DrawableIds;

import java.util.Random;

/**
 * Play around with rotated bitmaps to draw clocks.
 */

public class ClockBitmaps {

    /**
     * 192-pixel square rendering of the clock drawable, filled once in the static block and
     * afterwards only read as the source for markers and scaled icons.
     */
    private static Bitmap iconBitmap;
    /**
     * One composed face per clock index, sized from the clocks_number resource on first use; a
     * null slot means that face has not been built yet.
     */
    private static Bitmap[] clockCache;

    static {
        IndicatorPainter.resetPaint();

        try {
            iconBitmap = Bitmap.createBitmap(64 * 3, 64 * 3, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
        }
        Canvas canvas = new Canvas(iconBitmap);
        Bitmap source = IndicatorPainter.drawableToBitmap(DrawableIds.ic_clock);

        // This local 64 shadows the static clockSize (96) inside the block, so the icon is drawn
        // at 64 * 3 = 192 to match iconBitmap.
        int clockSize = 64;

        // canvas, size, icon
        IndicatorPainter.drawBitmapNormal(canvas, clockSize * 3, source);

    }

    /**
     * Ignores clockIdx and builds a fresh 192-pixel bitmap on each call, with the clock drawable
     * drawn as tilted bars; the result is not cached.
     */
    public static Bitmap createIcon(int clockIdx) {
        // create clock
        IndicatorPainter.resetPaint();

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(64 * 3, 64 * 3, Bitmap.Config.ARGB_8888);
        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(bitmap);
        Bitmap source = IndicatorPainter.drawableToBitmap(DrawableIds.ic_clock);
        IndicatorPainter.drawTiltedBars(canvas, 64 * 3, source);
        return bitmap;

    }

    // side length of the generated clock bitmaps
    static final float clockSize = 32.0f * 3;

    /**
     * Draws a dot grid for the given position onto a 96-pixel square, then places iconBitmap on it
     * scaled to 0.4 * 96 = 38.4 pixels, at offsets IndicatorPainter derives from the same
     * position.
     */
    public static Bitmap createMarker(int position) {

        IndicatorPainter.resetPaint();

        Bitmap bitmap;

        try {
            bitmap = Bitmap.createBitmap((int) (clockSize), (int) (clockSize), Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Canvas canvas = new Canvas(bitmap);

        IndicatorPainter.setIndicatorColor(false);

        // The shared paint is set to fill for the dot grid, and the same paint then draws the
        // icon.
        IndicatorPainter.paint.setStyle(Paint.Style.FILL);

        IndicatorPainter.drawDotGrid(canvas, IndicatorPainter.paint, position, clockSize);

        // place the icon, resized to 40% of the clock size
        float wClock = IndicatorPainter.computeOffset(position, clockSize, clockSize * 0.4f);
        float hClock = IndicatorPainter.computeIndexedOffset(position, clockSize, clockSize * 0.4f, 1);

        Bitmap source = iconBitmap;
        canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new RectF(wClock, hClock, wClock
                + clockSize * 0.4f, hClock + clockSize * 0.4f), IndicatorPainter.paint);

        return bitmap;

    }

    /**
     * Negative indexes fall back to slot 0; the first call for an index composes and caches the
     * face, and later calls return that same bitmap.
     */
    public static Bitmap createRandomClock(int clockIdx) {

        if (clockIdx < 0) {
            clockIdx = 0;
        }

        // create if not yet there
        if (clockCache == null) {
            // Sized once, so the resource is read only on the first call and later calls reuse
            // this array.
            clockCache = new Bitmap[AppContext.get().getResources()
                    .getInteger(IntegerIds.clocks_number)];
        }
        if (clockCache[clockIdx] == null) {

            int side = (int) clockSize;

            Bitmap bitmap;
            try {
                bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888);
            } catch (OutOfMemoryError e) {
                ErrorReporter.report(e);
                e.printStackTrace();
                return null;
            }

            Canvas canvas = new Canvas(bitmap);
            // For example, index 3 reads its layers from "clocks/clock3/". Layers are used by
            // position: 0 to 2 are drawn full size as the face, 3 is the hour hand, 4 the minute
            // hand and 5 the second hand, so layerFiles needs at least six entries.
            Bitmap[] components = Bitmaps.getClockBitmaps(clockIdx);

            RectF rect = new RectF(0, 0, side, side);
            canvas.drawBitmap(components[0], null, rect, null);

            rect = new RectF(0, 0, side, side);
            canvas.drawBitmap(components[1], null, rect, null);

            rect = new RectF(0, 0, side, side);
            canvas.drawBitmap(components[2], null, rect, null);

            // random time shown by the hands
            Random rnd = new Random();
            int second = rnd.nextInt(60);// 0..59
            int minute = rnd.nextInt(60);// 0..59
            int hour = rnd.nextInt(12); // 0..11

            Bitmap minutesBitmap = components[4];
            Bitmap hoursBitmap = components[3];
            Bitmap secondsBitmap = components[5];

            RectF minutes = new RectF();
            RectF hours = new RectF();
            RectF seconds = new RectF();

            // each hand keeps its aspect ratio at full height, centered horizontally
            float size = clockSize / hoursBitmap.getHeight() * hoursBitmap.getWidth();
            float offset = (clockSize - size) / 2f;
            hours.set(offset, 0, offset + size, clockSize);

            size = clockSize / minutesBitmap.getHeight() * minutesBitmap.getWidth();
            offset = (clockSize - size) / 2f;
            minutes.set(offset, 0, offset + size, clockSize);

            size = clockSize / secondsBitmap.getHeight() * secondsBitmap.getWidth();
            offset = (clockSize - size) / 2f;
            seconds.set(offset, 0, offset + size, clockSize);

            Matrix hm = new Matrix();
            Matrix mm = new Matrix();
            Matrix sm = new Matrix();
            Matrix clear = new Matrix();

            // Seconds turn 6 degrees each; the pivot is the rect's center, which is (48, 48)
            // because every hand rect is centered and full height.
            sm.setRotate(second * 6, seconds.width() / 2f + seconds.left, seconds.height() / 2f + seconds.top);

            // rotate around the center of the clock
            mm.setRotate(((minute * 2 + second / 30) * 3), 12 * 4f, 12 * 4f);

            // Minutes turn 6 degrees each plus 3 more once second reaches 30 (integer second /
            // 30), e.g. minute 15, second 40 gives (30 + 1) * 3 = 93; hours turn 30 degrees each
            // plus 3 per full six minutes, e.g. hour 4, minute 45 gives (40 + 7) * 3 = 141. The
            // pivot 48, 48 is the center of the 96-pixel face.
            hm.setRotate(((hour * 10 + minute / 6) * 3), 12 * 4f, 12 * 4f);

            // draw hours
            canvas.setMatrix(hm);
            // setMatrix replaces the whole canvas matrix, so each hand is drawn with only its own
            // rotation, and resetting to identity keeps one hand's rotation from carrying over to
            // the next draw.
            canvas.drawBitmap(hoursBitmap, null, hours, null);
            // clear canvas
            canvas.setMatrix(clear);
            // draw minutes
            canvas.setMatrix(mm);
            canvas.drawBitmap(minutesBitmap, null, minutes, null);
            // clear canvas
            canvas.setMatrix(clear);
            // draw seconds
            canvas.setMatrix(sm);
            canvas.drawBitmap(secondsBitmap, null, seconds, null);
            // clear canvas
            canvas.setMatrix(clear);

            // release references as soon as we are done
            for (Bitmap cBm : components) {
                // The layers are recycled once composed, since drawing has already copied their
                // pixels into bitmap; they must not be used after this loop.
                cBm.recycle();
            }
            clockCache[clockIdx] = bitmap;
        }

        return clockCache[clockIdx];

    }

    /**
     * @param scale 0 ... full size, 2 ... half size, 3 ... a third, any other ... three quarters
     * @return the icon, or null when out of memory
     */
    public static Bitmap createScaledIcon(int scale) {

        // The reset paint held by IndicatorPainter is the paint used for whichever draw the switch
        // picks.
        IndicatorPainter.resetPaint();

        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap((int) (clockSize), (int) (clockSize), Bitmap.Config.ARGB_8888);

        } catch (OutOfMemoryError e) {
            ErrorReporter.report(e);
            e.printStackTrace();
            return null;
        }

        Bitmap source = iconBitmap;
        Canvas canvas = new Canvas(bitmap);
        // Integer division sets the bounds on the 96-pixel canvas: case 2 gives 24 to 72 (48
        // pixels), case 3 gives 32 to 64 (32 pixels), and the default gives 12 to 84 (72 pixels);
        // scale 1 also lands in the default.
        switch (scale) {
        case 0:
            // fill full size
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new RectF(0, 0, bitmap.getWidth(),
                    bitmap.getHeight()), IndicatorPainter.paint);
            break;
        case 2:
            // draw at half size, centered
            canvas.drawBitmap(
                    source,
                    new Rect(0, 0, source.getWidth(), source.getHeight()),
                    new RectF(bitmap.getWidth() / 4, bitmap.getHeight() / 4, bitmap.getWidth() / 2 + bitmap.getWidth() / 4,
                            bitmap.getHeight() / 2 + bitmap.getHeight() / 4), IndicatorPainter.paint);
            break;
        case 3:
            // draw at a third of the size, centered
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new RectF(bitmap.getWidth() / 3,
                    bitmap.getHeight() / 3, bitmap.getWidth() / 3 + bitmap.getWidth() / 3, bitmap.getHeight() / 3
                            + bitmap.getHeight() / 3), IndicatorPainter.paint);
            break;
        default:
            // draw at 0.75 size, centered
            canvas.drawBitmap(source, new Rect(0, 0, source.getWidth(), source.getHeight()), new RectF(bitmap.getWidth() / 8,
                    bitmap.getHeight() / 8, bitmap.getWidth() / 8 * 6 + bitmap.getWidth() / 8, bitmap.getHeight() / 8 * 6
                            + bitmap.getHeight() / 8), IndicatorPainter.paint);
            break;

        }
        return bitmap;

    }

    public static Bitmap getClock(int id) {

        // Id 0 is the tilted-bar icon and higher ids map to the cache slot one lower, so id 1
        // reads slot 0; any negative id also ends at slot 0 through the clamp in
        // createRandomClock.
        if (id == 0) {
            return createIcon(id);
        }

        return createRandomClock(id - 1);

    }

}
