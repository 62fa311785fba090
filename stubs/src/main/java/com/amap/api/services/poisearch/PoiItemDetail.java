// Stand-in for AMap search's com.amap.api.services.poisearch.PoiItemDetail (the tree only takes it
// in a listener method that the stand-in never calls).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {
    public PoiItemDetail(String title, String snippet, LatLonPoint latLonPoint) {
        super(title, snippet, latLonPoint);
    }
}
