/*
 * Shows one of two logout prompts, chosen by the "confirm" extra. With true, the user confirms or
 * cancels the logout. With false the logout has already happened, so playback, app data and Realm
 * are reset at once and only an OK button is shown. Confirm and OK both end in
 * restartToLoadingScreen, which pauses the socket, resets chat sessions, finishes every activity
 * in the stack and opens LoadingScreen with sendOnline set.
 */
package com.miretec.projectflow.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.miretec.projectflow.FlowApp;
import com.miretec.projectflow.R;
import com.miretec.projectflow.activity.LoadingScreen;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.eventbus.LogoutEvent;
import com.miretec.projectflow.widget.music.MusicPlayerManager;
import com.miretec.support.SupportManager;
import com.miretec.support.pinyin.ActivityStack;

import de.greenrobot.event.EventBus;

/**
 * 提示用户登出的界面
 */
public class LogoutActivity extends BaseActivity {

    @Bind(R.id.f7)
    TextView tv_logout_msg;

    @Bind(R.id.s3)
    LinearLayout ll_user_remark_bottom_bar;

    @Bind(R.id.f8)
    RelativeLayout include_ok;

    public static void start(Context context, boolean isLogout) {
        // A null context falls back to the application instance, which needs
        // FLAG_ACTIVITY_NEW_TASK because it is not an activity.
        Intent intent = new Intent(context == null ? FlowApp.getInstance() : context, LogoutActivity.class);
        if(context == null) {
            context = FlowApp.getInstance();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("confirm", isLogout);
        context.startActivity(intent);
    }

    /**
     * Back is ignored so that the user must pick one of the shown buttons.
     */
    @Override
    public void onBackPressed() {
        // 不处理返回按钮
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aa);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        boolean confirm = intent.getBooleanExtra("confirm", false);
        onCheckResult(confirm);
        // In the non-confirm case the cleanup runs as soon as the screen opens, before OK is
        // pressed.
        if (!confirm) {
            MusicPlayerManager.getInstance().stopPlayback();
            appContext.clear();
            SupportManager.initRealm(LogoutActivity.this);
        }
    }

    @OnClick(R.id.f9)
    public void onOk() {
        restartToLoadingScreen();
    }

    @OnClick(R.id.r9)
    public void onCancel() {
        finish();
    }

    /**
     * Stops the socket and announces LogoutEvent before local data is cleared and Realm
     * reinitialised, then restarts.
     */
    @OnClick(R.id.s6)
    public void onConfirm() {
        socketManager.stop();
        EventBus.getDefault().post(new LogoutEvent());
        MusicPlayerManager.getInstance().stopPlayback();
        appContext.clear();
        SupportManager.initRealm(LogoutActivity.this);
        restartToLoadingScreen();
    }

    /**
     * Order matters: the socket is paused and marked not started and the sessions reset before
     * every activity is finished and LoadingScreen starts again.
     */
    private void restartToLoadingScreen() {
        socketManager.pause();
        socketManager.setStarted(false);
        ChatMessageBuilder.resetSessions();
        ActivityStack.finishAll();
        Intent intent = new Intent(LogoutActivity.this, LoadingScreen.class)
        .putExtra("sendOnline", true);
        startActivity(intent);
    }

    private void onCheckResult(boolean confirm) {
        // true shows the confirm/cancel bar and hides OK; false does the reverse.
        if (confirm) {
            tv_logout_msg.setText(R.string.fp);
            include_ok.setVisibility(View.GONE);
            ll_user_remark_bottom_bar.setVisibility(View.VISIBLE);
        } else {
            tv_logout_msg.setText(R.string.dv);
            include_ok.setVisibility(View.VISIBLE);
            ll_user_remark_bottom_bar.setVisibility(View.GONE);
        }
    }
}
