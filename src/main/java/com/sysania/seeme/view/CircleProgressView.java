/*
 * setCurrentCount stores the count, capped, and redraws. onDraw paints a faint full ring, then an
 * amber arc that starts at the top and runs clockwise for 360*count/200 degrees.
 */
package com.sysania.seeme.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** The watch-task ring: a full circle at 200. */
public class CircleProgressView extends View {
    private static final int MAX_COUNT = 200;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int currentCount;

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setCurrentCount(int currentCount) {
        // For example, 50 gives a 90° arc, and 300 is stored as 200, which draws the full ring.
        this.currentCount = Math.min(currentCount, MAX_COUNT);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // A stroke is centred on the oval's edge, so insetting by half its width keeps the ring
        // inside the view.
        float inset = paint.getStrokeWidth() / 2;
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        paint.setColor(0x33FFFFFF);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FFC107"));
        canvas.drawArc(oval, -90, 360f * currentCount / MAX_COUNT, false, paint);
    }
}
