/*
 * Runs the success path of an avatar upload: it dismisses avatarHelper if set, then passes the
 * callback a relative remote path and the local path.
 */
package com.miretec.projectflow.chat.activity;

import java.io.File;

class AvatarUploadRunnable implements Runnable {
  final UploadResultListener holder;

  AvatarUploadRunnable(UploadResultListener holder) {
    this.holder = holder;
  }

  @Override
  public void run() {

    if (holder.avatarHelper != null) {
      holder.avatarHelper.dismiss();
    }

    if (holder.presenter.avatarCallback != null) {
      // With avatarFileName "a.jpg" and a "/" separator, the path is "FlowAvatar/a.jpg".
      String filePath = "FlowAvatar" + File.separator + holder.presenter.avatarFileName;
      holder.presenter.avatarCallback.onUploadSuccess(filePath, holder.localPath);
    }
  }
}
