/*
 * Each time the WebView reports a page title, it is copied into the activity's titleView, so that
 * field must be set before the first page loads.
 */
package com.miretec.projectflow.widget.uber;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Shows the login page's title in WebViewActivity's title bar.
 */
class UberLoginWebChromeClient extends WebChromeClient {
    final WebViewActivity activity;

    UberLoginWebChromeClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        activity.titleView.setText(title);
    }
}
