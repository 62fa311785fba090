// Stand-in for AMap search's com.amap.api.services.route.DriveStep: a stretch along one road.
package com.amap.api.services.route;

public class DriveStep extends WalkStep {
}
