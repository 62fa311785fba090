/*
 * Checks how DianPingPresenter fills a DianPingView from three sources: the shop list a card
 * carries, the list it kept for that card id, and the network when neither is there. Shown records
 * every shop name passed to showShops and counts showLoadComplete calls. The network case runs a
 * local HTTP server and points AppConfig.apiUrl at it. That server logs every query, and the test
 * polls the main looper until shops arrive.
 */
package com.miretec.projectflow.widget.dpshop.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.widget.dpshop.DianPingView;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain.ShopRecordBeanList;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** The shop list of a DianPing card: the card's shops, kept for the card, and the network list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
public class DianPingPresenterTest {
    /**
     * Card info holds the shop-list URL with its query, the user's position and a difference that
     * widens it into a search box: 116.4 - 0.01 gives the 116.39 checked below.
     */
    private static final String INFO = "{\"url\":\"https://dp.example/shops?city=1\","
            + "\"params\":{\"glong\":\"116.4\",\"glat\":\"39.9\",\"difference\":0.01}}";
    private HttpServer server;

    @After
    public void stop() {
        // Only the network test creates a server.
        if (server != null) {
            server.stop(0);
        }
    }

    @Test
    public void cardShopsAreShownAndKeptForTheCard() throws Exception {
        JSONObject data = new JSONObject("{\"code\":200,\"shopRecordBeanList\":["
                + "{\"shopId\":1,\"shopName\":\"面馆\",\"shopPower\":40},{\"shopId\":2,\"shopName\":\"茶楼\"}]}");
        Shown view = new Shown();
        DianPingPresenter presenter = new DianPingPresenter(view);
        // With the card's data the shops show at once, in card order, with no request made.
        presenter.startLoad(new JSONObject(INFO), data, "card-1");
        assertEquals("[面馆, 茶楼]", view.shops.toString());
        // With only the card's list there is no further page, so the view is told once that
        // loading is complete.
        presenter.loadNextPage();
        assertEquals(1, view.complete);

        // Opened again later without the card's data: the kept list is shown.
        Shown again = new Shown();
        // A new presenter with the same card id and no data: the list must come from what the
        // first presenter kept.
        new DianPingPresenter(again).startLoad(new JSONObject(INFO), null, "card-1");
        assertEquals("[面馆, 茶楼]", again.shops.toString());
    }

    @Test
    public void emptyFirstPageIsAskedAgainWithoutTheBox() throws Exception {
        List<String> asked = new ArrayList<>();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/shops", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            asked.add(query);
            // Queries that carry the box (glong1) get an empty page and the plain query gets one
            // shop, so only the second request fills the view.
            String list = query.contains("glong1") ? "[]" : "[{\"shopId\":3,\"shopName\":\"小馆\"}]";
            byte[] answer = ("{\"code\":200,\"shopRecordBeanList\":" + list + "}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        // The presenter's requests reach this server through AppConfig.apiUrl.
        AppConfig.apiUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        FlowApp.getInstance().setLatitude(39.9);

        Shown view = new Shown();
        // card-2 has neither a kept list nor data, so the presenter must ask the network.
        new DianPingPresenter(view).startLoad(new JSONObject(INFO), null, "card-2");
        // Polls up to 200 × 25 ms = 5 s, idling the main looper so the answer is delivered, and
        // stops as soon as shops arrive.
        for (int i = 0; i < 200 && view.shops.isEmpty(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("[小馆]", view.shops.toString());
        // Exactly two requests go out: the box query, then the retry without it.
        assertEquals(2, asked.size());
        assertTrue(asked.get(0).contains("glong1=116.39"));
        // page= appears at most once in the first query; both indexes are -1 if it is absent.
        assertEquals(asked.get(0).indexOf("page="), asked.get(0).lastIndexOf("page="));
        // The retry is the card URL's own query, city=1, with page 1.
        assertEquals("city=1&page=1", asked.get(1));
    }

    static class Shown implements DianPingView {
        final List<String> shops = new ArrayList<>();
        int complete;

        @Override public void showShops(List<ShopRecordBeanList> list) {
            for (ShopRecordBeanList shop : list) {
                shops.add(shop.getShopName());
            }
        }
        @Override public void showLoadComplete() {
            complete++;
        }
        @Override public void requestShops(String strBody) { }
        @Override public void showShop(ShopRecordBeanList shop) { }
        @Override public void showRealtimeShop(ShopRecordBeanList shop) { }
        /**
         * Reports a connection so the presenter goes to the network.
         */
        @Override public boolean isNetworkConnected() {
            return true;
        }
        @Override public void showEmptyState() { }
        @Override public void showToast(int resId) { }
    }
}
