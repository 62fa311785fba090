/*
 * Wraps one understander result so SpeechUnderstanderHandler.handleResult can run it later as a
 * Runnable, as onResult does through runOnUiThread.
 */
package com.miretec.projectflow.view;

import com.iflytek.cloud.UnderstanderResult;

final class ResultRunnable implements Runnable {
    private final SpeechUnderstanderHandler handler;
    private final UnderstanderResult result;

    private ResultRunnable(SpeechUnderstanderHandler handler, UnderstanderResult result) {
        this.handler = handler;
        this.result = result;
    }

    /**
     * Callers get only the Runnable type, and the private constructor leaves this as the only way
     * to build one.
     */
    public static Runnable create(SpeechUnderstanderHandler handler, UnderstanderResult result) {
        return new ResultRunnable(handler, result);
    }

    @Override
    public void run() {
        handler.handleResult(result);
    }
}
