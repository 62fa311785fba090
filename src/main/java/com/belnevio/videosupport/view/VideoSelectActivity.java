/*
 * Records short portrait clips while the record button is held and plays the result back in a
 * loop. onResume opens and sizes the camera, and surfaceCreated starts its preview.
 * RecordTouchListener calls beginRecording and endRecording, and a RecordCountDownTimer feeds
 * onTimerTick, which tracks the current clip's length and its seek bar mark. endRecording hands
 * over to finishSegment, which stops the recorder and either drops a clip shorter than 3 s or
 * releases the camera and loops the clip on the same surface. These steps share camera, recorder,
 * videos and the duration counters, and onPause tears everything down and finishes.
 */
package com.belnevio.videosupport.view;

import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belnevio.videosupport.ColorRes;
import com.belnevio.videosupport.DrawableRes;
import com.belnevio.videosupport.IdRes;
import com.belnevio.videosupport.LayoutRes;
import com.belnevio.videosupport.StringRes;
import com.belnevio.videosupport.model.VideoBean;
import com.belnevio.videosupport.recording.CameraRecordingController;
import com.belnevio.videosupport.recording.RecordingController;
import com.belnevio.videosupport.util.DensityUtil;
import com.belnevio.videosupport.util.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 1.录制视频 ; 2. 播放录制的视频
 */

public class VideoSelectActivity extends com.belnevio.videosupport.view.BaseActivity  implements SurfaceHolder.Callback, RecordView {

    /**
     * Cap on recorded time in ms. Each countdown starts from MAX_TIME minus totalDuration, and
     * onTimerTick subtracts back from it.
     */
    private static final long MAX_TIME = 20000;

    /**
     * Saved clips in recording order. finishSegment appends, deleteLastVideo removes from the end,
     * and sending returns the first clip's path.
     */
    private List<VideoBean> videos;
    private MediaPlayer mediaPlayer;
    private int screenWidth = 0;
    private int screenHeight = 0;
    /**
     * Set once the current clip reaches 3000 ms in onTimerTick and cleared by beginRecording.
     * onClickSend requires it.
     */
    private boolean canSend = false;
    private Camera camera;
    private SurfaceHolder previewHolder; // 预览View 的Holder(Shooting)
    private MediaRecorder recorder; // 媒体Recorder
    /**
     * True only between a successful recorder.start and finishSegment's stop, so that onPause
     * knows whether to end a recording.
     */
    private boolean recording = false;
    /**
     * Chosen by chooseBestPreviewSize and reused for the surface size, the camera parameters and
     * the recorder's video size. It stays null if no supported size qualifies.
     */
    private Camera.Size previewSize;

    private ImageView positionView;
    private SurfaceView surfaceView;// 预览视图
    private ImageButton recordButton; // 录制按钮
    private ImageButton sendButton; // 发送视频按钮
    private ImageView timeView; // 3秒位置的时间标识
    private LinearLayout seekBarLayout;// 录制进度条，每段视频一个标记
    private RelativeLayout progressLayout;
    private TextView tipText;
    private VideoBean currentVideo;
    private String currentVideoPath;
    private RecordCountDownTimer countDownTimer;
    private String videoDir = StoragePaths.SHORT_VIDEO_DIR;
    /**
     * Set by finishSegment after the camera is released for playback. startPreview then reopens
     * the camera and drops the player.
     */
    private boolean playing = false;
    private RelativeLayout topBarLayout;
    /**
     * Passed to createRecorder, where 1 yields a 90 degree orientation hint, and stored in each
     * clip.
     */
    private int orientation = 1;
    /**
     * Length in ms of the clip being recorded, refreshed on every 50 ms tick.
     */
    private int currentDuration = 0;
    /**
     * Sum of the kept clips' lengths in ms. endRecording adds to it and deleteLastVideo subtracts
     * from it.
     */
    private int totalDuration = 0;
    /**
     * Surface holder from surfaceCreated, shared by the camera preview, the recorder's preview
     * display and the looping player.
     */
    private SurfaceHolder playHolder;
    private RecordingController recordController;

    @Override
    public void switchCamera(View view) {

    }

    @Override
    public void switchFlashLight(View view) {

    }

    @Override
    protected int getLayoutId() {
        return LayoutRes.video_select;
    }

    @Override
    protected void initData() {
        // BaseActivity.onCreate calls initData before findViews and bindListeners, so the
        // controller exists before onResume opens the camera.
        recordController = new CameraRecordingController(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override protected void onResume() {
        super.onResume();

        openCamera();
    }

    private void openCamera() {
        // Camera.open throws when the camera is unavailable, for example when another app holds
        // it. The activity then shows a toast and closes.
        try {
            camera = recordController.openCamera();
        } catch (Exception ex) {
            Toast.makeText(VideoSelectActivity.this, getString(StringRes.camera_no_right), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Stores the profile inside the controller, which createRecorder applies later, so this
        // must run before any recording.
        recordController.getProfile();
        // Camera.open returns null when the device has no back-facing camera, and setup is then
        // skipped.
        if (camera != null) {
            chooseBestPreviewSize(); // 设置摄像头的分辨率以及视频的分辨率
            // Rotates the preview 90 degrees for portrait use, so the preview's width runs along
            // the screen's height.
            camera.setDisplayOrientation(90); // 立着摄影

            camera.lock();
            camera.setParameters(recordController.configureParameters(camera, previewSize));

            RelativeLayout.LayoutParams viewLayoutParams = (RelativeLayout.LayoutParams) surfaceView.getLayoutParams();
            // Because of the rotation, the preview's width maps to the view height: screen width
            // 720 and preview 640x480 give 720 * 640 / 480 = 960 px.
            viewLayoutParams.height = (screenWidth * previewSize.width / previewSize.height);

            surfaceView.setLayoutParams(viewLayoutParams);
            // The surface buffer is fixed at screenWidth by screenWidth * height / width, which is
            // 720 by 540 for the same sizes.
            surfaceView.getHolder().setFixedSize(screenWidth, screenWidth * previewSize.height / previewSize.width);
        }
    }

    /**
     * Tears everything down and finishes, so this screen does not survive leaving the foreground.
     * A live recording goes through endRecording, which may start playback. Otherwise
     * finishSegment(true) saves any pending clip without playing it. releasePlayer is called again
     * afterwards to free a player that endRecording may have just started.
     */
    @Override protected void onPause() {
        super.onPause();
        releasePlayer();
        if (recording) {
            endRecording();
        } else {
            finishSegment(true);
        }
        releasePlayer();
        releaseCamera();

        finish();
    }

    @Override
    protected void findViews() {
        positionView = (ImageView) findViewById(IdRes.vd_position);
        surfaceView = (SurfaceView) findViewById(IdRes.video);
        recordButton = (ImageButton) findViewById(IdRes.btn_vd);
        sendButton = (ImageButton) findViewById(IdRes.send);
        timeView = (ImageView) findViewById(IdRes.vd_time_atlast);
        seekBarLayout = (LinearLayout) findViewById(IdRes.vd_seekbar);
        progressLayout = (RelativeLayout) findViewById(IdRes.progress_bar);
        tipText = (TextView) findViewById(IdRes.bottom_tip);
        topBarLayout = (RelativeLayout) findViewById(IdRes.vd_top_bar);

        // videos is created here, before bindListeners and before any recording can use it.
        videos = new ArrayList<VideoBean>();   //用来保存拍摄的每一段小视频片

        //取得屏幕的宽和高
        Display display = getWindowManager().getDefaultDisplay();
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();

        RelativeLayout.LayoutParams pLayoutParams = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
        // Places the progress area a third of the way down the screen: height 1280 gives 1280 * 33
        // / 100 = 422 px.
        pLayoutParams.topMargin = screenHeight * 33 / 100;
        progressLayout.setLayoutParams(pLayoutParams);

        //显示时间标识更改左边距离
        RelativeLayout.LayoutParams timeParams = (RelativeLayout.LayoutParams) timeView.getLayoutParams();
        // onTimerTick draws each second as screenWidth / 20 px, so this margin marks 3 s. Width
        // 720 gives 36 * 3 = 108 px.
        timeParams.leftMargin = screenWidth / 20 * 3;
        timeView.setLayoutParams(timeParams);
    }

    /**
     * @see android.app.Activity#setContentView(int)
     */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    @Override
    protected void bindListeners() {

        // Starts with no recorded time, so the first countdown covers the full MAX_TIME.
        totalDuration = 0;
        //创建目录
        File destDir = new File(videoDir);
        if (!destDir.exists()) {
            // Creates the clip folder, with any parents, before a recorder writes into it.
            destDir.mkdirs();
        }


        previewHolder = surfaceView.getHolder();
        // Registers this activity for surface events, so that surfaceCreated starts the preview
        // once the surface exists.
        previewHolder.addCallback(this);
        recordButton.setOnTouchListener(new RecordTouchListener(this));
        surfaceView.setOnClickListener(AutoFocusClickListener.create(this));
    }

    void onAutoFocusClick(View v) {
        autoFocus();
    }

    /**
     * 开始视频的录制
     */
    public void beginRecording() {
        // After playback the surface holder is still set, so startPreview reopens the camera and
        // stops the player before recording again.
        if (playHolder != null) {
            startPreview(playHolder);
        }

        canSend = false;

        tipText.setText(getString(StringRes.bottom_tip_begin));
        tipText.setVisibility(View.VISIBLE);
        // Drops the most recent kept clip, its file and its seek bar mark before the new clip
        // starts. This also lowers totalDuration.
        deleteLastVideo();

        recordButton.setBackgroundResource(DrawableRes.btn_circle);

        // Counts only the time left: with totalDuration at 5000 after the deletion, the timer runs
        // 15000 ms and ticks every 50 ms.
        countDownTimer = new RecordCountDownTimer(this, MAX_TIME - totalDuration, 50); // 间隔50ms计数

        countDownTimer.start();
        addSeekBarMark();
        startRecorder();
    }

    /**
     * 增加SeekBar的标记
     */
    private void addSeekBarMark() {
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundColor(getResources().getColor(ColorRes.seekbar));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dp2px(this, 1.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        seekBarLayout.addView(imageView);
    }

    public void endRecording() {
        // totalDuration is updated before finishSegment, whose 3000 ms check decides whether the
        // clip is kept. Example: a first clip of 2500 ms leaves totalDuration at 2500, so the clip
        // is deleted and deleteLastVideo brings the total back to 0.
        totalDuration += currentDuration;
        tipText.setVisibility(View.INVISIBLE);
        recordButton.setBackgroundResource(DrawableRes.btn_shoot);
        countDownTimer.cancel();
        finishSegment(false);
    }

    /**
     * 删除最后一段视频片段及其SeekBar标记
     */
    private void deleteLastVideo() {
        // Removes the last seek bar mark and the last clip, deleting its file and subtracting its
        // duration from totalDuration. With an empty list, only the mark is touched.
        if (seekBarLayout.getChildCount() > 0) {
            seekBarLayout.removeViewAt(seekBarLayout.getChildCount() - 1);
        }

        if (videos.size() > 0) {
            for (int i = 0; i < videos.size(); i++) {
                File file = new File(this.videos.get(videos.size() - 1).getPath());
                if (file.exists()) {
                    file.delete();
                }
            }
            totalDuration -= videos.get(videos.size() - 1).getDuration();
            this.videos.remove(videos.size() - 1);

            // 没有片段时恢复初始的按钮状态
            if (videos.size() <= 0) {
                sendButton.setBackgroundResource(DrawableRes.btn_send_disable);
                recordButton.setVisibility(View.VISIBLE);
                positionView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 删除最后一段视频并关闭页面
     *
     * @param v
     */
    @Override
    public void onClickDelete(View v) {
        // Buttons are disabled first, so no touch can start a recording while the last clip is
        // deleted.
        disableButtons();
        deleteLastVideo();
        finish();
    }

    @Override
    public void onClickSend(View v) {
        // Only the first clip's path is returned, under the key videoPath, with result code -1,
        // which is Activity.RESULT_OK.
        if (canSend && videos.size() > 0) {
            disableButtons();
            Intent intent = new Intent();
            intent.putExtra("videoPath", videos.get(0).getPath());
            setResult(-1, intent);
            finish();
        } else {
            Log.e("Sampleuser", "Video List is empty");
        }
    }

    @Override
    public void onBackPressed() {
        disableButtons();
        super.onBackPressed();
    }

    private void disableButtons() {
        recordButton.setEnabled(false);
        sendButton.setEnabled(false);
    }

    @Override
    public void finish() {
        disableButtons();
        super.finish();
    }

    /**
     * Camera
     * Surface //预览视图
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is kept for later preview restarts, for the recorder's preview surface and
        // for playback.
        this.playHolder = holder;

        startPreview(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        // Any exception from a missing or released camera is caught inside autoFocus.
        autoFocus();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {


        releaseCamera();
    }

    public void releaseCamera() {
        // Clears the preview callback and stops the preview before release. Exceptions are
        // ignored, and camera is set to null only after a successful release.
        if (camera != null) {
            try {
                camera.setPreviewCallback(null);
                camera.stopPreview();
                camera.release();
                camera = null;
            } catch (Exception e) {
            }
        }
    }

    public void startRecorder() {
        try {
            currentVideo = new VideoBean();
            // Each clip file inside videoDir is named by the current time in ms.
            currentVideoPath = videoDir + System.currentTimeMillis() + ".mp4";
            currentVideo.setPath(currentVideoPath);

            camera.lock();// 如果调用了unlock之后，一定要立即启动mediaRecoder，而不能出现去做其他耗时操作
            // Unlocking lets MediaRecorder take over the camera in createRecorder.
            camera.unlock();

            recorder = recordController.createRecorder(camera, currentVideoPath, orientation, previewSize);

            recorder.prepare();
            recorder.start();
            // Set only after start succeeds. If prepare or start throws, recorder stays set, so a
            // later finishSegment's stop throws and its catch block removes the clip.
            recording = true;

        } catch (Exception e) {
            Log.e("Video", e.getMessage());
            e.printStackTrace();
            recordController.stopRecording();
        }
    }

    private void startPreview(SurfaceHolder holder) {
        try {
            // finishSegment releases the camera without clearing the field. So camera is still
            // non-null after playback, and the playing branch opens a fresh one.
            if (camera != null) {
                if (playing) {
                    openCamera(); // 重新打开并设置摄像头
                    playing = false;

                    if (mediaPlayer != null) {
                        if (mediaPlayer.isPlaying()) {// 播放中则先停止
                            mediaPlayer.stop();
                        }
                        mediaPlayer.release();
                    }
                }
                camera.setPreviewDisplay(holder);
                // Parameters are applied again each time the preview starts, including after a
                // reopen.
                camera.setParameters(recordController.configureParameters(camera, previewSize));
                camera.startPreview();
            }
        } catch (IOException e) {
        }
    }

    private void releasePlayer() {
        try {

            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {// 播放中则先停止
                    mediaPlayer.stop();
                }

                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            // If stop or isPlaying throws, the player is still released and set to null here.
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    public void onTimerTick(long millisUntilFinished) {
        // Elapsed time of this clip: the timer began at MAX_TIME - totalDuration, so with
        // totalDuration 4000 and 14000 ms left, this gives 20000 - 14000 - 4000 = 2000 ms.
        currentDuration = (int) (MAX_TIME - millisUntilFinished - totalDuration);//当前片段时间

        // A clip that reaches 3000 ms keeps totalDuration at or above 3000 after endRecording, so
        // finishSegment will keep it and sending becomes possible.
        if (currentDuration >= 3000) {
            sendButton.setBackgroundResource(DrawableRes.btn_send);
            tipText.setVisibility(View.INVISIBLE);
            canSend = true;
        }
        // Enables the button when earlier clips already exceed 3000 ms or, when there are none,
        // once this clip passes 3000 ms.
        if ((totalDuration > 0 && totalDuration > 3000) || (totalDuration == 0 && currentDuration > 3000)) {
            sendButton.setEnabled(true);  //视频的总时长大于3s 可以发送视频
        }

        //更新SeekBar最后一个标记的宽度
        if (seekBarLayout.getChildCount() > 0) {
            ImageView imageView = (ImageView) seekBarLayout.getChildAt(seekBarLayout.getChildCount() - 1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            // Width is one twentieth of the screen per second plus 1 px: a 720 px screen and 2500
            // ms give 2.5 * 36 + 1 = 91 px.
            params.width = (int) (currentDuration / 1000f * (screenWidth / 20)) + 1;
            imageView.setLayoutParams(params);
        }

    }

    /**
     * 停止录制并保存当前片段
     * 总时长不少于3s时停止预览，释放Camera并播放当前片段
     */
    public void finishSegment(boolean isPausing) {
        // A clip is stored only when both a current clip and a recorder exist. With earlier clips
        // present, its duration is currentDuration minus the previous clip's stored duration.
        if (currentVideo != null && recorder != null) {
            if (videos.size() > 0) {
                currentVideo.setDuration(currentDuration - videos.get(videos.size() - 1).getDuration());
            } else {
                currentVideo.setDuration(currentDuration);
            }

            currentVideo.setOrientation(orientation);
            videos.add(currentVideo);
        }

        if (recorder != null) {
            try {
                // Listeners are cleared first, so events raised while stopping do not reach the
                // controller.
                recorder.setOnErrorListener(null);
                recorder.setOnInfoListener(null);

                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded,
                // such as right after start, and that lands in the catch block below.
                recorder.stop();
                recorder.reset();
                recorder.release();

                recording = false;
                recorder = null;


                if (totalDuration < 3000) { // 总时长短于3秒时删除该片段
                    tipText.setText(getString(StringRes.bottom_tip));
                    tipText.setVisibility(View.VISIBLE);
                    deleteLastVideo();

                } else {

                    // The camera is released for playback but the field stays set. startPreview
                    // reopens it when playing is true.
                    camera.stopPreview();
                    camera.release();

                    // When called from onPause no player is started, because the activity is about
                    // to finish.
                    if (!isPausing) {
                        try {
                            mediaPlayer = new MediaPlayer();
                            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                            mediaPlayer.setDisplay(playHolder);
                            mediaPlayer.setDataSource(currentVideo.getPath());
                            mediaPlayer.setLooping(true);
                            mediaPlayer.prepare();
                            mediaPlayer.start();
                            playing = true;
                            Log.e("AA", "sd");
                        } catch (Exception e) {
                            releasePlayer();
                            // playing is set even on failure, so the next startPreview still
                            // reopens the released camera.
                            playing = true;
                        }
                    }
                    Log.e("Video", "Player Play");
                }
            } catch (Exception e) {
                // On any failure the recorder is reset and released, and the clip added above is
                // removed.
                if (recorder != null) {
                    recorder.reset();
                    recorder.release();
                    recorder = null;
                }
                recording = false;
                tipText.setText(getString(StringRes.bottom_tip));
                tipText.setVisibility(View.VISIBLE);
                deleteLastVideo();
            }
        }
    }

    /**
     * 触屏自动对焦
     */
    private void autoFocus() {
        try {
            // Exceptions are ignored, which covers a null or already released camera.
            camera.autoFocus(AutoFocusCallbackHolder.getInstance());
        } catch (Exception ex) {
        }
    }

    static void handleAutoFocus(boolean success, Camera camera) {
        // After a successful pass, cancelAutoFocus ends focusing. A failed pass is left unchanged.
        if (success) {
            camera.cancelAutoFocus();
        }
    }

    @Override
    public Surface getPreviewSurface() {
        // playHolder is set in surfaceCreated, and createRecorder calls this method, so recording
        // needs the surface to exist first.
        return playHolder.getSurface();
    }

    //Choose Video and Preview Size
    public void chooseBestPreviewSize() {

        // Keeps the supported preview size narrower than 900 px whose height/width ratio is
        // closest to 0.746666669845581. minAspect starts at 200, so the first qualifying size is
        // taken, and a later size must be strictly closer to replace it. Example: 640x480 differs
        // by about 0.0033 and beats 720x480 at about 0.08, while an equally close 800x600 would
        // not replace it. If no size is under 900 wide, previewSize keeps its previous value.
        final double ASPECT_RATIO = 0.746666669845581;
        final int MAX_WIDTH = 900;
        double minAspect = 200;
        Camera.Parameters parameters = camera.getParameters();
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();

        for (int i = 0; i < sizes.size(); i++) {
            double ratio = Math.abs(ASPECT_RATIO - ((double) sizes.get(i).height / sizes.get(i).width));
            if (ratio < minAspect && sizes.get(i).width < MAX_WIDTH) {
                minAspect = ratio;
                previewSize = sizes.get(i);
            }
        }
    }
}
