/*
 * Wraps Umeng MobclickAgent calls for session resume and pause, named page start and end, and
 * activity duration tracking. Every method checks AppConfig.testMode first and does nothing when
 * it is true, so no event reaches the agent in that mode.
 */
package com.miretec.projectflow.utils;

import android.content.Context;

import com.miretec.projectflow.AppConfig;
import com.umeng.analytics.MobclickAgent;

public class AnalyticsUtil {
    public static void onResume(Context context) {
        if (!AppConfig.testMode) {
            MobclickAgent.onResume(context);
        }
    }

    public static void onPause(Context context) {
        if (!AppConfig.testMode) {
            MobclickAgent.onPause(context);
        }
    }

    public static void onPageStart(String pageName) {
        if (!AppConfig.testMode) {
            MobclickAgent.onPageStart(pageName);
        }
    }

    public static void onPageEnd(String pageName) {
        if (!AppConfig.testMode) {
            MobclickAgent.onPageEnd(pageName);
        }
    }

    /**
     * Passes false, so this turns the agent's automatic activity duration tracking off.
     */
    public static void setActivityDurationTrack() {
        if (!AppConfig.testMode) {
            MobclickAgent.openActivityDurationTrack(false);
        }
    }
}
