/*
 * Handler runnable: each run takes one amplitude sample, and the recorder reposts the runnable
 * itself.
 */
package com.miretec.projectflow.utils.audio;

class AmplitudeTask implements Runnable {
	final AmrRecorder recorder;

	AmplitudeTask(AmrRecorder recorder) {
		this.recorder = recorder;
	}

	@Override
	public void run() {
		recorder.sampleAmplitude();
	}
}
