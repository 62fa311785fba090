/*
 * Sends a recorded short video by uploading a thumbnail and the video file through OssClient in
 * two merged chains, creating or reusing a message record, and then posting a JSON notice through
 * SocketManager. The small Rx function classes in this package share this instance's
 * package-private fields (msgId, the keys, capturePath, statusListener), each writing or reading
 * them at its own stage. sendVideo and resendVideo buffer both Boolean outcomes and call
 * notifyReceiver only when both are true. SocketSendCallback then sets the message status to 1 or
 * 0.
 */
package com.miretec.projectflow.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.belnevio.videosupport.util.VideoThumbnails;
import com.miretec.projectflow.FlowPrefs;
import com.miretec.projectflow.R;
import com.miretec.projectflow.chat.dto.FlowVideoMessage;
import com.miretec.projectflow.db.MessageDao;
import com.miretec.projectflow.socket.SocketManager;
import com.miretec.support.log.Logger;
import com.miretec.support.oss.OssClient;
import android.widget.Toast;

import java.io.File;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShortVideoTool {
    private boolean isUserTarget;
    private String videoPath;
    private final String TAG = "ShortVideoTool";
    private String sourcePath;
    private Context context;
    private String receiver;
    /**
     * Fields shared with the stage classes: msgId comes from the message or from
     * sendMessageRecord, the keys from the upload methods, and capturePath from
     * CaptureUploadMapper.
     */
    String msgId, videoKey, captureKey, capturePath;
    private String fromId;
    /**
     * Builds message records and updates their status, with 0 set on every failure path and 1 on
     * an acknowledged send.
     */
    MessageDao statusListener;

    private ShortVideoTool() {
    }

    private ShortVideoTool(Context context, String videoPath, String receiver, boolean isUserTarget) {
        this.context = context;
        this.videoPath = videoPath;
        this.receiver = receiver;
        this.isUserTarget = isUserTarget;
        this.fromId = FlowPrefs.getInstance().getImUid();
        this.statusListener = new MessageDao();
    }

    private ShortVideoTool(Context context, FlowVideoMessage message) {
        this.context = context;
        this.msgId = message.msgId;
        this.videoPath = message.videoLocalPath;
        this.receiver = message.to;
        // equals is called on targetType, so the message must carry a non-null target type.
        this.isUserTarget = message.targetType.equals("user");
        this.fromId = FlowPrefs.getInstance().getImUid();
        this.statusListener = new MessageDao();
    }

    /**
     * Builds a tool for a new send; msgId stays null until sendMessageRecord runs.
     */
    public static ShortVideoTool createFromPath(Context context, String videoPath, String receiver, boolean isUserTarget) {
        return new ShortVideoTool(context, videoPath, receiver, isUserTarget);
    }

    /**
     * Builds a tool for resending an existing message, reusing its id, local path, receiver and
     * target type.
     */
    public static ShortVideoTool createFromMessage(Context context, FlowVideoMessage message) {
        return new ShortVideoTool(context, message);
    }

    public void sendVideo() {
        Logger.error(TAG, "sendVideo");
        File video = new File(videoPath);
        // A missing local file only shows a toast: no upload starts and no status changes.
        if (!video.exists()) {
            Toast.makeText(context, context.getString(R.string.ix), 0).show();
        } else {
            // buffer(2) waits for one Boolean from each merged chain before AllTrueMapper combines
            // them, and the result reaches CompressResultAction on the main thread.
            Observable.merge(uploadCapturePic(), compressVideo(false)).buffer(2).map(new AllTrueMapper(this))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CompressResultAction(this));
        }
    }

    public void resendVideo() {
        Logger.error(TAG, "reSendVideo");
        File video = new File(videoPath);
        if (!video.exists()) {
            Toast.makeText(context, context.getString(R.string.ix), 0).show();
        } else {
            // Works like sendVideo, but compressVideo(true) reuses the existing msgId instead of
            // creating a record.
            Observable.merge(uploadCapturePic(), compressVideo(true)).buffer(2).map(new ResendAllTrueMapper(this))
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new ResendResultAction(this));
        }
    }

    private Observable<Boolean> compressVideo(boolean reSend) {
        Logger.error(TAG, "compressVideo");
        // prepareSourcePath runs right away while the chain is built. After that,
        // UploadPathSelector picks or creates the id on the main thread, VideoUploadMapper uploads
        // on a new thread, and CompressStatusMapper records the result on the main thread.
        return Observable.just(prepareSourcePath()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .flatMap(new UploadPathSelector(this, reSend))
                .observeOn(Schedulers.newThread()).flatMap(new VideoUploadMapper(this))
                .observeOn(AndroidSchedulers.mainThread()).flatMap(new CompressStatusMapper(this));
    }

    private String prepareSourcePath() {
        sourcePath = videoPath;
        return sourcePath;
    }

    private Observable<Boolean> uploadCapturePic() {
        Logger.error(TAG, "uploadCapturePic");
        // saveThumbnail runs right away on the calling thread because just() takes its value. Only
        // the upload and the status mapping run on later schedulers.
        return Observable.just(VideoThumbnails.saveThumbnail(videoPath))
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread()).map(new CaptureUploadMapper(this))
                .observeOn(AndroidSchedulers.mainThread()).flatMap(new PicUploadMapper(this));
    }

    final String sendMessageRecord() {
        // Creates the message record from sender, receiver, target type and both local paths, then
        // keeps the returned id for later status updates.
        msgId = statusListener.buildRoomKey(fromId, receiver, isUserTarget ? "user" : "group", sourcePath, capturePath);
        return msgId;
    }

    final PutObjectResult uploadShortVideo() {
        Logger.error(TAG, "uploadShortVideo");
        long timestamp = System.currentTimeMillis();
        // The key joins a fixed prefix, the sender id and the current millis. For example, fromId
        // 42 at time 1000 gives Video/android/42_1000.mp4 where the separator is "/". The upload
        // result is returned directly.
        videoKey = "Video" + "/android" + File.separator + fromId + "_" + timestamp + ".mp4";
        return OssClient.getInstance().uploadVideo(videoKey, videoPath);
    }

    final PutObjectResult uploadCapture() {
        Logger.error(TAG, "uploadCapture");
        long timestamp = System.currentTimeMillis();
        // Builds the same kind of key under the Pic prefix with a .jpg ending, and uploads the
        // file at capturePath.
        captureKey = "Pic" + "/android" + File.separator + fromId + "_" + timestamp + ".jpg";
        return OssClient.getInstance().uploadImage(captureKey, capturePath);
    }

    /**
     * Builds the socket payload: routing fields at the top level, plus an envelope with fallback
     * text and a context carrying both storage keys and a local save name. A JSON error is only
     * logged, and the object built so far is still sent.
     */
    final void notifyReceiver() {
        JSONObject object = new JSONObject();
        long timestamp = System.currentTimeMillis();
        try {
            // savePath reads the clock a second time, so it may differ from the time field.
            String savePath = fromId + "_" + System.currentTimeMillis() + ".mp4";
            object.put("from", fromId);
            object.put("to", receiver);
            object.put("target_type", isUserTarget ? "user" : "group");
            object.put("msg_id", msgId);
            object.put("time", timestamp);
            JSONObject envelope = new JSONObject();
            envelope.put("type", "video");
            envelope.put("msg", "[你收到了一段短视频，" +
                    "需要更新 Flow 后查看，" +
                    "https://download.example/apply ]");
            JSONObject context = new JSONObject();
            context.put("link", videoKey);
            context.put("captureLink", captureKey);
            context.put("localPath", savePath);
            // The context is nested as a JSON string, not as an object.
            envelope.put("context", context.toString());

            object.put("content", envelope);
        } catch (Exception error) {
            Logger.error("Build Video JSONObject Error: " + error.getMessage());
        }
        SocketManager.getInstance().sendJsonWithAck(object, new SocketSendCallback(this));
    }
}
