/*
 * Media player callback for one short-video URI. Error and info events return false, and buffering
 * and completion events are ignored.
 */
package com.miretec.projectflow.activity;

import android.media.MediaPlayer;
import android.net.Uri;

import com.belnevio.videosupport.view.widget.MediaPlayerCallback;

class ShortVideoStateListener implements MediaPlayerCallback
{
	final FlowActivity activity;
	final Uri uri;
	
	ShortVideoStateListener(FlowActivity activity, Uri uri)
	{
		this.activity = activity;
		this.uri = uri;
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		return false;
	}

	@Override
	public boolean onPrepared(MediaPlayer mp)
	{
		activity.hideBottomShadow();
		// Returns true only while short_video's tag still equals this URI, so a prepare from an
		// earlier video reports false.
		return activity.short_video.getTag().equals(uri);
	}

	@Override
	public boolean onInfo(MediaPlayer mp, int what, int extra)
	{
		return false;
	}

	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent)
	{
		
	}

	@Override
	public void onCompletion(MediaPlayer mp)
	{
		
	}

}
