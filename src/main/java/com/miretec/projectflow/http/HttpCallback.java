package com.miretec.projectflow.http;

import org.json.JSONObject;

/**
 * Result of an HttpClient request, on the main thread.
 */
public interface HttpCallback {

    /** The server answered 2xx with a JSON object. */
    void onSuccess(JSONObject result);

    /** The server answered with an error status; the body, when it is JSON, else an empty object. */
    void onError(JSONObject errorResponse);

    /** No answer that could be read: network error or a body that is no JSON object. */
    void onFailure(String msg);
}
