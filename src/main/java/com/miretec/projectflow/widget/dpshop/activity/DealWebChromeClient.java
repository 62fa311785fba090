/*
 * Drives the deal activity's progress bar from the web page's load progress.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class DealWebChromeClient extends WebChromeClient {

    final DianPingDealActivity activity;

    DealWebChromeClient(DianPingDealActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Showing the bar on every update, before the check, means a new load after a finished one
        // makes the bar visible again. At 100 the bar is hidden.
        activity.progressBar.setVisibility(View.VISIBLE);
        activity.progressBar.setProgress(newProgress);
        if (newProgress == 100) {
            activity.progressBar.setVisibility(View.GONE);
        }

    }
}
