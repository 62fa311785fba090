package com.miretec.projectflow.chat.fragment;

import com.zalbenex.lrxpermission.v;

import rx.functions.Action1;

class PersonalSettingPermissionAction implements Action1 {

  final PersonalSettingFragment fragment;

  PersonalSettingPermissionAction(PersonalSettingFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void call(Object permission) {
    // The cast throws ClassCastException if the stream emits anything other than v.
    handlePermission((v) permission);
  }

  /**
   * Opens the avatar chooser only when a is true. Any other result is ignored.
   */
  public void handlePermission(v permissionResult) {
    if (permissionResult.a) {
      fragment.openAvatarChooser();
    }
  }
}
