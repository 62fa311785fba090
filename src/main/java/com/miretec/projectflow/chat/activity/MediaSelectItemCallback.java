/*
 * Adapter click callback for the media selector. It holds the intent given at creation and passes
 * that same intent, with the tapped file path and position, to openPreview on every item click.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Intent;

import com.miretec.projectflow.chat.adapter.PreviewItemListener;

final class MediaSelectItemCallback implements PreviewItemListener {
    private final MediaSelectorActivity activity;
    private final Intent intent;

    private MediaSelectItemCallback(MediaSelectorActivity activity, Intent intent) {
        this.activity = activity;
        this.intent = intent;
    }

    public static PreviewItemListener create(MediaSelectorActivity activity, Intent intent) {
        return new MediaSelectItemCallback(activity, intent);
    }

    @Override
    public void onItemClick(String filePath, int position) {
        activity.openPreview(intent, filePath, position);
    }
}
