/*
 * Shows a progress bar while group data is fetched after login. onCreate sends a group id list
 * request over the shared socket session and starts a 12 second timeout. The reply arrives as a
 * LoadingStateCountEvent, which compares stored groups with the server list, asks for the members
 * of new groups in batches of three and sizes progressStep, then cancels the timeout and asks for
 * contacts permission. Each UpdateProgressEvent adds progressStep toward 1000; at 1000 the screen
 * resumes the socket, records FINISH_CONTACT and returns RESULT_OK. A ConnectTimeoutEvent closes
 * the screen early.
 */
package com.miretec.projectflow.chat.activity;

import io.realm.RealmResults;
import rx.schedulers.Schedulers;
import rx.Observable;
import android.Manifest;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zalbenex.lrxpermission.PermissionManager;
import com.zalbenex.lrxpermission.PermissionRequest;
import com.miretec.support.log.Logger;
import com.miretec.projectflow.R;
import com.miretec.projectflow.base.BaseActivity;
import com.miretec.projectflow.chat.handler.MemberChangeEvent;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.GroupMemberDao;
import com.miretec.projectflow.model.ChatSession;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.socket.eventbus.ConnectTimeoutEvent;
import com.miretec.projectflow.socket.eventbus.LoadingStateCountEvent;
import com.miretec.projectflow.socket.eventbus.UpdateProgressEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加载联系人界面
 */
public class LoadingDataActivity extends BaseActivity {

    /**
     * Posts and cancels timeoutRunnable; removeCallbacks only finds the runnable on this same
     * handler, so both calls must go through it.
     */
    Handler handler = new Handler();

    @Bind(R.id.em)
    public ProgressBar progressBar;

    /**
     * Set by updateProgressStep so that one step per expected UpdateProgressEvent reaches 1000.
     * For example, 7 new groups give ceil(7/3)+1 = 4 events and a step of 250.
     */
    private int progressStep; // 每次进度增长的步进值
    private int progress; // 当前进度值

    /**
     * Set only by ConnectTimeoutEvent; requestGroupIds reads it before sending.
     */
    boolean connectTimedOut;
    /**
     * Armed for 12 seconds by startTimeout and cancelled in requestContactsPermission and
     * onDestroy.
     */
    private Runnable timeoutRunnable = new LoadingFinishRunnable(this);

    @Override
    protected void onCreate(Bundle arg0) {
        setEventBusEnabled(true);
        super.onCreate(arg0);
        setContentView(R.layout.a7);
        ButterKnife.bind(this);
        // The request is sent before the timeout starts, so the 12 seconds count from the send.
        requestGroupIds();
        startTimeout();
    }

    private void requestGroupIds() {
        ChatMessageBuilder session = ChatMessageBuilder.getSession();
        session.setOperation("request:getGroupIdList",
                "serverOpt.getGroupIds", new JSONObject());
        //只有socket未断开的情况下才发送请求群的消息
        if (!connectTimedOut) {
            // Within onCreate the flag still has its default false, so this first request is
            // always sent.
            session.send();
        }
    }

    final void startTimeout() {
        // 12000 ms is 12 seconds.
        handler.postDelayed(timeoutRunnable, 12000L);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.info("LoadingDataPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
       // Cancels the pending timeout so it cannot run after the activity is destroyed.
       handler.removeCallbacks(timeoutRunnable);
    }

    /**
     * Back is swallowed so the user cannot leave while loading is in progress.
     */
    @Override
    public void onBackPressed() {
        // 禁止返回按钮
    }

    /**
     * The flag is set before finish, so any later requestGroupIds call on this instance skips
     * sending.
     */
    public void onEventMainThread(ConnectTimeoutEvent event) {
        Toast.makeText(LoadingDataActivity.this, "抱歉,网络连接超时!",
                Toast.LENGTH_LONG).show();
        connectTimedOut = true;
        finish();
    }

    public void onEventMainThread(LoadingStateCountEvent event) {
        // With no state list there are no member requests to wait for, so a step of 1000 lets the
        // first UpdateProgressEvent finish loading. Both branches then go on to the permission
        // request.
        if(event.states == null) {
            progressStep = 1000;
            requestContactsPermission();
        } else {
            syncContacts(event.states);
            requestContactsPermission();
        }
    }


    /**
     * Reconciles groups: session titles serve as local ids. Ids on both sides are dropped from
     * both lists, which leaves server-only ids to fetch and local-only ids to delete. For example,
     * local [a,b] and server [b,c] lead to fetching c and removing a.
     */
    private void syncContacts(JSONArray states) {
        GroupDao groupDao = new GroupDao();
        RealmResults<ChatSession> allGroup = groupDao.findGroupsByPinyin();
        List<String> localGroupIds = new ArrayList<>();
        for (ChatSession session : allGroup) {
            localGroupIds.add(session.getTitle());
        }
        List<String> serverGroupIds = new ArrayList<>();
        for (int i = 0, size = states.length(); i < size; i++) {
            String id = null;
            try {
                // An entry that cannot be read as a string is logged and skipped, so it counts as
                // absent on the server.
                id = states.getString(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if(id != null) {
                serverGroupIds.add(id);
            }
        }
        //先过滤远端服务器和本地群存在的群
        Iterator<String> iterator = localGroupIds.iterator();
        // Iterator.remove is required here; removing through the list while the for-each loop runs
        // would throw ConcurrentModificationException. The server list loses only the first copy
        // of a duplicated id.
        while(iterator.hasNext()) {
            String id = iterator.next();
            if(serverGroupIds.contains(id)) {
                iterator.remove();
                serverGroupIds.remove(id);
            }
        }
        //本地不存在的群,每3个一批
        //重新从服务器获取他们的成员
        int size = serverGroupIds.size();
        // Runs even when nothing is new: size 0 gives a count of 1 and a step of 1000.
        updateProgressStep(size);
        if (size > 0) {
            int num = 3;
            int count = (int) (size / num);
            // Batches of three, with the last batch partial. For 7 ids the count is 2, so the loop
            // sends [0,3), [3,6) and [6,7). For 6 ids the final pass finds size == 6 and sends
            // nothing extra.
            for (int i = 0; i < count + 1; i++) {
                if (i == count) {
                    if (size != num * i) {
                        requestGroupMembers(serverGroupIds.subList(num * i, size));
                    }
                } else {
                    requestGroupMembers(serverGroupIds.subList(num * i, num * (i + 1)));
                }
            }
        }
        //把本地存在但远端不存在的群移除存储
        GroupMemberDao memberDao = new GroupMemberDao();
        // Each local-only group is removed from both the group store and the member store.
        for (String id : localGroupIds) {
            groupDao.dismissGroup(id);
            memberDao.removeGroupMembers(id);
        }
        memberDao.close();
        groupDao.close();

        // Listeners receive the ids of the groups that were just deleted locally.
        MemberChangeEvent memberChangeEvent = new MemberChangeEvent();
        memberChangeEvent.removed = localGroupIds;
        EventBus.getDefault().post(memberChangeEvent);
    }

    private void updateProgressStep(int groupCount) {
        //count为分批(每批3个群)请求群成员的次数再加1
        int count = ceilToInt(groupCount / 3.0) + 1;
        progressStep = ceilToInt(1000.0 / count);
        Logger.warn("loading", "d:" + progressStep + ", count:" + count);
        if (progressStep < 1) {
            progressStep = 1;
        }
    }

    /**
     * Rounds up, then truncates to int.
     */
    private int ceilToInt(double d) {
        return (int) Math.ceil(d);
    }

    private void requestGroupMembers(List<String> groupIds) {
        // The ids are sent as a JSON array under group_id in a getGroupMembers request.
        JSONArray groupIdArray = new JSONArray(groupIds);
        JSONObject json = new JSONObject();
        try {
            json.put("group_id", groupIdArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ChatMessageBuilder session = ChatMessageBuilder.getSession();
        session.setOperation("request:getGroupProfileMem",
                "serverOpt.getGroupMembers", json);
        session.send();
    }

    public void requestContactsPermission() {
        // Getting here means the server answered, so the timeout is cancelled first.
        handler.removeCallbacks(timeoutRunnable);
        PermissionRequest request = new PermissionRequest(
            Manifest.permission.READ_CONTACTS, 0,
            "授权失败,应用将无法访问手机通讯录", "需要访问手机通讯录时,如若该权限未被授权将无法读取手机通讯录.",
            "权限已被您关闭,请手动打开,否则无法读取手机通讯录");
        final PermissionManager manager = PermissionManager
            .getInstance(this);
        // A single dummy item drives the permission flow; its outcome goes to the three callbacks,
        // which are observed on the IO scheduler.
        Observable
            .just(new Object()).compose(
                manager.requestPermissions(request))
            .observeOn(Schedulers.io()).subscribe(
                new ContactsPermissionSubscriber(this),
                new LoadingErrorAction(this),
                new LoadingCompleteAction(this));
    }

    public void onEventMainThread(UpdateProgressEvent event) {
        // progress only grows, so any step size ends up crossing 1000.
        progress += progressStep;
        progressBar.setProgress(progress);
        if (progress >= 1000) {
            socketManager.resume();
            appContext.putBoolean("FINISH_CONTACT", true);
            setResult(RESULT_OK);
            finish();
        }
    }



}
