/*
 * Wraps the ride REST API in asynchronous OkHttp calls whose results are posted to the main
 * thread. Ride calls build a request, add the bearer header and pass an Answer to send, which
 * reads the body as a JSON object and picks ok, failed or unreachable; each public method's Answer
 * then parses with Gson and calls one UberCallback method. Token calls skip that path and hand raw
 * text to a ResponseCallback. The only state that changes is the pickup point, which
 * setPickupLocation writes and requestEstimate reads.
 */
package com.miretec.projectflow.widget.uber;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.miretec.projectflow.widget.uber.auth.UberErrorResponse;
import com.miretec.projectflow.widget.uber.auth.UberFare;
import com.miretec.projectflow.widget.uber.auth.UberFareEstimate;
import com.miretec.projectflow.widget.uber.auth.UberPriceList;
import com.miretec.projectflow.widget.uber.auth.UberPriceResponse;
import com.miretec.projectflow.widget.uber.auth.UberProductInfo;
import com.miretec.projectflow.widget.uber.auth.UberRequestDetail;
import com.miretec.projectflow.widget.uber.auth.UberRequestResponse;
import com.miretec.support.log.Logger;
import com.miretec.support.net.ApiClient;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Client of the ride REST API (UberConfig's addresses, v1 JSON) over the app's HTTP client, which
 * sends it to the API server of the settings: OAuth token calls without a token, ride calls with the
 * rider's bearer token. Answers reach the UberCallback on the main thread.
 */
public class UberApiClient {
    /**
     * Content type of every body that post() sends.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Shares the app-wide OkHttp client, so its settings apply to every call made here.
     */
    private final OkHttpClient http = ApiClient.getInstance().getHttpClient();

    /**
     * OkHttp runs callbacks on its own threads; each result is posted here again so that
     * UberCallback and ResponseCallback run on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Gson gson = new Gson();
    /**
     * Sent as the bearer token on every ride call; null in the token-only client.
     */
    private final String accessToken;
    /**
     * Only ride calls use it; the token-only client leaves it null, so ride methods need the
     * two-argument constructor.
     */
    private final UberCallback callback;
    /**
     * Pickup point for requestEstimate; it stays 0,0 until setPickupLocation is called.
     */
    private double pickupLat;
    private double pickupLng;

    /** For the OAuth token calls only. */
    public UberApiClient() {
        this(null, null);
    }

    public UberApiClient(String accessToken, UberCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public void exchangeAuthCode(String code, ResponseCallback listener) {
        // Form-encoded token exchange; grant type and scope come from UberConfig.
        token(new FormBody.Builder().add("grant_type", UberConfig.grantType).add("code", code)
                .add("scope", UberConfig.scope).build(), listener);
    }

    public void refreshAccessToken(String refreshToken, ResponseCallback listener) {
        token(new FormBody.Builder().add("grant_type", "refresh_token")
                .add("refresh_token", refreshToken).build(), listener);
    }

    public void getProducts(double lat, double lng) {
        get(url(UberConfig.productsUrl).addQueryParameter("latitude", String.valueOf(lat))
                .addQueryParameter("longitude", String.valueOf(lng)), new Answer() {
            @Override
            void ok(JsonObject body) {
                // Only the products array is read; a missing key gives null from Gson.
                List<UberProductInfo> products = gson.fromJson(body.get("products"),
                        new TypeToken<List<UberProductInfo>>() { }.getType());
                callback.onProducts(products);
            }

            @Override
            void failed(JsonObject body) {
                // A refused products call reaches onProductsFailed, while pickup times, prices,
                // fare estimate and status only log theirs.
                callback.onProductsFailed();
            }
        });
    }

    public void getPickupTimes(double lat, double lng) {
        get(url(UberConfig.timeEstimatesUrl).addQueryParameter("start_latitude", String.valueOf(lat))
                .addQueryParameter("start_longitude", String.valueOf(lng)), new Answer() {
            @Override
            void ok(JsonObject body) {
                List<UberFareEstimate> times = gson.fromJson(body.get("times"),
                        new TypeToken<List<UberFareEstimate>>() { }.getType());
                callback.onPickupTimes(times);
            }
        });
    }

    public void getPriceEstimates(double startLat, double startLng, double endLat, double endLng) {
        get(route(url(UberConfig.priceEstimatesUrl), startLat, startLng, endLat, endLng), new Answer() {
            @Override
            void ok(JsonObject body) {
                callback.onPriceEstimates(gson.fromJson(body, UberPriceList.class));
            }
        });
    }

    /** The pickup point that requestEstimate's pickup times are asked for. */
    public void setPickupLocation(double lat, double lng) {
        pickupLat = lat;
        pickupLng = lng;
    }

    /** Pickup times at the pickup point and prices of the route, for the booking panel. */
    public void requestEstimate(double startLat, double startLng, double endLat, double endLng) {
        // Pickup times use the stored pickup point, which can differ from the route start given
        // here; the two requests run side by side and may answer in either order.
        getPickupTimes(pickupLat, pickupLng);
        getPriceEstimates(startLat, startLng, endLat, endLng);
    }

    public void getFareEstimate(Context context, final String productId, double startLat, double startLng,
            double endLat, double endLng) {
        JsonObject body = rideBody(productId, startLat, startLng, endLat, endLng);
        // Posts the same body that a ride request would, to the estimate address; the product id
        // is passed back so that the caller knows which product the fare belongs to.
        post(UberConfig.estimateUrl, body, new Answer() {
            @Override
            void ok(JsonObject answer) {
                callback.onFareEstimate(gson.fromJson(answer, UberPriceResponse.class), productId);
            }
        });
    }

    public void requestRide(Context context, String productId, double startLat, double startLng,
            double endLat, double endLng) {
        post(UberConfig.requestsUrl, rideBody(productId, startLat, startLng, endLat, endLng), rideAnswer());
    }

    /** Requests the ride again once the rider accepted the raised price on its page. */
    public void startRide(Context context, String productId, double startLat, double startLng,
            double endLat, double endLng, String surgeConfirmationId) {
        JsonObject body = rideBody(productId, startLat, startLng, endLat, endLng);
        // Same body as requestRide plus the confirmation id; both share rideAnswer, so a refusal
        // reaches callback.onError.
        body.addProperty("surge_confirmation_id", surgeConfirmationId);
        post(UberConfig.requestsUrl, body, rideAnswer());
    }

    public void getRideStatus(String requestId) {
        get(url(UberConfig.requestByIdUrlPrefix + requestId), new Answer() {
            @Override
            void ok(JsonObject body) {
                callback.onRideStatus(gson.fromJson(body, UberRequestDetail.class));
            }
        });
    }

    public void cancelRide(String requestId) {
        // DELETE on the ride address; send treats an empty successful body as an empty object, so
        // a cancel that returns no content still counts as ok.
        send(authorized(new Request.Builder().url(UberConfig.requestByIdUrlPrefix + requestId).delete()), new Answer() {
            @Override
            void ok(JsonObject body) {
                // onCheckResult tells whether the server accepted the cancel; a lost connection
                // goes to onCancelFailed instead.
                callback.onCheckResult(true);
            }

            @Override
            void failed(JsonObject body) {
                callback.onCheckResult(false);
            }

            @Override
            void unreachable() {
                callback.onCancelFailed();
            }
        });
    }

    public void getReceipt(String requestId) {
        get(url(UberConfig.requestByIdUrlPrefix + requestId + "/receipt"), new Answer() {
            @Override
            void ok(JsonObject body) {
                callback.onReceipt(gson.fromJson(body, UberFare.class));
            }

            @Override
            void failed(JsonObject body) {
                // A refused receipt and an unreachable one both end in onReceiptFailed.
                callback.onReceiptFailed();
            }

            @Override
            void unreachable() {
                callback.onReceiptFailed();
            }
        });
    }

    private Answer rideAnswer() {
        return new Answer() {
            @Override
            void ok(JsonObject body) {
                callback.onRideRequested(gson.fromJson(body, UberRequestResponse.class));
            }

            @Override
            void failed(JsonObject body) {
                // A refused ride request becomes the error object that error() reads; an answer
                // that was not JSON gives null here.
                callback.onError(error(body));
            }

            @Override
            void unreachable() {
                callback.onRequestFailed();
            }
        };
    }

    /** Reads {"code":...} or the first entry of {"errors":[{"code":...}]}. */
    UberErrorResponse error(JsonObject body) {
        // An answer that was not a JSON object arrives as null and gives a null error.
        if (body == null) {
            return null;
        }
        JsonElement errors = body.get("errors");
        // With {"errors":[{"code":"a"},{"code":"b"}]} the result has code a; an empty or non-array
        // errors value falls through to reading the whole body.
        if (errors != null && errors.isJsonArray() && ((JsonArray) errors).size() > 0) {
            return gson.fromJson(((JsonArray) errors).get(0), UberErrorResponse.class);
        }
        return gson.fromJson(body, UberErrorResponse.class);
    }

    private JsonObject rideBody(String productId, double startLat, double startLng, double endLat, double endLng) {
        JsonObject body = new JsonObject();
        body.addProperty("product_id", productId);
        body.addProperty("start_latitude", startLat);
        body.addProperty("start_longitude", startLng);
        // An end of 0,0 means no destination was given.
        if (endLat != 0 || endLng != 0) {
            body.addProperty("end_latitude", endLat);
            body.addProperty("end_longitude", endLng);
        }
        return body;
    }

    private static HttpUrl.Builder url(String address) {
        // HttpUrl.parse returns null for an address it cannot parse, so each address given here
        // must be an absolute http or https one.
        return HttpUrl.parse(address).newBuilder();
    }

    private static HttpUrl.Builder route(HttpUrl.Builder url, double startLat, double startLng, double endLat, double endLng) {
        // Unlike rideBody, this always sends the end point, even 0,0.
        return url.addQueryParameter("start_latitude", String.valueOf(startLat))
                .addQueryParameter("start_longitude", String.valueOf(startLng))
                .addQueryParameter("end_latitude", String.valueOf(endLat))
                .addQueryParameter("end_longitude", String.valueOf(endLng));
    }

    private Request.Builder authorized(Request.Builder builder) {
        // Every ride request passes through here; token calls do not.
        return builder.header("Authorization", "Bearer " + accessToken);
    }

    private void get(HttpUrl.Builder url, Answer answer) {
        send(authorized(new Request.Builder().url(url.build())), answer);
    }

    private void post(String address, JsonObject body, Answer answer) {
        // The JSON object is turned into text and sent with the charset-tagged JSON type.
        send(authorized(new Request.Builder().url(address).post(RequestBody.create(JSON, body.toString()))), answer);
    }

    private void send(Request.Builder request, final Answer answer) {
        http.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error("uber " + call.request().url(), e);
                // Network failures and cancelled calls reach unreachable, never failed.
                mainHandler.post(answer::unreachable);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before the body is used; any 2xx status counts as success.
                final boolean ok = response.isSuccessful();
                String text;
                try {
                    // string() reads and closes the body, so it is read just once here.
                    text = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    mainHandler.post(answer::unreachable);
                    return;
                }
                JsonObject parsed = null;
                try {
                    JsonElement element = new JsonParser().parse(text);
                    // Arrays, primitives, empty text and text that cannot be parsed all leave
                    // parsed null, which later routes to failed even on a 2xx status.
                    parsed = element.isJsonObject() ? element.getAsJsonObject() : null;
                } catch (RuntimeException e) {
                    Logger.error("uber answer is no JSON: " + text);
                }
                // Only a DELETE with an empty successful body becomes an empty object; for any
                // other method an empty 2xx answer goes to failed.
                if (ok && parsed == null && text.trim().isEmpty() && "DELETE".equals(call.request().method())) {
                    parsed = new JsonObject();
                }
                final JsonObject body = parsed;
                mainHandler.post(() -> {
                    // failed gets the parsed body, or null when there was none.
                    if (ok && body != null) {
                        answer.ok(body);
                    } else {
                        answer.failed(body);
                    }
                });
            }
        });
    }

    private void token(RequestBody form, final ResponseCallback listener) {
        // Sent without the bearer header; the form body carries the grant.
        http.newCall(new Request.Builder().url(UberConfig.tokenUrl).post(form).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // String.valueOf turns a null exception message into the text "null" rather than
                // passing null on.
                mainHandler.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final boolean ok = response.isSuccessful();
                final String text;
                try {
                    text = response.body() != null ? response.body().string() : "";
                } catch (final IOException e) {
                    mainHandler.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
                    return;
                }
                mainHandler.post(() -> {
                    // The raw text goes to the listener either way; on a refused call it is the
                    // server's error body.
                    if (ok) {
                        listener.onSuccess(text);
                    } else {
                        listener.onFailure(text);
                    }
                });
            }
        });
    }

    /** What to do with one answer; by default a refused or lost call is only logged. */
    private abstract class Answer {
        /**
         * Called on the main thread with a body that is known to be a JSON object.
         */
        abstract void ok(JsonObject body);

        void failed(JsonObject body) {
            Logger.error("uber call refused: " + body);
        }

        /**
         * Empty by default, so for calls that do not override it a lost connection reaches no
         * callback.
         */
        void unreachable() {
        }
    }
}
