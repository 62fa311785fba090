/*
 * Click listener that reads the PicFolder from the clicked view's tag and passes it to the
 * adapter's listener, doing nothing while that listener is null.
 */
package com.miretec.projectflow.chat.adapter;

import android.view.View;

import com.miretec.projectflow.chat.dto.PicFolder;

class PicFolderClickListener implements View.OnClickListener {
    final PicFolderAdapter adapter;

    PicFolderClickListener(PicFolderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.listener != null) {
            adapter.listener.onPicFolderSelected((PicFolder) view.getTag());
        }
    }
}
