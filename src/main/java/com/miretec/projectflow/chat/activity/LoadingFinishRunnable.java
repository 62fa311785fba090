/*
 * Final step of the loading screen: it fills the progress bar to 1000 if the bar exists, stores
 * the FINISH_CONTACT flag as true, and closes the activity with RESULT_OK.
 */
package com.miretec.projectflow.chat.activity;

import android.app.Activity;

class LoadingFinishRunnable implements Runnable {
    final LoadingDataActivity activity;

    LoadingFinishRunnable(LoadingDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progressBar != null) {
            activity.progressBar.setProgress(1000);
        }
        activity.appContext.putBoolean("FINISH_CONTACT", true);
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
