/*
 * Fills the whole view with the app accent color at half brightness and lays two faint white
 * triangles over it, rising from the bottom edge. Each constructor darkens the color once, after
 * the field initializer has read it from resources. onDraw rebuilds every shape from the current
 * size on each draw and reuses one Paint, RectF and Path.
 */
package com.cylatra.application.open;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.cylatra.application.AppContext;
import com.cylatra.wallpaper2.ColorResources;

public class BackgroundView extends View {
    private Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF bounds = new RectF(0, 0, 500, 500);
    private Path path = new Path();
    /**
     * This is read when the instance is created, before any constructor body runs. Each
     * constructor then replaces it with the darkened value, so it is halved exactly once per
     * instance.
     */
    private int accentColor = AppContext.get().getResources().getColor(ColorResources.colorAccent);

    public BackgroundView(Context context) {
        super(context);

        // darken the accent color to half brightness
        int sR = Math.round(Color.red(accentColor) * 0.5f);
        int sG = Math.round(Color.green(accentColor) * 0.5f);
        int sB = Math.round(Color.blue(accentColor) * 0.5f);

        // Halving keeps every channel within 0..255, so the min clamps never change a value; for
        // example, channel 201 becomes round(100.5) = 101. Alpha is dropped, so the result is
        // opaque.
        accentColor = Color.rgb(Math.min(sR, 255), Math.min(sG, 255), Math.min(sB, 255));
    }

    public BackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);

        int sR = Math.round(Color.red(accentColor) * 0.5f);
        int sG = Math.round(Color.green(accentColor) * 0.5f);
        int sB = Math.round(Color.blue(accentColor) * 0.5f);

        accentColor = Color.rgb(Math.min(sR, 255), Math.min(sG, 255), Math.min(sB, 255));
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        int sR = Math.round(Color.red(accentColor) * 0.5f);
        int sG = Math.round(Color.green(accentColor) * 0.5f);
        int sB = Math.round(Color.blue(accentColor) * 0.5f);

        accentColor = Color.rgb(Math.min(sR, 255), Math.min(sG, 255), Math.min(sB, 255));
    }

    public BackgroundView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        int sR = Math.round(Color.red(accentColor) * 0.5f);
        int sG = Math.round(Color.green(accentColor) * 0.5f);
        int sB = Math.round(Color.blue(accentColor) * 0.5f);

        accentColor = Color.rgb(Math.min(sR, 255), Math.min(sG, 255), Math.min(sB, 255));
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Bounds are reset from the current width and height on every draw, so the initial 500x500
        // rectangle is never drawn.
        bounds.set(0, 0, getWidth(), getHeight());
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setARGB(255, Color.red(accentColor), Color.green(accentColor), Color.blue(accentColor));
        canvas.drawRect(bounds, fillPaint);

        // Alpha 10 of 255 gives a faint triangle from 60% height on the left edge to the
        // bottom-right corner, closed at the bottom-left corner.
        fillPaint.setARGB(10, 255, 255, 255);
        path.reset();
        path.moveTo(0, getHeight() * 0.6f);
        path.lineTo(getWidth(), getHeight());
        path.lineTo(0, getHeight());
        path.close();
        canvas.drawPath(path, fillPaint);

        // A slightly stronger triangle (alpha 15) runs from 15% height on the right edge down to
        // the bottom-left corner and overlaps the first one.
        fillPaint.setARGB(15, 255, 255, 255);
        path.reset();
        path.moveTo(getWidth(), getHeight() * 0.15f);
        path.lineTo(0, getHeight());
        path.lineTo(getWidth(), getHeight());
        path.close();
        canvas.drawPath(path, fillPaint);

    }
}
