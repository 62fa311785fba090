/*
 * Checks that FlowApp.httpClient sends a request for a URL on another host to the server in
 * AppConfig.apiUrl, keeping the path and query. It also checks that a 200 reply reaches onSuccess
 * and a 404 reply reaches onError. A local JDK HttpServer on a free port plays the API, its port
 * replaces apiUrl for the test, and the old value is restored afterwards.
 */
package com.miretec.projectflow.http;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpClientTest {

    private HttpServer server;
    private String savedApiUrl;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which getAddress reads back when apiUrl is
        // built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/flowmusic/list", exchange -> {
            // Only the query "rock" gets a 200 with a one-item list; any other query gets a 404
            // with a msg field.
            boolean known = "rock".equals(exchange.getRequestURI().getQuery());
            byte[] body = (known ? "{\"data\":{\"list\":[1]}}" : "{\"msg\":\"no list\"}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(known ? 200 : 404, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        // apiUrl is a static shared by every test, so its old value is saved here and put back in
        // stopServer.
        savedApiUrl = AppConfig.apiUrl;
        AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stopServer() {
        AppConfig.apiUrl = savedApiUrl;
        server.stop(0);
    }

    /** A list URL that names the music host reaches the API server of the settings. */
    @Test
    public void getAnswersFromTheConfiguredServer() throws Exception {
        // The URL names another host, yet the answers can only come from the local server, so the
        // client has swapped the host and kept the path and query.
        assertEquals("ok [1]", fetch("https://api.company.example/api/flowmusic/list?rock"));
        assertEquals("error no list", fetch("https://api.company.example/api/flowmusic/list?jazz"));
    }

    private static String fetch(String url) throws InterruptedException {
        // A one-element array lets the anonymous callback hand back its answer, because a local it
        // captures must be effectively final.
        final String[] answer = new String[1];
        FlowApp.httpClient.get(url, new HttpCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answer[0] = "ok " + result.optJSONObject("data").optJSONArray("list");
            }

            @Override
            public void onError(JSONObject errorResponse) {
                answer[0] = "error " + errorResponse.optString("msg");
            }

            @Override
            public void onFailure(String msg) {
                answer[0] = "failure " + msg;
            }
        });
        // Polls up to 500 times at 10 ms each, about five seconds, idling the main looper so
        // callbacks posted there run. If no callback arrives in that time, fetch returns null.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }
}
