/*
 * A MovingSprite built with the RANDOM movement that draws from its own default bitmap and keeps
 * its own draw offset. setSize and setOffset, which do nothing in the parent, give it a size and a
 * shift. draw then builds the destination rectangle itself instead of asking the movement.
 */
package com.cylatra.sprite;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import com.cylatra.bitmap.BitmapSelector;
import com.cylatra.motion.Movement;
import com.cylatra.util.RandomUtil;

public class ScaledSprite extends MovingSprite {

    private float drawOffsetX;
    private float drawOffsetY;

    public ScaledSprite(SpriteSheet sheet) {
        super(sheet, Movement.RANDOM);
        // The shift defaults to one pixel until setOffset is called.
        drawOffsetX = 1;
        drawOffsetY = 1;
    }

    @Override
    public void setOffset(float offsetX, float offsetY) {
        // Offsets are scaled like the sprite, so the shift keeps its proportion.
        drawOffsetX = offsetX * scale;
        drawOffsetY = offsetY * scale;
    }

    @Override
    public void setSize(int size) {

        // This is the same aspect-preserving resize as MovingSprite.centerAt, but it does not move
        // the sprite. Example: size 80, scale 0.9 and a 64x48 cell give width 72 and height 60*0.9
        // = 54.
        int width = (int) (size * scale);

        if(width != this.width) {
            int height = size * this.sheet.frameHeight / this.sheet.frameWidth;
            this.width = (int) (size * scale);
            this.height = (int) (height * scale);
        }
    }

    @Override
    public void draw(Canvas canvas) {

        // These are pixel offsets of the current cell in the sheet; the column's fraction is
        // dropped.
        final int xshift = (int) column * sheet.frameWidth;
        final int yshift = row * sheet.frameHeight;
        // A missing or recycled bitmap skips drawing, as in the parent classes.
        Bitmap bitmap = BitmapSelector.getDefaultBitmap(velocityX);
        if (bitmap == null || bitmap.isRecycled()) return;

        canvas.drawBitmap(
                bitmap,
                new Rect(xshift, yshift, xshift + sheet.frameWidth, yshift + sheet.frameHeight),
                new RectF(posX + drawOffsetX, posY + drawOffsetY, width + posX + drawOffsetX, height + posY + drawOffsetY),
                RandomUtil.getPaint()
        );
    }
}
