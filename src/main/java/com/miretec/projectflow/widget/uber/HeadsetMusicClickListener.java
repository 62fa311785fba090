/*
 * Forwards each click on the view it is attached to into HeadsetMusicListActivity.onSongClick,
 * passing the clicked view unchanged; create is the only way to build one.
 */
package com.miretec.projectflow.widget.uber;

import android.view.View;

final class HeadsetMusicClickListener implements View.OnClickListener {
    private final HeadsetMusicListActivity activity;

    private HeadsetMusicClickListener(HeadsetMusicListActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(HeadsetMusicListActivity activity) {
        return new HeadsetMusicClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onSongClick(v);
    }
}
