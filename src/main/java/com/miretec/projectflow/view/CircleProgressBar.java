/*
 * Draws a full background ring and, over it, an arc from 12 o'clock whose sweep is
 * progress/maxProgress of 360 degrees. The setters only store values; a caller must invalidate()
 * the view for a change to show.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring that fills clockwise from the top with progress out of maxProgress (the playing track's
 * position and duration).
 */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;
    private int maxProgress = 100;
    private int ringColor = Color.LTGRAY;
    private int progressColor = Color.rgb(0x3F, 0x8E, 0xFC);

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Calls neither invalidate nor a range check; the value is capped only when drawn.
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setRingColor(int ringColor) {
        this.ringColor = ringColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the shorter side, at least 2 px; a 100 px view gets 5 px.
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 20f);
        paint.setStrokeWidth(stroke);
        // Insetting by half the stroke keeps the thick line inside the view's bounds.
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        paint.setColor(ringColor);
        canvas.drawArc(oval, 0, 360, false, paint);
        // A maxProgress of zero or below draws only the background ring, which avoids dividing by
        // zero.
        if (maxProgress > 0) {
            paint.setColor(progressColor);
            // Progress is capped at maxProgress, so 30 of 120 sweeps 90 degrees; -90 starts at the
            // top, because drawArc measures angles clockwise from 3 o'clock.
            canvas.drawArc(oval, -90, 360f * Math.min(progress, maxProgress) / maxProgress, false, paint);
        }
    }
}
