// Stand-in for iFlytek MSC's com.iflytek.cloud.TextUnderstanderListener.
package com.iflytek.cloud;

public interface TextUnderstanderListener {
    void onResult(UnderstanderResult result);

    void onError(SpeechError error);
}
