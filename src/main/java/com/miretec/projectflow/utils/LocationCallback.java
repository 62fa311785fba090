package com.miretec.projectflow.utils;

import com.amap.api.location.AMapLocation;

/**
 * Receives a successful fix forwarded by LocationClientUtil.
 */
public interface LocationCallback {
    public void onLocation(AMapLocation aMapLocation);
}
