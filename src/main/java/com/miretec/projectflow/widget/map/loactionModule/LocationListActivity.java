/*
 * A search-first location screen. The keyboard opens on start, typing goes to
 * ListInputTextWatcher, and suggestions return to ListInputTipsListener. Forward and reverse
 * geocoding run asynchronously and report to ListGeocodeResultListener. A result from a started
 * activity is passed up to this screen's caller only when it carries result code 3.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.help.Inputtips;
import com.zalbenex.emoticon.chatview.CustomEditText;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.utils.UiUtils;

public class LocationListActivity extends BaseActivity {
    protected GeocodeSearch geocodeSearch;
    Inputtips inputTips;

    /**
     * 地图中心经纬度
     */
    LatLng centerLatLng;
    /**
     * Starts empty in onCreate, one per activity instance.
     */
    FlowLocation selectedLocation;

    @Bind(R.id.ew)
    CustomEditText etInput;
    @Bind(R.id.ex)
    TextView tvCancel;
    @Bind(android.R.id.content)
    View rootView;
    @Bind(R.id.ey)
    ListView lvPosition;
    @Bind(R.id.ev)
    RelativeLayout rlPosition;

    SimpleAdapter positionAdapter;
    /**
     * 启动模式，取自location_type，默认为false
     */
    boolean locationType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The location_type extra read next defaults to false here, the opposite of
        // LocationActivity; LocationJsBridge sets it true for page 2 and false for page 4.
        super.onCreate(savedInstanceState);
        /**判读启动模式*/
        locationType = getIntent().getBooleanExtra("location_type", false);

        setContentView(R.layout.a9);
        // Binding follows setContentView so all five ids are in the tree; the listeners below rely
        // on the bound views.
        ButterKnife.bind(this);
        ListClickListener listClickListener = new ListClickListener(this);
        selectedLocation = new FlowLocation();

        tvCancel.setOnClickListener(listClickListener);
        /** 辅助用户搜索输入的关键词*/
        inputTips = new Inputtips(LocationListActivity.this, new ListInputTipsListener(this));

        /** 顶部留出状态栏高度*/
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rlPosition.getLayoutParams();
        // The top margin equals the status bar height, so a 72-pixel status bar puts the search
        // row 72 pixels down. The cast requires a LinearLayout parent.
        layoutParams.setMargins(0, UiUtils.getStatusBarHeight(this), 0, 0);
        rlPosition.setLayoutParams(layoutParams);

        // Scrolling the list is reported to LocationListScrollHideListener.
        lvPosition.setOnScrollListener(new LocationListScrollHideListener(this));

        // ---------地理位置解析-----------//
        /**地址解析*/
        geocodeSearch = new GeocodeSearch(this);
        // Both searchAddressByLatLng and geocodeByName report to this listener.
        geocodeSearch.setOnGeocodeSearchListener(new ListGeocodeResultListener(this));

        /**输入文字变化*/
        etInput.addTextChangedListener(new ListInputTextWatcher(this));
        /** 显示输入法*/
        applyStatusBarStyle();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 3 is handled, and requestCode is ignored. The data is passed up as
        // result code 2 and this screen closes, so a caller that switches on the result code reads
        // it as 2.
        switch (resultCode) {
            case 3:
                setResult(2, data);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 显示输入法
     */
    public void applyStatusBarStyle() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard runnable runs after 300 ms, while focus is requested at once, so the edit
        // text already has focus when it runs.
        etInput.postDelayed(new ShowListKeyboardRunnable(this, imm), 300);
        etInput.requestFocus();
    }

    /**
     * 隐藏输入法
     */
    protected void showKeyboardOnRoot() {
        // Does nothing when rootView is null, as it is after unbind.
        if (rootView != null) {
            InputMethodManager inputMethodRoot = (InputMethodManager) getContext().getSystemService
                    (Context.INPUT_METHOD_SERVICE);
            // HideListKeyboardRunnable runs about 16 ms later on the UI thread.
            rootView.postDelayed(new HideListKeyboardRunnable(this, inputMethodRoot), 16);
        }
    }

    /**
     * 通过设置一个LatLonPoint对象，来设置查询条件，进行地址逆解析
     *
     * @param point 需要解析的地址点
     */
    public void searchAddressByLatLng(LatLonPoint point) {
        //设置查询解析范围200表示米（多少米范围内解析）
        RegeocodeQuery query = new RegeocodeQuery(point, 200, GeocodeSearch.AMAP);
        // Returns at once; the address arrives later at ListGeocodeResultListener.
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * 正向解析
     *
     * @param name 地区名称
     * @param city 城市
     */
    public void geocodeByName(String name, String city) {
        // Follows the same asynchronous path as the reverse lookup.
        GeocodeQuery query = new GeocodeQuery(name, city);
        geocodeSearch.getFromLocationNameAsyn(query);
    }
}
