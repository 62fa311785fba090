package com.miretec.projectflow.activity;

import com.iflytek.cloud.InitListener;

/**
 * Stateless shared instance that passes the speech engine's init error code to
 * TestBoardActivity.ignoreCode.
 */
final class SpeechInitListener implements InitListener {
    private static final SpeechInitListener INSTANCE = new SpeechInitListener();

    private SpeechInitListener() {
    }

    public static InitListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onInit(int errorCode) {
        TestBoardActivity.ignoreCode(errorCode);
    }
}
