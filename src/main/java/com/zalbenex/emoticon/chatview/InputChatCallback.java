/*
 * Host contract for InputChat: notices when the box and panel open or close, plus emoticon clicks
 * and previews passed on by InputChatEmotionListener.
 */
package com.zalbenex.emoticon.chatview;

import com.zalbenex.emoticon.chatview.emoticon.EmotionClickListener;

public interface InputChatCallback extends EmotionClickListener {
    /**
     *  显示表情和照片区域
     */
    public void onShowBox();
    /**
     *  隐藏表情和照片区域
     */
    public void onHideBox();
    /**
     * 显示输入区域
     */
    public void onShowInput();
    /**
     * 隐藏输入区域
     */
    public void onHideInput();
}
