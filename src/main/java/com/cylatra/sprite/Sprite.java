/*
 * A simpler animated sprite whose size, position mapping and column stepping come from the shared
 * DefaultMovement. setFrame sets the drawn width through frame and turns percentage positions into
 * pixels within limits. move advances the column, and draw copies cell (column,row) from the
 * application bitmap into the rectangle from getBounds. Its layout counts frames per row.
 */
package com.cylatra.sprite;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import com.cylatra.application.Bitmaps;
import com.cylatra.motion.DefaultMovement;
import com.cylatra.util.RandomUtil;

public class Sprite
{
    /**
     * One instance is shared by every Sprite, so all per-sprite state lives on the sprite.
     */
    DefaultMovement movement;
    public float posX;

    public void setRow(int row) {
        this.row = row;
    }

    public float posY;
    /**
     * Drawn width in pixels, set through setFrame; height is derived from it.
     */
    public int frame = 0;
    public int height = 0;
    public int row;
    /**
     * Columns advanced per update, set by initSpeed.
     */
    public float speed;
    public float column;

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * Multiplies speed in advanceColumn, so it changes the animation rate.
     */
    public float scale = 1;
    public SheetLayout layout;


    public Sprite(SheetLayout layout)
    {
        Resources.getSystem().getDisplayMetrics();
        new RectF();
        movement = DefaultMovement.INSTANCE;
        this.layout = layout;
        // speed is set here, before any move can run.
        movement.initSpeed(this);
        // Each sprite starts on a random column, so sprites animate out of step.
        column = RandomUtil.randomInt(this.layout.frameCount);
    }

    public void setFrame(int frame, RectF limits, RectF frameRect) {
        // posX and posY should hold percentages of limits before this call, because
        // DefaultMovement.setFrame converts them to pixels.
        this.movement.setFrame(this, frame, limits);
    }

    public void move(RectF limits) {
        this.movement.update(this, limits);
    }

    public void draw(Canvas canvas) {

        // Nothing is drawn when the shared bitmap is missing or recycled.
        Bitmap bitmap = Bitmaps.getBitmap();
        if (bitmap == null || bitmap.isRecycled()) return;

        canvas.drawBitmap(
                bitmap,
                new Rect((int) column * layout.frameWidth, row*layout.frameHeight,((int) column + 1) * layout.frameWidth, (row + 1)  *layout.frameHeight),

                this.movement.getBounds(this),
                RandomUtil.getPaint()
        );
    }

    public void setPosition(float x, float y) {
        // These values are read as percentages of limits by the next setFrame.
        this.posX = x;
        this.posY = y;
    }


    /**
     * Holds the cell size in pixels and the number of animation frames per row.
     */
    public static class SheetLayout
    {
        public int frameWidth;
        public int frameHeight;
        public int frameCount;

        public SheetLayout(int frameWidth, int frameHeight, int frameCount, int rows)
        {
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.frameCount = frameCount;
        }
    }
}
