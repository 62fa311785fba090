/*
 * Runs a ride-hailing screen on an AMap map. It signs in to the ride service, restores any ride in
 * progress from the "prefsUber" SharedPreferences or from RideOrderStore, and lets the user pick a
 * destination and a product. It then requests the ride and follows it until a receipt arrives.
 * UberApiClient is built with this activity as its UberCallback, and the callback methods here
 * update the panels, the persisted "uber_*" keys and the map markers. initRideState reads the same
 * keys to decide which panels to show after a restart, so every status change writes them. While a
 * ride is matched, a status runnable posted on handler with an 8 second delay keeps asking for the
 * ride status, and the lifecycle methods forward to MapView and start and stop location updates
 * and the orientation sensor.
 */
package com.miretec.projectflow.widget.uber;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.DateUtils;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.FlowCommonDialogView;
import com.miretec.projectflow.view.WheelView;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.projectflow.widget.uber.api.UberLogManager;
import com.miretec.projectflow.widget.uber.model.RideOrder;
import com.miretec.projectflow.widget.uber.model.UberDriver;
import com.miretec.projectflow.widget.uber.auth.UberErrorResponse;
import com.miretec.projectflow.widget.uber.auth.UberFare;
import com.miretec.projectflow.widget.uber.auth.UberFareEstimate;
import com.miretec.projectflow.widget.uber.auth.UberLocation;
import com.miretec.projectflow.widget.uber.auth.UberPrice;
import com.miretec.projectflow.widget.uber.auth.UberPriceList;
import com.miretec.projectflow.widget.uber.auth.UberPriceResponse;
import com.miretec.projectflow.widget.uber.auth.UberProductInfo;
import com.miretec.projectflow.widget.uber.auth.UberRequestDetail;
import com.miretec.projectflow.widget.uber.auth.UberRequestResponse;
import com.miretec.projectflow.widget.uber.auth.VehicleInfo;
import com.miretec.projectflow.widget.uber.store.RideOrderStore;
import com.miretec.support.SupportManager;
import com.miretec.support.image.IImageLoader;
import com.miretec.support.log.Logger;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * Acts as the click listener for every view wired in initViews, as the AMap map-loaded and geocode
 * listener, and as the UberCallback that receives ride service replies, so most state changes
 * happen inside these callbacks rather than in a central controller.
 */
public class UberActivity extends BaseWidgetFragmentActivity implements View.OnClickListener,
        AMap.OnMapLoadedListener,
        GeocodeSearch.OnGeocodeSearchListener, UberCallback {
    /**
     * Static handle on the live screen, set in onCreate and cleared in onDestroy only while it
     * still points at this instance, so a newer screen created before an older one is destroyed
     * keeps its reference.
     */
    public static UberActivity currentActivity = null;

    /**
     * RideOrder records keyed by the message id msgId; the "card" paths read and update it, while
     * rides without a stored order fall back to the "uber_*" keys in prefs.
     */
    protected RideOrderStore orderStore;
    /**
     * Products from onProducts after "Slog Driver" entries are removed; selectedOptionIndex
     * indexes it, and its first entry gives the default productId.
     */
    List<UberProductInfo> products;
    protected RelativeLayout headerPanel;
    protected RelativeLayout dialogPanel;
    protected RelativeLayout bottomPanel;
    protected RelativeLayout loadingPanel;
    RelativeLayout mapOverlay;
    protected LinearLayout closeButton;
    protected LinearLayout typeButton;
    protected LinearLayout locateButton;
    protected LinearLayout cancelButton;
    protected LinearLayout webCloseButton;
    protected LinearLayout webPanel;
    protected LinearLayout backButton;
    protected LinearLayout promoButton;
    protected LinearLayout extraPanel;
    protected LinearLayout callButton;
    LinearLayout rideTypeButton;
    LinearLayout scheduleButton;
    protected ImageView startTripButton;
    protected ImageView backArrow;
    protected ImageView dismissButton;
    protected ImageView confirmButton;
    protected ImageView trafficButton;
    protected GeocodeSearch geocodeSearch;
    /**
     * The "prefsUber" file holding the tokens and the persisted ride state (uber_status,
     * uber_requestId, uber_msg_id, route and driver keys); initRideState reads back the keys that
     * onRideStatus and confirmDestination write.
     */
    SharedPreferences prefs;
    MapView mapView;
    AMap map;
    /**
     * Built in onCreate only when the stored token is still valid, so after a login or refresh it
     * stays null there; several call sites check it for null before use.
     */
    UberApiClient rideClient;
    /**
     * App location captured in initRideState; setupMap centres the camera on it, and the
     * distance-based zoom levels are measured from it rather than from the pickup point.
     */
    LatLng myLatLng;
    /**
     * Flat marker for the driver's car, created once from the first usable driver position and
     * afterwards moved only through animateCarAlong.
     */
    Marker carMarker;
    private InputMethodManager inputMethodManager;
    ListView suggestionList;
    private UberDriver driver;
    private WebView webView;
    /**
     * Previous driver position; animation runs from here to the new position, so nothing animates
     * until a second position with a different latitude arrives.
     */
    private LatLng lastCarLatLng;
    WheelView wheelView;
    private SensorManager sensorManager;
    private Sensor orientationSensor;
    private UberCompassListener sensorListener;
    /**
     * Animated marker built from six frames in setupMap; the recenter button jumps the camera to
     * its position, and it is destroyed once a ride is matched or in progress.
     */
    Marker locatingMarker;
    PoiSearch.Query poiQuery;
    int screenWidth;
    private TextView pickupTextView;
    TextView destinationText;
    private TextView driverNameText;
    private TextView carBrandText;
    protected ImageView recenterButton;
    ImageView fareArrow;
    ImageView carTypeIcon;
    protected String city;
    protected String productType;
    protected String imUid;
    protected String driverPhone;
    protected String driverName;
    String refreshToken;
    String productCode;
    String estimatePrice;
    /**
     * Distance of the currently chosen fare estimate, sent in the log written on the first
     * accepted reply.
     */
    float distance;
    protected double savedLat;
    protected double savedLng;
    protected double centerLat;
    protected double centerLng;
    /**
     * Holds statusIdle, statusSearching, statusMatched or statusFinished, read from "uber_status"
     * or from a stored order, and picks the panel set in initRideState.
     */
    protected int rideStatus;
    protected CustomEditText destinationEdit;
    private LinearLayout callOptionPanel;
    private LinearLayout scheduleOptionPanel;
    private LinearLayout etaPanel;
    private LinearLayout searchResultsPanel;
    ImageView centerPinIcon;
    private SimpleDraweeView driverAvatar;
    String destinationName;
    private String pickupAddress;
    String requestId;
    String accessToken;
    private String tripPrefix;
    private String productId;
    double pickupLat;
    double pickupLng;
    double destLat;
    double destLng;
    private double driverLat;
    private double driverLng;
    /**
     * Set to cancelledByRider or cancelledByDriver by the cancel branches, or to the stored
     * order's ride type for a finished card ride; onReceipt chooses the trip title from it.
     */
    private int cancelReason;
    private TextView carModelText;
    private TextView carNumberText;
    private TextView pickupEditText;
    private TextView statusText;
    private TextView priceText;
    TextView estimateText;
    private TextView searchHintText;
    private TextView driverLabelText;
    private TextView tripTitleText;
    TextView destinationLabel;
    private TextView pickupLabel;
    private TextView contactText;
    TextView loadingText;
    private TextView trafficStateText;
    RelativeLayout mainPanel;
    RelativeLayout searchPanel;
    private RelativeLayout orderPanel;
    private RelativeLayout routePanel;
    private RelativeLayout pricePanel;
    private RelativeLayout carPanel;
    RelativeLayout routeLoadingPanel;
    RelativeLayout waitingPanel;
    private LinearLayout rideTypeOptionA;
    private LinearLayout rideTypeOptionB;
    private LinearLayout carPanelOpenButton;
    private LinearLayout carPanelCloseButton;
    protected Intent headsetIntent;
    /**
     * Pickup estimate for productId taken from the time estimates; onPriceEstimates and
     * updateProductSelection turn it into minutes and leave the text alone while it is 0.
     */
    private int estimateTime;
    /**
     * Last zoom chosen; some paths only set this field from the distance ladder while the camera
     * is moved by a different call.
     */
    float zoomLevel;
    float lastZoomLevel;
    private AMapLocationListener locationListener;
    protected Marker pickupMarker;
    protected Marker destMarker;
    protected FlowApp app;
    /**
     * Runs the status poll runnable; the no-drivers, completed, unknown and other terminal
     * statuses, onReceipt, onReceiptFailed and onDestroy remove it.
     */
    Handler handler = new Handler();
    private FlowPrefs userSession = FlowPrefs.getInstance();
    protected LatLonPoint targetPoint = null;
    IImageLoader imageLoader = SupportManager.getImageLoader();
    /**
     * Latitude of the last driver position; a new position counts as a move only when its latitude
     * differs, so a purely east-west step neither animates the car nor increments driverMoveCount.
     */
    private double lastDriverLat = 0.0;
    /**
     * True until the first driver reply is handled; the accepted branch uses it to persist driver
     * details, schedule delayedRunnable and send the log only once per screen.
     */
    private boolean firstDriverUpdate = true;
    /**
     * Raised before the widget path's reverse geocode so onRegeocodeSearched drops exactly that
     * one reply instead of overwriting the pickup address.
     */
    private boolean destinationRegeocoding = false;
    /** Set by DriverTimeoutRunnable every five minutes after a driver accepted. */
    boolean priceFetched;
    /**
     * Set in onPause; the shown code does not reset it.
     */
    protected boolean paused = false;
    protected boolean stopped = false;
    boolean tripStarted = false;
    private boolean trafficEnabled = false;
    boolean carExists = false;
    /**
     * Lets the in_progress branch start HeadsetService once per screen instance, however many
     * in_progress replies arrive.
     */
    private boolean needHeadsetService = true;
    /**
     * Cleared when a finished card order is shown from the store; onReceipt then keeps the title
     * built from the stored trip date instead of writing one with today's date.
     */
    boolean isOrderCurrent = true;
    boolean driverAvailable = false;
    /**
     * Number of latitude changes seen for the driver; computeSlope and computeBearing return 0
     * until it reaches 2.
     */
    private int driverMoveCount = 0;
    /**
     * Wheel position last picked; the same index is read from both products and fares, so the two
     * lists are used as if they were in the same order.
     */
    private int selectedOptionIndex = 0;
    /**
     * Values of "uber_status" and of RideOrder status: 0 idle, 1 searching, 2 matched, 4 finished;
     * onRideRequested and the status branches write the literal 2, and onReceipt writes the
     * literal 4.
     */
    int statusIdle = 0;
    int statusSearching = 1;
    int statusMatched = 2;
    int statusFinished = 4;
    /**
     * The two cancel reasons stored as an order's ride type by the cancel branches of onRideStatus
     * and read back into cancelReason.
     */
    private int cancelledByRider = 1;
    private int cancelledByDriver = 2;
    long lastUpdateTime = 0L;
    protected final int requestCode;
    /**
     * Price estimates without "Slog Driver" entries; read at selectedOptionIndex when a product is
     * chosen and when the ride is confirmed.
     */
    private List<UberPrice> fares;
    /**
     * Pickup time estimates; updateProductAvailability searches it for productId to decide whether
     * the chosen product can be ordered.
     */
    private List<UberFareEstimate> carTypes;
    /**
     * Separate handler for delayedRunnable, posted 300000 ms (five minutes) after the first
     * accepted reply and removed in onDestroy.
     */
    Handler delayHandler;
    private Runnable runnable;
    private Runnable delayedRunnable;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Receives the "broadToMusic" broadcast; registered in onCreate and unregistered in onDestroy.
     */
    protected BroadcastReceiver broadcastReceiver;

    /**
     * Creates the runnables and the receiver with this activity before onCreate runs, so onCreate
     * can register broadcastReceiver; locationClient stays null until setupMap builds it.
     */
    public UberActivity() {
        requestCode = 100;
        fares = new ArrayList<UberPrice>();
        carTypes = new ArrayList<UberFareEstimate>();
        delayHandler = new Handler();
        runnable = new StatusPollRunnable(this);
        delayedRunnable = new DriverTimeoutRunnable(this);
        locationClient = null;
        locationOption = null;
        broadcastReceiver = new MusicBroadcastReceiver(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ap);

        // Hides a soft keyboard left open by the previous screen, but only when a focused view
        // with a window token exists.
        if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
            InputMethodManager imm = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        currentActivity = this;
        app = FlowApp.getInstance();
        orderStore = new RideOrderStore();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = getSharedPreferences("prefsUber", 0);
        accessToken = prefs.getString("access_token", "");
        // last_auth_time and expires_in are compared in seconds with currentTime below, which
        // divides milliseconds by 1000.
        long lastAuthTime = prefs.getLong("last_auth_time", 0);
        int expiresTime = prefs.getInt("expires_in", 0);
        refreshToken = prefs.getString("refresh_token", "");
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Registered in onResume and unregistered in onPause and onDestroy.
        orientationSensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
        sensorListener = new UberCompassListener(this);
        screenWidth = UiUtils.getScreenSize(this).x;

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("broadToMusic");
        // The broadcast comes from this app's HeadsetService only; from Android 14 on a receiver
        // for it must say it is not exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }

        // initViews must run before initRideState, which writes to these views and uses map,
        // fetched at the end of initViews.
        initViews(savedInstanceState);

        // Three start paths: no token opens WebViewActivity for login with request code 1,
        // answered in onActivityResult; an expired token is refreshed; a valid token builds
        // rideClient and restores the ride. Only the last path calls initRideState here.
        if (TextUtils.isEmpty(accessToken)) {
            Intent intent = new Intent(this, WebViewActivity.class);
            startActivityForResult(intent, 1);
        } else {
            long currentTime = System.currentTimeMillis() / 1000;
            // Example: last_auth_time 1000 and expires_in 3600 make the token count as expired
            // after second 4600. A missing expires_in reads as 0, so the token counts as expired
            // as soon as the clock passes last_auth_time.
            if (currentTime > expiresTime + lastAuthTime) {
                fetchAccessToken("", refreshToken);
            } else {
                rideClient = new UberApiClient(accessToken, this);
                initRideState();
            }
        }
    }

    private void initViews(Bundle savedInstanceState) {

        // The saved state has to reach mapView.onCreate before getMap is called at the end of this
        // method; the other MapView lifecycle calls are forwarded in onResume, onPause,
        // onSaveInstanceState and onDestroy.
        mapView = (MapView) findViewById(R.id.hk);
        mapView.onCreate(savedInstanceState);
        estimateText = (TextView) findViewById(R.id.px);
        pickupTextView = (TextView) findViewById(R.id.pp);
        destinationText = (TextView) findViewById(R.id.pr);
        mainPanel = (RelativeLayout) findViewById(R.id.pn);
        closeButton = (LinearLayout) findViewById(R.id.ps);
        typeButton = (LinearLayout) findViewById(R.id.pt);
        orderPanel = (RelativeLayout) findViewById(R.id.op);
        driverAvatar = (SimpleDraweeView) findViewById(R.id.ow);
        driverNameText = (TextView) findViewById(R.id.ox);
        carBrandText = (TextView) findViewById(R.id.ot);
        carModelText = (TextView) findViewById(R.id.ou);
        carNumberText = (TextView) findViewById(R.id.os);
        statusText = (TextView) findViewById(R.id.ov);
        startTripButton = (ImageView) findViewById(R.id.p1);
        backArrow = (ImageView) findViewById(R.id.oz);
        routePanel = (RelativeLayout) findViewById(R.id.hs);
        rideTypeOptionA = (LinearLayout) findViewById(R.id.hv);
        rideTypeOptionB = (LinearLayout) findViewById(R.id.hx);
        carPanelOpenButton = (LinearLayout) findViewById(R.id.p6);
        carPanelCloseButton = (LinearLayout) findViewById(R.id.p7);
        headerPanel = (RelativeLayout) findViewById(R.id.hh);
        priceText = (TextView) findViewById(R.id.pd);
        backButton = (LinearLayout) findViewById(R.id.ph);
        pricePanel = (RelativeLayout) findViewById(R.id.p8);
        callOptionPanel = (LinearLayout) findViewById(R.id.hy);
        carPanel = (RelativeLayout) findViewById(R.id.p5);
        routeLoadingPanel = (RelativeLayout) findViewById(R.id.pv);
        locateButton = (LinearLayout) findViewById(R.id.pz);
        etaPanel = (LinearLayout) findViewById(R.id.q0);
        searchPanel = (RelativeLayout) findViewById(R.id.oh);
        pickupEditText = (TextView) findViewById(R.id.oj);
        destinationEdit = (CustomEditText) findViewById(R.id.ol);
        suggestionList = (ListView) findViewById(R.id.on);
        searchResultsPanel = (LinearLayout) findViewById(R.id.oo);
        waitingPanel = (RelativeLayout) findViewById(R.id.pl);
        cancelButton = (LinearLayout) findViewById(R.id.pm);
        centerPinIcon = (ImageView) findViewById(R.id.hm);
        searchHintText = (TextView) findViewById(R.id.om);
        webCloseButton = (LinearLayout) findViewById(R.id.hr);
        webPanel = (LinearLayout) findViewById(R.id.hp);
        webView = (WebView) findViewById(R.id.hq);
        dismissButton = (ImageView) findViewById(R.id.of);
        confirmButton = (ImageView) findViewById(R.id.og);
        dialogPanel = (RelativeLayout) findViewById(R.id.oe);
        wheelView = (WheelView) findViewById(R.id.pw);
        driverLabelText = (TextView) findViewById(R.id.hu);
        scheduleOptionPanel = (LinearLayout) findViewById(R.id.hw);
        bottomPanel = (RelativeLayout) findViewById(R.id.p2);
        promoButton = (LinearLayout) findViewById(R.id.p3);
        extraPanel = (LinearLayout) findViewById(R.id.p4);
        callButton = (LinearLayout) findViewById(R.id.pe);
        tripTitleText = (TextView) findViewById(R.id.p_);
        destinationLabel = (TextView) findViewById(R.id.pc);
        pickupLabel = (TextView) findViewById(R.id.pa);
        loadingPanel = (RelativeLayout) findViewById(R.id.hn);
        contactText = (TextView) findViewById(R.id.pg);
        loadingText = (TextView) findViewById(R.id.ho);
        trafficButton = (ImageView) findViewById(R.id.ez);
        recenterButton = (ImageView) findViewById(R.id.f1);
        mapOverlay = (RelativeLayout) findViewById(R.id.pi);
        rideTypeButton = (LinearLayout) findViewById(R.id.pj);
        scheduleButton = (LinearLayout) findViewById(R.id.pk);
        fareArrow = (ImageView) findViewById(R.id.q1);
        carTypeIcon = (ImageView) findViewById(R.id.pu);
        trafficStateText = (TextView) findViewById(R.id.hl);

        // All these views share onClick, which dispatches on the view id.
        backArrow.setOnClickListener(this);
        startTripButton.setOnClickListener(this);
        searchPanel.setOnClickListener(this);
        headerPanel.setOnClickListener(this);
        mainPanel.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        webCloseButton.setOnClickListener(this);
        destinationText.setOnClickListener(this);
        locateButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        typeButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        etaPanel.setOnClickListener(this);
        trafficButton.setOnClickListener(this);
        recenterButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        pricePanel.setOnClickListener(this);
        // Typing in the destination field feeds UberAddressTextWatcher, and the keyboard's action
        // key goes to UberEditorActionListener.
        destinationEdit.addTextChangedListener(new UberAddressTextWatcher(this));
        destinationEdit.setOnEditorActionListener(new UberEditorActionListener(this));
        mainPanel.setVisibility(View.VISIBLE);

        // The map is fetched once; later calls keep the first instance.
        if (map == null) {
            map = mapView.getMap();
        }
    }

    /**
     * Restores the ride and builds the screen for it. It sets the location fields and the map,
     * reads the stored status, and branches on fromType ("onGoingTask", "card", "widget") to fill
     * pickup and destination. It then sets the panels for the status, and ends with the camera
     * listener and the product request. initViews must have run first.
     */
    final void initRideState() {
        pickupAddress = app.getLocationAddress();
        city = app.getLocationCity();
        pickupLat = app.getLatitude();
        pickupLng = app.getLongitude();
        // myLatLng must be set before setupMap, which centres the camera on it.
        myLatLng = new LatLng(pickupLat, pickupLng);
        imUid = userSession.getImUid();
        firstDriverUpdate = true;
        setupMap();
        // geocodeSearch is created only after setupMap; reverseGeocode skips its query while this
        // is still null.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        rideStatus = prefs.getInt("uber_status", 0);
        // Only a matched or finished ride reloads requestId and msgId from prefs; for an idle or
        // searching one both keep their current values.
        if (rideStatus == statusMatched || rideStatus == statusFinished) {
            requestId = prefs.getString("uber_requestId", "");
            msgId = prefs.getString("uber_msg_id", "");
        }
        RideOrder rideOrder = new RideOrder();
        if (!TextUtils.isEmpty(fromType)) {
            String sourceName;
            switch (fromType) {
                case "onGoingTask":
                    // Centres on the app's location at zoom 18 for an ongoing task and touches no
                    // ride data.
                    map.setMyLocationType(2);
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(app.getLatitude(), app.getLongitude()), 18f));
                    break;

                case "card":
                    // A card message not yet stored creates a RideOrder with status 0 and action
                    // text "准备叫车" from the message's "from" and "to"; an empty "from" falls back
                    // to pickupAddress. A card already stored restores its route, status and
                    // driver fields instead. A matched ride skips both, because it is restored
                    // further down.
                    if (!orderStore.exists(msgId)) {
                        if (rideStatus != statusMatched) {
                            try {

                                String startName = infoObj.getString("from");
                                destinationName = infoObj.getString("to");
                                sourceName = TextUtils.isEmpty(startName) ? pickupAddress
                                        : startName;
                                destinationText.setText(destinationName);

                                rideOrder.setMid(msgId);
                                rideOrder.setActionText("准备叫车");
                                rideOrder.setDate(DateUtils.currentDate());
                                rideOrder.setPickupText(sourceName);
                                rideOrder.setCity(city);
                                rideOrder.setDestText(destinationName);
                                rideOrder.setStartLat(pickupLat);
                                rideOrder.setStartLng(pickupLng);
                                rideOrder.setStatus(0);
                                // insertIfAbsent together with "uber_msg_id" and status 0 in prefs
                                // lets the next start find this order through
                                // orderStore.exists(msgId).
                                orderStore.insertIfAbsent(rideOrder);

                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("uber_msg_id", msgId);
                                editor.putInt("uber_status", 0);
                                editor.apply();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        if (rideStatus != statusMatched) {
                            RideOrder order = orderStore.findByMid(msgId);
                            requestId = order.getRequestId();
                            pickupAddress = order.getPickupText();
                            destinationName = order.getDestText();
                            pickupLat = order.getStartLat();
                            pickupLng = order.getStartLng();
                            rideStatus = order.getStatus();
                            destLat = order.getEndLat();
                            destLng = order.getEndLng();
                            driverPhone = order.getDriverPhone();
                            driverName = order.getDriverName();
                            pickupTextView.setText(pickupAddress);
                            destinationText.setText(destinationName);
                            // A zero start longitude is only logged; the restore continues with
                            // it.
                            if (pickupLng == 0) {
                                Logger.info("起点坐标弄错了的情况,需要做容错");
                            }
                        }
                    }
                    break;

                case "widget":
                    // Widget destination coordinates come from the message; destinationRegeocoding
                    // is raised first so the geocode reply does not replace the pickup address.
                    if (rideStatus != statusMatched) {
                        try {
                            destinationName = infoObj.getString("derectionPlace");
                            destLng = infoObj.getDouble("derectionLongitude");
                            destLat = infoObj.getDouble("derectionLatitude");
                            targetPoint = new LatLonPoint(destLat, destLng);
                            destinationText.setText(destinationName);
                            destinationRegeocoding = true;
                            reverseGeocode(targetPoint);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
        // A known destination name is also searched as a POI, one result only, handled by
        // UberPoiSearchListener.
        if (!TextUtils.isEmpty(destinationName)) {
            searchPoi(destinationName);
        }
        // The WebView shows the surge confirmation page from onFareEstimate, with JavaScript
        // enabled and caching off.
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.setWebChromeClient(new UberWebChromeClient(this));

        // Idle or searching shows the main panel for choosing a ride; products are requested at
        // the end of this method.
        if (rideStatus == statusIdle || rideStatus == statusSearching) {
            mainPanel.setVisibility(View.VISIBLE);
            routeLoadingPanel.setVisibility(View.GONE);
            waitingPanel.setVisibility(View.GONE);

        } else if (rideStatus == statusMatched) {
            // Matched ride: with a requestId, the order panel shows and the driver and route come
            // from prefs (no stored order) or from the store. Pickup, destination and car markers
            // are added, then the status is fetched and the 8 second poll posted. Without
            // requestId only a toast appears.
            if (locatingMarker != null) {
                locatingMarker.destroy();
            }
            recenterButton.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(requestId)) {
                centerPinIcon.setVisibility(View.GONE);
                loadingPanel.setVisibility(View.VISIBLE);
                loadingText.setText(getString(R.string.hg));
                orderPanel.setVisibility(View.VISIBLE);
                routeLoadingPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(View.INVISIBLE);
                waitingPanel.setVisibility(View.GONE);

                if (!orderStore.exists(msgId)) {
                    // These keys are written by the first accepted reply in onRideStatus and by
                    // confirmDestination; an empty stored coordinate leaves the field's current
                    // value.
                    String carNumber = prefs.getString("uber_car_number", "");
                    String driverNameStr = prefs.getString("uber_driver_name", "");
                    String driverHead = prefs.getString("uber_car_driver_icon", "");
                    String carBrandText = prefs.getString("uber_car_brand", "");
                    String carModelString = prefs.getString("uber_car_model", "");
                    if (!TextUtils.isEmpty(prefs.getString("uber_lat_start", ""))) {
                        pickupLat = Double.parseDouble(prefs.getString("uber_lat_start", ""));
                    }
                    if (!TextUtils.isEmpty(prefs.getString("uber_lng_start", ""))) {
                        pickupLng = Double.parseDouble(prefs.getString("uber_lng_start", ""));
                    }
                    if (!TextUtils.isEmpty(prefs.getString("uber_lat_end", ""))) {
                        destLat = Double.parseDouble(prefs.getString("uber_lat_end", ""));
                    }
                    if (!TextUtils.isEmpty(prefs.getString("uber_lng_end", ""))) {
                        destLng = Double.parseDouble(prefs.getString("uber_lng_end", ""));
                    }
                    driverPhone = prefs.getString("uber_driver_phone", "");
                    destinationName = prefs.getString("uber_derection_place", "");
                    pickupAddress = prefs.getString("uber_location_place", "");
                    if (!TextUtils.isEmpty(prefs.getString("uber_driver_lat", ""))) {
                        driverLat = Double.parseDouble(prefs.getString("uber_driver_lat", ""));
                    }
                    if (!TextUtils.isEmpty(prefs.getString("uber_driver_lng", ""))) {
                        driverLng = Double.parseDouble(prefs.getString("uber_driver_lng", ""));
                    }

                    carNumberText.setText(carNumber);
                    driverNameText.setText(driverNameStr);
                    statusText.setText(R.string.hg);
                    // this. is needed because a local String named carBrandText shadows the
                    // TextView field inside this block.
                    this.carBrandText.setText(carBrandText);
                    carModelText.setText(carModelString);
                    contactText.setText("联系司机:" + driverNameStr);
                    if (!TextUtils.isEmpty(driverHead)) {
                        Uri imgUri = Uri.parse(driverHead);
                        imageLoader.displayImage(imgUri, driverAvatar);
                    }
                    loadingPanel.setVisibility(View.GONE);
                } else {
                    RideOrder order = orderStore.findByMid(msgId);
                    requestId = order.getRequestId();
                    pickupAddress = order.getPickupText();
                    destinationName = order.getDestText();
                    pickupLat = order.getStartLat();
                    pickupLng = order.getStartLng();
                    rideStatus = order.getStatus();
                    destLat = order.getEndLat();
                    destLng = order.getEndLng();
                    driverPhone = order.getDriverPhone();
                    driverName = order.getDriverName();
                    driverLat = order.getCurLat();
                    driverLng = order.getCurLng();
                    carNumberText.setText(order.getPlateNumber());
                    driverNameText.setText(order.getDriverName());
                    statusText.setText("司机已经接单");
                    this.carBrandText.setText(order.getVehicleType());
                    carModelText.setText(order.getVehicleModel());
                    String driverHead = order.getDriverPhotoUrl();
                    contactText.setText("联系司机:" + order.getDriverName());
                    if (!TextUtils.isEmpty(driverHead)) {
                        Uri imgUri = Uri.parse(driverHead);
                        imageLoader.displayImage(imgUri, driverAvatar);
                    }
                    loadingPanel.setVisibility(View.GONE);
                }
                if (!TextUtils.isEmpty(pickupAddress)) {
                    if (pickupMarker != null) {
                        pickupMarker.destroy();
                    }
                    LatLng latlng = new LatLng(pickupLat, pickupLng);
                    pickupMarker = map.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .title(pickupAddress)
                            .position(latlng)
                            .draggable(false)
                            .period(50)
                            .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.f9)
                            ));
                }
                if (!TextUtils.isEmpty(destinationName)) {
                    if (destMarker != null) {
                        destMarker.destroy();
                    }
                    LatLng latlng = new LatLng(destLat, destLng);

                    destMarker = map.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(latlng)
                            .draggable(false)
                            .period(50)
                            .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.e1)
                            ));
                    // Zoom ladder by straight-line distance from myLatLng to the destination: up
                    // to 400 m gives 18, 2 km 15, 5 km 14, 15 km 12, 20 km 11, 50 km 10, farther
                    // 9. Example: 3000 m gives 14. Here only the field is set; the car marker
                    // below moves the camera at zoom 16. The local Float shadows the field
                    // distance, which keeps the fare distance.
                    Float distance = AMapUtils.calculateLineDistance(myLatLng, latlng);
                    if (distance >= 0 && distance <= 400) {
                        zoomLevel = 18;
                    } else if (distance > 400 && distance <= 2000) {
                        zoomLevel = 15;
                    } else if (distance > 2000 && distance <= 5000) {
                        zoomLevel = 14;
                    } else if (distance > 5000 && distance <= 15000) {
                        zoomLevel = 12;
                    } else if (distance > 15000 && distance <= 20000) {
                        zoomLevel = 11;
                    } else if (distance > 20000 && distance <= 50000) {
                        zoomLevel = 10;
                    } else {
                        zoomLevel = 9;
                    }
                }
                // The car icon starts as a default drawable and is swapped by the "uber_type" name
                // saved by saveProductType; the same choice is repeated in three branches of
                // onRideStatus. The marker sits at the last saved driver position.
                if (carMarker == null) {
                    final MarkerOptions carOptions = new MarkerOptions();
                    carOptions.setFlat(true);
                    carOptions.anchor(0.5f, 0.5f);
                    productType = prefs.getString("uber_type", "");
                    carOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.j2));
                    if ("优选轿车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.j6));
                    } else if ("七座商务车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.j7));
                    } else if ("高级轿车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.iz));
                    }
                    LatLng latLng = new LatLng(driverLat, driverLng);
                    carOptions.position(latLng);
                    carMarker = map.addMarker(carOptions);
                    zoomLevel = 16;
                    map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,
                            zoomLevel));
                }
                // Asks for the status now instead of waiting for the first delayed run of the
                // poll.
                rideClient.getRideStatus(requestId);
                if (handler != null) {
                    handler.postDelayed(runnable, 8000);
                }
            } else {
                showToast(R.string.ei);
            }
        } else if (rideStatus == statusFinished) {
            waitingPanel.setVisibility(View.GONE);
            pricePanel.setVisibility(View.GONE);
            orderPanel.setVisibility(View.GONE);
            routePanel.setVisibility(View.GONE);
            carPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.INVISIBLE);
            statusText.setText(R.string.im);
            pricePanel.setVisibility(View.VISIBLE);
            if ("card".equals(fromType) && orderStore.exists(msgId)) {
                RideOrder order = orderStore.findByMid(msgId);
                pickupAddress = order.getPickupText();
                destinationName = order.getDestText();
                driverPhone = order.getDriverPhone();
                driverName = order.getDriverName();
                String fare = order.getPrice();
                if (!TextUtils.isEmpty(fare)) {
                    priceText.setText(fare);
                }
                pickupLabel.setText(order.getPickupText());
                destinationLabel.setText(order.getDestText());
                if (!TextUtils.isEmpty(driverName)) {
                    contactText.setText("联系司机:" + driverName);
                } else {
                    contactText.setText("联系司机:--");
                }

                isOrderCurrent = false;
                cancelReason = order.getRideType();
                tripPrefix = order.getDate();
                if (cancelReason == cancelledByRider) {
                    tripTitleText.setText(tripPrefix + "行程 (已被您取消)");
                } else if (cancelReason == cancelledByDriver) {
                    tripTitleText.setText(tripPrefix + "行程 (已被司机取消)");
                } else {
                    tripTitleText.setText(tripPrefix + "行程 (已完成)");
                }
                // No stored driver phone means there is nothing to dial, so the call button is
                // hidden.
                if (TextUtils.isEmpty(driverPhone)) {
                    callButton.setVisibility(View.GONE);
                }

                if (!TextUtils.isEmpty(requestId)) {
                    rideClient.getReceipt(requestId);
                }
            } else if (!TextUtils.isEmpty(requestId)) {
                rideClient.getReceipt(requestId);
            }
            // An ongoing task with a requestId also asks for the receipt.
            if ("onGoingTask".equals(fromType) && !TextUtils.isEmpty(requestId)) {
                rideClient.getReceipt(requestId);
            }
        }

        // The camera listener is installed for every status.
        map.setOnCameraChangeListener(new CameraChangeListener(this));
        // Products are requested only when a ride is being chosen and rideClient exists; after a
        // login or refresh from onCreate it is null at this point.
        if (rideClient != null && (rideStatus == statusIdle || rideStatus == statusSearching)) {
            rideClient.getProducts(pickupLat, pickupLng);
        }
    }

    /**
     * Turns the slope between two positions into a marker rotation in degrees, and returns 0 until
     * driverMoveCount reaches 2. With equal longitudes it returns 0 when the current latitude is
     * larger and 180 otherwise. Otherwise it takes atan(slope) in degrees, adds 180 when the
     * latitude difference and the slope have opposite signs, and subtracts 90. Example: current
     * (30.0, 120.0), new (30.1, 120.1): slope 1, angle 45; (30.0 − 30.1) × 1 < 0 adds 180, giving
     * 135.
     */
    double computeBearing(LatLng newLatLng, LatLng currLatLng) {
        double bearingRotation = 0;
        if (driverMoveCount >= 2) {
            double slope = computeSlope(newLatLng, currLatLng);
            if (slope == Double.MAX_VALUE) {
                bearingRotation = currLatLng.latitude > newLatLng.latitude
                        ? 0
                        : 180;
            } else {
                double rotationAngle = Math.atan(slope) / Math.PI * 180;
                float f;
                if ((currLatLng != null)
                        && (currLatLng.latitude - newLatLng.latitude) * slope < 0)
                    f = 180;
                else
                    f = 0;
                bearingRotation = rotationAngle + f - 90;
            }
        } else {
            bearingRotation = 0;
        }
        return bearingRotation;
    }

    /**
     * Latitude change over longitude change; Double.MAX_VALUE for equal longitudes and 0 below two
     * moves. The quotient is the same whichever position comes first, since both differences flip
     * sign together.
     */
    private double computeSlope(LatLng currPosition, LatLng newPosition) {
        double slope = 0;
        if (driverMoveCount >= 2) {
            if (newPosition.longitude == currPosition.longitude) {
                slope = Double.MAX_VALUE;
            } else {
                slope = (newPosition.latitude - currPosition.latitude)
                        / (newPosition.longitude - currPosition.longitude);
            }
        }

        return slope;
    }

    /**
     * Each call builds and starts a new MarkerAnimator from the old to the new position, with the
     * bearing from the status reply.
     */
    public void animateCarAlong(final LatLng currPosition, final LatLng newPosition, int bearing) {
        MarkerAnimator markerAnimator = new MarkerAnimator(this, currPosition, newPosition, bearing);
        markerAnimator.start();
    }

    /**
     * Styles the own-location layer, adds the animated locating marker, configures a high-accuracy
     * location client that fires every 6000 ms into UberLocationListener, and centres on myLatLng
     * at zoom 17. Location starts only in onResume. A null map skips everything here, leaving
     * locationClient null.
     */
    private void setupMap() {
        if (map != null) {
            MyLocationStyle myLocationStyle = new MyLocationStyle();
            // Blue fill with alpha 100 of 255 for the accuracy circle.
            myLocationStyle.radiusFillColor(Color.argb(100, 0, 0, 180));
            myLocationStyle.strokeWidth((float) 1.0);
            map.setMyLocationStyle(myLocationStyle);
            map.getUiSettings().setZoomControlsEnabled(false);
            map.getUiSettings().setCompassEnabled(true);
            map.getUiSettings().setMyLocationButtonEnabled(false);
            map.setMyLocationEnabled(true);
            map.setMyLocationType(1);
            map.setOnMapLoadedListener(this);

            ArrayList<BitmapDescriptor> giflist = new ArrayList<>();
            giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ek));
            giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.el));
            giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.em));
            giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.en));
            giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.eo));
            giflist.add(BitmapDescriptorFactory.fromResource(R.drawable.ep));

            locatingMarker = map.addMarker(new MarkerOptions()
                    .anchor(0.5f, 0.5f)
                    .icons(giflist)
                    .period(50)
                    .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.eg)
                    ));
            locatingMarker.isInfoWindowShown();
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            locationListener = new UberLocationListener(this);
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位监听
            locationClient.setLocationListener(locationListener);
            //设置定位间隔,单位毫秒
            locationOption.setInterval(6000);
            //设置定位参数
            locationClient.setLocationOption(locationOption);

            zoomLevel = 17;
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(myLatLng,
                    zoomLevel));
        }
    }

    /**
     * Paired with unregisterSensor in onPause and onDestroy, so the compass listener runs only
     * while the screen is in the foreground.
     */
    private void registerSensor() {
        sensorManager.registerListener(sensorListener, orientationSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    public void unregisterSensor() {
        sensorManager.unregisterListener(sensorListener, orientationSensor);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without fine-location permission the screen closes on every resume, and the return also
        // skips the location, map and sensor calls.
        int pCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION);
        if (pCheck != PackageManager.PERMISSION_GRANTED) {
            finish();
            return;
        }
        // locationClient stays null until setupMap runs, for example while a login is pending.
        if (locationClient != null) {
            locationClient.startLocation();
        }
        mapView.onResume();
        registerSensor();
        UiUtils.hideKeyboard(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (locationClient != null) {
            locationClient.stopLocation();
        }
        mapView.onPause();
        unregisterSensor();
        paused = true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
        }
        unregisterSensor();
        mapView.onDestroy();
        // Another screen may already have replaced the static handle, so only this instance's own
        // reference is cleared.
        if (currentActivity == this) {
            currentActivity = null;
        }

        if (broadcastReceiver != null) {
            unregisterReceiver(broadcastReceiver);
        }
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
        delayHandler.removeCallbacks(delayedRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (1 == requestCode) {
                String code = data.getStringExtra("code");
                fetchAccessToken(code, "");
            }
        } else {
            if (1 == requestCode) {
                finish();
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returns true without inflating anything, so the options menu has no items.
        return true;
    }

    /**
     * An empty refreshToken means a login code is exchanged; otherwise the refresh token is used.
     * Either request goes through a token-less UberApiClient and reports to an AuthResultListener
     * bound to this activity.
     */
    public void fetchAccessToken(String code, String refreshToken) {
        UberApiClient apiClient = new UberApiClient();
        AuthResultListener listener = new AuthResultListener(this);

        if (TextUtils.isEmpty(refreshToken)) {
            apiClient.exchangeAuthCode(code, listener);
        } else {
            apiClient.refreshAccessToken(refreshToken, listener);
        }
    }

    /**
     * Builds a dialog of type 1 with the exit callback and calls binding() on it.
     */
    public void showConfirmDialog() {
        String dialogTitle = this.getString(R.string.aq);

        FlowCommonDialogView mProcessDialog = new FlowCommonDialogView(this, 1,
                dialogTitle, new ExitDialogCallback(this));

        mProcessDialog.binding();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onProductsFailed() {
        showMessage2(getString(R.string.ib));
    }

    @Override
    public void onRideRequested(UberRequestResponse respone) {
        requestId = respone.getRequestId();
        loadingPanel.setVisibility(View.GONE);
        waitingPanel.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(requestId)) {
            rideClient.getRideStatus(requestId);
            if (!TextUtils.isEmpty(msgId)) {
                RideOrder rideOrder = new RideOrder();
                rideOrder.setActionText("查看行程");
                rideOrder.setStatus(2);
                rideOrder.setRequestId(requestId);
                orderStore.updateRequest(msgId, rideOrder);
            } else {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("uber_status", 2);
                editor.putString("uber_requestId", requestId);
                editor.apply();
            }
        }
    }

    /**
     * Clears the persisted ride keys and returns to the main panel. With authFailed it also
     * empties the stored token and opens the login again; the result comes back in
     * onActivityResult.
     */
    private void resetOrderState(boolean authFailed) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("uber_msg_id", "");
        editor.putInt("uber_status", 0);
        editor.putString("uber_requestId", "");
        editor.apply();
        loadingPanel.setVisibility(View.GONE);
        mainPanel.setVisibility(View.VISIBLE);
        routeLoadingPanel.setVisibility(View.GONE);
        waitingPanel.setVisibility(View.GONE);

        if (authFailed) {
            prefs.edit().putString("access_token", "").apply();
            Intent intent = new Intent(this, WebViewActivity.class);
            // The login answers in onActivityResult, so this screen stays open for it.
            startActivityForResult(intent, 1);
        }
    }

    /**
     * Maps the error code to a message resource; unlisted codes, a null response or an empty code
     * show "未知错误". Some codes share one message, for example "pay_balance" and "user_not_allowed".
     * Only "unauthorized" forces a new login, and every path ends in resetOrderState.
     */
    private void handleRequestError(UberErrorResponse errorResponse) {
        int errorID = 0;
        boolean needLogin = false;

        if (errorResponse != null && !TextUtils.isEmpty(errorResponse.getCode())) {
            Logger.error("uber onGetRequestFailed = " + errorResponse
                    .getCode());
            switch (errorResponse.getCode()) {
                case "distance_exceeded":
                    errorID = R.string.bi;
                    break;
                case "validation_failed":
                    errorID = R.string.it;
                    break;
                case "rate_limited":
                    errorID = R.string.fq;
                    break;
                case "unauthorized":
                    errorID = R.string.i1;
                    needLogin = true;
                    break;
                case "forbidden":
                    errorID = R.string.ht;
                    break;
                case "unverified":
                    errorID = R.string.i3;
                    break;
                case "product_not_allowed":
                    errorID = R.string.hx;
                    break;
                case "pay_balance":
                    errorID = R.string.hz;
                    break;
                case "user_not_allowed":
                    errorID = R.string.hz;
                    break;
                case "surge":
                    errorID = R.string.hv;
                    break;
                case "missing_payment_method":
                    errorID = R.string.hu;
                    break;
                case "fare_expired":
                    errorID = R.string.hs;
                    break;
                case "retry_request":
                case "error":
                    errorID = R.string.i2;
                    break;
                case "mobile_number_conflict":
                    errorID = R.string.hr;
                    break;
                case "third_party_account_already_associated":
                    errorID = R.string.hq;
                    break;
                case "outstanding_balance_update_billing":
                    errorID = R.string.ic;
                    break;
                default:
                    errorID = 0;
                    break;
            }
        }
        if (errorID != 0) {
            showToast(errorID);
        } else {
            showMessage2("未知错误");
        }
        resetOrderState(needLogin);
    }

    @Override
    public void onError(UberErrorResponse errorResponse) {
        handleRequestError(errorResponse);
    }

    @Override
    public void onRideStatus(UberRequestDetail detail) {
        // Dispatches on the status string. Each branch updates panels, persisted keys and markers.
        // No drivers, completed, unknown and any other value remove the poll. The two
        // cancellations ask for the receipt and finish the screen. Processing re-posts the poll.
        String status = detail.getStatus();
        Logger.info("uber行程的状态--" + status);
        if ("no_drivers_available".equals(status)) {
            // The keys are cleared here, then resetOrderState clears them again together with
            // "uber_msg_id" and restores the main panel.
            loadingPanel.setVisibility(View.GONE);
            showMessage2("当前无司机接单");
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uber_status", 0);
            editor.putString("uber_requestId", "");
            editor.apply();
            resetOrderState(false);

            if (runnable != null && handler != null) {
                handler.removeCallbacks(runnable);
            }

        } else if ("processing".equals(status)) {

            // The cancel button shows only once a requestId exists, since cancelRide needs it.
            waitingPanel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requestId)) {
                cancelButton.setVisibility(View.VISIBLE);
            } else {
                cancelButton.setVisibility(View.GONE);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uber_status", 2);
            editor.putString("uber_requestId", requestId);
            editor.apply();

            if (handler != null) {
                // The poll re-posts itself; removing it first keeps a single one running.
                handler.removeCallbacks(runnable);
                handler.postDelayed(runnable, 8000);
            }
        } else if ("accepted".equals(status)) {
            // Accepted: the order panel replaces the main and waiting panels and shows driver,
            // vehicle and ETA; the plate is shown in upper case.
            loadingPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.INVISIBLE);
            waitingPanel.setVisibility(View.GONE);
            orderPanel.setVisibility(View.VISIBLE);
            driver = detail.getDriver();
            driverNameText.setText(driver.getName());
            contactText.setText("联系司机:" + driver.getName());
            driverLabelText.setText(driver.getName());
            VehicleInfo vehicleInfo = detail.getVehicle();
            String make = vehicleInfo.getMake();
            String modelStr = vehicleInfo.getModel();
            String licensePlate = vehicleInfo.getLicensePlate();
            licensePlate = licensePlate.toUpperCase();
            carBrandText.setText(make);
            carModelText.setText(modelStr);
            carNumberText.setText(licensePlate);
            statusText.setText("预计 " + detail.getEta() + " 分钟到达");
            UberLocation uberLocation = detail.getLocation();
            double lat = uberLocation.getLatitude();
            double lng = uberLocation.getLongitude();
            String driverImgUrl = driver.getPictureUrl();

            // Only the first driver reply, per screen instance, does the following. It schedules
            // the five-minute runnable and persists driver and car details under the keys
            // initRideState reads when no stored order exists. It then updates the stored order,
            // loads the avatar, sends the log and stops device location updates. Later replies
            // only store the car's current position.
            if (firstDriverUpdate) {
                delayHandler.postDelayed(delayedRunnable, 300000);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("uber_msg_id", msgId);
                editor.putInt("uber_status", 2);
                editor.putString("uber_requestId", requestId);
                editor.putString("uber_car_number", licensePlate);
                editor.putString("uber_driver_name", driver.getName());
                editor.putString("uber_driver_arriver_time", "司机已经接单");
                editor.putString("uber_car_driver_icon", driverImgUrl);
                editor.putString("uber_car_brand", make);
                editor.putString("uber_car_model", modelStr);
                editor.putString("uber_driver_phone", driver.getPhoneNumber());
                editor.putString("uber_driver_lat", String.valueOf(lat));
                editor.putString("uber_driver_lng", String.valueOf(lng));
                editor.apply();
                if (orderStore.exists(msgId)) {
                    RideOrder rideOrder = new RideOrder();
                    rideOrder.setVehicleType(make);
                    rideOrder.setVehicleModel(modelStr);
                    rideOrder.setPlateNumber(licensePlate);
                    rideOrder.setDriverPhone(driver.getPhoneNumber());
                    rideOrder.setDriverPhotoUrl(driverImgUrl);
                    rideOrder.setDriverName(driver.getName());
                    rideOrder.setCurLat(lat);
                    rideOrder.setCurLng(lng);
                    orderStore.updateDriver(msgId, rideOrder);
                }
                // A driver without a picture keeps the default avatar, as on the arriving replies.
                if (!TextUtils.isEmpty(driverImgUrl)) {
                    Uri imgUri = Uri.parse(driverImgUrl);
                    imageLoader.displayImage(imgUri, driverAvatar);
                }
                firstDriverUpdate = false;
                Map<String, String> logParams = new HashMap<>();
                logParams.put("request_id", requestId);
                logParams.put("im_uid", imUid);
                logParams.put("start_address", pickupAddress);
                logParams.put("start_latitude", String.valueOf(pickupLat));
                logParams.put("start_longitude", String.valueOf(pickupLng));
                logParams.put("end_address", destinationName);
                logParams.put("end_latitude", String.valueOf(destLat));
                logParams.put("end_longitude", String.valueOf(destLng));
                logParams.put("city", city);
                logParams.put("distance", String.valueOf(distance));
                logParams.put("estimate_price", estimatePrice);
                logParams.put("product", productId);
                logParams.put("vehicle_model", vehicleInfo.getMake() + " " + vehicleInfo.getModel());

                // The signed log request runs on the io scheduler and is observed on the main
                // thread; success and failure go to the two listeners bound to this activity.
                UberLogManager
                        .getInstance()
                        .sendLog(UberLogManager
                                .withSignature(logParams))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new UberUpdateStatusListener(this),
                                new UberErrorListener(this));

                if (locationClient != null) {
                    locationClient.stopLocation();
                }
            } else {
                if (orderStore.exists(msgId)) {
                    orderStore.updateCurrentLocation(msgId, lat, lng);
                }
            }
            // A latitude or longitude of exactly 0.0 counts as no position and skips all marker
            // and camera work.
            if (!(0.0 == lat) && !(0.0 == lng)) {
                LatLng latlng = new LatLng(lat, lng);
                if (carMarker == null) {
                    final MarkerOptions carOptions = new MarkerOptions();
                    carOptions.setFlat(true);
                    carOptions.anchor(0.5f, 0.5f);
                    productType = prefs.getString("uber_type", "");
                    carOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.j2));
                    if ("优选轿车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.j6));
                    } else if ("七座商务车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.j7));
                    } else if ("高级轿车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.iz));
                    }
                    carOptions.position(latlng);
                    carMarker = map.addMarker(carOptions);
                }
                // Example: previous latitude 30.10, new 30.11 raises driverMoveCount by one. The
                // camera jumps to the old position at zoom 15 and the car animates from old to
                // new; afterwards the camera moves to the new position. On the first position
                // lastCarLatLng is null, so it is only stored and the camera centres on it.
                if (lat != lastDriverLat) {
                    driverMoveCount = driverMoveCount + 1;
                    int angle = detail.getLocation().getBearing();
                    if (lastCarLatLng != null) {
                        zoomLevel = 15;
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCarLatLng, zoomLevel));
                        animateCarAlong(lastCarLatLng, latlng, angle);
                    }
                }
                lastDriverLat = lat;
                lastCarLatLng = latlng;

                zoomLevel = 15;
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCarLatLng,
                        zoomLevel));
            }

        } else if ("arriving".equals(status)) {
            // Arriving: same driver panel and position handling as accepted, but without the
            // one-time persistence of car details and without moving the camera to the new
            // position after the move. A missing driver leaves everything except the loading panel
            // untouched.
            loadingPanel.setVisibility(View.GONE);
            driver = detail.getDriver();

            if (driver != null) {
                String driverImgUrl = driver.getPictureUrl();
                UberLocation uLocation = detail.getLocation();
                double lat = uLocation.getLatitude();
                double lng = uLocation.getLongitude();
                driver = detail.getDriver();
                orderPanel.setVisibility(View.VISIBLE);
                waitingPanel.setVisibility(View.GONE);
                mainPanel.setVisibility(View.INVISIBLE);
                driverNameText.setText(driver.getName());
                contactText.setText("联系司机:" + driver.getName());
                VehicleInfo vehicleInfo = detail.getVehicle();
                String carBrand = vehicleInfo.getMake();
                String carModelStr = vehicleInfo.getModel();
                String licensePlate = vehicleInfo.getLicensePlate();
                licensePlate = licensePlate.toUpperCase();
                carBrandText.setText(carBrand);
                carModelText.setText(carModelStr);
                carNumberText.setText(licensePlate);
                String time = detail.getEta();
                if (!"0".equals(time) && !TextUtils.isEmpty(time)) {
                    statusText.setText("预计" + detail.getEta() + "分钟到达");
                } else {
                    statusText.setText("司机已经到达");
                }
                // Here firstDriverUpdate is cleared only once a picture URL was present, so later
                // replies keep trying to load the avatar until one arrives.
                if (firstDriverUpdate) {
                    if (!TextUtils.isEmpty(driverImgUrl)) {
                        Uri imgUri = Uri.parse(driverImgUrl);
                        imageLoader.displayImage(imgUri, driverAvatar);
                        firstDriverUpdate = false;
                    }
                }
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("uber_msg_id", msgId);
                editor.putInt("uber_status", 2);
                editor.putString("uber_requestId", requestId);
                editor.putString("uber_driver_lat", String.valueOf(lat));
                editor.putString("uber_driver_lng", String.valueOf(lng));
                editor.apply();
                if (orderStore.exists(msgId)) {
                    orderStore.updateCurrentLocation(msgId, lat, lng);
                }
                if (!(0.0 == lat) && !(0.0 == lng)) {
                    LatLng latlng = new LatLng(lat, lng);
                    if (carMarker == null) {
                        final MarkerOptions carOptions = new MarkerOptions();
                        carOptions.setFlat(true);
                        carOptions.anchor(0.5f, 0.5f);
                        productType = prefs.getString("uber_type", "");
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.j2));
                        if ("优选轿车".equals(productType)) {
                            carOptions.icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.j6));
                        } else if ("七座商务车".equals(productType)) {
                            carOptions.icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.j7));
                        } else if ("高级轿车".equals(productType)) {
                            carOptions.icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.iz));
                        }
                        carOptions.position(latlng);
                        carMarker = map.addMarker(carOptions);

                    }
                    if (lat != lastDriverLat) {
                        driverMoveCount = driverMoveCount + 1;
                        int angle = detail.getLocation().getBearing();
                        if (lastCarLatLng != null) {
                            zoomLevel = 15;
                            map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCarLatLng, zoomLevel));
                            animateCarAlong(lastCarLatLng, latlng, angle);
                        }
                    }
                    lastDriverLat = lat;
                    lastCarLatLng = latlng;
                }
            }
        } else if ("in_progress".equals(status)) {
            // In progress: HeadsetService starts once, the locating marker is destroyed and
            // recenter hidden, and the main panel goes GONE rather than INVISIBLE. Driver details
            // and position follow the same rules as arriving.
            Logger.info("uber", "开始行程");
            if (needHeadsetService) {
                headsetIntent = new Intent(this, HeadsetService.class);
                startService(headsetIntent);
                needHeadsetService = false;
            }
            if (locatingMarker != null) {
                locatingMarker.destroy();
            }
            recenterButton.setVisibility(View.GONE);
            loadingPanel.setVisibility(View.GONE);
            tripStarted = true;
            statusText.setText("行程已经开始");
            driver = detail.getDriver();
            orderPanel.setVisibility(View.VISIBLE);
            waitingPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.GONE);
            driverNameText.setText(driver.getName());
            contactText.setText("联系司机:" + driver.getName());
            VehicleInfo vehicleInfo = detail.getVehicle();
            UberLocation uLocation = detail.getLocation();
            double lat = uLocation.getLatitude();
            double lng = uLocation.getLongitude();
            String make = vehicleInfo.getMake();
            String model = vehicleInfo.getModel();
            String licensePlate = vehicleInfo.getLicensePlate();
            licensePlate = licensePlate.toUpperCase();
            carBrandText.setText(make);
            carModelText.setText(model);
            carNumberText.setText(licensePlate);
            if (firstDriverUpdate) {
                String driverImgUrl = driver.getPictureUrl();
                if (!TextUtils.isEmpty(driverImgUrl)) {
                    Uri imgUri = Uri.parse(driverImgUrl);
                    imageLoader.displayImage(imgUri, driverAvatar);
                }
                firstDriverUpdate = false;
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uber_msg_id", msgId);
            editor.putInt("uber_status", 2);
            editor.putString("uber_requestId", requestId);
            editor.apply();
            if (orderStore.exists(msgId)) {
                orderStore.updateCurrentLocation(msgId, lat, lng);
            }
            if (!(0.0 == lat) && !(0.0 == lng)) {
                LatLng latlng = new LatLng(lat, lng);
                if (carMarker == null) {
                    final MarkerOptions carOptions = new MarkerOptions();
                    carOptions.setFlat(true);
                    carOptions.anchor(0.5f, 0.5f);
                    productType = prefs.getString("uber_type", "");
                    carOptions.icon(BitmapDescriptorFactory
                            .fromResource(R.drawable.j2));
                    if ("优选轿车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.j6));
                    } else if ("七座商务车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.j7));
                    } else if ("高级轿车".equals(productType)) {
                        carOptions.icon(BitmapDescriptorFactory
                                .fromResource(R.drawable.iz));
                    }
                    carOptions.position(latlng);
                    carMarker = map.addMarker(carOptions);
                }
                if (lat != lastDriverLat) {
                    driverMoveCount = driverMoveCount + 1;
                    int angle = detail.getLocation().getBearing();
                    if (lastCarLatLng != null) {
                        zoomLevel = 15;
                        map.moveCamera(CameraUpdateFactory.newLatLngZoom(lastCarLatLng, zoomLevel));
                        animateCarAlong(lastCarLatLng, latlng, angle);
                    }
                }
                lastDriverLat = lat;
                lastCarLatLng = latlng;
            }
        } else if ("driver_canceled".equals(status)) {
            // Driver cancel: reason 2 is stored as the order's ride type with status 0, prefs are
            // cleared, and the receipt is requested before the screen finishes.
            loadingPanel.setVisibility(View.GONE);
            Logger.info("uber司机已取消订单");
            showMessage2("司机已经取消订单");
            cancelReason = cancelledByDriver;
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uber_msg_id", "");
            editor.putInt("uber_status", 0);
            editor.putString("uber_requestId", "");
            editor.apply();
            if (orderStore.exists(msgId)) {
                orderStore.updateRideTypeAndStatus(msgId, cancelReason, 0);
            }
            orderPanel.setVisibility(View.GONE);
            waitingPanel.setVisibility(View.GONE);
            routePanel.setVisibility(View.GONE);
            carPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requestId)) {
                rideClient.getReceipt(requestId);
            }
            if (pickupMarker != null) {
                pickupMarker.destroy();
            }
            finish();
        } else if ("rider_canceled".equals(status)) {
            // Rider cancel: same as the driver cancel with reason 1, but the panels are not hidden
            // before finishing.
            loadingPanel.setVisibility(View.GONE);
            Logger.info("uber乘客取消订单");
            showMessage2("你已经取消订单");
            cancelReason = cancelledByRider;
            if (orderStore.exists(msgId)) {
                orderStore.updateRideTypeAndStatus(msgId, cancelReason, 0);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uber_msg_id", "");
            editor.putInt("uber_status", 0);
            editor.putString("uber_requestId", "");
            editor.apply();
            if (!TextUtils.isEmpty(requestId)) {
                rideClient.getReceipt(requestId);
            }
            if (pickupMarker != null) {
                pickupMarker.destroy();
            }
            finish();
        } else if ("completed".equals(status)) {
            // Completed: shows the price panel, requests the receipt and stops the poll. Prefs are
            // not cleared here; onReceipt clears them when the price is not "0.00".
            loadingPanel.setVisibility(View.GONE);
            Logger.info("uber行程结束");
            waitingPanel.setVisibility(View.GONE);
            pricePanel.setVisibility(View.GONE);
            orderPanel.setVisibility(View.GONE);
            routePanel.setVisibility(View.GONE);
            carPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.INVISIBLE);
            statusText.setText("行程结束");
            pricePanel.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(requestId)) {
                rideClient.getReceipt(requestId);
            }
            if (runnable != null && handler != null) {
                handler.removeCallbacks(runnable);
            }
        } else if ("unknown".equals(status)) {
            // Unknown and any unlisted status both ask for the receipt and stop the poll without
            // changing panels or prefs.
            if (!TextUtils.isEmpty(requestId)) {
                rideClient.getReceipt(requestId);
            }
            if (runnable != null && handler != null) {
                handler.removeCallbacks(runnable);
            }
        } else {
            if (!TextUtils.isEmpty(requestId)) {
                rideClient.getReceipt(requestId);
            }
            if (runnable != null && handler != null) {
                handler.removeCallbacks(runnable);
            }
        }
    }

    @Override
    public void onRequestFailed() {
        Logger.info(Integer.valueOf(R.string.ie));
    }

    @Override
    public void onFareEstimate(UberPriceResponse response, String productId) {
        if (response.getSurgeConfirmation() != null && !TextUtils.isEmpty(response.getSurgeConfirmation().getHref())) {
            String url = response.getSurgeConfirmation().getHref();
            String returnUrl = response.getSurgeConfirmation().getSurgeConfirmationId();
            webPanel.setVisibility(View.VISIBLE);
            webView.loadUrl(url);
            webView.requestFocusFromTouch();
            webView.setWebViewClient(new UberWebViewClient(this, productId, returnUrl));
        } else {
            if (rideClient != null) {
                String destination = destinationText.getText().toString().trim();
                if (!(TextUtils.isEmpty(destination))) {
                    rideClient.requestRide(this, productId, pickupLat, pickupLng, destLat, destLng);
                } else {
                    rideClient.requestRide(this, productId, pickupLat, pickupLng, 0, 0);
                }
                centerPinIcon.setVisibility(View.GONE);
                mainPanel.setVisibility(View.INVISIBLE);
                routeLoadingPanel.setVisibility(View.GONE);
                loadingPanel.setVisibility(View.VISIBLE);
                loadingText.setText(getString(2131231058));
                UiUtils.hideKeyboard(this);

            }
        }
    }

    @Override
    public void onCheckResult(boolean success) {
        showMessage2(getString(success ? R.string.hm : R.string.hl));

        if (success) {
            routePanel.setVisibility(View.GONE);
            orderPanel.setVisibility(View.GONE);
            mainPanel.setVisibility(View.VISIBLE);
            loadingPanel.setVisibility(View.GONE);
            if (pickupMarker != null) {
                pickupMarker.destroy();
            }
            finish();
        } else {
            showMessage2("取消订单失败，请重试。");
        }
    }

    @Override
    public void onReceipt(UberFare receipt) {
        pricePanel.setVisibility(View.VISIBLE);
        String fareAmount = receipt.getTotal();
        Logger.error("uber获取打车价格成功--" + fareAmount + "~之前用的价格为:" + receipt.getPreviousTotal());
        String price;
        if (fareAmount.contains("￥")) {
            price = fareAmount.replace("￥", "");
        } else {
            price = fareAmount;
        }
        if (fareAmount.contains("RMB")) {
            price = price.replace("RMB", "");
        }
        RideOrder order = new RideOrder();
        if (!"0.00".equals(price)) {
            order.setPrice(price);
            if (isOrderCurrent) {
                if (cancelReason == cancelledByRider) {
                    tripTitleText.setText(( DateUtils.currentDate() + "行程 (已被您取消)"));
                } else if (cancelReason == cancelledByDriver) {
                    tripTitleText.setText(( DateUtils.currentDate() + "行程 (已被司机取消)"));
                } else {
                    tripTitleText.setText(( DateUtils.currentDate() + "行程 (已完成)"));
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uber_msg_id", "");
            editor.putInt("uber_status", 0);
            editor.putString("uber_requestId", "");
            editor.apply();
            Map<String, String> logParams = new HashMap<String, String>();
            logParams.put("request_id", requestId);
            logParams.put("im_uid", imUid);
            logParams.put("price", price);
            UberLogManager
                    .getInstance()
                    .sendLog(UberLogManager
                            .withSignature(logParams))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new UpdateStatusHandler(this),
                            new ErrorHandler(this));
        } else {
            order.setPrice("0.00");
            if (cancelReason == cancelledByRider) {
                if (!TextUtils.isEmpty(tripPrefix)) {
                    tripTitleText.setText(( tripPrefix + "行程 (已被您取消)"));
                } else {
                    tripTitleText.setText(( DateUtils.currentDate() + "行程 (已被您取消)"));
                }
            } else if (cancelReason == cancelledByDriver) {
                if (!TextUtils.isEmpty(tripPrefix)) {
                    tripTitleText.setText(( tripPrefix + "行程 (已被司机取消)"));
                } else {
                    tripTitleText.setText(( DateUtils.currentDate() + "行程 (已被司机取消)"));
                }

            } else {
                tripTitleText.setText(R.string.in);
            }
        }
        order.setStatus(4);
        // Without a msgId the order is looked up under the persisted "uber_msg_id".
        if (!TextUtils.isEmpty(msgId)) {
            orderStore.updateReceipt(msgId, order);
        } else {
            String msgId = prefs.getString("uber_msg_id", "");
            orderStore.updateReceipt(msgId, order);
        }

        priceText.setText(price);
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
        pickupLabel.setText(pickupAddress);
        destinationLabel.setText(destinationName);
    }

    @Override
    public void onReceiptFailed() {
        pickupLabel.setText(pickupAddress);
        destinationLabel.setText(destinationName);
        tripTitleText.setText(R.string.in);
        if (runnable != null && handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public void onProducts(List<UberProductInfo> productsSource) {
        products = new ArrayList<UberProductInfo>();
        products = productsSource;
        List<String> list = new ArrayList<String>();
        if (products != null && products.size() > 0) {
            for (int i = products.size() - 1; i >= 0; i--) {
                String productNameStr = productsSource.get(i).getDisplayName();
                if (!TextUtils.isEmpty(productNameStr) && "Slog Driver".equals(productNameStr)) {
                    products.remove(i);
                }
            }
        }

        if (products != null && products.size() > 0) {
            productId = products.get(0).getProductId();
            for (int i = 0; i < products.size(); i++) {
                String productName = productsSource.get(i).getDisplayName();
                if (!TextUtils.isEmpty(productName)) {
                    list.add(productName);
                }
            }
        }
        if (!wheelView.hasItemsContent()) {
            wheelView.setItems(list);
        } else {
            runOnUiThread(() -> refreshWheelSelection());
        }
        wheelView.setOnWheelItemSelectedListener((wheel, position) -> saveProductType(list, position));
    }

    final void refreshWheelSelection() {
        wheelView.selectIndex(wheelView.getSelectedPosition());
    }

    /**
     * Ignores -1 and positions past the list. Otherwise it records the index, recomputes the
     * product and price text for the current destination, and saves the name as "uber_type", which
     * later picks the car icon.
     */
    private void saveProductType(List options, int initIndex) {
        String destination = destinationText.getText().toString().trim();
        SharedPreferences.Editor editor = prefs.edit();
        if (options.size() > initIndex && -1 != initIndex) {
            String option = (String) options.get(initIndex);
            selectedOptionIndex = initIndex;
            updateProductSelection(destination);
            editor.putString("uber_type", option);
            editor.apply();
        }
    }

    @Override
    public void onPickupTimes(List<UberFareEstimate> timeEstimates) {
        carTypes = new ArrayList<UberFareEstimate>();
        carTypes = timeEstimates;
        if (timeEstimates != null && timeEstimates.size() > 0) {
            carTypeIcon.setAlpha(255);
            typeButton.setClickable(true);
            updateProductSelection(destinationText.getText().toString().trim());
        } else {
            carTypeIcon.setAlpha(127);
            typeButton.setClickable(false);
        }
    }

    @Override
    public void onPriceEstimates(UberPriceList priceList) {
        List<UberPrice> rideFares = priceList.getPrices();
        fares = new ArrayList<UberPrice>();
        fares = rideFares;

        if (fares != null && fares.size() > 0) {
            for (int i = fares.size() - 1; i >= 0; i--) {
                UberPrice fare = rideFares.get(i);
                String rideName = fare.getDisplayName();
                if (!TextUtils.isEmpty(rideName) && "Slog Driver".equals(rideName)) {
                    fares.remove(fare);
                }
            }
        }

        if (fares != null && fares.size() > 0) {
            UberPrice rideFare = fares.get(0);
            estimatePrice = rideFare.getEstimate();
            distance = rideFare.getDistance();
            int lowPrice = rideFare.getLowEstimate();
            if (estimateTime > 0) {
                // estimateTime is treated as seconds. Under 60 it shows "1" minute; otherwise it
                // is divided by 60 with integer division, so 150 becomes "2分钟". Nothing is written
                // while estimateTime is 0: pickup times that come later write the text through
                // updateProductSelection.
                estimateText.setText((estimateTime < 60
                        ? "1"
                        : estimateTime / 60) + "分钟到达乘车地点 " + "约" + lowPrice + "元");
            }
        } else {
            estimateText.setText(getString(R.string.eh));
            fareArrow.setAlpha(127);
            etaPanel.setClickable(false);
        }
    }

    /**
     * Scans carTypes for productId; the last matching entry sets estimateTime. No match shows the
     * unavailable text, greys the arrow and disables the ETA panel, and estimateTime keeps its
     * earlier value. A match makes the panel visible and clickable.
     */
    private void updateProductAvailability() {
        driverAvailable = false;

        if (carTypes != null && carTypes.size() > 0) {
            for (int i = 0; i < carTypes.size(); i++) {
                UberFareEstimate timeEstimate = carTypes.get(i);
                if (!TextUtils.isEmpty(productId) && productId.equals(timeEstimate.getProductId())) {
                    driverAvailable = true;
                    estimateTime = timeEstimate.getEstimate();
                }
            }
        }
        if (!(driverAvailable)) {
            estimateText.setText(getString(R.string.eh));
            fareArrow.setAlpha(127);
            etaPanel.setClickable(false);
        } else {
            etaPanel.setVisibility(View.VISIBLE);
            fareArrow.setAlpha(255);
            etaPanel.setClickable(true);
        }
    }

    /**
     * productId comes from products at selectedOptionIndex before availability is checked. With a
     * driver available, a non-empty destination and fares present, the fare at the same index
     * fills estimatePrice, distance, the text and productCode. No products shows the unavailable
     * state.
     */
    private void updateProductSelection(String destination) {
        if (products != null && products.size() > 0) {
            productId = products.get(selectedOptionIndex).getProductId();
            updateProductAvailability();
            if (driverAvailable && !TextUtils.isEmpty(destination) && fares != null && fares.size() > 0) {
                if (!TextUtils.isEmpty(productId)) {
                    UberPrice fare = fares.get(selectedOptionIndex);
                    estimatePrice = fare.getEstimate();
                    distance = fare.getDistance();
                    int lowPrice = fares.get(selectedOptionIndex).getLowEstimate();
                    if (estimateTime > 0) {
                        estimateText.setText((estimateTime < 60
                                ? "1"
                                : estimateTime / 60) + "分钟到达乘车地点 " + "约" + lowPrice + "元");
                    }
                    productCode = fares.get(selectedOptionIndex).getProductId();
                } else {
                    estimateText.setText(getString(R.string.eh));
                    fareArrow.setAlpha(127);
                    etaPanel.setClickable(false);
                }
            }

        } else {
            estimateText.setText(getString(R.string.eh));
            fareArrow.setAlpha(127);
            etaPanel.setClickable(false);
        }
    }

    @Override
    public void onMapLoaded() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Traffic toggle: flips the map layer and the icon, and writes "true" or "false" into
            // trafficStateText.
            case R.id.ez:
                if (trafficEnabled) {
                    trafficStateText.setText("false");
                    trafficButton.setImageResource(R.drawable.e4);
                    map.setTrafficEnabled(false);
                    trafficEnabled = false;
                } else {
                    trafficStateText.setText("true");
                    trafficButton.setImageResource(R.drawable.e5);
                    map.setTrafficEnabled(true);
                    trafficEnabled = true;
                }
                break;

            // Recenter keeps the current zoom and does nothing until the locating marker has a
            // position.
            case R.id.f1:
                if (locatingMarker != null && locatingMarker.getPosition() != null) {
                    LatLng ln = locatingMarker.getPosition();
                    float zoom = map.getCameraPosition().zoom;
                    map.moveCamera(CameraUpdateFactory
                            .newLatLngZoom(ln, zoom));
                }
                break;

            case R.id.hr:
                webPanel.setVisibility(View.GONE);
                loadingPanel.setVisibility(View.GONE);
                break;

            case R.id.oz:
                finish();
                break;

            // Start trip shows the route panel and rewires its four option views on every tap.
            case R.id.p1:
                routePanel.setVisibility(View.VISIBLE);
                statusText.setText("行程已经开始");
                rideTypeOptionA.setOnClickListener(view -> callDriver(view));
                rideTypeOptionB.setOnClickListener(view -> showCarPanel(view));
                scheduleOptionPanel.setOnClickListener(view -> sendSms(view));
                callOptionPanel.setOnClickListener(view -> hideRoutePanel(view));
                break;

            // Call driver: a card ride dials the phone from the stored order, removing dashes
            // only. Other rides prefer the driver from the last status reply, then the saved
            // driverPhone, with "+86" and dashes removed, so "+86-12-34" becomes "1234".
            // ACTION_DIAL opens the dialer without placing the call.
            case R.id.pe: {
                if (!TextUtils.isEmpty(msgId)) {
                    if (orderStore.exists(msgId)) {
                        RideOrder rideOrder = orderStore.findByMid(msgId);
                        String driverPhone = rideOrder.getDriverPhone();
                        if (!TextUtils.isEmpty(driverPhone)) {
                            Intent localIntent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + driverPhone.replace("-", "")));
                            startActivity(localIntent);
                        }
                    } else {
                        showToast(R.string.as);
                    }
                } else {
                    if (driver != null) {
                        String phone = driver.getPhoneNumber();

                        if (!TextUtils.isEmpty(phone)) {
                            if (phone.contains("+86")) {
                                Intent localIntent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phone.replace("+86", "").replace("-", "")));
                                startActivity(localIntent);
                            } else {
                                Intent localIntent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + phone.replace("-", "")));
                                startActivity(localIntent);
                            }
                        } else {
                            showToast(R.string.as);
                        }
                    } else {
                        if (!TextUtils.isEmpty(driverPhone)) {
                            if (driverPhone.contains("+86")) {
                                Intent localIntent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + driverPhone.replace("+86", "").replace("-", "")));
                                startActivity(localIntent);
                            } else {
                                Intent localIntent = new Intent(Intent.ACTION_DIAL,
                                        Uri.parse("tel:" + driverPhone.replace("-", "")));
                                startActivity(localIntent);
                            }
                        } else {
                            showToast(R.string.as);
                        }

                    }
                }
            }
            break;

            // Back clears the persisted ride keys and finishes, so prefs no longer mark a ride as
            // matched for the next start.
            case R.id.ph: {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("uber_msg_id", "");
                editor.putInt("uber_status", 0);
                editor.putString("uber_requestId", "");
                editor.apply();
                finish();
            }
            break;

            // Cancel needs a requestId; before the request has returned one, only a wait message
            // shows.
            case R.id.pm:
                if (!TextUtils.isEmpty(requestId)) {
                    centerPinIcon.setVisibility(View.VISIBLE);
                    mainPanel.setVisibility(View.VISIBLE);
                    routeLoadingPanel.setVisibility(View.GONE);
                    waitingPanel.setVisibility(View.GONE);
                    loadingPanel.setVisibility(View.VISIBLE);
                    loadingText.setText(getString(R.string.hn));
                    rideClient.cancelRide(requestId);
                    if (pickupMarker != null) {
                        pickupMarker.destroy();
                    }
                } else {
                    showMessage2("正在请求，请稍等");
                }
                break;

            // Opens the search panel prefilled with pickup and destination, with the cursor at the
            // end; tapping the results panel closes it again.
            case R.id.pr:
                searchPanel.setVisibility(View.VISIBLE);
                searchHintText.setVisibility(View.GONE);
                pickupEditText.setText(pickupAddress);
                destinationEdit.setText(destinationName);
                if (!TextUtils.isEmpty(destinationName)) {
                    destinationEdit.setSelection(destinationName.length());
                }
                searchResultsPanel.setOnClickListener(view -> hideDestinationPanel(view));
                break;

            case R.id.ps:
                finish();
                break;

            // Route preview needs a destination text. It resets the wheel to index 0, adds a
            // pickup marker and swaps the main panel for the route loading panel. With a
            // destinationName it also adds the destination marker, requests pickup times and
            // prices, and fits the camera to both points. The camera uses bounds in a screenWidth
            // square with 200 px padding; the zoom ladder only sets the field.
            case R.id.pt: {
                String destination = destinationText.getText().toString().trim();
                if (TextUtils.isEmpty(destination)) {
                    showMessage2("请填写目的地");
                    break;
                }
                if (!TextUtils.isEmpty(destination)) {

                    runOnUiThread(() -> refreshWheelItems());
                    estimateText.setText(getString(R.string.ig));
                    centerPinIcon.setVisibility(View.GONE);
                    LatLng latlng = new LatLng(pickupLat, pickupLng);
                    pickupMarker = map.addMarker(new MarkerOptions()
                            .anchor(0.5f, 0.5f)
                            .position(latlng)
                            .draggable(false)
                            .period(50)
                            .icon(BitmapDescriptorFactory
                                            .fromResource(R.drawable.f9)
                            ));
                    mainPanel.setVisibility(View.GONE);
                    routeLoadingPanel.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(destinationName)) {
                        if (destMarker != null) {
                            destMarker.destroy();
                        }
                        LatLng latlng2 = new LatLng(destLat, destLng);

                        destMarker = map.addMarker(new MarkerOptions()
                                .anchor(0.5f, 0.5f)
                                .position(latlng2)
                                .draggable(false)
                                .period(50)
                                .icon(BitmapDescriptorFactory
                                                .fromResource(R.drawable.e1)
                                ));
                        // Both requests are asynchronous. Whichever answers last writes the time
                        // and price text.
                        rideClient.getPickupTimes(pickupLat, pickupLng);
                        rideClient.getPriceEstimates(pickupLat, pickupLng, destLat, destLng);

                        Float distance = AMapUtils.calculateLineDistance(myLatLng, latlng2);

                        if (distance >= 0 && distance <= 400) {
                            zoomLevel = 18;
                        } else if (distance > 400 && distance <= 2000) {
                            zoomLevel = 15;
                        } else if (distance > 2000 && distance <= 5000) {
                            zoomLevel = 14;
                        } else if (distance > 5000 && distance <= 15000) {
                            zoomLevel = 12;
                        } else if (distance > 15000 && distance <= 20000) {
                            zoomLevel = 11;
                        } else if (distance > 20000 && distance <= 50000) {
                            zoomLevel = 10;
                        } else {
                            zoomLevel = 9;
                        }
                        LatLngBounds bounds = new LatLngBounds.Builder().include(myLatLng).include(latlng2).build();

                        map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, screenWidth, screenWidth, 200));
                    }
                }
            }
            break;

            // Back to pin mode: removes the pickup marker and moves the camera to
            // centerLat/centerLng at zoom 16.
            case R.id.pz:
                centerPinIcon.setVisibility(View.VISIBLE);
                mainPanel.setVisibility(View.VISIBLE);
                searchPanel.setVisibility(View.GONE);
                routeLoadingPanel.setVisibility(View.GONE);
                if (pickupMarker != null) {
                    pickupMarker.destroy();
                }
                zoomLevel = 16;
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(centerLat, centerLng), zoomLevel));
                break;

            // Shows the confirm dialog and binds its confirm and dismiss buttons.
            case R.id.q0:
                dialogPanel.setVisibility(View.VISIBLE);
                confirmButton.setOnClickListener(view -> confirmDestination(view));
                dismissButton.setOnClickListener(view -> hideOverlay(view));
                break;
            default:
                break;
        }
    }

    /**
     * Same dialing rule as the non-card branch of the call button: the driver from the last status
     * reply first, then the saved driverPhone, with "+86" and dashes removed.
     */
    final void callDriver(View v) {
        if (driver != null) {
            String phone = driver.getPhoneNumber();
            if (!TextUtils.isEmpty(phone)) {
                if (phone.contains("+86")) {
                    Intent localIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + phone.replace("+86", "").replace("-", "")));
                    startActivity(localIntent);
                } else {
                    Intent localIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + phone.replace("-", "")));
                    startActivity(localIntent);
                }
            } else {
                showMessage2(getString(R.string.as));
            }
        } else {
            if (!TextUtils.isEmpty(driverPhone)) {
                if (driverPhone.contains("+86")) {
                    Intent localIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + driverPhone.replace("+86", "").replace("-", "")));
                    startActivity(localIntent);
                } else {
                    Intent localIntent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse("tel:"
                                    + driverPhone.replace("-", "")));
                    startActivity(localIntent);
                }
            } else {
                showMessage2(getString(R.string.as));
            }
        }
    }

    /**
     * Swaps the route panel for the car panel and binds one button to go back and the other to
     * cancel the ride.
     */
    final void showCarPanel(View v) {
        carPanel.setVisibility(View.VISIBLE);
        routePanel.setVisibility(View.GONE);
        carPanelOpenButton.setOnClickListener(view -> hideCarPanel(view));
        carPanelCloseButton.setOnClickListener(view -> onCancelClicked(view));
    }

    final void hideCarPanel(View v) {
        carPanel.setVisibility(View.GONE);
        routePanel.setVisibility(View.VISIBLE);
    }

    /**
     * The cancel loading text shows even without a requestId, but cancelRide is called only when
     * one exists.
     */
    final void onCancelClicked(View v) {
        loadingPanel.setVisibility(View.VISIBLE);
        loadingText.setText(getString(R.string.hn));
        carPanel.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(requestId)) {
            rideClient.cancelRide(requestId);
        }
    }

    /**
     * Opens an SMS draft with an empty body to the driver's number as given, "+86" included;
     * nothing happens without a number.
     */
    private void sendSms(View v) {
        String phone = driver != null ? driver.getPhoneNumber() : driverPhone;
        if (!TextUtils.isEmpty(phone)) {
            Uri smsToUri = Uri.parse("smsto:" + phone);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    smsToUri);
            intent.putExtra("sms_body", "");
            startActivity(intent);
        }
    }

    private void hideRoutePanel(View v) {
        routePanel.setVisibility(View.GONE);
    }

    /**
     * Closes the search and route loading panels and brings back the main panel.
     */
    private void hideDestinationPanel(View v) {
        searchPanel.setVisibility(View.GONE);
        routeLoadingPanel.setVisibility(View.GONE);
        mainPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Resets the wheel to its first entry before a new route preview.
     */
    final void refreshWheelItems() {
        wheelView.selectIndex(0);
    }

    /**
     * Confirms the ride only when the destination text matches the resolved destinationName and
     * rideClient and fares exist. It saves the route to the store for a card ride and to the prefs
     * keys that initRideState reads when restoring a matched ride without a stored order. It then
     * requests the fare estimate for the product at selectedOptionIndex, answered in
     * onFareEstimate.
     */
    private void confirmDestination(View v) {
        loadingPanel.setVisibility(View.VISIBLE);
        loadingText.setText(getString(2131231058));
        dialogPanel.setVisibility(View.GONE);
        String destination = destinationText.getText().toString().trim();

        if (!TextUtils.isEmpty(destination) && destination.equals(destinationName)
                && rideClient != null && fares != null && fares.size() > 0) {
            productCode = fares.get(selectedOptionIndex).getProductId();

            if (!TextUtils.isEmpty(msgId)) {
                RideOrder rideOrder = new RideOrder();
                rideOrder.setPickupText(pickupAddress);
                rideOrder.setDestText(destinationName);
                rideOrder.setStartLat(pickupLat);
                rideOrder.setStartLng(pickupLng);
                rideOrder.setCity(city);
                rideOrder.setDate(DateUtils.currentDate());
                rideOrder.setEndLat(destLat);
                rideOrder.setEndLng(destLng);
                orderStore.updateRoute(msgId, rideOrder);
            }
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("uber_lat_start", String.valueOf(pickupLat));
            editor.putString("uber_lng_start", String.valueOf(pickupLng));
            editor.putString("uber_lat_end", String.valueOf(destLat));
            editor.putString("uber_lng_end", String.valueOf(destLng));
            editor.putString("uber_derection_place", destinationName);
            editor.putString("uber_location_place", pickupAddress);
            editor.apply();
            rideClient.getFareEstimate(this, productCode, pickupLat, pickupLng, destLat, destLng);
        }

    }

    private void hideOverlay(View v) {
        dialogPanel.setVisibility(View.GONE);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // The reply to the destination lookup from the widget path leaves the pickup untouched.
        if (destinationRegeocoding) {
            destinationRegeocoding = false;
            return;
        }
        if (rCode == 0) {
            List<PoiItem> poItems = result.getRegeocodeAddress().getPois();

            if (poItems != null && poItems.size() > 0) {
                pickupAddress = poItems.get(0).getTitle();
                pickupTextView.setText(pickupAddress);
            }
        }
    }

    /**
     * Searches one POI (page 0, size 1) in the app's city code, or in the fixed code "010" when
     * that is empty; the reply goes to UberPoiSearchListener.
     */
    public void searchPoi(String key) {
        String city = app.getCityCode();
        if (!TextUtils.isEmpty(city)) {
            poiQuery = new PoiSearch.Query(key, "", city);
        } else {
            poiQuery = new PoiSearch.Query(key, "", "010");
        }
        poiQuery.setPageNum(0);
        poiQuery.setPageSize(1);
        PoiSearch poiSearch = new PoiSearch(this, poiQuery);
        poiSearch.setOnPoiSearchListener(new UberPoiSearchListener(this));
        poiSearch.searchPOIAsyn();
    }

    /**
     * Looks up addresses within 500 m of the point; before initRideState creates geocodeSearch the
     * query is silently skipped.
     */
    public void reverseGeocode(LatLonPoint latlng) {
        RegeocodeQuery query = new RegeocodeQuery(latlng, 500,
                GeocodeSearch.AMAP);// 第一个参数表示一个Latlng
        // 第二参数表示范围多少米
        // GeocodeSearch.AMAP表示是国测局坐标系还是GPS原生坐标系
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

}
