/*
 * Reacts to the outcome of an avatar upload for AvatarChooserPresenter. On success it sends an
 * updateInfo request carrying the new avatar path, deletes the local photo and hides the loading
 * view. The server's reply goes to AvatarUploadRequestListener. On failure it shows a toast and
 * hides the loading view.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.support.log.Logger;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

class AvatarUploadCallbackImpl implements AvatarUploadCallback {
  final AvatarChooserPresenter holder;

  AvatarUploadCallbackImpl(AvatarChooserPresenter holder) {
    this.holder = holder;
  }

  @Override
  public void onUploadSuccess(String avatar, String localPath) {

    ChatMessageBuilder avatarUpdateRequest = ChatMessageBuilder.getSession();

    JSONObject data = new JSONObject();

    try {
      data.put("pic", avatar);
    } catch (JSONException e) {
      e.printStackTrace();
    }

    avatarUpdateRequest.setOperation("request:uploadInfo", "serverOpt.updateInfo", data);
    // The reply arrives later in AvatarUploadRequestListener, which also receives the avatar path
    // to store on success; the loading view below is dismissed before that reply comes.
    avatarUpdateRequest.send(new AvatarUploadRequestListener(this, avatar));

    // The local file is deleted whatever the request's outcome, and a failed delete is only
    // logged.
    File localFile = new File(localPath);
    boolean isDeleted = localFile.delete();
    if (!isDeleted) {
      Logger.error("avatar local file delete error");
    }
    ((AvatarUploadView) holder.view).dismissLoading();
  }

  @Override
  public void onUploadFailed() {
    ((AvatarUploadView) holder.view).showToast(R.string.ac);
    ((AvatarUploadView) holder.view).dismissLoading();
  }
}
