/*
 * Loads every link the page follows into the same WebView and returns true, so the URL is not
 * handed to another app.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps the deal page's links inside DianPingDealActivity's WebView.
 */
class DealWebViewClient extends WebViewClient {
    final DianPingDealActivity activity;

    DealWebViewClient(DianPingDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
