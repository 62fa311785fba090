/*
 * Turns sensor readings into the heading shown on the map, rotating the locating marker when one
 * exists and the map's my-location icon otherwise. Updates are throttled through lastUpdateTime
 * and smoothed through the heading kept in lastZoomLevel, both fields on UberActivity.
 */
package com.miretec.projectflow.widget.uber;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.miretec.projectflow.utils.UiUtils;

class UberCompassListener implements SensorEventListener {
    final UberActivity activity;

    UberCompassListener(UberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // At most one update is applied per 100 ms; lastUpdateTime is reset only when a heading is
        // applied, so ignored small changes do not delay the next update.
        if (System.currentTimeMillis() - this.activity.lastUpdateTime >= 100) {
            // Only sensor type 3 is handled; any other type returns without changing anything.
            switch (event.sensor.getType()) {
                case 3:
                    // The display rotation is added to the first sensor value and wrapped into the
                    // range -180 to 180; for example, 90 plus 200 gives 290, which becomes -70.
                    float rotation = (UiUtils.getDisplayRotation((Context) this.activity) + event.values[0]) % 360.0f;
                    if (rotation > 180.0f) {
                        rotation -= 360.0f;
                    } else if (rotation < -180.0f) {
                        rotation += 360.0f;
                    }
                    // Changes smaller than 3 degrees against the last heading (kept in
                    // lastZoomLevel) are ignored to reduce jitter.
                    if (!(Math.abs(this.activity.lastZoomLevel - rotation) < 3.0f)) {
                        this.activity.lastZoomLevel = rotation;
                        if (this.activity.locatingMarker != null) {
                            this.activity.locatingMarker.setRotateAngle(-this.activity.lastZoomLevel);
                            this.activity.mapView.invalidate();
                        } else {
                            this.activity.map.setMyLocationRotateAngle(-this.activity.lastZoomLevel);
                            this.activity.mapView.invalidate();
                        }
                        this.activity.lastUpdateTime = System.currentTimeMillis();
                        break;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
