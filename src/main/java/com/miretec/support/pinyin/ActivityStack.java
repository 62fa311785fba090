/*
 * Static registry of live activities in push order, used to find the newest one or to finish them
 * all at once.
 */
package com.miretec.support.pinyin;

import android.app.Activity;
import android.content.Context;

import com.miretec.support.log.Logger;

import java.util.LinkedList;

public class ActivityStack {
    private static final LinkedList<Activity> activities = new LinkedList<>();

    private static boolean enabled = true;

    public static void push(Activity activity) {
        // Duplicates are kept; remove drops only the first matching entry.
        activities.add(activity);
        Logger.info("add:" + activity.getComponentName().getShortClassName() + ", size:" + activities.size());
    }

    public static void remove(Activity activity) {
        String activityName = activity.getComponentName().getShortClassName();
        activities.remove(activity);
        Logger.info("remove:" + activityName + ", size:" + activities.size());
    }

    public static Context top() {
        // Returns the most recently pushed activity, or null when none is registered.
        return activities.size() > 0 ? activities.getLast() : null;
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
        activities.clear();
    }
}
