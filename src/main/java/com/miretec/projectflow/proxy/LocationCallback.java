/*
 * Receives each location fix from the location utility and writes the fix's address to the error
 * log.
 */
package com.miretec.projectflow.proxy;

import com.amap.api.location.AMapLocation;
import com.miretec.support.log.Logger;

class LocationCallback implements com.miretec.projectflow.utils.LocationCallback {

    final TestActivity activity;

    LocationCallback(TestActivity activity) {
        this.activity = activity;
    }

    /**
     * aLocation is dereferenced directly, so a null fix would throw here.
     */
    @Override public void onLocation(AMapLocation aLocation) {
        Logger.error("aLocation.getAddress()", " aLocation.getAddress()" + aLocation.getAddress());
    }
}
