/*
 * RxJava mapping step that turns an image path into a Point by calling ImageUploader.getImageSize
 * with the adapter's viewWidth and viewHeight as read at call time.
 */
package com.miretec.projectflow.chat.adapter;

import rx.functions.Func1;
import android.graphics.Point;

import com.miretec.projectflow.chat.avatar.ImageUploader;

class PathToSizeMapper implements Func1<String, Point> {
    final PreviewAdapter adapter;

    PathToSizeMapper(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Point call(String s) {
        return ImageUploader.getImageSize(s, adapter.viewWidth, adapter.viewHeight);
    }
}
