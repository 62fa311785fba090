/*
 * RxJava result handler for LocationHelper's permission request. It casts each event to
 * PermissionResult; if the permission is granted it asks the helper to locate, otherwise it shows
 * the toast R.string.dr.
 */
package com.miretec.projectflow.utils;

import android.widget.Toast;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;

import rx.functions.Action1;

class LocatePermissionAction implements Action1 {
    final LocationHelper locator;

    LocatePermissionAction(LocationHelper locator) {
        this.locator = locator;
    }

    @Override
    public void call(Object event) {
        onPermissionResult((PermissionResult) event);
    }

    public void onPermissionResult(PermissionResult result) {
        if (result.granted) {
            // locateNow can still skip the fix if one succeeded within minInterval.
            locator.locateNow();
        } else {
            // not granted
            Toast.makeText(locator.context, R.string.dr, Toast.LENGTH_SHORT).show();
        }
    }
}
