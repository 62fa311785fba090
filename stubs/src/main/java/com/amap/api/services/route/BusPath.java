// Stand-in for AMap search's com.amap.api.services.route.BusPath.
package com.amap.api.services.route;

import java.util.ArrayList;
import java.util.List;

public class BusPath extends Path {
    float walkDistance;
    final List<BusStep> steps = new ArrayList<>();

    public float getWalkDistance() {
        return walkDistance;
    }

    public List<BusStep> getSteps() {
        return steps;
    }
}
