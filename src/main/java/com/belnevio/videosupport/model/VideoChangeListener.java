/*
 * One no-argument callback that implementers receive when videos change.
 */
package com.belnevio.videosupport.model;

public interface VideoChangeListener {
	/**
	 * 回调接口
	 */
	void onVideoChanged();
}
