/*
 * Receives bus, drive and walk route results, hides the progress indicator, stores each successful
 * result on the activity and hands it to showBusRoute, showDriveRoute or showWalkRoute. Success
 * requires code 0 and at least one path; anything else shows the same route-not-found string.
 * Failed bus and walk searches also return the pager to page 0, while a failed drive search leaves
 * the page as it is.
 */
package com.miretec.projectflow.widget.map.activity;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.miretec.projectflow.R;
import com.miretec.support.log.Logger;

class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
    final LocationMapActivity activity;

    RouteSearchListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busrouteresult, int i) {
        // Progress is hidden before any check, so it closes on success and failure alike.
        activity.hideProgress();
        if (i == 0) {
            if (busrouteresult != null && busrouteresult.getPaths() != null && busrouteresult.getPaths().size() > 0) {
                // The result is stored before it is drawn, so showBusRoute and later code see the
                // same object.
                activity.busResult = busrouteresult;
                activity.showBusRoute(activity.busResult);
                return;
            }
            activity.showMessage2(activity.getResources().getString(R.string.e7));
            // Going back to page 0 leaves the bus tab after a search that found nothing.
            activity.viewPager.setCurrentItem(0);
            return;
        } else {
            activity.showMessage2(activity.getResources().getString(R.string.e7));
            activity.viewPager.setCurrentItem(0);
            return;
        }
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driverouteresult, int i) {
        activity.hideProgress();
        if (i == 0) {
            if (driverouteresult != null && driverouteresult.getPaths() != null && driverouteresult.getPaths().size() > 0) {
                activity.driveResult = driverouteresult;
                // The path list is kept beside the result for later use by the activity.
                activity.drivePaths = activity.driveResult.getPaths();
                activity.showDriveRoute(activity.driveResult);
                return;
            } else {
                // Unlike the bus and walk cases, a failed drive search keeps the current page.
                activity.showMessage2(activity.getResources().getString(R.string.e7));
                return;
            }
        } else {
            activity.showMessage2(activity.getResources().getString(R.string.e7));
            return;
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkrouteresult, int i) {
        activity.hideProgress();
        if (i == 0) {
            // Logged at error level on every success code, with fixed text.
            Logger.error(" NaviLatLng startPoint, endPoint; NaviLatLng startPoint, endPoint;");
            if (walkrouteresult != null && walkrouteresult.getPaths() != null && walkrouteresult.getPaths().size() > 0) {
                Logger.error("  mWalkPathList = walkRouteResult.getPaths() mWalkPathList = walkRouteResult.getPaths()");
                activity.walkRouteResult = walkrouteresult;
                activity.walkPaths = activity.walkRouteResult.getPaths();
                activity.showWalkRoute(activity.walkRouteResult);
                return;
            }
            activity.showMessage2(activity.getResources().getString(R.string.e7));
            // A walk search that found nothing also sends the pager back to page 0.
            activity.viewPager.setCurrentItem(0);
            return;
        } else {
            activity.showMessage2(activity.getResources().getString(R.string.e7));
            activity.viewPager.setCurrentItem(0);
            return;
        }
    }
}
