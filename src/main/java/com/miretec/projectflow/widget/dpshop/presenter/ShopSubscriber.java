/*
 * Receives pages for DianPingPresenter.fetchShops: each DPDomain is turned back into a JSON string
 * and passed to handleResponse with the presenter's current sourceUrl, and any error shows the
 * view's empty state.
 */
package com.miretec.projectflow.widget.dpshop.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

import rx.Subscriber;

class ShopSubscriber extends Subscriber<DPDomain> {
    final DianPingPresenter presenter;

    ShopSubscriber(DianPingPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        presenter.view.showEmptyState();
    }

    @Override
    public void onNext(DPDomain dpDomain) {
        String dataStr = new Gson().toJson(dpDomain);
        if (!TextUtils.isEmpty(dataStr)) {
            presenter.handleResponse(dataStr, presenter.sourceUrl);
        }
    }
}
