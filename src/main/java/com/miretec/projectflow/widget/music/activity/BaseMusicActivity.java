/*
 * Base activity for the music screens that adds small accessors for the private FLOW shared
 * preferences file. Each accessor opens the file on first use and keeps it, and missing keys read
 * as an empty string or -1.
 */
package com.miretec.projectflow.widget.music.activity;

import android.content.Context;
import android.content.SharedPreferences;

import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;

public abstract class BaseMusicActivity extends BaseWidgetFragmentActivity {

    private SharedPreferences preferences;

    protected String getPrefString(String key) {
        if (preferences == null) {
            preferences = this.getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        }
        return preferences.getString(key, "");
    }

    protected int getPrefInt(String key) {
        if (preferences == null) {
            preferences = this.getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        }
        return preferences.getInt(key, -1);
    }

    protected void putPrefInt(String key, int value) {
        if (preferences == null) {
            preferences = this.getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        // apply writes asynchronously, so this returns before the value reaches disk.
        editor.apply();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
