// Stand-in for iFlytek MSC's com.iflytek.cloud.TextUnderstander (cloud semantic understanding):
// understands text locally through Understanding and answers on the main looper.
package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

public class TextUnderstander {
    private Runnable pending;

    private TextUnderstander() {
    }

    public static TextUnderstander createTextUnderstander(Context context, InitListener listener) {
        Understanding.reportInit(listener);
        return new TextUnderstander();
    }

    public int understandText(final String text, final TextUnderstanderListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        cancel();
        pending = () -> {
            pending = null;
            // This stub only ever calls onResult; the iFlytek SDK reports network or server
            // failures through onError.
            listener.onResult(new UnderstanderResult(Understanding.understand(text)));
        };
        Understanding.MAIN.post(pending);
        return ErrorCode.SUCCESS;
    }

    public boolean isUnderstanding() {
        return pending != null;
    }

    public void cancel() {
        if (pending != null) {
            Understanding.MAIN.removeCallbacks(pending);
            pending = null;
        }
    }

    public void destroy() {
        cancel();
    }
}
