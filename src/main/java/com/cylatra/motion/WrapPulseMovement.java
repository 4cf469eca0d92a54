/*
 * A pulse movement in which a sprite that leaves the area to the left, above or below is re-placed
 * at once instead of waiting to fade. The fade restart happens at a lifeScale of 0.2 instead of
 * 0.01.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import com.cylatra.sprite.MovingSprite;

public class WrapPulseMovement  extends PulseMovement {

    @Override
    public void bounceX(MovingSprite sprite, RectF limits) {
        super.bounceX(sprite, limits);
        // Only the left side is checked horizontally. The sprite is fully out once its right edge
        // passes limits.left.
        if(sprite.posX + sprite.width < limits.left) sprite.place(limits);
    }

    @Override
    public void bounceY(MovingSprite sprite, RectF limits) {
        super.bounceY(sprite, limits);
        // sprite.place resets only the position; lifeScale and column stay as they are.
        if(sprite.height + sprite.posY < limits.top || sprite.posY > limits.bottom) sprite.place(limits);
    }

    @Override
    public RectF getBounds(MovingSprite sprite) {

        // Both corners scale with lifeScale. The left and top edges sit half the scaled size in
        // from the position, and the right and bottom edges a full scaled size in. Example: posX
        // 0, width 100 and lifeScale 0.5 span 25 to 50.
        return new RectF(
                sprite.posX + sprite.offsetX + sprite.width * sprite.lifeScale / 2,
                sprite.posY + sprite.offsetY + sprite.height * sprite.lifeScale / 2,
                sprite.width * sprite.lifeScale + sprite.posX + sprite.offsetX,
                sprite.height * sprite.lifeScale + sprite.posY + sprite.offsetY
        );

    }


    @Override
    protected float getLifeThreshold() {
        return 0.2f;
    }

}
