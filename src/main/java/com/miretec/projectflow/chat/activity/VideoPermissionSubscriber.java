/*
 * Handles the video permission result for the media selector: when granted, it opens
 * VideoSelectActivity for a result with request code 4; otherwise it shows the same permission
 * toast as the other handlers.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Intent;

import com.belnevio.videosupport.view.VideoSelectActivity;
import com.zalbenex.lrxpermission.PermissionResult;
import com.miretec.projectflow.R;

import rx.functions.Action1;

class VideoPermissionSubscriber implements Action1 {
    final MediaSelectorActivity activity;

    VideoPermissionSubscriber(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object value) {
        handleVideoPermission((PermissionResult)value);
    }

    public void handleVideoPermission(PermissionResult result) {
        if (result.granted) {
            Intent intent = new Intent(activity,VideoSelectActivity.class);
            // The result returns to the activity's onActivityResult with requestCode 4, so the
            // code checked there must keep matching this value.
            activity.startActivityForResult(intent,4);
        } else {
            activity.showToast(R.string.c_);
        }
    }
}
