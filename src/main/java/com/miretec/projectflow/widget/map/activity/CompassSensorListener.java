/*
 * Feeds orientation-sensor readings into the activity's shared bearing so that the user's location
 * marker rotates with the device, or the map's own location indicator rotates when no marker
 * exists. Updates are rate-limited through the activity's lastTime, filtered by a minimum change,
 * and each applied update redraws the map view.
 */
package com.miretec.projectflow.widget.map.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CompassSensorListener implements SensorEventListener {
    final LocationMapActivity activity;

    CompassSensorListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {
    }

    @Override
    public void onSensorChanged(SensorEvent sensorevent) {
        // Throttle updates to at most one every 100 ms
        if (System.currentTimeMillis() - activity.lastTime >= 100L) {
            switch (sensorevent.sensor.getType()) {
                case Sensor.TYPE_ORIENTATION: {
                    // Heading corrected by the display rotation, normalized to (-180, 180]
                    float f = (sensorevent.values[0] + LocationMapActivity.getDisplayRotation(activity)) % 360F;
                    if (f > 180F) {
                        f -= 360F;
                    } else if (f < -180F) {
                        f += 360F;
                    }
                    // The update is skipped when the heading moved less than 3 degrees.
                    if (!(Math.abs(activity.bearing - f) < 3F)) {
                        activity.bearing = f;
                        if (activity.myLocationMarker != null) {
                            activity.myLocationMarker.setRotateAngle(-activity.bearing);
                            activity.mapView.invalidate();
                        } else {
                            activity.aMap.setMyLocationRotateAngle(-activity.bearing);
                            activity.mapView.invalidate();
                        }
                        // Set only when an update is applied, so readings rejected by the 3-degree
                        // filter do not restart the 100 ms window.
                        activity.lastTime = System.currentTimeMillis();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }


}
