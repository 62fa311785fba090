/*
 * Scrolls the wheel view horizontally to the offset of mCenterIndex, then redraws it and refreshes
 * its centre.
 */
package com.miretec.projectflow.view;

class CenterScrollRunnable implements Runnable {

    final WheelView view;

    CenterScrollRunnable(WheelView wheelView) {
        this.view = wheelView;
    }

    @Override
    public void run() {

        // Offset is mCenterIndex × mIntervalDis − mMaxOverScrollDistance, truncated to int; e.g.
        // index 3, interval 50, over-scroll 100 gives x 50.
        view.scrollTo((int) (view.mCenterIndex * view.mIntervalDis - view.mMaxOverScrollDistance), 0);
        view.invalidate();

        view.refreshCenter();

    }
}
