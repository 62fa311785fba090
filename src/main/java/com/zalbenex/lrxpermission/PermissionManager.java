/*
 * Turns a stream of trigger items into permission checks and requests through one process-wide
 * instance shared with HandleActivity. For each trigger every requested permission is checked.
 * Settled ones become ready Permission values; the rest get a ReplaySubject kept in
 * pendingSubjects by name, and HandleActivity is started to ask for them. HandleActivity later
 * calls onPermissionResult for each answer, or releaseRequests when destroyed, which completes
 * those subjects. requestPermissions folds each batch into one PermissionResult, while
 * requestEachPermission passes the single Permission values through.
 */
package com.zalbenex.lrxpermission;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.miretec.support.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Func1;
import rx.subjects.ReplaySubject;

public class PermissionManager {

    private Context context;
    public static final PermissionManager instance = new PermissionManager();
    /**
     * One subject per permission still waiting for HandleActivity; an existing subject is reused
     * so every request for that name receives the same answer.
     */
    private Map<String, ReplaySubject<Permission>> pendingSubjects = new HashMap<>();
    /**
     * Holds names added by releaseRequests for requests left unanswered; onPermissionResult takes
     * a name out again when an answer for it arrives.
     */
    private List<String> grantedPermissions = new ArrayList<>();


    /**
     * Every call replaces the stored context, so checks and startActivity use whichever context
     * asked last.
     */
    public static PermissionManager getInstance(Context context) {

        instance.setContext(context);
        return instance;
    }

    private PermissionManager() {
    }

    private void setContext(Context context){
        this.context = context;
    }


    public Observable.Transformer<Object, PermissionResult> requestPermissions(final PermissionRequest... requestPermissions) {
        return new Observable.Transformer<Object, PermissionResult>() {
            @Override
            public Observable<PermissionResult> call(Observable<Object> trigger) {
                return requestAndMerge(requestPermissions, trigger);
            }
        };
    }

    /**
     * sendRequests emits one Permission per request for each batch, so buffering by the request
     * count groups a batch into one list. Example: camera already granted (true, false), storage
     * asked and allowed (true, true), phone asked and refused (false, true) merge into
     * PermissionResult(false, true).
     */
    private Observable requestAndMerge(final PermissionRequest[] requestPermissions, Observable trigger) {
        return sendRequests(trigger, requestPermissions)
                .buffer(requestPermissions.length)
                .flatMap(new Func1(){
                    @Override
                    public Observable call(Object object) {
                        return mergeResults(requestPermissions, (List<Permission>)object);
                    }
                });
    }


    /**
     * granted stays true only if every Permission is granted; completed turns true if any one of
     * them came from asking.
     */
    private static Observable mergeResults(PermissionRequest[] permissionRequests, List<Permission> permissions) {
        if(permissionRequests.length==0) {
            Logger.error("flatMap","Empty");
            return Observable.empty();
        }
        else {
            boolean granted = true;
            boolean completed = false;
            for(Permission permission: permissions) {
                Logger.error("flatMap","No Empty");
                if(!permission.granted) granted = false;
                if(permission.completed) completed = true;
            }
            return Observable.just(new PermissionResult(granted, completed));
        }
    }

    /*单个权限处理*/

    public Observable.Transformer<Object, Permission> requestEachPermission(final PermissionRequest... requestPermissions) {
        Logger.error("Juniper","requestEachPermission");
        return new Observable.Transformer<Object, Permission>() {
            @Override
            public Observable<Permission> call(Observable<Object> trigger) {
                return chainRequest(requestPermissions, trigger);
            }
        };
    }

    /**
     * Emits each Permission separately, in request order, without buffering.
     */
    private Observable chainRequest(PermissionRequest[] permissionRequests, Observable trigger) {
        return sendRequests(trigger, permissionRequests);
    }

    private Observable<Permission> sendRequests(Observable<Object> trigger, final PermissionRequest... permissionRequests) {

        Logger.error("Juniper","handleSendRequest");

        if(permissionRequests == null || permissionRequests.length == 0) {
            return Observable.empty();
        }

        List<String> names = new ArrayList<>();
        for(PermissionRequest request:permissionRequests) {
            names.add(request.getPermission());
        }
        // 判断 grantedPermissions 中是否包含 全部 permissionRequests
        if(allGranted(names)) {
            return checkPermissions(permissionRequests);
        }
        else{
            return trigger.flatMap(new Func1(){
                @Override
                public Observable call(Object o) {
                    return requestAgain(permissionRequests, o);
                }
            });

        }
    }

    private Observable requestAgain(PermissionRequest[] permissionRequests, Object o) {
        return checkPermissions(permissionRequests);
    }

    private Observable<Permission> checkPermissions(PermissionRequest... permissionRequests) {

        if(permissionRequests == null || permissionRequests.length == 0) {
            return Observable.empty();
        }
        List<Observable<Permission>> list = new ArrayList<>();
        //普通权限的申请
        ArrayList<PermissionRequest> dangerRequests = new ArrayList<>();
        //特殊权限的申请  包括悬浮窗口和WriteSettings
        ArrayList<PermissionRequest> specialRequests = new ArrayList<>();

        for(PermissionRequest permissionRequest:permissionRequests) {
            //特殊权限的请求跳转
            if(permissionRequest.getPermission().equals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)) {
                if(PermissionUtils.canDrawOverlays(context))
                    list.add(Observable.just(new Permission(permissionRequest.getPermission(), true, false)));
                else {
                    //特殊权限未授权   放进subject队列中进行请求
                    ReplaySubject subject = pendingSubjects.get(permissionRequest.getPermission());
                    if(subject == null) {
                        subject = ReplaySubject.create();
                        pendingSubjects.put(permissionRequest.getPermission(), subject);
                    }
                    list.add(subject);

                    //intent --> 请求该权限    跳转至系统权限界面
                    specialRequests.add(permissionRequest);
                }
            }

            else if(permissionRequest.getPermission().equals(Settings.ACTION_MANAGE_WRITE_SETTINGS)) {
                if(PermissionUtils.canWriteSettings(context))
                    list.add(Observable.just(new Permission(permissionRequest.getPermission(), true, false)));
                else {
                    ReplaySubject subject = pendingSubjects.get(permissionRequest.getPermission());
                    if(subject == null) {
                        subject = ReplaySubject.create();
                        pendingSubjects.put(permissionRequest.getPermission(), subject);
                    }
                    list.add(subject);

                    //请求该权限
                    specialRequests.add(permissionRequest);
                }
            }

            //普通权限的授权状态检测
            else if(PermissionUtils.isPermissionGranted(context, permissionRequest.getPermission()))
                list.add(Observable.just(new Permission(permissionRequest.getPermission(), true, false)));
            else if(PermissionUtils.isRevokedByPolicy(context, permissionRequest.getPermission()))
                list.add(Observable.just(new Permission(permissionRequest.getPermission(), false, false)));
            else {
                // A runtime permission that is neither granted nor revoked by policy waits on a
                // subject and goes to the system dialog; a policy-revoked one is reported refused
                // without asking.
                ReplaySubject subject = (ReplaySubject)this.pendingSubjects.get(permissionRequest.getPermission());
                if(subject == null) {
                    subject = ReplaySubject.create();
                    this.pendingSubjects.put(permissionRequest.getPermission(), subject);
                }

                list.add(subject);

                dangerRequests.add(permissionRequest);

            }
        }

        // One activity launch handles all undecided requests of this batch; none starts when
        // everything was already decided.
        if(!dangerRequests.isEmpty() || !specialRequests.isEmpty())
            startHandleActivity(dangerRequests, specialRequests);


        // concat subscribes to the sources one after another, keeping request order. ReplaySubject
        // replays its value, so an answer that arrives before concat reaches that subject is not
        // lost.
        return Observable.concat(Observable.from(list));
    }

    /**
     * An empty list counts as all granted, but sendRequests returns before calling this when there
     * are no requests.
     */
    private boolean allGranted(List<String> requests) {
        for (String permission : requests) {
            if (!grantedPermissions.contains(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Start HandleActivity to Request Permission
     */
    private void startHandleActivity(ArrayList<PermissionRequest> dangerRequests, ArrayList<PermissionRequest> specialRequests) {

        // Each list is added only when it has entries, so HandleActivity reads null for an absent
        // key.
        Intent intent = new Intent(context, HandleActivity.class);
        if(dangerRequests != null && dangerRequests.size() > 0)
            intent.putParcelableArrayListExtra("dangerPermKey", dangerRequests);
        if(specialRequests != null && specialRequests.size() > 0)
            intent.putParcelableArrayListExtra("specialPermKey",specialRequests);

        context.startActivity(intent);

    }

    public synchronized void onPermissionResult(String permission, boolean isGranted) {
        Logger.error("onPermissionsResult",permission + "    " + isGranted);
        ReplaySubject<Permission> pendingSubject = pendingSubjects.get(permission);

        // The subject is taken out before it emits, so a later request for the same name gets a
        // fresh subject rather than this completed one.
        pendingSubjects.remove(permission);
        grantedPermissions.remove(permission);

        if(pendingSubject != null) {
            pendingSubject.onNext(new Permission(permission,isGranted,true));
            pendingSubject.onCompleted();
        }
    }

    /**
     * Runs when HandleActivity is destroyed. Unanswered permissions move to the released list, and
     * their subjects emit a not-granted Permission and complete.
     */
    public void releaseRequests() {
        // Copied so pendingSubjects can be cleared before any subject emits; code reacting to
        // these values then sees no pending entries.
        Map<String, ReplaySubject<Permission>> released = new HashMap<>(pendingSubjects);
        // Recording these names makes allGranted true for a later batch made only of them, so that
        // batch is checked at subscription without waiting for a trigger.
        for(String permission: released.keySet()) {
            if(!grantedPermissions.contains(permission))
                grantedPermissions.add(permission);
        }
        pendingSubjects.clear();
        for(Map.Entry<String, ReplaySubject<Permission>> entry: released.entrySet()) {
            entry.getValue().onNext(new Permission(entry.getKey(), false, false));
            entry.getValue().onCompleted();
        }
    }


}
