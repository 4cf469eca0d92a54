/*
 * Makes sprites fall and restart above the view at a random horizontal spot once they pass the
 * bottom. There is no horizontal bounce. velocityY is forced non-negative after placement and
 * after each re-randomization, so the sprite keeps falling downward.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.RandomUtil;

class FallMovement extends BounceMovement {
    @Override
    public void place(MovingSprite sprite, RectF limits) {
        super.place(sprite, limits);
        sprite.velocityY = sprite.velocityY < 0
                ? -sprite.velocityY
                : sprite.velocityY;
    }

    @Override
    public void bounceX(MovingSprite sprite, RectF limits) {}

    @Override
    public void bounceY(MovingSprite sprite, RectF limits) {
        sprite.posY += sprite.velocityY * sprite.speed;
        if (sprite.posY >= limits.bottom) {
            // The sprite respawns with its bottom edge at y = 0, just above view, at a new
            // horizontal spot.
            sprite.posY = 0 - sprite.height;
            sprite.posX = limits.left + RandomUtil.random(limits.width() - sprite.width);
        }

        // When randomInt(100) returns 0, the velocities are re-rolled mid-fall, which varies the
        // drift.
        if (RandomUtil.randomInt(100) == 0) {
            randomizeVelocity(sprite);
        }
    }

    @Override
    public void randomizeVelocity(MovingSprite sprite) {
        super.randomizeVelocity(sprite);
        sprite.velocityY = sprite.velocityY < 0 ? -sprite.velocityY : sprite.velocityY;
    }
}
