/*
 * A MovingSprite that draws a string instead of a sheet cell, sized from a paint's text size times
 * the sprite's scale. setMovementType swaps the movement at run time by registry id, re-rolling
 * velocity and placing the sprite in new bounds.
 */
package com.cylatra.sprite;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import com.cylatra.motion.Movement;

public class TextSprite extends MovingSprite {

    /**
     * One Paint is shared by all text sprites, and its text size is set on every draw.
     */
    private static Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private String text;

    public TextSprite(MovingSprite.SpriteSheet sheet, Movement movement) {
        super(sheet, movement);
    }

    public void setMovementType(int motionType, RectF bounds) {

        // Out-of-range ids fall back to 0, the bounce style, so fromId returns a registered
        // movement here.
        if (motionType < 0 || motionType >= Movement.count())
            motionType = 0;

        movement = Movement.fromId(motionType);
        // Velocity is re-rolled before place, so the sign flips in place act on the new values.
        movement.randomizeVelocity(this);
        movement.place(this, bounds);
    }


    public void setText(String text) {
        this.text = text;
    }

    public void drawText(Canvas canvas, Paint paint) {

        // Width and height both take the scaled font size; 40 at scale 1.1 gives 44.
        int fontSize = (int) (paint.getTextSize() * scale);

        if (fontSize != this.width) {
            this.width =  (int) (paint.getTextSize() * scale);
            this.height = (int) (paint.getTextSize() * scale);
        }

        TextSprite.paint.setTextSize(this.width);

        // posY is the text baseline for Canvas.drawText, not the top edge.
        canvas.drawText(text, posX, posY, TextSprite.paint);
    }


}
