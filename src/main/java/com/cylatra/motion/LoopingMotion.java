package com.cylatra.motion;

import android.graphics.RectF;

import com.cylatra.sprite.MovingSprite;

/**
 * Motion that does not bounce off the bounds; when the animation column wraps around, the sprite is placed again.
 */
class LoopingMotion extends BounceMovement {

	@Override
	public void setFrame(MovingSprite sprite, int frame, RectF limits, float offsetX, float offsetY) {
		super.setFrame(sprite, frame, limits, offsetX, offsetY);
	}

	@Override
	public void place(MovingSprite sprite, RectF bounds) {
		super.place(sprite, bounds);
	}

	/**
	 * This is empty, so the sprite never reflects at the bounds.
	 */
	@Override
	public void bounceX(MovingSprite sprite, RectF bounds) {}
	@Override
	public void bounceY(MovingSprite sprite, RectF bounds) {}

	@Override
	public void advanceColumn(MovingSprite sprite) {
		sprite.column += sprite.animStep * sprite.speed;
		// The wrap keeps the fractional overshoot and then re-places the sprite. For example, with
		// length 8, column 8.3 becomes 0.3.
		if (sprite.column >= sprite.sheet.columns) {
			sprite.column -= sprite.sheet.columns;
			place(sprite, sprite.bounds);
		}
	}
}
