/*
 * Service that keeps a HeadsetPlugReceiver registered for headset plug events from onCreate to
 * onDestroy.
 */
package com.miretec.projectflow.widget.uber;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

public class HeadsetService extends Service {

    protected HeadsetPlugReceiver plugReceiver;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service runs only when started.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerPlugReceiver();
    }

    private void registerPlugReceiver() {
        plugReceiver = new HeadsetPlugReceiver();
        IntentFilter plugFilter = new IntentFilter();
        plugFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(plugReceiver, plugFilter);
    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy pairs with the registration in onCreate, so the
        // receiver does not outlive the service.
        unregisterReceiver(plugReceiver);
        super.onDestroy();
    }
}
