/*
 * A hold-to-record voice button. Touch down checks external storage, then requests RECORD_AUDIO
 * and hands the result and the event to VoicePermissionHandler. Releasing outside the bounds or
 * within 800 ms cancels the recording, resumes music that stopOtherVoice paused and calls onStop.
 * A longer release goes to onTouchUp, which stops the AmrRecorder and reports the file and length.
 * Most fields are package-private so the handler classes can set the recorder, wake lock,
 * animation and grant flags.
 */
package com.miretec.projectflow.view;

import android.Manifest;
import android.content.Context;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AudioPlayer;
import com.miretec.projectflow.chat.avatar.AudioRecorder;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.utils.audio.AmrRecorder;
import com.miretec.projectflow.widget.music.MusicPlayerManager;

/**
 * 录音输入自定义按钮
 */
public class FlowVoiceView extends ImageView {
	@Deprecated
	private AudioRecorder voiceRecorder;
	boolean isGrantedRecordVoice = false;
	PermissionRequest[] permission;
	Context context;
	PowerManager.WakeLock wakeLock;
	AmrRecorder recordingManager;
	String chatTo;
	boolean isGrantedRecordVoiceByDialog;
	private long lastTime;
	VoiceRippleAnim voiceRippleAnim;
	boolean isVoiceOverTime;
	/**
	 * Set only by stopOtherVoice; each path that resumes the player clears it again.
	 */
	private boolean musicPlaying;

	/**
	 * Read lazily from the measured size on the first bounds check; 0 means not read yet.
	 */
	private int width, height;

	public void setChatTo(String chatTo) {
		this.chatTo = chatTo;
	}

	VoiceViewCallback voiceListener;

	public FlowVoiceView(Context context) {
		super(context);
		init(context);
	}

	public FlowVoiceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public FlowVoiceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		init(context);
	}

	private void init(Context context) {
		this.context = context;
		voiceRecorder = new AudioRecorder();
		permission = PermissionRequests.getRequests(Manifest.permission.RECORD_AUDIO);
	}

	private String getString(int resId) {
		return context.getString(resId);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		// Cancelled paths return false; every other case returns true.
		boolean result = true;
		switch (action) {

		case MotionEvent.ACTION_DOWN:
			lastTime = System.currentTimeMillis();
			handleTouchDown(event);
			break;

		case MotionEvent.ACTION_UP:
			if (voiceRippleAnim != null) {
				voiceRippleAnim.stopRippleAnimation();
			}
			if (outsideVoiceArea(event)) {// 上滑取消
				if (recordingManager != null) {
					recordingManager.cancel();
				}
				if (musicPlaying) {
					MusicPlayerManager.getInstance().getPlayer().resume();
					musicPlaying = false;
				}
				result = false;
				if (voiceListener != null) {
					voiceListener.onStop();
				}
			} else {
				// 按下时间太短时取消录音
				if (System.currentTimeMillis() - lastTime < 800) {
					if (recordingManager != null) {
						recordingManager.cancel();
					}
					if (musicPlaying) {
						MusicPlayerManager.getInstance().getPlayer().resume();
						musicPlaying = false;
					}
					result = false;
					if (voiceListener != null) {
						voiceListener.onStop();
					}
				} else {
					result = onTouchUp(event);
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// The over-time flag is consumed by a single move event, which returns false.
			if (isVoiceOverTime) {
				isVoiceOverTime = false;
				result = false;
			}
			break;

		// Any other action, such as ACTION_CANCEL, stops the ripple and voiceRecorder, cancels
		// recordingManager and returns false.
		default:
			voiceRippleAnim.stopRippleAnimation();
			if (voiceRecorder != null) {
				voiceRecorder.stopRecording();
			}
			if (recordingManager != null) {
				recordingManager.cancel();
			}
			result = false;
		}
		return result;

	}

	private boolean outsideVoiceArea(MotionEvent event) {
		if (width == 0)
			width = getMeasuredWidth();
		if (height == 0)
			height = getMeasuredHeight();
		// Bounds are local to the view. For example, with width 120, x = 130 or x = -5 counts as
		// outside.
		return event.getX() < 0 || event.getY() < 0
				|| event.getX() > width
				|| event.getY() > height;
	}

	private void handleTouchDown(MotionEvent event) {
        // Without mounted storage only a toast appears, and no permission request or recording
        // starts.
        if (!UiUtils.isExternalStorageMounted()) {
            Toast.makeText(context, R.string.ga, Toast.LENGTH_SHORT).show();
            return;
        }
		com.zalbenex.lrxpermission.PermissionManager permissions = com.zalbenex.lrxpermission.PermissionManager
				.getInstance(context);
		Object obj = new Object();
		// A placeholder object is emitted to drive the permission transformer; results go to
		// VoicePermissionHandler with the touch event, and errors go to VoiceErrorLogger.
		rx.Observable.just(obj).compose(permissions.requestEachPermission(permission))
				.subscribe(new VoicePermissionHandler(FlowVoiceView.this, event), new VoiceErrorLogger(FlowVoiceView.this), new VoiceEmptyAction(FlowVoiceView.this));
	}

	/**
	 * Pauses music only if a selected track is playing, and marks it for resuming; it also stops
	 * any AudioPlayer playback.
	 */
	final void stopOtherVoice() {
		if (MusicPlayerManager.getInstance().getPlayer() != null
				&& MusicPlayerManager.getInstance().hasSelectedTrack()
				&& MusicPlayerManager.getInstance().getPlayer().isPlaying()) {
			musicPlaying = true;
			MusicPlayerManager.getInstance().getPlayer().pause();
		}

		if (AudioPlayer.playing){
			AudioPlayer.current.stopPlayback();
		}
	}

	final boolean onTouchUp(MotionEvent event) {
		// When the grant condition fails, nothing is stopped and true is still returned.
		if (isGrantedRecordVoice && !isGrantedRecordVoiceByDialog) {
			if (musicPlaying) {
				MusicPlayerManager.getInstance().getPlayer().resume();
				musicPlaying = false;
			}

			voiceRippleAnim.stopRippleAnimation();
			setPressed(false);
			// Both the wake lock and recordingManager must already be set by the time this branch
			// runs.
			if (wakeLock.isHeld())
				wakeLock.release();
			// 停止录音

			int length = recordingManager.stopRecording();
			// A length of zero or less shows a toast, and no message is reported.
			if (length > 0) {
				if (voiceListener != null) {
					voiceListener.onMessage(recordingManager.getFilePath(),
							length);
				}
			} else {
				Toast.makeText(context, R.string.ft,
						Toast.LENGTH_SHORT).show();
			}
		}
		return true;
	}

	public void setVoiceListener(VoiceViewCallback voiceListener) {
		this.voiceListener = voiceListener;
	}

}
