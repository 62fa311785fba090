/*
 * Receives the permission outcome from LocationJsBridge's Rx chain. When permission is granted, it
 * starts the stored Intent for result with its request code on the bridge's activity; otherwise it
 * shows a short R.string.dr toast.
 */
package com.miretec.projectflow.widget.map.loactionModule;

import android.content.Intent;
import android.widget.Toast;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;

import rx.functions.Action1;

/**
 * <pre>
 *     desc  : 权限回调
 * </pre>
 */
class PermissionGrantAction implements Action1 {
    final LocationJsBridge bridge;
    final Intent intent;
    final int requestCode;

    PermissionGrantAction(LocationJsBridge bridge, Intent intent, int requestCode) {
        this.bridge = bridge;
        this.intent = intent;
        this.requestCode = requestCode;
    }

    @Override
    public void call(Object o) {
        // The raw Action1 receives Object, so any item that is not a PermissionResult throws
        // ClassCastException here.
        handlePermissionResult((PermissionResult)o);
    }

    public void handlePermissionResult(PermissionResult result) {
        if (result.granted) {
            bridge.activity.startActivityForResult(intent, requestCode);
        } else {
            Toast.makeText(bridge.activity, R.string.dr, Toast.LENGTH_SHORT).show();
        }
    }
}
