/*
 * Sends ride requests through UberApiClient to a local server and checks three things: the token
 * header, the request body, and what reaches UberCallback. The server and the seen map are static,
 * so one server serves every test. Its handler thread writes what it received into seen, and
 * Recorder writes the client's answer there too. waitFor polls the main looper until the expected
 * key shows up.
 */
package com.miretec.projectflow.widget.uber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Looper;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.widget.uber.auth.UberErrorResponse;
import com.miretec.projectflow.widget.uber.auth.UberFare;
import com.miretec.projectflow.widget.uber.auth.UberFareEstimate;
import com.miretec.projectflow.widget.uber.auth.UberPriceList;
import com.miretec.projectflow.widget.uber.auth.UberPriceResponse;
import com.miretec.projectflow.widget.uber.auth.UberProductInfo;
import com.miretec.projectflow.widget.uber.auth.UberRequestDetail;
import com.miretec.projectflow.widget.uber.auth.UberRequestResponse;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.robolectric.Shadows.shadowOf;

/** Ride calls carry the rider's token to the ride API, and its answers reach the ride screen. */
@RunWith(RobolectricTestRunner.class)
public class UberApiClientTest {
    private static HttpServer server;
    /**
     * A ConcurrentHashMap, because the server's handler thread writes to it while the test thread
     * reads.
     */
    private static final Map<String, String> seen = new ConcurrentHashMap<>();

    @Before
    public void startApi() throws Exception {
        // Created once for the class; later tests reuse the running server and the URL already
        // set.
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            server.createContext("/v1/requests", exchange -> {
                String body = read(exchange.getRequestBody());
                // String.valueOf stores the text null when no Authorization header came, so the
                // later assert fails on a value instead of throwing.
                seen.put("auth", String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
                seen.put("body", body);
                // Only product p1 is accepted, with 202 and a request id; any other product gets
                // 409 with an error code.
                boolean known = body.contains("\"product_id\":\"p1\"");
                byte[] answer = (known ? "{\"request_id\":\"r-1\",\"status\":\"processing\"}"
                        : "{\"errors\":[{\"code\":\"product_not_allowed\"}]}").getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(known ? 202 : 409, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            });
            server.start();
            AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        }
        // Clears the callback keys so that waitFor cannot pass on an earlier test's value; auth
        // and body are overwritten by each request.
        seen.remove("requested");
        seen.remove("error");
    }

    @Test
    public void rideRequestCarriesTokenAndReachesTheScreen() throws Exception {
        UberApiClient client = new UberApiClient("tok-1", new Recorder());
        // Zero end coordinates mean no destination, and the token tok-1 must go out as a Bearer
        // header.
        client.requestRide(null, "p1", 39.9, 116.4, 0, 0);
        waitFor("requested");
        assertEquals("r-1", seen.get("requested"));
        assertEquals("Bearer tok-1", seen.get("auth"));
        // no destination: only the start goes out
        assertEquals(false, seen.get("body").contains("end_latitude"));
    }

    @Test
    public void refusedRequestReportsTheErrorCode() throws Exception {
        UberApiClient client = new UberApiClient("tok-1", new Recorder());
        // The server refuses p2, so the client must report the error code through onError.
        client.requestRide(null, "p2", 39.9, 116.4, 40.0, 116.5);
        waitFor("error");
        assertEquals("product_not_allowed", seen.get("error"));
    }

    private static void waitFor(String key) throws InterruptedException {
        // Polls up to 200 × 25 ms = 5 s, idling the main looper so callbacks posted there run.
        for (int i = 0; i < 200 && !seen.containsKey(key); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The key doubles as the failure message.
        assertNotNull(key, seen.get(key));
    }

    private static String read(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // Copies the body in 4096-byte chunks until read reports the end.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    /**
     * Records only the request id and the error code; the other callbacks are left empty.
     */
    private static class Recorder implements UberCallback {
        @Override public void onRideRequested(UberRequestResponse response) {
            seen.put("requested", response.getRequestId());
        }
        @Override public void onError(UberErrorResponse response) {
            seen.put("error", response.getCode());
        }
        @Override public void onProducts(List<UberProductInfo> products) { }
        @Override public void onProductsFailed() { }
        @Override public void onRideStatus(UberRequestDetail detail) { }
        @Override public void onFareEstimate(UberPriceResponse response, String productId) { }
        @Override public void onCheckResult(boolean success) { }
        @Override public void onReceipt(UberFare receipt) { }
        @Override public void onReceiptFailed() { }
        @Override public void onPickupTimes(List<UberFareEstimate> times) { }
        @Override public void onPriceEstimates(UberPriceList prices) { }
    }
}
