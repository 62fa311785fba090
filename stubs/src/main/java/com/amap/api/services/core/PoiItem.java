// Stand-in for AMap search's com.amap.api.services.core.PoiItem: a place of the stand-in's data.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private final String snippet;
    private final LatLonPoint latLonPoint;

    /**
     * AMap's PoiItem constructor takes an id, the point, the title and the snippet in that order,
     * whereas this one takes no id.
     */
    public PoiItem(String title, String snippet, LatLonPoint latLonPoint) {
        this.title = title;
        this.snippet = snippet;
        this.latLonPoint = latLonPoint;
    }

    public PoiItem(MapData.Place place) {
        this(place.name, place.address, new LatLonPoint(place.lat, place.lon));
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    @Override
    public String toString() {
        return title;
    }
}
