/*
 * Reacts to the app moving between foreground and background. Going to background disconnects the
 * socket at once and sets an exact wakeup alarm one minute ahead that fires BackgroundReceiver,
 * which closes the socket if the app is still in background. Coming back cancels that alarm, runs
 * a delayed connect if one was requested, reconnects and, for logged-in users, uploads device
 * info. uploadUserInfo sends only fields that differ from values kept in FlowPrefs, and
 * UploadInfoCallback writes them back after a successful reply.
 */
package com.miretec.projectflow.socket;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.avatar.ForegroundListener;
import com.miretec.projectflow.socket.eventbus.ConnectingEvent;
import com.miretec.projectflow.utils.ContactUtils;
import com.miretec.projectflow.utils.StringPair;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 切换前后台后用alarmManager调度Socket连接的断开和重连.
 */
public class DisconnectScheduler implements ForegroundListener {

    /**
     * Non-null from onBackground until onForeground cancels the alarm and clears it.
     */
    private PendingIntent pendingDisconnect;
    /**
     * Set through setDelayConnect; the next onForeground then posts ConnectingEvent, calls
     * connect2 and clears the flag.
     */
    boolean  delayConnect = false;
    private Context context;
    private AlarmManager alarmManager;
    private Intent disconnectIntent;

    public DisconnectScheduler(Context context) {
        this.context = context;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Explicit intent for BackgroundReceiver, reused for every alarm.
        disconnectIntent = new Intent(context, BackgroundReceiver.class);
    }

    @Override
    public void onForeground() {
        Logger.error("zxc", "onAppForeground" + (pendingDisconnect == null));
        if (pendingDisconnect != null) {//在断开的固定时间内，手机用户切回前台，取消延时策略
            Logger.warn("zxc", "onAppForeground cancel");
            alarmManager.cancel(pendingDisconnect);
            pendingDisconnect = null;
        }

        // connect2 runs before reconnect, so a requested delayed connect happens first; reconnect
        // is called on every foreground either way.
        if (delayConnect){
            Logger.error("zxc", "delay connect");
            EventBus.getDefault().post(new ConnectingEvent());
            SocketManager.getInstance().connect2();
            delayConnect = false;
        }
        SocketManager.getInstance().reconnect();
        if (FlowPrefs.getInstance().isLoggedIn()){
            Logger.info("zxc","foreground");
            uploadUserInfo();
            ContactUtils.requestContactPermission(context);
        }
    }

    @Override
    public void onBackground() {
        Logger.error("zxc", "onAppBackground");
        SocketManager.getInstance().disconnect();
        // An earlier alarm is cancelled before a new one is set.
        if (pendingDisconnect != null) {

            Logger.warn("zxc", "onAppBackground cancel");
            alarmManager.cancel(pendingDisconnect);
        }

        long time = SystemClock.elapsedRealtime() + 60000;//一分钟后关闭socket
        // Request code 1 with FLAG_CANCEL_CURRENT replaces any earlier PendingIntent for the same
        // intent, so at most one delayed close stays armed; FLAG_IMMUTABLE keeps the intent fixed.
        pendingDisconnect = PendingIntent.getBroadcast(context, 1, disconnectIntent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // From API 19 plain set() may be deferred and batched, so setExact keeps the one-minute
        // delay; ELAPSED_REALTIME_WAKEUP fires even while the device sleeps.
        if (Build.VERSION.SDK_INT >= 19) {
            alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingDisconnect);
        }else {
            alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingDisconnect);
        }
        Logger.error("zxc", "disconnectDelay");
    }

    public void setDelayConnect(boolean delayConnect) {
        this.delayConnect = delayConnect;
    }

    /**
     * 上传用户信息
     */
    public void uploadUserInfo() {
        final FlowPrefs prefs = FlowPrefs.getInstance();

        // No upload when the IM uid is an empty string.
        if ("".equals(prefs.getImUid()))return;
        StringPair pair = UiUtils.getDeviceInfo();
        final String deviceId = pair.getName();
        final String deviceUsername = pair.getValue();
        final String city = FlowApp.getInstance().getLocationCity();
        final int systemVersion = Build.VERSION.SDK_INT;

        final JSONObject payload = new JSONObject();
        final int timeZone = UiUtils.getTimeZoneOffsetHours();
        final int gpsAllowed = UiUtils.getLocationEnabledValue(context);
        try {
            // Each field is added only when it differs from the last value stored in prefs, and
            // empty strings are never sent. Example: if only the time zone changed from 8 to 9,
            // the payload holds just time_zone 9.
            if (!TextUtils.isEmpty(deviceId)) {
                if (!deviceId.equals(prefs.getString("device_id"))) {
                    payload.put("deviceid", deviceId);
                }
            }
            if (!TextUtils.isEmpty(deviceUsername)) {
                if (!deviceUsername.equals(prefs.getString("device_username"))) {
                    payload.put("deviceusername", deviceUsername);
                }
            }
            if (!TextUtils.isEmpty(city)) {
                if (!city.equals(prefs.getString("city"))) {
                    payload.put("city", city);
                }
            }
            if (systemVersion != prefs.getInt("system_version")) {
                payload.put("system_version", systemVersion);
            }
            // The version 1.2 and semantic 1 are fixed values; they are sent until a successful
            // reply records them in prefs.
            if (!"1.2".equals(prefs.getStringWithDefault("flow_version", ""))) {
                payload.put("version", "1.2");
            }
            if (1 != prefs.getInt("semantic_version")) {
                payload.put("semantic", 1);
            }
            if (timeZone != prefs.getInt("time_zone")) {
                payload.put("time_zone", timeZone);
            }

            if (gpsAllowed != prefs.getInt("gps_allowed")) {
                payload.put("gps_allowed", gpsAllowed);
            }

            // 只有信息有变化时才上传
            if (payload.length() > 0) {
                // The session builder is fetched fresh, which clears its previous operation, so
                // the operation sent is this upload; no request is made when nothing changed.
                ChatMessageBuilder builder = ChatMessageBuilder.getSession();
                builder.setOperation("request:uploadInfo", "serverOpt.updateInfo", payload);
                builder.sendWithReply(new UploadInfoCallback(this,payload,prefs,deviceId,deviceUsername,city,systemVersion,timeZone,gpsAllowed));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
