/*
 * Maps a picture path to a display size: reads the screen size and passes the path with that width
 * and height to ImageUploader.getImageSize, whose Point becomes the result.
 */
package com.miretec.projectflow.activity;

import android.graphics.Point;

import com.miretec.projectflow.chat.avatar.ImageUploader;
import com.miretec.projectflow.utils.UiUtils;

import rx.functions.Func1;

class PicShowSizeMapper implements Func1<String, Point> {
    final PicShowActivity activity;

    PicShowSizeMapper(PicShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public Point call(String path) {
        Point displaySize = UiUtils.getScreenSize(activity);
        return ImageUploader.getImageSize(path, displaySize.x, displaySize.y);
    }
}
