/*
 * Queries MediaStore for external images with a positive size, newest first. Each path whose file
 * still exists is grouped into a PicFolder by its parent directory. Each finished load clears and
 * rebuilds the folder list, then reports the flat path list and the folders to the listener, in
 * that order. Only loader id 0 gets a loader.
 */
package com.miretec.projectflow.chat.avatar;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.miretec.projectflow.chat.dto.PicFolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Load pictures from device
 */

public class PicFolderLoader implements LoaderManager.LoaderCallbacks<Cursor> {
  private PicFolderListener listener;
  private Context context;
  private List<PicFolder> folders;
  /**
   * When true, each folder keeps at most four preview paths, while picCount still counts every
   * image. Example: a folder of 10 images keeps 4 paths and a picCount of 10.
   */
  private boolean limitPreview;
  /**
   * When false, onPicPaths receives an empty list.
   */
  private boolean collectPaths;
  /**
   * Column order matters: index 0 is read as the path, index 1 orders the query and index 2
   * filters on size.
   */
  private final String[] projection = new String[] {
      MediaStore.Images.Media.DATA,
      MediaStore.Images.Media.DATE_ADDED,
      MediaStore.Images.Media.SIZE,
      MediaStore.Images.Media._ID
  };

  public PicFolderLoader(Context context, boolean collectPaths) {
    this.context = context;
    folders = new ArrayList<>();
    this.collectPaths = collectPaths;
  }

  public void setListener(PicFolderListener listener) {
    this.listener = listener;
  }

  public void setLimitPreview(boolean limitPreview) {
    this.limitPreview = limitPreview;
  }

  @Override
  public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
    if (i == 0) {
      return new CursorLoader(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
          projection[2] + ">0 ", null, projection[1] + " DESC");
    }
    // Any other loader id gets no loader.
    return null;
  }

  private boolean isExistingFile(String path) {
    return !TextUtils.isEmpty(path) && new File(path).exists();
  }

  @Override
  public void onLoadFinished(Loader<Cursor> cursorLoader, Cursor cursor) {
    loadFolders(cursorLoader, cursor);
  }

  public void loadFolders(Loader<Cursor> cursorLoader, Cursor cursor) {
    // Clears folders from the previous load. The same list instance goes to the listener each
    // time, so a list it kept changes on reload.
    folders.clear();
    List<String> paths = new ArrayList<>();
    if (cursor != null) {
      if (cursor.moveToFirst()) {
        do {
          String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
          if (isExistingFile(path)) {
            if (collectPaths) {
              paths.add(path);
            }
            File imageFile = new File(path);
            File folderFile = imageFile.getParentFile();
            if (folderFile != null && folderFile.exists()) {
              String fp = folderFile.getAbsolutePath();
              // findFolder is a linear scan, so grouping cost grows with folders times images.
              PicFolder folder = findFolder(fp);
              if (folder == null) {
                folder = new PicFolder();
                folder.name = folderFile.getName();
                folder.path = fp;
                folder.picPaths = new ArrayList<>();
                // Rows come in descending date order, so the first path stored for a folder is its
                // newest image.
                folder.picPaths.add(path);
                folders.add(folder);
              } else {
                if (limitPreview) {
                  if (folder.picPaths.size() < 4) {
                    folder.picPaths.add(path);
                  }
                } else {
                  folder.picPaths.add(path);
                }
              }
              folder.picCount++;
            }
          }
        } while (cursor.moveToNext());
      }
    }
    if (listener != null) {
      listener.onPicPaths(paths);
    }
    if (listener != null) {
      listener.onFolders(folders);
    }
  }

  @Override
  public void onLoaderReset(Loader<Cursor> loader) {
  }

  private PicFolder findFolder(String path) {
    if (folders != null) {
      for (PicFolder folder : folders) {
        if (TextUtils.equals(folder.path, path)) {
          return folder;
        }
      }
    }
    return null;
  }
}
