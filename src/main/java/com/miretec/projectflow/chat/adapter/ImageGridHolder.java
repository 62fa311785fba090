/*
 * Caches the picture, check icon and mask views of one image grid cell and binds a file path to
 * them; the constructor stores the holder as the cell's tag so a reused cell can hand it back.
 */
package com.miretec.projectflow.chat.adapter;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.miretec.projectflow.R;

import java.io.File;

class ImageGridHolder {
    final ImageGridAdapter adapter;
    SimpleDraweeView imageView;
    ImageView checkIcon;
    ImageView maskView;

    ImageGridHolder(ImageGridAdapter adapter, View view) {
        this.adapter = adapter;
        this.imageView = (SimpleDraweeView) view.findViewById(R.id.c2);
        this.checkIcon = (ImageView) view.findViewById(R.id.sr);
        this.maskView = (ImageView) view.findViewById(R.id.ss);
        view.setTag(this);
    }

    void bindImage(String path) {
        // The check icon and mask appear together, and only when the adapter's selected set holds
        // this exact path.
        int visibility = adapter.mSelectedImages.contains(path) ? View.VISIBLE : View.GONE;
        checkIcon.setVisibility(visibility);
        maskView.setVisibility(visibility);
        Uri uri = Uri.fromFile(new File(path));
        adapter.loader.displayImage(uri, imageView, adapter.mGridWidth, adapter.mGridWidth);
    }
}
