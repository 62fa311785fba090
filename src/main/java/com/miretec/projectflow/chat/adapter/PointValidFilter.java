package com.miretec.projectflow.chat.adapter;

import android.graphics.Point;

class PointValidFilter implements rx.b.f<Point, Boolean> {
    final PreviewAdapter adapter;

    PointValidFilter(PreviewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Boolean a(Point point) {
        // Only sizes with both width and height above zero pass.
        return point.x > 0 && point.y > 0;
    }
}
