/*
 * Finishes the activity after a five-minute timeout and watches battery broadcasts through a
 * PowerStatusReceiver. The constructor starts the timeout. Each startTimeout cancels any running
 * FinishActivityTask first, so every call restarts the full five minutes. startMonitoring
 * registers the receiver once and restarts the timeout, while stopMonitoring cancels the timeout
 * and unregisters. Methods that touch the task or the registration flag are synchronized on the
 * monitor.
 */
package com.miretec.projectflow.utils.scanner;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.util.Log;

import com.miretec.projectflow.utils.TaskRunner;

public final class PowerStatusMonitor {

    private static final String logTag = PowerStatusMonitor.class.getSimpleName();

    private final BroadcastReceiver batteryReceiver = new PowerStatusReceiver(this);
    final Activity activity;
    private AsyncTask<?,?,?> timeoutTask;
    /**
     * Keeps the register and unregister calls paired. Unregistering a receiver that isn't
     * registered throws on Android, so that case is only logged.
     */
    private boolean registered = false;

    public PowerStatusMonitor(Activity activity){
        this.activity = activity;
        startTimeout();
    }

    public synchronized void startTimeout() {
        cancelTimeout();
        timeoutTask = new FinishActivityTask(this);
        TaskRunner.execute(timeoutTask);
    }

    public synchronized void stopMonitoring() {
        cancelTimeout();
        if (registered) {
            activity.unregisterReceiver(batteryReceiver);
            registered = false;
        } else {
            Log.w(logTag, "PowerStatusReceiver was never registered?");
        }
    }

    public synchronized void startMonitoring() {
        if (registered) {
            Log.w(logTag, "PowerStatusReceiver was already registered?");
        } else {
            activity.registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
            registered = true;
        }
        startTimeout();
    }

    final synchronized void cancelTimeout() {
        if (this.timeoutTask != null) {
            // Interrupts the sleeping task so the activity is not finished.
            this.timeoutTask.cancel(true);
            this.timeoutTask = null;
        }
    }

    public void dispose() {
        cancelTimeout();
    }
}
