package com.miretec.projectflow.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.miretec.projectflow.utils.UiUtils;

class UserSettingLogoutReceiver extends BroadcastReceiver {
    final UserSettingActivity activity;

    UserSettingLogoutReceiver(UserSettingActivity activity) {
        this.activity = activity;
    }

    /**
     * Any broadcast delivered here (screen on) puts the screen back into immersive mode.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        UiUtils.setImmersiveMode(activity);
    }
}
