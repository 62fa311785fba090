/*
 * When the closing animation ends, this re-enables the two friend lists, the search field and the
 * cancel icon, then finishes ChooseFriendActivity.
 */
package com.miretec.projectflow.chat.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class ChooseFriendHideAnimatorListener extends AnimatorListenerAdapter {

    final ChooseFriendActivity activity;

    ChooseFriendHideAnimatorListener(ChooseFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        activity.lv_new_friend.setEnabled(true);
        activity.lv_choose_friend.setEnabled(true);
        activity.et_eva_fri_search.setEnabled(true);
        activity.iv_eva_fri_cancel.setEnabled(true);

        activity.finish();
        // Passing 0 for both transitions removes the window animation, so only the view animation
        // that just finished is seen.
        activity.overridePendingTransition(0, 0);

        super.onAnimationEnd(animator);
    }
}
