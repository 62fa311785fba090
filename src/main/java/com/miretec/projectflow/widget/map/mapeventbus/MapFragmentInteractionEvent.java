package com.miretec.projectflow.widget.map.mapeventbus;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.route.BusPath;

import java.util.ArrayList;
import java.util.List;

/**
 * A route result for the pager pages of LocationMapActivity: type 0 drive, 1 bus, 2 walk.
 */
public class MapFragmentInteractionEvent {
    public int type;
    public String duration;
    public float distance;
    public List<BusPath> busPaths;
    /** Drive route: start and end as the lists AMapNavi takes. */
    public ArrayList<NaviLatLng> startPoints;
    public ArrayList<NaviLatLng> endPoints;
    /** Walk route: start and end. */
    public NaviLatLng startPoint;
    public NaviLatLng endPoint;

    public MapFragmentInteractionEvent(int type, List<BusPath> busPaths) {
        this.type = type;
        this.busPaths = busPaths;
    }

    public MapFragmentInteractionEvent(int type, String duration, float distance,
            ArrayList<NaviLatLng> startPoints, ArrayList<NaviLatLng> endPoints) {
        this.type = type;
        this.duration = duration;
        this.distance = distance;
        this.startPoints = startPoints;
        this.endPoints = endPoints;
    }

    public MapFragmentInteractionEvent(int type, String duration, float distance,
            NaviLatLng startPoint, NaviLatLng endPoint) {
        this.type = type;
        this.duration = duration;
        this.distance = distance;
        this.startPoint = startPoint;
        this.endPoint = endPoint;
    }
}
