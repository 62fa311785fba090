/*
 * Shows an AMap map with an animated marker for the user's position and plans drive, bus or walk
 * routes between a start and an end point. The single launch request, read from the inherited
 * fromType and infoObj, sets those points from coordinates or resolves them by POI search and
 * reverse geocoding. Each show*Route method advances one step per call: it searches for a missing
 * start, then a missing end, then the route, and draws only when a result is passed in. Drawn
 * markers and overlays are kept in lists so clearOverlays can remove them, and route summaries go
 * to the tab fragments through EventBus. onDestroy saves the route in MessageRegistry, and
 * checkNaviState compares a later launch against it.
 */
package com.miretec.projectflow.widget.map.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.overlay.RouteOverlay;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.google.gson.Gson;
import com.iflytek.cloud.SpeechSynthesizer;
import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.message.MessageRegistry;
import com.miretec.projectflow.message.NaviMessage;
import com.miretec.projectflow.utils.LatLngConverter;
import com.miretec.projectflow.utils.LoadingDialog;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.utils.ValueUtils;
import com.miretec.projectflow.view.ViewPagerIndicator;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.projectflow.widget.CardDispatcher;
import com.miretec.projectflow.widget.map.mapeventbus.MapFragmentInteractionEvent;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationMapActivity extends BaseWidgetFragmentActivity {
    MapView mapView;
    AMap aMap;
    /**
     * Guards handleIntent so its body runs at most once for this activity instance; the first call
     * clears it.
     */
    private boolean intentPending = true;
    /**
     * Read from infoObj in the card case; when it equals 1, searchNearbyPoi limits the search to a
     * 2000 m circle around startPoint.
     */
    private int searchNearby;
    public ImageView locationButton;
    View busModePanel, walkModePanel, taxiModePanel;
    FlowApp app;
    protected LatLng currentLatLng, targetLatLng;
    private TextView naviButton;
    private TextView backButton;
    private TextView cancelButton;
    private TextView confirmButton;
    ImageView routeOverlayIcon;
    TextView fromText;
    TextView toText;
    TextView resultHint;
    /**
     * fromType2 tells startRoute how to find the start: "fromMyLocation" uses the device position,
     * "fromNotMyLocation" searches fromText by name, and the widget case sets a third tag that
     * startRoute does not handle. toPlace holds the destination name while the start search runs.
     */
    String toPlace, fromLatitude, fromLongitude, fromType2;
    protected PoiSearch.Query poiQuery;
    PoiSearch.Query rangeQuery, nearbyQuery;
    protected String searchKeyword;
    TextView tipText, hintText;
    TextView priceText;
    ImageView taxiModeIcon;
    protected SharedPreferences preferences;
    String imUid;
    private int screenWidth;
    private ImageView walkModeIcon, busModeIcon;
    private View driveModePanel;
    private View searchPanel, myLocationPanel;
    ListView resultList;
    private ImageView swapButton, locateButton;
    protected WalkRouteResult walkRouteResult;
    protected DriveRouteResult driveResult;
    protected List<WalkPath> walkPaths;
    private RouteSearch routeSearch;
    protected List<DrivePath> drivePaths;
    /**
     * 1 shows only the user's own position with the drive panel; 0 runs the route search with the
     * bus panel; it is also restored from a saved NaviMessage's open type and written back in
     * onDestroy.
     */
    protected int travelMode;
    LatLonPoint startPoint = null;
    LatLonPoint endPoint = null;
    private ProgressDialog dialog = null;// 进度条
    private int routeType = 0; // 0、3 代表驾车模式，1 代表公交模式，2 代表步行模式
    private int busStrategy = 0;// 公交默认是推荐模式
    private int driveStrategy = 0;// 驾车默认是速度优先
    private int walkStrategy = 0;// 步行默认是速度优先
    protected GeocodeSearch geocodeSearch;
    /**
     * Every start and end marker drawn by a show*Route method goes here, and every route overlay
     * goes in the next list, so clearOverlays can remove exactly these and leave myLocationMarker
     * on the map.
     */
    private List<Marker> markers = new LinkedList<>();
    private List<RouteOverlay> routeOverlays = new LinkedList<>();
    boolean flagQ = false, flagR = false, flagS = true;
    int mode = 0;
    long lastTime = 0L;
    Marker startMarker, endMarker, myLocationMarker;
    private AMapLocationClient locationClient = null;
    private InputMethodManager inputMethodManager;
    private AMapLocationListener locationListener;
    private AMapLocationClientOption locationOption = null;
    private List<Fragment> fragments;
    private MapPagerAdapter pagerAdapter;
    private ViewPagerIndicator pagerIndicator;
    private Fragment walkFragment;
    private Fragment driveFragment;
    private BusFragment busFragment;
    private Gson gson2;
    ViewPager viewPager;
    private String title;
    String routeName;
    private ProgressDialog progressDialog;
    CustomEditText searchEdit;
    int searchType;
    private ImageView driveModeIcon;
    private final int requestCode = 100;
    private String locationCity;
    float bearing;
    /**
     * Set when a card's from and to name the same place; startRoute then searches that place with
     * searchFromPoi.
     */
    boolean shareMode;
    BusRouteResult busResult;
    private SensorManager sensorManager;

    private Sensor orientationSensor;
    private CompassSensorListener orientationListener;
    Handler handler = new MapHandler(this);
    /** 0 nothing being edited, 1 start marker tapped, 2 end marker tapped. */
    int counter;
    boolean centerOnNextLocation;
    /** True while the search panel picks the route's start, false for its end. */
    boolean pickingStart;
    boolean trafficEnabled;

    /**
     * Removing the adapter empties the search result list without touching the search text.
     */
    void clearSearchTips() {
        resultList.setAdapter(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView must get onCreate with the saved state before initViews calls getMap; AMap's
        // MapView relies on every lifecycle call being forwarded to it, as the other overrides
        // here do.
        setContentView(R.layout.a_);
        mapView = (MapView) findViewById(R.id.ep);
        if (mapView == null) {
            mapView = (MapView) findViewById(R.id.ep);
        }
        mapView.onCreate(savedInstanceState);
        inputMethodManager = (InputMethodManager) getSystemService(Context.
                INPUT_METHOD_SERVICE);
        // imUid falls back to an empty string and is later compared with a shared message's sender
        // to tell the user's own shares from others'.
        preferences = getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        imUid = preferences.getString("im_uid", "");
        // Order matters: initViews fetches aMap and the views, bindListeners attaches listeners to
        // them and creates the search objects, and initLocation then uses aMap.
        initViews();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // The orientation listener gets events only between registerSensor in onResume and
        // unregisterSensor in onPause.
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        orientationListener = new CompassSensorListener(this);
        // The screen width is later used as both width and height of the area the camera fits a
        // route into.
        screenWidth = UiUtils.getScreenSize(this).x;
        fragments = new ArrayList<>();
        busFragment = new BusFragment();
        driveFragment = new DriveFragment();
        walkFragment = new WalkFragment();
        // The list order fixes the tab indexes used by selectTab, refreshInputPosition and the
        // event codes: 0 drive, 1 bus, 2 walk.
        fragments.add(driveFragment);
        fragments.add(busFragment);
        fragments.add(walkFragment);

        pagerAdapter = new MapPagerAdapter(this, getSupportFragmentManager());
        pagerAdapter.setFragments(fragments);
        viewPager.setAdapter(pagerAdapter);
        pagerIndicator.setViewPager(viewPager, 0);
        bindListeners();
        initLocation();
    }

    // 同一条消息且导航仍在时回到导航页，否则结束之前的导航
    private boolean checkNaviState() {
        // Key 2 holds the NaviMessage that onDestroy registered. A matching non-null msgId with
        // navigation still running brings the existing NaviActivity forward; a match with no
        // navigation does nothing. A different or null msgId tears down the old navigation
        // singleton and the speech synthesizer. The result is always true and callers ignore it.
        if (MessageRegistry.isRegistered(2)) {
            NaviMessage navMessage = (NaviMessage) MessageRegistry.find(2);
            if (navMessage.getMsgId() != null && msgId != null && msgId.equals(navMessage.
                    getMsgId())) {
                if (navMessage.isNaviExist()) {
                    Intent intent = new Intent(this, NaviActivity.class);
                    // REORDER_TO_FRONT brings an existing NaviActivity instance to the top instead
                    // of creating a second one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(intent);
                }
            } else {
                // 取消之前的导航
                NaviActivity.naviFinished = false;
                AMapNavi.getInstance(this).destroy();
                if (SpeechSynthesizer.getSynthesizer() != null) {
                    SpeechSynthesizer.getSynthesizer().stopSpeaking();
                    SpeechSynthesizer.getSynthesizer().destroy();
                }
            }
        }
        return true;
    }

    private void initViews() {
        // getMap runs only while aMap is unset, so a repeated call keeps the same map object.
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        pagerIndicator = (ViewPagerIndicator) findViewById(R.id.ri);
        viewPager = (ViewPager) findViewById(R.id.rn);
        naviButton = (TextView) findViewById(R.id.rk);
        backButton = (TextView) findViewById(R.id.rj);
        cancelButton = (TextView) findViewById(R.id.rl);
        confirmButton = (TextView) findViewById(R.id.rm);
        fromText = (TextView) findViewById(R.id.rg);
        toText = (TextView) findViewById(R.id.rh);
        searchEdit = (CustomEditText) findViewById(R.id.ol);
        driveModeIcon = (ImageView) findViewById(R.id.e_);
        driveModePanel = findViewById(R.id.f3);

        // Each of the four mode panels gets its own touch listener holding this activity.
        driveModePanel.setOnTouchListener(new FirstTouchBlocker(this));
        busModePanel = findViewById(R.id.f2);
        busModePanel.setOnTouchListener(new SecondTouchBlocker(this));
        walkModePanel = findViewById(R.id.f6);
        walkModePanel.setOnTouchListener(new ThirdTouchBlocker(this));
        taxiModePanel = findViewById(R.id.f4);
        taxiModePanel.setOnTouchListener(new FourthTouchBlocker(this));
        priceText = (TextView) findViewById(R.id.pr);
        tipText = (TextView) findViewById(R.id.pp);
        searchPanel = findViewById(R.id.r8);
        resultHint = (TextView) findViewById(R.id.r7);
        resultList = (ListView) findViewById(R.id.on);
        priceText = (TextView) findViewById(R.id.pr);
        timeText = (TextView) findViewById(R.id.r6);
        routeOverlayIcon = (ImageView) findViewById(R.id.er);
        swapButton = (ImageView) findViewById(R.id.r_);
        locateButton = (ImageView) findViewById(R.id.ra);
        busModeIcon = (ImageView) findViewById(R.id.rp);
        taxiModeIcon = (ImageView) findViewById(R.id.ez);
        walkModeIcon = (ImageView) findViewById(R.id.rq);
        locationButton = (ImageView) findViewById(R.id.ro);
        applyAlpha(locationButton);
        myLocationPanel = findViewById(R.id.f1);
        hintText = (TextView) findViewById(R.id.f0);
    }

    TextView timeText;

    private void bindListeners() {
        // routeSearch and geocodeSearch are created only here, so searchRoute and reverseGeocode
        // must not run before bindListeners; their results arrive asynchronously in the listeners
        // set here.
        routeSearch = new RouteSearch(this);
        routeSearch.setRouteSearchListener(new RouteSearchListener(this));
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new RegeocodeListener(this));
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(true);
        aMap.setOnCameraChangeListener(new CameraChangeListener(this));
        aMap.setOnMarkerClickListener(new MarkerClickListener(this));
        pagerIndicator.setOnPageChangeListener(new MapPageChangeListener(this));
        // One click listener instance serves every button and text field bound below.
        MapButtonClickListener buttonListener = new MapButtonClickListener(this);
        naviButton.setOnClickListener(buttonListener);
        cancelButton.setOnClickListener(buttonListener);
        confirmButton.setOnClickListener(buttonListener);
        backButton.setOnClickListener(buttonListener);
        driveModeIcon.setOnClickListener(buttonListener);
        searchPanel.setOnClickListener(buttonListener);
        searchEdit.addTextChangedListener(new AddressTextWatcher(this));
        searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
        searchPanel.setOnClickListener(buttonListener);
        priceText.setOnClickListener(buttonListener);
        fromText.setOnClickListener(buttonListener);
        toText.setOnClickListener(buttonListener);
        swapButton.setOnClickListener(buttonListener);
        locateButton.setOnClickListener(buttonListener);
        busModeIcon.setOnClickListener(buttonListener);
        taxiModeIcon.setOnClickListener(buttonListener);
        walkModeIcon.setOnClickListener(buttonListener);
        locationButton.setOnClickListener(buttonListener);
        myLocationPanel.setOnClickListener(buttonListener);
    }

    private void initLocation() {
        // The points and cached route results start cleared, so the first show*Route call has to
        // search for them.
        gson2 = new Gson();
        startPoint = null;
        endPoint = null;
        clearRouteResults();
        app = ((FlowApp) getApplicationContext());
        // The city suffix "市" is stripped from the application's city name, with "北京" as a
        // fallback; for example "上海市" becomes "上海", while a bare "市" becomes empty and so falls
        // back to "北京".
        if (!TextUtils.isEmpty(app.getLocationCity())) {
            locationCity = app.getLocationCity().replace("市", "");
            if (TextUtils.isEmpty(locationCity)) {
                locationCity = "北京";
            }
        } else {
            locationCity = "北京";
        }
        // Map settings, the position marker and the location client are set up only when the map
        // exists.
        if (aMap != null) {
            aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
            aMap.getUiSettings().setCompassEnabled(true);
            aMap.setMyLocationEnabled(true);
            // The six icons are frames the marker plays in turn at the given period, giving the
            // animated position dot; the single icon set afterwards is its static image.
            ArrayList<BitmapDescriptor> descriptors = new ArrayList<>();
            descriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.ek));
            descriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.el));
            descriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.em));
            descriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.en));
            descriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.eo));
            descriptors.add(BitmapDescriptorFactory.fromResource(R.drawable.ep));
            // 变成动画小蓝点
            myLocationMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icons(descriptors)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.eg)));
            myLocationMarker.setTitle("我的位置");
            myLocationMarker.isInfoWindowShown();
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationListener = new LocationChangeListener(this);
            // High accuracy mode combined with the 6000 ms interval below makes the client report
            // a position every six seconds while started; onResume starts it and onPause stops it.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationClient.setLocationListener(locationListener);
            // 设置定位间隔,单位毫秒
            locationOption.setInterval(6000);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            // 每隔固定时间发起一次定位请求
            locationClient.startLocation();
        }
    }

    /**
     * Reads the launch request once. "card" may open a share or plan a route by names, "widget"
     * plans from the device position to given coordinates, and "onGoingTask" restores a saved
     * route. Any other fromType does nothing.
     */
    final void handleIntent() {
        if (intentPending) {
            intentPending = false;
            switch (fromType) {
                case "card": {
                    checkNaviState();
                    // AMapSearchType becomes searchType; handleShare treats 0 as one shared
                    // location and larger values as a tab index plus one.
                    searchType = infoObj.optInt("AMapSearchType");
                    searchNearby = infoObj.optInt("searchNearby");
                    title = infoObj.optString("title");
                    String from = infoObj.optString("from");
                    String to = infoObj.optString("to");
                    boolean optBoolean = infoObj.optBoolean("share", false);
                    toText.setText(to);
                    if (optBoolean) {
                        handleShare();
                    } else {
                        // 出发和目的地都为空时只显示自己的位置
                        if (TextUtils.isEmpty(to) && TextUtils.isEmpty(from)) {
                            travelMode = 1;
                        } else {
                            // Equal non-empty names mean one place rather than a route: shareMode
                            // is set and travelMode 1 shows it around the user. For example from
                            // "" and to "Station" instead reach the next branch as
                            // "fromMyLocation" with travelMode 0.
                            if (!TextUtils.isEmpty(to) && to.equals(from)) {
                                shareMode = true;
                                travelMode = 1;
                            } else {
                                if (TextUtils.isEmpty(from)) {
                                    fromType2 = "fromMyLocation";
                                } else {
                                    fromType2 = "fromNotMyLocation";
                                }
                                travelMode = 0;
                            }
                        }
                        startRoute(from, to, fromType2, travelMode);
                    }
                }
                break;
                // Without usable end coordinates (empty or the text "0"), only the user's position
                // is shown. Otherwise the start is the device position, the end is the parsed
                // coordinates, the start's name is filled by reverse geocoding, and selectTab(0)
                // starts a drive search, because driveResult is still null from initLocation.
                case "widget":
                    fromType2 = "DIAN_PING";
                    String endAddress = infoObj.optString("endAddress");
                    String endLatitude = infoObj.optString("endLatitude");
                    String endLongitude = infoObj.optString("endLongitude");
                    if (TextUtils.isEmpty(endLatitude) || TextUtils.isEmpty(endLongitude) ||
                            endLatitude.equals("0") || endLongitude.equals("0")) {
                        travelMode = 1;
                        startRoute(null, endAddress, fromType2, travelMode);
                    } else {
                        toText.setText(endAddress);
                        startPoint = new LatLonPoint(app.getLatitude(), app.getLongitude());
                        endPoint = new LatLonPoint(Double.valueOf(endLatitude), Double.valueOf
                                (endLongitude));
                        reverseGeocode(startPoint);
                        selectTab(0);
                    }
                    break;
                case "onGoingTask":
                    // 导航仍在时先打开导航页, 再按上次的路线算路
                    NaviMessage navMessage;
                    // Gson maps the card JSON onto a NaviMessage. Both branches read the same
                    // fields; the only difference is that a running navigation reopens
                    // NaviActivity first, and the route is then planned again either way.
                    navMessage = gson2.fromJson(infoObj.toString(), NaviMessage.class);
                    String startAddress;
                    if (navMessage.isNaviExist()) {
                        startAddress = navMessage.getStartAddress();
                        endAddress = navMessage.getEndAddress();
                        travelMode = navMessage.getOpenType();
                        if (TextUtils.isEmpty(startAddress)) {
                            fromType2 = "fromMyLocation";
                        } else {
                            fromType2 = "fromNotMyLocation";
                        }
                        Intent intent = new Intent(this, NaviActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(intent);
                    } else {
                        startAddress = navMessage.getStartAddress();
                        endAddress = navMessage.getEndAddress();
                        travelMode = navMessage.getOpenType();
                        if (TextUtils.isEmpty(startAddress)) {
                            fromType2 = "fromMyLocation";
                        } else {
                            fromType2 = "fromNotMyLocation";
                        }
                    }
                    startRoute(startAddress, endAddress, fromType2, travelMode);
                    break;
            }
        }
    }

    /**
     * Two kinds of share are handled. searchType 0 is one location; any other value carries both
     * ends with coordinates and selects tab searchType - 1, so 2 opens the bus tab.
     */
    private void handleShare() {
        String msgFrom = infoObj.optString("msgFrom");
        String locationName = infoObj.optString("location_name");
        String locationLat = infoObj.optString("location_Lat");
        String locationLon = infoObj.optString("location_Lon");
        String fromName = infoObj.optString("from");
        String toName = infoObj.optString("to");
        String toLat = infoObj.optString("toLat");
        String toLon = infoObj.optString("toLon");
        String fromLon = infoObj.optString("fromLon");
        String fromLat = infoObj.optString("fromLat");
        if (searchType == 0) {
            // 分享的是一个位置
            aMap.setMyLocationType(2);
            hideModePanels();
            driveModePanel.setVisibility(View.VISIBLE);
            routeOverlayIcon.setVisibility(View.VISIBLE);
            travelMode = 1;
            // A location the user shared is shown in place at the current zoom and becomes
            // startPoint. One shared by someone else is searched near the user's own position,
            // following the "fromMyLocation" path.
            if (imUid.equals(msgFrom)) {
                // 自己分享的位置, 直接移到该位置
                targetLatLng = new LatLng(ValueUtils.toDoubleOrZero(locationLat), ValueUtils.toDoubleOrZero(locationLon));
                float zoom = aMap.getCameraPosition().zoom;
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(targetLatLng, zoom));
                startPoint = new LatLonPoint(targetLatLng.latitude, targetLatLng.longitude);
            } else {
                // 别人分享的位置, 从自己的位置出发去找
                hideModePanels();
                busModePanel.setVisibility(View.VISIBLE);
                travelMode = 0;
                fromType2 = "fromMyLocation";
                startPoint = new LatLonPoint(app.getLatitude(), app.getLongitude());
                reverseGeocode(startPoint);
                searchNearbyPoi(locationName);
            }
        } else {
            // 其它类型带有起点和终点
            toText.setText(toName);
            fromText.setText(fromName);
            startPoint = new LatLonPoint(ValueUtils.toDoubleOrZero(fromLat), ValueUtils.toDoubleOrZero(fromLon));
            endPoint = new LatLonPoint(ValueUtils.toDoubleOrZero(toLat), ValueUtils.toDoubleOrZero(toLon));
            selectTab(searchType - 1);
        }
    }

    /**
     * With travelMode 1 the map centres on the device position at zoom 18, and the route search is
     * skipped unless shareMode asks for the named place. Otherwise the bus panel is shown and the
     * start is looked up either from the device position or by name. Any fromType other than the
     * two cases below starts no search.
     */
    final void startRoute(String fromName, String toPlace, String fromType, int
            travelMode) {
        if (travelMode == 1) {
            hideModePanels();
            driveModePanel.setVisibility(View.VISIBLE);
            routeOverlayIcon.setVisibility(View.VISIBLE);
            if (shareMode) {
                searchFromPoi(toPlace);
            }

            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(app.getLatitude(), app
                    .getLongitude()), 18));
            startPoint = LatLngConverter.toLatLonPoint(new LatLng(app.getLatitude(), app.
                    getLongitude()));
        } else {
            hideModePanels();
            busModePanel.setVisibility(View.VISIBLE);
            startPoint = new LatLonPoint(app.getLatitude(), app.getLongitude());
            if (app.getLatitude() == 0 && app.getLongitude() == 0) {
            }
            // The device coordinates are also kept as strings in fromLatitude and fromLongitude.
            fromLatitude = String.valueOf(app.getLatitude());
            fromLongitude = String.valueOf(app.getLongitude());
            switch (fromType) {
                case "fromMyLocation":
                    // 拿到当前的位置
                    {
                        reverseGeocode(startPoint);
                        searchNearbyPoi(toPlace);
                    }
                    break;

                case "fromNotMyLocation":
                    // 找到指定的位置
                    searchPoi(fromName);
                    // The destination name is kept in the field so it is available after the start
                    // search, which is launched first, returns.
                    this.toPlace = toPlace;
                    break;
            }
        }
    }

    /**
     * searchPoi, searchFromPoi and searchNearbyPoi build the same city-limited query with page 0
     * and page size 1, so only the top match comes back. Each keeps its query in its own field and
     * attaches a new PoiSearchListener; the result arrives asynchronously.
     */
    public void searchPoi(String keyword) {
        String cityCode = app.getCityCode();
        poiQuery = new PoiSearch.Query(keyword, "", cityCode);
        poiQuery.setPageNum(0);
        poiQuery.setPageSize(1);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(this));
        poiSearch.searchPOIAsyn();
    }

    public void searchFromPoi(String keyword) {
        String cityCode = app.getCityCode();
        Logger.debug((Object) keyword);
        rangeQuery = new PoiSearch.Query(keyword, "", cityCode);
        rangeQuery.setPageNum(0);
        rangeQuery.setPageSize(1);
        PoiSearch poiSearch = new PoiSearch(this, rangeQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(this));
        poiSearch.searchPOIAsyn();
    }

    /**
     * startPoint must already be set when searchNearby is 1, since it becomes the centre of the
     * search circle.
     */
    public void searchNearbyPoi(String keyword) {
        String cityCode = app.getCityCode();
        nearbyQuery = new PoiSearch.Query(keyword, "", cityCode);
        nearbyQuery.setPageNum(0);
        nearbyQuery.setPageSize(1);
        PoiSearch poiSearch = new PoiSearch(this, nearbyQuery);
        poiSearch.setOnPoiSearchListener(new PoiSearchListener(this));
        if (searchNearby == 1) {
            Logger.error("String cityCode = searchNearby.searchNearby();");
            // The circle has a radius of 2000 m, and the true flag asks AMap to sort the hits by
            // distance from the centre.
            poiSearch.setBound(new PoiSearch.SearchBound(startPoint, 2000, true));
        }
        poiSearch.searchPOIAsyn();
    }

    /**
     * Maps a tab index to routeType and its strategy, then passes the cached result for that mode
     * to its show method. A null cache makes that method search instead of draw. Tabs 0 and 2
     * override their strategy's initial value with 1; any other index changes nothing.
     */
    void refreshInputPosition(int tab) {
        switch (tab) {
            case 0:
                routeType = 0;
                driveStrategy = 1;
                showDriveRoute(driveResult);
                break;
            case 1:
                routeType = 1;
                busStrategy = 0;
                showBusRoute(busResult);
                break;
            case 2:
                routeType = 2;
                walkStrategy = 1;
                showWalkRoute(walkRouteResult);
                break;
        }
    }

    /**
     * A start of exactly (0,0) is replaced by the device position for this query only; the
     * startPoint field keeps (0,0). The loading dialog opens first, and a routeType other than 0
     * to 3 starts no search.
     */
    public void searchRoute(LatLonPoint startPoint, LatLonPoint endPoint) {
        showProgress();
        if (startPoint.getLatitude() == 0 && startPoint.getLongitude() == 0) {
            startPoint = new LatLonPoint(app.getLatitude(), app.getLongitude());
        }

        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint, endPoint);
        // Bus queries need a city. The application's city name is used as stored, and when it is
        // null "北京" is used and also written back to the application.
        if (routeType == 1) {// bus route query
            String locationCity = app.getLocationCity();
            if (locationCity == null) {
                locationCity = "北京";
                app.setLocationCity("北京");
            }
            RouteSearch.BusRouteQuery query = new RouteSearch
                    .BusRouteQuery(fromAndTo, busStrategy, locationCity, 0);
            // 第一个参数表示路径规划的起点和终点，第二个参数表示公交查询模式，第三个参数表示公交查询城市，第四个参数表示是否计算夜班车，0表示不计算
            routeSearch.calculateBusRouteAsyn(query);
            UiUtils.setImmersiveMode(this);
        } else if (routeType == 0 || routeType == 3) {
            // The drive query takes no waypoints, no areas to avoid and an empty road name to
            // avoid.
            RouteSearch.DriveRouteQuery query = new RouteSearch
                    .DriveRouteQuery(fromAndTo, driveStrategy, null, null, "");
            routeSearch.calculateDriveRouteAsyn(query);
            UiUtils.setImmersiveMode(this);
        } else if (routeType == 2) {// 步行路线规划
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,
                    walkStrategy);
            routeSearch.calculateWalkRouteAsyn(query);
            UiUtils.setImmersiveMode(this);
        }
    }

    // 显示进度框
    private LoadingDialog loadingDialog;

    /**
     * The dialog is created once, on the parent activity when this one is embedded, and is reused
     * afterwards; any exception while showing it is printed and swallowed, so the search still
     * starts.
     */
    private void showProgress() {
        try {
            if (loadingDialog == null)
                loadingDialog = LoadingDialog.createHidden(getParent() != null ? getParent() :
                        this);
            if (!loadingDialog.isShowing())
                loadingDialog.show();
            if (!isFinishing()) {
                if (!loadingDialog.isShowing())
                    loadingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The dismiss happens only if the dialog exists and is showing, so calling this without an
     * open dialog is harmless; immersive mode is reapplied either way.
     */
    final void hideProgress() {
        try {
            if (loadingDialog != null && loadingDialog.isShowing())
                loadingDialog.dismiss();

            UiUtils.setImmersiveMode(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected List<BusPath> busPaths;

    /**
     * Needs startPoint, then endPoint, then a result, and launches the matching search for the
     * first one missing. The start name comes from fromText and the end name from toText. With a
     * result, the bus paths are sent to the fragments as event 1 and only the start and end
     * markers are drawn; no route line is added.
     */
    void showBusRoute(BusRouteResult result) {
        if (startPoint == null) {
            String s = fromText.getText().toString();
            searchPoi(s);
        } else if (endPoint == null) {
            searchNearbyPoi(toText.getText().toString());
        } else if (result == null) {
            searchRoute(startPoint, endPoint);
        } else {
            // 获取路径搜索的结果
            busPaths = result.getPaths();
            result.getStartPos();
            result.getTargetPos();
            // routeCount records how many alternative bus paths came back.
            routeCount = busPaths.size();
            EventBus.getDefault().post(new MapFragmentInteractionEvent(1, busPaths));
            clearOverlays();
            startMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(result.getStartPos().getLatitude(), result
                            .getStartPos()
                            .getLongitude()))
                    .draggable(false)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.f9)));
            endMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(result.getTargetPos().getLatitude(), result
                            .getTargetPos()
                            .getLongitude()))
                    .draggable(false)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.e1)));
            markers.add(startMarker);
            markers.add(endMarker);
        }
    }

    private int routeCount;

    /**
     * Same step order as showBusRoute. When drawing, it uses the first entry of walkPaths, which
     * must already be filled and non-empty, not the result's own path list. It sends event 2 with
     * the formatted duration, the distance in kilometres and both ends as navigation points.
     */
    void showWalkRoute(WalkRouteResult result) {
        if (startPoint == null) {
            String s = fromText.getText().toString();
            searchPoi(s);
        } else if (endPoint == null) {
            searchNearbyPoi(toText.getText().toString());
        } else if (result == null) {
            searchRoute(startPoint, endPoint);
        } else {
            NaviLatLng startLatlng = new NaviLatLng(result.getStartPos().getLatitude(), result
                    .getStartPos
                            ().getLongitude());
            NaviLatLng endLatlng = new NaviLatLng(result.getTargetPos().getLatitude(), result
                    .getTargetPos
                            ().getLongitude());
            WalkPath path = walkPaths.get(0);
            Logger.error("path.getDistance()" + "path.getDistance()" + path
                    .getDistance());
            LocationWalkRouteOverlay overlay = new LocationWalkRouteOverlay(this, this, aMap,
                    path, result.getStartPos(), result
                    .getTargetPos());
            overlay.setNodeIconVisibility(false);
            clearOverlays();
            // The camera fits the route bounds into a screenWidth-by-screenWidth box with 200 px
            // padding. If the ends are under 400 m apart in a straight line it zooms to level 18
            // instead; for example ends 250 m apart end at zoom 18.
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(overlay.getLatLngBounds(),
                    screenWidth, screenWidth, 200));
            Float distance = AMapUtils.calculateLineDistance(LatLngConverter.toLatLng(result
                    .getStartPos()), LatLngConverter
                    .toLatLng(result.getTargetPos()));
            if (distance < 400) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            }
            overlay.addToMap();
            routeOverlays.add(overlay);
            startMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(result.getStartPos().getLatitude(), result
                            .getStartPos()
                            .getLongitude()))
                    .draggable(false)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.f9)));
            endMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(result.getTargetPos().getLatitude(), result
                            .getTargetPos()
                            .getLongitude()))
                    .draggable(false)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.e1)));
            markers.add(startMarker);
            markers.add(endMarker);
            EventBus.getDefault().post(new MapFragmentInteractionEvent(2,
                    formatDuration((int) path.getDuration()),
                    metersToKilometers(path.getDistance()), startLatlng, endLatlng));
        }
    }

    /**
     * With the caches cleared, the next show*Route call for any mode searches again instead of
     * redrawing an old result.
     */
    final void clearRouteResults() {
        driveResult = null;
        walkRouteResult = null;
        busResult = null;
    }

    /**
     * Same step order as showBusRoute. It draws the first entry of drivePaths, which must already
     * be filled, and sends event 0 with duration, distance and single-point start and end lists.
     */
    void showDriveRoute(DriveRouteResult result) {
        Logger.debug("startPoint.toString();", String.valueOf(startPoint));
        if (startPoint == null) {
            String s = fromText.getText().toString();
            searchPoi(s);
        } else if (endPoint == null) {
            searchNearbyPoi(toText.getText().toString());
        } else if (result == null) {
            searchRoute(startPoint, endPoint);
        } else {
            DrivePath drivePath = drivePaths.get(0);
            // The fields take the result's start and end positions, so a later search or the
            // navigation event uses the route's own points.
            startPoint = result.getStartPos();
            endPoint = result.getTargetPos();
            LocationDriveRouteOverlay overlay = new LocationDriveRouteOverlay(this, this, aMap,
                    drivePath, startPoint, endPoint);
            overlay.setThroughPointIconVisibility(false);
            overlay.setNodeIconVisibility(false);
            clearOverlays();
            // The line is drawn only when the path is under 500 km (500,000 m): 120,000 m gives
            // 120 and is drawn, while 600,000 m gives 600 and only sets the camera bounds.
            if (metersToKilometers(drivePath.getDistance()) < 500) {
                overlay.addToMap();
            }
            // 以路线范围为准缩放地图
            aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(overlay.getLatLngBounds(),
                    screenWidth, screenWidth, 200));

            Float distance = AMapUtils.calculateLineDistance(LatLngConverter.toLatLng(result
                    .getStartPos()), LatLngConverter
                    .toLatLng(result.getTargetPos()));
            if (distance < 400) {
                aMap.moveCamera(CameraUpdateFactory.zoomTo(18));
            }
            routeOverlays.add(overlay);

            Logger.error("driveRouteResult.getStartPos().getLatitude()" +
                    result.getStartPos().getLatitude());
            startMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(result.getStartPos().getLatitude(), result.getStartPos()
                            .getLongitude()))
                    .draggable(false)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.f9)));
            endMarker = aMap.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .position(new LatLng(result.getTargetPos().getLatitude(), result.getTargetPos()
                            .getLongitude()))
                    .draggable(false)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.e1)));
            markers.add(startMarker);
            markers.add(endMarker);

            ArrayList<NaviLatLng> startLatlngList = new ArrayList<>();
            ArrayList<NaviLatLng> endLatlngList = new ArrayList<>();
            startLatlngList.add(new NaviLatLng(startPoint.getLatitude(), startPoint.getLongitude()));
            endLatlngList.add(new NaviLatLng(endPoint.getLatitude(), endPoint.getLongitude()));
            // 传递过去进行导航预览
            EventBus.getDefault().post(new MapFragmentInteractionEvent(0,
                    formatDuration((int) drivePath.getDuration()),
                    metersToKilometers(drivePath.getDistance()), startLatlngList,
                    endLatlngList));
        }
    }

    /**
     * Divides by 1000, so 1500 m becomes 1.5.
     */
    private float metersToKilometers(float meters) {
        float kilo = meters / 1000;
        return kilo;
    }

    /**
     * Seconds are split into whole hours and leftover minutes, and each part is omitted when zero.
     * For example 3725 s gives 1 hour and 125 s left, which is 2 minutes, so "1时2分"; 3600 s gives
     * "1时"; 45 s gives an empty string.
     */
    private String formatDuration(int duration) {
        int dHour = duration / (60 * 60);
        int dMin = duration % (60 * 60) / 60;
        String hourString = dHour == 0 ? "" : dHour + "时";
        String minuteString = dMin == 0 ? "" : dMin + "分";
        return hourString + minuteString;
    }

    /**
     * Tabs 0 to 2 refresh the route for their mode and set routeName, and every tab except 1
     * collapses the bus fragment's panel. Tab 3 only collapses it. The pager moves to the given
     * index in every case.
     */
    void selectTab(int tab) {
        switch (tab) {
            case 0:
                refreshInputPosition(0);
                routeName = "驾车路线";
                busFragment.collapsePanel();
                break;
            case 1:
                refreshInputPosition(1);
                routeName = "公交路线";
                break;
            case 2:
                busFragment.collapsePanel();
                routeName = "步行路线";
                refreshInputPosition(2);
                break;
            case 3:
                busFragment.collapsePanel();
                break;
        }
        viewPager.setCurrentItem(tab);
    }

    /**
     * Converts the display's rotation constant to degrees, with ROTATION_270 given as -90 and any
     * other value, including ROTATION_0, as 0.
     */
    public static int getDisplayRotation(Context context) {
        WindowManager windowManager =
                (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int rotation = windowManager.getDefaultDisplay().getRotation();
        switch (rotation) {
            case Surface.ROTATION_90:
                return 90;
            case Surface.ROTATION_180:
                return 180;
            case Surface.ROTATION_270:
                return -90;
        }
        return 0;
    }

    /**
     * Location updates, the orientation sensor and the map view are restarted on each resume and
     * stopped again in onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (Build.VERSION.SDK_INT >= 23) {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                    .PERMISSION_GRANTED) {
                finish();
            }
        }
        locationClient.startLocation();
        mapView.onResume();
        registerSensor();
        UiUtils.setImmersiveMode(this);
    }

    private void registerSensor() {
        sensorManager.registerListener(orientationListener, orientationSensor,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(orientationListener, orientationSensor);
    }

    /**
     * Stopping the location client and the sensor here means neither delivers updates while the
     * activity is paused.
     */
    @Override
    protected void onPause() {
        super.onPause();
        locationClient.stopLocation();
        unregisterSensor();
        mapView.onPause();
    }

    /**
     * The map view saves its own state into the same bundle that onCreate later passes back to it.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Releases the location client and sensor and destroys the map view. It then registers a
     * NaviMessage with travelMode, the to text, the from text, msgId and NaviActivity's finished
     * flag, in that order, which checkNaviState and the "onGoingTask" launch read back later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != locationClient) {
            locationClient.onDestroy();
            locationClient = null;
        }
        unregisterSensor();
        mapView.onDestroy();
        // 记录本次路线, 供下次打开时恢复
        MessageRegistry.register(new NaviMessage(travelMode, toText.getText().toString(),
                fromText.getText().toString(), msgId, NaviActivity.naviFinished));
    }

    /**
     * Removes every overlay and marker listed by the show*Route methods and empties both lists.
     * myLocationMarker is never added to them, so it stays.
     */
    final void clearOverlays() {
        for (RouteOverlay routeOverlay : routeOverlays) {
            routeOverlay.removeFromMap();
        }
        routeOverlays.clear();
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    /**
     * Hides all four mode panels and the route overlay icon; callers then make the one panel they
     * need visible.
     */
    final void hideModePanels() {
        driveModePanel.setVisibility(View.GONE);
        busModePanel.setVisibility(View.GONE);
        taxiModePanel.setVisibility(View.GONE);
        routeOverlayIcon.setVisibility(View.GONE);
        walkModePanel.setVisibility(View.GONE);
    }

    /**
     * The lookup runs asynchronously within 200 m of the point, and the result goes to the
     * RegeocodeListener set in bindListeners.
     */
    public void reverseGeocode(LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200, GeocodeSearch.AMAP);
        // 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火星坐标系还是GPS原生坐标系
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * An empty destination text is sent as an empty place name rather than skipping the order.
     */
    final void callTaxi() {
        if (!TextUtils.isEmpty(toText.getText())) {
            sendTaxiOrder(toText.getText().toString());
        } else {
            sendTaxiOrder("");
        }
    }

    /**
     * The destination coordinates come from endMarker, so a route must have been drawn; with no
     * end marker a failed-coordinates message is shown instead.
     */
    private void sendTaxiOrder(String toPlace) {
        if (endMarker != null && endMarker.getPosition() != null) {
            CardDispatcher cardDispatcher = new CardDispatcher();
            JSONObject infoObj = new JSONObject();
            // putOpt throws for non-finite numbers; the exception is printed, any keys after the
            // failing one are left out, and the message is still sent.
            try {
                infoObj.putOpt("derectionPlace", toPlace);
                infoObj.putOpt("derectionLongitude", endMarker.getPosition().longitude);
                infoObj.putOpt("derectionLatitude", endMarker.getPosition().latitude);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            cardDispatcher.sendMessage("taxi_uber", "widget", "", infoObj);
        } else {
            showMessage2("获取坐标失败");
        }
    }
}
