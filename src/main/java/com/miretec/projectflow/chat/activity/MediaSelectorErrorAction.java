/*
 * Error action for the media selector's permission stream; any throwable only produces the same
 * toast as a denied permission.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.R;

import rx.functions.Action1;

class MediaSelectorErrorAction implements Action1 {
    final MediaSelectorActivity activity;

    MediaSelectorErrorAction(MediaSelectorActivity activity) {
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
