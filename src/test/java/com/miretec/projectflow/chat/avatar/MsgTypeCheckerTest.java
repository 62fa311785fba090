/*
 * Tests MsgTypeChecker against a local HTTP server that answers the typeDescribe path with a fixed
 * body and records each query string. The checker reports its result through a listener, which may
 * be reached from another thread or through the main looper, so check polls both until a result
 * arrives. AppConfig.apiUrl is a static shared across tests, so it is pointed at the server for
 * each test and put back afterwards.
 */
package com.miretec.projectflow.chat.avatar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miretec.projectflow.AppConfig;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Incoming messages of a type the app does not know are described by the typeDescribe API. */
@RunWith(RobolectricTestRunner.class)
public class MsgTypeCheckerTest {

    /**
     * Read when the test instance is created, before any serve call changes it.
     */
    private final String savedApiUrl = AppConfig.apiUrl;
    private HttpServer server;
    private final List<String> queries = new ArrayList<>();

    @After
    public void restore() {
        // Restores the static URL and stops the server if one is still running, which releases its
        // port.
        AppConfig.apiUrl = savedApiUrl;
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(String answer) throws Exception {
        // Port 0 lets the system choose a free port; the chosen one is read back below into
        // apiUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/typeDescribe", exchange -> {
            // Records the query of each call, so tests can check whether the service was asked and
            // with what.
            queries.add(exchange.getRequestURI().getQuery());
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private static List<JSONObject> check(JSONObject message) throws Exception {
        List<JSONObject> results = new ArrayList<>();
        MsgTypeChecker checker = new MsgTypeChecker();
        checker.setListener(results::add);
        checker.check(message);
        // Waits up to 500 rounds of 10 ms, about five seconds; an empty list after that means no
        // result was delivered.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results;
    }

    @Test
    public void knownTypePassesStraightThrough() throws Exception {
        serve("{}");
        List<JSONObject> results = check(new JSONObject("{\"type\":\"txt\",\"msg\":\"hi\"}"));

        assertEquals(1, results.size());
        assertFalse(results.get(0).has("checkType"));
        // A known type is delivered without any request to the server.
        assertTrue(queries.isEmpty());
    }

    @Test
    public void unknownTypeIsTaggedWithTheServersDescription() throws Exception {
        serve("{\"recognized\":1,\"tip\":\"投票消息\"}");
        List<JSONObject> results = check(new JSONObject("{\"type\":\"vote\"}"));

        assertEquals(1, results.size());
        assertEquals("投票消息", results.get(0).getJSONObject("checkType").getString("tip"));
        assertTrue(queries.get(0).contains("msgType=vote"));
    }

    @Test
    public void unreachableServiceStillDeliversWithAnUpgradeTip() throws Exception {
        serve("{}");
        // Stopping the server right after start leaves apiUrl pointing at a port with nothing
        // listening, so the request fails; nulling the field keeps restore from stopping it twice.
        server.stop(0);
        server = null;
        List<JSONObject> results = check(new JSONObject("{\"type\":\"vote\"}"));

        assertEquals(1, results.size());
        // Even without an answer, the message is tagged with recognized 1.
        assertEquals(1, results.get(0).getJSONObject("checkType").getInt("recognized"));
    }
}
