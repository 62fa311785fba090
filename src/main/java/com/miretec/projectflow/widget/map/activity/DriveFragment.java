/*
 * Shows the driving distance and time for a route and decides whether to show a navigate button,
 * based on type 0 events received over EventBus. onCreate registers for events and reads the
 * current position from the app object once. onActivityCreated finds the text views in the host
 * activity and hands the button to DriveRouteClickListener. Each event also stores its start and
 * end point lists and records whether its first end point matches the previous event's.
 */
package com.miretec.projectflow.widget.map.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.NaviLatLng;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.map.mapeventbus.MapFragmentInteractionEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Locale;

public class DriveFragment extends Fragment {

    private TextView timeText;
    private TextView distanceText;
    private TextView navigateButton;
    /**
     * Point lists from the latest type 0 event, public so other classes can read them; both are
     * null until that event arrives.
     */
    public ArrayList<NaviLatLng> naviPoints;
    public ArrayList<NaviLatLng> waypoints;
    private Toast toast;
    private LatLng currentLocation = null;
    private FlowApp app;
    /**
     * Starts true; each event sets it true only if there was no earlier event or the first end
     * point is unchanged.
     */
    boolean isFirstPoint = true;
    /**
     * First end point of the previous event, which the next event is compared against.
     */
    private NaviLatLng lastWaypoint;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        app = (FlowApp) getActivity().getApplicationContext();
        app.getLatitude();
        app.getLongitude();
        // The position is fixed at creation, so later distance checks measure from the app's
        // coordinates at that moment, not from a live position.
        currentLocation = new LatLng(app.getLatitude(), app.getLongitude());
        // One Toast is reused for every message, so new text replaces the old instead of stacking
        // toasts.
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c4, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        timeText = (TextView) getActivity().findViewById(R.id.ns);
        distanceText = (TextView) getActivity().findViewById(R.id.nt);
        navigateButton = (TextView) getActivity().findViewById(R.id.nu);
        navigateButton.setOnClickListener(new DriveRouteClickListener(this));
    }

    public void showToast(String message) {
        // Null or empty messages are ignored.
        if (!TextUtils.isEmpty(message)) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(message);
            toast.show();
        }
    }


    public void onEventMainThread(MapFragmentInteractionEvent event) {
        // Handles only events where event.type is 0, and expects event.startPoints and event.endPoints to be non-empty.
        if (event.type == 0) {
            LatLng targetLoc = new LatLng(event.startPoints.get(0).getLatitude(), event.startPoints.get(0).getLongitude());
            Float distanceToTarget = Float.valueOf(AMapUtils.calculateLineDistance(currentLocation, targetLoc));
            // The navigate button shows only when the first point of event.startPoints is within 100 m of
            // currentLocation.
            if (distanceToTarget < 100) {
                navigateButton.setVisibility(View.VISIBLE);
            } else {
                navigateButton.setVisibility(View.GONE);
            }
            //显示车程信息
            distanceText.setText(String.format(Locale.getDefault(), "%1$.2f公里", event.distance));
            // The raw duration is set first, so an empty duration still replaces the old text; a
            // non-empty one is then reformatted with the "钟" suffix and parsed as HTML.
            timeText.setText(event.duration);
            if (!TextUtils.isEmpty(event.duration)) {
                String time = String.format(Locale.getDefault(), "%1$s钟 ", event.duration);
                timeText.setText(Html.fromHtml(time));
            }
            naviPoints = event.startPoints;
            waypoints = event.endPoints;
            // Example: if the previous first end point was P, a new event starting its end points
            // with P gives true and one starting with Q gives false; the very first event gives
            // true.
            isFirstPoint = lastWaypoint == null || lastWaypoint.equals(waypoints.get(0));
            lastWaypoint = waypoints.get(0);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters to match the registration in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
