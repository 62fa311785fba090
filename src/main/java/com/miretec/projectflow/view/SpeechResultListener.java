/*
 * Receives recognised-text updates with a confidence value, and reset notices.
 */
package com.miretec.projectflow.view;

public interface SpeechResultListener {
    void onResultUpdate(String result,int confidence);

    void onReset();
}
