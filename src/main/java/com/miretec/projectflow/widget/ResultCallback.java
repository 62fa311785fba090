/*
 * requestData's reply: success with optional extra JSON for the "extraData" extra, or failure.
 */
package com.miretec.projectflow.widget;

import org.json.JSONObject;

public interface ResultCallback {

    void onSuccess(JSONObject extra);

    void onFailure();
}
