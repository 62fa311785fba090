/*
 * Runnable that, when run, passes its URL to FlowWebCloseListener.loadUrl, which loads it into the
 * activity's WebView; the close listener posts one carrying a javascript: call.
 */
package com.miretec.projectflow.widget.other;

final class WebViewUrlRunnable implements Runnable {
	private WebViewUrlRunnable(FlowWebCloseListener listener, String url) {
		this.listener = listener;
		this.url = url;
	}

	public static Runnable create(FlowWebCloseListener listener, String url) {
		return new WebViewUrlRunnable(listener, url);
	}

	@Override
	public void run() {
		listener.loadUrl(url);
	}

	private final FlowWebCloseListener listener;
	private final String url;
}
