/*
 * Forwards each grid item tap to onGridItemClick on the media selector with the same parent, view,
 * position and id; the static factory returns a new instance per call.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;
import android.widget.AdapterView;

final class MediaSelectorItemClickListener implements AdapterView.OnItemClickListener {
    private final MediaSelectorActivity activity;

    private MediaSelectorItemClickListener(MediaSelectorActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(MediaSelectorActivity activity) {
        return new MediaSelectorItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onGridItemClick(parent, view, position, id);
    }
}
