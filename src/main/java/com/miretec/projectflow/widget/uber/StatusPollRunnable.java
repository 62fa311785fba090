/*
 * Polls ride status for the activity's current requestId every eight seconds, reposting itself on
 * handler before each query.
 */
package com.miretec.projectflow.widget.uber;

class StatusPollRunnable implements Runnable {

    final UberActivity activity;

    StatusPollRunnable(UberActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.handler.postDelayed(this, 8 * 1000);
        activity.rideClient.getRideStatus(activity.requestId);
    }
}
