package com.miretec.projectflow.widget.music.qq;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures over the web player: a tap plays or pauses the song.
 */
class MusicGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MusicWebController controller;

    MusicGestureListener(MusicWebController controller) {
        this.controller = controller;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        controller.togglePlay();
        return true;
    }
}
