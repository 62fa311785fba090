/*
 * Exposes launchPage to JavaScript and to native buttons, mapping a page id from 1 to 4 to an
 * Intent for LocationActivity or LocationListActivity with a location_type flag. Before starting,
 * it requests fine-location and external-storage permissions through an Rx chain.
 * PermissionGrantAction then starts the activity for result with the page id as the request code.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.zalbenex.lrxpermission.PermissionManager;
import com.miretec.projectflow.proxy.PermissionRequests;

import rx.Observable;

/**
 * <pre>
 *     desc  : 4种位置页面跳转
 * </pre>
 */
public class LocationJsBridge {

    Activity activity;
    /**
     * Replaced on each launchPage call. requestPermissionAndStart receives it as a parameter, so a
     * pending permission request keeps its own Intent.
     */
    Intent intent;

    public LocationJsBridge(Activity activity) {
        this.activity = activity;
    }

    /**
     * Callable from a WebView page through the name the host registers; such calls arrive on a
     * WebView background thread, not the UI thread. Ids outside 1 to 4 do nothing.
     */
    @JavascriptInterface
    public void launchPage(int id) {
        switch (id) {
            case 1:
                intent = new Intent();
                intent.putExtra("location_type", false);
                intent.setClass(activity, LocationActivity.class);
                requestPermissionAndStart(intent, 1);
                break;
            case 2:
                intent = new Intent();
                intent.putExtra("location_type", true);
                intent.setClass(activity, LocationListActivity.class);
                requestPermissionAndStart(intent, 2);
                break;
            case 3:
                intent = new Intent();
                intent.putExtra("location_type", true);
                intent.setClass(activity, LocationActivity.class);
                requestPermissionAndStart(intent, 3);
                break;
            case 4:
                intent = new Intent();
                intent.putExtra("location_type", false);
                intent.setClass(activity, LocationListActivity.class);
                requestPermissionAndStart(intent, 4);
                break;
            default:
                break;
        }

    }

    private void requestPermissionAndStart(Intent intent, int requestCode) {
        // A single placeholder item passes through the permission transformer. The three
        // subscribers handle the result, an error and completion, in that order.
        Observable.just(new Object())
                .compose(PermissionManager.getInstance(activity)
                        .requestPermissions(PermissionRequests.getRequests(
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)))

                .subscribe(new PermissionGrantAction(this, intent, requestCode),
                        new ErrorToastAction(this),
                        new NoOpAction(this));
    }
}
