// Stand-in for AMap search's com.amap.api.services.geocoder.GeocodeSearch (asks AMap's servers):
// answers from the stand-in's data (amap/map-data.txt). A name is found among the places of the
// city; a point gets the district of the nearest place, the places and roads within the radius
// (nearest first) and the nearest of those places as its building. Answers come on the main
// looper with code 0.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.MapData;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";
    private OnGeocodeSearchListener listener;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        final List<GeocodeAddress> found = new ArrayList<>();
        if (!query.locationName.isEmpty()) {
            for (MapData.Place p : MapData.get().places) {
                if ((p.name.contains(query.locationName) || query.locationName.contains(p.name)
                        || p.address.contains(query.locationName)) && MapData.inCity(p, query.city)) {
                    found.add(new GeocodeAddress(new LatLonPoint(p.lat, p.lon)));
                }
            }
        }
        final OnGeocodeSearchListener target = listener;
        if (target != null) {
            // This stub reports success as 0. AMap's search reports success as 1000, so a check
            // for 1000 never matches against this stub.
            new Handler(Looper.getMainLooper()).post(() -> target.onGeocodeSearched(new GeocodeResult(found), 0));
        }
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        final double lat = query.point.getLatitude(), lon = query.point.getLongitude();
        MapData data = MapData.get();
        MapData.Place nearest = data.nearestPlace(lat, lon);
        RegeocodeAddress address = new RegeocodeAddress();
        address.province = nearest.province;
        address.city = nearest.city;
        address.cityCode = nearest.cityCode;
        address.adCode = nearest.adCode;
        address.district = nearest.district;
        address.township = nearest.township;
        address.neighborhood = "";
        address.building = "";
        address.pois = new ArrayList<>();
        List<MapData.Place> near = new ArrayList<>();
        for (MapData.Place p : data.places) {
            if (MapData.distance(lat, lon, p.lat, p.lon) <= query.radius) {
                near.add(p);
            }
        }
        near.sort((a, b) -> Float.compare(MapData.distance(lat, lon, a.lat, a.lon), MapData.distance(lat, lon, b.lat, b.lon)));
        for (MapData.Place p : near) {
            address.pois.add(new PoiItem(p));
        }
        if (!near.isEmpty()) {
            address.building = near.get(0).name;
        }
        List<MapData.Road> roads = new ArrayList<>();
        for (MapData.Road r : data.roads) {
            if (data.distanceToRoad(r, lat, lon) <= query.radius) {
                roads.add(r);
            }
        }
        roads.sort((a, b) -> Float.compare(data.distanceToRoad(a, lat, lon), data.distanceToRoad(b, lat, lon)));
        address.roads = new ArrayList<>();
        for (MapData.Road r : roads) {
            address.roads.add(new RegeocodeRoad(r.name));
        }
        String place = !address.building.isEmpty() ? address.building : roads.isEmpty() ? "" : roads.get(0).name;
        address.formatAddress = nearest.province + (nearest.city.equals(nearest.province) ? "" : nearest.city)
                + nearest.district + nearest.township + place;
        final RegeocodeResult result = new RegeocodeResult(address);
        final OnGeocodeSearchListener target = listener;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onRegeocodeSearched(result, 0));
        }
    }
}
