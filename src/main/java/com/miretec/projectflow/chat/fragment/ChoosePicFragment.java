/*
 * Lets the user take a photo or pick a gallery image, passes it to CropImage with a 3:3 aspect and
 * uploads the result through OssClient. The camera path uses request 2 and the gallery path
 * request 1. Before either, createAvatarFile sets cacheDirPath and avatarFileName, which the crop
 * and upload steps read later, so it must run first. Both paths meet at the crop screen (request
 * 3), and the image-path it returns is uploaded under FlowAvatar/ with the current avatarFileName.
 * A cancelled result pops the fragment off the back stack.
 */
package com.miretec.projectflow.chat.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseFragment;
import com.miretec.projectflow.utils.LoadingDialog;
import com.miretec.projectflow.utils.cropimage.CropImage;
import com.miretec.support.log.Logger;
import com.miretec.support.oss.OssClient;

import java.io.File;
import java.io.IOException;

public class ChoosePicFragment extends BaseFragment {
    @Bind(R.id.no)
    public LinearLayout ll_pic;
    private Handler handler;
    AvatarPickListener avatarListener;
    /**
     * Read once in onCreate and put into each avatar file name; it is empty when the preference is
     * missing.
     */
    private String imUid;
    /**
     * Each createAvatarFile call resets this; cropCapturedPhoto joins it with avatarFileName to
     * locate the camera output.
     */
    public String cacheDirPath;
    public String avatarFileName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBindViews(true);
        SharedPreferences prefs = getActivity().getSharedPreferences("FLOW", Context.MODE_PRIVATE);
        imUid = prefs.getString("im_uid", "");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The container consumes every touch, so taps on its empty area do not fall through to the
        // views below.
        ll_pic.setOnTouchListener(new ChoosePicTouchListener(this));
    }

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.c3, container, false);
    }

    @OnClick(R.id.nr)
    public void onChoosePicCancel() {
        getFragmentManager().popBackStack();
    }

    @OnClick(R.id.nq)
    public void choosePicByCamera() {
        takePhoto();
    }

    @OnClick(R.id.np)
    public void choosePicByGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");                    //选择图片
        startActivityForResult(intent, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The outer switch is on resultCode; 0 is Activity.RESULT_CANCELED, and any code other
        // than that or RESULT_OK is ignored.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1:
                        Uri pickUri = data.getData();
                        // A fresh empty file becomes the crop destination; this also replaces
                        // avatarFileName, so the later upload uses this new name.
                        File file = createAvatarFile();
                        if (file == null || pickUri == null) {
                            showToast(R.string.au);
                            Logger.error("save file is null");
                            return;
                        }
                        cropPickedImage(pickUri, file.getAbsolutePath());
                        break;
                    case 2:
                        // No extras are read: the camera wrote to the file prepared in takePhoto,
                        // whose path is still held in the fields.
                        cropCapturedPhoto();
                        break;
                    case 3:
                        // The crop screen returns the path of the saved image, and uploadAvatar
                        // ignores an empty one.
                        uploadAvatar(data.getStringExtra("image-path"));
                        break;
                }
                break;
            case 0:
                getFragmentManager().popBackStack();
                break;
        }
    }


    public void uploadAvatar(String localFile) {
        // Null or empty paths return before any loading dialog is shown.
        if (TextUtils.isEmpty(localFile)) {
            return;
        }
        if (handler == null) {
            handler = new Handler();
        }
        LoadingDialog progressDialog = LoadingDialog.createAndShow(getActivity());
        // Example: an avatarFileName of Avatar_42_T gives the remote key FlowAvatar/Avatar_42_T.
        String remoteFileName = "FlowAvatar" + File.separator + avatarFileName;
        // Progress goes to one listener; the other receives the loading dialog and the local path
        // along with the result.
        OssClient.getInstance().upload(localFile, remoteFileName, new AvatarUploadProgressListener(this), new AvatarUploadCallback(this, progressDialog, localFile));

    }

    public void cropCapturedPhoto() {
        Intent intent = new Intent(getActivity(), CropImage.class);
        // The source is the camera output file created before capture; unlike the gallery path, no
        // save_uri_path is given.
        intent.putExtra("image-path", cacheDirPath + File.separator + avatarFileName);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        startActivityForResult(intent, 3);
    }

    public void cropPickedImage(Uri uri, String target) {
        Intent intent = new Intent(getActivity(), CropImage.class);
        // The picked content URI is passed as a string, and the cropped image is saved to target,
        // the file created in onActivityResult.
        intent.putExtra("image-path", uri.toString());
        intent.putExtra("scale", true);
        intent.putExtra("save_uri_path", target);
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 3);
        startActivityForResult(intent, 3);
    }

    public void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            File file = createAvatarFile();
            if (file != null) {
                // The camera app writes the full image into the prepared file through a file URI.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
                intent.putExtra("return-data", true);
                startActivityForResult(intent, 2);
            } else {
                // When no file could be created, the error is only logged and no camera app is
                // started.
                Logger.error("create file error");
            }
        } catch (ActivityNotFoundException e) {
            // startActivityForResult throws this when no app handles image capture; the exception
            // is only logged.
            Log.d("xxx", "cannot take picture", e);
        }
    }

    public File createAvatarFile() {
        String sdStatus = Environment.getExternalStorageState();
        // A new name on every call, for example Avatar_42_ followed by the current milliseconds;
        // with no stored uid it starts Avatar__.
        avatarFileName = "Avatar_" + imUid + "_" + System.currentTimeMillis ();
        // External cache is used while storage is mounted; otherwise the app's internal cache is
        // used.
        if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
            cacheDirPath = getActivity().getExternalCacheDir() + File.separator + "FlowAvatar";
        } else {
            cacheDirPath = getActivity().getCacheDir() + File.separator + "FlowAvatar";
        }

        File cacheDir = new File(cacheDirPath);
        if (!cacheDir.exists()) {
            if (!cacheDir.mkdirs()) {
                // If the external directory cannot be created, the path switches to the internal
                // cache and that directory is created if needed.
                cacheDirPath = getActivity().getCacheDir() + File.separator + "FlowAvatar";
                cacheDir = new File(cacheDirPath);
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
            }
        }

        File file = new File(cacheDirPath, avatarFileName);
        try {
            // createNewFile returns false when a file of that name already exists, so null comes
            // back in that case as well as on IOException.
            if (file.createNewFile()) {
                return file;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

}
