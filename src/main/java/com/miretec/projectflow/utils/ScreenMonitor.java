/*
 * Registers one broadcast receiver for screen-on, screen-off and user-present broadcasts the first
 * time a listener is set, and unregisters it in release(); the receiver is built with this
 * monitor, and the registered flag keeps both steps from running twice.
 */
package com.miretec.projectflow.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener when the screen turns on or off and when the user unlocks it, until
 * release().
 */
public class ScreenMonitor {

    private final Context context;
    private final ScreenStateReceiver receiver;
    ScreenStateListener listener;
    private boolean registered;

    public ScreenMonitor(Context context) {
        this.context = context;
        receiver = new ScreenStateReceiver(this);
    }

    public void setListener(ScreenStateListener listener) {
        this.listener = listener;
        // Only the first call, or the first after release(), registers; later calls just replace
        // the listener without registering the same receiver again.
        if (!registered) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(receiver, filter);
            registered = true;
        }
    }

    public void release() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so the
        // flag is checked first.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
