/*
 * Detects shakes from the accelerometer. It registers itself at UI sensor rate as soon as it is
 * constructed. Each sample arriving at least 70 ms after the last one is compared with the
 * previous x/y/z, and the ShakeListener is called when the rate of change reaches the threshold.
 * unregister stops the updates.
 */
package com.miretec.projectflow.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeDetector implements SensorEventListener {
    private SensorManager sensorManager;
    private Sensor sensor;
    private long lastTime;
    private float lastX, lastY,lastZ;
    private ShakeListener listener;
    private Context context;
    public ShakeDetector(Context context){
        this.context = context;
        register();
    }

    public void register(){
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if(sensorManager!=null){
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // With no accelerometer, nothing is registered and no shake is ever reported.
        if(sensor!=null){
            assert sensorManager != null;
            sensorManager.registerListener(this,sensor,SensorManager.SENSOR_DELAY_UI);
        }
    }

    public void unregister(){
        sensorManager.unregisterListener(this,sensor);
    }

    public void setShakeListener(ShakeListener listener){
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x, y, z;
        long currentTime = System.currentTimeMillis();
        long time = currentTime-lastTime;
        // ignore samples closer than 70 ms apart
        if(time < 70)return;
        lastTime = currentTime;
        x = event.values[SensorManager.DATA_X];
        y = event.values[SensorManager.DATA_Y];
        z = event.values[SensorManager.DATA_Z];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z -lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;
        // The magnitude of change per ms, scaled by 10 000: a change of 21 over 70 ms gives 21 /
        // 70 × 10 000 = 3000, which is just enough to fire. The first sample's time is the whole
        // clock value because lastTime starts at 0, so it never fires.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY+deltaZ*deltaZ) / time * 10000;
        if(speed>=3000){
            listener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }


}
