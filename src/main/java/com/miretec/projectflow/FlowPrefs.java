package com.miretec.projectflow;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The app's settings store, the SharedPreferences file "FLOW" that the screens also open directly.
 * Strings read as "" and numbers as 0 when absent.
 */
public class FlowPrefs {

    public static final String NAME = "FLOW";

    private static FlowPrefs instance;

    private final Context context;
    private final SharedPreferences prefs;

    private FlowPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** The store of the running application. */
    public static synchronized FlowPrefs getInstance() {
        FlowApp app = FlowApp.getInstance();
        if (instance == null || instance.context != app) {
            instance = new FlowPrefs(app);
        }
        return instance;
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public String getStringWithDefault(String key, String def) {
        return prefs.getString(key, def);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public long getLong(String key) {
        return prefs.getLong(key, 0);
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public boolean getBooleanWithDefault(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public String getImUid() {
        return getString("im_uid");
    }

    /** The id the socket uses before login. */
    public String getTempUid() {
        return getString("temp_uid");
    }

    /** Logged in once the login has stored both the IM uid and its token. */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(getImUid()) && !TextUtils.isEmpty(getString("im_token"));
    }

    public SharedPreferences.Editor edit() {
        return prefs.edit();
    }

    /** Writes in the background. */
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    /** Writes at once, for values read again right after. */
    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).commit();
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).commit();
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).commit();
    }

    /** Forgets everything stored, at logout. */
    public void clear() {
        prefs.edit().clear().commit();
    }
}
