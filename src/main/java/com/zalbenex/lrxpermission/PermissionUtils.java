/*
 * Wraps the platform permission checks so callers need no version test. Below Android M every
 * check reports granted and nothing as revoked by policy; from M on, the platform's own answer is
 * returned.
 */
package com.zalbenex.lrxpermission;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class PermissionUtils {

    public static boolean isPermissionGranted(Context context, String permission) {
        return !isAndroidM() || checkSelfGranted(context, permission);
    }


    public static boolean isRevokedByPolicy(Context context, String permission) {
        return isAndroidM() && queryPolicyRevoked(context, permission);
    }

    public static boolean isAndroidM() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * The TargetApi annotations mark the API level 23 calls; the private helpers are reached only
     * through public methods after isAndroidM() has passed.
     */
    @TargetApi(value = Build.VERSION_CODES.M)
    private static boolean checkSelfGranted(Context context, String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    @TargetApi(value = Build.VERSION_CODES.M)
    private static boolean queryPolicyRevoked(Context context, String permission) {
        return context.getPackageManager().isPermissionRevokedByPolicy(permission, context.getPackageName());
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canWriteSettings(Context context) {
        return !isAndroidM() || Settings.System.canWrite(context);
    }

    @TargetApi(Build.VERSION_CODES.M)
    public static boolean canDrawOverlays(Context context) {
        return !isAndroidM() || Settings.canDrawOverlays(context);
    }
}
