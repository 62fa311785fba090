// Stand-in for the app's HTTP APIs (part of stubs.server.Backend), served by the JDK's HTTP server on
// loopback: typeDescribe (backend/msg-types.txt), the music search and song info (backend/tracks.txt,
// audio is a short silence made here), the DianPing shop list, shop and deal pages (backend/shops.txt),
// the team vote page, and the ride API with its OAuth login and token, products, estimates and rides
// whose status advances as the app polls (backend/uber.txt). The app reaches it through its settings flow.apiUrl,
// flow.voteUrl, dianping.shop.url, uber.api.host and uber.login.host.
package stubs.server;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class ApiServer {
    private static final int PAGE = 20;

    private final HttpServer server;
    private final String url;
    private final List<String[]> tracks = Backend.rows("tracks.txt");
    private final List<String[]> shops = Backend.rows("shops.txt");
    private final Map<String, String> msgTypes = new HashMap<>();
    private final List<String[]> products = new ArrayList<>();
    private final List<String[]> stages = new ArrayList<>();
    private String[] driver;

    private final Set<String> codes = new HashSet<>();
    private final Map<String, String> refreshTokens = new HashMap<>();
    private final Set<String> tokens = new HashSet<>();
    private final Map<String, Boolean> surges = new HashMap<>();
    private final Map<String, Ride> rides = new LinkedHashMap<>();

    private static final class Ride {
        String id;
        String[] product;
        double startLat, startLng, endLat, endLng;
        int polls;
        boolean canceled;
    }

    private ApiServer(HttpServer server) {
        this.server = server;
        url = "http://127.0.0.1:" + server.getAddress().getPort();
        for (String[] row : Backend.rows("msg-types.txt")) {
            msgTypes.put(row[0], row[1]);
        }
        for (String[] row : Backend.rows("uber.txt")) {
            String[] fields = java.util.Arrays.copyOfRange(row, 1, row.length);
            if ("P".equals(row[0])) {
                products.add(fields);
            } else if ("S".equals(row[0])) {
                stages.add(fields);
            } else if ("D".equals(row[0])) {
                driver = fields;
            }
        }
    }

    /** Starts the server on the loopback port given, or on a free one for 0. */
    public static ApiServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ApiServer api = new ApiServer(http);
        http.createContext("/", api::handle);
        http.start();
        return api;
    }

    public String url() {
        return url;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = params(exchange.getRequestURI().getRawQuery());
            byte[] body = read(exchange.getRequestBody());
            synchronized (this) {
                route(exchange, exchange.getRequestMethod(), path, query, body);
            }
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", "{\"code\":\"error\"}".getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    private void route(HttpExchange exchange, String method, String path, Map<String, String> query, byte[] body)
            throws IOException {
        String[] parts = path.replaceAll("/+$", "").split("/");
        if (path.startsWith("/api/typeDescribe")) {
            String tip = msgTypes.get(query.getOrDefault("msgType", ""));
            json(exchange, 200, object().put("recognized", tip == null ? 0 : 1).put("tip", tip == null ? "" : tip));
        } else if (path.startsWith("/projectflowapi/search")) {
            musicSearch(exchange, query);
        } else if (path.startsWith("/api/flowmusic/info")) {
            String[] track = find(tracks, query.get("musicId"));
            ObjectNode answer = object().put("code", track == null ? 404 : 200);
            answer.set("data", track == null ? null : trackJson(track));
            json(exchange, track == null ? 404 : 200, answer);
        } else if (path.startsWith("/music/audio/")) {
            send(exchange, 200, "audio/wav", silence());
        } else if (path.startsWith("/dianping/shops")) {
            shopList(exchange, query);
        } else if (path.startsWith("/dianping/shop/") && parts.length == 4) {
            String[] shop = find(shops, parts[3]);
            html(exchange, shop == null ? "没有这家店" : shop[1] + "<br>" + shop[2] + "<br>" + shop[3]);
        } else if (path.equals("/vote")) {
            html(exchange, "选择队伍");
        } else if (path.startsWith("/dianping/deal/") && parts.length == 5) {
            String[] shop = find(shops, parts[3]);
            String[] deal = shop == null ? null : shop[8].split(",")[Integer.parseInt(parts[4])].split(":");
            html(exchange, shop == null ? "没有这个团购" : shop[1] + "：" + deal[0] + " ¥" + deal[1]);
        } else if (path.equals("/api/index/uber")) {
            // the ride service's login page: signs the rider in at once and redirects with the code
            String code = UUID.randomUUID().toString();
            codes.add(code);
            exchange.getResponseHeaders().set("Location", url + "/api/index/uber/done?code=" + code);
            send(exchange, 302, "text/plain", new byte[0]);
        } else if (path.equals("/api/index/uber/done")) {
            html(exchange, "已登录");
        } else if (path.equals("/oauth/token") && "POST".equals(method)) {
            token(exchange, params(new String(body, StandardCharsets.UTF_8)));
        } else if (path.startsWith("/surge/")) {
            if (parts.length == 4 && surges.containsKey(parts[2])) {
                surges.put(parts[2], true);
                html(exchange, "已接受加价");
            } else {
                html(exchange, "<a href=\"" + url + path + "/accepted#accepted\">接受加价</a>");
            }
        } else if (path.startsWith("/v1/")) {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            // Only bearer access tokens issued by token() pass here. A server token sent as "Token
            // ..." gets 401 in this stub, unlike Uber's API, which accepts server tokens for
            // products and estimates.
            if (auth == null || !tokens.contains(auth.replaceFirst("^Bearer ", ""))) {
                json(exchange, 401, object().put("code", "unauthorized").put("message", "Invalid OAuth 2.0 credentials"));
            } else {
                ride(exchange, method, parts, query, body.length == 0 ? object() : ChatServer.JSON.readTree(body));
            }
        } else {
            json(exchange, 404, object().put("code", "not_found"));
        }
    }

    // ---- music

    private void musicSearch(HttpExchange exchange, Map<String, String> query) throws IOException {
        String text = ChatServer.JSON.readTree(query.getOrDefault("key", "{}")).path("text").asText("");
        List<String[]> found = new ArrayList<>();
        for (String[] track : tracks) {
            if (mentions(text, track[1] + " " + track[2] + " " + track[3])) {
                found.add(track);
            }
        }
        if (found.isEmpty()) {
            found = tracks;
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        int size = Integer.parseInt(query.getOrDefault("pagesize", String.valueOf(PAGE)));
        ArrayNode list = ChatServer.JSON.createArrayNode();
        for (int i = (page - 1) * size; i < Math.min(found.size(), page * size); i++) {
            list.add(trackJson(found.get(i)));
        }
        ObjectNode answer = object().put("code", 200);
        ObjectNode data = answer.putObject("data");
        data.set("list", list);
        data.put("next_url", page * size < found.size() ? url + "/projectflowapi/search/?key="
                + encode(query.getOrDefault("key", "{}")) + "&page=" + (page + 1) + "&pagesize=" + size : "");
        json(exchange, 200, answer);
    }

    private ObjectNode trackJson(String[] track) {
        return object().put("id", track[0]).put("song_name", track[1]).put("singer_name", track[2])
                .put("pic_url", "").put("lyric", track[4]).put("song_url", url + "/music/audio/" + track[0]);
    }

    /** One second of silence, 8 kHz 8-bit mono WAV. */
    private static byte[] silence() {
        int samples = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("RIFF".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int32(out, 36 + samples);
        out.write("WAVEfmt ".getBytes(StandardCharsets.US_ASCII), 0, 8);
        int32(out, 16);
        int32(out, 1 | 1 << 16); // PCM, one channel
        int32(out, 8000);
        int32(out, 8000);
        int32(out, 1 | 8 << 16); // block align 1, 8 bits
        out.write("data".getBytes(StandardCharsets.US_ASCII), 0, 4);
        int32(out, samples);
        for (int i = 0; i < samples; i++) {
            out.write(128);
        }
        return out.toByteArray();
    }

    private static void int32(ByteArrayOutputStream out, int value) {
        for (int i = 0; i < 4; i++) {
            out.write(value >> (8 * i) & 0xff);
        }
    }

    // ---- DianPing

    private void shopList(HttpExchange exchange, Map<String, String> query) throws IOException {
        String keyword = query.getOrDefault("keyword", "");
        List<String[]> inBox = new ArrayList<>();
        for (String[] shop : shops) {
            double lat = Double.parseDouble(shop[5]);
            double lng = Double.parseDouble(shop[6]);
            if (!query.containsKey("glong1") || (lng >= number(query, "glong1") && lng <= number(query, "glong2")
                    && lat >= number(query, "glat1") && lat <= number(query, "glat2"))) {
                inBox.add(shop);
            }
        }
        List<String[]> found = new ArrayList<>();
        for (String[] shop : inBox) {
            if (mentions(keyword, shop[1] + " " + shop[7])) {
                found.add(shop);
            }
        }
        if (found.isEmpty()) {
            found = inBox;
        }
        int page = Integer.parseInt(query.getOrDefault("page", "1"));
        ObjectNode answer = object().put("code", 200);
        ArrayNode list = answer.putArray("shopRecordBeanList");
        for (int i = (page - 1) * PAGE; i < Math.min(found.size(), page * PAGE); i++) {
            String[] shop = found.get(i);
            ObjectNode item = list.addObject().put("shopId", Integer.parseInt(shop[0])).put("shopName", shop[1])
                    .put("address", shop[2]).put("phoneNo", shop[3]).put("shopPower", Integer.parseInt(shop[4]))
                    .put("geoLat", Double.parseDouble(shop[5])).put("geoLng", Double.parseDouble(shop[6]));
            ArrayNode deals = item.putObject("shopRecordBean").putArray("shopDealBeans");
            String[] dealRows = shop[8].split(",");
            for (int d = 0; d < dealRows.length; d++) {
                String[] deal = dealRows[d].split(":");
                deals.addObject().put("title", deal[0]).put("price", deal[1])
                        .put("dealUrl", url + "/dianping/deal/" + shop[0] + "/" + d);
            }
        }
        json(exchange, 200, answer);
    }

    // ---- ride API

    private void token(HttpExchange exchange, Map<String, String> form) throws IOException {
        // Only grant_type, code and refresh_token are read. The client_id, client_secret and
        // redirect_uri are ignored, whereas a standard OAuth 2.0 token endpoint authenticates the
        // client. Each code and each refresh token works once, and refreshing drops the access
        // token that the old refresh token was issued with.
        boolean byCode = "authorization_code".equals(form.get("grant_type")) && codes.remove(form.get("code"));
        String refreshed = "refresh_token".equals(form.get("grant_type")) ? refreshTokens.remove(form.get("refresh_token")) : null;
        if (!byCode && refreshed == null) {
            json(exchange, 401, object().put("error", "invalid_grant"));
            return;
        }
        tokens.remove(refreshed);
        String token = UUID.randomUUID().toString().replace("-", "");
        String refresh = UUID.randomUUID().toString().replace("-", "");
        tokens.add(token);
        refreshTokens.put(refresh, token);
        json(exchange, 200, object().put("access_token", token).put("token_type", "Bearer")
                .put("refresh_token", refresh).put("scope", form.getOrDefault("scope", "profile"))
                .put("expires_in", 2592000).put("last_authenticated", System.currentTimeMillis() / 1000));
    }

    private void ride(HttpExchange exchange, String method, String[] parts, Map<String, String> query, JsonNode body)
            throws IOException {
        String path = String.join("/", parts);
        if (path.equals("/v1/products")) {
            ObjectNode answer = object();
            ArrayNode list = answer.putArray("products");
            for (String[] product : products) {
                // Every product gets capacity 4 and reuses its name as its description, while
                // Uber's API gives each product its own values.
                list.addObject().put("product_id", product[0]).put("display_name", product[1])
                        .put("description", product[1]).put("capacity", 4);
            }
            json(exchange, 200, answer);
        } else if (path.equals("/v1/me")) {
            // Answers the same fixed first name and uuid for every rider and leaves out the other
            // profile fields that Uber's API returns.
            json(exchange, 200, object().put("first_name", "Flow").put("uuid", "rider"));
        } else if (path.equals("/v1/estimates/time")) {
            ObjectNode answer = object();
            ArrayNode list = answer.putArray("times");
            for (String[] product : products) {
                // Each product's pickup time is a fixed number of minutes from its row, and the
                // query's start position is ignored. Uber's API works this estimate out from the
                // start location it requires.
                list.addObject().put("product_id", product[0]).put("display_name", product[1])
                        .put("estimate", Integer.parseInt(product[4]) * 60);
            }
            json(exchange, 200, answer);
        } else if (path.equals("/v1/estimates/price")) {
            double km = km(number(query, "start_latitude"), number(query, "start_longitude"),
                    number(query, "end_latitude"), number(query, "end_longitude"));
            ObjectNode answer = object();
            ArrayNode list = answer.putArray("prices");
            for (String[] product : products) {
                list.add(price(product, km));
            }
            json(exchange, 200, answer);
        } else if (path.equals("/v1/requests/estimate") && "POST".equals(method)) {
            String[] product = find(products, body.path("product_id").asText());
            if (product == null) {
                json(exchange, 404, error("not_found"));
                return;
            }
            ObjectNode answer = object();
            answer.set("price", price(product, km(body)));
            if ("1".equals(product[5])) {
                String id = UUID.randomUUID().toString();
                surges.put(id, false);
                answer.putObject("surge_confirmation").put("href", url + "/surge/" + id).put("surge_confirmation_id", id);
            }
            json(exchange, 200, answer);
        } else if (path.equals("/v1/requests") && "POST".equals(method)) {
            String[] product = find(products, body.path("product_id").asText());
            if (product == null) {
                json(exchange, 422, error("validation_failed"));
            } else if ("1".equals(product[5]) && !surges.getOrDefault(body.path("surge_confirmation_id").asText(), false)) {
                json(exchange, 409, error("surge"));
            } else {
                surges.remove(body.path("surge_confirmation_id").asText());
                Ride ride = new Ride();
                ride.id = UUID.randomUUID().toString();
                ride.product = product;
                ride.startLat = body.path("start_latitude").asDouble();
                ride.startLng = body.path("start_longitude").asDouble();
                ride.endLat = body.path("end_latitude").asDouble(ride.startLat);
                ride.endLng = body.path("end_longitude").asDouble(ride.startLng);
                rides.put(ride.id, ride);
                json(exchange, 202, object().put("request_id", ride.id).put("status", stages.get(0)[0]).put("eta", product[4]));
            }
        } else if (parts.length >= 4 && parts[2].equals("requests") && rides.containsKey(parts[3])) {
            Ride ride = rides.get(parts[3]);
            // A receipt is given for any known ride, even a canceled or unfinished one. Uber's API
            // has a receipt only once a trip is completed.
            if (parts.length == 5 && parts[4].equals("receipt")) {
                String fare = String.format("¥%.2f", fare(ride.product, km(ride.startLat, ride.startLng, ride.endLat, ride.endLng)));
                json(exchange, 200, object().put("request_id", ride.id).put("total_charged", fare).put("total_owed", fare));
            } else if ("DELETE".equals(method)) {
                ride.canceled = true;
                // Answers 200 with a body, where Uber's API answers a cancel with 204 No Content.
                // The ride stays in the map, and its later polls still report rider_canceled.
                json(exchange, 200, object().put("request_id", ride.id).put("status", "rider_canceled"));
            } else {
                json(exchange, 200, rideStatus(ride));
            }
        } else {
            json(exchange, 404, error("not_found"));
        }
    }

    /** The ride as the rider sees it at this poll; each poll moves it on. */
    private ObjectNode rideStatus(Ride ride) {
        int stage = 0;
        int polls = ride.polls++;
        while (stage < stages.size() - 1 && polls >= Integer.parseInt(stages.get(stage)[1])) {
            polls -= Integer.parseInt(stages.get(stage)[1]);
            stage++;
        }
        String status = ride.canceled ? "rider_canceled" : stages.get(stage)[0];
        // share of this status done after this poll; the car comes from a little north of the
        // pickup while arriving, then drives to the destination while in progress
        int lasts = Integer.parseInt(stages.get(stage)[1]);
        double part = lasts == 0 ? 1 : (polls + 1.0) / lasts;
        double lat = ride.startLat + 0.01 * ("arriving".equals(status) ? 1 - part : 1);
        double lng = ride.startLng;
        if ("in_progress".equals(status) || "completed".equals(status)) {
            lat = ride.startLat + (ride.endLat - ride.startLat) * part;
            lng = ride.startLng + (ride.endLng - ride.startLng) * part;
        }
        ObjectNode answer = object().put("request_id", ride.id).put("status", status);
        if (stage > 0 && !ride.canceled) {
            answer.put("eta", String.valueOf(Math.max(0, Integer.parseInt(ride.product[4]) - stage)));
            answer.putObject("driver").put("name", driver[0]).put("phone_number", driver[1]).put("picture_url", "");
            answer.putObject("vehicle").put("make", driver[2]).put("model", driver[3]).put("license_plate", driver[4]);
            answer.putObject("location").put("latitude", lat).put("longitude", lng).put("bearing", 0);
        }
        return answer;
    }

    private static double fare(String[] product, double km) {
        return Double.parseDouble(product[2]) + Double.parseDouble(product[3]) * km;
    }

    private static ObjectNode price(String[] product, double km) {
        int low = (int) Math.round(fare(product, km));
        int high = (int) Math.round(fare(product, km) * 1.2);
        return object().put("product_id", product[0]).put("display_name", product[1])
                .put("estimate", "¥" + low + "-" + high).put("distance", (float) km)
                .put("low_estimate", low).put("high_estimate", high).put("currency_code", "CNY");
    }

    private static double km(JsonNode body) {
        double startLat = body.path("start_latitude").asDouble();
        double startLng = body.path("start_longitude").asDouble();
        return km(startLat, startLng, body.path("end_latitude").asDouble(startLat), body.path("end_longitude").asDouble(startLng));
    }

    /** Great-circle distance. */
    private static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static ObjectNode error(String code) {
        ObjectNode answer = object();
        // Each error carries status 0 rather than the HTTP status of the response, which Uber's
        // API puts in that field.
        answer.putArray("errors").addObject().put("code", code).put("status", 0);
        return answer;
    }

    // ---- helpers

    /** Whether the text contains one of the space-separated words. */
    private static boolean mentions(String text, String words) {
        for (String word : words.split(" ")) {
            if (!word.isEmpty() && text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    private static String[] find(List<String[]> rows, String id) {
        for (String[] row : rows) {
            if (row[0].equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static double number(Map<String, String> query, String key) {
        return Double.parseDouble(query.getOrDefault(key, "0"));
    }

    private static ObjectNode object() {
        return ChatServer.JSON.createObjectNode();
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null && !raw.isEmpty()) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String text) {
        try {
            return java.net.URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, int status, JsonNode body) throws IOException {
        send(exchange, status, "application/json; charset=utf-8", ChatServer.JSON.writeValueAsBytes(body));
    }

    private static void html(HttpExchange exchange, String body) throws IOException {
        send(exchange, 200, "text/html; charset=utf-8",
                ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
