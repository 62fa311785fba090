/*
 * Holds one ToneGenerator on the music stream at half volume: start() creates it only when the
 * ringer mode is normal, playBeep() sounds a 150 ms beep, and stop() releases it. Without a
 * generator, playBeep() does nothing. All methods are synchronized on the instance.
 */
package com.miretec.projectflow.utils.scanner;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * Beeps when the scanner reads a code, unless the ringer is silent or on vibrate.
 */
public final class BeepManager {
    private final Activity activity;
    private ToneGenerator toneGenerator;

    public BeepManager(Activity activity) {
        this.activity = activity;
    }

    public synchronized void start() {
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        // A missing AudioManager counts as not silent.
        boolean silent = audioManager != null && audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL;
        // The null check keeps repeated start() calls from creating a second generator.
        if (!silent && toneGenerator == null) {
            try {
                // The constructor throws RuntimeException when audio can't be set up; the scanner
                // then stays silent.
                toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME / 2);
            } catch (RuntimeException e) {
                toneGenerator = null;
            }
        }
    }

    public synchronized void playBeep() {
        if (toneGenerator != null) {
            toneGenerator.startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
    }

    public synchronized void stop() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
