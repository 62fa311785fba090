/*
 * Runs the music player screen. onCreate binds the views, then reads the launch data (fromType,
 * infoObj, extraData and msgId from the base class) to pick a playlist source. A PlaylistLoader
 * built with this activity as its listener reports each resulting PlayList through
 * onPlaylistSelected, onPlaylistUpdated or onPlaylistQueued, and all three call loadPlaylist.
 * Playback lives in the controller held by the MusicPlayerManager singleton, and
 * PlaybackUiListener is registered on it only between onResume and onPause, so player callbacks
 * touch the views only while the screen is in front. The manager's keyword records the last loaded
 * source, so reopening the same card or URL does not restart the song.
 */
package com.miretec.projectflow.widget.music.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.CardMessageSender;
import com.miretec.projectflow.chat.handler.MusicHandler;
import com.miretec.projectflow.utils.LyricsFileWriter;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.view.ChildClickableRelativeLayout;
import com.miretec.projectflow.view.CircleProgressBar;
import com.miretec.projectflow.view.EvaSearchView;
import com.miretec.projectflow.view.LrcView;
import com.miretec.projectflow.widget.music.api.PlayList;
import com.miretec.projectflow.widget.music.api.PlaylistEntry;
import com.miretec.projectflow.widget.music.api.PlaylistParser;
import com.miretec.projectflow.widget.music.player.MusicPlayer;
import com.miretec.projectflow.widget.music.player.PlayerCallback;
import com.miretec.projectflow.widget.music.playlist.PlaylistListener;
import com.miretec.projectflow.widget.music.playlist.PlaylistLoader;
import com.miretec.projectflow.widget.music.domain.Track;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.projectflow.widget.music.service.PlayerService;
import com.miretec.support.SupportManager;
import com.miretec.support.image.IImageLoader;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicMainActivity extends BaseMusicActivity implements View.OnClickListener, PlaylistListener {
    
    private TextView noLyricView, songNameView, singerNameView, statusText;
    private LrcView lyricView;
    private IImageLoader imageLoader;
    private View sliderView;
    private TextView chineseButton, englishButton;
    /**
     * Writes a track's lyric text to a file and returns its path, which LrcView then reads.
     */
    private LyricsFileWriter lyricParser = new LyricsFileWriter(this);
    /**
     * Registered with the manager in onResume and removed in onPause; onResume also calls it
     * directly to redraw the current track.
     */
    private PlayerCallback playerListener = new PlaybackUiListener(this);
    /**
     * Id of the track whose lyrics were last handled; loadLyric skips any track with the same id.
     */
    private String currentTrackId;
    private PlaylistLoader playlistLoader;
    private LinearLayout infoLayout;
    /**
     * Pixel distance between the left edges of the two language buttons, saved as music_lag when
     * English is chosen.
     */
    int sliderOffset;
    /**
     * Saved slider offset read in onResume; a nonzero value means English was the last choice.
     */
    int musicLag;
    ImageView prevButton;
    ImageView playButton;
    ImageView nextButton;
    ImageView closeButton;
    TextView actionLabel;
    TextView actionHint;
    /**
     * Language code handed to the voice search view, either zh_cn or en_us.
     */
    String language = "zh_cn";
    TextView subtitleView;
    protected ImageView iconView;
    private TextView shortTitleView;
    private TextView artistView;
    String imUid;
    private ChildClickableRelativeLayout clickPanel;
    private RelativeLayout rootLayout;
    private RelativeLayout playerPanel;
    private RelativeLayout.LayoutParams sliderParams;
    private CircleProgressBar progressBar;
    private List<PlaylistEntry> entries;
    private String lyricPath;
    ImageView shareButton;
    SimpleDraweeView coverImage;
    protected TextView titleView;

    static final int STATE_CHINESE = 1;
    static final int STATE_ENGLISH = 2;
    /**
     * Tracks where the indicator sits, so slideIndicatorTo animates only on a real change.
     */
    private int sliderState = STATE_CHINESE;
    /**
     * True between onResume and onPause; loadPlaylist reads it to decide whether to re-run
     * onResume.
     */
    private boolean screenResumed;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac);
        // The player service is started through the manager, which needs a context for it.
        MusicPlayerManager.getInstance().setContext(getApplicationContext());
        EventBus.getDefault().register(this);
        bindViews();
        handleLaunchIntent();
    }

    private void bindViews() {
        this.rootLayout = (RelativeLayout)findViewById(R.id.fc);
        coverImage = (SimpleDraweeView)findViewById(R.id.fg);
        prevButton = (ImageView)findViewById(R.id.fj);
        playButton = (ImageView)findViewById(R.id.fk);
        nextButton = (ImageView)findViewById(R.id.fo);
        shareButton = (ImageView)findViewById(R.id.g3);
        applyAlpha(shareButton);

        chineseButton = (TextView)findViewById(R.id.ft);
        englishButton = (TextView)findViewById(R.id.fv);
        sliderView = findViewById(R.id.fu);
        closeButton = (ImageView)findViewById(R.id.g1);
        shortTitleView = (TextView)findViewById(R.id.fq);
        artistView = (TextView)findViewById(R.id.fr);
        subtitleView = (TextView)findViewById(R.id.fs);
        infoLayout = (LinearLayout)findViewById(R.id.fe);
        clickPanel = (ChildClickableRelativeLayout)findViewById(R.id.fd);
        progressBar = (CircleProgressBar)findViewById(R.id.fm);
        // 0x00ffffff has zero alpha, so the ring is drawn fully transparent.
        progressBar.setRingColor(0x00ffffff);
        searchView = (EvaSearchView)findViewById(R.id.g2);
        playerPanel = (RelativeLayout)findViewById(R.id.fw);
        lyricView = (LrcView)findViewById(R.id.fz);
        noLyricView = (TextView)findViewById(R.id.g0);
        songNameView = (TextView)findViewById(R.id.fx);
        singerNameView = (TextView)findViewById(R.id.fy);
        titleView = (TextView)findViewById(R.id.s2);
        statusText = (TextView)findViewById(R.id.fl);
        iconView = (ImageView)findViewById(R.id.ff);
        actionLabel = (TextView)findViewById(R.id.fn);
        actionHint = (TextView)findViewById(R.id.fi);

        // TintOnTouchListener returns false, so the click listeners set below still receive the
        // taps after the press tint.
        playButton.setOnTouchListener(new TintOnTouchListener(this));
        prevButton.setOnTouchListener(new TintOnTouchListener(this));
        closeButton.setOnTouchListener(new TintOnTouchListener(this));
        nextButton.setOnTouchListener(new TintOnTouchListener(this));
        chineseButton.setOnClickListener(this);
        englishButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        nextButton.setOnClickListener(this);
        prevButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        coverImage.setOnClickListener(this);
        playerPanel.setOnClickListener(this);
        playButton.setOnClickListener(this);
    }

    /**
     * Always sets up the loader, voice input and image loader first; when fromType is empty it
     * stops there, and the screen shows whatever the controller already holds once onResume runs.
     */
    private void handleLaunchIntent() {
        String songsUrl = null;
        playlistLoader = new PlaylistLoader(this);
        searchView.setIflyAppendData(getString(R.string.bz));
        attachVoiceInput(R.id.g5, rootLayout, clickPanel);
        imageLoader = SupportManager.getImageLoader();
        imUid = getPrefString("im_uid");
        playButton.setImageResource(R.drawable.h0);

        if (TextUtils.isEmpty(fromType)) {
            return;
        }

        switch (fromType) {
        // Nothing is loaded here; onResume shows the track the shared controller is already
        // playing.
        case "onGoingTask":
              break;
        case "widget":
             try {
                // Values 0 to 3 each pick one preset search URL. A missing song_type makes getInt
                // throw, and the catch below then skips the load.
                int songType = infoObj.getInt("song_type");
                // 按小组件的歌曲类型加载预设的搜索结果
                switch (songType) {
                case 0:
                    songsUrl = "https://api.example/projectflowapi/search/?key=%7B%22text%22%3A%22Flow%5Cu6253%5Cu8f66%5Cu504f%5Cu9759%5Cu4e00%5Cu70b9%5Cu7684%5Cu6b4c%22%2C%22semantic%22%3Anull%7D&uid=5&page=1&pagesize=20&appkey=YOUR_APP_KEY&sign=YOUR_SIGN";
                    break;
                case 1:
                    songsUrl = "https://api.example/projectflowapi/search/?key=%7B%22text%22%3A%22Flow%5Cu6253%5Cu8f66%5Cu504f%5Cu8282%5Cu594f%5Cu611f%5Cu7684%5Cu6b4c%22%2C%22semantic%22%3Anull%7D&uid=5&page=1&pagesize=20&appkey=YOUR_APP_KEY&sign=YOUR_SIGN";
                    break;
                case 2:
                    songsUrl = "https://api.example/projectflowapi/search/?key=%7B%22text%22%3A%22Flow%5Cu6253%5Cu8f66%5Cu6bd4%5Cu8f83%5Cu6709%5Cu610f%5Cu601d%5Cu7684%5Cu6b4c%22%2C%22semantic%22%3Anull%7D&uid=5&page=1&pagesize=20&appkey=YOUR_APP_KEY&sign=YOUR_SIGN";
                    break;
                case 3:
                    songsUrl = "https://api.example/projectflowapi/search/?key=%7B%22text%22%3A%22Flow%5Cu6253%5Cu8f66%5Cu8212%5Cu7f13%5Cu653e%5Cu677e%5Cu7684%5Cu6b4c%22%2C%22semantic%22%3Anull%7D&uid=5&page=1&pagesize=20&appkey=YOUR_APP_KEY&sign=YOUR_SIGN";
                    break;
                default:
                    break;
                }
                // There is no keyword check on this path, so every widget launch loads the list
                // again.
                playlistLoader.loadFromUrl(songsUrl);
            } catch (JSONException e) {
                e.printStackTrace();
            }
             break;
        case "card":
             try {
                // A card carrying rtInfoType is loaded by its music id, unless that id is already
                // the keyword, and returns before the chat-history handling.
                if (infoObj.has("rtInfoType")) {
                    final String musicId = infoObj.getString("musicId");
                    if (!TextUtils.isEmpty(musicId) && !musicId.equals(MusicPlayerManager.getInstance().getKeyword())) {
                        playlistLoader.loadById(musicId);
                    }
                    return;
                }
                // When the screen is opened from chat history, extraData is dropped, so the else
                // branch below loads from the card's url.
                if (FlowApp.getInstance().isClickChatHistoryJump())
                    extraData = null;

                // A card without a message id loads nothing.
                if (TextUtils.isEmpty(msgId)) {
                    return;
                }

                // The keyword is set to musicUrl once the list has been parsed and loaded. A "[]"
                // or empty list loads nothing.
                if (extraData != null) {
                    String musicUrl = extraData.getString("musicUrl");
                    if (!TextUtils.isEmpty(musicUrl) && !musicUrl.equals(MusicPlayerManager.getInstance().getKeyword())) {// 防止重复加载同一首歌曲
                        JSONObject data = extraData.getJSONObject("data");
                        String json = data.getJSONArray("list").toString();
                        if (!TextUtils.isEmpty(json) && !"[]".equals(json)) {
                            try {
                                // getString throws when next_url is absent; the inner catch then
                                // skips the whole load and leaves the keyword unchanged.
                                String nextUrl = data.getString("next_url");
                                MusicPlayerManager.getInstance().setNextUrl(nextUrl);
                                entries = PlaylistParser.getInstance().parse(json);
                                PlayList playlist = new PlayList();
                                playlist.addTracks(entries);
                                loadPlaylist(playlist);
                                // The keyword is set only after loadPlaylist returns, so if
                                // parsing throws, a later launch of the same card tries again.
                                MusicPlayerManager.getInstance().setKeyword(musicUrl);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else {
                    String musicUrl = infoObj.getString("url");
                    Logger.info("current_music_url-------->" + MusicPlayerManager.getInstance().getKeyword());
                    // On a new URL the current playback is stopped first. The keyword is recorded
                    // before the request, so the same URL is not requested again even if this load
                    // yields nothing.
                    if (!musicUrl.equals(MusicPlayerManager.getInstance().getKeyword())) {
                        if (getMusicPlayer() != null) {
                            getMusicPlayer().stop();
                        }
                        MusicPlayerManager.getInstance().setKeyword(musicUrl);
                        playlistLoader.loadFromUrl(musicUrl);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        screenResumed = true;
        UiUtils.setImmersiveMode(this);
        musicLag = getPrefInt("music_lag");
        // A stored -1 is treated as 0, which selects Chinese.
        if (musicLag == -1) {
            musicLag = 0;
        }
        // sliderParams is null only on the first resume, so the saved offset is applied once per
        // activity instance. For example, buttons with left edges 0 and 120 save 120, which here
        // gives a 120 px margin and selects English.
        if (sliderParams == null) {
            sliderParams = (RelativeLayout.LayoutParams)sliderView.getLayoutParams();
            sliderParams.leftMargin = musicLag;
            if (musicLag != 0) {
                sliderState = STATE_ENGLISH;
                language = "en_us";
                searchView.setLanguage(language);
            }
            sliderView.setLayoutParams(sliderParams);
        }
        MusicPlayerManager.getInstance().setPlayerListener(playerListener);
        // If the controller already has a selected track, the button icon, status text, track
        // details and progress ring are synced to it: h1 when paused, h0 when playing.
        if (getMusicPlayer() != null) {
            if (getMusicPlayer().getPlayList() != null && hasSelectedTrack()) {
                //如果播放器内部没有正在播放，刷新播放按钮的状态
                if(!getMusicPlayer().isPlaying()) {
                    playButton.setImageResource(R.drawable.h1);
                    statusText.setText("pause");
                }else {
                    playButton.setImageResource(R.drawable.h0);
                    statusText.setText("play");
                }
                playerListener.onTrackChanged(getMusicPlayer().getPlayList().getSelectedTrack());
                // The ring's maximum and current values come from the manager, and the click
                // handler stores that position whenever the user pauses.
                progressBar.setMaxProgress(MusicPlayerManager.getInstance().getProgress());
                progressBar.setProgress(MusicPlayerManager.getInstance().getPosition());
                progressBar.postInvalidate();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        screenResumed = false;
        // Clearing the listener stops player callbacks from updating views while the screen is
        // hidden.
        MusicPlayerManager.getInstance().setPlayerListener(null);
    }

    /**
     * The playlist is compared by identity, so passing the controller's current list object does
     * nothing. Otherwise it resets the ring, loads the selected track's lyrics and starts
     * playback.
     */
    private void loadPlaylist(PlayList playlist) {
        if (playlist != null && playlist != getMusicPlayer().getPlayList()) {
            getMusicPlayer().setPlayList(playlist);
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.postInvalidate();
            statusText.setText("play");
            loadLyric(playlist.getSelectedTrack().getTrack());
            Logger.info("loadPlaylist当前的歌曲------>" + playlist.getSelectedIndex());
            getMusicPlayer().play();
            // Re-running onResume syncs the icon, track details and progress to the new list, but
            // only while the screen is in front.
            if (screenResumed) {
                onResume();
            }
        }
    }

    /**
     * Duration and position come from the app-wide MediaPlayer in milliseconds. Nothing is updated
     * until the duration is positive. The lyric line is chosen from pos in seconds, so pos 42
     * becomes 42000 ms.
     */
    void refreshInputPosition(int pos) {
        MediaPlayer mp = FlowApp.getInstance().getCurrentMedia();
        if (mp != null) {
            int duration = mp.getDuration();
            if (duration > 0) {
                progressBar.setMaxProgress(duration);
                int position = mp.getCurrentPosition();
                progressBar.setProgress(position);
                progressBar.postInvalidate();
                lyricView.changeCurrent(pos * 1000, lyricView);
            }
        }
    }

    void showTrack(PlaylistEntry entry) {
        final Track track = entry.getTrack();
        final String songName = track.getSong_name();
        final String singerName = track.getSinger_name();

        songNameView.setText(songName);
        singerNameView.setText(singerName);

        String shortenTitle = UiUtils.unescapeHtml(songName);
        shortTitleView.setText(shortenTitle);
        
        // Long artist names are cut to their first 20 characters plus "...", so a 25-character
        // name shows 20 characters and the ellipsis.
        if (!TextUtils.isEmpty(singerName) && singerName.length() > 20) {
            artistView.setText(singerName.substring(0, 20) + "...");
        } else {
            artistView.setText(singerName);
        }
        
        // The cover URI is parsed from the track's pic_url and loaded through the support image
        // loader.
        Uri coverUri = Uri.parse(track.getPic_url());
        this.imageLoader.displayImage(coverUri, coverImage);
        loadLyric(track);
        

        //每切换一首歌曲的时候、预先加载下一首歌曲的缩略图
        if(getMusicPlayer().getPlayList().size() != 1) {
            // The next index wraps around: in a list of 5 with index 4 selected, (4 + 1) % 5 gives
            // 0. A one-song list is skipped because its next cover is the current one.
            int currentNextIndex = (getMusicPlayer().getPlayList().getSelectedIndex() + 1) % getMusicPlayer().getPlayList().size();
            Logger.info("下一首歌曲----->" + currentNextIndex);
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(getMusicPlayer().getPlayList().getTrack(currentNextIndex).getTrack().getPic_url())).setProgressiveRenderingEnabled(true).build();
            // The next cover is prefetched into Fresco's bitmap cache, so switching tracks can
            // show it without waiting.
            Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, null);
        }
    }

    /**
     * A non-empty lyricPath hides the placeholder and repaints LrcView from that file; with no
     * path the placeholder shows over a cleared view. Any exception is printed and ignored.
     */
    private void refreshLyricView() {
        try {
            if(!TextUtils.isEmpty(lyricPath)) {
                noLyricView.setVisibility(View.GONE);
                lyricView.removeAllPaint();
                lyricView.setLrcPath(lyricPath);
            } else {
                noLyricView.setVisibility(View.VISIBLE);
                lyricView.removeAllPaint();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both loadPlaylist and showTrack call this, and the id check keeps the same track's lyrics
     * from being written twice. If saving throws, it returns before currentTrackId is updated, so
     * the next call tries again and the views keep their previous state.
     */
    private void loadLyric(Track track) {
        String trackId = track.getId();
        if (!trackId.equals(this.currentTrackId)) {
            final String lyric = track.getLyric();
            if (!TextUtils.isEmpty(lyric)) {
                try {
                    lyricPath = lyricParser.saveLyrics(trackId, lyric);
                } catch (Exception e) {
                    return;
                }
                refreshLyricView();
            } else {
                noLyricView.setVisibility(View.VISIBLE);
                lyricView.removeAllPaint();
            }
            currentTrackId = trackId;
        }
    }

    /**
     * The three playlist callbacks all hand the result to loadPlaylist in the same way.
     */
    @Override
    public void onPlaylistSelected(final PlayList playlist) {
        loadPlaylist(playlist);
    }

    @Override
    public void onPlaylistUpdated(final PlayList playlist) {
        loadPlaylist(playlist);
    }

    @Override
    public void onPlaylistQueued(final PlayList playlist) {
        loadPlaylist(playlist);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the EventBus register in onCreate, so MusicHandler events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        searchView.destroy();
    }

    /**
     * Animates the indicator to the English button's x over 100 ms and saves the left-edge
     * difference, which onResume later applies as the slider's margin.
     */
    private void slideToEnglish() {
        // 移动
        ObjectAnimator.ofFloat(sliderView, "x", new float[] {englishButton.getX()}).setDuration(100).start();
        
        sliderState = STATE_ENGLISH;
        sliderOffset = englishButton.getLeft() - chineseButton.getLeft();
        putPrefInt("music_lag", sliderOffset);
    }

    /**
     * Saving 0 marks Chinese, which onResume treats as the default position.
     */
    private void slideToChinese() {
        // 移动
        ObjectAnimator.ofFloat(sliderView, "x", new float[] {chineseButton.getX()}).setDuration(100).start();
        
        sliderState = STATE_CHINESE;
        putPrefInt("music_lag", 0);
    }

    /**
     * Taps on the language that is already selected do not animate or save anything, but onClick
     * still sets the search language.
     */
    private void slideIndicatorTo(int index) {
        if (index == STATE_CHINESE && sliderState == STATE_ENGLISH) {
            slideToChinese();
        }
        if (index == STATE_ENGLISH && sliderState == STATE_CHINESE) {
            slideToEnglish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ft:
            slideIndicatorTo(STATE_CHINESE);
            language = "zh_cn";
            searchView.setLanguage(language);
            break;
        case R.id.fv:
            slideIndicatorTo(STATE_ENGLISH);
            language = "en_us";
            searchView.setLanguage(language);
            break;
        case R.id.fo:
            actionLabel.setText("music_next");
            actionHint.setText("");
            this.progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.postInvalidate();
            getMusicPlayer().playNext();
            break;
        case R.id.g3:
            // When sharing is not allowed, a toast is shown and nothing is sent.
            if (!sharable) {
                showToast(R.string.ax);
                return;
            }
            if (hasSelectedTrack()) {
                Track track = getMusicPlayer().getPlayList().getSelectedTrack().getTrack();
                String musicJson = UiUtils.buildMusicFlowMessage(track);
                if (!TextUtils.isEmpty(musicJson)) {
                    try {
                        // The track is sent as a music card; SocketFinishListener closes this
                        // screen once the send is acknowledged.
                        CardMessageSender.sendCard(this, chatTo, cardOrigin, new JSONObject(musicJson), track.getSong_name(), track.getSinger_name(),
                            "music", new SocketFinishListener(this));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            break;
        case R.id.g1:
            finish();
            break;
        case R.id.fk:
            // Each toggle also sends a pause or restart action to PlayerService. Pausing saves the
            // MediaPlayer position to the manager, which onResume later restores on the ring.
            if(getMusicPlayer() != null) {
                Intent intent = new Intent(this, PlayerService.class);
                if(getMusicPlayer().isPlaying()) {
                    getMusicPlayer().pause();
                    playButton.setImageResource(R.drawable.h1);
                    intent.setAction("pause");
                    statusText.setText("pause");
                    MediaPlayer mp = FlowApp.getInstance().getCurrentMedia();
                    if(mp != null) {
                        MusicPlayerManager.getInstance().setPosition(mp.getCurrentPosition());
                    }
                } else {
                    getMusicPlayer().play();
                    playButton.setImageResource(R.drawable.h0);
                    intent.setAction("restart");
                    statusText.setText("play");
                }
                startService(intent);
            }
            break;
        case R.id.fj:
            actionLabel.setText("");
            actionHint.setText("music_pre");
            this.progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            progressBar.postInvalidate();
            getMusicPlayer().playPrevious();
            break;
        case R.id.fg:
            // The cover and the panel toggle each other's visibility; while voice input is
            // showing, a tap only applies the status bar style.
            if (inputEva.isVisible()) {
                applyStatusBarStyle();
            } else {
                this.playerPanel.setVisibility(View.VISIBLE);
                closeButton.setVisibility(View.INVISIBLE);
                shareButton.setVisibility(View.INVISIBLE);
            }
            break;
        case R.id.fw:
            if (inputEva.isVisible()) {
                applyStatusBarStyle();
            } else {
                this.playerPanel.setVisibility(View.GONE);
                closeButton.setVisibility(View.VISIBLE);
                shareButton.setVisibility(View.VISIBLE);
            }
            break;
        default:
            break;
        }
    }

    /**
     * The controller is fetched from the manager on every call and is never cached here.
     */
    private MusicPlayer getMusicPlayer() {
        return MusicPlayerManager.getInstance().getController();
    }

    /**
     * Calls getMusicPlayer without a null check, so a controller must already exist; onResume
     * checks for one first.
     */
    protected Boolean hasSelectedTrack() {
        return getMusicPlayer().getPlayList() != null && getMusicPlayer().getPlayList().getSelectedTrack() != null;
    }

    /**
     * EventBus delivers MusicHandler events on the main thread, and each one loads a playlist from
     * the event's url through the search view.
     */
    public void onEventMainThread(MusicHandler music) {
        playlistLoader.loadFromHandler(music.url, searchView);
    }
}
