/*
 * Shows the walking route summary and keeps the points WalkRouteClickListener navigates between.
 * It registers with EventBus in onCreate and unregisters in onDestroy. Each
 * MapFragmentInteractionEvent of type 2 sets the time and distance text and stores startPoint and
 * endPoint. It also shows the navigate button only near the user and updates routeChanged by
 * comparing the end point with the previous one.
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

import java.util.Locale;

public class WalkFragment extends Fragment {
    private TextView timeView;
    private TextView distanceView;
    private TextView navigateButton;
    /**
     * Read by WalkRouteClickListener as the route to calculate; null until the first type 2 event
     * arrives.
     */
    NaviLatLng startPoint;
    NaviLatLng endPoint;
    private Toast toast;
    private FlowApp app;
    private NaviLatLng lastEndPoint = null;
    private LatLng currentLocation = null;
    /**
     * Read and set by WalkRouteClickListener to choose between reopening NaviActivity and
     * calculating a new route.
     */
    boolean routeChanged = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        toast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
        app = (FlowApp) getActivity().getApplicationContext();
        // currentLocation is taken once from the app object here and not updated later, so every
        // distance check measures from this position.
        currentLocation = new LatLng(app.getLatitude(), app.getLongitude());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.widget_walk_fragment, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.timeView = (TextView) getActivity().findViewById(R.id.oa);
        this.distanceView = (TextView) getActivity().findViewById(R.id.ob);
        this.navigateButton = (TextView) getActivity().findViewById(R.id.oc);
        // The click listener holds this fragment and reads its points and routeChanged when
        // tapped.
        this.navigateButton.setOnClickListener(new WalkRouteClickListener(this));
    }

    /**
     * EventBus calls this on the main thread for every posted MapFragmentInteractionEvent; types
     * other than 2 are ignored.
     */
    public void onEventMainThread(MapFragmentInteractionEvent event) {
        // type 2 is the walking route result
        if (event.type == 2) {
            // The distance check uses the event's startPoint: a start 80 m from currentLocation
            // shows the navigate button, and one 150 m away hides it.
            LatLng endLatLng = new LatLng(event.startPoint.getLatitude(), event.startPoint.getLongitude());
            if (Float.valueOf(AMapUtils.calculateLineDistance(this.currentLocation, endLatLng)) < 100.0F) {
                this.navigateButton.setVisibility(View.VISIBLE);
            } else {
                this.navigateButton.setVisibility(View.GONE);
            }
            // distance is formatted with two decimals and the kilometre unit, so 1.5 shows as
            // 1.50公里.
            this.distanceView.setText(String.format(Locale.getDefault(), "%1$.2f公里", event.distance));
            startPoint = event.startPoint;
            endPoint = event.endPoint;
            // The raw duration is set first; when it is non-empty it is replaced by the same text
            // followed by 钟, rendered through Html.fromHtml.
            timeView.setText(event.duration);
            if (!TextUtils.isEmpty(event.duration)) {
                String timeString = String.format(Locale.getDefault(), "%1$s钟 ", event.duration);
                timeView.setText(Html.fromHtml(timeString));
            }
            // routeChanged is true for the first event or when the end point equals the previous
            // one, and false when it differs.
            if (lastEndPoint == null || lastEndPoint.equals(endPoint)) {
                routeChanged = true;
            } else {
                routeChanged = false;
            }
            // Saved after the comparison so the next event is compared against this one.
            lastEndPoint = endPoint;
        }
    }

    public void showToast(String message) {
        if (!TextUtils.isEmpty(message)) {
            // Empty messages are skipped. A single Toast is reused, so new text replaces what is
            // showing instead of queueing another toast.
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setText(message);
            toast.show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }
}
