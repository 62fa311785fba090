/*
 * Receives PicFolderLoader's results: first the flat list of image paths, then the grouped
 * folders.
 */
package com.miretec.projectflow.chat.avatar;

import com.miretec.projectflow.chat.dto.PicFolder;

import java.util.List;

public interface PicFolderListener {
  void onPicPaths(List<String> paths);

  void onFolders(List<PicFolder> folders);
}
