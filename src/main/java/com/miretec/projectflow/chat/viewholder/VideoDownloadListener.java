/*
 * Handles the completed OSS download of a chat video by streaming the object body into localPath.
 * Once the file is written, it schedules VideoSaveAction on the main thread; that action calls
 * saveDownloadedVideo, which records the message id on VideoViewHolder and passes the path to the
 * holder's actionListener. Failures from OSS and from file writing funnel into onFailure, which
 * posts a VideoErrorTask to the Activity's UI thread.
 */
package com.miretec.projectflow.chat.viewholder;

import rx.Observable;
import android.app.Activity;
import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.miretec.projectflow.chat.dto.FlowVideoMessage;
import com.miretec.support.log.Logger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import rx.android.schedulers.AndroidSchedulers;

class VideoDownloadListener implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
        final String localPath;
        final FlowVideoMessage message;
        final Context context;
        final VideoViewHolder holder;

        VideoDownloadListener(VideoViewHolder holder, String localPath, FlowVideoMessage message, Context context){
            this.localPath = localPath;
            this.message = message;
            this.context = context;
            this.holder = holder;
        }

        @Override
        public void onSuccess(GetObjectRequest request, GetObjectResult result) {
            Logger.error("Video Download", "onSuccess");
            InputStream is = result.getObjectContent();
            try {
                OutputStream os = new FileOutputStream(localPath);
                // Reads up to 2048 bytes per pass until read returns -1. For example, a 5000-byte
                // video is written in chunks of 2048, 2048 and 904 bytes.
                byte[] buf = new byte[2048];
                int len;
                try {
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                    }
                    is.close();
                    os.close();
                } catch (IOException e) {
                    // The output file is closed before the error is rethrown, so the outer catch
                    // only has to close the input stream and report the failure once.
                    try {
                        os.close();
                    } catch (IOException ignored) {
                    }
                    throw e;
                   
                }
                Object result_str = new Object();

                // hand the finished download back to the holder on the main thread
                Observable.just(result_str).subscribeOn(AndroidSchedulers.mainThread())
                        .subscribe(VideoSaveAction.create(this, message, localPath));
                Logger.info("DownLoad Video Finish");
               
            } catch (Exception e) {
                // Any failure to open or write the file ends up here: the download stream is
                // closed and the failure is reported to the holder.
                Logger.error("FileNotFoundException", e.getMessage());
                // The OSS stream is closed here because this path skips the close that normally
                // follows the copy loop.
                try {
                    is.close();
                } catch (IOException ignored) {
                }
                onFailure(request, new ClientException(e), null);
            }
        }

        void saveDownloadedVideo(FlowVideoMessage message, String localPath, Object result_str) {
            Logger.error("Video Download", "Finished!");
            // The holder records the message id of the finished download before the action
            // listener receives that id and the local path.
            holder.pendingMessageId = message.msgId;
            holder.actionListener.
                    updateAvatar(message.msgId, localPath);
        }

        @Override
        public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
            ((Activity)context).runOnUiThread(new VideoErrorTask(this, clientExcepion, serviceException));
        }
    }
