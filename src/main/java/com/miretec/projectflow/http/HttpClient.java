/*
 * Runs a GET on OkHttp's background dispatcher, parses the body as a JSONObject and reports
 * through an HttpCallback. Every result except a rejected URL is posted to the main looper, so the
 * callbacks run on the UI thread.
 */
package com.miretec.projectflow.http;

import android.os.Handler;
import android.os.Looper;

import com.miretec.support.net.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches JSON documents by GET (the music lists and their next pages) through ApiClient's
 * OkHttp client, and answers on the main thread.
 */
public class HttpClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void get(String url, final HttpCallback callback) {
        Request request;
        try {
            request = new Request.Builder().url(url).get().build();
        } catch (IllegalArgumentException e) {
            callback.onFailure(e.getMessage());
            return;
        }
        ApiClient.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverFailure(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // The body is read whole into memory. A missing body counts as the empty
                    // string, which then fails to parse.
                    body = response.body() != null ? response.body().string() : "";
                } catch (IOException e) {
                    response.close();
                    deliverFailure(callback, e.getMessage());
                    return;
                }
                response.close();
                JSONObject json;
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    if (response.isSuccessful()) {
                        deliverFailure(callback, "not a JSON object: " + e.getMessage());
                        return;
                    }
                    json = new JSONObject();
                }
                final JSONObject result = json;
                // isSuccessful is true only for codes 200 to 299.
                final boolean ok = response.isSuccessful();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callback.onSuccess(result);
                        } else {
                            callback.onError(result);
                        }
                    }
                });
            }
        });
    }

    private void deliverFailure(final HttpCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(msg);
            }
        });
    }
}
