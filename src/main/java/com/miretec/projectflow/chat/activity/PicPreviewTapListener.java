/*
 * A tap on the zoomable image toggles the bars: barsHidden true calls showBars, false calls
 * hideBars, and the animation listeners update the flag afterwards.
 */
package com.miretec.projectflow.chat.activity;

import android.view.View;

import com.miretec.support.view.zoomimageview.OnViewTapListener;

class PicPreviewTapListener implements OnViewTapListener {
    final PicPreviewActivity activity;

    PicPreviewTapListener(PicPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        if (activity.barsHidden) activity.showBars();
        else activity.hideBars();
    }
}
