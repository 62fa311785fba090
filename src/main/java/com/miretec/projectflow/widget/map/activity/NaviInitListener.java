/*
 * Receives the iFlytek speech engine's init result code and only logs it under NaviActivity's tag.
 */
package com.miretec.projectflow.widget.map.activity;

import android.util.Log;

import com.iflytek.cloud.InitListener;

class NaviInitListener implements InitListener {
    final NaviActivity activity;

    NaviInitListener(NaviActivity activity) {
        this.activity = activity;
    }

    public void onInit(int code) {
        Log.d(NaviActivity.TAG, "InitListener init() code = " + code);
    }
}
