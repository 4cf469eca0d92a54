/*
 * Moves sprites in straight lines while they shrink, then restarts each one at a random spot at
 * full size on the first column. advanceColumn runs the life cycle by lowering lifeScale. setFrame
 * folds lifeScale into width and height on every call, so the size follows life only as often as
 * setFrame is called. Velocity is fixed at 2 on both axes.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.RandomUtil;

class PulseMovement extends LoopingMotion {
    @Override
    public void setFrame(MovingSprite sprite, int frame, RectF limits, float offsetX, float offsetY) {
        sprite.offsetX = offsetX * sprite.scale;
        sprite.offsetY = offsetY * sprite.scale;

        // Unlike BounceMovement, the size is recomputed on every call because lifeScale keeps
        // changing. Example: frame 100, a 64x48 cell, scale 1, pulse 1 and lifeScale 0.5 give 50
        // by 37.
        int height = sprite.sheet.frameHeight * frame / sprite.sheet.frameWidth;

        sprite.width = (int) (frame * sprite.scale * sprite.pulse * sprite.lifeScale);
        sprite.height = (int) (height * sprite.scale * sprite.pulse * sprite.lifeScale);
    }

    @Override
    public void place(MovingSprite sprite, RectF limits) {
        // The range is widened by twice the size and shifted back by one size, so a sprite can
        // start partly or wholly outside limits.
        sprite.posX = limits.left + RandomUtil.random(limits.width() + sprite.width * 2) - sprite.width;
        sprite.posY = limits.top + RandomUtil.random(limits.height() + sprite.height * 2) - sprite.height;
    }

    protected float getLifeThreshold() {
        return 0.01f;
    }

    @Override
    public void bounceX(MovingSprite sprite, RectF limits) {
        // There is no edge handling here; the sprite drifts straight on.
        sprite.posX += sprite.velocityX * sprite.speed;
    }

    @Override
    public void bounceY(MovingSprite sprite, RectF limits) {
        sprite.posY += sprite.velocityY * sprite.speed;
    }

    @Override
    public void applyVariance(MovingSprite sprite) {
        super.applyVariance(sprite);
        // lifeScale starts at (randomInt(50)+50)/100, so a roll of 20 gives 0.70, and sprites do
        // not all fade together.
        sprite.lifeScale = (RandomUtil.randomInt(50) + 50) * 0.01f;
    }

    @Override
    public void advanceColumn(MovingSprite sprite) {
        // The sprite shrinks in proportion to scale and speed. With scale 1 and speed 1 it loses
        // 0.03 per update, so starting from 1.0 it reaches the 0.01 threshold after about 33
        // updates.
        sprite.lifeScale -= sprite.scale * sprite.speed * 0.03f;

        sprite.column += sprite.animStep * sprite.speed;
        // The column is clamped at the last frame instead of wrapping, so the animation holds its
        // final frame until the restart.
        if (sprite.column >= sprite.sheet.columns) {
            sprite.column = sprite.sheet.columns - 1;
        }

        // Once faded out, restart at a new random spot
        if (sprite.lifeScale < getLifeThreshold()) {
            sprite.lifeScale = 1;
            // The sprite is re-placed in the bounds stored by the last MovingSprite.setFrame call,
            // not in the update limits.
            place(sprite, sprite.bounds);
            sprite.column = 0;
        }

    }

    @Override
    public void randomizeVelocity(MovingSprite sprite) {
        sprite.velocityX = 2;
        sprite.velocityY = 2;
        sprite.animStep = sprite.velocityX / getStepDivisor();

        sprite.velocityX = sprite.velocityX < 0 ? -sprite.velocityX : sprite.velocityX;
        sprite.velocityY = sprite.velocityY < 0 ? -sprite.velocityY : sprite.velocityY;
    }
}
