/*
 * If EvaSearchView has a touchDownListener, tells it the touch-down state changed, with add false.
 */
package com.miretec.projectflow.view;

class TouchDownRunnable implements Runnable {
    final EvaSearchView view;

    TouchDownRunnable(EvaSearchView a_view) {
        this.view = a_view;
    }

    @Override
    public void run() {
        if (view.touchDownListener != null) {
            view.touchDownListener.onTouchDownChanged(false);
        }
    }
}
