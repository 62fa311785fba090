package com.miretec.projectflow.utils;

import android.app.Activity;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page client of a WebView set up by WebViewUtil: web links load in place, a
 * flow-action://chatWith?flowID=... link opens that chat ("g_" ids are groups), other schemes open
 * outside only when WebViewUtil allows them, and a failed load shows the asset's empty page.
 */
class FlowWebViewClient extends WebViewClient {
    final WebViewUtil owner;
    final Activity activity;
    final WebView webView;

    FlowWebViewClient(WebViewUtil owner, Activity activity, WebView webView) {
        this.owner = owner;
        this.activity = activity;
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith("flow-action://chatWith")) {
            String uid = Uri.parse(url).getQueryParameter("flowID");
            if (!TextUtils.isEmpty(uid)) {
                owner.openChat(uid, !uid.startsWith("g_"), activity);
            }
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            view.loadUrl(url);
        } else if (owner.isAllowedUrl(url)) {
            owner.openInBrowser(url, activity);
        }
        return true;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        owner.loadEmptyPage(activity, webView, false);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
        owner.loadEmptyPage(activity, webView, true);
    }
}
