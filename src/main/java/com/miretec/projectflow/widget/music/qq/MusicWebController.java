package com.miretec.projectflow.widget.music.qq;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.miretec.projectflow.widget.music.MusicSessionManager;

/**
 * Drives the two WebViews of QQMusicActivity: the preload view opens the search page, and the
 * song page it leads to plays in the player view.
 */
class MusicWebController {
    final QQMusicActivity activity;
    private WebView playerWebView;
    private WebView preloadWebView;
    private String launchSource;
    private int currentIndex;

    MusicWebController(QQMusicActivity activity) {
        this.activity = activity;
    }

    void setPlayerWebView(WebView webView) {
        playerWebView = webView;
        playerWebView.getSettings().setJavaScriptEnabled(true);
        playerWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        playerWebView.setWebViewClient(new WebViewClient());
    }

    /** The first page the search page opens is handed to the player. */
    void setPreloadWebView(WebView webView) {
        preloadWebView = webView;
        preloadWebView.getSettings().setJavaScriptEnabled(true);
        preloadWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                currentIndex = 0;
                loadPlayUrl(url);
                return true;
            }
        });
    }

    /** An ongoing task goes on with the song it left. */
    void setLaunchSource(String launchSource) {
        this.launchSource = launchSource;
        if ("onGoingTask".equals(launchSource)) {
            currentIndex = MusicSessionManager.getInstance().getLastIndex();
        }
    }

    void loadPlayUrl(String url) {
        MusicSessionManager.getInstance().setLastUrl(url);
        playerWebView.loadUrl(url);
    }

    int getCurrentIndex() {
        return currentIndex;
    }

    /** Plays or pauses the page's audio. */
    void togglePlay() {
        playerWebView.loadUrl("javascript:audioEty = document.getElementsByTagName('audio')[0];"
                + " if (audioEty.paused) {audioEty.play();} else {audioEty.pause();}");
    }
}
