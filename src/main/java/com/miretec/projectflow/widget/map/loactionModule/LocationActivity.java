/*
 * A location picker screen with a map, a single high-accuracy location fix, a search box with
 * input tips and a result list, and a bottom sheet. onCreate binds views, starts the MapView and
 * reads the launch extras. initViews then wires the location client, the geocoder and many small
 * listener classes that receive this activity and act on its package-visible fields. Geocoding in
 * both directions is asynchronous, with results arriving at GeocodeResultListener. Lifecycle calls
 * are forwarded to the MapView, and the location client is destroyed with the activity.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;

public class LocationActivity extends BaseActivity {

    /**
     * Created in initViews with InputTipsResultListener as its callback.
     */
    Inputtips inputTips;
    SimpleAdapter positionAdapter;

    /**
     * Found by id in initViews and used as a click target for the shared LocationClickListener.
     */
    View mapPanel;
    View bottomSheet;
    /** 逆地理编码，可以使得经纬度名称化，即名称地址化 */
    protected GeocodeSearch geocodeSearch;
    /** 地图中心经纬度 */
    LatLng centerLatLng;
    /**当前用户正在选择的位置*/
    FlowLocation selectedLocation;
    /**
     * Raw display height in pixels, read in initViews to size the bottom sheet.
     */
    int displayHeight;

    // 显示详细地址
    @Bind(R.id.rt) TextView tvLocation;
    // 显示具体街道地址
    @Bind(R.id.ru) TextView tvSpecificLocation;
    // 取消操作
    @Bind(R.id.rp) ImageView ivCancel;
    // 确定操作，回传数据
    @Bind(R.id.pu) ImageView ivOk;
    // 定位
    @Bind(R.id.eq) ImageView ivReLocation;
    // 根视图
    @Bind(android.R.id.content) FrameLayout rootView;
    // 地址搜索
    @Bind(R.id.ew) CustomEditText etInput;
    // 搜索下拉列表删除按钮
    @Bind(R.id.rr) ImageView ivDelete;
    // 搜索下拉列表
    @Bind(R.id.on) ListView lvPosition;
    /**
     * Overlay image whose touches go to MapTouchHideListener; initViews lowers its background
     * alpha.
     */
    @Bind(R.id.et)
    ImageView ivHide;
    // 地址搜索框
    @Bind(R.id.rs) LinearLayout llPosition;

    // 启动模式，取自location_type，默认为true
    boolean locationType;
    /** -----------地图相关---------**/
    private MapView mapView;
    /**
     * Assigned from mapView in onCreate before initViews, which uses it without a null check.
     */
    AMap aMap;
    //声明定位回调监听器
    private AMapLocationListener locationListener;
    // 声明AMapLocationClient类对象
    AMapLocationClient locationClient = null;
    // 声明AMapLocationClientOption对象 初始化定位参数
    private AMapLocationClientOption locationOption = null;
    /**
     * 定位结果
     */
    AMapLocation lastLocation;
    /**
     * 是否自动定位
     */
    boolean autoLocateEnabled = true;
    /**
     * 传入的位置名称
     */
    String locationName;
    /**
     * 传入的位置所在城市
     */
    String locationCity;
    /**
     * Set true in readIntentExtras only when both location_name and location_city are non-empty;
     * nothing here sets it back to false.
     */
    boolean hasNameAndCity;         //名字和城市都不为空

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.a8);
        // Must follow setContentView because every @Bind id has to be in the view tree already; a
        // missing one throws.
        ButterKnife.bind(this);

        mapView = (MapView) findViewById(R.id.ep);
        if (mapView == null) {
            mapView = (MapView) findViewById(R.id.ep);
        }
        /**
         * 设置必须要有一个Bundle型的参数，来保存地图当前的状态
         * 在activity执行onCreate时执行MapView.onCreate(bundle)
         */
        mapView.onCreate(bundle);

        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // The extras are read before initViews, so locationType, locationName, locationCity and
        // hasNameAndCity are set before any listener is attached.
        readIntentExtras();
        initViews();
    }

    //  读取启动参数：启动模式、位置名称和城市
    private void readIntentExtras() {
        // Defaults to true when the extra is missing; LocationJsBridge passes false for page 1 and
        // true for page 3.
        locationType = getIntent().getBooleanExtra("location_type", true);
        locationName = getIntent().getStringExtra("location_name");
        locationCity = getIntent().getStringExtra("location_city");
        if (!TextUtils.isEmpty(locationName) && !TextUtils.isEmpty(locationCity)) {
            hasNameAndCity = true;
        }
    }

    private void initViews() {
        // Starts empty each time the activity is created.
        selectedLocation = new FlowLocation();

        mapPanel = findViewById(R.id.es);
        bottomSheet = findViewById(R.id.eu);
        ButterKnife.bind(mapPanel);
        ButterKnife.bind(bottomSheet);

        // Map camera movements are reported to CameraChangeListener, which holds this activity.
        aMap.setOnCameraChangeListener(new CameraChangeListener(this));

        /**地址解析*/
        geocodeSearch = new GeocodeSearch(this);
        // searchAddressByLatLng and geocodeByName both report to this one listener, so it must be
        // set before either is called.
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeResultListener(this));
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 初始化定位参数
        locationOption = new AMapLocationClientOption();
        // 初始化定位监听函数
        locationListener = new LocationUpdateListener(this);
        // 设置定位模式为高精度
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位监听
        locationClient.setLocationListener(locationListener);
        // 设置是否只定位一次,默认为false
        locationOption.setOnceLocation(true);
        // 设置定位参数
        locationClient.setLocationOption(locationOption);
        // 启动定位
        locationClient.startLocation();

        // One LocationClickListener serves the cancel, confirm, relocate, map panel, delete and
        // search box views. Any per-view behavior therefore depends on which view it is passed.
        LocationClickListener locationClickListener = new LocationClickListener(this);
        ivCancel.setOnClickListener(locationClickListener);
        ivOk.setOnClickListener(locationClickListener);
        ivReLocation.setOnClickListener(locationClickListener);

        mapPanel.setOnClickListener(locationClickListener);
        ivDelete.setOnClickListener(locationClickListener);
        llPosition.setOnClickListener(locationClickListener);
        /**铺助用户搜索输入的关键词*/
        inputTips = new Inputtips(this, new InputTipsResultListener(this));
        // inputTips is assigned on the line before, so it exists by the first text change.
        etInput.addTextChangedListener(new InputTextWatcher(this));
        /** 当点击搜索列表之外的地方, 隐藏搜索列表*/
        ivHide.setOnTouchListener(new MapTouchHideListener(this));
        // An alpha of 175 out of 255 leaves the overlay about 69% opaque.
        ivHide.getBackground().setAlpha(175);

        bottomSheet.setOnTouchListener(new NoOpTouchListener(this));
        /** 底部面板高度设为屏幕高度的76%*/
        displayHeight = getWindowManager().getDefaultDisplay().getHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomSheet.getLayoutParams();
        // For example, a 1920-pixel display gives 1920 × 0.76 = 1459.2, truncated to 1459. The
        // cast above requires the sheet's parent to be a RelativeLayout.
        layoutParams.height = (int) (displayHeight * 0.76);
        bottomSheet.setLayoutParams(layoutParams);

        // Scrolling the suggestion list is reported to ListScrollHideListener.
        lvPosition.setOnScrollListener(new ListScrollHideListener(this));
    }


    /**
     * 显示输入法并提示更多的搜索信息
     * */
    public void applyStatusBarStyle() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both runnables run later on the UI thread: ShowKeyboardRunnable after 300 ms with this
        // input method manager, and ShowTipsRunnable after 500 ms. Focus is requested at once,
        // before either of them runs.
        etInput.postDelayed(new ShowKeyboardRunnable(this, imm), 300);
        etInput.postDelayed(new ShowTipsRunnable(this),500);
        etInput.requestFocus();
    }

    /**
     * 隐藏输入法
     * */
    protected void showKeyboardOnRoot() {
        // rootView is null before binding or after unbind, and then nothing is posted.
        if (rootView != null) {
            InputMethodManager inputMethodRoot = (InputMethodManager) getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            // HideKeyboardRunnable runs about 16 ms later on the UI thread, using the input method
            // manager taken here.
            rootView.postDelayed(new HideKeyboardRunnable(this, inputMethodRoot), 16);
        }
    }
/*-----------------------------------地图配置信息-------------------------------------*/
    @Override
    protected void onResume() {
        super.onResume();
        // The MapView has its resume, pause and destroy forwarded from the activity, each after
        // the matching super call.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Releases the one-shot location client that initViews created and started during
        // onCreate.
        locationClient.onDestroy();
    }

    /**---------------根据可以名称和对应经纬度进行地址解析----------------**/
    /**
     * 通过设置一个LatLonPoint对象，来设置查询条件，进行地址逆解析
     *
     * @param point 需要解析的地址点
     */
    public void searchAddressByLatLng(LatLonPoint point) {
        //设置查询解析范围200表示米（多少米范围内解析）
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        // Returns at once; the address arrives later at GeocodeResultListener. GeocodeSearch.AMAP
        // marks point as AMap coordinates.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 正向解析
     *
     * @param name 地区名称
     * @param city 城市
     */
    public void geocodeByName(String name, String city) {
        // city limits where name is looked up; the asynchronous result goes to the same
        // GeocodeResultListener as reverse lookups.
        GeocodeQuery query = new GeocodeQuery(name, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }
}
