/*
 * View contract used by the avatar upload code: beyond ActivityView, it can list friend IM ids,
 * show a response message and hide loading.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.base.ActivityView;

import java.util.List;

public interface AvatarUploadView extends ActivityView {

    void showFriends(List<String> imUid);

    void showMessage(String response);

    void dismissLoading();
}
