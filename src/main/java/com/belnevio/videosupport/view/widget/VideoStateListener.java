package com.belnevio.videosupport.view.widget;

import android.net.Uri;

/**
 * Asked to play a short video full size; videoView is the inline player that was tapped, if any.
 */
public interface VideoStateListener {
    void playShortVideo(Uri uri, Uri previewUri, TextureVideoView videoView);
}
