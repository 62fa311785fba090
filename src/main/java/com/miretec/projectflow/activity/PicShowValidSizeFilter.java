/*
 * Keeps a size only when both width and height are positive: for example, (0, 480) is dropped and
 * (720, 1280) passes.
 */
package com.miretec.projectflow.activity;

import android.graphics.Point;

import rx.functions.Func1;

class PicShowValidSizeFilter implements Func1<Point, Boolean> {
    final PicShowActivity activity;

    PicShowValidSizeFilter(PicShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean call(Point size) {
        return size.x > 0 && size.y > 0;
    }
}
