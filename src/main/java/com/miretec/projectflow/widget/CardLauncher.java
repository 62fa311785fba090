/*
 * Base for launchers that open a card activity. launch resets per-launch state and, without a
 * LoadCallback, starts the activity through runCallback; with one, it schedules a 100000 ms cancel
 * timeout and posts a LaunchTask that calls requestData, whose result handler clears the timeout
 * and, unless cancelled, stores extra info, notifies the callback and starts the activity.
 * startCardActivity packs params and extra info into the extras BaseWidgetFragmentActivity reads
 * back. Launch state lives in fields, so one launcher tracks one launch at a time.
 */
package com.miretec.projectflow.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.google.gson.Gson;
import com.miretec.projectflow.R;

import org.json.JSONObject;

public abstract class CardLauncher{

    /**
     * Timeouts and LaunchTasks are posted to the main looper through this handler.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());

    protected Gson gson = new Gson();
    protected Context context;
    /**
     * Set by the timeout; once true, requestData results are ignored until the next launch resets
     * it.
     */
    boolean cancelled;
    private JSONObject extraInfo;
    /**
     * Kept so the next launch can remove a timeout still pending from the previous one.
     */
    private Runnable pendingTimeout;

    protected abstract boolean canHandle(String info);

    /**
     * The default reports success with no extra info at once; an override should end in onSuccess
     * or onFailure, since only these remove the timeout.
     */
    protected void requestData(CardParams params, ResultCallback callback) {
        callback.onSuccess(null);
    }

    protected abstract Intent createIntent(Context context);

    public final void launch(Context context, CardParams params, LoadCallback callback) {

        this.context = context;
        // Each launch starts afresh: an earlier timeout or card data must not carry over.
        cancelled = false;
        extraInfo = null;
        if (pendingTimeout != null) {
            mainHandler.removeCallbacks(pendingTimeout);
            pendingTimeout = null;
        }

        if (callback != null) {
            Runnable timeoutRunnable = CancelTimeoutRunnable.create(this, callback);
            pendingTimeout = timeoutRunnable;
            // 100000 ms is 100 seconds; if requestData has not answered by then, cancel runs and
            // any later result is dropped.
            mainHandler.postDelayed(timeoutRunnable, 100000);
            // requestData runs in a later main-looper turn, not inside launch.
            mainHandler.post(new LaunchTask(this, params, timeoutRunnable, callback, context));
        } else {
            DirectLaunchCallback directLaunchCallback = new DirectLaunchCallback(this, context, params);
            runCallback(directLaunchCallback);
        }
    }

    /**
     * Sets cancelled before onCancel, so a result arriving after the timeout skips both the
     * callback and the activity start.
     */
    void cancel(LoadCallback callback) {
        cancelled = true;
        callback.onCancel();
    }

    void setExtraInfo(JSONObject info) {
        this.extraInfo = info;
    }

    /**
     * Overridable hook; the default only runs onLaunch and never calls onFallback.
     */
    protected void runCallback(LaunchCallback callback) {
        callback.onLaunch();
    }

    void showErrorToast(Context context) {
        if (context != null) {
            Toast.makeText(context, context.getString(R.string.f6), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing when the context, the created intent or params is null; "extraData" is added
     * only when extra info was stored by this launch.
     */
    void startCardActivity(Context context, CardParams params) {
        if (context != null) {
            Intent intent = createIntent(context);
            if (intent != null && params != null) {
                Bundle bundle = new Bundle();
                if (extraInfo != null) {
                    bundle.putString("extraData", extraInfo.toString());
                }
                if (params.infoObj != null) {
                    bundle.putString("infoObj", params.infoObj.toString());
                }
                // Gson skips the transient info fields, so infoObj travels in its own "infoObj"
                // extra above.
                String paramsJson = gson.toJson(params);
                bundle.putString("params", paramsJson);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }
    }
}
