/*
 * Turns proximity sensor readings into output changes, calling back only when the reading switches
 * between zero and nonzero.
 */
package com.miretec.projectflow.chat.avatar;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.miretec.support.log.Logger;

public class ProximitySensorListener implements SensorEventListener {
    private Sensor sensor;
    public int state;
    private ProximityCallback callback;

    public ProximitySensorListener(Sensor sensor, ProximityCallback callback) {
        this.sensor = sensor;
        this.callback = callback;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float quadricCm = event.values[0];
        Logger.info("test", quadricCm);

        // A nonzero first value means far and calls back (0, true); zero means near and calls back
        // (2, false). state starts at 0, so a first far reading fires nothing and a first near
        // reading fires.
        if (quadricCm != 0) {
            if (0 != state) {
                callback.onModeChanged(0, true);
                state = 0;
                return;
            }
        } else {
            if (2 != state) {
                callback.onModeChanged(2, false);
                state = 2;
                return;
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
}
