/*
 * Each instance is bound to one animator and one member. At the end of the animation it first
 * detaches itself from the animator, then restores alpha and scale to 1 so the view is not left
 * faded or shrunk, and only then changes the store and the title.
 */
package com.miretec.projectflow.chat.activity;

import android.support.v4.view.ViewPropertyAnimatorListenerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.view.View;

import com.miretec.projectflow.R;
import com.miretec.projectflow.model.GroupMember;

/**
 * Runs when a member's removal animation ends. It removes the member from the local store and
 * refreshes the title with the group name and member count.
 */
class MemberRemoveAnimationListener extends ViewPropertyAnimatorListenerAdapter {
    final GroupSetActivity activity;
    final ViewPropertyAnimatorCompat animator;
    final GroupMember item;

    MemberRemoveAnimationListener(GroupSetActivity activity, ViewPropertyAnimatorCompat animator, GroupMember item) {
        super();
        this.activity = activity;
        this.animator = animator;
        this.item = item;
    }

    @Override
    public void onAnimationStart(View view) {

    }

    @Override
    public void onAnimationEnd(View view) {
        animator.setListener(null);
        ViewCompat.setAlpha(view, 1f);
        ViewCompat.setScaleX(view, 1f);
        ViewCompat.setScaleY(view, 1f);
        activity.memberStore.remove(item.getGroupId(), item.getRemark());
        // The count is read after remove has run, so the title reflects the removal.
        activity.memberCountView.setText(activity.getString(R.string.d2, activity.group.getDraft(),
                activity.memberStore.countActiveMembers(item.getRemark())));
    }
}
