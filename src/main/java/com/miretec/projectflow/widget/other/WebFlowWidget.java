/*
 * Launcher for cards in "open_url" mode, opening FlowWebActivity. Each launch first requests the
 * write-external-storage permission through RxJava. PermissionGrantAction then launches or falls
 * back depending on the result, PermissionErrorAction falls back, and PermissionCompleteAction
 * only logs.
 */
package com.miretec.projectflow.widget.other;

import android.content.Context;
import android.content.Intent;

import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.R;
import com.miretec.projectflow.widget.CardLauncher;
import com.miretec.projectflow.widget.LaunchCallback;

import rx.Observable;

public class WebFlowWidget extends CardLauncher {
    private boolean permissionReady;
    PermissionRequest permissionRequest;

    /**
     * Builds the permission request from the permission name, 0 and three string resources. It
     * also sets permissionReady, so the request is built on the first runCallback and reused after
     * that.
     */
    private void showErrorToast(Context context) {
        permissionRequest = new PermissionRequest("android.permission.WRITE_EXTERNAL_STORAGE",
                0,
                context.getString(R.string.ce),
                context.getString(R.string.de),
                context.getString(R.string.f7)
            );
        permissionReady = true;
    }

    @Override
    protected boolean canHandle(String mode) {
        return "open_url".equals(mode);
    }

    @Override
    public Intent createIntent(Context context) {
        return new Intent(context, FlowWebActivity.class);
    }

    @Override
    protected void runCallback(LaunchCallback callback) {
        if (!permissionReady) {
            showErrorToast(context);
        }
        PermissionManager permissionManager = PermissionManager.getInstance(context);
        // A single placeholder item starts the stream, and compose swaps it for the permission
        // results; each result then reaches PermissionGrantAction.
        Observable.just(new Object())
                .compose(permissionManager.requestEachPermission(permissionRequest))
                .subscribe(new PermissionGrantAction(this, callback),
                        new PermissionErrorAction(this, callback),
                        new PermissionCompleteAction(this)
                );
    }
}
