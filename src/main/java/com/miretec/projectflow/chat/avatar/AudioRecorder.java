/*
 * Wraps a MediaRecorder. stopRecording stops and releases it, then deletes the output file, and
 * finalize releases a recorder still held when the object is collected.
 */
package com.miretec.projectflow.chat.avatar;

import android.media.MediaRecorder;

import java.io.File;

public class AudioRecorder {

    private boolean recording = false;
    private File outputFile;
    private MediaRecorder recorder;

    public void stopRecording() {
        if (recorder != null) {
            try {
                recorder.stop();
                recorder.release();
                recorder = null;
                if (outputFile != null && outputFile.exists() && !outputFile.isDirectory()) {
                    outputFile.delete();
                }
            } catch (IllegalStateException e) {
                // ignore
            } catch (RuntimeException e) {
                // ignore
            }
            // Reached even when stop threw, since both exceptions are swallowed.
            recording = false;
        }
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        if (recorder != null) {
            recorder.release();
        }
    }
}
