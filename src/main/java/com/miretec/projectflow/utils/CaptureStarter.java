/*
 * RxJava action that receives a permission result and then starts CaptureActivity for a result.
 */
package com.miretec.projectflow.utils;

import android.app.Activity;
import android.content.Intent;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.activity.CaptureActivity;

import rx.functions.Action1;

final class CaptureStarter implements Action1 {

    final Activity activity;

    CaptureStarter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object o) {
        // The emitted item is cast to PermissionResult, so any other type throws
        // ClassCastException.
        startCapture((PermissionResult) o);
    }

    public void startCapture(final PermissionResult result) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        // The calling activity receives the outcome in onActivityResult under request code 5.
        activity.startActivityForResult(intent, 5);
    }
}
