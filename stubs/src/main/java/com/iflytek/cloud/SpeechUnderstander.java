// Stand-in for iFlytek MSC's com.iflytek.cloud.SpeechUnderstander (microphone, recognition and
// cloud understanding): the speech heard is the text of the setting iflytek.speech.text; an empty
// setting is heard as silence (error 10118). Callbacks run on the main looper.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUnderstander {
    private Runnable pending;

    private SpeechUnderstander() {
    }

    public static SpeechUnderstander createUnderstander(Context context, InitListener listener) {
        Understanding.reportInit(listener);
        return new SpeechUnderstander();
    }

    public boolean setParameter(String key, String value) {
        return true;
    }

    public int startUnderstanding(final SpeechUnderstanderListener listener) {
        cancel();
        pending = () -> {
            pending = null;
            String text = Understanding.recognisedSpeech();
            listener.onBeginOfSpeech();
            if (text.isEmpty()) {
                listener.onEndOfSpeech();
                listener.onError(new SpeechError(ErrorCode.MSP_ERROR_NO_DATA, "no speech heard"));
                return;
            }
            listener.onVolumeChanged(text.length() % 30, new byte[0]);
            listener.onEndOfSpeech();
            listener.onResult(new UnderstanderResult(Understanding.understand(text)));
        };
        Understanding.MAIN.post(pending);
        return ErrorCode.SUCCESS;
    }

    public boolean isUnderstanding() {
        return pending != null;
    }

    /** Ends listening: what was heard is understood at once. */
    public void stopUnderstanding() {
        Runnable run = pending;
        if (run != null) {
            Understanding.MAIN.removeCallbacks(run);
            run.run();
        }
    }

    public void cancel() {
        if (pending != null) {
            Understanding.MAIN.removeCallbacks(pending);
            pending = null;
        }
    }

    public boolean destroy() {
        cancel();
        return true;
    }

}
