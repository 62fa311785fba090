/*
 * One-shot, high-accuracy AMap location client bound to the application context and exposed
 * through LocationControl. The caller sets a LocationCallback and then calls requestLocation or
 * locate. onLocationChanged forwards only error-code-0 results to the callback. stopLocation
 * destroys the client and drops every reference.
 */
package com.miretec.projectflow.utils;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.miretec.projectflow.FlowApp;
import com.miretec.support.log.Logger;

public class LocationClientUtil implements LocationControl {

    private Context context;
    private AMapLocationClient client = null;
    private AMapLocationClientOption clientOption = null;

    /**
     * Static, so all instances share it. It holds the fix's own timestamp from getTime(), not the
     * time the result arrived.
     */
    private static Long lastLocationTime = 0L;
    private static Long requestTime = 0L;

    private LocationCallback callback;

    public LocationClientUtil() {
        context = FlowApp.getInstance().getApplicationContext();
        client = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationListener(this);
        clientOption.setOnceLocation(true);
        client.setLocationOption(clientOption);
    }

    /**
     * Starts a fix only when more than time ms have passed since the last fix. If the last fix was
     * 50 000 ms ago, time 60 000 skips; time 0 starts as soon as the clock has passed the fix
     * time.
     */
    public void locate(Long time) {
        requestTime = System.currentTimeMillis();
        if (requestTime - lastLocationTime > time) {
            client.startLocation();
        }
    }

    @Override
    public void requestLocation() {
        locate(0L);
    }

    /**
     * Returns this as LocationControl so setting the callback and calling requestLocation can be
     * chained.
     */
    public LocationControl setLocationCallback(LocationCallback locationCallback) {
        this.callback = locationCallback;
        return this;
    }

    @Override
    public void stopLocation() {
        client.onDestroy();
        client = null;
        clientOption = null;
        callback = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // Only code 0 updates lastLocationTime and calls the callback. Codes 4, 6 and 12 only
            // log a debug line, and other codes are ignored.
            switch (aMapLocation.getErrorCode()) {
                case 0:
                    lastLocationTime = aMapLocation.getTime();
                    callback.onLocation(aMapLocation);
                    Logger.debug("LocationClientUtilImp", "定位成功");
                    break;
                case 4:
                    Logger.debug("LocationClientUtilImp", "网络连接异常");
                    break;
                case 6:
                    Logger.debug("LocationClientUtilImp", "定位结果错误");
                    break;
                case 12:
                    Logger.debug("LocationClientUtilImp", "缺少定位权限");
                    break;
                default:
                    break;
            }
        }
    }
}
