/*
 * Dispatches every click on the location map screen by view id, reading and changing the
 * activity's shared fields and calling its methods. Some ids open the start or end picker panel,
 * some switch the route-mode pages, one confirms an edited start or end point, and two build a
 * JSON card for a shared location or a planned route and send it through CardMessageSender with a
 * callback that finishes the activity on success. Which endpoint a confirm click re-searches
 * depends on the counter value set earlier by MarkerClickListener.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.View;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.CardMessageSender;

import org.json.JSONException;
import org.json.JSONObject;

class MapButtonClickListener implements View.OnClickListener {
    final LocationMapActivity activity;

    MapButtonClickListener(LocationMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.r8:
                // Closes the picker panel that the start and end buttons open.
                activity.walkModePanel.setVisibility(View.GONE);
                break;

            // Recenters the camera on a position while keeping the current zoom.
            case R.id.f1:
                if (activity.travelMode == 1) {
                    // The location marker must already exist here, because its position is read
                    // without a null check in both branches.
                    if (activity.myLocationMarker.getPosition() != null) {
                        float f = activity.aMap.getCameraPosition().zoom;
                        activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(activity.myLocationMarker.getPosition(), f));
                    }
                } else {
                    Object obj;
                    // Fallback order: the location marker's position wins over the start marker's,
                    // and (0, 0) is used only when neither has a position.
                    if (activity.startMarker != null && activity.startMarker.getPosition() != null)
                        obj = activity.startMarker.getPosition();
                    else
                        obj = new LatLng(0.0D, 0.0D);
                    if (activity.myLocationMarker.getPosition() != null)
                        obj = activity.myLocationMarker.getPosition();
                    float f1 = activity.aMap.getCameraPosition().zoom;
                    activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(((LatLng) (obj)), f1));
                }
                break;

            case R.id.pr: 
                // pickingStart false sends the picker's choice to the end point; unlike the
                // end-field button, this one leaves the search box text untouched.
                activity.pickingStart = false;
                activity.walkModePanel.setVisibility(View.VISIBLE);
                activity.timeText.setText("终点");
                activity.searchEdit.setHint(" 输入终点地点");
                activity.resultHint.setText("选择终点地点：");
                break;

            case R.id.ez: 
                // trafficEnabled mirrors the map's traffic layer, and each click flips both
                // together with the icon and the hint text.
                if (activity.trafficEnabled) {
                    activity.hintText.setText("false");
                    activity.taxiModeIcon.setImageResource(R.drawable.e4);
                    activity.aMap.setTrafficEnabled(false);
                    activity.trafficEnabled = false;
                    break;
                } else {
                    activity.hintText.setText("true");
                    activity.taxiModeIcon.setImageResource(R.drawable.e5);
                    activity.aMap.setTrafficEnabled(true);
                    activity.trafficEnabled = true;
                    break;
                }


            case R.id.e_: 
                activity.finish();
                break;

            case R.id.rp: 
                activity.finish();
                break;

            case R.id.rq: 
                // jsonObject1 is the card envelope holding service and info, jsonObject the
                // location payload; its AMapSearchType is the string "0", while the route card
                // below uses the page index plus one.
                JSONObject jsonObject = new JSONObject();
                JSONObject jsonObject1 = new JSONObject();
                // With no current position nothing is sent and the screen stays open.
                if (activity.currentLatLng != null) {
                    try {
                        jsonObject1.put("service", "navi_gaode");
                        jsonObject.put("AMapSearchType", "0");
                        jsonObject.put("location_Lon", activity.currentLatLng.longitude);
                        jsonObject.put("location_Lat", activity.currentLatLng.latitude);
                        jsonObject.put("location_name", activity.tipText.getText().toString());
                        jsonObject.put("title", "位置分享");
                        jsonObject.put("msgFrom", activity.imUid);
                        jsonObject.put("share", true);
                        jsonObject1.put("info", jsonObject);
                    } catch (JSONException jsonexception1) {
                        jsonexception1.printStackTrace();
                    }
                    CardMessageSender.sendCard(activity, activity.chatTo, activity.cardOrigin, jsonObject1, "位置分享", "点击查看详情", "location", new LocationShareCallback(this));
                }
                break;

            case R.id.rj: 
                // Pages 0 to 3 map to the four mode tabs; only the last tab also calls callTaxi.
                activity.viewPager.setCurrentItem(0);
                break;
            case R.id.rk: 
                activity.viewPager.setCurrentItem(1);
                break;
            case R.id.rl:  
                activity.viewPager.setCurrentItem(2);
                break;
            case R.id.rm: 
                activity.viewPager.setCurrentItem(3);
                activity.callTaxi();
                break;
            case R.id.r_:  
                activity.hideModePanels();
                activity.busModePanel.setVisibility(View.VISIBLE);
                activity.refreshInputPosition(activity.viewPager.getCurrentItem());
                // Resetting counter means a later confirm click runs no search until a marker is
                // clicked again.
                activity.counter = 0;
                break;

            case R.id.ra:  
                // counter 1 means the start marker was clicked last, counter 2 the end marker.
                if (activity.counter == 1) {
                    activity.clearRouteResults();
                    activity.toPlace = activity.toText.getText().toString();
                    // Identical start and end texts abort the edit: no POI search is issued in
                    // that case.
                    if (activity.toText.getText().toString().equals(activity.fromText.getText().toString())) {
                        activity.showMessage2("路线规划的起点终点不能相同");
                        activity.startPoint = activity.endPoint;
                        activity.refreshInputPosition(activity.viewPager.getCurrentItem());
                    } else {
                        // When this start search returns, PoiSearchListener chains a nearby search
                        // for toPlace, saved just above, so the end is searched again too.
                        activity.searchPoi(activity.fromText.getText().toString());
                    }
                } else if (activity.counter == 2) {
                    activity.clearRouteResults();
                    activity.toPlace = activity.toText.getText().toString();
                    if (activity.toText.getText().toString().equals(activity.fromText.getText().toString())) {
                        activity.showMessage2("路线规划的起点终点不能相同");
                        activity.endPoint = activity.startPoint;
                        activity.refreshInputPosition(activity.viewPager.getCurrentItem());
                    } else {
                        // Only the end point is searched again here; the start stays as it is.
                        activity.searchNearbyPoi(activity.toText.getText().toString());
                    }
                }
                // Reset on every confirm, whether or not a search ran, so the next confirm needs a
                // new marker click.
                activity.counter = 0;
                activity.hideModePanels();
                activity.busModePanel.setVisibility(View.VISIBLE);
                break;

            case R.id.rg: 
                // pickingStart true sends the picker's choice to the start point, and the search
                // box is prefilled with the current start text.
                activity.pickingStart = true;
                activity.walkModePanel.setVisibility(View.VISIBLE);
                activity.timeText.setText("起点");
                activity.searchEdit.setHint(" 输入起点地点");
                activity.searchEdit.setText(activity.fromText.getText().toString());
                activity.resultHint.setText("选择起点地点：");
                break;

            case R.id.ro: 
                // Route sharing is refused with a toast unless the activity marked the route as
                // sharable.
                if(!activity.sharable){
                    activity.showToast(R.string.ax);
                    break;
                }
                JSONObject jsonObject2 = new JSONObject();
                JSONObject jsonObject3 = new JSONObject();
                // Both markers need positions; otherwise the click sends nothing.
                if (activity.endMarker != null && activity.endMarker.getPosition() != null && activity.startMarker != null && activity.startMarker.getPosition() != null) {
                    try {
                        // Example: on page 2 the card carries type 3.
                        jsonObject2.put("AMapSearchType", activity.viewPager.getCurrentItem() + 1);
                        jsonObject2.put("title", activity.routeName);
                        jsonObject2.put("to", activity.toText.getText().toString());
                        jsonObject2.put("toLat", activity.endMarker.getPosition().latitude);
                        jsonObject2.put("toLon", activity.endMarker.getPosition().longitude);
                        jsonObject2.put("from", activity.fromText.getText().toString());
                        jsonObject2.put("fromLat", activity.startMarker.getPosition().latitude);
                        jsonObject2.put("fromLon", activity.startMarker.getPosition().longitude);
                        jsonObject2.put("share", true);
                        jsonObject3.put("info", jsonObject2);
                        jsonObject3.put("service", "navi_gaode");
                    } catch (JSONException jsonexception) {
                        jsonexception.printStackTrace();
                    }
                    CardMessageSender.sendCard(activity, activity.chatTo, activity.cardOrigin, jsonObject3, activity.routeName, "点击查看详情", "location", new NaviShareCallback(this));
                    activity.overridePendingTransition(0, 0);
                }
                break;

            case R.id.rh: 
                activity.pickingStart = false;
                activity.walkModePanel.setVisibility(View.VISIBLE);
                activity.timeText.setText("终点");
                activity.searchEdit.setHint(" 输入终点地点");
                activity.searchEdit.setText(activity.toText.getText().toString());
                // Puts the cursor after the prefilled end text.
                activity.searchEdit.setSelection(activity.toText.getText().toString().length());
                activity.resultHint.setText("选择终点地点：");
                break;

        }
    }


}
