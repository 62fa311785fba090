package com.miretec.projectflow.widget.other;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miretec.projectflow.utils.WebViewUtil;
import com.miretec.support.log.Logger;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.json.JSONException;
import org.json.JSONObject;

/*package*/ class FlowWebViewClient extends WebViewClient {
	final FlowWebActivity activity;

	FlowWebViewClient(FlowWebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		super.onReceivedSslError(view, handler, error);
		activity.hasPendingResume = true;
		// The default handler runs first. SSL failures then ask for a refresh on resume, unlike
		// general load errors, and the empty page replaces the content.
		activity.refreshOnResume = true;
		new WebViewUtil().loadEmptyPage(activity, activity.webView, activity.refreshOnResume);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description,
			String failingUrl) {
		super.onReceivedError(view, errorCode, description, failingUrl);
		activity.hasPendingResume = true;
		// A general load error hands loadEmptyPage false; only the SSL path passes true.
		activity.refreshOnResume = false;
		new WebViewUtil().loadEmptyPage(activity, activity.webView, activity.refreshOnResume);
	}

	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.webView.canGoBack()) {
			activity.iv_web_back.setVisibility(View.VISIBLE);
		} else {
			activity.iv_web_back.setVisibility(View.GONE);
		}
		
		// The script is injected only when isTrustedPage accepts the finished URL, so other sites
		// never receive webViewAPI.js.
		if(FlowWebActivity.isTrustedPage(url)){
			new WebViewUtil().injectScript(activity, view, "webViewAPI.js");
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.indexOf("http") == 0 || url.indexOf("https") == 0
				|| url.indexOf("www") == 0) {
			view.loadUrl(url);
		} else if (url.contains(".apk")) {
			activity.openExternal(url);
		} else if (url.startsWith("tel:")) {
			if (activity.allowedSchemes != null
					&& activity.isAllowedScheme("tel")) {
				// 这里操作允许启动打电话
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse(url));
				activity.startActivity(intent);
			}
		} else if (url.startsWith("weixin:")) {
			activity.openExternal(url);
		} else if (url.startsWith("alipay:")) {
			if (activity.allowedSchemes != null
					&& activity.isAllowedScheme("alipay")) {
				activity.openExternal(url);
			} else {
				activity.openExternal(url);
			}
		} else if (url.startsWith("ibooks:")) {
			if (activity.allowedSchemes != null
					&& activity.isAllowedScheme("ibooks")) {
				activity.openExternal(url);
			} else {
				activity.openExternal(url);
			}
		} else if (url.startsWith("mailto:")) {
			if (activity.allowedSchemes != null
					&& activity.isAllowedScheme("mailto")) {
				activity.openExternal(url);
			} else {
				activity.openExternal(url);
			}
		} else if (url.startsWith("baidumap:") || url.startsWith("orpheus:")) {
			// these schemes are not handled
		} else if (url.startsWith("flow-action://") && !FlowWebActivity.isTrustedPage(view.getUrl())) {
			// other sites may not use the app's actions
		} else if (url.startsWith("flow-action://open")) {
			Uri open = Uri.parse(url);
			String actionJson = open.getQueryParameter("action");
			if (actionJson == null) {
				return true;
			}
			try {
				actionJson = URLDecoder.decode(actionJson, "utf-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Logger.info("open-action------->"+actionJson);
			try {
				JSONObject actionObj = new JSONObject(actionJson);
				// Only the food_dianping_new service is forwarded, together with its info object.
				// A missing service or info key throws JSONException, which is printed and
				// ignored.
				if(actionObj.getString("service").equals("food_dianping_new")) {
					JSONObject info = actionObj.getJSONObject("info");
					activity.evaClient.sendMessage("food_dianping_new", "widget", "", info);
				}
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if(url.startsWith("flow-action://chatWith")){
			Uri open = Uri.parse(url);
			// The flowID is kept in relationInfo even when no chat opens. IDs starting with g_
			// open only if the session manager knows the group (second argument false). Other IDs
			// open only if the session store holds messages for them (true).
			activity.relationInfo = open.getQueryParameter("flowID");
			Logger.info("open-chatWith------->"+activity.relationInfo);
			if (!TextUtils.isEmpty(activity.relationInfo)) {
				if(activity.relationInfo.startsWith("g_")){
					if(activity.sessionManager.isGroupExists(activity.relationInfo)){
						activity.openChat(activity.relationInfo, false);
					}
				}else{
				    if(activity.sessionStore.hasMessage(activity.relationInfo)){
				    	activity.openChat(activity.relationInfo, true);
				    }
					
				}
			}
		} else if (url.startsWith("flow-action://sendToEva")){
			Uri open = Uri.parse(url);
			String text = open.getQueryParameter("msg");
			// closeWebView defaults to 1, and an unparsable value such as abc keeps it at 1, so
			// the activity finishes before the text is passed on. Only another number, e.g. 0,
			// keeps the page open. A missing msg passes null to understandText.
			int closeWebView = 1;
			if(open.getQueryParameter("closeWebView") != null){
				try {
					closeWebView = Integer.parseInt(open.getQueryParameter("closeWebView"));
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			if(closeWebView == 1){
			    activity.finish();
			}
			Logger.info("open-sendToEva------->"+text+"----closeWebView"+closeWebView);
			activity.understandText(text);
		} else if(url.startsWith("flow-action://close")){
			activity.finish();
		} else {
			view.loadUrl(url);
		}
		return true;
	}

}
