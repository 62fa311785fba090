/*
 * Handles a permission request result for LoadingScreen: call casts the raw Object to
 * PermissionResult, then a grant continues through routeAfterStart, while a denial shows a long
 * toast and finishes the screen.
 */
package com.miretec.projectflow.activity;

import android.widget.Toast;

import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;

import rx.functions.Action1;

class LoadingPermissionCallback implements Action1 {
    final LoadingScreen screen;

    LoadingPermissionCallback(LoadingScreen screen) {
        this.screen = screen;
    }

    @Override
    public void call(Object o) {
        onPermissionResult((PermissionResult) o);
    }

    public void onPermissionResult(PermissionResult pr) {
        if (pr.granted) {
            screen.routeAfterStart();
        } else {
            Toast.makeText(screen, R.string.cc, Toast.LENGTH_LONG).show();
            screen.finish();
        }
    }
}
