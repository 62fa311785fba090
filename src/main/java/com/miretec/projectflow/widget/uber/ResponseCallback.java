package com.miretec.projectflow.widget.uber;

/**
 * Result of an OAuth token call: the answer's JSON, or the reason it failed.
 */
public interface ResponseCallback {

    void onSuccess(String json);

    void onFailure(String message);
}
