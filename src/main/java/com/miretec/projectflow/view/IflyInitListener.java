/*
 * Initialisation callback for the iFlytek speech SDK that logs the returned code as a warning,
 * whatever its value.
 */
package com.miretec.projectflow.view;

import com.iflytek.cloud.InitListener;
import com.miretec.support.log.Logger;

class IflyInitListener implements InitListener {
    final NewEvaView view;

    IflyInitListener(NewEvaView a_view) {
        this.view = a_view;
    }

    @Override
    public void onInit(int code) {
        Logger.warn("ifly :" + code);
    }
}
