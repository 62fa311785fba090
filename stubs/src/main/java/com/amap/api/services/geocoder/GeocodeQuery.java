// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeQuery: a place name in a city.
package com.amap.api.services.geocoder;

public class GeocodeQuery {
    final String locationName;
    final String city;

    public GeocodeQuery(String locationName, String city) {
        this.locationName = locationName == null ? "" : locationName.trim();
        this.city = city;
    }
}
