/*
 * Starts and stops location fixes; because it extends AMapLocationListener, any implementor also
 * receives the fixes.
 */
package com.miretec.projectflow.utils;

import com.amap.api.location.AMapLocationListener;
import com.miretec.projectflow.proxy.annotation.PermissionRequired;

public interface LocationControl extends AMapLocationListener {
    @PermissionRequired
    void requestLocation();
    void stopLocation();
}
