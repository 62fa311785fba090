/*
 * Turns horizontal swipes on the intro video into segment seeks. A drag of more than 50 px while
 * fragment.playing is set fires one seek and clears the flag, and a release or cancel sets it
 * again. The current second picks a segment in the switch, and lastSeekPosition records the
 * segment last sought. VideoProgressHandler resets lastSeekPosition to -1 when it pauses.
 */
package com.miretec.projectflow.activity;

import android.view.MotionEvent;
import android.view.View;

class VideoSwipeTouchListener implements View.OnTouchListener {
    final WelcomeVideoFragment fragment;

    /**
     * X position at ACTION_DOWN. Deltas are measured from it for the whole gesture, not from the
     * previous move.
     */
    float downX;
    float lastX;

    VideoSwipeTouchListener(WelcomeVideoFragment fragment) {
        super();
        this.fragment = fragment;
        downX = 0;
        lastX = 0;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Set on any release, whether or not a seek fired, which arms the next gesture.
                fragment.playing = true;
                break;
            case MotionEvent.ACTION_MOVE:
                lastX = event.getX();
                // Positive when the finger moved left, e.g. down at 300 and now at 220 gives 80,
                // past the 50 px threshold.
                float deltaX = downX - lastX;

                if (Math.abs(deltaX) > 50 && fragment.playing) {
                    // Only one seek per gesture
                    fragment.playing = false;

                    // True when swiping to the left
                    fragment.completed = (downX > lastX);
                    // Whole seconds, e.g. 6500 ms gives 6, which falls in the 2 to 7 case.
                    fragment.seekTarget = fragment.video.getCurrentPosition() / 1000;

                    // Jump to the segment that holds the current second, unless it is already the active one
                    switch (fragment.seekTarget) {
                        // Each break sits inside its if. When lastSeekPosition already names a
                        // case's segment, control falls into the next case; e.g. seekTarget 1 with
                        // lastSeekPosition 0 seeks with 8000 and 1000 and stores 1.
                        case 0:
                        case 1:
                            if (fragment.lastSeekPosition != 0) {
                                // The first argument is the millisecond just past the case range
                                // (2000 after seconds 0 and 1). The second is 0 here and, in later
                                // cases, one of VideoProgressHandler's pause marks, e.g. 6000 ms
                                // for mark 60.
                                fragment.seekAndPlay(fragment.completed, 2000, 0);
                                fragment.lastSeekPosition = 0;
                                break;
                            }

                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                            if (fragment.lastSeekPosition != 1) {
                                fragment.seekAndPlay(fragment.completed, 8000, 1000);
                                fragment.lastSeekPosition = 1;
                                break;
                            }

                        case 8:
                        case 9:
                        case 10:
                            if (fragment.lastSeekPosition != 2) {
                                fragment.seekAndPlay(fragment.completed, 11000, 6000);
                                fragment.lastSeekPosition = 2;
                                break;
                            }

                        case 11:
                        case 12:
                            if (fragment.lastSeekPosition != 3) {
                                fragment.seekAndPlay(fragment.completed, 13000, 10000);
                                fragment.lastSeekPosition = 3;
                                break;
                            }

                        case 13:
                        case 14:
                        case 15:
                        case 16:
                            if (fragment.lastSeekPosition != 4) {
                                fragment.seekAndPlay(fragment.completed, 17000, 12000);
                                fragment.lastSeekPosition = 4;
                                break;
                            }

                        case 17:
                        case 18:
                        case 19:
                        case 20:
                            if (fragment.lastSeekPosition != 5) {
                                fragment.seekAndPlay(fragment.completed, 21000, 16000);
                                fragment.lastSeekPosition = 5;
                                break;
                            }

                        case 21:
                        case 22:
                        case 23:
                            if (fragment.lastSeekPosition != 6) {
                                fragment.seekAndPlay(fragment.completed, 24000, 20000);
                                fragment.lastSeekPosition = 6;
                                break;
                            }

                        case 24:
                        case 25:
                            if (fragment.lastSeekPosition != 7) {
                                fragment.seekAndPlay(fragment.completed, 26000, 23000);
                                fragment.lastSeekPosition = 7;
                                break;
                            }

                        case 26:
                        case 27:
                            if (fragment.lastSeekPosition != 8) {
                                // When lastSeekPosition is already 8, this block falls off the end
                                // of the switch with no seek. A seekTarget of 28 or more matches
                                // no case and does the same. In both cases playing stays false
                                // until release.
                                fragment.seekAndPlay(fragment.completed, 28000, 25000);
                                fragment.lastSeekPosition = 8;
                                break;
                            }
                    }
                }

                lastX = event.getX();
                break;
        }
        // Returning true consumes every event, so this view keeps receiving the MOVE and UP events
        // of the gesture.
        return true;
    }
}
