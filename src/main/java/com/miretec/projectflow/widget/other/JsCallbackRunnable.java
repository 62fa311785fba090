/*
 * Answers the page's callback with a status for the activity's relationInfo: "1" when the group
 * exists or the message flag is set, "0" otherwise. The answer is delivered as a webViewCallback
 * call on the WebView.
 */
package com.miretec.projectflow.widget.other;

import android.text.TextUtils;

import org.json.JSONObject;

class JsCallbackRunnable implements Runnable {
    final FlowWebActivity$JavaScriptInterface jsInterface;
    final Object value;

    JsCallbackRunnable(FlowWebActivity$JavaScriptInterface jsInterface, Object value) {
        this.jsInterface = jsInterface;
        this.value = value;
    }

    @Override
    public void run() {
        String status = "0";
        // TextUtils.isEmpty also covers null, and an empty relationInfo sends no callback at all.
        if (!TextUtils.isEmpty(jsInterface.webActivity.relationInfo)) {
            boolean isOnline = false;
            // "g_" marks a group relation
            if (jsInterface.webActivity.relationInfo.startsWith("g_")) {
                isOnline = jsInterface.webActivity.sessionManager.isGroupExists(jsInterface.webActivity.relationInfo);
            } else {
                isOnline = jsInterface.webActivity.sessionStore.isMessageFlagSet(jsInterface.webActivity.relationInfo);
            }
            if (isOnline) {
                status = "1";
            } else {
                status = "0";
            }
            final String finalStatus = status;
            // Posting runs loadUrl on the WebView's own thread; the status is copied to a final
            // local so the lambda can use it.
            jsInterface.webActivity.webView.post(() -> callJs(finalStatus, value));
        }
    }

    final void callJs(String status, Object value) {
        // Only a page whose URL passes isTrustedPage gets the script. JSONObject.quote turns value
        // 5 into "5", giving webViewCallback(1 , "5").
        if (FlowWebActivity.isTrustedPage(jsInterface.webActivity.webView.getUrl()))
            jsInterface.webActivity.webView.loadUrl("javascript:webViewCallback(" + status + " , " + JSONObject.quote(String.valueOf(value)) + ")");

    }
}
