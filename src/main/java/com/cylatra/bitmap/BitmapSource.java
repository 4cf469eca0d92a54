/*
 * Returns getRightBitmap for zero or positive velocity, and getLeftBitmap for negative velocity or
 * NaN.
 */
package com.cylatra.bitmap;

import android.graphics.Bitmap;

import com.cylatra.application.Bitmaps;

public class BitmapSource {

	public Bitmap getBitmap(float velocityX) {
		Bitmap result;
		if (velocityX >= 0) {
			result = Bitmaps.getRightBitmap();
		} else {
			result = Bitmaps.getLeftBitmap();
		}
		return result;
	}
}
