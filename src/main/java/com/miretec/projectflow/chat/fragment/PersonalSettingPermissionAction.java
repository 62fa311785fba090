package com.miretec.projectflow.chat.fragment;

import com.zalbenex.lrxpermission.PermissionResult;

import rx.functions.Action1;

class PersonalSettingPermissionAction implements Action1 {

  final PersonalSettingFragment fragment;

  PersonalSettingPermissionAction(PersonalSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object permission) {
    // The cast throws ClassCastException if the stream emits anything other than a PermissionResult.
    handlePermission((PermissionResult) permission);
  }

  /**
   * Opens the avatar chooser only when the permission is granted. Any other result is ignored.
   */
  public void handlePermission(PermissionResult permissionResult) {
    if (permissionResult.granted) {
      fragment.openAvatarChooser();
    }
  }
}
