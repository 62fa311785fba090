/*
 * LaunchCallback used after a successful load: onLaunch starts the card activity and onFallback
 * shows the error toast, both with the context and params reached through the handler's
 * LaunchTask.
 */
package com.miretec.projectflow.widget;

class ResultLaunchCallback implements LaunchCallback {

    final LaunchResultHandler resultHandler;

    ResultLaunchCallback(LaunchResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    @Override
    public void onLaunch() {
        resultHandler.launchTask.owner.startCardActivity(resultHandler.launchTask.context, resultHandler.launchTask.params);
    }

    @Override
    public void onFallback() {
        resultHandler.launchTask.owner.showErrorToast(resultHandler.launchTask.context);
    }
}
