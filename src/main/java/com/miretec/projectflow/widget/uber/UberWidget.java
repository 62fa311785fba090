/*
 * Card launcher for the "taxi_uber" card that opens UberActivity after asking for fine location
 * and external storage write permissions. runCallback fills the permission requests on first use
 * and feeds them through PermissionManager. The subscriber actions then turn the outcome into
 * onLaunch or onFallback on the callback.
 */
package com.miretec.projectflow.widget.uber;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.CardLauncher;
import com.miretec.projectflow.widget.LaunchCallback;

import rx.Observable;

public class UberWidget extends CardLauncher {
    private boolean permissionsReady;
    private String[] permissionNames = {Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.WRITE_EXTERNAL_STORAGE};
    /**
     * Starts with null entries; showErrorToast fills it before the first permission request, with
     * one request per name at the same index.
     */
    private PermissionRequest[] permissionRequests = new PermissionRequest[permissionNames.length];

    @Override
    protected boolean canHandle(String name) {
        return "taxi_uber".equals(name);
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, UberActivity.class);
    }

    @Override
    protected void runCallback(LaunchCallback callback) {
        // The requests are built only once; permissionsReady stays true afterwards, so later calls
        // reuse the same requests and texts.
        if (!permissionsReady) {
            showErrorToast(context);
        }

        // Observable.just emits one item, which the permission transformer turns into results;
        // granted results launch, while denied results and errors fall back.
        Observable.just(new Object())
                .compose(PermissionManager.getInstance(context).requestPermissions(permissionRequests))
                .subscribe(new UberPermissionGrantedAction(this, callback)
                        ,new UberPermissionErrorAction(this, callback)
                        ,new UberPermissionCompleteAction(this));
    }

    private void showErrorToast(Context context) {
        for (int i = 0; i < permissionNames.length; i++) {
            switch (permissionNames[i]) {
                case Manifest.permission.ACCESS_FINE_LOCATION:
                    permissionRequests[i] = new PermissionRequest(permissionNames[i], 0, context.getString(R.string.cd)
                            ,context.getString(R.string.dd), context.getString(R.string.f8));
                    break;
                case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                    permissionRequests[i] = new PermissionRequest(permissionNames[i], 0, context.getString(R.string.ce)
                            ,context.getString(R.string.de), context.getString(R.string.f7));
                    break;
            }
        }
        permissionsReady = true;
    }
}
