/*
 * getInstance lazily creates one shared instance under the class lock. getHttpClient hands out the
 * bare OkHttp client, which UberLogManager posts through. getRetrofitWithInterceptor builds a
 * Retrofit on that same client at its first call and returns that Retrofit afterwards. Both paths
 * share the interceptor, which reads AppConfig.apiUrl afresh on every request.
 */
package com.miretec.support.net;

import android.text.TextUtils;

import com.miretec.projectflow.AppConfig;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The HTTP client of the app's APIs: one OkHttp client whose interceptor sends each request to the
 * API server of the settings (AppConfig.apiUrl), and a Retrofit on it that answers with Gson-parsed
 * rx Observables.
 */
public class ApiClient {

    private static ApiClient instance;

    private final OkHttpClient httpClient;
    /**
     * Built lazily. Once built, its base URL no longer follows changes to the settings, but the
     * interceptor still retargets each request.
     */
    private Retrofit retrofit;

    private ApiClient() {
        httpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new ServerInterceptor())
                .build();
    }

    public static synchronized ApiClient getInstance() {
        if (instance == null) {
            instance = new ApiClient();
        }
        return instance;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public synchronized Retrofit getRetrofitWithInterceptor() {
        if (retrofit == null) {
            // An empty apiUrl falls back to serverUrl. The trailing slash is added because
            // Retrofit rejects a base URL whose path does not end in "/".
            String base = TextUtils.isEmpty(AppConfig.apiUrl) ? AppConfig.serverUrl : AppConfig.apiUrl;
            retrofit = new Retrofit.Builder()
                    .baseUrl(base.endsWith("/") ? base : base + "/")
                    .client(httpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /** Points every request at the API server of the settings, keeping path and query. */
    static class ServerInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            HttpUrl server = TextUtils.isEmpty(AppConfig.apiUrl) ? null : HttpUrl.parse(AppConfig.apiUrl);
            if (server != null) {
                // Only scheme, host and port change, so a request for path /v1/x?q=1 keeps that
                // path and query. Any path in apiUrl is not applied, and an apiUrl that fails to
                // parse leaves the request as it was.
                HttpUrl url = request.url().newBuilder()
                        .scheme(server.scheme())
                        .host(server.host())
                        .port(server.port())
                        .build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    }
}
