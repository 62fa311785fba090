/*
 * Each draw asks the torch controller for the framing rectangle and fills the four bands around it
 * with a translucent mask. It then strokes the rectangle's border and draws a 4 px laser bar that
 * moves 8 px down per draw. Finally it schedules a redraw of just that rectangle after 80 ms, so
 * the bar keeps sweeping while the view is drawn. Nothing is drawn until setCameraManager supplies
 * a controller.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.miretec.projectflow.utils.camera.TorchController;

/**
 * Overlay of the QR scanner: darkens the screen outside the scan square, outlines the square and
 * sweeps a line through it while scanning.
 */
public final class ViewfinderView extends View {
    private static final long ANIMATION_DELAY = 80L;
    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF3F8EFC;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TorchController cameraManager;
    private int laserOffset;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(TorchController cameraManager) {
        this.cameraManager = cameraManager;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Without a controller there is no frame, and no redraw gets scheduled either.
        if (cameraManager == null) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(MASK_COLOR);
        // Top, left, right and bottom bands, leaving the frame itself uncovered.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        canvas.drawRect(frame, paint);

        paint.setStyle(Paint.Style.FILL);
        // Advances the bar and wraps it back to the top; Math.max keeps an empty frame from
        // dividing by zero. A 400 px frame gives offsets 8, 16 … 392, then 0.
        laserOffset = (laserOffset + 8) % Math.max(1, frame.height());
        canvas.drawRect(frame.left + 4, frame.top + laserOffset, frame.right - 4, frame.top + laserOffset + 4, paint);
        // Limiting the redraw to the frame leaves the mask and border outside it untouched between
        // sweeps.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
