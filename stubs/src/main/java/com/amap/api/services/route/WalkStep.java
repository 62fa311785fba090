// Stand-in for AMap search's com.amap.api.services.route.WalkStep: a stretch along one road; the
// action is the turn that leads into it ("" for the first stretch).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;

public class WalkStep {
    String road;
    String action;
    String instruction;
    float distance;
    final List<LatLonPoint> polyline = new ArrayList<>();

    public String getRoad() {
        return road;
    }

    public String getAction() {
        return action;
    }

    public String getInstruction() {
        return instruction;
    }

    public float getDistance() {
        return distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
