/*
 * Moves a sprite around inside a rectangle, reversing a velocity component whenever the sprite
 * reaches an edge, and steps its animation column on each update. place scatters the sprite and
 * flips velocity signs at random. update then runs bounceX, bounceY and advanceColumn in that
 * order, and all of them read and write the public fields of the sprite passed in. The subclasses
 * in this package override the bounce steps, the placement or getStepDivisor to change the path
 * while keeping this order.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.RandomUtil;

class BounceMovement extends Movement {
    @Override
    public void place(MovingSprite sprite, RectF limits) {
        // The sprite's size is subtracted from the span so that the chosen start offset leaves
        // room for the full width and height inside limits.
        sprite.posX = limits.left + RandomUtil.random(limits.width() - sprite.width);
        sprite.posY = limits.top + RandomUtil.random(limits.height() - sprite.height);

        // Each component keeps the magnitude that randomizeVelocity gave it. The sign is flipped
        // whenever randomInt(2) does not return 1.
        sprite.velocityX = (RandomUtil.randomInt(2) == 1 ? sprite.velocityX : -sprite.velocityX);
        sprite.velocityY = (RandomUtil.randomInt(2) == 1 ? sprite.velocityY : -sprite.velocityY);
    }

    @Override
    public void update(MovingSprite sprite, RectF limits) {
        // The two axes are handled separately, so a corner hit reverses both components in the
        // same update.
        bounceX(sprite, limits);
        bounceY(sprite, limits);
        advanceColumn(sprite);
    }

    public void advanceColumn(MovingSprite sprite) {
        // The step is scaled by speed, the same factor applied to position. animStep comes from
        // velocityX in randomizeVelocity, so faster sprites cycle their frames faster.
        sprite.column += sprite.animStep * sprite.speed;
        // Wraps below the first column, where a negative step runs the frames backwards, and past
        // the last, e.g. 7.9 + 0.2 with 8 columns gives 0.1. A column just below 0 can round up
        // to 8 when wrapped, so the upper wrap comes second.
        if (sprite.column < 0) {
            sprite.column += sprite.sheet.columns;
        }
        if (sprite.column >= sprite.sheet.columns) {
            sprite.column -= sprite.sheet.columns;
        }
    }

    public void bounceX(MovingSprite sprite, RectF limits) {
        sprite.posX += sprite.velocityX * sprite.speed;
        // The sign is set outright rather than negated, so a sprite still past the edge on the
        // next update cannot flip back. posX is also clamped flush with the edge. Example: with
        // right 100 and width 20, a posX of 85 after the step becomes 80 and velocityX turns
        // negative.
        if (sprite.posX + sprite.width >= limits.right) {
            sprite.velocityX = sprite.velocityX < 0 ? sprite.velocityX : -sprite.velocityX;
            sprite.posX = limits.right - sprite.width;
        }
        // The left edge mirrors the right: velocityX is forced positive and posX is clamped to
        // limits.left.
        if (sprite.posX <= limits.left) {
            sprite.velocityX = sprite.velocityX > 0 ? sprite.velocityX : -sprite.velocityX;
            sprite.posX = limits.left;
        }
    }

    public void bounceY(MovingSprite sprite, RectF limits) {
        sprite.posY += sprite.velocityY * sprite.speed;
        // The same clamp-and-reverse rule applies vertically, using height against bottom and top.
        if (sprite.posY + sprite.height >= limits.bottom) {
            sprite.velocityY = sprite.velocityY < 0 ? sprite.velocityY : -sprite.velocityY;
            sprite.posY = limits.bottom - sprite.height;
        }
        if (sprite.posY <= limits.top) {
            sprite.velocityY = sprite.velocityY > 0 ? sprite.velocityY : -sprite.velocityY;
            sprite.posY = limits.top;
        }
    }

    @Override
    public void setFrame(MovingSprite sprite, int frame, RectF limits, float offsetX, float offsetY) {
        // Offsets are scaled with the sprite, so the rectangle in getBounds shifts in proportion.
        sprite.offsetX = offsetX * sprite.scale;
        sprite.offsetY = offsetY * sprite.scale;

        // frame is the base width in pixels. Size is recomputed only when the scaled, pulsed width
        // changes, and height keeps the sheet's aspect ratio with integer division done first.
        // Example: frame 100, a 64x48 cell and scale 1.2 give height 75 before scaling, then width
        // 120 and height 90.
        int width = (int) (frame * sprite.scale * sprite.pulse);

        if (width != sprite.width) {
            int height = frame * sprite.sheet.frameHeight / sprite.sheet.frameWidth;
            sprite.width = (int) (frame * sprite.scale * sprite.pulse);
            sprite.height = (int) (height * sprite.scale * sprite.pulse);
        }
    }

    @Override
    public RectF getBounds(MovingSprite sprite) {
        // This is the destination rectangle that MovingSprite.draw paints into.
        return new RectF(
                sprite.posX + sprite.offsetX,
                sprite.posY + sprite.offsetY,
                sprite.width + sprite.posX + sprite.offsetX,
                sprite.height + sprite.posY + sprite.offsetY
        );
    }

    @Override
    public boolean isLooping() {
        return true;
    }

    @Override
    public void applyVariance(MovingSprite sprite) {
        // scale starts at 1 - variance/100 and adds randomInt(variance*2)/100. Example: with
        // variance 25, a roll of 30 gives 0.75 + 0.30 = 1.05.
        sprite.scale = (RandomUtil.randomInt(sprite.variance * 2)) / 100f + (1 - (sprite.variance / 100f));
    }

    /**
     * animStep is velocityX divided by this value. WrapMovement lowers it to 24, so frames advance
     * faster at the same velocity.
     */
    protected float getStepDivisor() {
        return 32f;
    }

    @Override
    public void randomizeVelocity(MovingSprite sprite) {
        float variance;

        // The current velocities are nudged up or down, with a wider range horizontally
        // (randomInt(20)/10) than vertically (randomInt(10)/10). Example: velocityX 4 with a roll
        // of 15 on the subtract branch gives 2.5, and animStep becomes 2.5/32, about 0.078.
        variance = (RandomUtil.randomInt(20)) / 10f;
        if (RandomUtil.randomInt(2) == 0) sprite.velocityX += variance;
        else sprite.velocityX -= variance;

        variance = (RandomUtil.randomInt(10)) / 10f;
        if (RandomUtil.randomInt(2) == 0) sprite.velocityY += variance;
        else sprite.velocityY -= variance;

        // animStep is computed after velocityX changes, so the frame rate matches the final
        // horizontal speed.
        sprite.animStep = sprite.velocityX / getStepDivisor();
    }

}
