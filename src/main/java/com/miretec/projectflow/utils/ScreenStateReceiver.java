/*
 * Broadcast receiver that maps screen-on, screen-off and user-present intents to the matching
 * method of the monitor's listener, ignoring any other action. It reads monitor.listener on every
 * broadcast, so it uses whatever listener is set at that moment.
 */
package com.miretec.projectflow.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ScreenStateReceiver extends BroadcastReceiver {

    final ScreenMonitor monitor;
    private String action = null;

    ScreenStateReceiver(ScreenMonitor screenMonitor) {
        monitor = screenMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            monitor.listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            monitor.listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            monitor.listener.onUserPresent();
        }
    }
}
