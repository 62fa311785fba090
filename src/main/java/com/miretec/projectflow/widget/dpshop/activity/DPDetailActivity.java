/*
 * Shows one shop record passed in the launching Intent and turns taps on its parts into actions.
 * onCreate binds the views, reads the chat target, card origin and shop from the extras, then
 * fills the name, address, phone and deal list. The binder's listener classes route taps to
 * handlers that open the shop page, navigation, the dialer, a taxi route or a deal page, close the
 * screen, or send the shop as card JSON built once in showShop.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.CardMessageSender;
import com.miretec.projectflow.utils.IntentLauncher;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.projectflow.widget.dpshop.adapter.BusinessDealListAdapter;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

import java.util.List;

import org.json.JSONObject;

public class DPDetailActivity extends BaseWidgetFragmentActivity {
    @Bind(R.id.dn) View viewStatusBar;
    @Bind(R.id.dp) TextView tvShopName;
    @Bind(R.id.dr) TextView tvShopAddress;
    @Bind(R.id.dq) LinearLayout llLocation;
    @Bind(R.id.dt) TextView tvShopTelephone;
    @Bind(R.id.ds) LinearLayout llTelephone;
    @Bind(R.id.dv) TextView tvUberTaxi;
    @Bind(R.id.du) LinearLayout llTaxi;
    @Bind(R.id.dw) TextView tvShopGroupBuy;
    @Bind(R.id.dx) ListView lvGroupBuy;

    @Bind(R.id.flow_chat_toolbar) LinearLayout flowChatToolbar;

    @Bind(R.id.dz) ImageView ivDpDetailCardCancel;
    @Bind(R.id.dy) LinearLayout llDpDetailCardCancel;
    @Bind(R.id.e1) ImageView ivDpDetailSendCard;
    @Bind(R.id.e0) LinearLayout llDpDetailSendCard;

    @Bind(R.id.dm) RelativeLayout dpDetailLayout;

    /**
     * Set once from the "shop" extra; showShop and every handler dereference it without a null
     * check, so the extra must be present.
     */
    private DPDomain.ShopRecordBeanList shopRecord;
    private String chatTo2;
    private String cardOrigin2;
    private JSONObject cardJson;
    private BusinessDealListAdapter dealAdapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The full-screen flag is set before super.onCreate, so it is already in place while the
        // base class's onCreate runs.
        setFullScreen(false);
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout and throws if a required one is absent.
        ButterKnife.bind(this);
        // readIntentExtras must run before showShop, which reads the shopRecord it fills.
        readIntentExtras();
        showShop(shopRecord);
    }

    public int getLayoutId() {
        return R.layout.widget_dp_detail;
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        chatTo2 = intent.getStringExtra("chat_to");
        cardOrigin2 = intent.getStringExtra("cardOrigin");
        shopRecord = (DPDomain.ShopRecordBeanList) intent.getSerializableExtra("shop");
    }

    private void showShop(DPDomain.ShopRecordBeanList shopRecord) {
        dpDetailLayout.setVisibility(View.VISIBLE);
        cardJson = UiUtils.buildShopDetailJson(shopRecord);

        tvShopName.setText(shopRecord.getShopName());
        tvShopAddress.setText(shopRecord.getAddress());
        String telephoneNum = shopRecord.getPhoneNo();
        // A null or empty phone number shows the fallback string resource instead of blank text.
        if (!TextUtils.isEmpty(telephoneNum)) {
            tvShopTelephone.setText(telephoneNum);
        } else {
            tvShopTelephone.setText(R.string.et);
        }

        List<DPDomain.ShopRecordBeanList.ShopRecordBean.ShopDealBeans> dealList = shopRecord
                .getShopRecordBean().getShopDealBeans();
        // An empty deal list becomes null, so the adapter gets either a non-empty list or null,
        // and the group-buy label shows only when deals exist.
        if (dealList != null && dealList.size() > 0) {
            tvShopGroupBuy.setVisibility(View.VISIBLE);
        } else {
            tvShopGroupBuy.setVisibility(View.GONE);
            dealList = null;
        }

        dealAdapter = new BusinessDealListAdapter(this, dealList);
        lvGroupBuy.setAdapter(dealAdapter);
        UiUtils.adjustListViewHeight(lvGroupBuy);
        dealAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.dq)
    public void clickLocation() {
        IntentLauncher.navigateToShop(this, shopRecord);
    }

    @OnClick(R.id.dp)
    public void clickShopName() {
        StringBuilder url = new StringBuilder();
        // System.getProperty returns the given default when the property is unset; for example,
        // shop id 42 gives that default prefix followed by "42".
        url.append(System.getProperty("dianping.shop.url", "http://m.dianping.com/shop/"));
        // The shop id is appended to the mobile shop page prefix (the setting dianping.shop.url).
        url.append(shopRecord.getShopId());
        IntentLauncher.openDealPage(this, url.toString());
    }

    @OnClick(R.id.ds)
    public void clickPhone() {
        String phone = shopRecord.getPhoneNo();
        if (TextUtils.isEmpty(phone)) {
            return;
        }

        // A comma-separated value is offered as a choice of its numbers.
        if (phone.contains(",")) {
            // Example: "010-1234,010-5678" splits into two rows; the same array goes to
            // PhoneNumberDialogListener, so the tapped row's index picks the matching entry.
            final String[] phoneArray = phone.split(",");

            new AlertDialog.Builder(this)
                    .setItems(phoneArray, new PhoneNumberDialogListener(this, phoneArray))
                    .show();
        } else {
            // Dashes are removed first, so "010-1234" becomes "tel:0101234"; ACTION_DIAL opens the
            // dialer with the number rather than placing the call.
            Uri telephoneUri = Uri.parse("tel:" + phone.replace("-", ""));
            IntentLauncher.startUriIntent(this, Intent.ACTION_DIAL, telephoneUri);
        }
    }

    @OnClick(R.id.du)
    public void clickTaxi() {
        String des = shopRecord.getAddress();
        if (!TextUtils.isEmpty(des)) {
            IntentLauncher.reportTaxiRoute(des, shopRecord);
        } else {
            // With no address, the route goes out with an empty destination and no shop record.
            IntentLauncher.reportTaxiRoute("", null);
        }
    }

    @OnItemClick(R.id.dx)
    public void onItemclick(AdapterView<?> parent, View view, int pos, long id) {
        // pos indexes the shop's deal list directly; rows match because showShop gave that same
        // list to the adapter.
        IntentLauncher.openDealPage(this,
                shopRecord.getShopRecordBean().getShopDealBeans().get(pos).getDealUrl());
    }


    @OnClick(R.id.dz)
    public void clickCardCancel() {
        finish();
    }

    @OnClick(R.id.e1)
    public void clickSendCard() {
        // The card carries the JSON from showShop, the shop's name and address, the fixed string
        // "food" and a DPDetailCallback bound to this activity.
        CardMessageSender.sendCard(DPDetailActivity.this, chatTo2, cardOrigin2, cardJson, shopRecord.getShopName(),
                shopRecord.getAddress(), "food", new DPDetailCallback(this));
        // RESULT_OK is recorded for every chat target except "Eva_AI"; setResult does not close
        // the screen, so a caller sees it only once this activity finishes.
        if (!"Eva_AI".equals(chatTo2)) {
            setResult(RESULT_OK);
        }
    }
}
