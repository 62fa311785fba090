/*
 * Listener for iFlytek text-understanding results, tied to the message named by key. Both the
 * result and the error callbacks move their work onto the activity's UI thread. Non-empty result
 * text goes with key to searchAndReply, and any other outcome sets the message status to 0.
 */
package com.miretec.projectflow.widget.other;

import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.TextUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.miretec.support.log.Logger;

class SpeechUnderstandListener implements TextUnderstanderListener {
    final FlowWebActivity activity;
    /**
     * The caller sets this before a result arrives; reportEmptyResult skips the update when it is
     * empty, but handleResult does not check it.
     */
    public String key;

    SpeechUnderstandListener(FlowWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(final UnderstanderResult result) {
        // runOnUiThread runs the handling on the main thread, at once if the callback is already
        // there.
        activity.runOnUiThread(() -> handleResult(result));
    }

    final void handleResult(UnderstanderResult result) {
        // A null result or a non-null result with empty text marks the message failed.
        if (result != null) {
            String text = result.getResultString();
            if (!TextUtils.isEmpty(text)) {
                activity.searchAndReply(text, key);
            } else {
                activity.searchReplier.updateStatus(key, 0);
            }
        } else {
            activity.searchReplier.updateStatus(key, 0);
            // Only the null-result case also shows a message to the user.
            activity.showMessage2("识别结果不正确。");
        }
    }

    @Override
    public void onError(SpeechError error) {
        // The code is only logged, and every error leads to the same status update.
        int code = error.getErrorCode();
        Logger.error("speechParsedError Code：" + code);
        activity.runOnUiThread(() -> reportEmptyResult());

    }

    final void reportEmptyResult() {
        if (!TextUtils.isEmpty(key)) {
            activity.searchReplier.updateStatus(key, 0);
        }
    }
}
