/*
 * Handles the close button: it queues a javascript: URL on the WebView that calls the page's
 * webViewOnEvent('webViewClosed'), then finishes the activity. loadUrl is the hook the queued
 * WebViewUrlRunnable calls.
 */
package com.miretec.projectflow.widget.other;

import android.view.View;

/*package*/class  FlowWebCloseListener implements View.OnClickListener {

	final FlowWebActivity activity;

	FlowWebCloseListener(FlowWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.webView.post(WebViewUrlRunnable.create(this,"javascript:webViewOnEvent('webViewClosed')"));
		activity.finish();
	}

	final void loadUrl(String url) {
		activity.webView.loadUrl(url);
	}
}
