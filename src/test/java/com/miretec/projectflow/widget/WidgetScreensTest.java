/*
 * Opens each widget screen the way its caller in the app does, or directly by class where nothing
 * starts it, and checks what the screen shows once it has settled. The caller is a plain activity.
 * Screens started through app code are taken off its started-intent queue by opened. open checks
 * that the intent names the expected class, builds the screen through setup, and then advances the
 * main looper 2 s so that delayed work runs. text and loaded read a TextView's text and a
 * WebView's last loaded URL by view id.
 */
package com.miretec.projectflow.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.proxy.TestActivity;
import com.miretec.projectflow.utils.IntentLauncher;
import com.miretec.projectflow.widget.dpshop.activity.DianPingDealActivity;
import com.miretec.projectflow.widget.map.activity.NaviActivity;
import com.miretec.projectflow.widget.map.loactionModule.LocationActivity;
import com.miretec.projectflow.widget.map.loactionModule.LocationJsBridge;
import com.miretec.projectflow.widget.map.loactionModule.LocationListActivity;
import com.miretec.projectflow.widget.map.loactionModule.TestLocationModule;
import com.miretec.projectflow.widget.music.qq.QQMusicActivity;
import com.miretec.projectflow.widget.other.NewGuideActivity;
import com.miretec.projectflow.widget.uber.HeadsetMusicListActivity;
import com.miretec.projectflow.widget.uber.UberConfig;
import com.miretec.projectflow.widget.uber.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/**
 * The widget screens that no card opens directly: each opens as its caller in the app starts it
 * (or, where nothing starts it, as the manifest can) and shows its content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlowApp.class)
public class WidgetScreensTest {

    /**
     * The plain activity that app code is given as the Context for starting each screen; started
     * intents queue up on its shadow.
     */
    private Activity caller;

    @Before
    public void grantAndOpenCaller() {
        // Location and storage permissions are granted up front, so the screens' permission checks
        // pass instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the intent targets a class other than the screen built next.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Advancing 2 s lets the tasks that the screen posted or delayed during startup run before
        // the test reads its views.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return activity;
    }

    private static <T extends Activity> T opened(Activity from, Class<T> screen) {
        // Runs pending main-looper tasks first so that a posted start is queued too;
        // getNextStartedActivity then removes the intent, so each call consumes one start.
        shadowOf(Looper.getMainLooper()).idle();
        return open(screen, shadowOf(from).getNextStartedActivity());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String loaded(Activity a, int id) {
        // Reads the URL recorded by the WebView's shadow; no page is fetched.
        return shadowOf((WebView) a.findViewById(id)).getLastLoadedUrl();
    }

    @Test
    public void dealPageFromTheShopDetailShowsTheDeal() {
        // openDealPage starts the deal screen from the caller, and its WebView must load the given
        // URL unchanged.
        IntentLauncher.openDealPage(caller, "http://127.0.0.1:9093/deal/1");
        assertEquals("http://127.0.0.1:9093/deal/1", loaded(opened(caller, DianPingDealActivity.class), R.id.kp));
    }

    @Test
    public void naviAfterTheDriveRouteIsPlannedAsksBeforeLeaving() {
        // The drive route is planned before the screen opens, and the assertion stops the test at
        // once if planning is refused.
        assertTrue(AMapNavi.getInstance(caller).calculateDriveRoute(
                Collections.singletonList(new NaviLatLng(39.9087, 116.3975)),
                Collections.singletonList(new NaviLatLng(39.9140, 116.4110)), null, AMapNavi.DrivingDefault));
        NaviActivity a = open(NaviActivity.class, new Intent(caller, NaviActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT));
        // The h0 panel starts hidden; the first back press shows it, with the 继续导航 label on h3.
        assertEquals(View.GONE, a.findViewById(R.id.h0).getVisibility());
        a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.VISIBLE, a.findViewById(R.id.h0).getVisibility());
        assertEquals("继续导航", text(a, R.id.h3));
    }

    @Test
    public void locationPickerFromTheJsBridgeShowsWhereTheUserIs() {
        // Page 1 of the bridge starts LocationActivity.
        new LocationJsBridge(caller).launchPage(1);
        LocationActivity a = opened(caller, LocationActivity.class);
        String place = text(a, R.id.rt);
        // The rt text must be filled and must differ from the fixed 定位失败 text, so that a located
        // place is shown.
        assertFalse(place.isEmpty());
        assertFalse("定位失败".equals(place));
    }

    @Test
    public void locationListFromTheJsBridgeOffersTips() {
        // Page 4 of the bridge starts the list screen instead.
        new LocationJsBridge(caller).launchPage(4);
        LocationListActivity a = opened(caller, LocationListActivity.class);
        ((TextView) a.findViewById(R.id.ew)).setText("王府井");
        // Typing in ew starts a tip search, and 2 s of looper time lets its results reach the ey
        // list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(((android.widget.ListView) a.findViewById(R.id.ey)).getAdapter().getCount() > 0);
    }

    @Test
    public void locationTestModuleThatNothingStartsShowsItsPage() {
        TestLocationModule a = open(TestLocationModule.class, new Intent(caller, TestLocationModule.class));
        // startsWith allows anything after the asset path in the loaded URL.
        assertTrue(loaded(a, R.id.h9).startsWith("file:///android_asset/test.html"));
    }

    /** The test page's list-first button: a search tip picked in the list comes back to the page as a place. */
    @Test
    public void locationTestModuleGetsTheTipPickedInTheList() {
        TestLocationModule module = open(TestLocationModule.class, new Intent(caller, TestLocationModule.class));
        // h6 makes the module start the list screen; the started intent is kept so the result can
        // be handed back later.
        module.findViewById(R.id.h6).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(module).getNextStartedActivity();
        LocationListActivity list = open(LocationListActivity.class, started);
        ((TextView) list.findViewById(R.id.ew)).setText("王府井");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ListView tips = (ListView) list.findViewById(R.id.ey);
        // Clicking row 0 picks the first tip, which the list screen sets as its result.
        tips.performItemClick(tips.getAdapter().getView(0, null, tips), 0, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The two screens were built separately, so the list's result code and intent are handed
        // to the module by hand, matched to the intent it started.
        shadowOf(module).receiveResult(started, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        // The module shows what came back as a toast: the LIST_FIRST tag followed by the picked
        // place.
        assertEquals("LIST_FIRST东城区", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void headsetMusicListFromTheRideScreenShowsTheSongTypes() {
        HeadsetMusicListActivity a = open(HeadsetMusicListActivity.class, new Intent(caller, HeadsetMusicListActivity.class));
        // Both qw and qz must show text once the screen is set up.
        assertFalse(text(a, R.id.qw).isEmpty());
        assertFalse(text(a, R.id.qz).isEmpty());
    }

    @Test
    public void rideLoginFromTheRideScreenShowsTheLoginPage() {
        WebViewActivity a = open(WebViewActivity.class, new Intent(caller, WebViewActivity.class));
        // The login screen loads UberConfig.backendUrl as it stands.
        assertEquals(UberConfig.backendUrl, loaded(a, R.id.um));
    }

    @Test
    public void guideThatNothingStartsListsTheGuides() {
        NewGuideActivity a = open(NewGuideActivity.class, new Intent(caller, NewGuideActivity.class));
        assertEquals("新手引导", text(a, R.id.base_title));
        // The gh list holds exactly seven guide entries.
        assertEquals(7, ((android.widget.ListView) a.findViewById(R.id.gh)).getAdapter().getCount());
    }

    @Test
    public void webMusicPlayerThatNothingStartsShowsItsSearchBar() {
        QQMusicActivity a = open(QQMusicActivity.class, new Intent(caller, QQMusicActivity.class));
        // The g3 search bar must be visible right after opening.
        assertEquals(View.VISIBLE, a.findViewById(R.id.g3).getVisibility());
    }

    @Test
    public void proxyTestThatNothingStartsShowsItsLocateButton() {
        TestActivity a = open(TestActivity.class, new Intent(caller, TestActivity.class));
        // The h4 button carries the locate label.
        assertEquals("定位", text(a, R.id.h4));
    }
}
