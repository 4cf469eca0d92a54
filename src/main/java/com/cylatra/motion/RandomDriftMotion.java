/*
 * Bouncing movement whose velocity drifts at random. On an update chosen by a RandomUtil draw,
 * both velocity components are nudged by a tenth-step amount, clamped to [-1, 1] and possibly
 * negated. The inherited update runs only after that. randomizeVelocity offsets both axes from 1
 * and derives animStep from velocityX through getStepDivisor.
 */
package com.cylatra.motion;

import android.graphics.RectF;

import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.RandomUtil;

/**
 * Bouncing movement starting with x and y velocity 1.
 */
class RandomDriftMotion extends BounceMovement {

	@Override
	public void update(MovingSprite sprite, RectF bounds) {
		// Drift happens only when nextInt(50) returns 0; otherwise the update goes straight to
		// super.update with velocity unchanged.
		if (RandomUtil.nextInt(50) == 0) {
			// drift the velocity

			float increase = RandomUtil.nextInt(20);
			// Dividing the integer draw by 10 gives tenth steps: a draw of 7 yields 0.7. The Y
			// step below draws from nextInt(10) instead of nextInt(20).
			increase /= 10;

			if (RandomUtil.nextInt(2) == 0) {
				sprite.velocityX += increase;
			} else {
				sprite.velocityX -= increase;
			}

			// Clamps to [-1, 1]: a velocityX of 0.6 plus 0.7 is 1.3, which becomes 1.
			if (sprite.velocityX <= -1) {
				sprite.velocityX = -1;
			} else if (sprite.velocityX >= 1) {
				sprite.velocityX = 1;
			} else if (sprite.velocityX >= (-0.0f) && sprite.velocityX <= (+0.0f)) {
				sprite.velocityX = 0;
			} else if (sprite.velocityX >= 0 && sprite.velocityX <= 0) {
				sprite.velocityX = 0;
			}

			increase = RandomUtil.nextInt(10);
			increase /= 10;

			if (RandomUtil.nextInt(2) == 0) {
				sprite.velocityY += increase;
			} else {
				sprite.velocityY -= increase;
			}

			if (sprite.velocityY <= -1) {
				sprite.velocityY = -1;
			} else if (sprite.velocityY >= 1) {
				sprite.velocityY = 1;
			} else if (sprite.velocityY >= (-0.0f) && sprite.velocityY <= (+0.0f)) {
				sprite.velocityY = 0;
			} else if (sprite.velocityY >= 0 && sprite.velocityY <= 0) {
				sprite.velocityY = 0;
			}


			// randomly flip the direction
			if (RandomUtil.nextInt(2) == 1) {
				// Depending on a nextInt(2) draw, each axis keeps or reverses its sign; negating a
				// clamped value stays within [-1, 1].
				sprite.velocityX = sprite.velocityX;
			} else {
				sprite.velocityX = -sprite.velocityX;
			}

			if (RandomUtil.nextInt(2) == 1) {
				sprite.velocityY = sprite.velocityY;
			} else {
				sprite.velocityY = -sprite.velocityY;
			}
		}
		super.update(sprite, bounds);
	}

	@Override
	public void randomizeVelocity(MovingSprite sprite) {
		// reset the speed.
		sprite.velocityX = 1;
		sprite.velocityY = 1;
		float increase = RandomUtil.nextInt(20);
		increase /= 10;

		if (RandomUtil.nextInt(2) == 0) {
			sprite.velocityX += increase;
		} else {
			sprite.velocityX -= increase;
		}

		increase = RandomUtil.nextInt(10);
		increase /= 10;

		if (RandomUtil.nextInt(2) == 0) {
			sprite.velocityY += increase;
		} else {
			sprite.velocityY -= increase;
		}

		// Velocity is not clamped here, so velocityX is 1 plus or minus the draw. A draw of 13,
		// subtracted, gives -0.3, and animStep is (-0.3 + 8) / 56, about 0.1375.
		sprite.animStep = (sprite.velocityX + 8) / getStepDivisor();
	}

	@Override
	public float getStepDivisor() {
		return 56;
	}
}
