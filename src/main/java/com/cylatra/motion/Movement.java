/*
 * Defines the operations a MovingSprite hands its motion to, and keeps one shared instance of each
 * style in a registry keyed by integer id. Each method receives the sprite whose public fields it
 * reads and writes. fromId looks a style up by id and count reports how many are registered.
 * Together they let a configuration value or TextSprite choose a style by number.
 */
package com.cylatra.motion;

import android.graphics.RectF;
import android.util.SparseArray;
import com.cylatra.sprite.MovingSprite;

public abstract class Movement {

    public static final Movement BOUNCE = new BounceMovement();
    public static final Movement SLIDE = new SlideMovement();
    public static final Movement DIAGONAL = new RandomDriftMotion();
    public static final Movement WRAP = new WrapMovement();
    public static final Movement SPIN = new LoopingMotion();
    public static final Movement FALL = new FallMovement();
    public static final Movement SLIDE_ONCE = new NonLoopingSlideMovement();
    public static final Movement TIMED = new FixedMotion();
    public static final Movement PULSE = new PulseMovement();
    public static final Movement RANDOM = new RandomMovement();
    public static final Movement WRAP_PULSE = new WrapPulseMovement();

    private static final SparseArray<Movement> REGISTRY = new SparseArray<>();

    static {
        REGISTRY.append(0, BOUNCE);
        REGISTRY.append(1, SLIDE);
        REGISTRY.append(2, DIAGONAL);
        REGISTRY.append(3, WRAP);
        REGISTRY.append(4, SPIN);
        REGISTRY.append(5, FALL);
        REGISTRY.append(6, SLIDE_ONCE);
        REGISTRY.append(7, TIMED);
        REGISTRY.append(8, PULSE);
        REGISTRY.append(9, RANDOM);
        REGISTRY.append(10, WRAP_PULSE);
    }


    /**
     * Returns the destination rectangle used when drawing the sprite.
     */
    public abstract RectF getBounds(MovingSprite sprite);

    public abstract void place(MovingSprite sprite, RectF limits);

    public abstract void applyVariance(MovingSprite sprite);

    public abstract boolean isLooping();

    public abstract void randomizeVelocity(MovingSprite sprite);

    /**
     * frame is a base size in pixels, limits is the movement area, and the offsets shift the drawn
     * rectangle.
     */
    public abstract void setFrame(MovingSprite sprite, int frame, RectF limits, float offsetX, float offsetY);

    public abstract void update(MovingSprite sprite, RectF limits);

    public static Movement fromId(int style) {
        // An unregistered id returns null. Callers must pass a registered id, because the
        // MovingSprite constructor calls into its movement straight away.
        return REGISTRY.get(style, null);
    }

    public static int count() {
        return REGISTRY.size();
    }
}
