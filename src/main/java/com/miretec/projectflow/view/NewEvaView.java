/*
 * A Button subclass that runs a press-and-hold voice input overlay hosted in its activity.
 * setActivity must be called first: it creates the handler and finds the overlay views, and until
 * then onTouchEvent logs an error and falls back to plain Button handling. Touches are routed to
 * the onTouchDown, onTouchMove and onTouchUp hooks, and each release starts a 300 ms cooldown that
 * the handler ends with CAN_FAST_CLICK. longClick asks for record-audio permission through an Rx
 * chain whose handlers get this view. startWaveView grows the overlay from the button's bounds to
 * full screen width and styles it by exact runtime class, and cancelWaveView shrinks it back.
 */
package com.miretec.projectflow.view;

import android.Manifest;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iflytek.cloud.SpeechUnderstander;
import com.zalbenex.emoticon.util.ScreenUtils;
import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.FlowActivity;
import com.miretec.projectflow.proxy.PermissionRequests;
import com.miretec.projectflow.utils.audio.AmrRecorder;
import com.miretec.support.log.Logger;

public abstract class NewEvaView extends Button {

    protected String chatTo;

    protected Activity activity;
    //region voice

    protected boolean touchable = true;
    protected boolean isGrantedRecordVoice;
    protected boolean isGrantedRecordVoiceByDialog;

    protected AmrRecorder recordingManager;

    /**
     * distanceY is set in setActivity from a dimension resource, already converted to pixels.
     */
    protected float firstY, lastY, distanceY;

    /**
     * 是否点击时间足够长
     */
    protected boolean longclick;
    /**
     * 当前音高
     */
    protected PowerListener mediaRecorderVolumeCallBack;

    /**
     * Shared by scaleUpFrame and scaleDownFrame to interpolate margin, width and height between
     * the button's bounds and the overlay's full size.
     */
    private IntEvaluator mEvaluator = new IntEvaluator();

    protected RelativeLayout rl_wave_bg;

    protected TextView tv_wave_tip;
    protected RelativeLayout rl_content;
    protected TextView tv_drag_to_cancle;
    protected TextView tv_to_eva;
    protected TextView tv_touch_up_to_cancle;

    /**
     * Message codes for handler: setTipText posts CANCEL_WAVE_VIEW after 1500 ms, onTouchEvent
     * posts CAN_FAST_CLICK after 300 ms, and longClick removes LONG_CLICK.
     */
    public static final int CANCEL_WAVE_VIEW = 18;
    public static final int CAN_FAST_CLICK = 22;

    protected PermissionRequest[] permission;
    protected SpeechUnderstander speechUnderstander;

    protected WaveLayout waveLayout;

    public static final int LONG_CLICK = 21;
    /**
     * Cleared in waveLayoutScaleDown before each shrink animation starts.
     */
    boolean naturalEnd;

    /**
     * Created only in setActivity, so longClick, setTipText, cancelWaveView and a touch release
     * all need setActivity to have run first.
     */
    protected WaveHandler handler;

    //endregion

    // 是否使用硬键盘
    protected boolean hardKeyboardOpen;

    public TouchDownListener touchDownListener;

    /**
     * False from a release until the handler gets CAN_FAST_CLICK; while it is false onTouchEvent
     * consumes every event without passing it to the hooks.
     */
    boolean canFastClick = true;
    public boolean hasFocus = true;

    private ViewStateListener evaWaveListener;

    private ViewVisibilityListener chatWaveListener;

    /**
     * The other two constructors delegate here, so each one builds the volume listener and the
     * speech understander, whose init listener holds a reference to this view.
     */
    public NewEvaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mediaRecorderVolumeCallBack = new WavePowerListener(this);
        init(context);
    }

    public NewEvaView(Context context) {
        this(context, null);
    }

    public NewEvaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init(Context context) {
        speechUnderstander = SpeechUnderstander.createUnderstander(context, new IflyInitListener(this));
    }

    /**
     * Throws NullPointerException for a null activity or when the layout lacks the R.id.rv
     * overlay; the other overlay views are looked up with no null check.
     */
    public void setActivity(Activity act) {
        if (act == null) {
            throw new NullPointerException("activity must be not null");
        }
        initHandler();
        activity = act;

        rl_wave_bg = (RelativeLayout) act.findViewById(R.id.rv);
        if (rl_wave_bg == null) {
            throw new NullPointerException("you must include the include_wave xml");
        }

        // A tap on the overlay cancels any understanding in progress and hides the overlay at
        // once, skipping the scale-down animation and the show and hide listeners.
        rl_wave_bg.setOnClickListener(v -> {
            if (speechUnderstander.isUnderstanding()) {
                speechUnderstander.cancel();
            }
            rl_wave_bg.setVisibility(GONE);
        });

        tv_wave_tip = (TextView) act.findViewById(R.id.s2);
        rl_content = (RelativeLayout) act.findViewById(R.id.rw);
        tv_drag_to_cancle = (TextView) act.findViewById(R.id.ry);
        tv_to_eva = (TextView) act.findViewById(R.id.rz);
        tv_touch_up_to_cancle = (TextView) act.findViewById(R.id.s0);

        distanceY = getResources().getDimension(R.dimen.fq);

        waveLayout = (WaveLayout) act.findViewById(R.id.s1);
    }

    private void initHandler() {
        handler = new WaveHandler(this);
    }

    /**
     * Removing a pending LONG_CLICK first keeps a queued one from triggering a second permission
     * request; the result then goes to the handlers built in requestVoicePermission.
     */
    protected void longClick() {
        handler.removeMessages(LONG_CLICK);

        longclick = true;
        permission = PermissionRequests.getRequests(Manifest.permission.RECORD_AUDIO);
        requestVoicePermission(permission);

    }

    public void onTouchDown(MotionEvent event) {
        if (touchDownListener != null) {
            touchDownListener.onTouchDown();
        }
    }

    public void onTouchMove(MotionEvent event) {

    }

    /**
     * Needs waveLayout from setActivity; an override should keep this call so the wave layout
     * still gets the concrete subclass's class on release.
     */
    public void onTouchUp(MotionEvent event) {
        waveLayout.actionUp(this.getClazz());
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;

        // Exact class comparison, so only EvaSearchView itself dims (to 30% alpha when disabled);
        // subclasses of it keep full alpha.
        if (this.getClass() == EvaSearchView.class) {
            this.setAlpha(touchable ? 1.0f : 0.3f);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (null == activity) {
            Logger.error("You must call EvaSearchView.setActivity first");
            return super.onTouchEvent(event);
        }

        // Returning true consumes the event, so the Button's own click handling does not run while
        // disabled or cooling down. A touch that has begun (its down locks the button through the
        // touch-down listener) goes on to its release.
        if (!touchable && event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }

        if (!canFastClick) {
            return true;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                onTouchMove(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);

                // Only ACTION_UP starts the cooldown; ACTION_CANCEL reaches default, so a
                // cancelled gesture calls no onTouchUp and leaves canFastClick true.
                canFastClick = false;
                handler.sendEmptyMessageDelayed(CAN_FAST_CLICK, 300);

            default:
                break;
        }

        return true;
    }

    protected void requestVoicePermission(PermissionRequest[] permission) {

        PermissionManager permissionManager = PermissionManager.getInstance(activity);

        // A single dummy item is pushed through requestEachPermission; results go to
        // RecordPermissionHandler, errors to ErrorHandler and completion to CompleteHandler, each
        // built with this view.
        rx.Observable.just(new Object())
                .compose(permissionManager.requestEachPermission(permission))
                .subscribe(new RecordPermissionHandler(this),
                        new ErrorHandler(this),
                        new CompleteHandler(this));
    }

    public void setChatTo(String chatTo) {
        this.chatTo = chatTo;
    }

    public abstract Class<?> getClazz();

    /**
     * Cancels a running understanding before destroying the understander; the null check covers an
     * understander that was never created.
     */
    public void destroy() {

        if (speechUnderstander != null) {
            if (speechUnderstander.isUnderstanding()) {
                speechUnderstander.cancel();
            }
            speechUnderstander.destroy();
        }
    }

    /**
     * Removing the pending CANCEL_WAVE_VIEW restarts the timer on each call: calls at 0 ms and
     * 1000 ms leave one message due at 2500 ms.
     */
    public void setTipText(String text) {
        handler.removeMessages(CANCEL_WAVE_VIEW);
        tv_wave_tip.clearAnimation();

        tv_wave_tip.setText(text);

        handler.sendEmptyMessageDelayed(CANCEL_WAVE_VIEW, 1500);
    }

    public void handleLongClick() {
        if (activity instanceof FlowActivity) {
            ((FlowActivity) activity).applyStatusBarStyle();
        }
    }

    /**
     * With gone true the drag-to-cancel hint shows and tv_to_eva hides; with false the reverse.
     * The R.id.rx child is hidden and background b4 is used.
     */
    public void setWaveStyleToEva(boolean gone) {
        rl_wave_bg.setVisibility(VISIBLE);

        tv_touch_up_to_cancle.setVisibility(GONE);
        tv_wave_tip.setVisibility(VISIBLE);

        rl_wave_bg.findViewById(R.id.rx).setVisibility(GONE);

        rl_wave_bg.setBackground(activity.getResources().getDrawable(R.drawable.b4));

        tv_touch_up_to_cancle.setTextColor(getContext().getResources().getColor(R.color.aw));

        if (gone) {
            tv_to_eva.setVisibility(GONE);
            tv_drag_to_cancle.setVisibility(VISIBLE);
        } else {
            tv_to_eva.setVisibility(VISIBLE);
            tv_drag_to_cancle.setVisibility(GONE);
        }
    }

    /**
     * Chat style hides the tip (clearing its animation), shows the R.id.rx child, uses background
     * b1 and always shows the drag-to-cancel hint.
     */
    public void setWaveStyleToChat() {
        rl_wave_bg.setVisibility(VISIBLE);

        tv_touch_up_to_cancle.setVisibility(GONE);

        tv_wave_tip.clearAnimation();
        tv_wave_tip.setVisibility(GONE);

        rl_wave_bg.findViewById(R.id.rx).setVisibility(VISIBLE);

        rl_wave_bg.setBackground(activity.getResources().getDrawable(R.drawable.b1));

        tv_touch_up_to_cancle.setTextColor(getContext().getResources().getColor(R.color.az));

        tv_to_eva.setVisibility(GONE);
        tv_drag_to_cancle.setVisibility(VISIBLE);
    }

    public void startWaveView() {
        startWaveView(false);
    }

    /**
     * Styling uses exact class checks: ButtonbarView needs chatWaveListener set and EvaSearchView
     * needs evaWaveListener set, or the onShow call throws; any other subclass gets only the
     * scale-up and setWaveCosVisible.
     */
    public void startWaveView(boolean gone) {
        Class clazz = this.getClass();

        this.waveLayoutScaleUp(clazz);

        waveLayout.setWaveCosVisible();
        if (clazz == ButtonbarView.class) {
            this.setWaveStyleToChat();

            chatWaveListener.onShow();
        } else if (clazz == EvaSearchView.class) {
            this.setWaveStyleToEva(gone);
            evaWaveListener.onShow();
        }
    }

    /**
     * Does nothing before setActivity or while the overlay is not visible; it also drops a pending
     * CANCEL_WAVE_VIEW so the timed message cannot act during the shrink.
     */
    public void cancelWaveView() {
        if (rl_wave_bg != null && rl_wave_bg.getVisibility() == VISIBLE) {
            Class clazz = this.getClass();
            if (clazz == ButtonbarView.class) {
                chatWaveListener.onHide();
            } else if (clazz == EvaSearchView.class) {
                evaWaveListener.onHide();
            }
            handler.removeMessages(CANCEL_WAVE_VIEW);
            this.waveLayoutScaleDown();
        }
    }

    /**
     * Runs 1 to 100 over 150 ms with deceleration; the update listener gets the overlay's own
     * layout params, which scaleUpFrame changes in place before each requestLayout.
     */
    public void waveLayoutScaleUp(Class<?> clazz) {

        rl_wave_bg.clearAnimation();

        rl_content.setVisibility(GONE);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_wave_bg.getLayoutParams();

        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(WaveScaleUpUpdateListenerFactory.create(this, animator, layoutParams));
        animator.addListener(new ReadyToSpeakListener(this, clazz));
        animator.setDuration(150);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    public void waveLayoutScaleDown() {

        // As in scale-up, any running view animation on the overlay is cleared before the new
        // animator starts.
        rl_wave_bg.clearAnimation();

        naturalEnd = false;

        rl_content.setVisibility(GONE);

        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rl_wave_bg.getLayoutParams();
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);

        animator.addUpdateListener(WaveScaleDownListener.create(this, animator, layoutParams));

        animator.addListener(new WaveEndListener(this));
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(150);
        animator.start();
    }

    /**
     * The fraction is the animated value over 100, so the first frame is 0.01, not 0. Example:
     * button at x 40, width 200, screen 1080; at value 50 leftMargin is 40 + 0.5 × (0 − 40) = 20
     * and width is 200 + 0.5 × 880 = 640.
     */
    final void scaleUpFrame(ValueAnimator animator, RelativeLayout.LayoutParams layoutParams, ValueAnimator animation) {

        float fraction = (int) animator.getAnimatedValue() / 100f;

        layoutParams.leftMargin = mEvaluator.evaluate(fraction, (int) getX(), 0);

        layoutParams.width = mEvaluator.evaluate(fraction, getWidth(), ScreenUtils.getScreenWidth(activity));

        layoutParams.height = mEvaluator.evaluate(fraction, getHeight(), (int) getResources().getDimension(R.dimen.eg));
        rl_wave_bg.requestLayout();
    }

    /**
     * The mirror of scaleUpFrame: at value 100 the overlay's margin, width and height are back to
     * the button's own x, width and height.
     */
    final void scaleDownFrame(ValueAnimator animator, RelativeLayout.LayoutParams layoutParams, ValueAnimator animation) {
        float fraction = (int) animator.getAnimatedValue() / 100f;
        layoutParams.leftMargin = mEvaluator.evaluate(fraction, 0, (int) getX());
        layoutParams.width = mEvaluator.evaluate(fraction, ScreenUtils.getScreenWidth(activity), getWidth());
        layoutParams.height = mEvaluator.evaluate(fraction, (int) getResources().getDimension(R.dimen.eg), getHeight());
        rl_wave_bg.requestLayout();
    }

    public void setHardKeyboardOpen(boolean hardKeyboardOpen) {
        this.hardKeyboardOpen = hardKeyboardOpen;
    }

    public void setTouchDownListener(TouchDownListener touchDownListener) {
        this.touchDownListener = touchDownListener;
    }

    public void setEvaWaveListener(ViewStateListener evaWaveListener) {
        this.evaWaveListener = evaWaveListener;
    }

    public void setChatWaveListener(ViewVisibilityListener chatWaveListener) {
        this.chatWaveListener = chatWaveListener;
    }

    public void setHasFocus(boolean hasFocus) {
        this.hasFocus = hasFocus;
    }
}
