/*
 * Runs the failure path of an avatar upload: it dismisses the holder's avatarHelper, then reports
 * onUploadFailed to the presenter's callback, and skips either step when its target is null.
 */
package com.miretec.projectflow.chat.activity;

class AvatarCancelRunnable implements Runnable {
  final UploadResultListener holder;

  AvatarCancelRunnable(UploadResultListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {

    if (holder.avatarHelper != null) {
      holder.avatarHelper.dismiss();
    }
    if (holder.presenter.avatarCallback != null) {
      holder.presenter.avatarCallback.onUploadFailed();
    }
  }
}
