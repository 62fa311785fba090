package com.miretec.projectflow.activity;

import android.content.Intent;

import com.miretec.projectflow.utils.ShakeListener;
import com.miretec.projectflow.utils.UiUtils;

class ShakeTriggerListener implements ShakeListener {
    final FlowActivity activity;

    ShakeTriggerListener(FlowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShake() {
        final String className = FlowActivity.class.getName();
        // A shake acts only when the user is logged in and no name prompt, group panel or picture
        // chooser is up. FlowActivity must also be on top, and UiUtils.isFastClick(1000) must be
        // false.
        if (activity.loggedIn && !activity.userNameRequired && !activity.groupPanelVisible && !activity.choosingPic && UiUtils.getTopActivityName(activity).equals(className) && !UiUtils.isFastClick(1000)) {
            activity.hideSoftKeyboard();
            activity.hideOnGoingTask(false);
            activity.hideFriendPanel(false);
            // Request code 7 is the code the ShakeActivity result comes back under.
            activity.startActivityForResult(new Intent(activity, ShakeActivity.class), 7);
        }
    }
}
