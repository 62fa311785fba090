/*
 * Shows a web page whose address arrives in the "shopUrl" extra. onCreate finds the WebView, the
 * back bar and the progress bar, then applyStatusBarStyle configures the WebView, starts the load,
 * installs page and chrome clients built with this activity, and wires the back bar.
 */
package com.miretec.projectflow.widget.dpshop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.utils.AnalyticsUtil;

public class DianPingDealActivity extends BaseActivity {
    private WebView webView;
    private LinearLayout backLayout;
    ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bo);
        webView = (WebView)findViewById(R.id.kp);
        backLayout = (LinearLayout) findViewById(R.id.ef);
        progressBar = (ProgressBar) findViewById(R.id.kq);
        applyStatusBarStyle();
    }

    private void applyStatusBarStyle() {

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(false);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        // LOAD_NO_CACHE sends every load to the network instead of the WebView cache; with
        // JavaScript off, page scripts do not run.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        Intent intent = getIntent();
        webView.loadUrl(intent.getStringExtra("shopUrl"));
        webView.requestFocusFromTouch();

        WebViewClient viewClient = new DealWebViewClient(this);
        webView.setWebViewClient(viewClient);

        WebChromeClient chromeClient = new DealWebChromeClient(this);
        webView.setWebChromeClient(chromeClient);

        backLayout.setOnClickListener(this::onBackClicked);
    }

    void onBackClicked(View view) {
        finish();
        // The exit animation takes effect only when set right after finish; 0 means no enter
        // animation for the screen beneath.
        overridePendingTransition(0, R.anim.k);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean isHome = false;
        // The toolbar home item finishes the screen and consumes the event; any other item goes to
        // the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
            isHome = true;
        }
        return isHome? true : super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtil.onResume(this);
    }
}
