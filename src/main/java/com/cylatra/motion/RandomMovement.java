/*
 * Bounces like BounceMovement, but replaces the velocities outright in randomizeVelocity and
 * reports that it does not loop.
 */
package com.cylatra.motion;

import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.RandomUtil;

class RandomMovement extends BounceMovement {
    @Override
    public void randomizeVelocity(MovingSprite sprite) {
        // Each component becomes (randomInt(20)+1)/10, so a roll of 7 gives 0.8, and then takes a
        // random sign. animStep is rolled separately and does not depend on velocity.
        sprite.velocityX = (RandomUtil.randomInt(20) + 1) / 10f;
        sprite.velocityY = (RandomUtil.randomInt(20) + 1) / 10f;

        if (RandomUtil.randomInt(2) == 0) sprite.velocityX = -sprite.velocityX;
        if (RandomUtil.randomInt(2) == 0) sprite.velocityY = -sprite.velocityY;

        sprite.animStep = (RandomUtil.randomInt(4) + 1.5f) / 100f;
    }

    @Override
    public boolean isLooping() {
        return false;
    }
}
