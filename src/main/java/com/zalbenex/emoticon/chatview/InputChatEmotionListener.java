/*
 * Sits between the emoticon grid and the host callback. Previews and long clicks are passed on
 * unchanged. A click first records the emoticon as recent and refreshes the grid's list 0 with the
 * result, and only then tells the callback. chat.callback is read at each event, so it must be set
 * before any emoticon is touched.
 */
package com.zalbenex.emoticon.chatview;

import android.view.View;
import android.widget.ImageView;

import com.zalbenex.emoticon.chatview.emoticon.EmotionClickListener;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.util.EmoticonManager;

class InputChatEmotionListener implements EmotionClickListener {
    final InputChat chat;

    InputChatEmotionListener(InputChat inputChat) {
        this.chat = inputChat;
    }

    @Override
    public void onEmoticonPreview(Emoticon emoticon, ImageView imageView) {
        chat.callback.onEmoticonPreview(emoticon, imageView);

    }

    @Override
    public void onStickerPreview(ImageView imageView) {
        chat.callback.onStickerPreview(imageView);
    }

    @Override
    public void onEmoticonClick(Emoticon emoticon, View view,
                                Emoticon.EmotionCategory c) {
        // The list returned by pushRecent replaces data list 0, so the recent list shows the new
        // click before the host hears of it.
        chat.emotionView.modifyEmotionDataList(
                EmoticonManager.getInstance(chat.hostContext).pushRecent(emoticon), 0);
        chat.callback.onEmoticonClick(emoticon, view, c);
    }

    @Override
    public void onEmoticonLongClick(Emoticon emoticon, View view,
                                    Emoticon.EmotionCategory category) {
        chat.callback.onEmoticonLongClick(emoticon, view, category);
    }
}
