/*
 * Adapts MessageSelectListener to FlowActivity, so member picks made through the chat adapter's
 * listener reach it. The activity is held by a plain final reference for as long as the listener
 * is kept.
 */
package com.miretec.projectflow.activity;

import com.miretec.projectflow.chat.adapter.MessageSelectListener;
import com.miretec.projectflow.model.GroupMember;

/**
 * Forwards each selected group member to FlowActivity.mentionMember. Instances come only from
 * create.
 */
final class FlowMessageCallback implements MessageSelectListener {
    private final FlowActivity activity;

    private FlowMessageCallback(FlowActivity activity) {
        this.activity = activity;
    }

    public static MessageSelectListener create(FlowActivity activity) {
        return new FlowMessageCallback(activity);
    }

    @Override
    public void onItemSelected(GroupMember member) {
        activity.mentionMember(member);
    }
}
