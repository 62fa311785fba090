/*
 * Contract for one emoticon: its name, resource URI and id, lookup key, a mutable tag, and
 * conversion to the stored SPEmoticon form.
 */
package com.zalbenex.emoticon.data;

public interface Emoticon {
    String getName();
    String getResUri();
    int getResId();
    Emoticon.EmoticonType getType();

    String getKey();

    String getTag();
    void setTag(String tag);
    SPEmoticon toSPEmoticon();

    public static enum EmoticonType {
        NORMAL,
        UNIQUE
    }

    public static enum EmotionCategory {
        APNG,
        GIF,
        EMOJI,
        IMAGE
    }
}
