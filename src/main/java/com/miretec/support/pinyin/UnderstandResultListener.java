/*
 * Callback for one understand request: parsed reply and text, or failure.
 */
package com.miretec.support.pinyin;

import org.json.JSONObject;

public interface UnderstandResultListener {
    void onUnderstood(JSONObject json, String text);

    void onFailure();
}
