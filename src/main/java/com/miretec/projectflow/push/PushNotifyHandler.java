/*
 * Handles incoming push notifications: it parses the custom content into a PushPayload, derives a
 * notification id from the IM user id, and decides whether to display the notification. Display
 * happens through doNotify only when no foreground tracker exists, or when the app is in the
 * background with a logged-in user.
 */
package com.miretec.projectflow.push;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.avatar.ForegroundTracker;
import com.miretec.support.log.Logger;
import com.tencent.android.tpush.XGNotifaction;
import com.tencent.android.tpush.XGPushNotifactionCallback;

public class PushNotifyHandler implements XGPushNotifactionCallback {

  Gson gson = new Gson();

  @Override public void handleNotify(XGNotifaction xGNotification) {

    // Gson returns null for null content and throws on malformed JSON, so the null checks below
    // cover absent content but not invalid text.
    PushPayload payload = gson.fromJson(xGNotification.getCustomContent(), PushPayload.class);
    String imUid = payload != null && payload.getInfo() != null ? payload.getInfo().getImUid() : null;
    Logger.error("imUid---" + imUid);
    if (!TextUtils.isEmpty(imUid)) {
      // Pushes for the same imUid get the same id, so they share one notification slot. Without a
      // uid, the notification keeps its default id.
      xGNotification.setNotifyId(imUid.hashCode());
    }
    // A null tracker always leads to doNotify; otherwise only a background, logged-in state shows
    // it.
    ForegroundTracker foregroundTracker = ForegroundTracker.peekInstance();
    Log.i("miretec push", "push");
    if (foregroundTracker != null) {
      if (!foregroundTracker.isForeground() && FlowPrefs.getInstance().isLoggedIn()) {
        Log.i("miretec push", "background");
        xGNotification.doNotify();
      } else {
        Log.i("miretec push", "foreground");
      }
    } else {
      Log.i("miretec push", "background");
      xGNotification.doNotify();
    }
  }
}
