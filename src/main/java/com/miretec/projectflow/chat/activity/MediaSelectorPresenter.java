/*
 * Presenter behind an image picker: it keeps the list of chosen image paths, capped by maxCount,
 * and tells a MediaSelectorView what to check, show or hide. Folder data arrives asynchronously
 * from a PicFolderLoader started by loadFolders, through onPicPaths and onFolders, which fill
 * defaultPaths and folders. Taps on images come in through onImageSelected and onImageRemoved.
 * handleActivityResult dispatches on request codes: 1 for a folder pick, 2 for a return from
 * PicPreviewActivity, 3 for a camera capture started by launchCamera, which then opens the
 * preview, and 4 for a video.
 */
package com.miretec.projectflow.chat.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BasePresenter;
import com.miretec.projectflow.chat.adapter.ImageActionListener;
import com.miretec.projectflow.chat.avatar.ImageUploader;
import com.miretec.projectflow.chat.avatar.PicFolderListener;
import com.miretec.projectflow.chat.avatar.PicFolderLoader;
import com.miretec.projectflow.chat.dto.PicFolder;
import com.miretec.support.log.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MediaSelectorPresenter extends BasePresenter<MediaSelectorView>
        implements PicFolderListener, ImageActionListener {
    /**
     * Path value that a folder-pick result uses to mean the whole default picture list rather than
     * one named folder.
     */
    private String defaultFolder = "default";
    /**
     * Upper bound on selectedPaths; setMaxCount replaces this default of 9, and onImageSelected
     * ignores picks once the list holds this many.
     */
    private int maxCount = 9;
    private ArrayList<String> selectedPaths;
    /**
     * Null until the loader's first onPicPaths call; afterwards it is the last picture list
     * delivered.
     */
    private List<String> defaultPaths;
    private List<PicFolder> folders;
    /**
     * Creates the camera's output file and later returns its path, so launchCamera and
     * openCameraPreview share this one instance.
     */
    private ImageUploader cameraHelper;
    private String chatTo;
    private boolean singleChat;

    public MediaSelectorPresenter(MediaSelectorView view) {
        super(view);
        Logger.warn("pic", "MediaSelectorPresenter");
        selectedPaths = new ArrayList<>();
        // getContext comes from BasePresenter after super(view); the ImageUploader is built once
        // and reused for every capture.
        cameraHelper = new ImageUploader(getContext());
    }

    public void setSingleChat(boolean singleChat) {
        this.singleChat = singleChat;
    }


    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public ArrayList<String> getSelectedPaths() {
        return selectedPaths;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public void destroy() {

    }


    /**
     * Starts loader id 0 on the activity's LoaderManager; initLoader reuses an existing loader
     * with that id. getContext must be an Activity or the cast throws ClassCastException. Results
     * return through onPicPaths and onFolders.
     */
    public void loadFolders() {
        Activity activity = (Activity) getContext();
        PicFolderLoader loader = new PicFolderLoader(getContext(), true);
        loader.setListener(this);
        activity.getLoaderManager().initLoader(0, null, loader);
    }

    /**
     * Null paths and picks beyond maxCount are ignored; with maxCount 9 and 9 already chosen,
     * nothing changes. The selected pictures and preview button are shown only on the step from 0
     * to 1 selected. The list is not checked for the path already being present.
     */
    @Override
    public void onImageSelected(String path) {
        if (path != null) {
            int size = selectedPaths.size();
            if (size < maxCount) {
                selectedPaths.add(path);
                view.setItemChecked(path, true);
                size++;
                if (size == 1) {
                    view.showSelectedPics();
                    view.showPreviewButton();
                }
            }
        }
    }

    @Override
    public void onSelectionCleared() {
        view.clearPreview();
    }

    /**
     * Only paths already in the selection are acted on; when the last one is removed, the send and
     * album bars are hidden, the reverse of the 0-to-1 step in onImageSelected.
     */
    @Override
    public void onImageRemoved(String path) {
        if (path != null && selectedPaths.contains(path)) {
            selectedPaths.remove(path);
            view.setItemChecked(path, false);
            int size = selectedPaths.size();
            if (size == 0) {
                view.hideSendBar();
                view.hideAlbumBar();
            }
        }
    }

    /**
     * On a repeat delivery, paths present before but absent now are dropped from the selection:
     * old [a,b,c] and new [a,b] leave [c] in the old list, so c is removed from selectedPaths.
     * removeAll changes the previous list in place before it is replaced.
     */
    @Override
    public void onPicPaths(List<String> paths) {
        if (defaultPaths != null) {
            defaultPaths.removeAll(paths);
            if (defaultPaths.size() > 0) selectedPaths.removeAll(defaultPaths);
        }
        defaultPaths = paths;
        ((MediaSelectorView) view).showPictures(defaultPaths, selectedPaths);
    }

    @Override
    public void onFolders(List<PicFolder> folders) {
        this.folders = folders;
    }

    /**
     * Results other than RESULT_OK are ignored; for codes 1, 2 and 4 the data intent is read
     * directly, so it must be non-null.
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                String path = data.getStringExtra("path");
                String name = data.getStringExtra("name");
                List<String> paths;
                // The default marker selects the whole picture list; any other path is looked up
                // among the folders, falling back to an empty list.
                if (defaultFolder.equals(path)) {
                    paths = defaultPaths;
                } else {
                    paths = findFolderPaths(folders, path);
                }
                ((MediaSelectorView) view).showPictures(paths, selectedPaths);
                view.setFolderName(name);
            } else if (requestCode == 2) {
                // check back paths
                boolean equals = data.getBooleanExtra("finish", false);
                // finish=true ends the selection at once; otherwise the selection is reconciled
                // with what the preview returned.
                if (equals) {
                    view.finishSelection();
                } else {
                    String from = data.getStringExtra("from");
                    // Returning from a camera preview only resets camera state and skips the
                    // refresh below.
                    if ("camera".equals(from)) {
                        view.resetCameraState();
                    } else {
                        ArrayList<String> paths = data.getStringArrayListExtra("paths");
                        // A missing or empty list clears the whole selection; otherwise only
                        // entries the preview dropped are removed, e.g. selected [a,b,c] and
                        // returned [a,c] leaves [a,c]. The iterator's remove allows deleting
                        // during the walk.
                        if (paths == null || paths.size() == 0) {
                            selectedPaths.clear();
                            view.resetCameraState();
                        } else {
                            Iterator<String> iterator = selectedPaths.iterator();
                            String p;
                            while (iterator.hasNext()) {
                                p = iterator.next();
                                if (!paths.contains(p)) iterator.remove();
                            }
                        }
                        ((MediaSelectorView) view).refreshSelected(selectedPaths);
                    }
                }
            } else if (requestCode == 3) {
                // Code 3 is the capture launched by launchCamera; the photo is now in the created
                // file, so it opens in the preview.
                openCameraPreview();
            } else if (requestCode == 4) { // 预览视频
                String videoPath = data.getStringExtra("videoPath");
                if (videoPath != null) {
                    Logger.error("videoPath", videoPath);
                    view.playVideo(videoPath);
                } else view.showToast(R.string.iy);
            }
        }
    }


    /**
     * Linear search in which the first folder whose path equals the given one wins, and its own
     * picPaths list is returned. Null or empty folders, an empty path or no match give a new empty
     * list, not null.
     */
    private List<String> findFolderPaths(List<PicFolder> folders, String path) {
        if (folders != null && folders.size() != 0) {
            Iterator<PicFolder> iterator = folders.iterator();
            PicFolder folder;
            while (iterator.hasNext()) {
                folder = iterator.next();
                if (!TextUtils.isEmpty(path) && path.equals(folder.path)) {
                    return folder.picPaths;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Sends the single captured image to PicPreviewActivity at position 0 with from=camera under
     * request code 2, which is why handleActivityResult checks from for camera.
     */
    public void openCameraPreview() {
        Logger.warn("pic", cameraHelper.toString());
        String picPath = cameraHelper.getImagePath();
        ArrayList<String> list = new ArrayList<>();
        list.add(picPath);
        Intent intent = new Intent(getContext(), PicPreviewActivity.class);
        intent.putStringArrayListExtra("paths", list);
        intent.putExtra("pos", 0);
        intent.putExtra("chatTo", chatTo);
        intent.putExtra("singleChat", singleChat);
        intent.putExtra("from", "camera");
        view.launchForResult(intent, 2);
    }

    // 创建一个文件，开启手机的相机应用程序获取图片
    public void launchCamera() {

        // The camera app writes to the URI given in EXTRA_OUTPUT, and the result comes back under
        // code 3. If no file can be created, nothing is launched; if no app handles the intent,
        // ActivityNotFoundException is caught and only logged.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // 下面这句指定调用相机拍照后的照片存储的路径
        try {
            File file = cameraHelper.createImageFile();
            if (file != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                intent.putExtra("return-data", true);
                view.launchForResult(intent, 3);
            } else {
                Logger.error("create file error");
            }
        } catch (ActivityNotFoundException e) {
            Log.d("xxx", "cannot take picture", e);
        }
    }


}
