/*
 * Reschedules itself on the activity's delayHandler every five minutes and sets priceFetched on
 * each run.
 */
package com.miretec.projectflow.widget.uber;

class DriverTimeoutRunnable implements Runnable {

    final UberActivity activity;

    DriverTimeoutRunnable(UberActivity activity) {
        this.activity = activity;
    }

    @Override public void run() {
        activity.delayHandler.postDelayed(this, 5 * 60 * 1000);
        activity.priceFetched = true;
    }
}
