package com.cylatra.motion;

import android.graphics.RectF;

import com.cylatra.sprite.MovingSprite;

/**
 * Motion that does not bounce off the bounds; when the animation column wraps around, the sprite is placed again.
 */
class LoopingMotion extends BounceMovement {

	@Override
	public void setFrame(MovingSprite blobSprite, int frameState, RectF tempBounds, float x, float y) {
		super.setFrame(blobSprite, frameState, tempBounds, x, y);
	}

	@Override
	public void place(MovingSprite blobSprite, RectF bounds) {
		super.place(blobSprite, bounds);
	}

	/**
	 * This is empty, so the sprite never reflects at the bounds.
	 */
	@Override
	public void bounceX(MovingSprite blobSprite, RectF bounds) {}
	@Override
	public void bounceY(MovingSprite blobSprite, RectF bounds) {}

	@Override
	public void advanceColumn(MovingSprite blobSprite) {
		blobSprite.column += blobSprite.animStep * blobSprite.speed;
		// The wrap keeps the fractional overshoot and then re-places the sprite. For example, with
		// length 8, column 8.3 becomes 0.3.
		if (blobSprite.column >= blobSprite.sheet.columns) {
			blobSprite.column -= blobSprite.sheet.columns;
			place(blobSprite, blobSprite.bounds);
		}
	}
}
