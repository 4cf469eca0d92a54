/*
 * Drives one decoration sprite cut from the shared decoration sheet and moves it within drawRect
 * on each run. If the sheet is missing, or the frame or state count is zero, engine stays null and
 * the other methods return early, doing no more than storing an index. The column index picks the
 * sprite row and, together with the row index, a fixed position from LocationLookup.
 */
package com.cylatra.wallpaper2;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.cylatra.application.Bitmaps;
import com.cylatra.options.OptionCounts;
import com.cylatra.sprite.Sprite;

public class WheelView implements Runnable {
	private Sprite engine;
	private float speed;
	private int columnIndex;
	private int rowIndex;
	protected RectF bounds = new RectF();
	protected RectF drawRect = new RectF();
	protected int radius;
	private float scale;

	public WheelView() {
		int frames = OptionCounts.getDecorationFrames();
		int states = OptionCounts.getDecorationStates();
		if ((Bitmaps.getDecorationSheet() == null) 
		|| (frames == 0)
		|| (states == 0)) {
			return;
		}
		scale = OptionCounts.getDecorationScale() * 0.01f;
		// Cells are the sheet divided by frames across and by states down, so an 800x400 sheet
		// with 8 frames and 4 states gives 100x100 cells.
		Sprite.SheetLayout spriteFrame = new Sprite.SheetLayout(Bitmaps.getDecorationSheet().getWidth() / frames, Bitmaps.getDecorationSheet().getHeight() / states, frames, states);
		engine = new Sprite(spriteFrame);
		// speed is still 0 here, until setSpeed runs.
		engine.setScale(speed);
		engine.setFrame(radius, bounds, drawRect);
		updateRadius();
	}
	
	public void setRowIndex(Integer index) {
		if (index == null) return;
		this.rowIndex = index;
		if (engine == null) return;
		PointF p = LocationLookup.getLocation(rowIndex, columnIndex);
		engine.setPosition(p.x, p.y);
	}
	
	public WheelView setSpeed(Integer index) {
		if (engine == null) return this;
		if (index == null) return this; 
		speed = LocationLookup.getSpeedScale(index);
		engine.setScale(speed);
		return this;
	}
	
	protected void setColumnIndex(Integer index) {
		if (index == null) return;
		this.columnIndex = index;
		if (engine == null) return;
		engine.setRow(columnIndex);
		// The position is read again because the lookup depends on both indices.
		setRowIndex(rowIndex);
		updateRadius();
	}

	@Override
	public void run() {
		if (engine == null) return;
		engine.move(drawRect);
	}

	public void setBounds(RectF bounds, RectF drawRect) {
		if (engine == null) return;
		this.bounds.set(bounds);
		this.drawRect.set(drawRect);
		updateRadius();
	}

	private void updateRadius() {
		if (engine == null) return;
		// The radius is the shorter side times the decoration scale percent.
		radius = (int)(Math.min(bounds.width(), bounds.height()) * scale);
		engine.setFrame(radius, bounds, drawRect);
	}
	
	public void draw(Canvas canvas) {
		if (engine == null) return;
		engine.draw(canvas);
	}
}
