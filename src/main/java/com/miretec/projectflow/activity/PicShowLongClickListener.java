/*
 * On a long press, shrinks the large picture view and shows the save button; returning false
 * reports the long click as not consumed.
 */
package com.miretec.projectflow.activity;

import android.view.View;

class PicShowLongClickListener implements View.OnLongClickListener {
    final PicShowActivity activity;

    PicShowLongClickListener(PicShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        activity.iv_pic_large.changeSmaller();
        activity.iv_save_button.setVisibility(View.VISIBLE);
        return false;
    }
}
