/*
 * Splits a size suffix into two numbers around its last lowercase x and compares them.
 */
package com.miretec.projectflow.chat.avatar;

import android.text.TextUtils;

/**
 * Reads the size from text ending in "WIDTHxHEIGHT".
 */
public class ImageSizeParser {

    /**
     * Reads the digits just before the last x from right to left, each worth ten times the one
     * after it. For "img_640x480" it reads 0, 4 and 6 to get 640 and stops at the underscore. With
     * no x, or an x first, the width is 0.
     */
    public static int parseWidth(String content) {
        int start = content.lastIndexOf("x") - 1;
        int power = 1;
        int width = 0;
        if (start >= 0) {
            int high = content.charAt(start) - '0';
            while (high >= 0 && high <= 9) {
                width += high * power;
                power *= 10;
                start--;
                if (start < 0) {
                    break;
                }
                high = content.charAt(start) - '0';
            }
        }
        return width;
    }

    /**
     * Takes everything after the last x, which is the whole text when there is no x. Anything but
     * plain digits gives 0, so "640x480.jpg" has height 0.
     */
    public static int parseHeight(String content) {
        String substr = content.substring(content.lastIndexOf("x") + 1, content.length());
        int height = 0;
        if (!TextUtils.isEmpty(substr) && TextUtils.isDigitsOnly(substr)) {
            height = Integer.valueOf(substr);
        }
        return height;
    }

    /**
     * False for null or empty text; for "640x480" it compares 640 with 480 and returns true.
     */
    public static boolean isWiderThanTall(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }

        int width = parseWidth(content);
        int height = parseHeight(content);
        return width > height;
    }
}
