/*
 * Wraps one URL in a Runnable that, when run, hands it to the activity's loadUrlSafe, so a load
 * can be posted to a queue; create is the only way to build one.
 */
package com.miretec.projectflow.widget.other;

final class FlowWebLoadRunnable implements Runnable {
	private FlowWebLoadRunnable(FlowWebActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	public static Runnable create(FlowWebActivity activity, String url) {
		return new FlowWebLoadRunnable(activity, url);
	}

	@Override
	public void run() {
		activity.loadUrlSafe(url);
	}

	private final FlowWebActivity activity;
	private final String url;
}
