/*
 * Hold-to-talk button bar. A press starts a delayed message 21 on the inherited handler, and a
 * release before 400 ms removes it. On a long press, handleLongClick pauses other audio, holds a
 * wake lock and starts AMR recording. Sliding up past distanceY marks the gesture as cancelled. On
 * release, cancelTouch discards the recording, or onVoiceTouchUp stops it and hands the file to
 * the SpeechResultListener. onRecordInfo finishes the recording when the recorder ends it by
 * itself. setActivity must run before any touch, because the wake lock is created there.
 */
package com.miretec.projectflow.view;

import android.app.Activity;
import android.content.Context;
import android.media.MediaRecorder;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zalbenex.emoticon.chatview.InputChat;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AudioPlayer;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.utils.audio.AmrRecorder;
import com.miretec.projectflow.widget.music.MusicPlayerManager;

public class ButtonbarView extends NewEvaView {
    /**
     * Set when the recorder ended the recording by itself, so the later finger lift doesn't stop
     * and deliver the same recording again.
     */
    private boolean isVoiceOverTime;
    private long lastTime;
    private boolean outside;
    private PowerManager.WakeLock wakeLock;
    private SpeechResultListener voiceListener;
    /**
     * True only if this view paused the music, so only that music is resumed afterwards.
     */
    private boolean musicPlaying;
    private InputChat inputChat;
    boolean stopMusic = false;

    public ButtonbarView(Context context) {
        super(context);
    }

    public ButtonbarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ButtonbarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Class<?> getClazz() {
        return this.getClass();
    }

    public void setActivity(Activity activity, InputChat inputChat) {
        super.setActivity(activity);
        this.inputChat = inputChat;
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        // The wake lock is used later without a null check, so touches before this call would
        // fail.
        this.wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "projectflow");
    }

    @Override
    public void onTouchDown(MotionEvent motionEvent) {
        super.onTouchDown(motionEvent);
        longclick = false;
        outside = false;
        isVoiceOverTime = false;
        firstY = motionEvent.getRawY();
        Message msg = new Message();
        msg.what = 21;
        msg.obj = motionEvent;
        // Message 21 arrives after 400 ms unless onTouchUp removes it first.
        handler.sendMessageDelayed(msg, 400L);
    }

    @Override
    public void onTouchMove(MotionEvent motionEvent) {
        super.onTouchMove(motionEvent);
        if (longclick) {
            lastY = motionEvent.getRawY();
            // Raw Y falls as the finger moves up. For example, with a start of 800, a current
            // value of 650 and a distanceY of 100, the difference is 150 and the gesture is marked
            // outside.
            if (firstY - lastY > distanceY) {
                outside = true;
                tv_drag_to_cancle.setVisibility(GONE);
                tv_touch_up_to_cancle.setVisibility(VISIBLE);
            } else {
                outside = false;
                tv_drag_to_cancle.setVisibility(VISIBLE);
                tv_touch_up_to_cancle.setVisibility(GONE);
            }
        }
    }

    @Override
    public void onTouchUp(MotionEvent motionEvent) {
        super.onTouchUp(motionEvent);
        handler.removeMessages(21);
        // After an automatic end in onRecordInfo, the result has already been handled, so this
        // lift is ignored.
        if (!isVoiceOverTime) {
            if (longclick) {
                if (outside) {
                    cancelTouch();
                } else if (isGrantedRecordVoice && !isGrantedRecordVoiceByDialog) {
                    onVoiceTouchUp();
                }
                if (touchDownListener != null) {
                    touchDownListener.onTouchDownChanged(true);
                }
            } else {
                if (touchDownListener != null) {
                    touchDownListener.onTouchDownChanged(false);
                }
                // A short tap switches to keyboard input when the view has focus.
                if (hasFocus) {
                    inputChat.showKeyboardInput();
                }
            }
        }
    }

    public void cancelTouch() {
        handler.removeMessages(21);
        cancelWaveView();
        if (speechUnderstander.isUnderstanding()) {
            speechUnderstander.cancel();
        }
        if (musicPlaying) {
            MusicPlayerManager.getInstance().getPlayer().resume();
            musicPlaying = false;
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        // The recorder may not exist yet if no long press ever started recording. Its return value
        // is dropped, so nothing is delivered.
        if (recordingManager != null) {
            recordingManager.stopRecording();
        }
    }

    private boolean onVoiceTouchUp() {
        cancelWaveView();
        if (isGrantedRecordVoice && !isGrantedRecordVoiceByDialog) {
            if (musicPlaying) {
                MusicPlayerManager.getInstance().getPlayer().resume();
                musicPlaying = false;
            }
            setPressed(false);
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            // A positive value is passed with the file path to the listener. Zero or less shows a
            // toast instead.
            int temp = recordingManager.stopRecording();
            if (temp > 0) {
                if (voiceListener != null) {
                    voiceListener.onResultUpdate(recordingManager.getFilePath(), temp);
                }
            } else {
                Toast.makeText(activity, R.string.ft, Toast.LENGTH_SHORT).show();
            }
        }
        return true;
    }

    @Override
    public void handleLongClick() {
        super.handleLongClick();
        // Recording needs external storage, so without it nothing is started and no wake lock is
        // taken.
        if (!UiUtils.isExternalStorageMounted()) {
            Toast.makeText(activity, R.string.ga, Toast.LENGTH_SHORT).show();
            return;
        }
        if (voiceListener != null) {
            voiceListener.onReset();
        }
        startWaveView();
        stopOtherVoice();
        try {
            wakeLock.acquire();
            // The recorder is created once with its level listener and reused for later
            // recordings.
            if (recordingManager == null) {
                recordingManager = new AmrRecorder(activity);
                recordingManager.setLevelListener(mediaRecorderVolumeCallBack);
            }
            recordingManager.startRecording(chatTo, this::onRecordInfo);
        } catch (Exception e) {
            e.printStackTrace();
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (recordingManager != null) {
                recordingManager.cancel();
            }
            Toast.makeText(activity, R.string.fr, Toast.LENGTH_SHORT).show();
        }
    }

    // The recorder reports that recording ended on its own (e.g. the time limit was reached)
    final void onRecordInfo(MediaRecorder mr, int what, int extra) {
        // Only the first end report for a recording is handled, because later ones find the flag
        // already set.
        if (!isVoiceOverTime) {
            isVoiceOverTime = true;
            onVoiceTouchUp();
            if (touchDownListener != null) {
                touchDownListener.onTouchDownChanged(true);
            }
        }
    }

    private void stopOtherVoice() {
        // The music is paused only when a track is selected and actually playing, and musicPlaying
        // records this for the later resume.
        if (MusicPlayerManager.getInstance().getPlayer() != null && MusicPlayerManager.getInstance().hasSelectedTrack() && MusicPlayerManager.getInstance().getPlayer().isPlaying()) {
            musicPlaying = true;
            MusicPlayerManager.getInstance().getPlayer().pause();
        }
        // Chat audio playback is stopped outright rather than paused.
        if (AudioPlayer.playing) {
            AudioPlayer.current.stopPlayback();
        }
    }

    public void setVoiceListener(SpeechResultListener voiceListener) {
        this.voiceListener = voiceListener;
    }
}
