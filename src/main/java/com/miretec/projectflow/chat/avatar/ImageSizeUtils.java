/*
 * Sets an image view's width from a length and the minimum width of its drawable.
 */
package com.miretec.projectflow.chat.avatar;

import android.widget.ImageView;

public class ImageSizeUtils {

    public static void fitImageWidth(ImageView targetView, int length) {
         int drawableWidth = targetView.getDrawable().getCurrent().getMinimumWidth();
         targetView.getLayoutParams().width = computeWidth(length, drawableWidth);
    }

    public static int computeWidth(int length, int drawableWidth) {

        // Only the square root is truncated: length 10 gives 3 * 8 = 24, and drawableWidth 104
        // gives 104 / 52 = 2, so the width is 48.
        int dipWidth = (int) Math.sqrt(length) * 8;

        int drawableOriginWidth = drawableWidth / 52;

        return drawableOriginWidth * dipWidth;
    }
}
