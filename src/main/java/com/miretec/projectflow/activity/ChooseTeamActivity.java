/*
 * Hosts a WebView that loads the page at AppConfig.voteUrl with JavaScript enabled. onCreate
 * inflates the layout, finds the WebView, and attaches a JavaScript interface and a WebView client
 * through WebViewUtil before it starts the load.
 */
package com.miretec.projectflow.activity;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.WebViewUtil;

public class ChooseTeamActivity extends Activity {
    private WebView webView;
    private WebViewUtil webViewUtil;

    @Override // android.app.Activity
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        if (Build.VERSION.SDK_INT >= 19) {
            // Remote debugging of web contents is turned on only when the app is flagged
            // debuggable. The call needs API level 19, so it is skipped on older platforms.
            WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        }
        this.webViewUtil = new WebViewUtil();
        this.webView = (WebView) findViewById(R.id.dm);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.getUserAgentString();
        // The interface and client are attached before loadUrl so that both are in place when the
        // first page begins loading.
        this.webViewUtil.registerJsInterface(this, this.webView);
        this.webViewUtil.bindWebViewClient(this, this.webView);
        this.webView.loadUrl(AppConfig.voteUrl);
    }
}
