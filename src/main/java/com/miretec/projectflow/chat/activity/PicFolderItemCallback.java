/*
 * Adapter selection callback that hands the tapped PicFolder to
 * PicFolderActivity.returnFolderResult; it is built only through create and holds nothing but the
 * activity reference.
 */
package com.miretec.projectflow.chat.activity;

import com.miretec.projectflow.chat.adapter.PicFolderSelectListener;
import com.miretec.projectflow.chat.dto.PicFolder;

final class PicFolderItemCallback implements PicFolderSelectListener {
    private final PicFolderActivity activity;

    private PicFolderItemCallback(PicFolderActivity activity) {
        this.activity = activity;
    }

    public static PicFolderSelectListener create(PicFolderActivity activity) {
        return new PicFolderItemCallback(activity);
    }

    @Override
    public void onPicFolderSelected(PicFolder picFolder) {
        activity.returnFolderResult(picFolder);
    }
}
