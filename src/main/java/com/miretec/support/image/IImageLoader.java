/*
 * Contract for loading images into drawee views and fetching bitmaps; FrescoImageLoader implements
 * it. Extending Serializable lets an implementation be put in an Intent or Bundle.
 */
package com.miretec.support.image;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

import java.io.Serializable;

public interface IImageLoader extends Serializable {
    void displayImage(Uri uri, SimpleDraweeView simpleDraweeView, int width, int height);

    void displayImage(Uri uri, SimpleDraweeView simpleDraweeView);

    void displayGIF(String url, SimpleDraweeView draweeView);

    void displayDrawable(int resourceId, SimpleDraweeView simpleDraweeView);

    void displayZoomableImage(Uri uri, PhotoDraweeView photoDraweeView);

    void displayZoomableImage(Uri uri, PhotoDraweeView photoDraweeView, int width, int height);

    void getBitmap(Uri uri, BaseBitmapDataSubscriber imageListener);

    /**
     * FrescoImageLoader treats a width or height of zero or less as no resizing.
     */
    void getBitmap(Uri uri, int width, int height, BaseBitmapDataSubscriber imageListener);
}
