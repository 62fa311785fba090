/*
 * An Rx Action0 whose call does nothing; the stored FlowVoiceView is never read here.
 */
package com.miretec.projectflow.view;

import rx.functions.Action0;

class VoiceEmptyAction implements Action0 {
    final FlowVoiceView voiceView;

    VoiceEmptyAction(FlowVoiceView flowVoiceView) {
        voiceView = flowVoiceView;
    }

    @Override
    public void call() {

    }
}
