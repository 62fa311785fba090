/*
 * RxJava predicate passing only sizes with both dimensions positive; for example (0, 300) and (-1,
 * 5) are dropped.
 */
package com.miretec.projectflow.chat.adapter;

import rx.functions.Func1;
import android.graphics.Point;

class PointValidFilter implements Func1<Point, Boolean> {
    final PreviewAdapter adapter;

    PointValidFilter(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Boolean call(Point point) {
        return point.x > 0 && point.y > 0;
    }
}
