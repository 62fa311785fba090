/*
 * Card launcher for the "food_dianping_new" service. requestData fetches the first page of shops
 * around the card's location and reports the response as JSON. If that page is empty, it retries
 * once without the location box. Realtime cards succeed at once with no data. The network path
 * runs fetchPage, ShopCallback and handleDomain in turn, and these share baseUrl and firstPage.
 * runCallback asks for location permission, then launches the card when it is granted and falls
 * back otherwise.
 */
package com.miretec.projectflow.widget.dpshop;

import android.content.Context;
import android.content.Intent;

import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.CardLauncher;
import com.miretec.projectflow.widget.CardParams;
import com.miretec.projectflow.widget.LaunchCallback;
import com.miretec.projectflow.widget.ResultCallback;
import com.miretec.projectflow.widget.dpshop.activity.DianPingListNewActivity;
import com.miretec.projectflow.widget.dpshop.api.DPShopClient;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain;
import com.miretec.projectflow.widget.dpshop.domain.DPDomain.ShopRecordBeanList;
import com.miretec.projectflow.widget.dpshop.domain.Pair;
import com.miretec.projectflow.widget.dpshop.presenter.DianPingPresenter;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import com.zalbenex.lrxpermission.PermissionManager;

public class DianPingWidget extends CardLauncher {
    /**
     * Card URL without the location box; handleDomain falls back to it when the bounded first page
     * comes back empty.
     */
    private String baseUrl;
    protected String url;
    /**
     * Card URL with the location box appended; page 1 of it is fetched first.
     */
    protected String requestUrl;
    protected double latitude;
    protected double longitude;
    protected FlowApp app;
    private PermissionRequest permissionRequest;
    /**
     * Becomes true once runCallback has built permissionRequest, so the request object is built
     * only on this widget's first launch.
     */
    private boolean permissionGranted;
    /**
     * Allows one unbounded retry per requestData call; reset there and cleared by handleDomain
     * just before the retry.
     */
    private boolean firstPage = true;

    @Override
    protected boolean canHandle(String service) {
        return "food_dianping_new".equals(service);
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, DianPingListNewActivity.class);
    }

    @Override
    protected void requestData(CardParams cardParams, ResultCallback resultCallback) {
        // The presenter has no view and is used only for its location helpers; parseLocation
        // rewrites glong and glat in params in place.
        DianPingPresenter model = new DianPingPresenter(null);
        app = FlowApp.getInstance();

        longitude = app.getLongitude();
        latitude = app.getLatitude();
        firstPage = true;

        JSONObject infoJSON = cardParams.infoObj;
        JSONObject params;

        try {
            // Realtime payloads carry no URL: nothing is fetched, the list screen opens the shop
            // from the payload itself.
            if (infoJSON.has("rtInfoType")) {
                resultCallback.onSuccess(null);
            } else {
                params = infoJSON.getJSONObject("params");
                Pair<Double, Double> locationPair = model.parseLocation(params);
                url = infoJSON.getString("url");
                // Without "difference" the range stays 0, so the box collapses to the point
                // itself, with glong1 equal to glong2.
                double range = 0;

                if (params.has("difference")) {
                    range = params.getDouble("difference");
                }

                // locationPair holds (latitude, longitude), matching the order of
                // buildLocationUrl's parameters.
                requestUrl = model.buildLocationUrl(url, range, locationPair.first, locationPair.second);

                baseUrl = url;
                String actualUrl = requestUrl + "&page=1";
                fetchPage(actualUrl, resultCallback);
            }

        } catch (JSONException e) {
            // On a malformed payload the exception is only printed; resultCallback gets neither
            // onSuccess nor onFailure.
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page on an IO thread and delivers it on the main thread; success goes through
     * ShopCallback to handleDomain, and an error is logged and then reported as onFailure.
     */
    private void fetchPage(final String actualUrl, final ResultCallback resultCallback) {
        final ErrorLogger errorLogger = new ErrorLogger(this);
        DPShopClient.getInstance().fetchDomain(actualUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ShopCallback(this, resultCallback), new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        errorLogger.call(throwable);
                        resultCallback.onFailure();
                    }
                });
    }

    /**
     * Only code 200 with at least one shop counts as success, and the whole domain is serialized
     * with gson into the JSONObject given to onSuccess. An empty first result triggers one refetch
     * of baseUrl page 1. An empty second result, or any other code, ends in onFailure.
     */
    void handleDomain(DPDomain domain, ResultCallback resultCallback) {
        List<ShopRecordBeanList> shopRecordBeanList = domain.getShopRecordBeanList();

        if (domain.getCode() == 200) {
            if (shopRecordBeanList != null && shopRecordBeanList.size() > 0) {
                try {
                    JSONObject data = new JSONObject(gson.toJson(domain));
                    resultCallback.onSuccess(data);
                    //reset the clicked status from chat history
                    FlowApp.getInstance().setIsClickChatHistoryJump(false);
                } catch (JSONException e) {
                    // If the domain cannot become a JSONObject, neither callback is called.
                    e.printStackTrace();
                }
            } else {
                // retry once without the location bounds
                if (firstPage) {
                    // Cleared before fetching, so a second empty response falls through to
                    // onFailure instead of retrying again.
                    firstPage = false;
                    String actualUrl = baseUrl + "&page=1";
                    fetchPage(actualUrl, resultCallback);
                } else {
                    resultCallback.onFailure();
                }
            }
        } else {
            resultCallback.onFailure();
        }
    }

    @Override
    protected void runCallback(LaunchCallback callback) {
        // showErrorToast builds permissionRequest and sets permissionGranted, so later launches
        // reuse the same request object.
        if (!permissionGranted) {
            showErrorToast(context);
        }

        PermissionManager permissionRequestManager = PermissionManager.getInstance(context);
        Object object = new Object();
        // One dummy item is pushed through requestEachPermission. Each resulting Permission goes
        // to PermissionCallback, which launches if granted and falls back if not. An error goes to
        // PermissionErrorCallback, and completion is only logged.
        Observable.just(object)
                .compose(permissionRequestManager.requestEachPermission(permissionRequest))
                .subscribe(new PermissionCallback(this, callback), new PermissionErrorCallback(this, callback), new CompleteLogger(this));
    }

    // builds the location permission request
    private void showErrorToast(Context context) {
        permissionRequest = new PermissionRequest("android.permission.ACCESS_FINE_LOCATION", 0, context.getString(R.string.cd),
                context.getString(R.string.dd), context.getString(R.string.f8));
        // The flag only records that the request object exists, not that the user granted
        // anything.
        permissionGranted = true;
    }
}
