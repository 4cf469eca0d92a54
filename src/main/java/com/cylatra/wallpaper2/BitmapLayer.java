/*
 * Holds one bitmap that draw stretches into a rectangle from (0,0) to the set right and bottom;
 * left and top are never changed. setBitmap, resetBitmap and draw all hold the same lock, so a
 * swap cannot overlap a draw, and that includes recycling the bitmap being replaced.
 */
package com.cylatra.wallpaper2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import com.cylatra.application.BackgroundSource;
import com.cylatra.application.ErrorReporter;

public class BitmapLayer {
	private Bitmap bitmap;
	private final Object lock = new Object();
	private RectF bounds = new RectF();

	public BitmapLayer setBottom(int bottom) {
		bounds.bottom = bottom;
		return this;
	}

	public BitmapLayer setRight(int right) {
		bounds.right = right;
		return this;
	}
	
	public void setBitmap(Bitmap bitmap) {
		synchronized (lock) {
			if (bitmap == null || bitmap.isRecycled()) {
				replaceBitmap(null);
				return;
			}
			replaceBitmap(bitmap);
		}
	}
	
	public void resetBitmap() {
		synchronized (lock) {
			Bitmap last = BackgroundSource.getBitmap();
			replaceBitmap(last);
		}
	}

	/**
	 * Callers must hold lock. The previous bitmap is recycled unless the same object is being set
	 * again, so re-setting the current bitmap leaves it usable.
	 */
	private void replaceBitmap(Bitmap bitmap) {
		Bitmap oldBitmap = this.bitmap; 
		if (bitmap == null || bitmap.isRecycled()) {
			this.bitmap = null;
		}
		else {
			this.bitmap = bitmap;
		}			
		if ((oldBitmap != null) 
		&& (!oldBitmap.isRecycled()) 
		&& (oldBitmap != bitmap)) {
			oldBitmap.recycle();
		}			
	}
	
	public void clear() {
	}
	
	public void draw(Canvas canvas) {
		synchronized (lock) {
			if (bitmap == null || bitmap.isRecycled() || canvas == null) return;
			try {
				canvas.drawBitmap(bitmap, null, bounds, null);
			} 
			catch(RuntimeException e) {
				ErrorReporter.report(e);
			}
		}
	}

}
