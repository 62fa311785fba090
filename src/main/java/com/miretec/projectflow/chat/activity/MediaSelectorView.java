/*
 * Contract that MediaSelectorPresenter drives: the activity implements it to launch screens for a
 * result, toggle checked items, show picture lists with the current selection, play video, and
 * show or hide the preview, send and album bars.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Intent;

import com.miretec.projectflow.base.ActivityView;

import java.util.ArrayList;
import java.util.List;

public interface MediaSelectorView extends ActivityView {

    void showSelectedPics();

    void launchForResult(Intent intent, int requestCode);


    void playVideo(String videoPath);

    void setItemChecked(String path, boolean checked);

    void refreshSelected(ArrayList<String> selectedPaths);

    void showPictures(List<String> paths, List<String> selectedPaths);

    void clearPreview();

    void hideSendBar();

    void showPreviewButton();

    void setFolderName(String name);

    void hideAlbumBar();

    void resetCameraState();

    void finishSelection();
}
