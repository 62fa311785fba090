package com.miretec.projectflow.widget.map.activity;

import android.os.Message;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

class LocationChangeListener implements AMapLocationListener {
    final LocationMapActivity activity;

    LocationChangeListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Null fixes are dropped. The rest go to the handler as message 0, so MapHandler
        // processes them on its looper's thread.
        if (amapLocation != null) {
            Message message = this.activity.handler.obtainMessage();
            message.obj = amapLocation;
            message.what = 0;
            this.activity.handler.sendMessage(message);
        }
    }
}
