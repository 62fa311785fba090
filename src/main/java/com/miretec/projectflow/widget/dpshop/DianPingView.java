/*
 * Screen contract the presenter drives: show a page of shops, one shop, a realtime shop, an empty
 * state or end of paging, resend a request body, report connectivity.
 */
package com.miretec.projectflow.widget.dpshop;

import com.miretec.projectflow.base.ActivityView;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain.ShopRecordBeanList;

import java.util.List;

public interface DianPingView extends ActivityView{

    void requestShops(String strBody);

    void showShops(List<ShopRecordBeanList> list);

    void showShop(ShopRecordBeanList shopRecordBeanList);

    void showRealtimeShop(ShopRecordBeanList shopRecordBeanList);

    boolean isNetworkConnected();

    void showLoadComplete();

    void showEmptyState();
}
