package com.miretec.projectflow.utils;

import android.text.TextUtils;

public class ValueUtils {

    /**
     * 将对象转换为字符串, 除了null返回空字符串.
     * @param value 对象
     * @return 字符串
     */
    public static String toStringOrEmpty(final Object value) {
        return toStringOrDefault(value, "");
    }

    /**
     * 将对象转换为字符串, 除了null返回默认值.
     * @param value      对象
     * @param defaultStr 默认值
     * @return 字符串
     */
    public static String toStringOrDefault(final Object value, String defaultStr) {
        // Only null maps to defaultStr. Any other object goes through toString.
        return value != null ? String.valueOf(value) : defaultStr;
    }

    /**
     * 将对象转换为双精度浮点值.
     * @param value 对象
     * @return 双精度浮点值
     */
    public static double toDoubleOrZero(final Object value) {
        return toDoubleOrDefault(value, 0d);
    }

    /**
     * 将对象转换为双精度浮点值.
     * @param value  对象
     * @param defaultd 默认值
     */
    public static double toDoubleOrDefault(final Object value, double defaultd) {
        // Null, empty text and unparsable text all give defaultd. Examples: "3.5" gives 3.5, 7
        // gives 7.0, and "abc" gives defaultd. parseDouble also accepts surrounding whitespace,
        // "NaN" and "Infinity".
        double res = defaultd;
        if (value != null) {
            String str = toStringOrEmpty(value);
            if (!TextUtils.isEmpty(str)) {
                try {
                    res = Double.parseDouble(str);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return res;
    }
}
