/*
 * RxJava error handler for LocationHelper's location permission request. It casts the error to
 * Throwable and shows the short toast R.string.c_ using the helper's context.
 */
package com.miretec.projectflow.utils;

import android.widget.Toast;

import com.miretec.projectflow.R;

import rx.functions.Action1;

class LocateErrorAction implements Action1 {
    final LocationHelper locator;

    LocateErrorAction(LocationHelper locator) {
        this.locator = locator;
    }

    @Override
    public void call(Object event) {
        onPermissionError((Throwable) event);
    }

    public void onPermissionError(Throwable error) {
        Toast.makeText(locator.context, R.string.c_, Toast.LENGTH_SHORT).show();
    }
}
