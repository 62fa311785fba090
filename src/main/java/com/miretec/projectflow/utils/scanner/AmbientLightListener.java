/*
 * Turns the torch on in dim light and off in bright light while the automatic front light mode is
 * selected. start keeps the torch controller, reads the mode from the default shared preferences
 * and, only in AUTO mode with a light sensor present, registers for readings. onSensorChanged then
 * drives the controller, and stop unregisters and drops both references.
 */
package com.miretec.projectflow.utils.scanner;

import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.preference.PreferenceManager;

import com.miretec.projectflow.utils.camera.FrontLightMode;
import com.miretec.projectflow.utils.camera.TorchController;

/**
 * In the automatic front light mode, switches the front light on when it gets dark and off
 * when it gets light, using the ambient light sensor.
 */
public final class AmbientLightListener implements SensorEventListener {
    private final Context context;
    private Sensor lightSensor;
    private TorchController listener;

    public AmbientLightListener(Context context) {
        this.context = context;
    }

    public void start(TorchController torchController) {
        this.listener = torchController;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
        if(FrontLightMode.readPref(prefs) == FrontLightMode.AUTO) {
            SensorManager sensorManager = (SensorManager)this.context.getSystemService("sensor");
            // Sensor type 5 is Sensor.TYPE_LIGHT, and the call returns null on a device without
            // one.
            this.lightSensor = sensorManager.getDefaultSensor(5);
            if(this.lightSensor != null) {
                // Rate 3 is SensorManager.SENSOR_DELAY_NORMAL.
                sensorManager.registerListener(this, this.lightSensor, 3);
            }
        }

    }

    public void stop() {
        if(this.lightSensor != null) {
            ((SensorManager)this.context.getSystemService("sensor")).unregisterListener(this);
            this.listener = null;
            this.lightSensor = null;
        }

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float lux = event.values[0];
        if(this.listener != null) {
            // Readings between 45 and 450 lux leave the torch as it is. For example, 30 lux turns
            // it on and 100 lux changes nothing, so small changes around one level don't toggle
            // it.
            if(lux <= 45.0F) {
                this.listener.setTorch(true);
            } else if(lux >= 450.0F) {
                this.listener.setTorch(false);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
