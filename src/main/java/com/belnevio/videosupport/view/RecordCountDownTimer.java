/*
 * Countdown that forwards each tick's remaining milliseconds to VideoSelectActivity.onTimerTick,
 * which derives the current segment's length and widens its seek bar mark.
 */
package com.belnevio.videosupport.view;

import android.os.CountDownTimer;

/**
 * 录制小视频的时候的计数器回调函数
 */
class RecordCountDownTimer extends CountDownTimer {
    final com.belnevio.videosupport.view.VideoSelectActivity activity;

    public RecordCountDownTimer(VideoSelectActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        activity.onTimerTick(millisUntilFinished);
    }

    @Override
    public void onFinish() {
    }
}
