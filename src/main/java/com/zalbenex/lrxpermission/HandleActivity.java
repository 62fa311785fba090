/*
 * Runs the interactive part of a permission request. It receives runtime ("danger") and
 * settings-screen ("special") requests through its intent, asks for the runtime ones first, then
 * opens a settings screen for each special one. Every answer passes through finishRequest. The
 * answers come from the system dialog, the retry and denied dialogs, or a returning settings
 * screen. finishRequest reports the outcome to PermissionManager and drops the request from
 * requestMap. The activity finishes once requestMap is empty, and onDestroy has the manager
 * release anything still unanswered.
 */
package com.zalbenex.lrxpermission;

import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.miretec.support.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对于Permission的请求统一交由该Activity来进行处理
 */

@TargetApi(Build.VERSION_CODES.M)
public class HandleActivity extends AppCompatActivity {

    // Request codes
    private static final int DANGER_PERM_CODE = 333;
    /**
     * Each settings screen is started with its own code so onActivityResult can tell which check
     * to run when the user comes back; the app details code falls to the default branch there.
     */
    private static final int OPEN_APP_DETAIL_SETTINGS = 444;
    private static final int SPECIAL_PERM_OVERLAY_SETTINGS = 555;
    private static final int SPECIAL_PERM_WRITE_SETTINGS = 666;

    /**
     * Every request still waiting for an answer, keyed by permission name; the activity finishes
     * when it empties.
     */
    private Map<String, PermissionRequest> requestMap;
    /**
     * Runtime permissions refused with no rationale to show; these are sent to the app's settings
     * screen rather than asked again.
     */
    private List<PermissionRequest> deniedRequests = new ArrayList<>();
    private ArrayList<PermissionRequest> dangerRequests = new ArrayList<>();
    /**
     * Both lists are replaced in onCreate by the intent extras, so either may be null when its key
     * was not set. specialRequests is set to null once its screens are opened, which keeps them
     * from opening twice.
     */
    private ArrayList<PermissionRequest> specialRequests = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestMap = new HashMap<>();
        dangerRequests = getIntent().getParcelableArrayListExtra("dangerPermKey");
        specialRequests = getIntent().getParcelableArrayListExtra("specialPermKey");

        // Special requests enter the map up front so the activity does not finish while their
        // screens are still to come.
        if (specialRequests != null && !specialRequests.isEmpty()) {
            for (PermissionRequest request : specialRequests) {
                requestMap.put(request.getPermission(), request);
            }
        }

        // Runtime requests go first; special ones wait until the runtime round is settled, or
        // start at once when there are none.
        if (dangerRequests == null || dangerRequests.isEmpty()) {
            if (specialRequests != null && !specialRequests.isEmpty())
                requestSpecialPermissions();
        } else {
            // This local array shadows the field, so the loop reaches the list through this.
            String[] dangerRequests = new String[this.dangerRequests.size()];
            for (int i = 0; i < this.dangerRequests.size(); i++) {
                requestMap.put(this.dangerRequests.get(i).getPermission(), this.dangerRequests.get(i));
                dangerRequests[i] = this.dangerRequests.get(i).getPermission();
            }
            requestDangerPermissions(dangerRequests);
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        List<PermissionRequest> shouldShowRationale = new ArrayList<>();

        for (int i = 0; i < grantResults.length; i++) {
            String permission = permissions[i];
            PermissionRequest request = requestMap.get(permission);
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                // Android reports no rationale for a refusal where the user chose not to be asked
                // again. Such a refusal goes to deniedRequests for the settings route, while a
                // plain refusal can be asked again from the retry dialog.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                    deniedRequests.add(request);
                } else {
                    shouldShowRationale.add(request);
                }
            } else {
                finishRequest(permission, true);
            }
        }

        // Only one follow-up runs: the retry dialog before the settings prompt, and special
        // requests only when nothing was refused. Example: camera granted, storage refused with
        // rationale, phone refused for good; camera settles at once, the retry dialog asks for
        // storage, and its cancel button then leads to the denied dialog for phone.
        if (!shouldShowRationale.isEmpty()) {
            showRetryDialog(shouldShowRationale);
        } else if (!deniedRequests.isEmpty()) {
            showDeniedDialog();
        } else if (specialRequests != null) {
            requestSpecialPermissions();
        }

    }

    /**
     * The manager completes that permission's pending subject. The key is removed before the
     * emptiness check, so the last answer closes the activity.
     */
    private void finishRequest(String permission, boolean granted) {
        PermissionManager.getInstance(HandleActivity.this).onPermissionResult(permission, granted);
        requestMap.remove(permission);
        if (requestMap.isEmpty()) finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.error("onActivityResult", "requestCode:" + requestCode + "   resultCode:" + resultCode);
        // The default label comes first but only catches codes with no case of their own, such as
        // the app details screen.
        switch (requestCode) {
            default:
                // On return from the app details screen, each refused permission's real state is
                // read again, since it may have been switched on there.
                if (deniedRequests != null && !deniedRequests.isEmpty()) {
                    for (PermissionRequest request : deniedRequests) {
                        finishRequest(request.getPermission(), PermissionUtils.isPermissionGranted(HandleActivity.this, request.getPermission()));
                    }
                }
                if (specialRequests != null)
                    requestSpecialPermissions();
                break;
            case SPECIAL_PERM_OVERLAY_SETTINGS:
                // resultCode is not used; the state is read again and reported under the same
                // action string that serves as the request key.
                finishRequest(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, PermissionUtils.canDrawOverlays(HandleActivity.this));
                break;
            case SPECIAL_PERM_WRITE_SETTINGS:
                finishRequest(Settings.ACTION_MANAGE_WRITE_SETTINGS, PermissionUtils.canWriteSettings(HandleActivity.this));
                break;
        }
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String permission) {
        return super.shouldShowRequestPermissionRationale(permission);
    }

    private void requestDangerPermissions(String[] permissionRequests) {
        if (permissionRequests != null && permissionRequests.length != 0) {
            Logger.error("Juniper", "sentDangersRequest:" + permissionRequests.length);
            // The answer comes back through onRequestPermissionsResult.
            requestPermissions(permissionRequests, DANGER_PERM_CODE);
        }
    }

    private void requestSpecialPermissions() {
        for (PermissionRequest request : specialRequests) {
            openAppSettings(request.getPermission());
        }
        // Set to null so the later null checks keep these screens from opening again.
        specialRequests = null;
    }

    private void showRetryDialog(List<PermissionRequest> requests) {
        // The generic retry text is used unless some request with a non-empty description adds its
        // message, one per line.
        String alertMsg = getString(R.string.retryMsg);
        String temp = "";
        final String[] newPerm = new String[requests.size()];
        for (int i = 0; i < requests.size(); i++) {
            PermissionRequest request = requests.get(i);
            newPerm[i] = request.getPermission();
            if (!TextUtils.isEmpty(request.getDescription())) temp += request.getMessage() + "\n";
        }
        if (!temp.trim().isEmpty()) alertMsg = temp;

        // Not cancelable, so the user must pick a button and the flow always continues from one of
        // the two handlers.
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.retryTittle))
                .setMessage(alertMsg)
                .setPositiveButton(getString(R.string.retry), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        requestDangerPermissions(newPerm);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(getString(R.string.alertCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Refusing the retry reports each of these as not granted. The flow then
                        // moves to the settings prompt if any refusal was final, else to the
                        // special screens.
                        for (PermissionRequest request : requests) {
                            finishRequest(request.getPermission(), false);
                        }

                        if (deniedRequests == null || deniedRequests.isEmpty()) {
                            if (specialRequests != null)
                                requestSpecialPermissions();
                        } else showDeniedDialog();
                    }
                })
                .setCancelable(false)
                .setInverseBackgroundForced(true)
                .create()
                .show();
    }

    private void showDeniedDialog() {
        String alertMsg = getString(R.string.alertMsg);

        String temp = "";
        final String[] newPerm = new String[deniedRequests.size()];
        if (deniedRequests != null && deniedRequests.size() > 0) {
            for (int i = 0; i < deniedRequests.size(); i++) {
                PermissionRequest permissionRequest = deniedRequests.get(i);
                newPerm[i] = permissionRequest.getPermission();
                if (!TextUtils.isEmpty(permissionRequest.getDescription())) temp += permissionRequest.getMessage() + "\n";
            }
        }
        if (!temp.trim().isEmpty()) alertMsg = temp;

        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.forbiddenTittle))
                .setMessage(alertMsg)
                .setPositiveButton(getString(R.string.alertOk), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Opens a settings screen for the first denied permission only; for a
                        // runtime permission that is this app's details page, and on return the
                        // default branch of onActivityResult re-checks every entry in
                        // deniedRequests.
                        openSettingsForDenied(dialog, which);
                    }
                })
                .setNegativeButton(getString(R.string.alertCancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        skipForbidden(dialog, which);
                    }
                })
                .setCancelable(false)
                .setInverseBackgroundForced(true)
                .create()
                .show();
    }

    final void openSettingsForDenied(DialogInterface dialog, int which) {
        openAppSettings(deniedRequests.get(0).getPermission());
        dialog.cancel();
    }

    /**
     * Declining reports every denied permission as not granted before any special screens are
     * opened.
     */
    private void skipForbidden(DialogInterface dialog, int which) {
        dialog.cancel();
        for (PermissionRequest request : deniedRequests) {
            finishRequest(request.getPermission(), false);
        }
        if (specialRequests != null)
            requestSpecialPermissions();
    }

    private void openAppSettings(String permission) {
        // The two settings action strings double as permission names for the special requests, so
        // a match picks that screen; anything else opens this app's details page.
        if (permission.equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, SPECIAL_PERM_OVERLAY_SETTINGS);
        } else if (permission.equals(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, SPECIAL_PERM_WRITE_SETTINGS);
        } else {
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
            startActivityForResult(intent, OPEN_APP_DETAIL_SETTINGS);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Subjects still pending are completed with a not-granted result, so subscribers do not
        // wait on an activity that has closed.
        requestMap.clear();
        deniedRequests.clear();
        PermissionManager.getInstance(this).releaseRequests();
    }

}
