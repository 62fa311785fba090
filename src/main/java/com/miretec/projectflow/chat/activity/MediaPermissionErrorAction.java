/*
 * Error action for the media permission request: any throwable shows the same toast used when the
 * permission is denied, and nothing else is done.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.R;

import rx.functions.Action1;

class MediaPermissionErrorAction implements Action1 {
    final MediaSelectorActivity activity;

    MediaPermissionErrorAction(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object throwable) {
        handleError((Throwable)throwable);
    }

    public void handleError(Throwable throwable) {
        activity.showToast(R.string.c_);
    }
}
