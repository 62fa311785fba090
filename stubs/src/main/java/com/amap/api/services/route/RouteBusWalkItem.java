// Stand-in for AMap search's com.amap.api.services.route.RouteBusWalkItem: the walk of a bus step.
package com.amap.api.services.route;

public class RouteBusWalkItem extends WalkPath {
}
