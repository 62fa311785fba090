/*
 * Click listener bound to one tab index that switches the EmotionView to that tab.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.view.View;

class TabClickListener implements View.OnClickListener {
        final EmotionView view;
        final int tabIndex;
        TabClickListener(EmotionView view, int tabIndex) {
            this.view = view;
            this.tabIndex = tabIndex;
        }

        @Override
        public void onClick(View v) {
            view.switchTab(tabIndex);
        }
    }
