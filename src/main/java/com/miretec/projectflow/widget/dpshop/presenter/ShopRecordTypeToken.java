/*
 * Captures the generic type List<ShopRecordBean.ShopDealBeans> at runtime so Gson can decode the
 * deals string in DianPingPresenter.parseShopRecord.
 */
package com.miretec.projectflow.widget.dpshop.presenter;

import com.google.gson.reflect.TypeToken;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain.ShopRecordBeanList.ShopRecordBean;

import java.util.List;

class ShopRecordTypeToken extends TypeToken<List<ShopRecordBean.ShopDealBeans>> {
    final DianPingPresenter presenter;

    ShopRecordTypeToken(DianPingPresenter presenter) {
        this.presenter = presenter;
    }

}
