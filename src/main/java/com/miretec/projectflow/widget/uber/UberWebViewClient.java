/*
 * Watches the ride confirmation web page. When a loaded URL contains "#", it hides the web panel,
 * shows the loading panel and starts the ride with the start and end URLs and the stored
 * coordinates. A load error reports a failed check to the activity.
 */
package com.miretec.projectflow.widget.uber;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;

class UberWebViewClient extends WebViewClient {
    final UberActivity activity;
    final String endUrl;
    final String startUrl;
    private boolean rideStarted;

    UberWebViewClient(UberActivity activity, String startUrl, String endUrl) {
        this.activity = activity;
        this.startUrl = startUrl;
        this.endUrl = endUrl;
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
        // The first finished URL containing "#" ends the web flow; later pages of the same
        // confirmation start no second ride.
        if (url.contains("#") && !rideStarted) {
            rideStarted = true;
            this.activity.webPanel.setVisibility(View.GONE);
            this.activity.centerPinIcon.setVisibility(View.GONE);
            this.activity.mainPanel.setVisibility(View.INVISIBLE);
            this.activity.routeLoadingPanel.setVisibility(View.GONE);
            this.activity.loadingPanel.setVisibility(View.VISIBLE);
            this.activity.loadingText.setText(this.activity.getString(2131231058));
            this.activity.showMessage2(this.activity.getString(R.string.i7));
            // startRide gets the start and end URLs given to the constructor, along with the
            // pickup coordinates and the destination coordinates that UberPoiSearchListener
            // stored.
            this.activity.rideClient.startRide(this.activity, this.startUrl, this.activity.pickupLat, this.activity.pickupLng, this.activity.destLat, this.activity.destLng, this.endUrl);
            UiUtils.hideKeyboard(this.activity);
        }
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        // Any error passed to this callback reports false through onCheckResult, and nothing here
        // retries the load.
        this.activity.onCheckResult(false);
    }
}
