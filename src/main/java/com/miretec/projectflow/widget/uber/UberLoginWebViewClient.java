package com.miretec.projectflow.widget.uber;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Follows the login pages inside WebViewActivity and, at the OAuth redirect that carries
 * "code", hands the code back to UberActivity as the result.
 */
class UberLoginWebViewClient extends WebViewClient {
    final WebViewActivity activity;

    UberLoginWebViewClient(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        String code = Uri.parse(url).getQueryParameter("code");
        if (!TextUtils.isEmpty(code)) {
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("code", code));
            activity.finish();
            return true;
        }
        view.loadUrl(url);
        return true;
    }
}
