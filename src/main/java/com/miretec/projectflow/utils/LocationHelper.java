/*
 * Gets one high-accuracy AMap fix after asking for fine location permission, then stores the
 * result in app-wide state. start sends the permission request through RxJava, and on grant
 * LocatePermissionAction calls locateNow. onLocationChanged writes location fields into FlowApp,
 * saves a changed city to FlowPrefs, and runs a pending checkInfo once. release destroys the
 * client.
 */
package com.miretec.projectflow.utils;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zalbenex.lrxpermission.PermissionManager;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.support.log.Logger;

import rx.Observable;

public class LocationHelper implements AMapLocationListener{

    /**
     * Package-private so the Locate*Action classes can use it for their toasts.
     */
    Context context;

    private AMapLocationClient client;
    private AMapLocationClientOption clientOption;

    /**
     * Minimum gap in ms between starting fixes. It is public and static, so changing it affects
     * every helper.
     */
    public static int minInterval = 30 * 1000;
    /**
     * Static and shared by all helpers, and set only on a successful fix, so failed fixes do not
     * throttle later requests. It starts at 0, so the first locateNow always passes the check.
     */
    private static long lastLocateTime;
    public LocationHelper(Context context) {
        if (context == null) throw new NullPointerException("context is null");
        // Rejects null and Application contexts; any other context, such as an Activity, is used
        // for the client, the permission manager and the toasts.
        if (context instanceof Application) throw new IllegalArgumentException("context can not be ApplicationContext");
        this.context = context;
        initClient();
    }

    public void initClient() {
        client = new AMapLocationClient(context);
        clientOption = new AMapLocationClientOption();
        clientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        client.setLocationListener(this);
        clientOption.setOnceLocation(true);
        client.setLocationOption(clientOption);
    }

    public void start() {
        requestPermissionAndLocate();
    }

    /**
     * Set by requestCheckInfo and cleared once the next successful fix has run FlowApp.checkInfo,
     * so each request triggers at most one check.
     */
    boolean checkInfoPending;
    public void requestCheckInfo() {
        checkInfoPending = true;
    }

    final void locateNow() {
        // Example: with a fix at 100 000 ms and a call at 120 000 ms, the gap of 20 000 is under
        // 30 000, so nothing starts.
        if (System.currentTimeMillis() - lastLocateTime < minInterval) {
            Logger.warn("loca", "just locate before");
            return;
        }
        if (client != null) {
            client.startLocation();
            Logger.warn("loca", "start locate");
        }
    }

    private void requestPermissionAndLocate() {
        Object stub =  new Object();
        // Emits one placeholder item through the permission transformer. The three actions then
        // receive the result, an error, or completion.
        Observable.just(stub)
                .compose(PermissionManager.getInstance(context)
                        .requestPermissions(PermissionRequests.getRequests(Manifest.permission.ACCESS_FINE_LOCATION)))
                .subscribe(new LocatePermissionAction(this), new LocateErrorAction(this), new LocateFinishAction(this));
    }

    public void release() {
        if (client != null) {
            client.onDestroy();
        }
        // The fields are cleared even when client was already null, and later locateNow calls
        // start nothing.
        client = null;
        clientOption = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            switch (aMapLocation.getErrorCode()) {
                case 0:
                    lastLocateTime = System.currentTimeMillis();
                    FlowApp flowApp = FlowApp.getInstance();
                    flowApp.setCityCode(aMapLocation.getCityCode());
                    double latitude = aMapLocation.getLatitude();
                    double longitude = aMapLocation.getLongitude();
                    flowApp.setLatitude(latitude);
                    flowApp.setLongitude(longitude);
                    flowApp.setLocationAddress(aMapLocation.getAddress());
                    String city = aMapLocation.getCity();
                    saveCity(city);
                    flowApp.setLocationCity(aMapLocation.getCity());
                    flowApp.setDistrict(aMapLocation.getDistrict());
                    if (checkInfoPending) {
                        flowApp.checkInfo();
                        checkInfoPending = false;
                    }
                    break;
                default:
                    break;
            }

        }
    }

    private void saveCity(String city){
        // Writes the city only when it is non-empty and differs from the stored "city" value.
        if(!TextUtils.isEmpty(city) && !city.equals(FlowPrefs.getInstance().getString("city"))){
            FlowPrefs.getInstance().putString("city",city);
        }
    }
}
