/*
 * Picks a sprite bitmap by horizontal velocity through one lazily created BitmapSource.
 * Non-looping movements pass the absolute velocity, so for any non-NaN velocity they get
 * getRightBitmap's result whatever their direction.
 */
package com.cylatra.bitmap;

import android.graphics.Bitmap;

import com.cylatra.application.Bitmaps;
import com.cylatra.motion.Movement;

public class BitmapSelector {

	public static BitmapSource instance;

	public static Bitmap getBitmap(Movement movement, float velocityX) {
		if (movement.isLooping()) {
			return getInstance().getBitmap(velocityX);
		} else {
			return getInstance().getBitmap(Math.abs(velocityX));
		}
	}

	public static BitmapSource getInstance() {
		if (instance == null) {
			instance = new BitmapSource();
		}
		return instance;
	}

	public static Bitmap getDefaultBitmap(float velocityX) {
		return Bitmaps.getDefaultBitmap();
	}

}
