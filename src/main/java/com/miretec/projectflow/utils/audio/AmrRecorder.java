/*
 * Records mono AMR-NB audio in a 3GPP container to the chat cache directory, capped at sixty
 * seconds, and reports live loudness to a PowerListener. doStart builds a fresh MediaRecorder and
 * starts a self-reposting sampling loop on the Handler. The first fifty samples form a baseline,
 * and later samples are scaled against it. doStop and doCancel remove the pending sample and
 * release the recorder. Stop keeps a non-empty file and returns its length in seconds, while
 * cancel deletes the file.
 */
package com.miretec.projectflow.utils.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.Handler;
import android.text.format.Time;

import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.PowerListener;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

public class AmrRecorder extends AbstractRecorder {

	private MediaRecorder recorder;
	private String fileName;
	private long startTime;
	/**
	 * Passed to setMaxDuration; reaching it fires the max-duration info event.
	 */
	final int maxDurationMs = 60000;
	String filePath;

	private PowerListener levelListener;
	private int amplitudeScale = 1;
	private int sampleIntervalMs = 20;

	/**
	 * The first 50 levels, about one second at 20 ms spacing, form the baseline.
	 */
	private int[] amplitudeSamples = new int[50];
	private int sampleCount;
	private boolean baselineReady;
	private int baselineLevel;
	private Handler handler = new Handler();
	private Runnable sampleTask = new AmplitudeTask(this);

	public AmrRecorder(Context context) {
		super(context);
	}

	@Override
	protected String doStart(String fileName, MediaRecorder.OnInfoListener listener) {

		outputFile = null;

		try {

			// Releases a recorder left from an earlier start before building a new one.
			if (recorder != null) {
				recorder.release();
				recorder = null;
			}
			recorder = new MediaRecorder();
			recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
			recorder.setAudioChannels(1);
			recorder.setMaxDuration(maxDurationMs);
			recorder.setOnInfoListener(InfoListenerWrapper.wrap(listener));

			recorder.setAudioSamplingRate(16000);
			recorder.setAudioEncodingBitRate(64);
			this.fileName = generateFileName(fileName);
			filePath = UiUtils.getChatCacheDir(context) + "/" + this.fileName;
			outputFile = new File(filePath);
			recorder.setOutputFile(outputFile.getAbsolutePath());
			recorder.prepare();
			recorder.start();
			// The first sample starts the loop that reposts itself every sampleIntervalMs.
			sampleAmplitude();
		} catch (IOException e) {
			// prepare failed: release the recorder and return null, so callers get no path.
			recorder.release();
			recorder = null;
			outputFile = null;
		}

		this.startTime = System.currentTimeMillis();
		return outputFile == null ? null : outputFile.getAbsolutePath();
	}

	static void dispatchInfo(MediaRecorder.OnInfoListener listener, MediaRecorder what,
			int extra, int arg2) {
		// Only max-duration events reach the caller's listener; other info codes are dropped.
		if (extra == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			if (listener != null) {
				listener.onInfo(what, extra, arg2);
			}
		}
	}

	final void sampleAmplitude() {
		if (recorder == null) {
			return;
		}

		int amplitude = recorder.getMaxAmplitude() / amplitudeScale;
		int level = 0;
		// Decibels relative to amplitude 1; e.g. 1000 gives 60, and 0 or 1 give 0.
		if (amplitude > 1)
			level = (int) (20.0 * Math.log10(amplitude));

		if (sampleCount < amplitudeSamples.length) {
			amplitudeSamples[sampleCount++] = level;
			handler.postDelayed(sampleTask, sampleIntervalMs);
			return;
		}

		if (!baselineReady) {
			int total = 0;
			int count = 0;
			// Zero levels add nothing to the total and are not counted; e.g. 25 samples of 40 and
			// 25 zeros average to 40.
			for (int index = 0; index < amplitudeSamples.length; index++) {
				if (amplitudeSamples[index] != 0) {
					count++;
				}
				total += amplitudeSamples[index];
			}

			// all samples silent: no baseline to average
			baselineLevel = count == 0 ? 0 : total / count;
			baselineReady = true;
		}

		// Maps the baseline..90 range onto 0..100. With baseline 40, level 60 gives 20*2=40.
		// Results under 40 drop by 20, so level 50 (20) ends at 0.
		int realLevel = (int) ((level - baselineLevel) * (100.0 / (90 - baselineLevel)));
		if (realLevel < 40)
			realLevel -= 20;
		if (realLevel < 0)
			realLevel = 0;

		levelListener.onPowerChanged(realLevel);

		handler.postDelayed(sampleTask, sampleIntervalMs);
	}

	@Override
	protected void doCancel() {
		if (recorder != null) {
			handler.removeCallbacks(sampleTask);
			try {
				// A failure here is caught so that release and file deletion still run.
				recorder.stop();
			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
			try {
				recorder.release();
				recorder = null;

				if (outputFile != null && outputFile.exists()
						&& !outputFile.isDirectory()) {
					outputFile.delete();
				}

			} catch (RuntimeException ex) {
				ex.printStackTrace();
			}
		}
	}

	@Override
	protected int doStop() {
		// baselineReady is not reset, so later recordings on this instance reuse the first
		// baseline.
		sampleCount = 0;
		Arrays.fill(amplitudeSamples, 0);
		handler.removeCallbacks(sampleTask);

		int duration = -1011;
		if (recorder != null) {
			recorder.setOnErrorListener(null);

			try {
				// stop throws when no valid audio was captured; ignoring that lets release still
				// run.
				recorder.stop();
			} catch (RuntimeException ex) {
				// Ignore
			}
			recorder.release();
			recorder = null;

			if (outputFile != null && outputFile.exists() && outputFile.isFile()) {
				if (outputFile.length() == 0) {
					outputFile.delete();
				} else {
					// For example, 2600 ms elapsed since doStart gives 3, while an empty file is
					// deleted and leaves -1011.
					duration = Math.round(((System.currentTimeMillis() - startTime)/1000.0f));   //按四舍五入截取秒
				}
			}
		} else {
			duration = 0;
		}
		return duration;
	}

	
	public String generateFileName(String name) {
		Time time = new Time();
		time.setToNow();
		// Time.toString begins with the YYYYMMDDTHHMMSS stamp, and the first 15 characters are
		// kept.
		return name + time.toString().substring(0, 15) + ".amr";
	}

	@Override
	protected String doGetFilePath() {
		return UiUtils.getChatCacheDir(context) + "/" + fileName;
	}

	public void setLevelListener(PowerListener listener) {
		this.levelListener = listener;
	}

}
