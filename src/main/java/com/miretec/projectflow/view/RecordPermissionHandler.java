package com.miretec.projectflow.view;

import com.zalbenex.lrxpermission.Permission;

import rx.functions.Action1;

class RecordPermissionHandler implements Action1 {
    final NewEvaView view;

    RecordPermissionHandler(NewEvaView a_view) {
        this.view = a_view;
    }

    @Override
    public void call(Object o) {
      handlePermission((Permission)o);
    }

    public void handlePermission(Permission permission) {
        // When granted is clear, the wave is cancelled. When granted is set, the long click
        // continues here only if completed is clear.
        if (permission.granted) {
            view.isGrantedRecordVoice = true;
            if (permission.completed) {
                view.isGrantedRecordVoiceByDialog = true;
            } else {
                view.isGrantedRecordVoiceByDialog = false;
                view.handleLongClick();
            }
        } else {
            view.cancelWaveView();
        }
    }
}
