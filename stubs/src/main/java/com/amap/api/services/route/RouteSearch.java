// Stand-in for AMap search's com.amap.api.services.route.RouteSearch (asks AMap's servers): finds
// routes over the roads of the stand-in's data (amap/map-data.txt). Driving and walking take the
// shortest way (30 km/h and 1.2 m/s); a bus route rides one line of the data from the stop nearest
// the start to the stop nearest the end (20 km/h and one minute a stop), walking to and from it.
// Answers come on the main looper with code 0; no path means no route.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.MapData;

import java.util.List;

/**
 * Each calculate method here works out the whole route on the calling thread and only posts the
 * answer, so a long search holds up the caller; the AMap SDK does this work in the background.
 */
public class RouteSearch {
    private static final float DRIVE_SPEED = 30 / 3.6f;
    private static final float WALK_SPEED = 1.2f;
    private static final float BUS_SPEED = 20 / 3.6f;
    private static final int STOP_SECONDS = 60;
    private OnRouteSearchListener listener;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class BusRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * This stub drops the mode, city and night-bus flag, so any strategy or city gets the same
         * answer; the AMap SDK sends them with the request.
         */
        public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * This stub drops the mode, passed-by points, avoid polygons and avoided road, so the
         * route neither passes nor avoids them; the AMap SDK plans the drive with them.
         */
        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public static class WalkRouteQuery {
        final FromAndTo fromAndTo;

        /**
         * This stub drops the walk mode; the AMap SDK sends it with the request.
         */
        public WalkRouteQuery(FromAndTo fromAndTo, int mode) {
            this.fromAndTo = fromAndTo;
        }
    }

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        final DriveRouteResult result = new DriveRouteResult();
        ends(result, query.fromAndTo);
        List<MapData.Leg> legs = legs(query.fromAndTo.from, query.fromAndTo.to);
        if (legs != null) {
            DrivePath path = new DrivePath();
            fill(path, legs, DRIVE_SPEED, path.steps, DriveStep::new, "行驶");
            result.paths.add(path);
        }
        final OnRouteSearchListener target = listener;
        if (target != null) {
            post(() -> target.onDriveRouteSearched(result, 0));
        }
    }

    public void calculateWalkRouteAsyn(WalkRouteQuery query) {
        final WalkRouteResult result = new WalkRouteResult();
        ends(result, query.fromAndTo);
        WalkPath path = walk(query.fromAndTo.from, query.fromAndTo.to, new WalkPath());
        if (path != null) {
            result.paths.add(path);
        }
        final OnRouteSearchListener target = listener;
        if (target != null) {
            post(() -> target.onWalkRouteSearched(result, 0));
        }
    }

    public void calculateBusRouteAsyn(BusRouteQuery query) {
        final BusRouteResult result = new BusRouteResult();
        ends(result, query.fromAndTo);
        LatLonPoint from = query.fromAndTo.from, to = query.fromAndTo.to;
        MapData data = MapData.get();
        for (MapData.Line line : data.lines) {
            MapData.Node board = data.nearestNode(from.getLatitude(), from.getLongitude(), line.stops);
            MapData.Node alight = data.nearestNode(to.getLatitude(), to.getLongitude(), line.stops);
            int i = indexOf(line.stops, board.id), j = indexOf(line.stops, alight.id);
            if (i == j) {
                continue;
            }
            LatLonPoint boardPoint = new LatLonPoint(board.lat, board.lon);
            LatLonPoint alightPoint = new LatLonPoint(alight.lat, alight.lon);
            RouteBusWalkItem first = walk(from, boardPoint, new RouteBusWalkItem());
            RouteBusWalkItem last = walk(alightPoint, to, new RouteBusWalkItem());
            if (first == null || last == null) {
                continue;
            }
            RouteBusLineItem ride = new RouteBusLineItem();
            ride.busLineName = line.name;
            ride.departureBusStation = new BusStationItem(board.name);
            ride.arrivalBusStation = new BusStationItem(alight.name);
            float rideDistance = 0;
            for (int k = i; k != j; k += i < j ? 1 : -1) {
                MapData.Node a = data.nodes.get(line.stops[k]), b = data.nodes.get(line.stops[k + (i < j ? 1 : -1)]);
                rideDistance += MapData.distance(a.lat, a.lon, b.lat, b.lon);
            }
            BusPath path = new BusPath();
            BusStep boarding = new BusStep();
            boarding.walk = first.getSteps().isEmpty() ? null : first;
            boarding.busLine = ride;
            path.steps.add(boarding);
            if (!last.getSteps().isEmpty()) {
                BusStep arriving = new BusStep();
                arriving.walk = last;
                path.steps.add(arriving);
            }
            path.walkDistance = first.distance + last.distance;
            path.distance = path.walkDistance + Math.round(rideDistance);
            path.duration = first.duration + last.duration + (long) (rideDistance / BUS_SPEED) + (long) STOP_SECONDS * Math.abs(j - i);
            result.paths.add(path);
        }
        result.paths.sort((a, b) -> Long.compare(a.duration, b.duration));
        final OnRouteSearchListener target = listener;
        if (target != null) {
            post(() -> target.onBusRouteSearched(result, 0));
        }
    }

    private static <P extends WalkPath> P walk(LatLonPoint from, LatLonPoint to, P path) {
        List<MapData.Leg> legs = legs(from, to);
        if (legs == null) {
            return null;
        }
        fill(path, legs, WALK_SPEED, path.steps, WalkStep::new, "步行");
        return path;
    }

    private static List<MapData.Leg> legs(LatLonPoint from, LatLonPoint to) {
        return MapData.get().route(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    private static <S extends WalkStep> void fill(Path path, List<MapData.Leg> legs, float speed, List<S> steps,
                                                  java.util.function.Supplier<S> make, String verb) {
        for (int i = 0; i < legs.size(); i++) {
            MapData.Leg leg = legs.get(i);
            S step = make.get();
            step.road = leg.road;
            step.action = i == 0 ? "" : MapData.turn(legs.get(i - 1), leg);
            step.distance = Math.round(leg.distance);
            step.instruction = step.action + (leg.road.isEmpty() ? "" : "沿" + leg.road) + verb + Math.round(leg.distance) + "米";
            for (double[] p : leg.points) {
                step.polyline.add(new LatLonPoint(p[0], p[1]));
            }
            steps.add(step);
            path.distance += step.distance;
        }
        path.duration = (long) (path.distance / speed);
    }

    private static void ends(RouteResult result, FromAndTo fromAndTo) {
        result.startPos = fromAndTo.from;
        result.targetPos = fromAndTo.to;
    }

    private static int indexOf(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        return -1;
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
