/*
 * Runs on the UI thread after a group video download fails. It restores the holder's thumbnail,
 * shows a short failure toast and logs whichever of the two exceptions is present.
 */
package com.miretec.projectflow.chat.viewholder;

import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.miretec.support.log.Logger;

class GroupVideoErrorTask implements Runnable {

        final com.miretec.projectflow.chat.viewholder.GroupVideoDownloadListener owner;
        /**
         * Either exception may be null. The download listener's own failure path passes only a
         * client exception.
         */
        private ClientException clientException;
        private ServiceException serviceException;

        GroupVideoErrorTask(com.miretec.projectflow.chat.viewholder.GroupVideoDownloadListener owner, ClientException clientExcepion, ServiceException serviceException) {
            this.owner = owner;
            this.clientException = clientExcepion;
            this.serviceException = serviceException;
        }

        @Override
        public void run() {
            owner.holder.resetThumbnail(owner.context);
            Toast.makeText(owner.context, "抱歉,视频加载失败!", Toast.LENGTH_SHORT).show();
            if (clientException != null) {
                clientException.printStackTrace();

            }
            if (serviceException != null) {
                // Each detail of the service error (error code, request id, host id and raw
                // message) is logged as a separate entry.
                Logger.error("ErrorCode", serviceException.getErrorCode());
                Logger.error("RequestId", serviceException.getRequestId());
                Logger.error("HostId", serviceException.getHostId());
                Logger.error("RawMessage", serviceException.getRawMessage());
            }
        }
    }
