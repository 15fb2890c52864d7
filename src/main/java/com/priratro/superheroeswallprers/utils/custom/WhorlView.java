/*
 * A ValueAnimator drives one shared angle from 0 to 360, and each update redraws the view; onDraw
 * turns that angle into three concentric arcs. start and stop both check the animator first, so
 * repeated calls do nothing, and detaching from the window stops it.
 */
package com.priratro.superheroeswallprers.utils.custom;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A loading spinner: three arcs turning at different speeds between start() and stop().
 */
public class WhorlView extends View {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private ValueAnimator animator;
    private float angle;

    public WhorlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void start() {
        if (animator != null) return;
        animator = ValueAnimator.ofFloat(0f, 360f);
        // One pass takes 1200 ms and repeats without end at constant speed.
        animator.setDuration(1200);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stop() {
        if (animator == null) return;
        animator.cancel();
        animator = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Without this, the endless animator would keep invalidating a view that is no longer
        // shown.
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Worked case for a 120 px square: stroke 10, insets 5, 25 and 45. At angle 90 the arcs
        // start at 90, 180 and 270 degrees, each sweeping 120.
        float stroke = Math.min(getWidth(), getHeight()) / 12f;
        paint.setStrokeWidth(stroke);
        // Each inner arc is inset by two strokes and turns one step faster than the one outside it.
        for (int i = 0; i < COLORS.length; i++) {
            float inset = stroke * (0.5f + 2 * i);
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            paint.setColor(COLORS[i]);
            canvas.drawArc(oval, angle * (i + 1), 120f, false, paint);
        }
    }
}
