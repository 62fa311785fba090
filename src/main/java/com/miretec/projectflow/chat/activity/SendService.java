/*
 * Background service that uploads picked images into a user or group chat. start() sends a
 * SEND_PIC intent. onStartCommand stores the chat target and type, then runs an Rx pipeline over
 * the paths on the io scheduler and delivers each result on the main thread. For each image, a
 * local message record is saved first, and that record's id keys the progress, success and error
 * callbacks of the upload. Drop events for the current chat set the dropped flag and cancel the
 * pipeline. onDestroy clears the stores and unregisters from the event bus.
 */
package com.miretec.projectflow.chat.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;

import com.google.gson.Gson;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.chat.avatar.ImageUploader;
import com.miretec.projectflow.chat.dto.PicMsgLocalPart;
import com.miretec.projectflow.chat.dto.UploadPic;
import com.miretec.projectflow.chat.handler.DropGroupHandler;
import com.miretec.projectflow.chat.handler.DropGroupMemberHandler;
import com.miretec.projectflow.db.UserContactDao;
import com.miretec.projectflow.db.FlowMessageStore;
import com.miretec.projectflow.db.GroupDao;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.store.ChatStore;
import com.miretec.projectflow.socket.ChatMessageBuilder;
import com.miretec.projectflow.utils.ImageUtils;
import com.miretec.projectflow.utils.cropimage.ImageCropUtils;
import com.miretec.support.log.Logger;

import de.greenrobot.event.EventBus;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SendService extends Service {

    /**
     * ChatStore, created as a MessageDao, saves the local message record and receives progress
     * updates.
     */
    ChatStore msgSender;
    private GroupDao groupStore;
    FlowMessageStore singleChatStore;
    private ImageUploader imageLoader;
    private String myUserId;
    private String chatTarget;
    private boolean singleChat;
    private Subscription subscription;
    /**
     * Set by a drop event and reset when the next send starts.
     */
    boolean dropped;

    public static void start(Context context, ArrayList<String> paths, String chatTo, boolean single) {
        Intent intent = new Intent(context, SendService.class);
        intent.setAction("projectflow.action.SEND_PIC");
        intent.putExtra("picPaths", paths);
        intent.putExtra("chatTo", chatTo);
        intent.putExtra("singleChat", single);
        context.startService(intent);
    }

    /**
     * Registers with EventBus here so the drop handlers below receive events. onDestroy
     * unregisters.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        msgSender = new MessageDao();
        imageLoader = new ImageUploader(this);
        myUserId = FlowPrefs.getInstance().getImUid();
        singleChatStore = new UserContactDao();
        groupStore = new GroupDao();
        EventBus.getDefault().register(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents with any other action, or a null intent, are ignored. Each start overwrites
        // chatTarget, singleChat and subscription, so those fields hold the latest request.
        if (intent != null && "projectflow.action.SEND_PIC".equals(intent.getAction())) {
            dropped = false;
            chatTarget = intent.getStringExtra("chatTo");
            // A null target becomes empty, so the chatTarget.equals calls in the drop handlers
            // never run on null.
            chatTarget = chatTarget == null ? "" : chatTarget;
            Logger.warn("chatto------" + chatTarget);
            singleChat = intent.getBooleanExtra("singleChat", false);
            ArrayList<String> picPaths = intent.getStringArrayListExtra("picPaths");
            handlePicPaths(picPaths);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void handlePicPaths(List<String> picPaths) {
        sendPics(picPaths);
    }

    /**
     * subscribeOn moves the filtering and mapping onto the io scheduler. observeOn delivers each
     * item to the upload action on the main thread. The subscription is stored so drop events can
     * cancel it.
     */
    public void sendPics(List<String> picPaths) {
        subscription = Observable.from(picPaths)
                .filter(new SendServiceNotInterruptedFilter(this))
                .filter(SendServiceStringFunction.getInstance())
                .map(SendServiceTextFunction.create(this))
                .filter(SendServiceUploadFunction.getInstance())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SendServiceUploadAction.create(this));
    }


    static Boolean fileExists(String path) {
        File file = new File(path);
        return file.exists();
    }

    /**
     * Returns null if decoding fails or gives a zero-size bitmap. Orientation is judged after the
     * EXIF rotation. For example, a 400 by 300 decode that the rotation returns as 300 by 400
     * counts as portrait.
     */
    UploadPic buildUploadPic(String path) {
        Bitmap bitmap = imageLoader.decodeSampled(path);
        if (bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0) {
            return null;
        }
        int rotation = ImageUtils.getExifRotation(path);
        UploadPic uploadPic = new UploadPic();
        bitmap = ImageCropUtils.rotateBitmap(bitmap, rotation, path);
        uploadPic.bitmap = bitmap;
        uploadPic.portrait = bitmap.getHeight() > bitmap.getWidth();
        uploadPic.path = path;
        return uploadPic;
    }

    static Boolean isValidPic(UploadPic path) {
        return path != null && path.bitmap != null;
    }

    void sendUploadPic(UploadPic uploadPic) {
        uploadBitmap(uploadPic.bitmap, uploadPic.path, uploadPic.portrait);
    }

    /**
     * A null bitmap sends nothing. The message record is saved first, so its id can tag the three
     * upload callbacks. The chat's last-activity time is then updated before the upload begins.
     */
    private void uploadBitmap(Bitmap bitmap, String path, boolean portrait) {
        if (bitmap != null) {
            String id = buildPicMessage(path, portrait);

            recordSendTime();
            imageLoader.uploadBitmap(bitmap,
                    new SendServiceProgressAction(this, id),
                    new SendServiceMessageAction(this, id),
                    new SendServiceErrorAction(this, id));
        }
    }

    /**
     * percent is written through msgSender against the message saved by buildPicMessage.
     */
    void updatePercent(String id, int percent) {
        msgSender.updateStatus(id, percent);
    }

    /**
     * Builds the message data as type "img" plus an android_local_only object. That object holds
     * the local path, portrait flag and a percent of 100. The record is saved as "user" for a
     * single chat and "group" otherwise, and the method returns its id.
     */
    private String buildPicMessage(String path, boolean portrait) {
        Gson gson = new Gson();
        PicMsgLocalPart localPart = new PicMsgLocalPart();
        localPart.setLocalPath(path);
        localPart.setPercent(100);
        localPart.setPortrait(portrait);
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("type", "img");
            String localJson = gson.toJson(localPart);
            JSONObject localJ = new JSONObject(localJson);
            dataJson.put("android_local_only", localJ);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ChatMessageBuilder.saveMessageRecord(msgSender, myUserId, chatTarget, dataJson.toString(),
                singleChat ? "user" : "group");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.warn("destroy");
        msgSender.clearMessages();
        singleChatStore.clearMessages();
        groupStore.close();
        EventBus.getDefault().unregister(this);
    }

    /**
     * The "Eva_AI" target is skipped. A single chat updates the contact's message time, and a
     * group updates the group's last chat time.
     */
    private void recordSendTime() {
        if (!"Eva_AI".equals(chatTarget)) {
            if (singleChat) {
                singleChatStore.setMessageTime(chatTarget, System.currentTimeMillis());
            } else {
                groupStore.updateGroupLastChatTime(chatTarget, System.currentTimeMillis());
            }
        }
    }

    /**
     * Only a drop of the group currently being sent to stops the pipeline.
     */
    public void onEventMainThread(DropGroupHandler handler) {
        if(chatTarget.equals(handler.groupId)) {
            dropped = true;
            unsubscribeSend();
        }
    }

    /**
     * Sending stops only when this device's user was the one removed from the current group.
     */
    public void onEventMainThread(DropGroupMemberHandler handler) {
        if(chatTarget.equals(handler.groupId) && handler.selfRemoved) {
            dropped = true;
            unsubscribeSend();
        }
    }

    /**
     * Safe to call before any send has started, and after a subscription has already ended.
     */
    private void unsubscribeSend() {
        if(subscription != null && !subscription.isUnsubscribed()){
            subscription.unsubscribe();
        }
    }
}
