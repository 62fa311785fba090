/*
 * An Rx Action1 that casts each received object to Throwable and logs it with the "onError"
 * message through Logger.error; the stored FlowVoiceView is not read.
 */
package com.miretec.projectflow.view;

import com.miretec.support.log.Logger;

import rx.functions.Action1;

class VoiceErrorLogger implements Action1 {
    final FlowVoiceView voiceView;

    VoiceErrorLogger(FlowVoiceView flowVoiceView) {
        voiceView = flowVoiceView;
    }

    @Override
    public void call(Object error) {
        logError((Throwable) error);
    }

    public void logError(Throwable throwable) {
        Logger.error("onError", throwable);
    }
}
