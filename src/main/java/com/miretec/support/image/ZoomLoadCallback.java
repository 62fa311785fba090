package com.miretec.support.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.b.g;
import com.facebook.imagepipeline.f.f;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

class ZoomLoadCallback extends g<f> {

    final FrescoImageLoader loader;
    final PhotoDraweeView view;

    ZoomLoadCallback(FrescoImageLoader loader, PhotoDraweeView view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    public void a(
            String id,
            f imageInfo,
            Animatable animatable) {
        super.a(id,imageInfo,animatable);
        // super runs first in every case. A null info leaves the view without an update.
        if (imageInfo == null) {
            return;
        }
        view.update(imageInfo.a(), imageInfo.b());
    }
}
