/*
 * Carries one understander result to the UI thread: TestBoardUnderstanderListener.onResult posts
 * it with runOnUiThread, and run then calls handleResult there, so result handling updates
 * activity views on the UI thread.
 */
package com.miretec.projectflow.activity;

import com.iflytek.cloud.UnderstanderResult;

final class UnderstanderResultRunnable implements Runnable {
    private final TestBoardUnderstanderListener listener;
    private final UnderstanderResult result;

    private UnderstanderResultRunnable(TestBoardUnderstanderListener listener, UnderstanderResult result) {
        this.listener = listener;
        this.result = result;
    }

    public static Runnable create(TestBoardUnderstanderListener listener, UnderstanderResult result) {
        return new UnderstanderResultRunnable(listener, result);
    }

    @Override
    public void run() {
        listener.handleResult(result);
    }
}
