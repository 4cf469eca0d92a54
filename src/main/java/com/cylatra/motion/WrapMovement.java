/*
 * Moves sprites horizontally only. Once a sprite travels two widths past either side, it is
 * re-placed and made to enter from one edge heading inward. getStepDivisor is lowered to 24, so
 * frames advance faster for a given velocityX.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.sprite.MovingSprite;

class WrapMovement extends BounceMovement {
    @Override
    public void bounceX(MovingSprite sprite, RectF limits) {
        sprite.posX += sprite.velocityX * sprite.speed;
        float maxBound = limits.right + sprite.width * 2;
        float minBound = -sprite.width * 2;
        if (sprite.posX >= maxBound || sprite.posX <= minBound) {
            // place picks a new y and velocity signs. Its x only decides the side: left when it
            // falls within the first half of limits.width(), otherwise right.
            place(sprite, limits);
            if (sprite.posX < limits.width() / 2) {
                sprite.posX = limits.left - sprite.width;
                // The absolute value makes the direction match the entry side, whatever sign place
                // chose.
                sprite.velocityX = Math.abs(sprite.velocityX);
            } else {
                sprite.posX = limits.right + sprite.width;
                sprite.velocityX = -Math.abs(sprite.velocityX);
            }
        }
    }

    @Override
    public void bounceY(MovingSprite sprite, RectF limits) {}

    @Override
    protected float getStepDivisor() {
        return 24f;
    }
}
