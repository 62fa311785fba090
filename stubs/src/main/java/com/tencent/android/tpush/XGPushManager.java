// Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager (the push service needs
// Tencent's servers): registerPush answers a token made on this device; onActivityStarted returns
// the click a test hands in with handInClick (else null); setNotifactionCallback keeps the callback
// that handInNotification hands each notification to (without one, it is shown at once).
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class XGPushManager {
    private static XGPushClickedResult click;
    private static XGPushNotifactionCallback notifactionCallback;

    private XGPushManager() {
    }

    public static void registerPush(Context context, final XGIOperateCallback callback) {
        SharedPreferences prefs = context.getSharedPreferences("xg_push_stand_in", Context.MODE_PRIVATE);
        String token = prefs.getString("token", null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString("token", token).apply();
        }
        final String made = token;
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(made, 0));
    }

    public static synchronized XGPushClickedResult onActivityStarted(Activity activity) {
        XGPushClickedResult result = click;
        click = null;
        return result;
    }

    public static void onActivityStoped(Activity activity) {
    }

    public static synchronized void setNotifactionCallback(XGPushNotifactionCallback callback) {
        notifactionCallback = callback;
    }

    /** Stand-in only: the click the next onActivityStarted returns. */
    public static synchronized void handInClick(XGPushClickedResult result) {
        click = result;
    }

    /** Stand-in only: a notification arriving from the push server. */
    public static void handInNotification(XGNotifaction notification) {
        XGPushNotifactionCallback callback;
        synchronized (XGPushManager.class) {
            callback = notifactionCallback;
        }
        if (callback != null) {
            callback.handleNotify(notification);
        } else {
            notification.doNotify();
        }
    }
}
