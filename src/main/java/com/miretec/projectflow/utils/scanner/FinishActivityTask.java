/*
 * Sleeps five minutes in the background and then finishes the activity of its PowerStatusMonitor.
 * An interrupt from cancel(true) ends the sleep early, and finish is then skipped.
 */
package com.miretec.projectflow.utils.scanner;

import android.os.AsyncTask;

/**
 * Finishes the monitored activity after five minutes unless cancelled first.
 */
final class FinishActivityTask extends AsyncTask<Object,Object,Object> {
    final PowerStatusMonitor owner;

    FinishActivityTask(PowerStatusMonitor owner) {
        this.owner = owner;
    }

    @Override
    protected Object doInBackground(Object... params) {
        try {
            Thread.sleep(300000L);
            this.owner.activity.finish();
        } catch (InterruptedException ignored) {
        }

        return null;
    }
}
