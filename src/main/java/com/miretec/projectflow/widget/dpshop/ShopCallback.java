/*
 * Success action for DianPingWidget.fetchPage: it casts each emitted item to DPDomain and passes
 * it, with the ResultCallback captured at construction, to the widget's handleDomain.
 */
package com.miretec.projectflow.widget.dpshop;

import com.miretec.projectflow.widget.ResultCallback;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;

import rx.functions.Action1;

class ShopCallback implements Action1 {
    final DianPingWidget widget;
    final ResultCallback callback;

    ShopCallback(DianPingWidget widget, ResultCallback resultCallback) {
        this.widget = widget;
        this.callback = resultCallback;
    }

    @Override
    public void call(Object response) {
        onDomainLoaded((DPDomain) response);
    }

    public void onDomainLoaded(final DPDomain domain) {
        widget.handleDomain(domain, callback);
    }
}
