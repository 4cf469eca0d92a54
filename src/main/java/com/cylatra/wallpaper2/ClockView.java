/*
 * Draws an analog clock from a themed set of six bitmaps. Back, dial and frame share one square
 * rectangle; each hand is scaled to that square's height, centred, and rotated about its centre by
 * its own matrix. layout derives the square from the view size, a size percentage and one of nine
 * positions, updateTime rebuilds the hand matrices from the current time, and draw paints
 * everything. Theme 0 turns the clock off, so updateTime and draw return at once. Every setter
 * reruns layout, so they can come in any order, but until setSize the bounds are empty and the
 * clock has zero size.
 */
package com.cylatra.wallpaper2;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.cylatra.application.Bitmaps;

import java.util.Calendar;

public class ClockView {
	private int theme;
	private int position;
	private int sizePercent;
	private float size;
	private Bitmap frameBitmap;
	private Bitmap backBitmap;
	private Bitmap dialBitmap;
	private Bitmap secondBitmap;
	private Bitmap minuteBitmap;
	private Bitmap hourBitmap;
	/**
	 * -1 means no time has been seen yet, so the first updateTime with a theme set builds the
	 * matrices.
	 */
	private float lastSecond = -1;
	private float lastMinute = -1;	
	private float lastHour = -1;	
	private float pivotX = 0f;
	private float pivotY = 0f;
	private RectF bounds = new RectF();
	private RectF layoutRect = new RectF();
	private RectF secondRect = new RectF();
	private RectF minuteRect = new RectF();
	private RectF hourRect = new RectF();
	private RectF drawRect = new RectF();
	private RectF hourDest = new RectF();
	private RectF minuteDest = new RectF();
	private RectF secondDest = new RectF();
	private Matrix hourMatrix = new Matrix();
	private Matrix minuteMatrix = new Matrix();
	private Matrix secondMatrix = new Matrix();
	
	public void setSize(float w, float h) {
		bounds.set(0, 0, w, h);
		layout();
	}
	
	public void updateTime() {
		if (theme == 0) return;
		Calendar calendar = Calendar.getInstance();
		float s = calendar.get(Calendar.SECOND);
		float m = calendar.get(Calendar.MINUTE);
		// Calendar.HOUR is the 12-hour field, 0 to 11, which matches one turn of the hour hand.
		float h = calendar.get(Calendar.HOUR);

		// Matrices are rebuilt only when a time field has changed, and the pivot is read from
		// drawRect here, so a layout move shows up at the next change of time.
		if ((lastSecond != s) ||
			(lastMinute != m) ||
			(lastHour != h)) {
			lastSecond = s;
			lastMinute = m;
			lastHour = h;
			pivotX = drawRect.width() / 2F + drawRect.left;
			pivotY = drawRect.height() / 2F + drawRect.top;
			// Degrees clockwise: 6 per second, 0.1 per second of the hour for the minute hand, 0.5
			// per minute of the half day for the hour hand. At 3:30:00 the second hand is at 0,
			// the minute hand at 0.1*1800 = 180 and the hour hand at 0.5*(180+30) = 105.
			secondMatrix.setRotate(6f * s, pivotX, pivotY);
			minuteMatrix.setRotate(0.1f * (m * 60f + s), pivotX, pivotY);
			hourMatrix.setRotate(0.5f * (h * 60f + m), pivotX, pivotY);
		}
	}

	public ClockView setSizePercent(int sizePercent) {
		this.sizePercent = sizePercent;
        layout();	
        return this;
	}
	
	public ClockView setPosition(int position) {
		this.position = position;
        layout();	
        return this;
	}
	
	/**
	 * Themes are 1-based, so index theme-1 selects the set, which is ordered back, dial, frame,
	 * hour, minute, second. The replaced bitmaps are recycled only after the new ones are in the
	 * fields.
	 */
	public void setTheme(int theme) {
		this.theme = theme;
		if (theme == 0) return;
		Bitmap old[] = {dialBitmap, frameBitmap, backBitmap, hourBitmap, minuteBitmap, secondBitmap};
		Bitmap[] bitmaps = Bitmaps.getClockBitmaps(theme-1);
		this.dialBitmap = bitmaps[1];
		this.frameBitmap = bitmaps[2];
		this.backBitmap = bitmaps[0];
		this.hourBitmap = bitmaps[3];
		this.minuteBitmap = bitmaps[4];
		this.secondBitmap = bitmaps[5];
		for (Bitmap bitmap : old) {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		layout();
	}
	
	public void layout() {
		// size is a share of the width only, while the 5 percent margins are of width and height.
		// For bounds 1000x2000, sizePercent 40 and position 3, size is 400 and the square spans
		// left 550, top 100, right 950, bottom 500.
		size = bounds.width() * ((sizePercent / 100F));
		switch (position) {
			case 1: //top left
				layoutRect.set(bounds.width() * 0.05f, bounds.height() * 0.05f, bounds.width() * 0.05f + size, bounds.height() * 0.05f + size); 
				break;
			
			case 2: //top center
				layoutRect.set((bounds.width() - size) / 2f, bounds.height() * 0.05f, (bounds.width() - size) / 2f + size, bounds.height() * 0.05f + size);
				break;
				
			case 3: //top right
				layoutRect.set(bounds.width() * 0.95f - size, bounds.height() * 0.05f, bounds.width() * 0.95f, bounds.height() * 0.05f + size);
				break;
				
			case 4: //middle left
				layoutRect.set(bounds.width() * 0.05f, (bounds.height() - size) / 2f, bounds.width() * 0.05f + size, (bounds.height() - size) / 2f + size);
				break;
				
			case 5: //middle right
				layoutRect.set(bounds.width() * 0.95f - size, (bounds.height() - size) / 2f, bounds.width() * 0.95f, (bounds.height() - size) / 2f + size);
				break;
				
			case 6: //bottom left
				layoutRect.set(bounds.width() * 0.05f, bounds.height() * 0.95f - size, bounds.width() * 0.05f + size, bounds.height() * 0.95f);
				break;
				
			case 7: //bottom center
				layoutRect.set((bounds.width() - size) / 2f, bounds.height() * 0.95f - size, (bounds.width() - size) / 2f + size, bounds.height() * 0.95f);
				break;
				
			case 8: //bottom right
				layoutRect.set(bounds.width() * 0.95f - size, bounds.height() * 0.95f - size, bounds.width() * 0.95f, bounds.height() * 0.95f);
				break;
				
			case 0: //center
			default:
				layoutRect.set((bounds.width() - size) / 2f, (bounds.height() - size) / 2f, (bounds.width() - size) / 2f + size, (bounds.height() - size) / 2f + size);
				break;		
		}
		// Each hand keeps its aspect ratio at the square's full height and is centred
		// horizontally. A 20x200 hand in a 400-high square at left 550 gets scale 2, width 40 and
		// left 730.
		if (hourBitmap != null) {		
			float scale = layoutRect.height() / hourBitmap.getHeight();
			float width = scale * hourBitmap.getWidth();
			hourRect.set(layoutRect.left + (layoutRect.width() - width) / 2f, layoutRect.top, layoutRect.left + (layoutRect.width() - width) / 2f + width, layoutRect.bottom);
		}
		if (minuteBitmap != null) {
			float scale = layoutRect.height() / minuteBitmap.getHeight();
			float width = scale * minuteBitmap.getWidth();
			minuteRect.set(layoutRect.left + (layoutRect.width() - width) / 2f, layoutRect.top, layoutRect.left + (layoutRect.width() - width) / 2f + width, layoutRect.bottom);
		}
		if (secondBitmap != null) {
			float scale = layoutRect.height() / secondBitmap.getHeight();
			float width = scale * secondBitmap.getWidth();
			secondRect.set(layoutRect.left + (layoutRect.width() - width) / 2f, layoutRect.top, layoutRect.left + (layoutRect.width() - width) / 2f + width, layoutRect.bottom);			
		}
		drawRect.set(layoutRect);
		hourDest.set(hourRect);
		minuteDest.set(minuteRect);
		secondDest.set(secondRect);
	}
	
	public void draw(Canvas canvas) {
		if (canvas == null || theme == 0) return;
		// Painted back to front, with the second hand on top. Each hand puts its rotation on the
		// canvas and resets it to null so later draws are not rotated.
		if (backBitmap != null && !backBitmap.isRecycled()) canvas.drawBitmap(backBitmap, null, drawRect, null);
		if (dialBitmap != null && !dialBitmap.isRecycled()) canvas.drawBitmap(dialBitmap, null, drawRect, null);
		if (frameBitmap != null && !frameBitmap.isRecycled()) canvas.drawBitmap(frameBitmap, null, drawRect, null);
		if (hourBitmap != null && !hourBitmap.isRecycled()) {
			canvas.setMatrix(hourMatrix);
			canvas.drawBitmap(hourBitmap, null, hourDest, null);
			canvas.setMatrix(null);
		}
		if (minuteBitmap != null && !minuteBitmap.isRecycled()) {
			canvas.setMatrix(minuteMatrix);
			canvas.drawBitmap(minuteBitmap, null, minuteDest, null);
			canvas.setMatrix(null);
		}
		if (secondBitmap != null && !secondBitmap.isRecycled()) {
			canvas.setMatrix(secondMatrix);
			canvas.drawBitmap(secondBitmap, null, secondDest, null);
			canvas.setMatrix(null);
		}
	}
	
	public ClockView ignoreIndex(int index) {
		return this;
	}
	
}
