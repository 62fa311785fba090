/*
 * Classifies completed flings as left, right, up or down swipes and reports them to a
 * GestureActionListener, along with the raw y of each touch-down. A fling counts only if it
 * travels more than minDistance along its main axis faster than minVelocity on that axis. Down
 * swipes are only logged, not reported.
 */
package com.miretec.projectflow.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.miretec.support.log.Logger;

public class SwipeGestureListener implements GestureDetector.OnGestureListener {
    private int minDistance = 100;
    /**
     * Stays 200, because the constructor sets only minDistance.
     */
    private int minVelocity = 200;

    private GestureActionListener listener;

    public SwipeGestureListener(int minDistance, GestureActionListener listener) {
        this.minDistance = minDistance;
        this.listener = listener;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        listener.onDown((int) e.getRawY());
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The fling is treated as horizontal when |dx| is more than 1.5 × |dy|; e.g. dx 150, dy 90
        // gives 300 > 270, so horizontal.
        if (Math.abs(e1.getX() - e2.getX()) * 2 > Math.abs(e1.getY() - e2.getY()) * 3) {
            // A start x greater than the end x means the finger moved left.
            if (e1.getX() - e2.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                listener.onSwipeLeft();
                Logger.info("Gesture","Left");
            } else if (e2.getX() - e1.getX() > minDistance && Math.abs(velocityX) > minVelocity) {
                listener.onSwipeRight();
                Logger.info("Gesture","right");
            }
        } else {
            if (e1.getY() - e2.getY() > minDistance && Math.abs(velocityY) > minVelocity) {
                listener.onSwipeUp();
                Logger.info("Gesture","top");
            } else if (e2.getY() - e1.getY() > minDistance && Math.abs(velocityY) > minVelocity) {
                Logger.info("Gesture","down");
            }
        }
        // Every fling is reported as consumed, even one that matches no direction.
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        //e1是初始的点  e2滑动过程中的后来的点，distanceX距离x  distanceY距离y
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
