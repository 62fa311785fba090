/*
 * Receives iFlytek speech-understanding callbacks for EvaSearchView and turns them into
 * wave-layout and view updates. Volume drives the wave power, the end of speech stops loading, and
 * results are posted to the UI thread and passed to understanderVoiceMethod. Errors either set a
 * tip text or cancel the wave, then are reported through onParsedError.
 */
package com.miretec.projectflow.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.iflytek.cloud.UnderstanderResult;
import com.miretec.projectflow.R;

class SpeechUnderstanderHandler implements SpeechUnderstanderListener {

    final EvaSearchView view;

    SpeechUnderstanderHandler(EvaSearchView a_view) {
        this.view = a_view;
    }

    @Override
    public void onVolumeChanged(int volume, byte[] data) {
        // Volume is scaled by 15 and wrapped below 100; e.g. volume 8 gives 120 % 100 = 20.
        view.waveLayout.updatePower(volume * 15 % 100);
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onEndOfSpeech() {
        view.waveLayout.finishLoading();
        view.waveLayout.setCoverInvisible();
    }

    @Override
    public void onResult(final UnderstanderResult result) {
        view.waveLayout.finishLoading();
        // A null result fails straight away on the calling thread, without posting anything.
        if (result == null) {

            view.onFailed();
            return;
        }
        // handleResult then runs on the UI thread, where it may update the view.
        view.activity.runOnUiThread(ResultRunnable.create(this, result));
    }

    final void  handleResult(final UnderstanderResult result){
        String text = result.getResultString();
        // Null or empty result text counts as a failure.
        if (!TextUtils.isEmpty(text)) {
            view.understanderVoiceMethod(text);
        } else {

            view.onFailed();
        }

    }


    @Override
    public void onError(SpeechError error) {
        view.waveLayout.finishLoading();
        int errorCode = error.getErrorCode();
        // Code 10118 cancels the wave at once. Code 10114 and every other code set a tip string
        // and send message 18 after 1000 ms.
        int resultId = R.string.dg;
        switch (errorCode) {
            case 10118:
                resultId = -1;
                break;
            case 10114:
                resultId = R.string.e9;
                break;

            default:
                break;
        }
        if (resultId != -1) {
            view.tv_wave_tip.setText(resultId);
            // 18: hide the wave view
            view.handler.sendEmptyMessageDelayed(18, 1000);
        } else {
            view.cancelWaveView();
        }
        // Every error path reaches onParsedError, after the tip or the cancel.
        view.onParsedError(error);

    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }
}
