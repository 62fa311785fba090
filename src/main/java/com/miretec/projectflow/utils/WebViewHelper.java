package com.miretec.projectflow.utils;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Web page helpers of the in-app browser (FlowWebActivity) that WebViewUtil does not hold.
 */
public class WebViewHelper {

    /**
     * Resumes a page that failed to load while the screen was away; with refresh it is loaded
     * again.
     */
    public static void resumeWebView(Activity activity, WebView webView, boolean refresh) {
        if (activity.isFinishing() || webView == null) {
            return;
        }
        webView.onResume();
        if (refresh) {
            webView.reload();
        }
    }
}
