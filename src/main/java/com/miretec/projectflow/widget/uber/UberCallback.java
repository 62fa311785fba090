package com.miretec.projectflow.widget.uber;

import com.miretec.projectflow.widget.uber.auth.UberErrorResponse;
import com.miretec.projectflow.widget.uber.auth.UberFare;
import com.miretec.projectflow.widget.uber.auth.UberFareEstimate;
import com.miretec.projectflow.widget.uber.auth.UberPriceList;
import com.miretec.projectflow.widget.uber.auth.UberPriceResponse;
import com.miretec.projectflow.widget.uber.auth.UberProductInfo;
import com.miretec.projectflow.widget.uber.auth.UberRequestDetail;
import com.miretec.projectflow.widget.uber.auth.UberRequestResponse;

import java.util.List;

/**
 * Answers of UberApiClient, delivered on the main thread.
 */
public interface UberCallback {

    void onProducts(List<UberProductInfo> products);

    void onProductsFailed();

    void onRideRequested(UberRequestResponse response);

    /** The ride API refused a request; the code says why. */
    void onError(UberErrorResponse response);

    void onRideStatus(UberRequestDetail detail);

    void onFareEstimate(UberPriceResponse response, String productId);

    /** Result of cancelRide. */
    void onCheckResult(boolean success);

    void onReceipt(UberFare receipt);

    void onReceiptFailed();

    void onPickupTimes(List<UberFareEstimate> times);

    void onPriceEstimates(UberPriceList prices);

    /** A ride request that got no answer (network failure). */
    default void onRequestFailed() {
    }

    /** A cancel that got no answer (network failure). */
    default void onCancelFailed() {
    }
}
