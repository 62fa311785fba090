/*
 * Wraps a caller's OnInfoListener and routes every event through AmrRecorder.dispatchInfo. Only
 * max-duration events are forwarded, and a null delegate is allowed, in which case nothing is
 * forwarded.
 */
package com.miretec.projectflow.utils.audio;

import android.media.MediaRecorder;

final class InfoListenerWrapper implements MediaRecorder.OnInfoListener {
	private final MediaRecorder.OnInfoListener delegate;

	private InfoListenerWrapper(MediaRecorder.OnInfoListener listener) {
		this.delegate = listener;
	}

	public static MediaRecorder.OnInfoListener wrap(MediaRecorder.OnInfoListener listener) {
		return new InfoListenerWrapper(listener);
	}

	@Override
	public void onInfo(MediaRecorder what, int extra, int arg2) {
		AmrRecorder.dispatchInfo(delegate, what, extra, arg2);
	}
}
