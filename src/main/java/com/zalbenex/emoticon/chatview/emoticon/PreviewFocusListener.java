/*
 * When the watched view loses focus, asks the FaceGridView to dismiss its preview. Gaining focus
 * does nothing.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.view.View;

class PreviewFocusListener implements View.OnFocusChangeListener {
        final FaceGridView gridView;
        PreviewFocusListener(FaceGridView faceGridView) {
            this.gridView = faceGridView;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus){
                gridView.previewDismiss();
            }
        }
    }
