// Stand-in for AMap search's com.amap.api.services.route.BusStep: a walk, then a ride (the last
// step of a path has no ride).
package com.amap.api.services.route;

public class BusStep {
    RouteBusWalkItem walk;
    RouteBusLineItem busLine;

    public RouteBusWalkItem getWalk() {
        return walk;
    }

    public RouteBusLineItem getBusLine() {
        return busLine;
    }
}
