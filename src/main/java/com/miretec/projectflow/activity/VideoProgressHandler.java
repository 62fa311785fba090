/*
 * Polls intro-video playback while the fragment is alive. Message 1 re-posts itself every 50 ms.
 * While the video plays in intro mode it pauses at fixed marks, and at the last mark it opens
 * FlowActivity and finishes the host activity. Message 0 turns intro mode on. It shares seekTarget
 * and lastSeekPosition with VideoSwipeTouchListener.
 */
package com.miretec.projectflow.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class VideoProgressHandler extends Handler {
    /**
     * Weak so queued messages don't keep the fragment alive. Once the fragment is gone, messages
     * are dropped and the 50 ms loop stops.
     */
    private WeakReference<WelcomeVideoFragment> fragmentRef;

    public VideoProgressHandler(WelcomeVideoFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        WelcomeVideoFragment fragment = fragmentRef.get();

        if (fragment != null) {
            switch (msg.what) {
                case 1:
                    // Re-posted before any check, so the early returns below still keep the loop
                    // running.
                    sendEmptyMessageDelayed(1, 50);
                    if (fragment.video.isPlaying() && fragment.showingIntro) {
                        // Position in tenths of a second; pause at the end of each segment
                        float currentTimeStamp = fragment.video.getCurrentPosition() / 100;
                        // The integer division happens before widening to float, e.g. 6040 ms
                        // becomes 60.0, so the exact comparisons work. With 50 ms polls a mark is
                        // usually seen on about two ticks.
                        if (currentTimeStamp == 10 || currentTimeStamp == 60 || currentTimeStamp == 100
                                || currentTimeStamp == 120 || currentTimeStamp == 160 || currentTimeStamp == 200
                                || currentTimeStamp == 230 || currentTimeStamp == 250 || currentTimeStamp == 270) {
                            // A nonzero seekTarget equal to the current mark lets playback run
                            // through it without pausing.
                            if (fragment.seekTarget != 0 && currentTimeStamp == fragment.seekTarget) {
                                return;
                            }
                            fragment.video.pause();
                            // -1 matches no segment number in VideoSwipeTouchListener, so the next
                            // swipe's first case check passes and a seek is made.
                            fragment.lastSeekPosition = -1;
                        } else if (currentTimeStamp == 300) {
                            // End of the intro: open the main screen
                            fragment.startActivity(new Intent(fragment.getActivity(), FlowActivity.class));
                            fragment.getActivity().finish();
                            return;
                        }
                    }
                    break;
                case 0:
                    // As the last case it needs no break.
                    fragment.showingIntro = true;
            }
        }
    }
}
