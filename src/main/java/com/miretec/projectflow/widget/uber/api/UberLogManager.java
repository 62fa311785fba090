/*
 * Builds signed form parameters and posts them as a ride log. withSignature sorts the caller's
 * map, stamps it with the current time in seconds and adds an MD5 sign. sendLog wraps the form
 * POST in a lazy Observable that parses the reply with Gson.
 */
package com.miretec.projectflow.widget.uber.api;

import com.google.gson.Gson;
import com.miretec.projectflow.widget.uber.UberConfig;
import com.miretec.projectflow.widget.uber.domain.UberUpdateBean;
import com.miretec.support.net.ApiClient;

import java.math.BigInteger;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import rx.Observable;

/**
 * Uploads the ride log (request, driver, price) to the app's ride backend, next to its login page
 * (UberConfig.backendUrl).
 */
public class UberLogManager {
    private static final UberLogManager instance = new UberLogManager();
    /**
     * This is the shared ApiClient client, so its ServerInterceptor swaps scheme, host and port
     * for those of AppConfig.apiUrl whenever that is set.
     */
    private final OkHttpClient http = ApiClient.getInstance().getHttpClient();

    public static UberLogManager getInstance() {
        return instance;
    }

    /**
     * The parameters plus "timestamp" and "sign": the MD5 of the sorted "key=value" pairs joined
     * with "&amp;".
     */
    public static Map<String, String> withSignature(Map<String, String> params) {
        // A TreeMap sorts the keys, which gives the signed text a fixed order: {b=2, a=1} becomes
        // "a=1&b=2&timestamp=T". A timestamp passed in by the caller is overwritten.
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : signed.entrySet()) {
            if (text.length() > 0) {
                text.append('&');
            }
            text.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.toString().getBytes(Charset.forName("UTF-8")));
            // The sign is not part of the hashed text. BigInteger with signum 1 keeps the digest
            // positive, and %032x puts back the leading zeros that BigInteger drops.
            signed.put("sign", String.format("%032x", new BigInteger(1, digest)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return signed;
    }

    /** Posts the parameters as a form when subscribed; emits the backend's answer. */
    public Observable<UberUpdateBean> sendLog(final Map<String, String> params) {
        // Nothing is sent until subscription, and the blocking execute runs on the subscribing
        // thread. An IOException reaches subscribers as onError.
        return Observable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                form.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
            Request request = new Request.Builder().url(UberConfig.backendUrl + "/log").post(form.build()).build();
            try (Response response = http.newCall(request).execute()) {
                return new Gson().fromJson(response.body().string(), UberUpdateBean.class);
            }
        });
    }
}
