/*
 * Holds the state of one animated sprite cut from a sheet: position, velocity, size, scale,
 * animation column and row. Placing, sizing, moving and drawing bounds are handed to its Movement.
 * The constructor asks the movement to randomize velocity, picks a random column and a row number
 * from a shared counter, then lets applyVariance set scale. Width and height start at 0 and are
 * set only by setFrame or centerAt, so one of them must run before the sprite draws at a visible
 * size.
 */
package com.cylatra.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import com.cylatra.bitmap.BitmapSelector;
import com.cylatra.motion.Movement;
import com.cylatra.util.RandomUtil;

public class MovingSprite {
    // Next row handed out to a new sprite, cycling through the sheet's rows
    private static int spawnCounter = 0;
    /**
     * This is the row setRow falls back to when it is given an out-of-range value.
     */
    private int startIndex;

    /**
     * Describes the geometry of one sheet: cell size in pixels and a grid of columns, which are
     * animation frames, by rows.
     */
    public static class SpriteSheet {

        public int frameWidth;
        public int frameHeight;
        public int columns;
        public int rows;

        public SpriteSheet(int frameWidth, int frameHeight, int columns, int rows) {

            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;

            this.columns = columns;
            this.rows = rows;
        }
    }

    public MovingSprite.SpriteSheet sheet;
    public Movement movement;

    public float offsetX;
    public float offsetY;

    /**
     * These are starting magnitudes that randomizeVelocity adjusts or replaces in the constructor.
     */
    public float velocityX = 4;
    public float velocityY = 2;
    public float posX;
    public float posY;
    public float column;
    public int row;
    public int width = 0;
    public int height = 0;
    public int range;

    /**
     * scale stays 0 until applyVariance runs in the constructor.
     */
    public float scale = 0;
    public float speed = 1;

    public float anchorX;

    public float animStep;

    /**
     * This is the size multiplier from setWobble; 1 means no wobble.
     */
    public float pulse = 1f;

    /**
     * Holds the area passed to the last setFrame call, where pulse movements re-place the sprite.
     */
    public RectF bounds = new RectF();

    private boolean wobble = false;

    public float lifeScale = 1f;

    public int variance = 25;

    public void setRow(int row) {

        // An out-of-range row falls back to startIndex, which is first brought into range: a
        // negative value becomes 0, a value that is too large is reduced modulo rows, and an empty
        // sheet gives 0. Example: startIndex 7 with 3 rows gives row 1.
        if (row < 0 || row >= this.sheet.rows) {

            if (startIndex < 0) this.startIndex = 0;
            else if (startIndex >= this.sheet.rows) {
                if (this.sheet.rows > 0)
                    this.startIndex = startIndex % this.sheet.rows;
                else this.startIndex = 0;
            }

            row = this.startIndex;
        }

        this.row = row;
    }

    public MovingSprite(MovingSprite.SpriteSheet sheet, Movement movement) {
        Resources.getSystem().getDisplayMetrics();
        this.sheet = sheet;
        this.movement = movement;
        // Velocity is randomized first, so the movement's animStep is set before scale is rolled
        // in applyVariance.
        this.movement.randomizeVelocity(this);

        // Each sprite starts on a random column, so sprites on one sheet animate out of step.
        column = RandomUtil.randomInt(this.sheet.columns);

        // Each new sprite takes the next counter value, and the counter resets when it equals this
        // sheet's rows.
        this.startIndex = spawnCounter++;
        if (spawnCounter == sheet.rows) spawnCounter = 0;

        this.movement.applyVariance(this);
    }

    public void place(RectF bounds) {
        this.movement.place(this, bounds);
    }

    public void setVariance(int variance) {
        this.variance = variance;
        // Scale is re-rolled at once with the new spread.
        this.movement.applyVariance(this);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void centerAt(int xPos, int yPos, int size) {

        // The sprite is resized only when its scaled width changes, and then centered on the point
        // with integer halves. Example: size 100, scale 1, a 64x48 cell and center (200,150) give
        // 100 by 75, posX 150 and posY 113.
        int width = (int) (size * scale);

        if (width != this.width) {
            int height = size * this.sheet.frameHeight / this.sheet.frameWidth;
            this.width = (int) (size * scale);
            this.height = (int) (height * scale);
        }

        posX = xPos - this.width / 2;
        posY = yPos - this.height / 2;
    }

    /**
     * These do nothing here; ScaledSprite overrides them.
     */
    public void setOffset(float offsetX, float offsetY) {
    }

    public void setSize(int size) {
    }

    public void setFrame(int frame, RectF limits, float offX, float offY, RectF bounds) {
        // The bounds are stored before delegating, so a movement can re-place the sprite later
        // without being handed them.
        this.bounds = bounds;
        movement.setFrame(this, frame, limits, offX, offY);
    }

    public void move(RectF limits) {
        this.movement.update(this, limits);
    }

    public boolean isAtEnd() {
        // Returns true once the truncated column reaches the last one; with 8 columns, that is any
        // column of 7.0 or more.
        return (int) this.column >= this.sheet.columns - 1;
    }

    public void setWobble(boolean wobble, float deltaX, float deltaY) {
        this.wobble = wobble;

        // The pulse is 0.75 plus a quarter of the absolute summed deltas, so deltaX 1 and deltaY 0
        // give 1.0. It takes effect at the next setFrame.
        if (!wobble) this.pulse = 1;
        else this.pulse = Math.abs((deltaX + deltaY) / 4) + 0.75f;
    }

    public void draw(Canvas canvas) {
        // BitmapSelector picks the bitmap from the movement and velocityX. Nothing is drawn if the
        // bitmap is missing or recycled.
        Bitmap bitmap = BitmapSelector.getBitmap(movement, velocityX);

        if (bitmap == null || bitmap.isRecycled()) return;

        // The source is the cell at column by row, with the fractional part of the column dropped.
        canvas.drawBitmap(
                bitmap,
                new Rect(((int) column * sheet.frameWidth), row * sheet.frameHeight, (((int) column + 1)  * sheet.frameWidth), (row + 1) * sheet.frameHeight),
                this.movement.getBounds(this),
                RandomUtil.getPaint()
        );
    }
}
