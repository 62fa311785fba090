/*
 * Drives the activity's web chrome. It mirrors page-load progress in the activity's progress bar
 * and enables the send-card button once a load reaches 100. It answers page requests for location
 * with a yes/no dialog. JavaScript alert, confirm and prompt, icons and titles keep the default
 * WebChromeClient handling. State is shared only through the activity fields it writes:
 * progrssBar, sendEnabled and iv_send_card.
 */
package com.miretec.projectflow.widget.other;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/*package*/ class  FlowWebChromeClient extends WebChromeClient {

	final FlowWebActivity activity;

	FlowWebChromeClient(FlowWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message,
			JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public boolean onJsConfirm(WebView view, String url, String message,
			JsResult result) {
		return super.onJsConfirm(view, url, message, result);
	}

	@Override
	public boolean onJsPrompt(WebView view, String url, String message,
			String defaultValue, JsPromptResult result) {
		return super.onJsPrompt(view, url, message, defaultValue, result);
	}

	@Override
	public void onReceivedIcon(WebView view, Bitmap icon) {
		super.onReceivedIcon(view, icon);
	}

	@Override
	public void onGeolocationPermissionsShowPrompt(final String origin,
			final android.webkit.GeolocationPermissions.Callback callback) {
		// A closing activity gets an immediate denial, so the page's request is still answered
		// without building a dialog on it.
		if (activity.isFinishing()) {
			callback.invoke(origin, false, false);
			return;
		}
		// Every way out of the dialog answers the callback once: OK grants, while Cancel or
		// dismissing the dialog denies. The third argument false means the choice is not
		// remembered for later requests from the same origin.
		new AlertDialog.Builder(activity)
				.setMessage(origin + " 请求获取您的位置信息")
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, true, false);
					}
				})
				.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						callback.invoke(origin, false, false);
					}
				})
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						callback.invoke(origin, false, false);
					}
				})
				.show();
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progrssBar.setVisibility(View.VISIBLE);
		activity.progrssBar.setProgress(newProgress);
		// Only a finished load turns the send button fully opaque (alpha 255) and clickable and
		// hides the bar. An earlier value, e.g. 40, just shows the bar at 40.
		if (newProgress == 100) {
			activity.sendEnabled = true;
			activity.iv_send_card.setAlpha(255);
			activity.iv_send_card.setClickable(true);
			activity.progrssBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
	}
}
