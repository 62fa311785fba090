/*
 * Logs a warning when the iFlytek client reports a non-zero init code; the understander itself is
 * never told the result.
 */
package com.miretec.support.pinyin;

import com.iflytek.cloud.InitListener;
import com.miretec.support.log.Logger;

class UnderstanderInitListener implements InitListener {

    final IflyTextUnderstander speechUnderstander2;

    UnderstanderInitListener(IflyTextUnderstander speechUnderstander2) {
        this.speechUnderstander2 = speechUnderstander2;
    }

    @Override
    public void onInit(int i) {
        if (i != 0) {
            Logger.warn("init error");
        }
    }
}
