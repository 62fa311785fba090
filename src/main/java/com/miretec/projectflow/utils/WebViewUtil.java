/*
 * Connects an Android WebView to the app. It injects scripts from assets, loads a templated
 * fallback page, opens links or chats, and exposes JavaScriptInterface to page script as
 * "JSInterface". Page script calls startFunction with a JSON request that names an operation in
 * "opt" and usually carries a "callbackID". Results return by loading a javascript: URL that calls
 * the page's webViewCallback with the result and that id. Methods marked @JavascriptInterface run
 * on a WebView background thread, so those loads are posted to the view's thread. maxHeight and
 * relationInfo live on the outer instance and are shared by every interface it creates.
 */
package com.miretec.projectflow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.support.log.Logger;
import com.miretec.support.share.WeChatUtil;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewUtil {


    /**
     * Pixel height reported, after conversion to dp, for the "device.webView.maxSize.h" key; it
     * stays 0 until setMaxHeight is called.
     */
    private int maxHeight;
    /**
     * Bound to the main looper, so work handed to post runs on the UI thread; checkRelation uses
     * it for RelationCheckTask.
     */
    public Handler handler = new Handler(Looper.getMainLooper());

    public void post(Runnable runnable) {
        handler.post(runnable);
    }

    public void registerJsInterface(Activity activity, WebView webView) {
        // The page reaches this object as the global JSInterface, e.g.
        // JSInterface.startFunction('{"opt":"flowID","callbackID":1}'). Each call creates a new
        // interface tied to this activity and view.
        webView.addJavascriptInterface(new JavaScriptInterface(activity, webView), "JSInterface");
    }

    public void bindWebViewClient(Activity activity, WebView webView) {
        webView.setWebViewClient(new FlowWebViewClient(this, activity, webView));

    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * Reads the named asset and Base64-encodes it without line breaks, so it fits inside one
     * single-quoted JavaScript literal. The page then decodes it with atob into a new script
     * element appended to head. A missing asset is printed and nothing is injected.
     */
    public void injectScript(Context ctx, WebView webView, final String fileName) {

        try {
            InputStream ins = ctx.getAssets().open(fileName);
            byte[] bytes = new byte[ins.available()];
            ins.read(bytes);
            ins.close();

            webView.loadUrl("javascript:(function() {" +
                    "var parent = document.getElementsByTagName('head').item(0);" +
                    "var script = document.createElement('script');" +
                    "script.type = 'text/javascript';" +
                    // Tell the browser to BASE64-decode the string into your script !!!
                    "script.innerHTML = window.atob('" + Base64.encodeToString(bytes, Base64.NO_WRAP) + "');" +
                    "parent.appendChild(script)" +
                    "})()");


        } catch (IOException e) {
            e.printStackTrace();

        }
    }

    public void loadEmptyPage(Context context, WebView remindLoadingWeb, boolean isSafeWeb) {
        InputStream in = null;
        try {
            in = context.getResources().getAssets().open("webView_empty_page.html");
            byte[] bytes = new byte[in.available()];
            in.read(bytes);
            in.close();
            String resultPageContent = EncodingUtils.getString(bytes, "UTF-8");
            if (!TextUtils.isEmpty(resultPageContent)) {

                if (isSafeWeb) {
                    resultPageContent = resultPageContent.replace("${TIP}", "暂无内容").replace("${MSG}", "所访问的网站不安全");
                } else {
                    resultPageContent = resultPageContent.replace("${TIP}", "无法访问").replace("${MSG}", "请检查网络，然后下拉刷新页面");
                }

                remindLoadingWeb.loadDataWithBaseURL("file:///android_asset/", resultPageContent, "text/html", "UTF-8", null);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * While null, isAllowedUrl returns false for every url.
     */
    JSONArray allowedUrls = null;

    /**
     * Hands the URL to whichever app handles ACTION_VIEW for it; startActivity throws
     * ActivityNotFoundException when none does.
     */
    void openInBrowser(String toURL, Activity activity) {
        Uri uri = Uri.parse(toURL);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * Matching is whole-string and case-sensitive, so an extra query string or trailing slash
     * makes a url differ from its entry.
     */
    boolean isAllowedUrl(String url) {
        if (allowedUrls != null) {
            int length = allowedUrls.length();
            for (int i = 0; i < length; i++) {
                try {
                    // A url is allowed when it matches one of the listed entries
                    if (url.equals(allowedUrls.getString(i))) {
                        return true;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Opens FlowActivity with the chat id under "imUid" and the chat kind under "singleChat". The
     * fade replaces the default transition because overridePendingTransition is called right after
     * startActivity.
     */
    void openChat(String uid, boolean isSingleChat, Activity activity) {
        Intent intent = new Intent(activity, FlowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("imUid", uid);
        bundle.putBoolean("singleChat", isSingleChat);
        intent.putExtras(bundle);
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private JSONArray urlConfig = null;
    /**
     * Written by checkRelation before RelationCheckTask is posted and read back through
     * relationInfo(). As a field of the outer instance, it holds the most recent request's info.
     */
    String relationInfo = null;
    /**
     * Source of the stored ids and device name reported to the page; a missing key yields an empty
     * string.
     */
    private FlowPrefs appSession = FlowPrefs.getInstance();

    public class JavaScriptInterface {
        Activity activity;
        WebView webView;

        public JavaScriptInterface(Activity context, WebView webView) {
            this.activity = context;
            this.webView = webView;

        }

        String versionSemantic = "1";
        String versionProtocol = "3";



        /**
         * Dispatches on "opt", and an unknown opt does nothing. A request that is not valid JSON,
         * or lacks a key its branch reads, throws JSONException, which is printed, and the page
         * gets no callback. For example, {"opt":"flowID","callbackID":7} loads webViewCallback
         * with the stored uid and "7".
         */
        @JavascriptInterface
        public void startFunction(String param) {
            Logger.debug("------"+param );
            JSONObject request = null;
            try {
                request = new JSONObject(param);
                String opt = request.getString("opt");
                switch (opt) {

                    case "flowID":
                        // Read as Object so that a numeric or a string id both work; jsString
                        // turns either into a quoted string.
                        Object callbackID0 = request.get("callbackID");

                        String uid0 = appSession.getString("im_uid", "");
                        webView.post(() -> invokeCallback(uid0, callbackID0));
                        break;
                    case "getInfo":
                        String uid = appSession.getString("im_uid", "");
                        String deviceId = appSession.getString("device_id", "");

                        String deviceUsername = appSession.getString(
                                "device_username", "");



                        Point point = UiUtils.getScreenSize(activity);
                        int screenWidth = point.x;
                        int screenHeight = point.y;
                        JSONObject infos = new JSONObject();
                        // "info" lists the keys wanted. Unknown keys are skipped and a repeated
                        // key is written only once, so the reply holds only recognized keys.
                        JSONArray infoArray = request.getJSONArray("info");
                        int length = infoArray.length();
                        for (int i = 0; i < length; i++) {
                            String infoType = infoArray.getString(i);

                            switch (infoType) {
                                case "flowID":
                                    infos.putOpt(infoType, uid);
                                    break;
                                case "device.id":
                                    infos.putOpt(infoType, deviceId);
                                    break;
                                case "device.type":
                                    infos.putOpt(infoType, "android");
                                    break;
                                case "device.name":
                                    infos.putOpt(infoType, deviceUsername);
                                    break;
                                case "version.system":
                                    infos.putOpt(infoType, AppConfig.sdkVersion);
                                    break;
                                case "version.soft":
                                    infos.putOpt(infoType, "1.4");
                                    break;
                                case "version.semantic":
                                    infos.putOpt(infoType, versionSemantic);
                                    break;
                                case "version.protocol":
                                    infos.putOpt(infoType, versionProtocol);
                                    break;
                                case "device.screen.size.w":
                                    infos.putOpt(infoType, UiUtils.pxToDp(activity,screenWidth));
                                    break;
                                case "device.screen.size.h":
                                    infos.putOpt(infoType, UiUtils.pxToDp(activity,screenHeight));
                                    break;
                                case "device.webView.maxSize.w":
                                    infos.putOpt(infoType, UiUtils.pxToDp(activity,webView.getWidth()));
                                    break;
                                case "device.webView.maxSize.h":
                                    infos.putOpt(infoType, UiUtils.pxToDp(activity,maxHeight));
                                    Logger.debug(infoType, maxHeight);
                                    break;
                                case "device.screen.scaleFactor":
                                    infos.putOpt(infoType, UiUtils.getScaleFactor(activity));
                                    Logger.debug(infoType , UiUtils.getScaleFactor(activity));
                                    break;
                            }

                        }
                        // getString also accepts a numeric id and turns it into text. For example,
                        // info ["device.type","version.protocol"] with callbackID "a1" loads
                        // webViewCallback({"device.type":"android","version.protocol":"3"}, "a1").
                        String callbackID = request.getString("callbackID");
                        webView.post(() -> invokeCallbackWithJson(infos, callbackID));
                        break;
                    case "getGeoInfo":
                        Object callbackID1 = request.get("callbackID");


                        JSONObject jsonObject = new JSONObject();
                        // putOpt skips null values, so a location field the app lacks is left out
                        // of the reply rather than sent as null.
                        jsonObject.putOpt("lon" , FlowApp.getInstance().getLongitude())
                                .putOpt("lat", FlowApp.getInstance().getLatitude())
                                .putOpt("city", FlowApp.getInstance().getLocationCity())
                                .putOpt("region", FlowApp.getInstance().getDistrict());

                        webView.post(() -> invokeCallbackWithJsonAndId(jsonObject, callbackID1));
                        break;
                    case "checkRelation": {


                        final Object callbackID2 = request.get("callbackID");


                        // Stored before posting so that the task, running later on the UI thread,
                        // can read it through relationInfo(). This method itself loads no callback
                        // for this opt.
                        relationInfo = request.getString("info");
                        post(new RelationCheckTask(this, callbackID2));


                        break;
                    }
                    case "updatePageSegments": {
                        final Object callbackID2 = request.get("callbackID");

                        // "info" must hold at least two values readable as ints, or getInt throws
                        // and no callback follows. The reply is always the fixed pair from
                        // invokeDefaultCallback.
                        JSONArray jsonArray = request.getJSONArray("info");
                        int length1 = jsonArray.length();
                        int v1 = jsonArray.getInt(0);
                        int v2 = jsonArray.getInt(1);



                        webView.post(() -> invokeDefaultCallback(callbackID2));
                        break;
                    }

                    case "shareUrlToWeChat":{

                        // All five "info" fields and callbackID must be present, or JSONException
                        // ends the request before sharing starts.
                        WeChatUtil weChatUtil = new WeChatUtil(activity);
                        Object callbackId =  request.get("callbackID");

                        JSONObject info = request.getJSONObject("info");
                        String scene = info.getString("scene");
                        String title = info.getString("title");
                        String desc = info.getString("desc");
                        String url = info.getString("url");
                        String thumbUrl = info.getString("thumbUrl");

                        weChatUtil.shareUrl(activity,scene,title,desc,url,thumbUrl);

                        break;
                    }

                }



            } catch (JSONException e) {
                e.printStackTrace();
            }


        }

        final String relationInfo() {
            return relationInfo;
        }

        /**
         * JSONObject.quote escapes quotes, backslashes and control characters and wraps the text
         * in double quotes, so any value becomes a JavaScript string literal; 7 becomes "7" and
         * null becomes "null".
         */
        private String jsString(Object value) {
            return JSONObject.quote(String.valueOf(value));
        }

        /**
         * Sends the result as a quoted string, unlike the two JSON variants below, which pass the
         * JSON text straight into the script as an object literal.
         */
        final void invokeCallback(String ret, Object callbackID) {
            webView.loadUrl("javascript:webViewCallback( " + jsString(ret) + " , " + jsString(callbackID) + ")");
        }

        final void invokeCallbackWithJson(JSONObject retJson, String callbackID) {
            webView.loadUrl("javascript:webViewCallback("+retJson.toString()+", " + jsString(callbackID) + "  )");
        }

        final void invokeCallbackWithJsonAndId(JSONObject toJson, Object callbackID) {
            webView.loadUrl("javascript:webViewCallback(" + toJson.toString() + " , " + jsString(callbackID) + ")");

        }
        /**
         * Replies with the fixed array [30, 300], whatever the request held.
         */
        final void invokeDefaultCallback(Object callbackID) {
            webView.loadUrl("javascript:webViewCallback([30, 300] , " + jsString(callbackID) + ")");
        }

    }
}
