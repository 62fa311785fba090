package com.miretec.projectflow;

import android.app.Application;
import android.media.MediaPlayer;

import com.miretec.projectflow.chat.avatar.ForegroundTracker;
import com.miretec.projectflow.http.HttpClient;
import com.miretec.projectflow.push.PushNotifyHandler;
import com.miretec.projectflow.socket.DisconnectScheduler;
import com.miretec.support.SupportManager;
import com.miretec.support.realm.RealmManager;
import com.tencent.android.tpush.XGPushManager;

/**
 * The application: starts the image pipeline, the stored user's Realm, the push notification
 * filter and the foreground tracker with the socket's background disconnect, and holds the state the screens share (last location, the
 * server's operation token and sync time, the music being played).
 */
public class FlowApp extends Application {

    private static FlowApp instance;

    /** JSON over HTTP for the music widget's lists. */
    public static HttpClient httpClient;

    private String opToken = "";
    private long syncTime;

    private double latitude;
    private double longitude;
    private String cityCode = "";
    private String locationCity = "";
    private String locationAddress = "";
    private String district = "";

    private boolean clickChatHistoryJump;
    private MediaPlayer currentMedia;

    /** Closes the socket a minute after the app goes to the background, reconnects on return. */
    private DisconnectScheduler disconnectScheduler;

    public static FlowApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        httpClient = new HttpClient();
        SupportManager.init(this);
        RealmManager.init(this, FlowPrefs.getInstance().getImUid());
        // Push notifications are shown only while the app is in the background.
        XGPushManager.setNotifactionCallback(new PushNotifyHandler());
        disconnectScheduler = new DisconnectScheduler(this);
        ForegroundTracker.initialize(this).addListener(disconnectScheduler);
    }

    /** The socket was closed in the background: connect again when the app returns. */
    public void setDelayDisconnect(boolean delayDisconnect) {
        disconnectScheduler.setDelayConnect(delayDisconnect);
    }

    /** Sends the user's device and location info to the server where it changed. */
    public void checkInfo() {
        disconnectScheduler.uploadUserInfo();
    }

    public String getOpToken() {
        return opToken;
    }

    public void setOpToken(String opToken) {
        this.opToken = opToken;
    }

    public long getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(long syncTime) {
        this.syncTime = syncTime;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getLocationCity() {
        return locationCity;
    }

    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public boolean isClickChatHistoryJump() {
        return clickChatHistoryJump;
    }

    public void setIsClickChatHistoryJump(boolean clickChatHistoryJump) {
        this.clickChatHistoryJump = clickChatHistoryJump;
    }

    /** The player of the music being played, or null. */
    public MediaPlayer getCurrentMedia() {
        return currentMedia;
    }

    public void setCurrentMedia(MediaPlayer currentMedia) {
        this.currentMedia = currentMedia;
    }
}
