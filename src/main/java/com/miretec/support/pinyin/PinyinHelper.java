/*
 * Converts Chinese text to lower-case, toneless pinyin with pinyin4j, one character at a time.
 * toPinyin, toInitials and firstLetter all go through pinyin, which takes the first reading of
 * each character and passes other characters through unchanged.
 */
package com.miretec.support.pinyin;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PinyinHelper {
    /**
     * Matches text whose first character is an ASCII letter or a CJK ideograph from U+4E00 to
     * U+9FA5. Because . does not match line terminators, text with a later line break fails.
     */
    private static Pattern pattern = Pattern.compile("[a-zA-Z\\u4e00-\\u9fa5].*");

    public static String toPinyin(String text) {
        text = text.trim();
        StringBuilder stringBuilder = new StringBuilder();
        // For "中国" this gives "zhongguo"; "a1" stays "a1".
        for (int i = 0, len = text.trim().length(); i < len; i++) {
            stringBuilder.append(pinyin(text.charAt(i)).toLowerCase());
        }
        return stringBuilder.toString();
    }

    public static String toInitials(String text) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0, len = text.length(); i < len; i++) {
            String pinyin = pinyin(text.charAt(i)).toLowerCase();
            if (pinyin.length() > 0) {
                // For "中国" this gives "zg"; a digit contributes itself.
                stringBuilder.append(pinyin.charAt(0));
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Returns the first character's whole pinyin, for example "zhang" for "张三". It returns "#"
     * when the text does not start with a letter or Chinese character.
     */
    public static String firstLetter(String text) {
        text = text.trim();
        if (TextUtils.isEmpty(text) || !isLetterOrChinese(text))
            return "#";
        else
            return pinyin(text.charAt(0)).toLowerCase();
    }

    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        // With WITH_V, ü is written as v, so 女 becomes "nv".
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    /**
     * The first reading of a Chinese character, in upper case and without tone; any other
     * character as it is.
     */
    private static String pinyin(char c) {
        try {
            String[] readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return readings != null && readings.length > 0 ? readings[0] : String.valueOf(c);
        } catch (BadHanyuPinyinOutputFormatCombination e) {
            return String.valueOf(c);
        }
    }

    /**
     * 判断一个字符串第一个字母是否是字母或者是中文
     */
    public static boolean isLetterOrChinese(String str) {
        if (TextUtils.isEmpty(str))
            return false;

        Matcher m = pattern.matcher(str);
        return m.matches();
    }

}
