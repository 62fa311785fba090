package com.miretec.projectflow.utils;

/**
 * Callbacks for the screen-on, screen-off and user-present broadcasts, fired by
 * ScreenStateReceiver.
 */
public interface ScreenStateListener {//返回给调用者屏幕状态信息
    public void onScreenOn();

    public void onScreenOff();

    public void onUserPresent();
}
