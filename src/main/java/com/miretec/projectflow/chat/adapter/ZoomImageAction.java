/*
 * RxJava action that ends the preview chain: it casts the emitted object to a Point, uses it as
 * the target size and loads the file at the stored path into the PhotoDraweeView as a zoomable
 * image through SupportManager's image loader.
 */
package com.miretec.projectflow.chat.adapter;

import rx.functions.Action1;
import android.graphics.Point;
import android.net.Uri;

import com.miretec.support.SupportManager;
import com.miretec.support.view.zoomimageview.PhotoDraweeView;

import java.io.File;

class ZoomImageAction implements Action1 {
    final PreviewAdapter adapter;
    final String path;
    final PhotoDraweeView view;

    ZoomImageAction(PreviewAdapter adapter, String path, PhotoDraweeView view) {
        this.adapter = adapter;
        this.path = path;
        this.view = view;
    }

    @Override
    public void call(Object o) {
        showZoomableImage((Point) o);
    }

    public void showZoomableImage(Point point) {
        SupportManager.getImageLoader().displayZoomableImage(Uri.fromFile(new File(path)), view, point.x, point.y);
    }
}
