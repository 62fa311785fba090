/*
 * Drives the avatar chooser screen. It loads device pictures through a loader, lets the view
 * switch between all pictures and a single folder, makes an empty cache file for the chosen or
 * captured image, hands both to a crop intent, and uploads a file to object storage. The loader
 * callbacks fill picPaths and picFolders, and selectFolder later reads them. createAvatarFile sets
 * avatarDir and avatarFileName, which scanAvatarFile and uploadAvatar reuse, so it has to run
 * before either of them. Upload results come back through listeners that post to uiHandler, and
 * uploadAvatar creates that handler before it starts the upload.
 */
package com.miretec.projectflow.chat.activity;

import rx.Observable;
import android.Manifest;
import android.app.Activity;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;

import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.base.BasePresenter;
import com.miretec.projectflow.chat.avatar.PicFolderListener;
import com.miretec.projectflow.chat.avatar.PicFolderLoader;
import com.miretec.projectflow.chat.dto.PicFolder;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.utils.IntentLauncher;
import com.miretec.projectflow.utils.LoadingDialog;
import com.miretec.support.log.Logger;
import com.miretec.support.oss.OssClient;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AvatarChooserPresenter extends BasePresenter<AvatarUploadView> implements PicFolderListener {
    AvatarUploadCallback avatarCallback;
    /**
     * Name of the file made by the last createAvatarFile call; uploadAvatar also uses it as the
     * remote object name under FlowAvatar.
     */
    String avatarFileName;
    FlowPrefs appConfig;
    private String avatarDir;
    String userId;
    /**
     * Created lazily on the thread that first calls uploadAvatar; UploadResultListener posts both
     * upload outcomes through it.
     */
    Handler uiHandler;
    private List<String> picPaths;
    private List<PicFolder> picFolders;
    /**
     * Path of the folder now shown; "default" stands for the full picPaths list, which is also the
     * starting state.
     */
    private String currentFolder;

    public AvatarChooserPresenter(AvatarUploadView view) {
        super(view);
        this.currentFolder = "default";
        this.appConfig = FlowPrefs.getInstance();
        this.avatarCallback = new AvatarUploadCallbackImpl(this);
    }

    /**
     * Starts loader id 0 with this presenter as listener, so results arrive in onPicPaths and
     * onFolders; initLoader reuses an existing loader with the same id.
     */
    public void loadPicFolders(Activity owner) {
        PicFolderLoader loader = new PicFolderLoader(FlowApp.getInstance(), true);
        loader.setListener(this);
        owner.getLoaderManager().initLoader(0, null, loader);
    }

    @Override
    public void destroy() {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onPicPaths(List<String> data) {
        // Kept so selectFolder can show the full list again when "default" is chosen.
        this.picPaths = data;
        view.showFriends(data);
    }

    /**
     * saveTakenPhoto passes the new avatar file's absolute path as the second argument and a file
     * URI string as the first.
     */
    public void saveFile(String tempAvatar, String firstVisibleItem) {
        IntentLauncher.cropAvatarWithSavePath(getContext(), tempAvatar, firstVisibleItem);
    }

    public void scanAvatarFile() {
        // Needs avatarDir and avatarFileName from an earlier createAvatarFile call.
        String filename = avatarDir + File.separator + avatarFileName;
        IntentLauncher.cropAvatar(getContext(), filename);
    }

    @Override
    public void onFolders(List<PicFolder> folders) {
        this.picFolders = folders;
    }

    public void requestCameraPermission() {
        PermissionRequest[] requests = PermissionRequests.getRequests(Manifest.permission.CAMERA);
        PermissionManager permissionManager = PermissionManager.getInstance(getContext());
        // The emitted object only triggers the permission transformer; PermissionResultCallback
        // receives the outcome.
        Object o = new Object();
        Observable.just(o).compose(permissionManager.requestPermissions(requests)).subscribe(new PermissionResultCallback(this));
    }

    public void selectFolder(String path, String folderName) {
        // Choosing the folder already shown changes nothing and shows no message.
        if (!this.currentFolder.equals(path)) {
            this.currentFolder = path;
            if ("default".equals(path)) {
                view.showFriends(this.picPaths);
            }
            else {
                // A path with no matching entry in picFolders shows an empty list.
                view.showFriends(this.filterPicPaths(this.picFolders, path));
            }

            view.showMessage(folderName);
        }
    }

    public File createAvatarFile() {
        File file2 = null;
        String state = Environment.getExternalStorageState();
        // The millisecond suffix keeps names for the same user distinct across calls, giving names
        // of the form Avatar_<userId>_<millis>.
        avatarFileName = "Avatar_" + this.userId + "_" + System.currentTimeMillis();
        // The external cache is used only when the storage state is "mounted"; in any other state
        // the internal cache is used.
        File avatarDirDir = "mounted".equals(state) ? FlowApp.getInstance().getExternalCacheDir() : FlowApp.getInstance().getCacheDir();
        this.avatarDir = avatarDirDir + File.separator + "FlowAvatar";
        File avatarDirFile = new File(this.avatarDir);
        if (!avatarDirFile.exists() && !avatarDirFile.mkdirs()) {
            // fall back to the internal cache directory
            this.avatarDir = FlowApp.getInstance().getCacheDir() + File.separator + "FlowAvatar";
            File f = new File(this.avatarDir);
            if (!f.exists()) {
                // The result of this mkdirs is not checked; if the directory is still missing,
                // createNewFile below throws and the method returns null.
                f.mkdirs();
            }
        }
        file2 = new File(this.avatarDir, avatarFileName);
        try {
            // createNewFile returns false when a file with this name already exists, and that case
            // also ends in null.
            boolean created = file2.createNewFile();
            if (created) return file2;
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void uploadAvatar(String fileName) {
        // A null or empty path skips the upload entirely and shows no dialog.
        if (!TextUtils.isEmpty(fileName)) {
            if (this.uiHandler == null) {
                this.uiHandler = new Handler();
            }

            // The cast holds only when the view is a ChooseAvatarActivity; the dialog is handed to
            // the result listener.
            LoadingDialog avatarHelper = LoadingDialog.createAndShow(((ChooseAvatarActivity) view));
            // The remote key is FlowAvatar plus avatarFileName from the last createAvatarFile
            // call, not the name of the fileName passed in.
            OssClient.getInstance().upload(fileName, "FlowAvatar" + File.separator + this.avatarFileName, new UploadProgressListener(this), new UploadResultListener(this, avatarHelper, fileName));
        }
    }

    public void saveTakenPhoto(String picPath) {
        // Builds a file URI for the picked picture, creates an empty destination in the cache,
        // then launches cropping from that URI into that file; if no file could be created, only
        // an error is logged.
        Uri uri = pathToUri(picPath);
        File file = this.createAvatarFile();
        if (file != null) {
            this.saveFile(uri.toString(), file.getAbsolutePath());
        }
        else {
            Logger.error("save file is null");
        }

    }

    public Uri pathToUri(String path) {
        Uri uri = Uri.fromFile(new File(path));
        return uri;
    }

    /**
     * Returns the picPaths of the first folder whose path equals folder; a null or empty folders
     * list, an empty folder name, or no match gives a new empty list.
     */
    private List<String> filterPicPaths(List<PicFolder> folders, String folder) {
        if (folders != null && folders.size() != 0) {
            Iterator iterator = folders.iterator();
            PicFolder picFolder;
            do {
                if (!iterator.hasNext()) {
                    return new ArrayList();
                }
                picFolder = (PicFolder) iterator.next();
            }
            while (TextUtils.isEmpty(folder) || !folder.equals(picFolder.path));
            return picFolder.picPaths;
        } else {
            return new ArrayList();
        }
    }
}
