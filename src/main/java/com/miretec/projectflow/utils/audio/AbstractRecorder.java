/*
 * Template base for audio recorders. The public final startRecording, stopRecording and cancel
 * methods pass straight to abstract do-methods, so subclasses supply all the behaviour and share
 * the context and outputFile fields.
 */
package com.miretec.projectflow.utils.audio;

import android.content.Context;
import android.media.MediaRecorder;

import java.io.File;

public abstract class AbstractRecorder {

	protected Context context;
	/**
	 * Written by subclasses; the base class itself never reads it.
	 */
	protected File outputFile;

	public AbstractRecorder(Context context) {
		this.context = context;
	}

	public final String startRecording(String fileName, MediaRecorder.OnInfoListener listener) {
		return doStart(fileName, listener);
	}

	public final int stopRecording() {
		return doStop();
	}

	public final void cancel() {
		doCancel();
	}

	public String getFilePath() {
		return doGetFilePath();
	}

	protected abstract String doStart(String fileName, MediaRecorder.OnInfoListener listener);

	protected abstract String doGetFilePath();

	protected abstract void doCancel();

	protected abstract int doStop();
}
