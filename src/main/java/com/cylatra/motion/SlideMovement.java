/*
 * Sprites fall downward while swaying left and right within range pixels of a random anchor. Once
 * past the bottom they respawn above the view with a new anchor. place sets anchorX and range, and
 * bounceX uses them in place of the horizontal limits.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.RandomUtil;

class SlideMovement extends BounceMovement {

    @Override
    public void place(MovingSprite sprite, RectF limits) {
        super.place(sprite, limits);
        sprite.velocityY = sprite.velocityY < 0 ? -sprite.velocityY : sprite.velocityY;
        // range is randomInt(400)+200 pixels, so a roll of 100 allows a sway of 300 on either side
        // of the anchor.
        sprite.range = RandomUtil.randomInt(400) + 200;
        sprite.anchorX = limits.left + RandomUtil.random(limits.width());
        // This overrides the x chosen by super.place, so the sway starts at the anchor.
        sprite.posX = sprite.anchorX;
    }

    @Override
    public void randomizeVelocity(MovingSprite sprite) {
        super.randomizeVelocity(sprite);

        // Quartering horizontal speed and halving vertical speed slows both the sway and the fall.
        // animStep was set by super before the division, so it still reflects the undivided
        // velocityX.
        sprite.velocityX = sprite.velocityX / 4;
        sprite.velocityY = sprite.velocityY / 2;
    }

    @Override
    public void bounceY(MovingSprite sprite, RectF limits) {
        sprite.posY += sprite.velocityY * sprite.speed;
        // A new anchorX moves the whole sway band for the next descent.
        if (sprite.posY >= limits.bottom) {
            sprite.posY = 0 - sprite.height;
            sprite.anchorX = limits.left + RandomUtil.random(limits.width());
            sprite.posX = sprite.anchorX;
        }
    }

    @Override
    public void bounceX(MovingSprite sprite, RectF limits) {
        sprite.posX += sprite.velocityX * sprite.speed;
        // The same clamp-and-reverse rule as BounceMovement applies, but against anchorX plus or
        // minus range. Example: with anchor 300, range 200 and width 40, the right stop is posX
        // 460 and the left stop is posX 100.
        if (sprite.posX + sprite.width >= sprite.anchorX + sprite.range) {
            sprite.velocityX = sprite.velocityX < 0 ? sprite.velocityX : -sprite.velocityX;
            sprite.posX = sprite.anchorX + sprite.range - sprite.width;
        }
        if (sprite.posX <= sprite.anchorX - sprite.range) {
            sprite.velocityX = sprite.velocityX > 0 ? sprite.velocityX : -sprite.velocityX;
            sprite.posX = sprite.anchorX - sprite.range;
        }
    }
}
