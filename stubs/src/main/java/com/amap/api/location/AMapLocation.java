// Stand-in for AMap location's com.amap.api.location.AMapLocation: a fix with its address.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    int errorCode;
    String city = "", cityCode = "", district = "", poiName = "", address = "";

    public AMapLocation(String provider) {
        super(provider);
    }

    /** 0 for a fix; otherwise the fix failed and holds no position. */
    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getDistrict() {
        return district;
    }

    public String getPoiName() {
        return poiName;
    }

    public String getAddress() {
        return address;
    }
}
