// Stand-in for AMap location's com.amap.api.location.AMapLocationClient (GPS, network location and
// AMap's servers): the position is the setting amap.location, "latitude,longitude" (a system
// property), or the default location of the stand-in's data (amap/map-data.txt) when it is empty;
// the address is that of the nearest place of the data. A fix is reported on the main looper after
// startLocation and then every interval, or once if the option says so; a setting that is no
// position gives error code 1.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.MapData;

public class AMapLocationClient {
    static final String SETTING = "amap.location";
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    public AMapLocationClient(Context context) {
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        if (!option.onceLocation) {
            main.postDelayed(report, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(locate());
        }
    }

    static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        MapData data = MapData.get();
        double lat = data.defaultLocation[0], lon = data.defaultLocation[1];
        String setting = System.getProperty(SETTING, "").trim();
        if (!setting.isEmpty()) {
            String[] parts = setting.split(",");
            try {
                lat = Double.parseDouble(parts[0].trim());
                lon = Double.parseDouble(parts[1].trim());
            } catch (RuntimeException e) {
                location.errorCode = 1;
                return location;
            }
        }
        location.setLatitude(lat);
        location.setLongitude(lon);
        location.setAccuracy(10);
        MapData.Place place = data.nearestPlace(lat, lon);
        location.city = place.city;
        location.cityCode = place.cityCode;
        location.district = place.district;
        location.poiName = place.name;
        location.address = place.province + (place.city.equals(place.province) ? "" : place.city) + place.address;
        return location;
    }
}
