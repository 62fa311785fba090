/*
 * Shows one picture in a zoomable view and lets the user save it. The intent's "local_path" is
 * used when that file exists; otherwise "picuri" is shown through ImageUrls.largeUrl and the
 * shared image loader. Only the local path sets photoUri, and savePic depends on it, so saving a
 * picuri picture ends in the failure toast. A local picture passes an existence filter, a size
 * mapping and a size filter on the io scheduler, and is displayed on the main thread.
 */
package com.miretec.projectflow.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.utils.StoragePathUtil;
import com.miretec.support.SupportManager;
import com.miretec.support.image.ImageUrls;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PicShowActivity extends BaseActivity {

    @Bind(R.id.jo)
    public PhotoDraweeView iv_pic_large;
    @Bind(R.id.jp)
    public ImageView iv_save_button;
    /**
     * File URI of the local picture being shown. It stays null on the picuri path.
     */
    private Uri photoUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.b6);
        ButterKnife.bind(this);
        applyStatusBarStyle();
    }

    /**
     * Despite its name, this picks the image source.
     */
    private void applyStatusBarStyle() {

        String localFileName = getIntent().getStringExtra("local_path");
        // Falls back to picuri both when local_path is absent and when it names a file that does
        // not exist.
        if (TextUtils.isEmpty(localFileName) || !new File(localFileName).exists()) {
            String picuri = getIntent().getStringExtra("picuri");
            loadRemotePic(picuri);
        } else {

            File localFile = new File(localFileName);
            if (localFile.exists()) {
                Uri uri = Uri.fromFile(localFile);
                photoUri = uri;
                loadLocalPic(localFileName);
            }
        }

    }

    private void loadLocalPic(String localFileName) {
        // The filters and the mapper run on the io thread; only the display action runs on the
        // main thread. If either filter rejects the item, nothing is displayed.
        Observable.just(localFileName)
                .filter(new PicShowFileExistsFilter(this, localFileName))
                .map(new PicShowSizeMapper(this))
                .filter(new PicShowValidSizeFilter(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PicShowDisplayAction(this, localFileName));
        // Listeners are attached immediately, before the background load has finished.
        setupListeners();

    }

    private void setupListeners() {
        iv_pic_large.setOnViewTapListener(new PicShowTapListener(this));
        iv_pic_large.setOnLongClickListener(new PicShowLongClickListener(this));
    }

    private void loadRemotePic(String remotePic) {
        // An empty picuri leaves the view blank and attaches no tap or long-click listeners.
        if (!TextUtils.isEmpty(remotePic)) {
            SupportManager.getImageLoader().displayZoomableImage(Uri.parse(ImageUrls.largeUrl(remotePic)), iv_pic_large);
            setupListeners();
        }
    }


    @OnClick({R.id.jp})
    public void savePic() {
        // The button is hidden before the save starts, and nothing in this class shows it again.
        iv_save_button.setVisibility(View.GONE);
        iv_pic_large.changeNormal();
        // Every picuri picture takes this branch, because only the local branch sets photoUri.
        if (photoUri == null) {
            showToast(R.string.fd);
        } else {
            // The bitmap arrives asynchronously through PicShowBitmapSubscriber.
            SupportManager.getImageLoader().getBitmap(photoUri, new PicShowBitmapSubscriber(this));
        }

    }

    /**
     * A null bitmap does nothing and shows no toast. The file name is the current time in
     * milliseconds, so 1234567 gives 1234567.png. It goes in the pictures directory from
     * StoragePathUtil, which is created if missing.
     */
    void saveBitmap(Bitmap bitmap) {
        String fileName = null;
        if (bitmap != null) {
            fileName = String.valueOf(System.currentTimeMillis());
            String destDirStr = StoragePathUtil.getPicturesDir(this);
            File destDir = new File(destDirStr);
            if (!destDir.exists()) {
                destDir.mkdirs();
            }
            File file = new File(destDir, fileName + ".png");
            FileOutputStream out = null;
            boolean saved = false;
            // Write errors are printed and end in the failure toast; the scan broadcast and the
            // success message below run only when the file was written.
            try {
                out = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 has no effect. A false return from
                // compress counts as a failure.
                saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
            } catch (IOException e) {
                saved = false;
                e.printStackTrace();
            } finally {
                try {
                    if (out != null) {
                        out.close();
                    }
                } catch (IOException e) {
                    saved = false;
                    e.printStackTrace();
                }
            }
            if (!saved) {
                showToast(R.string.fd);
                return;
            }

            // Asks the media scanner to index the new file so it appears in gallery apps.
            sendBroadcast(new Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(file)));

            showMessage2("保存成功");

        }
    }

}
