/*
 * Reports that speech understanding began, succeeded with a JSON result and text, or failed with a
 * SpeechError.
 */
package com.miretec.projectflow.view;

import com.iflytek.cloud.SpeechError;

import org.json.JSONObject;

public interface UnderstandListener {
    void onBegin();
    void onSuccess(JSONObject result,String text);
    void onFailed(SpeechError error);
}
