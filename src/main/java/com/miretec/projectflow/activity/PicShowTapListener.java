/*
 * A single tap on the zoomable picture finishes PicShowActivity and hides the save button; finish
 * only schedules teardown, so the button can still be updated afterwards.
 */
package com.miretec.projectflow.activity;

import android.view.View;

import com.miretec.support.view.zoomimageview.OnViewTapListener;

class PicShowTapListener implements OnViewTapListener {
    final PicShowActivity activity;

    PicShowTapListener(PicShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
        activity.iv_save_button.setVisibility(View.GONE);
    }
}
