// Stand-in for AMap navigation's com.amap.api.navi.model.AMapNaviInfo (the tree only names the type in
// listener methods; the stand-in reports none).
package com.amap.api.navi.model;

public class AMapNaviInfo {
    private AMapNaviInfo() {
    }
}
