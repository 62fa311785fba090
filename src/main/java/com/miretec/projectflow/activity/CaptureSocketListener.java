/*
 * Receives the outcome of a socket send for CaptureActivity and removes the activity's pending
 * timeoutRunnable on every outcome, so timeoutHandler cannot run it after a reply. Only the
 * timeout and no-network outcomes also call hideProgressShowStatus to end the progress display.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class CaptureSocketListener implements SendCallback {
    CaptureSocketListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AckResponse response) {
        activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
    }

    @Override
    public void onFailure(long messageID) {
        activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
    }

    @Override
    public void onTimeout() {
        activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
        activity.hideProgressShowStatus();
    }

    @Override
    public void onNoNetwork() {
        activity.timeoutHandler.removeCallbacks(activity.timeoutRunnable);
        activity.hideProgressShowStatus();
    }

    final CaptureActivity activity;
}
