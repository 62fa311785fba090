package com.miretec.support.view.zoomimageview;

import android.view.View;

/**
 * A single tap on a PhotoDraweeView, with the tap's position in the view.
 */
public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
