/*
 * Keeps a list of moving sprites that share one radius, pivot offset, trail length and speed, and
 * moves each of them within drawRect whenever run is called. setStyle decides how many sprites
 * exist and rebuilds them, but only while at least one selection index is set. The size, trail,
 * speed, mode and pivot setters update the existing sprites in place. The list is drawn in two
 * calls: drawItems takes the first half and drawRearItems takes the rest.
 */
package com.cylatra.wallpaper2;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.cylatra.application.ErrorReporter;
import com.cylatra.options.OptionCounts;
import com.cylatra.sprite.MovingSprite;
import com.cylatra.sprite.SpriteFactory;

/**
 * Moving sprites placed around an offset pivot. items holds them, and selectedIndices
 * must be non-empty for any to exist.
 */
public class OrbitView extends EffectBase implements Runnable {
	private float sizeScale;
	private int style;
	private float speed;
	private int mode;
	private int trailLength = 25;
	protected RectF drawRect = new RectF();
	protected RectF bounds = new RectF();
	protected int radius;
	protected float offsetX;
	protected float offsetY;
	private int itemCount;
	private float touchX;
	private float touchY;
	
	@Override
	protected int getFrameCount() {
		return OptionCounts.getStates();
	}
	
	private void refreshLayout() {
		// Radius is a share of the shorter side, so bounds 1080x1920 with sizeScale 0.5 give 540.
		radius = (int)(Math.min(bounds.width(), bounds.height()) * sizeScale);
		for(MovingSprite item : items) {
			item.setVariance(trailLength);
			item.setFrame(radius, bounds, offsetX, offsetY, drawRect);
		}
	}
	
	public OrbitView setMode(int mode) {
		// Mode 0 clears the offset. Other modes keep the last offset and wobble settings until
		// setPivot runs again.
		this.mode = mode;
		if (this.mode == 0) {
			offsetX = 0;
			offsetY = 0;
		}
		for(MovingSprite item : items) {
			item.setFrame(radius, bounds, offsetX, offsetY, drawRect);
		}
		return this;
	}
	
	@Override
	protected void dispatchSelection(Integer mask) {
		super.dispatchSelection(mask);
		// Sprites are built on the first non-empty selection only, and later selection changes
		// leave existing sprites alone.
		if (selectedIndices.size() == 0) return;
		if (items.size() != 0) return;
		setStyle(style);
	}
	

	public OrbitView setStyle(Integer style) {
		if (style == null) return this;
		this.style = style;
		itemCount = StyleLookup.getItemCount(style);
		rebuildItems();
		return this;
	}
	
	public OrbitView setSizeScale(Integer size) {
		if (size == null) return this;
		this.sizeScale = StyleLookup.getSizeScale(size);
        refreshLayout();
		return this;
	}

	public OrbitView setTrailLength(Integer length) {
		if (length == null) return this;
		trailLength = StyleLookup.getTrailLength(length);
        refreshLayout();
		return this;
	}
	
	public OrbitView setSpeed(Integer speed) {
		if (speed == null) return this;
		this.speed = StyleLookup.getSpeed(speed);
		for(MovingSprite item : items) {
			item.setSpeed(this.speed);
		}
		return this;
	}
	
	public MovingSprite createItem() {
		MovingSprite sprite = SpriteFactory.createMovingSprite();
		sprite.setRow(nextIndex());
		sprite.setSpeed(speed);
		sprite.place(drawRect);	
		if (mode == 2) {
			sprite.setWobble(true, touchX, touchY);
		} 
		else {
			sprite.setWobble(false, 0f,0f);
		}				
        sprite.setVariance(trailLength);
        sprite.setFrame(radius, bounds, offsetX, offsetY, drawRect);
        return sprite;
	}
	
	@Override
	public void run() {
		for(MovingSprite item : items) {
			item.move(drawRect);
		}
	}
	
	public void drawItems(Canvas canvas) {
		if (items.size() == 0) return;
		try {
			// The front pass covers indices 0 through size/2 and the rear pass the rest. Five
			// sprites split as 0-2 and 3-4, and a single sprite is drawn only here.
			for(int i = 0; i <= items.size() / 2; i++) {
				items.get(i).draw(canvas);
			}
		}
		catch (ArrayIndexOutOfBoundsException aioobe) {
			ErrorReporter.report(aioobe);
			aioobe.printStackTrace();
		}
	}
	
	public void drawRearItems(Canvas canvas) {
		if (items.size() == 0) return;
		try {
			for(int i = items.size() / 2 + 1; i < items.size(); i++) {
				items.get(i).draw(canvas);
			}
		}
		catch (ArrayIndexOutOfBoundsException aioobe) {
			ErrorReporter.report(aioobe);
			aioobe.printStackTrace();
		}
	}

	protected void rebuildItems() {
		items.clear();
		// An empty selection leaves no sprites at all, whatever itemCount is.
		if (selectedIndices.size() == 0) return;
		for(int i = 0; i < itemCount; i++) {
			items.add(createItem());
		}
	}
	
	public OrbitView setPivot(float x, float y) {
		// x and y are taken in tenths of the bounds, and the offset is 30 percent of that point.
		// With x 5 and width 1000, px is 500 and offsetX 150. Mode 2 also wobbles the sprites
		// around the raw x, y.
		float px = (x / 10f) * bounds.width();
		float py = (y / 10f) * bounds.height();
		float ox = px * 0.3f;
		float oy = py * 0.3f;
		if (mode != 0) {
			offsetX = ox;
			offsetY = oy;		
		} else {
			offsetX = 0;
			offsetY = 0;					
		}
		touchX = x;
		touchY = y;	
		for(MovingSprite item : items) {
			if (mode == 2) {
				item.setWobble(true, this.touchX, this.touchY);
			} 
			else {
				item.setWobble(false, 0f,0f);
			}				
			item.setFrame(radius, bounds, offsetX, offsetY, drawRect);
		}
		return this;
	}
	
	public void setBounds(RectF bounds, RectF drawRect) {
		this.bounds.set(bounds);
		this.drawRect.set(drawRect);
		refreshLayout();
	}
	
}
