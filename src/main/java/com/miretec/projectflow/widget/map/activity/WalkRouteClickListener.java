/*
 * Starts walking navigation from WalkFragment's button. When naviFinished, navigationStarted and
 * the fragment's routeChanged are all true, it just reopens NaviActivity. Otherwise it calculates
 * a walk route between the fragment's startPoint and endPoint, toasts the outcome and sets
 * routeChanged. On success it also marks navigation started and opens NaviActivity.
 */
package com.miretec.projectflow.widget.map.activity;

import android.content.Intent;
import android.view.View;

import com.amap.api.navi.AMapNavi;

class WalkRouteClickListener implements View.OnClickListener {
    final WalkFragment fragment;

    WalkRouteClickListener(WalkFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if ((NaviActivity.naviFinished) && (NaviActivity.navigationStarted) && (this.fragment.routeChanged)) {
            Intent intent = new Intent(this.fragment.getActivity(), NaviActivity.class);
            intent.setFlags(131072);
            this.fragment.getActivity().startActivity(intent);
            return;
        }
        AMapNavi aMapNavi = AMapNavi.getInstance(this.fragment.getActivity());
        boolean success = aMapNavi.calculateWalkRoute(this.fragment.startPoint, this.fragment.endPoint);
        this.fragment.showToast("路径规划" + (success ? "成功" : "失败"));
        // routeChanged becomes true even after a failed calculation.
        this.fragment.routeChanged = true;
        if (!success) {
            return;
        }
        // Setting navigationStarted lets a later click take the reopen shortcut instead of
        // recalculating, once naviFinished is also set.
        NaviActivity.navigationStarted = true;
        Intent intent = new Intent(this.fragment.getActivity(), NaviActivity.class);
        intent.setFlags(131072);
        this.fragment.getActivity().startActivity(intent);
    }
}
