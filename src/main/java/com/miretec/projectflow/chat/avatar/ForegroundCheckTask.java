/*
 * Delayed check posted by ForegroundTracker after a pause. If the app is still paused and marked
 * foreground, it marks the app background and calls onBackground on each listener, ignoring their
 * exceptions.
 */
package com.miretec.projectflow.chat.avatar;

class ForegroundCheckTask implements Runnable {
    final ForegroundTracker tracker;

    ForegroundCheckTask(ForegroundTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public void run() {
        if (tracker.inForeground && tracker.paused) {
            tracker.inForeground = false;
            for(ForegroundListener l: tracker.listeners) {
                try {
                    l.onBackground();
                }
                catch (Exception e) {}
            }
        }
    }
}
