/*
 * LaunchCallback for launches without a LoadCallback: onLaunch starts the card activity with the
 * captured context and params, and onFallback shows the launcher's error toast.
 */
package com.miretec.projectflow.widget;

import android.content.Context;

class DirectLaunchCallback implements LaunchCallback {

    final CardLauncher owner;
    final Context context;
    final CardParams params;

    DirectLaunchCallback(CardLauncher owner, Context context, CardParams params) {
        this.owner = owner;
        this.context = context;
        this.params = params;
    }

    @Override
    public void onLaunch() {
        owner.startCardActivity(context, params);
    }

    @Override
    public void onFallback() {
        owner.showErrorToast(context);
    }
}
