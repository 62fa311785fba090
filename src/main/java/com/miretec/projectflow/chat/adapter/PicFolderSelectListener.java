/*
 * Callback told which picture folder the user picked.
 */
package com.miretec.projectflow.chat.adapter;

import com.miretec.projectflow.chat.dto.PicFolder;

public interface PicFolderSelectListener {
    void onPicFolderSelected(PicFolder selectedFolder);
}
