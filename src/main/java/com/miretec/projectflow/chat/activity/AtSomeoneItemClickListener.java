/*
 * Forwards each list item tap to the activity's onMemberClick with the same parent, view, position
 * and id, so the activity holds all the selection logic; the static factory returns a new listener
 * per call.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;
import android.widget.AdapterView;

final class AtSomeoneItemClickListener implements AdapterView.OnItemClickListener {
    private final AtSomeoneActivity activity;

    private AtSomeoneItemClickListener(AtSomeoneActivity activity) {
        this.activity = activity;
    }

    public static AdapterView.OnItemClickListener create(AtSomeoneActivity activity) {
        return new AtSomeoneItemClickListener(activity);
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onMemberClick(parent, view, position, id);
    }
}
