/*
 * Handles NaviActivity's buttons. h1 finishes the activity and sets naviFinished, and h2 finishes
 * it with naviFinished cleared. h3 hides overlayView, and other ids are ignored.
 */
package com.miretec.projectflow.widget.map.activity;

import android.view.View;

import com.miretec.projectflow.R;

class NaviClickListener implements View.OnClickListener {
    final NaviActivity activity;

    NaviClickListener(NaviActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
            case R.id.h1:
                // finish() only schedules the close, so the flag set on the next line still takes
                // effect before the activity goes away.
                this.activity.finish();
                NaviActivity.naviFinished = true;
                return;
            case R.id.h2:
                NaviActivity.naviFinished = false;
                this.activity.finish();
                return;
            case R.id.h3:
                this.activity.overlayView.setVisibility(View.GONE);
                return;
        }
    }
}
