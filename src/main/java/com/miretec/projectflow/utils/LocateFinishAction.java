/*
 * RxJava completion handler for LocationHelper's permission request; it keeps a reference to the
 * helper, but completion does nothing.
 */
package com.miretec.projectflow.utils;

import rx.functions.Action0;

class LocateFinishAction implements Action0 {
    final LocationHelper locator;

    LocateFinishAction(LocationHelper locator) {
        this.locator = locator;
    }

    @Override
    public void call() {
        onPermissionFinished();
    }

    public void onPermissionFinished() {

    }
}
