/*
 * Tracks, through activity lifecycle callbacks on one shared instance, whether any activity of the
 * app is in the foreground. A resume marks the app foreground at once, while a pause only posts a
 * ForegroundCheckTask for 500 ms later. Moving from one activity to another therefore never
 * reports background, because the new activity's resume cancels that check. Listeners hear each
 * change once.
 */
package com.miretec.projectflow.chat.avatar;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.miretec.support.log.Logger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {

    private static ForegroundTracker instance;

    /**
     * Shared with ForegroundCheckTask, which reads both and clears inForeground.
     */
    boolean inForeground = false;
    boolean paused = true;

    private Handler handler = new Handler();
    private Runnable pendingCheck;

    /**
     * Copy-on-write, so listeners can be added while a notification loop is iterating.
     */
    List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();


    public static ForegroundTracker initialize(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker();
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /**
     * Creates the instance on first use from the context's Application, and throws if the
     * application context is not an Application.
     */
    public static ForegroundTracker getInstance(Context context) {
        if (instance == null) {
            Context appContext = context.getApplicationContext();
            if (appContext instanceof Application) {
                return initialize((Application) appContext);
            }
            throw new IllegalStateException("Foreground is not initialised and " +
                    "cannot obtain the Application object");
        }
        return instance;

    }

    /**
     * Returns null when neither initialize nor getInstance has run.
     */
    public static ForegroundTracker peekInstance() {
        if(instance==null) {
        }
        return instance;
    }

    public boolean isForeground() {
        return inForeground;
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger.info("zxc", "activity name:"+activity.getLocalClassName());
        paused = false;
        // Listeners are told only on a change from background to foreground, not on every resume.
        boolean wasBackground = !inForeground;
        inForeground = true;

        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        if (wasBackground) {
            for (ForegroundListener l : listeners) {
                try {
                    l.onForeground();
                } catch (Exception e) {
                    // Just catch and ignore e
                }
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger.info("zxc", "pause "+activity.getLocalClassName());
        paused = true;

        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }

        // Example: A pauses at 0 ms, posting a check for 500 ms; B resumes at 100 ms and removes
        // it, so no background event fires.
        handler.postDelayed(pendingCheck = new ForegroundCheckTask(this), 500);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


}
