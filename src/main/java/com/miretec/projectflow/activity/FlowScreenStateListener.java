/*
 * Ties the activity's audioPlayerHelper to screen power. It registers when the screen turns on and
 * unregisters when the screen turns off, while unlocking does nothing.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.utils.ScreenStateListener;

class FlowScreenStateListener implements ScreenStateListener {
    final FlowActivity activity;

    FlowScreenStateListener(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScreenOn() {
        activity.audioPlayerHelper.register();
    }

    @Override
    public void onScreenOff() {
        activity.audioPlayerHelper.unregister();
    }

    @Override
    public void onUserPresent() {
    }
}
