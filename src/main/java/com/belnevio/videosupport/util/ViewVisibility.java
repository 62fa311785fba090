/*
 * Returns how much of a view's height, as a whole percent, lies inside its local visible
 * rectangle. It gives 0 for null, non-VISIBLE or zero-height views, a partial value when the top
 * or bottom is clipped, and otherwise 100.
 */
package com.belnevio.videosupport.util;

import android.graphics.Rect;
import android.view.View;

/**
 * Description: 计算某个view在窗口可视区域内的可见高度百分比
 */

public class ViewVisibility {

    public static int getVisiblePercent(View view) {
        Rect rect = new Rect();
        int visibleHeight = 0;
        if (view != null && view.getVisibility() == View.VISIBLE) {
            visibleHeight = view.getHeight();
        }
        if (visibleHeight == 0) {
            return 0;
        }
        view.getLocalVisibleRect(rect);
        if (isTopVisible(rect)) {
            // Top clipped: height 200 with rect.top 50 gives (200 - 50) * 100 / 200 = 75. Integer
            // division drops any fraction.
            return (visibleHeight - rect.top) * 100 / visibleHeight;
        } else if (isBottomVisible(rect, visibleHeight)) {
            return rect.bottom * 100 / visibleHeight;
        }

        return 100;

    }

    private static boolean isBottomVisible(Rect rect, int height) {
        return rect.bottom > 0 && rect.bottom < height;
    }

    private static boolean isTopVisible(Rect rect) {
        return rect.top > 0;
    }

}
