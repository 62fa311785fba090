// Stand-in for AMap navigation's com.amap.api.navi.AMapNavi (route planning on AMap's servers and
// GPS guidance): plans the route over the roads of the stand-in's data (amap/map-data.txt, see
// MapData) and reports it to its listeners on the main looper. Navigating goes along the route's
// steps at its speed (driving 30 km/h, walking 1.2 m/s; the emulator at its set speed), speaking
// each step, then reports the arrival (the end of the emulation in emulator mode).
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.MapData;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {
    public static final int GPSNaviMode = 1;
    public static final int EmulatorNaviMode = 2;
    public static final int DrivingDefault = 0;
    private static final int NO_ROUTE = 2;
    private static AMapNavi instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final List<Runnable> pending = new ArrayList<>();
    private List<MapData.Leg> route;
    private float routeSpeed;
    private int emulatorSpeed = 60;

    private AMapNavi() {
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi();
        }
        return instance;
    }

    /**
     * This stub never calls onInitNaviSuccess or onInitNaviFailure, while AMap's navigation calls
     * one of them once its engine has started. Code that waits for onInitNaviSuccess before
     * planning a route therefore never goes on here.
     */
    public void setAMapNaviListener(AMapNaviListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** Plans a drive from the first start to the first end, through the way points in order. */
    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
        if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
            return false;
        }
        // The strategy argument is never read here, whereas AMap plans the drive by it (for
        // example, avoiding congestion or tolls).
        List<NaviLatLng> stops = new ArrayList<>();
        stops.add(from.get(0));
        if (wayPoints != null) {
            stops.addAll(wayPoints);
        }
        stops.add(to.get(0));
        List<MapData.Leg> legs = new ArrayList<>();
        for (int i = 1; i < stops.size(); i++) {
            List<MapData.Leg> part = plan(stops.get(i - 1), stops.get(i));
            if (part == null) {
                return planned(null, 0);
            }
            legs.addAll(part);
        }
        return planned(legs, 30 / 3.6f);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        if (from == null || to == null) {
            return false;
        }
        return planned(plan(from, to), 1.2f);
    }

    public void setEmulatorNaviSpeed(int kilometresPerHour) {
        emulatorSpeed = kilometresPerHour;
    }

    public boolean startNavi(final int mode) {
        stopNavi();
        if (route == null) {
            return false;
        }
        float speed = mode == EmulatorNaviMode ? emulatorSpeed / 3.6f : routeSpeed;
        float total = 0;
        for (MapData.Leg leg : route) {
            total += leg.distance;
        }
        final String start = "开始导航，全程" + Math.round(total) + "米";
        // Only the start, one text per leg and the arrival are sent. AMap's navigation also
        // reports the position and guidance while it runs, through onLocationChange and
        // onNaviInfoUpdate.
        later(0, each -> {
            each.onStartNavi(mode);
            each.onGetNavigationText(1, start);
        });
        long at = 0;
        for (int i = 0; i < route.size(); i++) {
            MapData.Leg leg = route.get(i);
            String turn = (i == 0 ? "" : MapData.turn(route.get(i - 1), leg)) + (leg.road.isEmpty() ? "" : "进入" + leg.road);
            final String text = turn + (turn.isEmpty() ? "" : "，") + "直行" + Math.round(leg.distance) + "米";
            later(at, each -> each.onGetNavigationText(1, text));
            at += (long) (leg.distance / speed * 1000);
        }
        later(at, each -> {
            if (mode == EmulatorNaviMode) {
                each.onEndEmulatorNavi();
            } else {
                each.onArriveDestination();
            }
        });
        return true;
    }

    public void stopNavi() {
        for (Runnable r : pending) {
            main.removeCallbacks(r);
        }
        pending.clear();
    }

    public void destroy() {
        stopNavi();
        listeners.clear();
        route = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private static List<MapData.Leg> plan(NaviLatLng from, NaviLatLng to) {
        return MapData.get().route(from.getLatitude(), from.getLongitude(), to.getLatitude(), to.getLongitude());
    }

    private boolean planned(List<MapData.Leg> legs, float speed) {
        route = legs;
        routeSpeed = speed;
        if (legs == null) {
            main.post(() -> report(each -> each.onCalculateRouteFailure(NO_ROUTE)));
            return false;
        }
        main.post(() -> report(AMapNaviListener::onCalculateRouteSuccess));
        return true;
    }

    private interface Report {
        void to(AMapNaviListener listener);
    }

    private void report(Report report) {
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            report.to(listener);
        }
    }

    /** A step of the navigation under way, which stopNavi cancels. */
    private void later(long delayMillis, final Report report) {
        final Runnable[] self = new Runnable[1];
        self[0] = () -> {
            pending.remove(self[0]);
            report(report);
        };
        pending.add(self[0]);
        main.postDelayed(self[0], delayMillis);
    }
}
