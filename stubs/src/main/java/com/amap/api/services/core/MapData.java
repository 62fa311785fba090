// Part of the AMap stand-in (no class of the real SDK): the small map that the stand-ins of search,
// location and navigation answer from. It reads amap/map-data.txt (stubs/src/main/resources):
// places, road nodes, roads and bus lines, and finds routes over the roads (shortest path).
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;

public final class MapData {
    /** Farthest walk, in metres, from a point to the road network. */
    private static final float MAX_ACCESS = 3000;
    /** Points closer than this are joined by one straight leg. */
    private static final float DIRECT = 300;
    private static MapData instance;

    public final double[] defaultLocation = {0, 0};
    public final List<Place> places = new ArrayList<>();
    public final Map<Integer, Node> nodes = new HashMap<>();
    public final List<Road> roads = new ArrayList<>();
    public final List<Line> lines = new ArrayList<>();

    public static final class Place {
        public String name, address, province, city, cityCode, adCode, district, township, type;
        public double lat, lon;
    }

    public static final class Node {
        public int id;
        public double lat, lon;
        public String name;
    }

    public static final class Road {
        public String name;
        public int[] nodes;
    }

    public static final class Line {
        public String name;
        public int[] stops;
    }

    /** A stretch of a route along one road ("" off the roads): its points and length. */
    public static final class Leg {
        public String road;
        public final List<double[]> points = new ArrayList<>();
        public float distance;
    }

    private MapData() {
    }

    public static synchronized MapData get() {
        if (instance == null) {
            MapData data = new MapData();
            InputStream in = MapData.class.getClassLoader().getResourceAsStream("amap/map-data.txt");
            if (in == null) {
                throw new IllegalStateException("amap/map-data.txt is missing");
            }
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
                String line;
                while ((line = reader.readLine()) != null) {
                    data.parse(line.split("\t"));
                }
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            instance = data;
        }
        return instance;
    }

    private void parse(String[] f) {
        switch (f[0]) {
            case "L":
                defaultLocation[0] = Double.parseDouble(f[1]);
                defaultLocation[1] = Double.parseDouble(f[2]);
                break;
            case "P":
                Place p = new Place();
                p.name = f[1];
                p.address = f[2];
                p.province = f[3];
                p.city = f[4];
                p.cityCode = f[5];
                p.adCode = f[6];
                p.district = f[7];
                p.township = f[8];
                p.lat = Double.parseDouble(f[9]);
                p.lon = Double.parseDouble(f[10]);
                p.type = f[11];
                places.add(p);
                break;
            case "N":
                Node n = new Node();
                n.id = Integer.parseInt(f[1]);
                n.lat = Double.parseDouble(f[2]);
                n.lon = Double.parseDouble(f[3]);
                n.name = f[4];
                nodes.put(n.id, n);
                break;
            case "R":
                Road r = new Road();
                r.name = f[1];
                r.nodes = ids(f[2]);
                roads.add(r);
                break;
            case "B":
                Line l = new Line();
                l.name = f[1];
                l.stops = ids(f[2]);
                lines.add(l);
                break;
            default:
                break;
        }
    }

    private static int[] ids(String s) {
        return Arrays.stream(s.trim().split(" +")).mapToInt(Integer::parseInt).toArray();
    }

    /** Great-circle distance in metres. */
    public static float distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return (float) (2 * r * Math.asin(Math.min(1, Math.sqrt(a))));
    }

    /** Bearing in degrees clockwise from north. */
    public static double bearing(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2), dl = Math.toRadians(lon2 - lon1);
        double y = Math.sin(dl) * Math.cos(p2);
        double x = Math.cos(p1) * Math.sin(p2) - Math.sin(p1) * Math.cos(p2) * Math.cos(dl);
        return (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
    }

    public Place nearestPlace(double lat, double lon) {
        Place best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Place p : places) {
            float d = distance(lat, lon, p.lat, p.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** Whether a place lies in the city given by name or city code; an empty city means anywhere. */
    public static boolean inCity(Place p, String city) {
        if (city == null || city.trim().isEmpty()) {
            return true;
        }
        String c = city.trim();
        return c.equals(p.cityCode) || c.equals(p.adCode) || p.city.startsWith(c) || c.startsWith(p.city)
                || p.city.startsWith(c.replaceAll("市$", ""));
    }

    public Node nearestNode(double lat, double lon, int[] among) {
        Node best = null;
        float bestDistance = Float.MAX_VALUE;
        for (Node n : nodes.values()) {
            if (among != null && Arrays.stream(among).noneMatch(id -> id == n.id)) {
                continue;
            }
            float d = distance(lat, lon, n.lat, n.lon);
            if (d < bestDistance) {
                bestDistance = d;
                best = n;
            }
        }
        return best;
    }

    /** The road joining two neighbouring nodes, or null. */
    public Road roadBetween(int a, int b) {
        for (Road r : roads) {
            for (int i = 1; i < r.nodes.length; i++) {
                if ((r.nodes[i - 1] == a && r.nodes[i] == b) || (r.nodes[i - 1] == b && r.nodes[i] == a)) {
                    return r;
                }
            }
        }
        return null;
    }

    /** Distance in metres from a point to a road's line. */
    public float distanceToRoad(Road road, double lat, double lon) {
        float best = Float.MAX_VALUE;
        for (int i = 1; i < road.nodes.length; i++) {
            Node a = nodes.get(road.nodes[i - 1]), b = nodes.get(road.nodes[i]);
            // Project on the segment in a local flat frame (metres).
            double kx = Math.cos(Math.toRadians(lat)) * 111320, ky = 110540;
            double ax = (a.lon - lon) * kx, ay = (a.lat - lat) * ky, bx = (b.lon - lon) * kx, by = (b.lat - lat) * ky;
            double dx = bx - ax, dy = by - ay, len = dx * dx + dy * dy;
            double t = len == 0 ? 0 : Math.max(0, Math.min(1, -(ax * dx + ay * dy) / len));
            double px = ax + t * dx, py = ay + t * dy;
            best = Math.min(best, (float) Math.sqrt(px * px + py * py));
        }
        return best;
    }

    /** Shortest node path over the roads, or null when the nodes are not joined. */
    public List<Node> path(Node from, Node to) {
        Map<Integer, Double> dist = new HashMap<>();
        Map<Integer, Integer> previous = new HashMap<>();
        PriorityQueue<double[]> queue = new PriorityQueue<>((x, y) -> Double.compare(x[1], y[1]));
        dist.put(from.id, 0.0);
        queue.add(new double[]{from.id, 0});
        while (!queue.isEmpty()) {
            double[] head = queue.poll();
            int id = (int) head[0];
            if (head[1] > dist.get(id)) {
                continue;
            }
            if (id == to.id) {
                break;
            }
            for (int next : neighbours(id)) {
                Node a = nodes.get(id), b = nodes.get(next);
                double d = head[1] + distance(a.lat, a.lon, b.lat, b.lon);
                if (d < dist.getOrDefault(next, Double.MAX_VALUE)) {
                    dist.put(next, d);
                    previous.put(next, id);
                    queue.add(new double[]{next, d});
                }
            }
        }
        if (!dist.containsKey(to.id)) {
            return null;
        }
        List<Node> path = new ArrayList<>();
        for (Integer id = to.id; id != null; id = previous.get(id)) {
            path.add(0, nodes.get(id));
        }
        return path;
    }

    private List<Integer> neighbours(int id) {
        List<Integer> result = new ArrayList<>();
        for (Road r : roads) {
            for (int i = 0; i < r.nodes.length; i++) {
                if (r.nodes[i] == id) {
                    if (i > 0) {
                        result.add(r.nodes[i - 1]);
                    }
                    if (i < r.nodes.length - 1) {
                        result.add(r.nodes[i + 1]);
                    }
                }
            }
        }
        return result;
    }

    /**
     * A route from one point to another over the roads, as legs along one road each, or null when
     * a point lies too far from the roads or no roads join them.
     */
    public List<Leg> route(double fromLat, double fromLon, double toLat, double toLon) {
        List<Leg> legs = new ArrayList<>();
        if (distance(fromLat, fromLon, toLat, toLon) <= DIRECT) {
            addPoint(legs, "", fromLat, fromLon);
            addPoint(legs, "", toLat, toLon);
            legs.removeIf(leg -> leg.distance == 0);
            return legs;
        }
        Node start = nearestNode(fromLat, fromLon, null);
        Node end = nearestNode(toLat, toLon, null);
        if (start == null || distance(fromLat, fromLon, start.lat, start.lon) > MAX_ACCESS
                || distance(toLat, toLon, end.lat, end.lon) > MAX_ACCESS) {
            return null;
        }
        List<Node> path = path(start, end);
        if (path == null) {
            return null;
        }
        addPoint(legs, "", fromLat, fromLon);
        addPoint(legs, "", start.lat, start.lon);
        for (int i = 1; i < path.size(); i++) {
            Road road = roadBetween(path.get(i - 1).id, path.get(i).id);
            addPoint(legs, road.name, path.get(i - 1).lat, path.get(i - 1).lon);
            addPoint(legs, road.name, path.get(i).lat, path.get(i).lon);
        }
        addPoint(legs, "", end.lat, end.lon);
        addPoint(legs, "", toLat, toLon);
        legs.removeIf(leg -> leg.distance == 0);
        return legs;
    }

    private static void addPoint(List<Leg> legs, String road, double lat, double lon) {
        Leg leg = legs.isEmpty() ? null : legs.get(legs.size() - 1);
        if (leg == null || !leg.road.equals(road)) {
            Leg next = new Leg();
            next.road = road;
            if (leg != null) {
                next.points.add(leg.points.get(leg.points.size() - 1));
            }
            legs.add(next);
            leg = next;
        }
        if (!leg.points.isEmpty()) {
            double[] last = leg.points.get(leg.points.size() - 1);
            if (last[0] == lat && last[1] == lon) {
                return;
            }
            leg.distance += distance(last[0], last[1], lat, lon);
        }
        leg.points.add(new double[]{lat, lon});
    }

    /** The turn from one leg into the next: "左转", "右转" or "直行". */
    public static String turn(Leg before, Leg after) {
        double[] a = before.points.get(before.points.size() - 2), b = before.points.get(before.points.size() - 1);
        double[] c = after.points.get(1);
        double delta = (bearing(b[0], b[1], c[0], c[1]) - bearing(a[0], a[1], b[0], b[1]) + 540) % 360 - 180;
        return Math.abs(delta) < 30 ? "直行" : delta > 0 ? "右转" : "左转";
    }
}
