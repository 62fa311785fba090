/*
 * Callbacks from KeyboardDetectorRelativeLayout: shown with the pixel difference, hidden, and
 * after every measure pass.
 */
package com.zalbenex.emoticon.chatview;

public interface OnSoftKeyboardListener {

    /**
     * 键盘弹出时回调
     */
    public void onKeyboardShown(int height);

    /**
     * 键盘隐藏时回调
     */
    public void onKeyboardHidden();

    public void onLayoutMeasured();
}
