/*
 * Builds a static lookup from Android permission names to PermissionRequest objects, loaded once
 * when the class initialises, with messages taken from string resources or literals. Callers pass
 * permission names to getRequests and hand the resulting array to PermissionInterceptor. Only the
 * seven permissions listed in the static block can ever be found.
 */
package com.miretec.projectflow.proxy;

import android.Manifest;
import android.content.Context;

import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;

import java.util.HashMap;
import java.util.Map;

public class PermissionRequests {
    /**
     * Keyed by permission name. Each name is put once per load, so a repeated name would simply
     * overwrite the earlier entry.
     */
    private static final Map<String, PermissionRequest> requests = new HashMap<>();

    static {
        // Class initialisation needs FlowApp's instance to exist already. Touching this class
        // before the application object is set up fails during static init.
        Context context = FlowApp.getInstance().getApplicationContext();
        loadRequests(context,
            new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE});
    }

    /**
     * The result array is positional, with one slot per argument; unknown names leave null in
     * their slot. Example: getRequests(ACCESS_FINE_LOCATION, "x") returns a length-2 array holding
     * the location request and null.
     */
    public static PermissionRequest[] getRequests(String... permissions) {
        PermissionRequest[] results = new PermissionRequest[permissions.length];
        for (int i = 0; i < results.length; i++) {
            if (requests.containsKey(permissions[i])) {
                results[i] = requests.get(permissions[i]);
            }
        }
        return results;
    }

    /**
     * Builds one PermissionRequest per recognised name and stores it in the map. Every case passes
     * 0 as the second argument, and the three strings follow in the same order in each case.
     */
    private static void loadRequests(Context context, String... permissions) {
        for (int i = 0; i < permissions.length; i++) {
            switch (permissions[i]) {
                // Some cases pass permissions[i] and others pass the constant; the values are
                // equal because the case label matched.
                case Manifest.permission.ACCESS_FINE_LOCATION: {
                    requests.put(Manifest.permission.ACCESS_FINE_LOCATION,
                        new PermissionRequest(permissions[i], 0,
                            context.getString(R.string.cd),
                            context.getString(R.string.dd),
                            context.getString(R.string.f8)));
                    break;
                }
                case Manifest.permission.WRITE_EXTERNAL_STORAGE: {
                    requests.put(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        new PermissionRequest(permissions[i], 0,
                            context.getString(R.string.ce),
                            context.getString(R.string.de),
                            context.getString(R.string.f7)));
                    break;
                }
                case Manifest.permission.RECORD_AUDIO: {
                    requests.put(Manifest.permission.RECORD_AUDIO,
                        new PermissionRequest(Manifest.permission.RECORD_AUDIO, 0,
                            context.getString(R.string.cb),
                            context.getString(R.string.dc),
                            context.getString(R.string.f5)));
                    break;
                }
                // READ_CONTACTS and READ_PHONE_STATE use inline literal messages instead of string
                // resources, so those two are not localised through resources.
                case Manifest.permission.READ_CONTACTS: {
                    requests.put(Manifest.permission.READ_CONTACTS,
                        new PermissionRequest(Manifest.permission.READ_CONTACTS,
                            0, "授权失败,应用将无法访问手机通讯录",
                            "需要访问手机通讯录时,如若该权限未被授权将无法读取手机通讯录.",
                            "权限已被您关闭,请手动打开,否则无法读取手机通讯录"));
                    break;
                }
                case Manifest.permission.READ_PHONE_STATE: {
                    requests.put(Manifest.permission.READ_PHONE_STATE,
                        new PermissionRequest(permissions[i],
                            0, "授权失败,应用将无法访问设备信息",
                            "需要访问设备信息时,如若该权限未被授权将无法使用对应功能.",
                            "拍照权限已被您关闭,请手动打开,否则无法使用"));
                    break;
                }
                case Manifest.permission.CAMERA: {
                    requests.put(Manifest.permission.CAMERA,
                        new PermissionRequest(Manifest.permission.CAMERA, 0,
                            context.getString(R.string.bv),
                            context.getString(R.string.j2),
                            context.getString(R.string.b_)));
                    break;
                }
                case Manifest.permission.READ_EXTERNAL_STORAGE: {
                    requests.put(Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionRequest(
                        Manifest.permission.READ_EXTERNAL_STORAGE, 0,
                        context.getString(R.string.bu),
                        context.getString(R.string.j1),
                        context.getString(R.string.b9)));
                    break;
                }
                // Names without a case are skipped silently and never appear in the map.
                default:
                    break;
            }
        }
    }
}
