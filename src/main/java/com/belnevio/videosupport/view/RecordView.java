/*
 * Contract for the recording screen: camera and flash switching, delete and send handlers, and the
 * Surface a recorder previews on.
 */
package com.belnevio.videosupport.view;

import android.view.Surface;
import android.view.View;

public interface RecordView {

    void switchCamera(View view);

    void switchFlashLight(View view);

    void onClickDelete(View v);
    void onClickSend(View v);

    Surface getPreviewSurface();

}
