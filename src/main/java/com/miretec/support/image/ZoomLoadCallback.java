/*
 * Controller listener that displayZoomableImage attaches so that each loaded image's pixel size
 * reaches its PhotoDraweeView.
 */
package com.miretec.support.image;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

class ZoomLoadCallback extends BaseControllerListener<ImageInfo> {

    final FrescoImageLoader loader;
    final PhotoDraweeView view;

    ZoomLoadCallback(FrescoImageLoader loader, PhotoDraweeView view) {
        this.loader = loader;
        this.view = view;
    }

    @Override
    public void onFinalImageSet(
            String id,
            ImageInfo imageInfo,
            Animatable animatable) {
        super.onFinalImageSet(id,imageInfo,animatable);
        // Without image info there is no size to pass, so the view is left as it was.
        if (imageInfo == null) {
            return;
        }
        view.update(imageInfo.getWidth(), imageInfo.getHeight());
    }
}
