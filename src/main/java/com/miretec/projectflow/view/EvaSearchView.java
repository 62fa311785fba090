/*
 * A press-and-hold voice search control built on NewEvaView. Touch down posts message 21 after 400
 * ms. handleLongClick configures speech, stops other audio and music, and starts understanding
 * with SpeechUnderstanderHandler. understanderVoiceMethod parses a result, shows its text,
 * notifies the UnderstandListener and sends it through the shared ChatMessageBuilder session.
 * Dragging up past distanceY marks the press as outside, and releasing there cancels it. A short
 * tap instead opens text input through InputEva, so setActivity must be called before any touch.
 */
package com.miretec.projectflow.view;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechUnderstanderListener;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.avatar.AudioPlayer;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.LocationHelper;
import com.miretec.projectflow.utils.UiUtils;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.support.log.Logger;

import org.json.JSONObject;

public class EvaSearchView extends NewEvaView {

	private InputEva inputEva;
	/**
	 * When set, the view is not in Eva mode, and the value is attached to outgoing JSON under
	 * "rtFunctionFrom" and passed to the text input.
	 */
	private Object iflyAppendData;
	private boolean inEva;
	private boolean isLogin;
	private boolean outside;

	private UnderstandListener evaSearchListener;
	private LocationHelper locationUtil;

	/**
	 * Set only when pauseMusic paused the player, so resumeMusic resumes only playback this view
	 * stopped.
	 */
	boolean stopMusic = false;

	/**
	 * Applied through UiUtils.setSpeechParams on every long press.
	 */
	private String lang = "zh_cn";
	private SpeechUnderstanderListener recognizerListener = new SpeechUnderstanderHandler(
			EvaSearchView.this);

	@Override
	public Class<?> getClazz() {
		return EvaSearchView.this.getClass();
	}

	public EvaSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public EvaSearchView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EvaSearchView(Context context) {
		super(context);
	}

	public void setActivity(Activity activity, InputEva inputEva) {
		super.setActivity(activity);
		this.inputEva = inputEva;
		locationUtil = new LocationHelper(activity);
	}

	public void setLanguage(String lang) {
		this.lang = lang;
	}

	public void setIflyAppendData(Object iflyAppendData) {
		this.iflyAppendData = iflyAppendData;
	}

	public void setChatTo(String info, boolean isLogin) {
		super.setChatTo(info);
		this.isLogin = isLogin;
	}

	public void setEvaSearchListener(UnderstandListener evaSearchListener) {
		this.evaSearchListener = evaSearchListener;
	}

	/**
	 * 手指按下时的操作
	 * 
	 * @param event
	 */
	@Override
	public void onTouchDown(MotionEvent event) {
		super.onTouchDown(event);
		firstY = event.getRawY();
		longclick = false;
		outside = false;
		// inEva is true only when there is no append data and chatTo equals "Eva_AI", so chatTo
		// must be non-null here in that case. A press in Eva mode while logged out posts no
		// message 21.
		inEva = iflyAppendData == null ? chatTo.equals("Eva_AI") : false;
		if (!inEva || isLogin)
			handler.sendEmptyMessageDelayed(21, 400);
	}

	/**
	 * 手指滑动时操作
	 * 
	 * @param event
	 */
	@Override
	public void onTouchMove(MotionEvent event) {
		if (longclick) {
			lastY = event.getRawY();
			// Upward travel only. For example, firstY 800, lastY 650 and distanceY 100 give 150 >
			// 100, so the press counts as outside and the "release to cancel" tip is shown.
			if ((firstY - lastY) > distanceY) {
				outside = true;
				tv_to_eva.setVisibility(View.GONE);
				tv_drag_to_cancle.setVisibility(View.GONE);
				tv_touch_up_to_cancle.setVisibility(View.VISIBLE);
			} else {
				outside = false;
				if (inEva) {
					tv_drag_to_cancle.setVisibility(View.VISIBLE);
				} else {
					tv_to_eva.setVisibility(View.VISIBLE);
				}

				tv_touch_up_to_cancle.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onTouchUp(MotionEvent event) {
		super.onTouchUp(event);
		// Removes the pending message so a release within 400 ms cannot trigger it later.
		handler.removeMessages(21);
		if (longclick) {
			if (outside) {
				cancelTouch();
			} else {
				// The session is stopped normally only when permission was granted other than
				// through the dialog flag; an outside release takes the cancel path instead.
				if (isGrantedRecordVoice && !isGrantedRecordVoiceByDialog) {
					speechUnderstander.stopUnderstanding();
					resumeMusic();
				}
			}
			if (touchDownListener != null)
				touchDownListener.onTouchDownChanged(true);
		} else {
			// Tap path: TouchDownRunnable runs 500 ms later. Eva mode opens the input for chatTo;
			// otherwise the input is set up for the append data and receives it too.
			postDelayed(new TouchDownRunnable(this), 500);
			if (inEva) {
				inputEva.applyOptions(false, false, isLogin);
				if (hasFocus)
					inputEva.openInputWith(chatTo);
			} else {
				inputEva.applyOptions(true, iflyAppendData != null, true);
				if (hasFocus)
					inputEva.openInputWith(chatTo, iflyAppendData);
			}
		}

	}

	/**
	 * 取消时调用
	 */
	public void cancelTouch() {
		handler.removeMessages(21);
		cancelWaveView();
		if (speechUnderstander.isUnderstanding()) {
			speechUnderstander.cancel();
		}
		resumeMusic();
	}

	/**
	 * results is a JSON string unless it is a lone 。, ？ or ！, which only shows a retry tip. The
	 * text field has its ASCII punctuation removed, so "ok." becomes "ok".
	 */
	final void understanderVoiceMethod(String results) {
		String text;
		try {
			// 有特殊字符时提示重新输入
			if (results.equals("。") || results.equals("？") || results.equals("！")) {
				tv_wave_tip.setText(R.string.el);
			} else {
				JSONObject resultJson = new JSONObject(results);

				if (resultJson.has("service")) {
					text = resultJson.optString("text");
					if (!TextUtils.isEmpty(text)) {
						text = text.replaceAll("[\\p{Punct}]+", "");
					}
				} else {
					text = resultJson.optString("text");
					if (!TextUtils.isEmpty(text)) {
						text = text.replaceAll("[\\p{Punct}]+", "");
					}
				}
				tv_wave_tip.setText(text);
				tv_wave_tip.clearAnimation();
				Animation animation = AnimationUtils.loadAnimation(activity,
						R.anim.aa);
				tv_wave_tip.startAnimation(animation);
				onSuccess(resultJson, text);

				// chatWith is updated only for a non-empty chatTo; append data is merged into the
				// JSON before the whole result is sent.
				ChatMessageBuilder session = ChatMessageBuilder.getSession();
				if (!TextUtils.isEmpty(chatTo)) {
					session.setChatWith(chatTo);
				}
				session.setContentText(text);
				if (iflyAppendData != null) {
					resultJson.putOpt("rtFunctionFrom", iflyAppendData);
				}
				session.setIFlyJson(resultJson);
				session.send();
			}
		} catch (Exception e) {
			e.printStackTrace();
			tv_wave_tip.setText(R.string.dg);
			onFailed();
		}

		// Message 18 is posted 3 seconds later on every path, success or failure.
		handler.sendEmptyMessageDelayed(18, 3000);
	}

	/**
	 * Pauses only when a player exists, a track is selected and it is playing.
	 */
	private void pauseMusic() {
		MusicPlayerManager mMusicPlayerManager = MusicPlayerManager
				.getInstance();
		if (mMusicPlayerManager.getPlayer() != null
				&& mMusicPlayerManager.hasSelectedTrack()) {
			if (mMusicPlayerManager.getPlayer().isPlaying()) {
				stopMusic = true;
				mMusicPlayerManager.getPlayer().pause();
			}

		}
	}

	private void resumeMusic() {
		if (stopMusic) {
			// Relies on the player still existing, since stopMusic was set only after it was seen
			// non-null.
			MusicPlayerManager.getInstance().getPlayer().resume();
			stopMusic = false;
		}

	}

	@Override
	public void handleLongClick() {
		super.handleLongClick();
		// 设置参数
		UiUtils.setSpeechParams(speechUnderstander, lang);
		AudioPlayer.stopAll();
		startWaveView(inEva);
		// 启动识别
		if (speechUnderstander.isUnderstanding()) {// 开始前检查状态
			speechUnderstander.stopUnderstanding();
		} else {
			tv_wave_tip.setText("");
			int ret = speechUnderstander.startUnderstanding(recognizerListener);
			pauseMusic();
			locationUtil.start();
			if (ret != 0) {
				Logger.error("语义理解失败,错误码:" + ret);
			}
		}
	}

	/**
	 * 设置该控件的样式
	 * 
	 * @param view
	 * @param isWidthFixed
	 *            是否宽度自适应
	 */
	public void setEvaSearchViewStyle(EvaSearchView view, boolean isWidthFixed) {
		// Styles the passed view, not necessarily this one. With isWidthFixed true, width 0 and
		// weight 1 make it fill the remaining LinearLayout space; otherwise it gets a fixed width
		// and an end margin.
		if (isWidthFixed) {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					(int) getResources().getDimension(R.dimen.bq), 1);
			int margins = (int) getResources().getDimension(R.dimen.de);
			int margins2 = (int) getResources().getDimension(R.dimen.df);
			params.setMargins(margins, margins2, margins, margins2);
			view.setLayoutParams(params);
			view.setBackground(getResources().getDrawable(R.drawable.a9));
		} else {
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(int) getResources().getDimension(R.dimen.br),
					(int) getResources().getDimension(R.dimen.bq));
			params.setMarginEnd((int) getResources().getDimension(R.dimen.dd));
			view.setLayoutParams(params);
			view.setBackground(getResources().getDrawable(R.drawable.a_));
		}

	}

	private void onSuccess(JSONObject resultJson, String text) {
		if (evaSearchListener != null) {
			evaSearchListener.onSuccess(resultJson, text);
		}
	}

	final void onFailed() {
		if (evaSearchListener != null) {
			evaSearchListener.onBegin();
		}
	}

	/**
	 * Forwards the speech engine's error to the listener's onFailed.
	 */
	final void onParsedError(SpeechError error) {
		if (evaSearchListener != null) {
			evaSearchListener.onFailed(error);
		}
	}

	public void removeAllCallbacks() {
	}

}
