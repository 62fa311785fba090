/*
 * Handles the server's reply to the avatar updateInfo request sent by AvatarUploadCallbackImpl,
 * and reaches the presenter's view and config through holder.holder.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.R;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class AvatarUploadRequestListener implements SendCallback {
  final AvatarUploadCallbackImpl holder;
  final String avatarPath;

  AvatarUploadRequestListener(AvatarUploadCallbackImpl holder, String avatarPath) {
    this.holder = holder;
    this.avatarPath = avatarPath;
  }

  @Override
  public void onSuccess(AckResponse ackResponse) {

    // On acknowledgement the new path is saved under "pic" in appConfig and a toast is shown.
    // Group member rows for the current user are then updated through a short-lived
    // GroupMemberDao, which is closed right after.
    holder.holder.appConfig.putString("pic", avatarPath);

    ((AvatarUploadView) holder.holder.view).showToast(R.string.fc);

    GroupMemberDao groupMemberDao = new GroupMemberDao();
    groupMemberDao.updateAliasByUser(holder.holder.userId, avatarPath);
    groupMemberDao.close();
  }

  @Override
  public void onFailure(long errorCode) {
    ((AvatarUploadView) holder.holder.view).showToast(R.string.ac);
  }

  /**
   * No network produces no toast and no state change.
   */
  @Override
  public void onNoNetwork() {
  }

  @Override
  public void onTimeout() {
    ((AvatarUploadView) holder.holder.view).showToast(R.string.h6);
  }
}
