/*
 * Stateless singleton autofocus callback that hands each result to
 * VideoSelectActivity.handleAutoFocus, which cancels focusing after a success. The one shared
 * instance serves each autoFocus call in that activity.
 */
package com.belnevio.videosupport.view;

import android.hardware.Camera;

final class AutoFocusCallbackHolder implements Camera.AutoFocusCallback {

    private static final AutoFocusCallbackHolder instance = new AutoFocusCallbackHolder();

    private AutoFocusCallbackHolder() {
    }

    public static Camera.AutoFocusCallback getInstance() {
        return instance;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        VideoSelectActivity.handleAutoFocus(success, camera);
    }
}
