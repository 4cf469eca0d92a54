/*
 * Turns a text into moving text sprites held in two lists. The primary list holds copies sprites
 * for each line, and the secondary list holds copies sprites for each whitespace-separated word of
 * the plain text. draw paints the secondary sprites first and the primary ones over them, all with
 * one Paint whose text size follows the bounds. Speed, movement type and offset changes reach only
 * primary sprites; secondary sprites keep the values they were created with. Each sprite's sheet
 * size is taken from textSizePx when it is created, and a later size change only resizes the
 * Paint.
 */
package com.cylatra.wallpaper2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import text.util.TextSplitter;

import com.cylatra.sprite.MovingSprite;
import com.cylatra.sprite.TextSprite;
import com.cylatra.motion.Movement;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TextRing {
	private int mode;
	private int textSizePercent;
	private int textSizePx;
	private String text;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * CopyOnWriteArrayList iterators work on a snapshot, so draw can loop while rebuildItems
	 * clears and refills a list without a ConcurrentModificationException.
	 */
	private List<TextSprite> primaryItems;
	private List<TextSprite> secondaryItems;
	private float offsetX;
	private float offsetY;
	private int copies;
	private float speed;
	private int movementType;
	private RectF bounds = new RectF();
	
	public void draw(Canvas canvas) {
		if (canvas == null) return;
		if (secondaryItems != null) {
			for (TextSprite item : secondaryItems) {
				item.drawText(canvas, paint);
			}
		}
		if (primaryItems != null) {
			for (TextSprite item : primaryItems) {
				item.drawText(canvas, paint);
			}
		}
	}
	
	public void applyBounds() {
		if (primaryItems != null) {
			for (TextSprite item : primaryItems) {
				item.move(bounds);
			}
		}	
		if (secondaryItems != null) {
			for (TextSprite item : secondaryItems) {
				item.move(bounds);
			}
		}
	}
	
	public TextRing setTextSizePercent(int percent) {
		textSizePercent = percent;
		updateTextSize();
		return this;
	}
	
	private void updateTextSize() {
		// A percent of the shorter side, truncated: 5 percent of 1080x1920 is 54 px.
		textSizePx = (int)(Math.min(bounds.width(), bounds.height()) * (textSizePercent / 100F));
		paint.setTextSize(textSizePx);
	}
	
	public void rebuildItems() {
		// Zero copies, or null or empty text, empties both lists but keeps them allocated, so
		// later setters loop over nothing.
		if (copies == 0 || text == null || text.length() == 0) {
			if (primaryItems != null) primaryItems.clear();
			if (secondaryItems != null) secondaryItems.clear();
		} else {
			if (primaryItems == null) {
				primaryItems = new CopyOnWriteArrayList<TextSprite>();
			}
			else {
				primaryItems.clear();
			}
			if (secondaryItems == null) {
				secondaryItems = new CopyOnWriteArrayList<TextSprite>();
			} else {
				secondaryItems.clear();
			}
			List<String> lines = TextSplitter.splitLines(text);
			for (int i = 0; i < lines.size(); i++) {
				for (int j = 0; j < copies; j ++) {
					primaryItems.add(createItem(lines.get(i)));
				}
			}
			String plainText = TextSplitter.toPlainText(text);
			// String.split on \\s+ yields an empty first word when the plain text starts with
			// whitespace, and that word also gets copies sprites.
			String[] words = plainText.split("\\s+");
			for (int i = 0; i < words.length; i++) {
				for (int j = 0; j < copies; j ++) {
					secondaryItems.add(createItem(words[i]));
				}
			}
		}
    }

	public TextRing setText(String text) {
		this.text = text;
		rebuildItems();
		return this;
	}
	
	public TextRing setCopies(int copies) {
		this.copies = copies;
		rebuildItems();
		return this;
	}

	public void setBounds(RectF bounds) {
		this.bounds.set(bounds);
		updateTextSize();
	}

	public TextRing setMovementType(int movementType) {
		this.movementType = movementType;
		// The movement type is still stored for sprites created later, even when none exist yet.
		if (primaryItems == null) return this;
		if (primaryItems.size() == 0) return this;
		for (TextSprite item : primaryItems) {
			item.setMovementType(this.movementType, bounds);		
		}
		return this;
	}

	public TextRing setSpeed(float speed) {
		this.speed = speed;
		if (primaryItems == null) return this;
		for (MovingSprite item : primaryItems) {
			item.setSpeed(this.speed);
		}
		return this;
	}
	
	public TextRing setOffset(float x, float y) {
		if (mode != 0) {
			float w = bounds.width();
			float h = bounds.height();
		}
		offsetX = x;
		offsetY = y;
		if (primaryItems == null) return this;
		for(MovingSprite item : primaryItems) {
			if (mode == 2) {
				item.setWobble(true, offsetX, offsetY);
			} 
			else {
				item.setWobble(false, 0f,0f);
			}				
		}
		return this;
	}

	public void setSize(float width, float height) {
		bounds.set(0, 0, width, height);
		updateTextSize();
	}
	
	public TextSprite createItem(String text) {
		// Sheet dimensions come from textSizePx as it is at this moment.
		TextSprite sprite = new TextSprite(new MovingSprite.SpriteSheet(textSizePx, textSizePx, 10, 1), Movement.fromId(movementType));
		sprite.setText(text);
		sprite.setSpeed(speed);
		sprite.place(new RectF(0,0,bounds.width(),bounds.height()));		
		if (mode == 2) {
			sprite.setWobble(true, offsetX, offsetY);
		} 
		else {
			sprite.setWobble(false, 0f,0f);
		}
        return sprite;
	}
	
}
