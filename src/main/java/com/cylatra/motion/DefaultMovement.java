/*
 * Drives the simpler Sprite class through one shared instance reached as INSTANCE. setFrame sizes
 * the sprite and maps its position into limits. update calls place, bounceX and advanceColumn, and
 * only advanceColumn changes the sprite.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.sprite.Sprite;

public class DefaultMovement {

    public static final DefaultMovement INSTANCE = new DefaultMovement();

    private DefaultMovement() {
    }


    public RectF getBounds(Sprite sprite) {
        // Width comes straight from frame, and height is the value derived in setFrame.
        return new RectF(sprite.posX, sprite.posY, sprite.posX + sprite.frame, sprite.posY + sprite.height);
    }


    public void setFrame(Sprite sprite, int frame, RectF limits) {
        if (frame != sprite.frame) {
            sprite.frame = frame;
            // Height is recomputed only when frame changes, and it keeps the sheet's aspect ratio.
            sprite.height = sprite.frame * sprite.layout.frameHeight / sprite.layout.frameWidth;
        }
        // posX and posY are read as percentages of limits and turned into pixels. Example: 50 in a
        // 200-wide area starting at left 10 becomes 50*2 + 10 = 110.
        sprite.posX *= limits.width() * 0.01f;
        sprite.posY *= limits.height() * 0.01f;
        sprite.posX += limits.left;
        sprite.posY += limits.top;
    }

    protected float getStepDivisor() {
        return 32f;
    }

    public void initSpeed(Sprite sprite) {
        // This gives 4/32 = 0.125 columns per update before scale is applied.
        sprite.speed = 4 / getStepDivisor();
    }

    public void place(Sprite sprite, RectF limits) {
    }

    public void bounceX(Sprite sprite, RectF limits) {
    }

    public void advanceColumn(Sprite sprite) {
        // The column grows by speed times scale and wraps back once it passes frameCount.
        sprite.column += sprite.speed * sprite.scale;
        if (sprite.column >= sprite.layout.frameCount) {
            sprite.column -= sprite.layout.frameCount;
        }
    }

    public void update(Sprite sprite, RectF limits) {
        place(sprite, limits);
        bounceX(sprite, limits);
        advanceColumn(sprite);
    }
}
