/*
 * Hands chat cards of several services to CardDispatcher.showCard from a plain activity pushed on
 * ActivityStack, then starts the activity it asked for and checks that screen. show builds each
 * card's JSON. For some services it also starts a local JDK HttpServer whose port becomes
 * AppConfig.apiUrl, so the screens' requests get canned answers chosen by path. idle advances the
 * main looper in steps while giving background threads real time, because answers arrive on server
 * and client threads.
 */
package com.miretec.projectflow.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.amap.api.services.route.BusPath;
import com.miretec.projectflow.widget.map.activity.LocationMapActivity;
import com.miretec.projectflow.widget.map.mapeventbus.MapFragmentInteractionEvent;
import com.miretec.projectflow.widget.music.activity.MusicMainActivity;
import com.miretec.projectflow.widget.music.service.PlayerService;
import com.miretec.projectflow.widget.other.FlowWebActivity;
import com.miretec.projectflow.widget.other.FlowWebActivity$JavaScriptInterface;
import com.miretec.projectflow.widget.other.NewFriendActivity;
import com.miretec.projectflow.widget.uber.UberActivity;
import com.miretec.support.pinyin.ActivityStack;
import com.sun.net.httpserver.HttpServer;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.function.Function;

/** Eva's cards open their screens, as the chat screen hands them to CardDispatcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
public class CardDispatcherTest {
    /**
     * The activity from which the dispatcher's started intents are read.
     */
    private Activity chat;
    /**
     * The current fake API server, or null when a test started none; stopApi stops it after each
     * test.
     */
    private HttpServer api;

    @Before
    public void openChat() {
        // Location and storage are granted up front, so screens that check them at start can run.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Where the app's location helper has put the user.
        FlowApp.getInstance().setLatitude(39.9087);
        FlowApp.getInstance().setLongitude(116.3975);
        chat = Robolectric.buildActivity(Activity.class).setup().get();
        // The dispatcher is given no reference to chat, so it is pushed on ActivityStack; show
        // then reads the started intent from chat's shadow.
        ActivityStack.push(chat);
    }

    @After
    public void stopApi() {
        if (api != null) {
            api.stop(0);
        }
    }

    @Test
    public void naviCardShowsTheDriveRoute() throws Exception {
        // An empty "from" means the user location set in openChat. The route title starts with the
        // destination, and the distance field ends with its unit text.
        LocationMapActivity map = (LocationMapActivity) open(show("navi_gaode", "{\"from\":\"\",\"to\":\"天安门\"}"));
        assertTrue(text(map, R.id.rh).startsWith("天安门"));
        assertTrue(text(map, R.id.nt).endsWith("公里"));
    }

    @Test
    public void busPanelShrinksByWhatItGrewAfterALongerRouteList() throws Exception {
        LocationMapActivity map = (LocationMapActivity) open(show("navi_gaode", "{\"from\":\"\",\"to\":\"天安门\"}"));
        View panel = map.findViewById(R.id.f2);
        int closed = panel.getHeight();
        // The same empty BusPath is posted once and then three times, so only the list length
        // changes. After the pager moves to page 2, the panel must be back at its closed height,
        // meaning it shrank by what it grew.
        BusPath path = new BusPath();
        EventBus.getDefault().post(new MapFragmentInteractionEvent(1, Arrays.asList(path)));
        idle();
        EventBus.getDefault().post(new MapFragmentInteractionEvent(1, Arrays.asList(path, path, path)));
        idle();
        ((ViewPager) map.findViewById(R.id.rn)).setCurrentItem(2);
        idle();
        assertEquals(closed, panel.getHeight());
    }

    @Test
    public void shopCardListsShopsAndOpensTheirDeals() throws Exception {
        // For the shop service, show swaps in a card with a URL and coordinates and starts the
        // shop API first.
        Activity list = open(show("food_dianping_new", null));
        ListView shops = (ListView) list.findViewById(R.id.la);
        // The first real row comes after the list's header views, so the child index is offset by
        // getHeaderViewsCount.
        assertEquals("面馆", text(shops.getChildAt(shops.getHeaderViewsCount()), R.id.l3));
        shops.performItemClick(shops.getChildAt(shops.getHeaderViewsCount()), shops.getHeaderViewsCount(), 0);
        Activity detail = open(shadowOf(list).getNextStartedActivity());
        assertEquals("面馆", text(detail, R.id.dp));
        ListView deals = (ListView) detail.findViewById(R.id.dx);
        // The deal price 58.5 in the API answer is shown with its fraction dropped, as 58.
        assertEquals("人均￥58", text(deals.getChildAt(0), R.id.ih));
    }

    @Test
    public void shopListStopsLoadingWhenTheFetchFails() throws Exception {
        Intent card = show("food_dianping_new", null);
        // show has already built the card and started the shop API. That server is stopped and
        // replaced by one that answers every path with plain text that is not JSON.
        api.stop(0);
        serve("服务器错误");
        ListView shops = (ListView) open(card).findViewById(R.id.la);
        // After the failed fetch, the parent of the loading view st is hidden.
        assertEquals(View.GONE, ((View) shops.findViewById(R.id.st).getParent()).getVisibility());
    }

    @Test
    public void musicCardPlaysItsList() throws Exception {
        // show builds a URL-only music card and starts the music API; the screen shows the first
        // song's name.
        MusicMainActivity music = (MusicMainActivity) open(show("music_flow", null));
        assertEquals("歌", text(music, R.id.fq));
        java.util.List<String> asked = new java.util.ArrayList<>();
        // Drains every service the app started: each must target PlayerService, and one of them
        // must carry the action "play".
        for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            assertEquals(PlayerService.class.getName(), service.getComponent().getClassName());
            asked.add(service.getAction());
        }
        assertTrue(asked.toString(), asked.contains("play"));
    }

    @Test
    public void taxiCardRequestsARideAndShowsTheDriver() throws Exception {
        startRideApi();
        // Seeds the ride preferences with a token that, counting from now, has an hour (3600 s)
        // left.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefsUber", 0).edit()
                .putString("access_token", "t").putInt("expires_in", 3600)
                .putLong("last_auth_time", System.currentTimeMillis() / 1000).apply();
        UberActivity taxi = (UberActivity) open(show("taxi_uber", "{\"from\":\"\",\"to\":\"天安门\"}"));
        // The 120-second pickup estimate shows as 2 minutes and low_estimate 20 as the price. The
        // time answer arrives 500 ms after the price, so the text depends on both answers,
        // whatever order they come in.
        assertEquals("2分钟到达乘车地点 约20元", text(taxi, R.id.px));
        // The two clicks send the request; the fake API answers it with r1, then answers r1 with
        // an accepted status, a driver and a vehicle. These fill ox and os, and the stored ride
        // status becomes 2.
        taxi.findViewById(R.id.q0).performClick();
        taxi.findViewById(R.id.og).performClick();
        idle();
        assertEquals("王师傅", text(taxi, R.id.ox));
        assertEquals("京A1", text(taxi, R.id.os));
        assertEquals(2, taxi.getSharedPreferences("prefsUber", 0).getInt("uber_status", 0));
    }

    @Test
    public void webAndFriendCardsOpenTheirPages() throws Exception {
        // The web card loads its URL and the friend card shows the friend's name. An unknown
        // service starts nothing, so show returns null.
        FlowWebActivity web = (FlowWebActivity) open(show("open_url", "{\"url\":\"https://appvendor.example/p\"}"));
        assertEquals("https://appvendor.example/p", shadowOf((WebView) web.findViewById(R.id.kp)).getLastLoadedUrl());
        NewFriendActivity friend = (NewFriendActivity) open(show("accept_new_friend", "{\"flowID\":\"u1\",\"flowName\":\"小明\"}"));
        assertEquals("小明", text(friend, R.id.g_));
        assertNull(show("no_such_service", "{}"));
    }

    @Test
    public void webBridgeAndActionLinksServeOnlyTheAppsOwnPages() throws Exception {
        FlowWebActivity web = (FlowWebActivity) open(show("open_url", "{\"url\":\"https://appvendor.example/p\"}"));
        WebView page = (WebView) web.findViewById(R.id.kp);
        // The page's JavaScript bridge is the object registered under the name "JSInterface".
        FlowWebActivity$JavaScriptInterface bridge = (FlowWebActivity$JavaScriptInterface) shadowOf(page).getJavascriptInterface("JSInterface");
        String ask = "{\"opt\":\"getInfo\",\"info\":[\"device.type\"],\"callbackID\":\"c1\"}";
        // A getInfo request for device.type is answered by loading a javascript: URL that calls
        // webViewCallback with the values and the callback id c1.
        bridge.startFunction(ask);
        idle();
        assertEquals("javascript:webViewCallback({\"device.type\":\"android\"}, \"c1\"  )", shadowOf(page).getLastLoadedUrl());

        // Once the page is on another host, the same request loads no callback. A flow-action
        // close link neither loads nor finishes the activity, so the last URL stays on the other
        // page.
        page.loadUrl("https://other.example/");
        bridge.startFunction(ask);
        idle();
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "flow-action://close");
        assertEquals("https://other.example/", shadowOf(page).getLastLoadedUrl());
        assertFalse(web.isFinishing());
    }

    @Test
    public void webLinkThatNoAppOpensLeavesThePage() throws Exception {
        FlowWebActivity web = (FlowWebActivity) open(show("open_url", "{\"url\":\"https://appvendor.example/p\"}"));
        WebView page = (WebView) web.findViewById(R.id.kp);
        // checkActivities(true) makes starting an intent that no activity resolves throw, so the
        // mailto link has no handler. Even so, the client returns true and the page URL is
        // unchanged.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "mailto:li@example.com"));
        assertEquals("https://appvendor.example/p", shadowOf(page).getLastLoadedUrl());
    }

    /** Shows a chat card of the service and returns the screen it started, or null. */
    private Intent show(String service, String info) throws Exception {
        // Default info: the music service gets a single-song request, and every other service gets
        // a list request with empty params.
        if (info == null) {
            info = "music_flow".equals(service)
                    ? "{\"rtInfoType\":\"singleMusic\",\"musicId\":\"9\"}"
                    : "{\"rtInfoType\":\"list\",\"params\":{}}";
        }
        // Wraps the service and info under msg.action with type "card"; info is spliced in as raw
        // JSON text.
        JSONObject card = new JSONObject("{\"type\":\"card\",\"msg\":{\"action\":{\"service\":\"" + service
                + "\",\"info\":" + info + "}}}");
        // The shop and music services replace the card built above with their own.
        if ("food_dianping_new".equals(service)) {
            card = new JSONObject("{\"type\":\"card\",\"msg\":{\"action\":{\"service\":\"food_dianping_new\",\"info\":"
                    + "{\"url\":\"https://dp.example/shops?x=1\",\"params\":{\"glong\":\"116.4\",\"glat\":\"39.9\"}}}}}");
            startShopApi();
        }
        if ("music_flow".equals(service)) {
            startMusicApi();
            card = new JSONObject("{\"type\":\"card\",\"msg\":{\"action\":{\"service\":\"music_flow\",\"info\":"
                    + "{\"url\":\"https://api.example/list\"}}}}");
        }
        CardDispatcher dispatcher = new CardDispatcher();
        // The card is shown in the chat with uid Eva_AI, under the message id "msg-" plus the
        // service name.
        dispatcher.setChatTo("Eva_AI");
        dispatcher.showCard(card, "msg-" + service, "origin", "标题", "副标题");
        idle();
        // Returns the next intent started from chat, or null if the dispatcher started none.
        return shadowOf(chat).getNextStartedActivity();
    }

    private Activity open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> screen = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    private void idle() throws InterruptedException {
        // Forty rounds of 250 ms looper time and a 20 ms sleep give 10 s of scheduled main-thread
        // time and about 0.8 s of wall time for server and worker threads.
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(android.view.View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private void startShopApi() throws Exception {
        serve("{\"code\":200,\"shopRecordBeanList\":[{\"shopId\":1,\"shopName\":\"面馆\",\"address\":\"路1号\","
                + "\"shopRecordBean\":{\"shopDealBeans\":[{\"price\":\"58.5\",\"title\":\"套餐\",\"dealUrl\":\"http://d/1\"}]}}]}");
    }

    private void startMusicApi() throws Exception {
        serve("{\"data\":{\"list\":[{\"id\":\"1\",\"song_name\":\"歌\",\"singer_name\":\"人\",\"pic_url\":\"http://x/1.png\"}],"
                + "\"next_url\":\"\"}}");
    }

    /**
     * Answers every path with the same text.
     */
    private void serve(final String answer) throws Exception {
        serve(path -> answer);
    }

    /** The API of the settings answers each path with the text that answers gives for it. */
    private void serve(Function<String, String> answers) throws Exception {
        api = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        api.createContext("/", exchange -> {
            // Only the URI path, without the query, picks the answer.
            byte[] body = answers.apply(exchange.getRequestURI().getPath()).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        api.setExecutor(Executors.newCachedThreadPool()); // a slow answer holds up no other
        api.start();
        // Every request a screen sends to the configured API from here on reaches this server.
        AppConfig.apiUrl = "http://127.0.0.1:" + api.getAddress().getPort();
    }

    private void startRideApi() throws Exception {
        // Answers by path suffix, and any other path gets an empty JSON object.
        serve(path -> {
            if (path.endsWith("/products")) {
                return "{\"products\":[{\"product_id\":\"p1\",\"display_name\":\"快车\"}]}";
            } else if (path.endsWith("/estimates/time")) {
                try {
                    Thread.sleep(500); // the pickup times answer after the prices
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                return "{\"times\":[{\"product_id\":\"p1\",\"estimate\":120}]}";
            } else if (path.endsWith("/estimates/price")) {
                return "{\"prices\":[{\"product_id\":\"p1\",\"display_name\":\"快车\",\"estimate\":\"20-25\","
                        + "\"low_estimate\":20,\"distance\":3.2}]}";
            } else if (path.endsWith("/requests")) {
                return "{\"request_id\":\"r1\",\"status\":\"processing\"}";
            } else if (path.endsWith("/requests/r1")) {
                return "{\"status\":\"accepted\",\"eta\":\"3\",\"driver\":{\"name\":\"王师傅\",\"phone_number\":\"138\"},"
                        + "\"vehicle\":{\"make\":\"大众\",\"model\":\"帕萨特\",\"license_plate\":\"京A1\"},"
                        + "\"location\":{\"latitude\":39.91,\"longitude\":116.40,\"bearing\":30}}";
            }
            return "{}";
        });
    }
}
