/*
 * Receives JSON commands from pages in the activity's WebView and answers them by calling the
 * page's webViewCallback function with a result and the caller's callback id. startFunction reads
 * the command name from "opt" and gathers values from the activity's session store, its version
 * fields or the app's location data. It then posts the reply to the WebView. Each posted reply
 * checks isTrustedPage against the URL loaded at that moment, so a page that has navigated
 * elsewhere gets nothing. The checkRelation command instead stores its info on the activity and
 * hands the callback id to JsCallbackRunnable on the UI thread.
 */
package com.miretec.projectflow.widget.other;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.miretec.projectflow.AppConfig;
import com.miretec.projectflow.FlowApp;
import com.miretec.support.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FlowWebActivity$JavaScriptInterface {
    Activity activity;
    final FlowWebActivity webActivity;

    public FlowWebActivity$JavaScriptInterface(FlowWebActivity webActivity, Activity activity) {
        this.webActivity = webActivity;
        this.activity = activity;
    }

    /**
     * Pages reach this as JSInterface.startFunction(json). A payload that is not JSON, or that
     * lacks "opt" or a needed key, throws JSONException, which is only printed, so no callback is
     * made. An unknown opt likewise does nothing.
     */
    @JavascriptInterface
    public void startFunction(String value1) {
        Logger.info("------" + value1);
        JSONObject object = null;
        try {
            object = new JSONObject(value1);
            String opt = object.getString("opt");

            final String callbackID;
            switch (opt) {
                case "flowID":
                    callbackID = object.get("callbackID").toString();
                    final String flowID = webActivity.appSession.getString("im_uid", "");
                    // Bridge methods run off the UI thread, so the WebView is touched only inside
                    // post. JSONObject.quote turns the id and value into escaped JS string
                    // literals.
                    webActivity.webView.post(() -> {
                        if (FlowWebActivity.isTrustedPage(webActivity.webView.getUrl()))
                            webActivity.webView.loadUrl("javascript:webViewCallback( " + JSONObject.quote(flowID) + " , " + JSONObject.quote(callbackID) + ")");
                    });
                    break;

                case "getInfo":
                    String imUid = webActivity.appSession.getString("im_uid", "");
                    String flowNO = webActivity.appSession.getString("device_id", "");
                    String flowUserName = webActivity.appSession.getString("device_username", "");
                    JSONObject jsonObject = new JSONObject();
                    // Only the requested keys are answered and unknown names are skipped; for
                    // example info ["device.type","x"] yields {"device.type":"android"}.
                    JSONArray infoArray = object.getJSONArray("info");

                    int len = infoArray.length();
                    for (int i = 0; i < len; i++) {
                        String optstr = infoArray.getString(i);
                        switch (optstr) {
                            case "flowID":
                                jsonObject.putOpt(optstr, imUid);
                                break;

                            case "device.id":
                                jsonObject.putOpt(optstr, flowNO);
                                break;

                            case "device.type":
                                jsonObject.putOpt(optstr, "android");
                                break;

                            case "device.name":
                                jsonObject.putOpt(optstr, flowUserName);
                                break;

                            case "version.system":
                                jsonObject.putOpt(optstr, AppConfig.sdkVersion);
                                break;

                            case "version.soft":
                                jsonObject.putOpt(optstr, "1.2");
                                break;

                            case "version.semantic":
                                jsonObject.putOpt(optstr, webActivity.semanticVersion);
                                break;

                            case "version.protocol":
                                jsonObject.putOpt(optstr, webActivity.protocolVersion);
                                break;
                        }
                    }

                    // The object goes into the script as a JS object literal, not as a quoted
                    // string.
                    final String infoJson = jsonObject.toString();
                    callbackID = object.getString("callbackID");
                    webActivity.webView.post(() -> {
                            if (FlowWebActivity.isTrustedPage(webActivity.webView.getUrl()))
                                webActivity.webView.loadUrl("javascript:webViewCallback(" + infoJson + ", " + JSONObject.quote(callbackID) + "  )");
                    });
                    break;

                case "getGeoInfo":
                    final String geoCallBackID = object.get("callbackID").toString();
                    JSONObject geoInfo = new JSONObject();
                    // putOpt leaves out any null value, so a location field with no value is
                    // missing from the reply rather than sent as null.
                    geoInfo.putOpt("lon", FlowApp.getInstance().getLongitude())
                            .putOpt("lat", FlowApp.getInstance().getLatitude())
                            .putOpt("city", FlowApp.getInstance().getLocationCity())
                            .putOpt("region", FlowApp.getInstance().getDistrict());

                    final String geoInfoJson = geoInfo.toString();
                    webActivity.webView.post(() -> {
                            if (FlowWebActivity.isTrustedPage(webActivity.webView.getUrl()))
                                webActivity.webView.loadUrl("javascript:webViewCallback(" + geoInfoJson + " , " + JSONObject.quote(geoCallBackID) + ")");
                    });
                    break;

                case "checkRelation":
                    callbackID = object.get("callbackID").toString();
                    // The raw info string is stored in relationInfo before the runnable is queued,
                    // so it is already set when the runnable runs.
                    webActivity.relationInfo = object.getString("info");
                    webActivity.runOnUiThread(new JsCallbackRunnable(this, callbackID));
                    break;
            }

        } catch (JSONException jex) {
            jex.printStackTrace();
        }
    }

}
