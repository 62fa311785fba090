/*
 * Receives requestData's outcome for one LaunchTask. Both paths first remove that task's timeout;
 * if the launcher was cancelled meanwhile nothing else happens, otherwise success stores any extra
 * info, tells the LoadCallback and then starts the activity through runCallback, and failure only
 * tells the LoadCallback.
 */
package com.miretec.projectflow.widget;

import org.json.JSONObject;

class LaunchResultHandler implements ResultCallback {

    final LaunchTask launchTask;

    LaunchResultHandler(LaunchTask launchTask) {
        this.launchTask = launchTask;
    }

    @Override
    public void onSuccess(JSONObject extraInfo) {
        launchTask.owner.mainHandler.removeCallbacks(launchTask.timeoutRunnable);
        if (!launchTask.owner.cancelled) {
            if (extraInfo != null) {
                launchTask.owner.setExtraInfo(extraInfo);
            }
            launchTask.callback.onSuccess();
            launchTask.owner.runCallback(new ResultLaunchCallback(this));
        }
    }

    @Override
    public void onFailure() {
        launchTask.owner.mainHandler.removeCallbacks(launchTask.timeoutRunnable);
        if (!launchTask.owner.cancelled) {
            launchTask.callback.onFailure();
        }
    }
}
