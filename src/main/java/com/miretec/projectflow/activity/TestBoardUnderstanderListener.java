/*
 * Receives text-understanding results from the iFlytek speech SDK for TestBoardActivity. onResult
 * moves to the UI thread through UnderstanderResultRunnable, which calls handleResult; errors show
 * a message with the SDK error code.
 */
package com.miretec.projectflow.activity;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.TextUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;

class TestBoardUnderstanderListener implements TextUnderstanderListener {
    TestBoardUnderstanderListener(TestBoardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final UnderstanderResult result) {
        activity.runOnUiThread(UnderstanderResultRunnable.create(this, result));
    }

    final void handleResult(UnderstanderResult result) {
        // A null result shows a fixed message, while a non-null result with an empty result string
        // is dropped with no feedback.
        if (result != null) {
            String text = result.getResultString();
            if (!TextUtils.isEmpty(text)) {
                activity.handleSearchResult(text);
            }
        } else {
            activity.showMessage("识别结果不正确。");
        }
    }

    @Override
    public void onError(SpeechError error) {
        activity.showMessage("speechParsedError Code：" + error.getErrorCode());
    }

    final TestBoardActivity activity;
}
