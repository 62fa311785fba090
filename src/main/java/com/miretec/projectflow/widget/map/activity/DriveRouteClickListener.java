/*
 * Starts car navigation from DriveFragment. If naviFinished is set, navigationStarted is not, and
 * the fragment's isFirstPoint is true, it just brings NaviActivity forward. Otherwise it asks
 * AMapNavi to calculate a drive route over naviPoints and waypoints, toasts success or failure,
 * and opens NaviActivity only when the calculation is accepted.
 */
package com.miretec.projectflow.widget.map.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.navi.AMapNavi;

class DriveRouteClickListener implements View.OnClickListener {

    final DriveFragment fragment;

    DriveRouteClickListener(DriveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (NaviActivity.naviFinished && !NaviActivity.navigationStarted && fragment.isFirstPoint) {
            Intent intent = new Intent(fragment.getActivity(), NaviActivity.class);
            // REORDER_TO_FRONT brings an existing NaviActivity in the task to the top instead of
            // stacking a second one.
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            fragment.getActivity().startActivity(intent);
            return;
        }

        AMapNavi aMapNavi = AMapNavi.getInstance(fragment.getActivity());
        boolean calculateSuccess = aMapNavi.calculateDriveRoute(fragment.naviPoints, fragment.waypoints, null, AMapNavi.DrivingDefault);
        fragment.showToast("路径规划" + (calculateSuccess ? "成功" : "失败"));
        // isFirstPoint becomes true whether or not the calculation succeeded, so it counts toward
        // the shortcut check on the next click.
        fragment.isFirstPoint = true;
        if (!calculateSuccess) {
            return;
        }
        NaviActivity.navigationStarted = false;
        Intent intent1 = new Intent(fragment.getActivity(), NaviActivity.class);
        intent1.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        fragment.getActivity().startActivity(intent1);
    }
}
