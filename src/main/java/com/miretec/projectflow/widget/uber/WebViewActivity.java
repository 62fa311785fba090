/*
 * Opens the backend login page in a WebView only after wiping what the WebView kept from earlier
 * visits: history, form data, cache, saved credentials, SSL choices and cookies. Navigation and
 * chrome events go to the Uber login client classes, and the back icon and the bottom bar both
 * close the screen.
 */
package com.miretec.projectflow.widget.uber;

import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;

public class WebViewActivity extends BaseWidgetFragmentActivity {

    SharedPreferences prefs;
    TextView titleView;
    RelativeLayout titleBar;
    ImageView backIcon;
    LinearLayout bottomBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.ec);

        prefs = getSharedPreferences("prefsUber", 0);

        WebView uberWebView = (WebView) this.findViewById(R.id.um);
        titleView = (TextView) this.findViewById(R.id.en);
        titleBar = (RelativeLayout) this.findViewById(R.id.un);
        backIcon = (ImageView) this.findViewById(R.id.uq);
        bottomBar = (LinearLayout) this.findViewById(R.id.ef);

        WebSettings settings = uberWebView.getSettings();
        // JavaScript stays on while DOM storage, the database and the cache are off, so pages
        // cannot use local storage or cached copies.
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setDomStorageEnabled(false);
        settings.setDatabaseEnabled(false);

        uberWebView.clearHistory();
        uberWebView.clearFormData();
        uberWebView.clearCache(true);
        uberWebView.clearMatches();
        uberWebView.freeMemory();

        // WebViewDatabase is shared by the whole app, so these saved logins are cleared for every
        // WebView, not only this one.
        WebViewDatabase.getInstance(this).clearUsernamePassword();
        WebViewDatabase.getInstance(this).clearHttpAuthUsernamePassword();

        uberWebView.clearSslPreferences();
        uberWebView.clearView();

        // Older platform versions need the CookieSyncManager instance to exist before
        // CookieManager is used.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeExpiredCookie();
        // On API 21 and up, the page loads from the removal callback, after the asynchronous
        // removal finishes. Older versions remove cookies with the deprecated call and load
        // straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Load the backend page once the session cookies are gone
            cookieManager.removeSessionCookies(removed -> uberWebView.loadUrl(UberConfig.backendUrl));
        } else {
            cookieManager.removeSessionCookie();
            uberWebView.loadUrl(UberConfig.backendUrl);
        }
        // The clients are attached after the load call; on API 21 and up, the load itself is
        // deferred to the cookie callback.
        uberWebView.setWebViewClient(new UberLoginWebViewClient(this));
        uberWebView.setWebChromeClient(new UberLoginWebChromeClient(this));

        backIcon.setOnClickListener(v -> onCloseClick(v));
        UiUtils.bindViewClick(this, this.findViewById(R.id.ul));

        bottomBar.setOnClickListener(v -> onBackClick(v));
    }

    private void onCloseClick(View v) {
        this.finish();
    }

    private void onBackClick(View v) {
        this.finish();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Immersive mode is reapplied on every resume, not only at creation.
        UiUtils.setImmersiveMode(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
