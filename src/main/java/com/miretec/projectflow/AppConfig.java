package com.miretec.projectflow;

import android.os.Build;

/**
 * Settings of the app. The servers are settings that point at this machine by default; a run or a
 * test may set them (system properties flow.serverUrl, flow.serverHost, flow.apiUrl, flow.imageUrl)
 * before the app starts, or assign the fields.
 */
public class AppConfig {

    /** Socket.io server: scheme://host[:port][/path], no query. */
    public static String serverUrl = System.getProperty("flow.serverUrl", "http://127.0.0.1:9092");

    /** Host name that the socket server's TLS session is checked against. */
    public static String serverHost = System.getProperty("flow.serverHost", "127.0.0.1");

    /**
     * HTTP API server: when not empty, ApiClient and FlowApp.httpClient send every request to its
     * scheme, host and port, whatever host the request names.
     */
    public static String apiUrl = System.getProperty("flow.apiUrl", "http://127.0.0.1:9093");

    /**
     * Where pictures, avatars, emoticons and video stills are fetched: their OSS object key (and an
     * image-service size such as "@200w_200h") is appended to it (system property flow.imageUrl).
     */
    public static String imageUrl = System.getProperty("flow.imageUrl", "http://images.example/");

    /** The team vote page that ChooseTeamActivity shows (system property flow.voteUrl). */
    public static String voteUrl = System.getProperty("flow.voteUrl", "http://127.0.0.1:8080/vote");

    /** Test servers and no analytics. */
    public static boolean testMode = Boolean.parseBoolean(System.getProperty("flow.testMode", "true"));

    /** The system's API level, reported to the server as the system version. */
    public static int sdkVersion = Build.VERSION.SDK_INT;

    /** The system's release name. */
    public static String osVersion = Build.VERSION.RELEASE;
}
