/*
 * After the opening animation ends, this re-enables the two friend lists, the search field and the
 * cancel icon so the user can interact; unlike the hide listener, it leaves the activity open.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChooseFriendShowAnimatorListener extends AnimatorListenerAdapter {

    final ChooseFriendActivity activity;

    ChooseFriendShowAnimatorListener(ChooseFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        activity.lv_new_friend.setEnabled(true);
        activity.lv_choose_friend.setEnabled(true);
        activity.et_eva_fri_search.setEnabled(true);
        activity.iv_eva_fri_cancel.setEnabled(true);

        super.onAnimationEnd(animator);
    }
}
