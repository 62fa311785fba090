/*
 * Adapts RxJava's Action1 to GroupVideoDownloadListener.saveDownloadedVideo, passing the message
 * and localPath bound at creation plus the emitted value.
 */
package com.miretec.projectflow.chat.viewholder;

import com.miretec.projectflow.chat.dto.FlowVideoMessage;

import rx.functions.Action1;

final class GroupVideoSaveAction implements Action1 {

    /**
     * Refers to the download listener that scheduled this action.
     */
    private final GroupVideoDownloadListener holder;
    private final FlowVideoMessage           message;
    private final String                     localPath;

    private GroupVideoSaveAction(GroupVideoDownloadListener holder, FlowVideoMessage message, String localPath) {
        this.holder = holder;
        this.message = message;
        this.localPath = localPath;
    }

    public static Action1 create(GroupVideoDownloadListener holder, FlowVideoMessage message, String localPath) {
        return new GroupVideoSaveAction(holder, message, localPath);
    }

    @Override
    public void call(Object o) {
        holder.saveDownloadedVideo(message, localPath, o);
    }
}
