/*
 * Adapts an RxJava error callback to MsgTypeChecker.applyError, keeping the JSON payload so the
 * handler receives it along with the Throwable.
 */
package com.miretec.projectflow.chat.avatar;

import org.json.JSONObject;

import rx.functions.Action1;

final class CheckErrorAction implements Action1 {

  private final MsgTypeChecker sender;
  private final JSONObject payload;

  private CheckErrorAction(MsgTypeChecker sender, JSONObject payload) {
    this.sender = sender;
    this.payload = payload;
  }

  public static Action1 create(MsgTypeChecker sender, JSONObject payload) {
    return new CheckErrorAction(sender,payload);
  }

  @Override public void call(Object throwable) {
    // Used as an error action, the argument is a Throwable, hence the cast.
    sender.applyError(payload, (Throwable) throwable);
  }
}
