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
     * Any broadcast delivered here logs out, whatever the intent's action or extras.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        UiUtils.logout(activity);
    }
}
