/*
 * Single-method callback invoked with no arguments when an action is cancelled.
 */
package com.miretec.projectflow.chat.avatar;

public interface CancelCallback {

    void onCancel();

}
