/*
 * Launches LocationMapActivity for the card id "navi_gaode", but only after fine location and
 * external storage permissions are requested. runCallback sends one dummy value through the
 * permission request transformer and subscribes three actions to it. PermissionGrantedAction calls
 * the launch callback only when the result is granted, and ErrorAction and CompleteAction take the
 * error and completion.
 */
package com.miretec.projectflow.widget.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.zalbenex.lrxpermission.PermissionRequest;
import com.zalbenex.lrxpermission.PermissionManager;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.widget.CardLauncher;
import com.miretec.projectflow.widget.LaunchCallback;
import com.miretec.projectflow.widget.map.activity.LocationMapActivity;

import rx.Observable;

public class GaodeMapWidget extends CardLauncher {

    private PermissionRequest[] permissions = PermissionRequests.getRequests(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    @Override
    protected boolean canHandle(String cardId) {
        // The match is exact and case-sensitive, and a null cardId gives false.
        return "navi_gaode".equals(cardId);
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, LocationMapActivity.class);
    }

    @Override
    protected void runCallback(LaunchCallback callback) {
        // The emitted Object only starts the stream; PermissionGrantedAction casts each value it
        // receives from the composed stream to PermissionResult.
        Observable.just(new Object())
                .compose(PermissionManager.getInstance(context).requestPermissions(permissions))
                .subscribe(new PermissionGrantedAction(this, callback), new ErrorAction(this), new CompleteAction(this));
    }

}
