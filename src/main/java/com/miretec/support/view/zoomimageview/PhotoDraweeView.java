/*
 * Draws the Drawee through its own Matrix. onScale multiplies the matrix about the fingers' focus,
 * onScroll translates it, and setScale replaces it with a pure scale about the centre, which drops
 * any pan. The scale field tracks the matrix's zoom and decides whether panning works and whether
 * the parent may intercept touches.
 */
package com.miretec.support.view.zoomimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * A SimpleDraweeView that the user can zoom with two fingers (1x to 3x) and move while zoomed; a
 * double tap resets the zoom and a single tap goes to the OnViewTapListener.
 */
public class PhotoDraweeView extends SimpleDraweeView {
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;
    /**
     * This lies below MIN_SCALE, so at this size panning is off and the next pinch lifts the scale
     * to at least 1x through the clamp.
     */
    private static final float SMALLER_SCALE = 0.8f;

    private final Matrix drawMatrix = new Matrix();
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    private OnViewTapListener tapListener;
    private float scale = 1f;

    public PhotoDraweeView(Context context) {
        this(context, null);
    }

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                changeNormal();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (scale <= MIN_SCALE) {
                    return false;
                }
                // GestureDetector gives distances as the previous point minus the current one, so
                // they are negated to make the picture follow the finger.
                drawMatrix.postTranslate(-dx, -dy);
                invalidate();
                return true;
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new total scale is clamped to 1..3 and then turned back into a step relative
                // to the current scale. At 2.5 with a pinch factor of 1.5, 3.75 clamps to 3 and
                // the step is 1.2.
                float factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * detector.getScaleFactor())) / scale;
                scale *= factor;
                drawMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /**
     * Called with the size of the loaded image: a new image starts unzoomed.
     */
    public void update(int imageWidth, int imageHeight) {
        changeNormal();
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /**
     * Shrinks the picture a little around the view's centre (e.g. to make room for a button).
     */
    public void changeSmaller() {
        setScale(SMALLER_SCALE);
    }

    public void changeNormal() {
        setScale(1f);
    }

    private void setScale(float newScale) {
        scale = newScale;
        // setScale, unlike postScale, resets the whole matrix. Before layout the width and height
        // are 0, so the pivot is then the top left corner.
        drawMatrix.setScale(newScale, newScale, getWidth() / 2f, getHeight() / 2f);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        boolean handled = gestureDetector.onTouchEvent(event);
        // Stops a parent such as MultiTouchViewPager from taking a drag as a page swipe while the
        // picture is zoomed.
        if (scale > MIN_SCALE && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Claiming every multi-pointer event keeps the two-finger sequence coming to this view,
        // even when neither detector nor the Drawee handled it.
        return super.onTouchEvent(event) || handled || event.getPointerCount() > 1;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saveCount = canvas.save();
        canvas.concat(drawMatrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
