/*
 * Single-method callback that hands a JSON object back to its caller.
 */
package com.miretec.projectflow.chat.avatar;

import org.json.JSONObject;

public interface JsonCallback {

  void onResult(JSONObject jb);

}
