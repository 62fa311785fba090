/*
 * Handles the delayed-disconnect alarm set by DisconnectScheduler: if the app is still not in the
 * foreground when the broadcast arrives, it marks the socket close as manual, closes the socket
 * and flags the app for a delayed reconnect.
 */
package com.miretec.projectflow.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.chat.avatar.ForegroundTracker;
import com.miretec.support.log.Logger;

public class BackgroundReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ForegroundTracker.getInstance(context).isForeground()) {
            Logger.error("zxc", "BackgroundReceiver on receive");
            // The manual flag is set before close() so it is already in place while the close
            // runs.
            SocketManager.getInstance().setManualDisconnect(true);
            SocketManager.getInstance().close();
            FlowApp.getInstance().setDelayDisconnect(true);
        }
    }
}
