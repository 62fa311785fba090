/*
 * Shows the QQ Music mobile page in two WebViews. A keyword from a widget, a shared card, a saved
 * session or a MusicQQWebEvent becomes a search URL loaded into the preload WebView; a direct play
 * URL goes through MusicWebController to the player WebView. onCreate binds views, builds the
 * controller, registers on EventBus and takes audio focus, and onDestroy releases these. Sharing
 * downloads the current player page with Jsoup on an IO thread, reads the song and singer from an
 * embedded script, and sends a card through CardMessageSender. Touches on an overlay toggle a
 * guide image and feed a gesture detector built around the controller.
 */
package com.miretec.projectflow.widget.music.qq;

import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.iflytek.cloud.SpeechError;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.CardMessageSender;
import com.miretec.projectflow.socket.eventbus.MusicQQWebEvent;
import com.miretec.projectflow.utils.ClickThrottle;
import com.miretec.projectflow.view.ChildClickableRelativeLayout;
import com.miretec.projectflow.view.EvaSearchView;
import com.miretec.projectflow.view.UnderstandListener;
import com.miretec.projectflow.view.FlowCommonDialogView;
import com.miretec.projectflow.widget.BaseWidgetFragmentActivity;
import com.miretec.projectflow.widget.music.MusicSessionManager;
import com.miretec.support.log.Logger;
import com.miretec.support.view.LanguageTabView;

import de.greenrobot.event.EventBus;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QQMusicActivity extends BaseWidgetFragmentActivity
        implements UnderstandListener,PlaybackListener {
    /**
     * False while a share download is in flight (and before the first share completes); true once
     * its result has been handled. share reads it to decide whether a fast repeat click is let
     * through.
     */
    private boolean songInfoLoaded;
    String songName;
    String singerName;
    private GestureDetector gestureDetector;

    @Bind(R.id.g6)
    LinearLayout input_music_eva_container;

    @Bind(R.id.gx) LinearLayout ll_qq_music_bottom;
    @Bind(R.id.h0) RelativeLayout rl_qq_music_operate;
    @Bind(R.id.h1) LanguageTabView rl_qq_music_language;
    @Bind(R.id.h2) ImageView iv_qq_music_guide;
    @Bind(R.id.gy) WebView wv_qq_music;
    @Bind(R.id.gw) ChildClickableRelativeLayout rl_new_music_layout;
    @Bind(R.id.gv) WebView wv_fake_preload;

    private EventBus eventBus;
    MusicWebController webController;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound right after the layout is set; every following step uses the bound
        // fields.
        setContentView(R.layout.am);
        ButterKnife.bind(this);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        wv_qq_music.setBackgroundColor(getResources().getColor(R.color.ax));
        // The controller has to exist before setupTouch, which builds the gesture listener around
        // it.
        webController = new MusicWebController(this);
        webController.setPlayerWebView(wv_qq_music);
        webController.setPreloadWebView(wv_fake_preload);
        setupSearch();
        setupTouch();
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        audioFocusListener = new AudioFocusListener(this);
        // Music focus is requested for the whole life of the screen and abandoned in onDestroy
        // with the same listener.
        audioManager.requestAudioFocus(audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        // On recreation, the player WebView's saved state is restored instead of loading a URL, so
        // loadInitialUrl runs only on a fresh start.
        if (savedInstanceState != null) {
            Logger.info("restoreState");
            wv_qq_music.restoreState(savedInstanceState);
        } else {
            Logger.info("new load");
            loadInitialUrl();
        }
    }

    private void setupSearch() {
        searchView = (EvaSearchView) findViewById(R.id.g3);
        searchView.setIflyAppendData("music_qq_web");
        searchView.setEvaSearchListener(this);
        attachVoiceInput(R.id.g6, findViewById(android.R.id.content), rl_new_music_layout);
        // Each language picked on the tab view is forwarded to the search view.
        rl_qq_music_language.setListener(language -> setSearchLanguage(language));
        wv_qq_music.setOnTouchListener(new WebTouchListener(this));
    }

    private void setSearchLanguage(String language) {
        searchView.setLanguage(language);
    }




    /**
     * A keyword is appended as is: keyword abc gives the prefix followed by abc. URLs built this
     * way contain "key=", which the onGoingTask branch of loadInitialUrl relies on.
     */
    public final String urlPrefix = "http://y.qq.com/m/act/duya/index.html?key=";

    private AudioManager audioManager;
    private AudioManager.OnAudioFocusChangeListener audioFocusListener;

    private void setupTouch() {
        gestureDetector = new GestureDetector(this, new MusicGestureListener(webController));
        rl_qq_music_operate.setOnTouchListener((v, event) -> onOperateTouch(v, event));
    }

    private boolean onOperateTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (iv_qq_music_guide.getVisibility() != View.GONE) {
                    iv_qq_music_guide.setVisibility(View.GONE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (iv_qq_music_guide.getVisibility() != View.VISIBLE) {
                    iv_qq_music_guide.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }

        // Every event reaches the gesture detector whatever its action, and returning true
        // consumes it, so the overlay keeps receiving the rest of the gesture.
        gestureDetector.onTouchEvent(event);
        return true;
    }

    /**
     * Chooses what to load from fromType. An empty fromType, or a value other than widget, card or
     * onGoingTask, loads nothing. Each loaded URL is also stored as the session's last URL, except
     * in the onGoingTask branch.
     */
    private void loadInitialUrl() {
        Logger.info("initURL",fromType);
        if (!TextUtils.isEmpty(fromType)) {
            webController.setLaunchSource(fromType);
            switch (fromType) {
                case "widget":
                    // A widget launch always treats infoObj as a keyword search; a missing
                    // keyWords value still loads the bare prefix.
                    if (infoObj != null) {
                        String url = urlPrefix + infoObj.optString("keyWords");
                        MusicSessionManager.getInstance().setLastUrl(url);
                        wv_fake_preload.loadUrl(url);
                    } else {
                        Logger.warn("infoObj is null");
                    }
                    break;
                case "card": {
                    if (infoObj != null) {
                        // Keys are tried in order: keyWords, then playUrl, then musicId. A card
                        // holding both keyWords and playUrl runs the keyword search. When infoObj
                        // is null, nothing happens and nothing is logged.
                        if (infoObj.has("keyWords")) {
                            String url = urlPrefix + infoObj.optString("keyWords");
                            MusicSessionManager.getInstance().setLastUrl(url);
                            wv_fake_preload.loadUrl(url);
                        } else if (infoObj.has("playUrl")) {
                            String url = infoObj.optString("playUrl");
                            // Only http and https play URLs are loaded; any other scheme, or an
                            // empty value, is logged and skipped.
                            if (isWebUrl(url)) {
                                MusicSessionManager.getInstance().setLastUrl(url);
                                webController.loadPlayUrl(url);
                            } else {
                                Logger.warn("unsupported playUrl");
                            }
                        } else if (infoObj.has("musicId")) {
                            // Cards that carry musicId, or none of the three keys, load nothing
                            // and show a one-button dialog instead.
                            FlowCommonDialogView flowCommonDialogView = new FlowCommonDialogView(this, 1, "对方flow版本较低,分享的音乐不能兼容,\n请提醒对方更新到最新版本", new VersionWarningCallback(this));
                            flowCommonDialogView.binding();
                        } else {
                            FlowCommonDialogView flowCommonDialogView = new FlowCommonDialogView(this, 1, "旧版本的音乐卡片已不兼容", new OldCardCallback(this));
                            flowCommonDialogView.binding();
                        }
                    }
                }
                break;
                case "onGoingTask":
                    String urlToLoad = MusicSessionManager.getInstance().getLastUrl();
                    // "key=" marks a stored URL built from urlPrefix, which goes back through the
                    // preload view; anything else is treated as a play URL for the controller.
                    if (urlToLoad.contains("key=")) {
                        wv_fake_preload.loadUrl(urlToLoad);
                    } else {
                        webController.loadPlayUrl(urlToLoad);
                    }
                    break;
            }
        }
    }


    @OnClick(R.id.g4)
    public void share() {
        // A click is dropped only when ClickThrottle reports a fast click while no share result
        // has been handled yet.
        if (ClickThrottle.isFastClick(1000) && !songInfoLoaded) {
            return;
        }
        try {
            JSONObject jsonObjectSend = new JSONObject();
            jsonObjectSend.put("service","music_qq_web");
            JSONObject infoJson = new JSONObject();
            // The shared playUrl is whatever page the player WebView shows at the moment of the
            // click.
            infoJson.put("playUrl",wv_qq_music.getUrl());
            jsonObjectSend.put("info",infoJson);

            jsonObjectSend.put("service","music_qq_web");
            shareMusic(jsonObjectSend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void shareMusic(JSONObject jsonObjectSend) {
        String url = wv_qq_music.getUrl();
        // The URL is read on the main thread, then downloaded on an IO thread. An empty URL is
        // filtered out, so nothing is sent. The parsed page comes back on the main thread for
        // handleDocument.
        Observable.just(url)
                .subscribeOn(Schedulers.io())
                .filter(s -> isNotEmpty(s))
                .map(s -> fetchDocument(s, url))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(doc -> handleDocument(jsonObjectSend, doc));
    }



    private static Boolean isNotEmpty(String string) {
        return !TextUtils.isEmpty(string);
    }

    private static boolean isWebUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    /**
     * Returns null when the download throws IOException; the null still reaches handleDocument,
     * which then sends no card.
     */
    private Document fetchDocument(String url, String songname) {
        Document doc = null;
        try {
            songInfoLoaded = false;
            doc = Jsoup.connect(url).get();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return doc;
    }

    /**
     * Marks the share result as handled even for a null document. Song and singer come from script
     * elements that have a type attribute and whose text starts with "try".
     */
    private void handleDocument(JSONObject jsonObjectSend, Document doc) {
        songInfoLoaded = true;
        if (doc != null) {
            for (Element element : doc.select("script[type]")) {
                String dataString = element.data();
                if (dataString.startsWith("try")) {
                    // Strip the surrounding try-wrapper to get the embedded JSON
                    String tmpStr = dataString.replaceAll("[\n\r]", "");
                    // Newlines are removed first, then 4 characters are cut from the front and 11
                    // from the end. For example, a 100-character script keeps characters 4 through
                    // 88 as the JSON text.
                    String usefulStr = tmpStr.substring(4, tmpStr.length() - 11);
                    try {
                        JSONObject jsonObject = new JSONObject(usefulStr);
                        JSONArray jsonArray = jsonObject.getJSONArray("songlist");
                        // The entry at the controller's current index is the one shared. An index
                        // outside songlist, or a missing singername after songName was already
                        // set, throws JSONException, which is caught below.
                        JSONObject fir = (JSONObject) (jsonArray.get(webController.getCurrentIndex()));
                        songName = fir.optString("songname");
                        singerName = fir.getString("singername");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // One card is sent per page after all scripts are scanned, using whatever songName and
            // singerName hold, even if no script matched.
            CardMessageSender.sendCard(this, chatTo, cardOrigin, jsonObjectSend, songName, singerName, "music", new ShareResultCallback(this));
        }
    }


    @OnClick(R.id.g2)
    public void onClickCancel() {
        finish();
    }

    /**
     * EventBus delivers this on the main thread because of the onEventMainThread name. The trimmed
     * event text is used as a search keyword, like the widget path.
     */
    public void onEventMainThread(MusicQQWebEvent event) {
        Logger.debug("test11", "MusicQQWebEvent");
        String url = urlPrefix + event.url.trim();
        MusicSessionManager.getInstance().setLastUrl(url);
        wv_fake_preload.loadUrl(url);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        Logger.info("onDestroy");
        // The controller's current index is saved to the session manager before the WebViews are
        // destroyed.
        MusicSessionManager.getInstance().setLastIndex(webController.getCurrentIndex());
        wv_qq_music.destroy();
        wv_fake_preload.destroy();
        // Releases the audio focus and EventBus registration taken in onCreate.
        audioManager.abandonAudioFocus(audioFocusListener);
        eventBus.unregister(this);
    }

    // Remembers whether the page's audio was paused
    @Override
    public void savePlayState() {
        // Only the first audio element is checked. Both variables become page globals that
        // restorePlayState reads back, so they last only until the page is reloaded.
        wv_qq_music.loadUrl("javascript:audioEty = document.getElementsByTagName('audio')[0]; isstatuspaused = audioEty.paused;");
    }

    // Resumes the page's audio unless it was paused before
    @Override
    public void restorePlayState() {
        // This depends on savePlayState having run in the same page; otherwise isstatuspaused is
        // undefined when read.
        wv_qq_music.loadUrl("javascript:audioEty = document.getElementsByTagName('audio')[0]; if(!isstatuspaused && audioEty.paused) {audioEty.play();} ");
    }


    /**
     * Speech and understanding callbacks are accepted but ignored by this screen.
     */
    @Override
    public void onFailed(SpeechError speechError) {
    }

    @Override
    public void onSuccess(JSONObject object,String method) {
    }

    @Override
    public void onBegin() {
    }
}
