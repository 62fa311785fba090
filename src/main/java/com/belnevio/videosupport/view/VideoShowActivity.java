/*
 * Full-screen player for the video URI passed in the videoUri intent extra. It plays the video
 * muted and looping in a TextureVideoView, and any touch on the content layout closes the screen.
 */
package com.belnevio.videosupport.view;

import android.net.Uri;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.belnevio.videosupport.IdRes;
import com.belnevio.videosupport.LayoutRes;
import com.belnevio.videosupport.view.widget.TextureVideoView;

public class VideoShowActivity extends com.belnevio.videosupport.view.BaseActivity {
    private TextureVideoView videoView;
    private String videoUri;
    private RelativeLayout contentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindListeners() runs inside super.onCreate(), so the uri has to be read first
        videoUri = getIntent().getStringExtra("videoUri");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.video_show;
    }

    @Override
    protected void findViews() {
        // findViews runs before bindListeners in BaseActivity.onCreate, so both views are set
        // before playback starts.
        videoView = (TextureVideoView) this.findViewById(IdRes.show);
        contentLayout = (RelativeLayout) this.findViewById(IdRes.content);
    }

    @Override
    protected void bindListeners() {
        // Without a URI nothing plays and no touch listener is attached, so touching the content
        // does not close the screen.
        if (videoUri != null) {
            try {
                videoView.setVideoURI(Uri.parse(videoUri));
                videoView.setVolume(0.0f, 0.0f);
                videoView.setLooping(true);
                videoView.start();
            } catch (Exception ex) {
                //ignore
            }

            // Playback setup errors are swallowed above, yet the touch-to-close listener is still
            // attached.
            contentLayout.setOnTouchListener(new FinishTouchListener(this));
        }
    }
}
