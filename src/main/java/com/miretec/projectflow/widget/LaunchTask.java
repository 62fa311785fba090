/*
 * Main-looper step of a launch with a LoadCallback: calls the launcher's requestData with a
 * LaunchResultHandler, which reads this task's timeout, callback, context and params when the
 * result comes back.
 */
package com.miretec.projectflow.widget;

import android.content.Context;

class LaunchTask implements Runnable {

    final CardLauncher owner;
    final CardParams params;
    final Runnable timeoutRunnable;
    final LoadCallback callback;
    final Context context;

    LaunchTask(CardLauncher owner, CardParams params,
            Runnable timeoutRunnable, LoadCallback callback, Context context) {
        this.owner = owner;
        this.params = params;
        this.timeoutRunnable = timeoutRunnable;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void run() {
        owner.requestData(params, new LaunchResultHandler(this));
    }
}
