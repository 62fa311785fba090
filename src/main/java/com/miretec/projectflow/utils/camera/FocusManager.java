/*
 * Keeps autofocus cycling: start() sets focusing and asks for a focus, each onAutoFocus callback
 * asks for the next while focusing is still true, and stop() clears the flag and cancels. All
 * three are synchronized on this instance, so a callback can't start a new focus after stop() has
 * run.
 */
package com.miretec.projectflow.utils.camera;

import android.hardware.Camera;
import android.os.AsyncTask;

/**
 * Focuses the scanner's camera over and over for a while after the preview starts; AutoFocusTask
 * stops it after two seconds.
 */
final class FocusManager implements Camera.AutoFocusCallback {
    private final Camera camera;
    boolean focusing;

    FocusManager(Camera camera) {
        this.camera = camera;
    }

    synchronized void start() {
        focusing = true;
        focus();
        new AutoFocusTask(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void focus() {
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            // A refused request ends the loop, because no callback will arrive to ask for another.
            focusing = false;
        }
    }

    synchronized void stop() {
        if (focusing) {
            focusing = false;
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException ignored) {
            }
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera theCamera) {
        if (focusing) {
            focus();
        }
    }
}
