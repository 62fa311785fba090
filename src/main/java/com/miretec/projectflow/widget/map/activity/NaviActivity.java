/*
 * Runs full-screen turn-by-turn navigation, speaks its prompts through a speech synthesizer and
 * pauses music while navigating. onCreate sets up the navigation view and starts GPS or emulator
 * navigation, creates and configures the synthesizer, then pauses any playing music. destroyNavi
 * tears these down and resumes the music, and onDestroy calls it unless the static naviFinished
 * flag is set. Navigation callbacks become spoken phrases through speak, which drops text while
 * speechIdle is false. onPause stops navigation and onResume restarts it in the same mode.
 */
package com.miretec.projectflow.widget.map.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SynthesizerListener;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.support.log.Logger;

public class NaviActivity extends BaseActivity implements AMapLocationListener, AMapNaviListener, AMapNaviViewListener, SynthesizerListener {

    static String TAG = NaviActivity.class.getSimpleName();
    /**
     * Static, so the value outlives each activity instance; when it is true, onDestroy skips
     * destroyNavi.
     */
    public static Boolean naviFinished = false;
    public static Boolean navigationStarted = false;
    /**
     * Set only when pauseMusicForNavi pauses music that is playing, and cleared by
     * resumeMusicAfterNavi; static, so it spans activity instances.
     */
    static Boolean musicPausedByNavi = false;
    private AMapNaviView naviView;
    private SpeechSynthesizer speechSynthesizer;
    /**
     * Chooses emulator navigation instead of GPS, both at startup and on resume.
     */
    protected boolean emulatorMode = false;
    protected String voiceName = "xiaoyan";
    public View overlayView;
    public View leftButton;
    public View rightButton;
    public View bottomButton;
    /**
     * Gate for speak: onSpeakBegin clears it and onCompleted sets it, but only for speech started
     * with this activity as the listener.
     */
    boolean speechIdle = true;
    /**
     * Set when onPause stopped navigation, so onResume starts it again.
     */
    private boolean naviStoppedOnPause = false;

    private InitListener initListener = new NaviInitListener(this);
    /**
     * Listener passed to startSpeaking on the normal speak path, so this activity's own
     * synthesizer callbacks do not receive that speech.
     */
    private SynthesizerListener speechListener = new NaviSynthesizerListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.al);
        // Navigation starts before the synthesizer exists; if a prompt arrives first, speak
        // creates a synthesizer on demand.
        initNaviView(savedInstanceState);
        //tts初始化
        speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
        // Configuration must follow creation, since it sets parameters on speechSynthesizer.
        configureVoice();
        pauseMusicForNavi();
    }

    public void destroyNavi() {
        // Teardown order: the shared AMapNavi instance, then the view, then stopping and
        // destroying the synthesizer, and last resuming music.
        AMapNavi.getInstance(this).destroy();
        naviView.onDestroy();
        speechSynthesizer.stopSpeaking();
        speechSynthesizer.destroy();
        resumeMusicAfterNavi();
    }

    /**
     * Depends on setContentView having run, since every view is found by id. The saved state goes
     * to the navigation view before navigation starts.
     */
    private void initNaviView(Bundle savedInstanceState) {
        naviView = (AMapNaviView) findViewById(R.id.gz);
        NaviClickListener clickListener = new NaviClickListener(this);
        overlayView = findViewById(R.id.h0);
        leftButton = findViewById(R.id.h2);
        rightButton = findViewById(R.id.h1);
        bottomButton = findViewById(R.id.h3);
        leftButton.setOnClickListener(clickListener);
        overlayView.setOnClickListener(clickListener);
        bottomButton.setOnClickListener(clickListener);
        rightButton.setOnClickListener(clickListener);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        AMapNavi.getInstance(this).setAMapNaviListener(this);
        // Reset so the first prompt of this session can be spoken.
        speechIdle = true;
        if (emulatorMode) {
            AMapNavi.getInstance(this).setEmulatorNaviSpeed(100);
            AMapNavi.getInstance(this).startNavi(AMapNavi.EmulatorNaviMode);
        } else {
            AMapNavi.getInstance(this).startNavi(AMapNavi.GPSNaviMode);
        }
    }

    //AMapNavi回调
    @Override
    public void onInitNaviFailure() {
    }

    @Override
    public void onInitNaviSuccess() {
    }

    @Override
    public void onStartNavi(int i) {

    }

    @Override
    public void onTrafficStatusUpdate() {

    }

    @Override
    public void onLocationChange(AMapNaviLocation aMapNaviLocation) {

    }

    @Override
    public void onGetNavigationText(int type, String text) {
        // Each navigation prompt is spoken, or dropped if speechIdle is false.
        speak(text);
    }

    @Override
    public void onEndEmulatorNavi() {
        // The fixed phrases for route events pass through the same speak gate, so they can be
        // dropped too.
        speak("导航结束");
    }

    @Override
    public void onArriveDestination() {
        speak("到达目的地");

    }

    @Override
    public void onCalculateRouteSuccess() {
        speak("路径计算就绪");
    }

    @Override
    public void onCalculateRouteFailure(int i) {
        speak("路径计算失败，请检查网络或输入参数");
    }

    @Override
    public void onReCalculateRouteForYaw() {
        speak("您已偏航");
    }

    @Override
    public void onReCalculateRouteForTrafficJam() {
        speak("前方路线拥堵，路线重新规划");
    }

    @Override
    public void onArrivedWayPoint(int i) {

    }

    @Override
    public void onGpsOpenStatus(boolean enabled) {

    }

    @Override
    public void onNaviInfoUpdated(AMapNaviInfo aMapNaviInfo) {

    }

    @Override
    public void onNaviInfoUpdate(NaviInfo naviInfo) {

    }

    //AMapNaviView回调
    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        Logger.debug("onNaviCancelonNaviCancelonNaviCancelonNaviCancel");
        Intent intent = new Intent(this, LocationMapActivity.class);
        // Brings an existing LocationMapActivity to the front instead of stacking a new one, then
        // finishes this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        // A back click inside the navigation view only shows the overlay and stays on this screen,
        // unlike the hardware back key.
        overlayView.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    public void onNaviMapMode(int i) {

    }

    @Override
    public void onNaviTurnClick() {

    }

    @Override
    public void onNextRoadClick() {

    }

    @Override
    public void onScanViewButtonClick() {

    }

    @Override
    public void onLockMap(boolean b) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Hardware back shows the overlay and finishes at once; the key is still passed on to
            // super.
            overlayView.setVisibility(View.VISIBLE);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The navigation view saves its own state next to the activity's.
        naviView.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        naviView.onResume();
        // The overlay opened by back clicks is hidden whenever the screen returns.
        overlayView.setVisibility(View.GONE);
        UiUtils.setImmersiveMode(this);
        if (naviStoppedOnPause) {
            naviStoppedOnPause = false;
            // Chooses the mode with the same emulatorMode test as initNaviView.
            AMapNavi.getInstance(this).startNavi(emulatorMode ? AMapNavi.EmulatorNaviMode : AMapNavi.GPSNaviMode);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        naviView.onPause();
        // Navigation stops on every pause, and onResume restarts it.
        AMapNavi.getInstance(this).stopNavi();
        naviStoppedOnPause = true;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When naviFinished is true, navigation, the synthesizer and music are left as they are
        // here.
        if (!naviFinished) {
            destroyNavi();
        }
    }

    //语音合成回调
    @Override
    public void onSpeakBegin() {
        speechIdle = false;
    }

    @Override
    public void onBufferProgress(int i, int i1, int i2, String s) {

    }

    @Override
    public void onSpeakPaused() {

    }

    @Override
    public void onSpeakResumed() {

    }

    @Override
    public void onSpeakProgress(int i, int i1, int i2) {

    }

    @Override
    public void onCompleted(SpeechError speechError) {
        speechIdle = true;
    }

    @Override
    public void onEvent(int i, int i1, int i2, Bundle bundle) {

    }

    private void configureVoice() {
        // 清空参数
        speechSynthesizer.setParameter("params", null);
        // 根据合成引擎设置相应参数
        speechSynthesizer.setParameter("engine_type", "cloud");
        // The voice comes from voiceName; the other values are passed as strings.
        speechSynthesizer.setParameter("voice_name", voiceName);
        speechSynthesizer.setParameter("speed", "50");
        speechSynthesizer.setParameter("pitch", "50");
        speechSynthesizer.setParameter("volume", "50");
        speechSynthesizer.setParameter("stream_type", "3");
    }

    /**
     * Drops text while speechIdle is false instead of queueing it, and only logs a nonzero result
     * from startSpeaking. If the synthesizer is null it is created and speaks with this activity
     * as the listener, so onSpeakBegin and onCompleted update speechIdle for that speech.
     */
    public void speak(String text) {
        if (speechIdle) {
            if (speechSynthesizer != null) {
                int startSpeaking = speechSynthesizer.startSpeaking(text, speechListener);
                if (startSpeaking != 0) {
                    Logger.debug(TAG + " startSpeaking failed, code: " + startSpeaking);
                }
            } else {
                speechSynthesizer = SpeechSynthesizer.createSynthesizer(this, initListener);
                // This path does not check the return code.
                speechSynthesizer.startSpeaking(text, this);
            }
        }
    }


    private void pauseMusicForNavi() {
        MusicPlayerManager manager = MusicPlayerManager.getInstance();
        // Pauses only when a player exists, a track is selected and it is playing; otherwise
        // musicPausedByNavi keeps its previous value.
        if (manager.getPlayer() != null && manager.hasSelectedTrack()) {
            if (manager.getPlayer().isPlaying()) {
                musicPausedByNavi = true;
                manager.getPlayer().pause();
            }
        }
    }

    private void resumeMusicAfterNavi() {
        // Resumes only after pauseMusicForNavi paused the music, then clears the flag so a second
        // call does nothing.
        if (musicPausedByNavi) {
            MusicPlayerManager.getInstance().getPlayer().resume();
            musicPausedByNavi = false;
        }
    }
}
