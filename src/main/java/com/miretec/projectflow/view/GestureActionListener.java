/*
 * Receives swipe directions and the raw y of a touch-down from gesture detection.
 */
package com.miretec.projectflow.view;

public interface GestureActionListener {
    void onSwipeUp();

    void onDown(int y);

    void onSwipeLeft();

    void onSwipeRight();
}
