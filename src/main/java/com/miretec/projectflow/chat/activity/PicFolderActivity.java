/*
 * Lets the user pick an image folder and returns it to the caller. onCreate starts a folder loader
 * that reports back through the PicFolderListener methods. onFolders shows either a vertical list
 * or the empty label. The item callback leads to returnFolderResult, which sends back the folder's
 * path and name with RESULT_OK and closes the screen.
 */
package com.miretec.projectflow.chat.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.adapter.PicFolderAdapter;
import com.miretec.projectflow.chat.avatar.PicFolderListener;
import com.miretec.projectflow.chat.avatar.PicFolderLoader;
import com.miretec.projectflow.chat.dto.PicFolder;

import java.util.List;

public class PicFolderActivity extends BaseActivity implements PicFolderListener {
    @Bind(R.id.gm) public RecyclerView rv_folders;
    @Bind(R.id.dj) TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ai);

        // Views must be bound before the loader starts, because onFolders writes to them.
        ButterKnife.bind(this);
        PicFolderLoader picLoader = new PicFolderLoader(this, false);
        picLoader.setListener(this);
        picLoader.setLimitPreview(true);
        // Loader id 0 lets LoaderManager reuse an existing loader across recreation instead of
        // starting another.
        getLoaderManager().initLoader(0, null, picLoader);
    }
    @Override
    public void onFolders(List<PicFolder> folders) {
        // An empty result just shows the label. No adapter is set on the list.
        if (!folders.isEmpty()) {
            empty.setVisibility(View.INVISIBLE);
            PicFolderAdapter folderAdapter = new PicFolderAdapter(this, folders);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this,
                    LinearLayoutManager.VERTICAL, false);
            rv_folders.setLayoutManager(layoutManager);
            rv_folders.setAdapter(folderAdapter);
            folderAdapter.setOnFolderClickListener(PicFolderItemCallback.create(this));
        } else {
            empty.setVisibility(View.VISIBLE);
        }

    }
    /**
     * Only folders are needed on this screen, so individual picture paths are ignored.
     */
    @Override public void onPicPaths(List<String> picPaths) {}

    void returnFolderResult(PicFolder folder) {
        Intent intent = new Intent()
                .putExtra("path", folder.path)
                .putExtra("name", folder.name)
                .putExtra("isScreenCapture", false);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.r9)
    public void onClosed() {
        finish();
    }

}
