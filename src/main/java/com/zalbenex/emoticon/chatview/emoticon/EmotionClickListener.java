/*
 * Callbacks for tapping, long-pressing and previewing an emoticon, plus a sticker preview that
 * receives only the image view.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.view.View;
import android.widget.ImageView;

import com.zalbenex.emoticon.data.Emoticon;

public interface EmotionClickListener {
    void onEmoticonClick(Emoticon name, View overFlow, Emoticon.EmotionCategory category);
    void onEmoticonLongClick(Emoticon name, View overFlow, Emoticon.EmotionCategory category);
    void onEmoticonPreview(Emoticon name, ImageView img);
    void onStickerPreview(ImageView img);
}
