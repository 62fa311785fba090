/*
 * Thread that moves the activity's car marker in two steps. It places the marker at the start
 * point turned toward the destination, waits 200 ms, then sets it at the destination with the
 * given angle negated.
 */
package com.miretec.projectflow.widget.uber;

import com.amap.api.maps.model.LatLng;

class MarkerAnimator extends Thread {

    final UberActivity activity;
    final LatLng from;
    final LatLng to;
    final int angle;

    MarkerAnimator(UberActivity activity,LatLng from, LatLng to, int angle) {
        this.activity = activity;
        this.from = from;
        this.to = to;
        this.angle = angle;
    }

    @Override public void run() {
        // A null carMarker makes the whole run a no-op.
        if (activity.carMarker != null) {
            activity.carMarker.setPosition(from);
            double des = activity.computeBearing(from, to);
            activity.carMarker.setRotateAngle((float) des);
            try {
                Thread.sleep(200);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            activity.carMarker.setRotateAngle(-(float) angle);
            activity.carMarker.setPosition(to);
        }
    }
}
