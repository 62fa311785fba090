/*
 * Send callback for the group settings socket requests. Every outcome hides the name edit panel,
 * and only a timeout also shows a toast first.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import com.miretec.projectflow.R;
import com.miretec.projectflow.socket.AckResponse;
import com.miretec.projectflow.socket.SendCallback;

class GroupSetSocketCallback implements SendCallback {
    final GroupSetActivity activity;

    GroupSetSocketCallback(GroupSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(AckResponse response) {
        activity.nameResetView.setVisibility(View.GONE);
    }

    @Override
    public void onFailure(long errCode) {
        activity.nameResetView.setVisibility(View.GONE);
    }

    @Override
    public void onNoNetwork() {
        activity.nameResetView.setVisibility(View.GONE);
    }

    /**
     * A timeout is the only result that is reported to the user.
     */
    @Override
    public void onTimeout() {
        activity.showToast(R.string.h6);
        activity.nameResetView.setVisibility(View.GONE);
    }
}
