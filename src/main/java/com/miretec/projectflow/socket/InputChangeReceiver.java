/*
 * Turns any broadcast it receives into an InputMethodChangeEvent on the default EventBus without
 * reading the intent, so subscribers learn of the change.
 */
package com.miretec.projectflow.socket;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miretec.projectflow.chat.handler.InputMethodChangeEvent;

import de.greenrobot.event.EventBus;

public class InputChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        EventBus.getDefault().post(new InputMethodChangeEvent());

    }
}
