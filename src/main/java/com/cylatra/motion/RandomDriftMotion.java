package com.cylatra.motion;

import android.graphics.RectF;

import com.cylatra.sprite.MovingSprite;
import com.cylatra.util.RandomUtil;

/**
 * Bouncing movement starting with x and y velocity 1.
 */
class RandomDriftMotion extends BounceMovement {

	@Override
	public void update(MovingSprite blobSprite, RectF bounds) {
		// Drift happens on about one call in fifty; on the other calls only the inherited bounce
		// movement runs.
		if (RandomUtil.nextInt(50) == 0) {
			// drift the velocity

			float increase = RandomUtil.nextInt(20);
			increase /= 10;

			if (RandomUtil.nextInt(2) == 0) {
				blobSprite.velocityX += increase;
			} else {
				blobSprite.velocityX -= increase;
			}

			// The clamp keeps drifted x speed within -1..1. For example, 0.8 + 0.7 = 1.5 becomes
			// 1.
			if (blobSprite.velocityX <= -1) {
				blobSprite.velocityX = -1;
			} else if (blobSprite.velocityX >= 1) {
				blobSprite.velocityX = 1;
			} else if (blobSprite.velocityX >= (-0.0f) && blobSprite.velocityX <= (+0.0f)) {
				blobSprite.velocityX = 0;
			} else if (blobSprite.velocityX >= 0 && blobSprite.velocityX <= 0) {
				blobSprite.velocityX = 0;
			}

			increase = RandomUtil.nextInt(10);
			increase /= 10;

			if (RandomUtil.nextInt(2) == 0) {
				blobSprite.velocityY += increase;
			} else {
				blobSprite.velocityY -= increase;
			}

			if (blobSprite.velocityY <= -1) {
				blobSprite.velocityY = -1;
			} else if (blobSprite.velocityY >= 1) {
				blobSprite.velocityY = 1;
			} else if (blobSprite.velocityY >= (-0.0f) && blobSprite.velocityY <= (+0.0f)) {
				blobSprite.velocityY = 0;
			} else if (blobSprite.velocityY >= 0 && blobSprite.velocityY <= 0) {
				blobSprite.velocityY = 0;
			}


			// randomly flip the direction
			if (RandomUtil.nextInt(2) == 1) {
				blobSprite.velocityX = blobSprite.velocityX;
			} else {
				blobSprite.velocityX = -blobSprite.velocityX;
			}

			if (RandomUtil.nextInt(2) == 1) {
				blobSprite.velocityY = blobSprite.velocityY;
			} else {
				blobSprite.velocityY = -blobSprite.velocityY;
			}
		}
		super.update(blobSprite, bounds);
	}

	@Override
	public void randomizeVelocity(MovingSprite blobSprite) {
		// reset the speed.
		blobSprite.velocityX = 1;
		blobSprite.velocityY = 1;
		// There is no clamp here. With a draw of 15 subtracted, x becomes 1 - 1.5 = -0.5.
		float increase = RandomUtil.nextInt(20);
		increase /= 10;

		if (RandomUtil.nextInt(2) == 0) {
			blobSprite.velocityX += increase;
		} else {
			blobSprite.velocityX -= increase;
		}

		increase = RandomUtil.nextInt(10);
		increase /= 10;

		if (RandomUtil.nextInt(2) == 0) {
			blobSprite.velocityY += increase;
		} else {
			blobSprite.velocityY -= increase;
		}

		// For example, a velocityX of 1 gives (1 + 8) / 56, about 0.16 column per step.
		blobSprite.animStep = (blobSprite.velocityX + 8) / getStepDivisor();
	}

	@Override
	public float getStepDivisor() {
		return 56;
	}
}
