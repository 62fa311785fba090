/*
 * Holds the endpoints and OAuth settings used by the Uber screens as static fields. The request
 * URLs are built once when the class loads, so changing useSandbox later does not alter them, and
 * tokenUrl reads the uber.login.host system property only at that moment.
 */
package com.miretec.projectflow.widget.uber;

public class UberConfig {

    public static boolean useSandbox = true;
    public static String debugBaseUrl = "http://localhost:8081";
    public static String grantType = "authorization_code";
    public static String tokenUrl = System.getProperty("uber.login.host", "https://login.uber.com.cn") + "/oauth/token";
    public static String backendUrl = com.miretec.projectflow.AppConfig.apiUrl + "/api/index/uber";
    public static String scope = "profile";

    public static String getApiBaseUrl(boolean isDebug) {
        String apiBaseUrl = isDebug ? "https://sandbox-api.uber.com" : "https://api.uber.com.cn";
        return apiBaseUrl + "/v1";
    }

    public static String getDefaultApiBaseUrl() {
        return "https://api.uber.com.cn/v1";
    }

    public static final String productsUrl = getDefaultApiBaseUrl() + "/products";
    public static final String meUrl = getDefaultApiBaseUrl() + "/me";
    /**
     * getApiBaseUrl(false) yields the same base as getDefaultApiBaseUrl, so every URL constant
     * below points at the production host; only a call with true selects the sandbox host.
     */
    public static final String requestsUrl = getApiBaseUrl(false) + "/requests";
    public static final String requestByIdUrlPrefix = getApiBaseUrl(false) + "/requests/";
    public static final String estimateUrl = getApiBaseUrl(false) + "/requests/estimate";
    public static final String timeEstimatesUrl = getDefaultApiBaseUrl() + "/estimates/time";
    public static final String priceEstimatesUrl = getDefaultApiBaseUrl() + "/estimates/price";
}
