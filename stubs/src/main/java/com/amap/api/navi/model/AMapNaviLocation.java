// Stand-in for AMap navigation's com.amap.api.navi.model.AMapNaviLocation (the tree only names the type in
// listener methods; the stand-in reports none).
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private AMapNaviLocation() {
    }
}
