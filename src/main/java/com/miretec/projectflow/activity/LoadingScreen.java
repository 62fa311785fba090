/*
 * Shows the launch screen and asks for the phone-state permission through PermissionManager. When
 * the "first_time_loading" flag is false, it also plays the welcome video through
 * NewWelcomeVideoFragment. routeAfterStart opens the socket connection and then picks the next
 * screen: a chat named in a push-notification payload, FlowActivity, or no move at all. It stays
 * put when the flag is false and there is no click result with action type 0, so the video remains
 * on screen. The permission request array must be filled before the permission stream reads it,
 * which is why onCreate builds it first.
 */
package com.miretec.projectflow.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.push.PushPayload;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import rx.Observable;

public class LoadingScreen extends BaseActivity {

    /**
     * Permissions asked for at start. Its length sizes permissionRequests, so it must stay
     * declared above that field, because instance fields initialize in textual order.
     */
    private String[] REQUIRED_SDK_PERMISSIONS = new String[]{Manifest.permission.READ_PHONE_STATE};

    private final String TAG = LoadingScreen.class.getSimpleName();

    /**
     * One request slot per permission. Slot 0 is filled in applyStatusBarStyle, and any slot not
     * filled there reaches PermissionManager as null.
     */
    private PermissionRequest[] permissionRequests = new PermissionRequest[REQUIRED_SDK_PERMISSIONS.length];


    /**
     * 这里加载启动页面或者启动视频，然后进行跳转到主页面，或者引导页面
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setFullScreen(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dg);


        // The fragment is added only when the flag is false. When it is true, routeAfterStart
        // always leaves this screen.
        if (!appContext.getBoolean("first_time_loading")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
            NewWelcomeVideoFragment newWelcomeVideoFragment = new NewWelcomeVideoFragment();
            fragmentTransaction.add(R.id.sv, newWelcomeVideoFragment, NewWelcomeVideoFragment.class.getSimpleName());
            fragmentTransaction.commit();
        }


        // Must run before requestPermissions, because it fills the array that call hands to
        // PermissionManager.
        applyStatusBarStyle();


        requestPermissions();

    }

    /**
     * Despite its name, this builds the single permission request together with its three
     * user-facing messages.
     */
    private void applyStatusBarStyle() {
        permissionRequests[0] = new PermissionRequest(REQUIRED_SDK_PERMISSIONS[0], 0,
                "授权失败,应用将无法访问设备信息",
                "需要访问设备信息时,如若该权限未被授权将无法使用对应功能.",
                "权限已被您关闭,请手动打开,否则无法使用");
    }


    private void requestPermissions() {
        PermissionManager permissionManager = PermissionManager.getInstance(this);
        // One dummy item drives the stream so the permission transformer runs once. Its next,
        // error and completion outcomes go to three callbacks, each constructed with this
        // activity.
        Observable.just(new Object())
                .compose(permissionManager.requestPermissions(permissionRequests))
                .subscribe(new LoadingPermissionCallback(this), new LoadingErrorCallback(this), new LoadingCompleteCallback(this));
    }


    final void routeAfterStart() {

        // Connects the socket on every call. The "sendOnline" extra additionally forces a
        // reconnect.
        socketManager.initConnect();

        if (getIntent() != null && getIntent().getBooleanExtra("sendOnline", false)) {
            socketManager.reconnect();
        }


        // Gives the notification click that launched this activity, or null for a normal launch.
        // It is paired with onActivityStoped in onDestroy.
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null && click.getActionType() == 0) {

            String activity = click.getCustomContent();
            // Each fallback below goes to FlowActivity and finishes: empty custom content, a
            // payload with no info, or an empty IM uid.
            if (TextUtils.isEmpty(activity)) {
                startActivity(new Intent(LoadingScreen.this, FlowActivity.class));
                finish();
            } else {

                Gson gson = new Gson();
                // The custom content is JSON mapped onto PushPayload.
                PushPayload pushPayload = gson.fromJson(activity, PushPayload.class);

                if (pushPayload.getInfo() == null) {
                    startActivity(new Intent(LoadingScreen.this, FlowActivity.class));
                    finish();
                    return;
                }

                String userName = pushPayload.getInfo().getImUid();

                if (TextUtils.isEmpty(userName)) {
                    startActivity(new Intent(LoadingScreen.this, FlowActivity.class));
                    finish();
                    return;
                }

                // The third argument is false for uids starting with "g_" and true otherwise. For
                // example, "g_42" gives false and "u_42" gives true.
                FlowActivity.startChat(LoadingScreen.this, userName, !userName.startsWith("g_"));

                finish();
                // Runs after finish so the closing transition uses no enter animation and R.anim.s
                // as the exit.
                overridePendingTransition(0, R.anim.s);

            }
        } else {
            // Without a click result of action type 0, only a true flag leaves this screen. When
            // the flag is false, the screen stays on the welcome video.
            if (appContext.getBoolean("first_time_loading")) {
                Intent intent = new Intent();
                intent.setClass(LoadingScreen.this, FlowActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        XGPushManager.onActivityStoped(this);
    }

}
