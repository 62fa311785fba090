/*
 * Polls the status of one ride request in the background. onCreate reads the saved access token
 * from "prefsUber" and builds an UberApiClient with this service as its callback. Each start
 * carrying a requestId asks for the status at once and queues RideStatusPoller 6000 ms later. Only
 * onRideStatus does any work: it writes a RideOrder for cardId and, on the terminal statuses,
 * resets uber_status, stops the service and removes the queued poll.
 */
package com.miretec.projectflow.widget.uber;

import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.miretec.projectflow.widget.uber.auth.UberErrorResponse;
import com.miretec.projectflow.widget.uber.auth.UberFare;
import com.miretec.projectflow.widget.uber.auth.UberFareEstimate;
import com.miretec.projectflow.widget.uber.auth.UberPriceList;
import com.miretec.projectflow.widget.uber.auth.UberPriceResponse;
import com.miretec.projectflow.widget.uber.auth.UberProductInfo;
import com.miretec.projectflow.widget.uber.auth.UberRequestDetail;
import com.miretec.projectflow.widget.uber.auth.UberRequestResponse;
import com.miretec.projectflow.widget.uber.model.RideOrder;
import com.miretec.projectflow.widget.uber.store.RideOrderStore;

import java.util.List;

@Deprecated
public class UberService extends Service implements UberCallback {
    private SharedPreferences prefs;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = getSharedPreferences("prefsUber", 0);
        // A missing token becomes an empty string, which is still handed to the client.
        accessToken = prefs.getString("access_token", "");
        uberClient = new UberApiClient(accessToken, this);
        rideRequester = new RideOrderStore();
    }



    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or one without requestId, changes nothing and schedules no poll.
        if (intent != null && intent.hasExtra("requestId")) {
            requestId = intent.getStringExtra("requestId");
            cardId = intent.getStringExtra("cardId");
            uberClient.getRideStatus(requestId);
            // Each start with a requestId overwrites requestId and cardId and queues one more
            // delayed run. Two quick starts therefore leave two runs pending.
            handler.postDelayed(pollRunnable, 6000L);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // removeCallbacks drops every pending instance of the poll, so none runs after
        // destruction.
        handler.removeCallbacks(pollRunnable);
        super.onDestroy();
    }

    protected String accessToken;
    protected RideOrderStore rideRequester;
    /**
     * A Handler built without a Looper uses the constructing thread's Looper, which for a service
     * is the main thread.
     */
    Handler handler = new Handler();

    private Runnable pollRunnable = new RideStatusPoller(this);

    private String cardId;
    /**
     * Holds the latest started request, and the status callbacks tag each RideOrder with it.
     */
    String requestId;
    UberApiClient uberClient;


    @Override
    public void onProducts(List<UberProductInfo> products) {
    }

    @Override
    public void onProductsFailed() {
    }

    @Override
    public void onRideRequested(UberRequestResponse r) {
    }

    @Override
    public void onError(UberErrorResponse r) {
    }

    @Override
    public void onRideStatus(UberRequestDetail status) {
        // A fresh RideOrder is built for each callback; the branches fill only actionText, status
        // and requestId before calling updateRequest.
        RideOrder order = new RideOrder();
        String statusStr = status.getStatus();

        // no_drivers_available resets uber_status and stops the service, but leaves the stored
        // order as it was.
        if ("no_drivers_available".equals(statusStr)) {
            Log.i("uber", statusStr);

            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uber_status", 0);
            editor.apply();
            // Each terminal branch also removes the queued pollRunnable itself so no further
            // poll runs.
            stopSelf();
            if (pollRunnable != null && handler != null) {
                handler.removeCallbacks(pollRunnable);
            }
        } else if ("processing".equals(statusStr)) {
            Log.i("uber", statusStr);
        } else if ("accepted".equals(statusStr)) {
            Log.i("uber", "sevice " + statusStr);
            order.setActionText("查看行程");
            // accepted marks the order status 2 and keeps polling, because this branch neither
            // stops the service nor removes the poll.
            order.setStatus(2);
            order.setRequestId(requestId);
            rideRequester.updateRequest(cardId, order);
        } else if ("arriving".equals(statusStr)) {
            Log.i("uber", "sevice " + statusStr);
        } else if ("in_progress".equals(statusStr)) {
            Log.i("uber", "sevice " + statusStr);
        } else if ("driver_canceled".equals(statusStr)) {
            Log.i("uber", "sevice " + statusStr);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uber_status", 0);
            editor.apply();

            order.setActionText("准备打车");
            // Driver and rider cancellation both reset the order to status 0 with the same action
            // text, then stop polling.
            order.setStatus(0);
            order.setRequestId(requestId);
            rideRequester.updateRequest(cardId, order);
            stopSelf();
            if (pollRunnable != null && handler != null) {
                handler.removeCallbacks(pollRunnable);
            }
        } else if ("rider_canceled".equals(statusStr)) {
            Log.i("uber", "sevice " + statusStr);

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uber_status", 0);
            editor.apply();


            order.setActionText("准备打车");
            order.setStatus(0);
            order.setRequestId(requestId);
            rideRequester.updateRequest(cardId, order);
            stopSelf();
            if (pollRunnable != null && handler != null) {
                handler.removeCallbacks(pollRunnable);
            }
        } else if ("completed".equals(statusStr)) {
            Log.i("uber", "sevice rider_canceled");

            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("uber_status", 0);
            editor.apply();

            order.setActionText("查看行程");
            // completed stores status 4 with the same action text that accepted uses.
            order.setStatus(4);
            order.setRequestId(requestId);
            rideRequester.updateRequest(cardId, order);
            stopSelf();
            if (pollRunnable != null && handler != null) {
                handler.removeCallbacks(pollRunnable);
            }
        }
    }

    @Override
    public void onCancelFailed() {
    }

    @Override
    public void onFareEstimate(UberPriceResponse price, String id) {
    }

    @Override
    public void onCheckResult(boolean r) {
    }

    @Override
    public void onReceipt(UberFare receipt) {
    }

    @Override
    public void onReceiptFailed() {
    }

    @Override
    public void onPickupTimes(List<UberFareEstimate> fares) {
    }

    @Override
    public void onPriceEstimates(UberPriceList list) {
    }

}
