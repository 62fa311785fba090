/*
 * Reacts only to battery-changed broadcasts: an EXTRA_PLUGGED of zero, or a missing one (default
 * -1), starts the owner's timeout, while any positive plug type cancels it.
 */
package com.miretec.projectflow.utils.scanner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * On battery the scanner finishes after its inactivity timeout; plugged in, the countdown is
 * cancelled.
 */
final class PowerStatusReceiver extends BroadcastReceiver {
    final PowerStatusMonitor owner;

    PowerStatusReceiver(PowerStatusMonitor owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            // Plug types such as AC, USB and wireless are positive values.
            boolean onBattery = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1) <= 0;
            if (onBattery) {
                owner.startTimeout();
            } else {
                owner.cancelTimeout();
            }
        }
    }
}
