/*
 * Lists shops for a query in a load-more list and turns list and button taps into presenter calls
 * or screen changes. onCreate binds the views, creates the presenter with this activity as its
 * DianPingView, installs an empty adapter, then starts the first load using inherited request
 * data. The DianPingView overrides are the callbacks: showShops appends a page, showLoadComplete
 * and showEmptyState end the loading footer, and showShop opens the detail screen.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.CardMessageSender;
import com.miretec.projectflow.utils.IntentLauncher;
import com.miretec.projectflow.utils.AnalyticsUtil;
import com.miretec.projectflow.view.CustomListView;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.projectflow.widget.dpshop.DianPingView;
import com.miretec.projectflow.widget.dpshop.adapter.ShopListAdapter;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;
import com.miretec.projectflow.widget.dpshop.presenter.DianPingPresenter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DianPingListNewActivity extends BaseWidgetFragmentActivity
        implements DianPingView {
    @Bind(R.id.la) protected CustomListView lv_dp_shop;
    @Bind(R.id.lb) protected View top_cover;
    @Bind(R.id.lh) protected View dp_indicator;
    @Bind(R.id.le) protected ImageView iv_card_cancel;
    @Bind(R.id.lg) protected ImageView iv_send_card;

    @Bind(R.id.l9) protected TextView tv_dp_semantics_word;

    private DianPingPresenter presenter2;
    private ShopListAdapter shopAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen(false);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        // The presenter and the adapter must exist before loadShops, the last step of onCreate, so
        // that the first results have somewhere to go.
        presenter2 = new DianPingPresenter(this);

        shopAdapter = new ShopListAdapter(this, new ArrayList<>());
        lv_dp_shop.setAdapter(shopAdapter);
        setSemanticsWord(cardTitle);
        initListView();
        loadShops();
    }

    public int getLayoutId() {
        return R.layout.bs;
    }

    @Override
    public boolean isNetworkConnected() {
        // Answers with the inherited sharable flag as the connection state.
        return sharable;
    }

    private void initListView() {
        lv_dp_shop.setCanLoadMore(true, this);
        lv_dp_shop.setOnLoadListener(ListRefreshListener.create(this), this);
        lv_dp_shop.setScrollListener(new DianPingScrollListener(this));
    }

    final void reloadShops() {
        presenter2.loadNextPage();
    }

    @OnItemClick(R.id.la)
    public void dpShopItemClick(AdapterView<?> parent, View view, int pos, long id) {
        presenter2.selectShop(pos);
    }

    @OnClick(R.id.lg)
    public void sendCard() {
        // The send button does not send a card itself; it calls the presenter's reloadShops.
        presenter2.reloadShops();
    }

    @OnClick(R.id.le)
    public void cancel() {
        finish();
    }

    @Override
    public void showLoadComplete() {
        lv_dp_shop.hideFooterView();
        lv_dp_shop.onLoadMoreComplete();
    }

    public void loadShops() {
        // INVISIBLE hides the indicator but keeps its layout space; the load uses the inherited
        // infoObj, extraData and msgId.
        dp_indicator.setVisibility(View.INVISIBLE);
        presenter2.startLoad(infoObj, extraData, msgId);
    }

    public void setSemanticsWord(String word) {
        tv_dp_semantics_word.setText(word);
    }

    @Override
    public void showShops(List<DPDomain.ShopRecordBeanList> shopList) {
        // Pages accumulate, since each call appends to the adapter instead of replacing its rows.
        shopAdapter.addList(shopList);
        lv_dp_shop.onLoadMoreComplete();
    }

    @Override
    public void showEmptyState() {
        lv_dp_shop.onLoadMoreComplete();
        lv_dp_shop.hideFooterView();
        // The null check covers a call made before onCreate creates the adapter.
        if (shopAdapter != null) {
            shopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void requestShops(String searchKey) {
        // searchKey must be JSON text: "{}" sends a card, while malformed text throws inside the
        // try, is printed, and no card is sent.
        try {
            CardMessageSender.sendCard(DianPingListNewActivity.this, chatTo, cardOrigin, new JSONObject(searchKey),
                    cardTitle, getString(R.string.go), "food", new DianPingListCallback(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showShop(final DPDomain.ShopRecordBeanList shopRecordBean) {
        IntentLauncher.openShopDetail(this, shopRecordBean, chatTo, cardOrigin);
    }

    @Override
    public void showRealtimeShop(DPDomain.ShopRecordBeanList shopRecordBean) {
        // The detail screen opens first, then this list closes, so backing out of the detail
        // screen does not return here.
        showShop(shopRecordBean);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without fine-location permission the screen closes on resume; finish does not return
        // early, so the analytics call below still runs.
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            finish();
        }
        AnalyticsUtil.onResume(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from a screen started for a result closes this list too; other result codes
        // are ignored.
        if (resultCode == RESULT_OK) {
            finish();
        }
    }
}
