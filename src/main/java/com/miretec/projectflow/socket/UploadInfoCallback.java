/*
 * Completes uploadUserInfo: after the server acks the upload it saves each value that was actually
 * sent into FlowPrefs, so the next foreground only resends what has changed since. It decides per
 * field by checking which keys the sent payload contains, and stores the values captured when the
 * request was built rather than reading the device again.
 */
package com.miretec.projectflow.socket;

import com.miretec.projectflow.FlowPrefs;

import org.json.JSONObject;

class UploadInfoCallback implements ReplyCallback {
    final DisconnectScheduler owner;
    final JSONObject payload;
    final FlowPrefs prefs;
    final String deviceId;
    final String deviceUsername;
    final String city;
    final int systemVersion;
    final int timeZone;
    final int gpsAllowed;

    /**
     * Values are captured when the request is built, so a change made while the request is in
     * flight is caught by the next comparison.
     */
    UploadInfoCallback(DisconnectScheduler owner, JSONObject payload, FlowPrefs prefs, String deviceId, String deviceUsername, String city, int systemVersion, int timeZone, int gpsAllowed) {
        this.owner = owner;
        this.payload = payload;
        this.prefs = prefs;
        this.deviceId = deviceId;
        this.deviceUsername = deviceUsername;
        this.city = city;
        this.systemVersion = systemVersion;
        this.timeZone = timeZone;
        this.gpsAllowed = gpsAllowed;
    }

    @Override
    public void onSuccess(AckResponse response) {
        // Payload keys and prefs keys differ, for example deviceid is stored as device_id and
        // version as flow_version.
        if (payload.has("deviceid")) {
            prefs.putString2("device_id", deviceId);
        }
        if (payload.has("deviceusername")) {
            prefs.putString2("device_username", deviceUsername);
        }
        if (payload.has("city")) {
            prefs.putString2("city", city);
        }
        if (payload.has("system_version")) {
            prefs.putInt2("system_version", systemVersion);
        }
        if (payload.has("version")) {
            // Stores the same fixed 1.2 and 1 that uploadUserInfo compares against.
            prefs.putString2("flow_version", "1.2");
        }
        if (payload.has("semantic")) {
            prefs.putInt2("semantic_version", 1);
        }
        if (payload.has("time_zone")) {
            prefs.putInt2("time_zone", timeZone);
        }
        if (payload.has("gps_allowed")) {
            prefs.putInt2("gps_allowed", gpsAllowed);
        }
    }

    /**
     * Nothing is stored on failure, so the same fields are sent again at the next upload.
     */
    @Override
    public void onFailure(long errorCode) {

    }
}
