/*
 * Subscriber action for PicShowActivity: call casts its Object to Point, then the support image
 * loader shows the file at path as a zoomable image in iv_pic_large at that width and height.
 */
package com.miretec.projectflow.activity;

import android.graphics.Point;
import android.net.Uri;

import com.miretec.support.SupportManager;

import java.io.File;

import rx.functions.Action1;

class PicShowDisplayAction implements Action1 {
    final PicShowActivity activity;
    final String path;

    PicShowDisplayAction(PicShowActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void call(Object o) {
        showImage((Point) o);
    }

    public void showImage(Point size) {
        SupportManager.getImageLoader().displayZoomableImage(Uri.fromFile(new File(path)), activity.iv_pic_large, size.x, size.y);
    }
}
