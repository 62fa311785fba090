/*
 * Presents picture paths in a grid for choosing an avatar, with AvatarChooserPresenter loading
 * folders and handling camera and upload. onCreate binds the views, creates the presenter, starts
 * folder loading, passes the uid and attaches an ImageGridAdapter sized to the screen width. The
 * presenter reports back through the AvatarUploadView methods: showFriends fills the grid or shows
 * the empty view, showMessage sets the folder label, dismissLoading closes the screen.
 * onActivityResult routes request code 0 from the folder picker, 1 carrying an image-path to
 * upload, and 2 triggering a scan on success.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.adapter.ImageGridAdapter;
import com.miretec.projectflow.utils.UiUtils;

import java.util.List;

public class ChooseAvatarActivity extends BaseActivity<AvatarChooserPresenter> implements AvatarUploadView{
    @Bind(R.id.di)
    GridView gvAllPics;

     ImageGridAdapter imageAdapter;

    @Bind(R.id.kb)
    TextView tvChooseFolder;

    @Bind(R.id.dj)
    TextView empty;



    @Override protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a1);
        ButterKnife.bind(this);
        setPresenter(new AvatarChooserPresenter(this));
        presenter.loadPicFolders(this);
        String uid = appContext.getString("im_uid", "");
        presenter.setUserId(uid);
        imageAdapter =
                new ImageGridAdapter(FlowApp.getInstance(), null, UiUtils.getScreenSize(this).x);
        setPresenter(presenter);
        gvAllPics.setAdapter(imageAdapter);
        gvAllPics.setOnItemClickListener(new ChooseAvatarItemClickListener(this));
    }

    public void applyStatusBarStyle() {
        empty.setVisibility(View.VISIBLE);
        gvAllPics.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.dk)
    public void finishActivity() {
        finish();
    }
    @OnClick(R.id.dl)
    public void takePhoto() {
        presenter.requestCameraPermission();
    }

    @OnClick(R.id.kb)
    public void onClickChooseFolder() {
        startActivityForResult(new Intent(this, PicFolderActivity.class), 0);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // Cancelling on request 1 closes the whole chooser, not only the screen that returned.
            if (resultCode == RESULT_CANCELED) {
               finishActivity();
                return;
            }
            String filePath = data.getStringExtra("image-path");
            presenter.uploadAvatar(filePath);
        } else if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                presenter.scanAvatarFile();
            }
        } else if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                // The folder picker returns both a path and a display name, and both go to the
                // presenter.
                presenter.selectFolder(data.getStringExtra("path"), data.getStringExtra("name"));
            }
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void showFriends(List<String> folders) {
        // A null or empty list goes through applyStatusBarStyle, which shows the empty text and
        // makes the grid INVISIBLE, so it keeps its space.
        if (folders != null && folders.size() != 0) {
            empty.setVisibility(View.GONE);
            gvAllPics.setVisibility(View.VISIBLE);
            imageAdapter.setData(folders);
        } else {
            applyStatusBarStyle();
        }
    }

    @Override
    public void dismissLoading() {
        finishActivity();
    }

    @Override
    public void showMessage(String text) {
        tvChooseFolder.setText(text);


    }
}
