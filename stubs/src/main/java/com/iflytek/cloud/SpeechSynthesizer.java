// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechSynthesizer (cloud text-to-speech and audio
// output): plays nothing; it reports the speaking of the text, then its completion, on the main
// looper. One synthesizer exists at a time, as in the SDK.
package com.iflytek.cloud;

import android.content.Context;
import android.text.TextUtils;

public class SpeechSynthesizer {
    private static SpeechSynthesizer instance;
    private Runnable pending;

    private SpeechSynthesizer() {
    }

    public static synchronized SpeechSynthesizer createSynthesizer(Context context, InitListener listener) {
        if (instance == null) {
            instance = new SpeechSynthesizer();
        }
        Understanding.reportInit(listener);
        return instance;
    }

    public static synchronized SpeechSynthesizer getSynthesizer() {
        return instance;
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startSpeaking(final String text, final SynthesizerListener listener) {
        if (TextUtils.isEmpty(text)) {
            return ErrorCode.ERROR_EMPTY_UTTERANCE;
        }
        stopSpeaking();
        pending = () -> {
            pending = null;
            listener.onSpeakBegin();
            listener.onBufferProgress(100, 0, text.length(), null);
            listener.onSpeakProgress(100, 0, text.length());
            listener.onCompleted(null);
        };
        Understanding.MAIN.post(pending);
        return ErrorCode.SUCCESS;
    }

    public void stopSpeaking() {
        if (pending != null) {
            Understanding.MAIN.removeCallbacks(pending);
            pending = null;
        }
    }

    public boolean destroy() {
        stopSpeaking();
        synchronized (SpeechSynthesizer.class) {
            if (instance == this) {
                instance = null;
            }
        }
        return true;
    }
}
