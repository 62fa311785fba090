/*
 * Same as GroupChatFragment, but inflates the R.layout.c_ layout instead.
 */
package com.miretec.projectflow.chat.fragment;

import com.miretec.projectflow.R;

public class GroupBannerChatFragment extends GroupChatFragment {
    @Override
    public int getLayoutId() {
        return R.layout.c_;
    }
}
