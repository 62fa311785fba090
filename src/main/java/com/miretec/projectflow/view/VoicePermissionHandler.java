/*
 * Acts on a record-audio permission result for a FlowVoiceView pressed with a given touch event. A
 * grant that is not completed starts recording at once: it notifies voiceListener, calls
 * stopOtherVoice, starts a ripple, presses the view, takes the wake lock and starts the
 * AmrRecorder. A refusal only clears isGrantedRecordVoice. onRecordFinished calls onTouchUp only
 * while isVoiceOverTime is clear, then sets the flag.
 */
package com.miretec.projectflow.view;

import android.media.MediaRecorder;
import android.view.MotionEvent;
import android.widget.Toast;

import com.zalbenex.lrxpermission.Permission;
import com.miretec.projectflow.R;
import com.miretec.projectflow.utils.audio.AmrRecorder;

import rx.functions.Action1;

class VoicePermissionHandler implements Action1 {
    final FlowVoiceView view;
    final MotionEvent event;

    VoicePermissionHandler(FlowVoiceView a_view, MotionEvent a_event) {
        this.view = a_view;
        this.event = a_event;
    }

    @Override
    public void call(Object o) {
       handlePermission((Permission)o);
    }

    final void onRecordFinished(MotionEvent motionEvent, MediaRecorder mediaRecorder, int i, int i1) {
        // Setting isVoiceOverTime makes repeat calls do nothing until the flag is cleared.
        if (!view.isVoiceOverTime) {
            view.onTouchUp(motionEvent);
            view.isVoiceOverTime = true;
        }
    }

    public void handlePermission(Permission permission) {
        if (permission.granted) {
            view.isGrantedRecordVoice = true;
            // A completed grant only sets the dialog flag and starts no recording.
            if (permission.completed) {
                view.isGrantedRecordVoiceByDialog = true;
            } else {
                view.isGrantedRecordVoiceByDialog = false;

                if (view.voiceListener != null) {
                    view.voiceListener.onStart();
                }
                view.stopOtherVoice();
                try {

                    // The ripple centre is the view's horizontal middle at its top edge, in parent
                    // coordinates; e.g. x 40 and width 120 give cx 100.
                    view.voiceRippleAnim.setCx(view.getX() + view.getWidth()/2);
                    view.voiceRippleAnim.setCy(view.getY());
                    view.voiceRippleAnim.startRippleAnimation();
                    // 下面是录音设置
                    view.setPressed(true);
                    view.wakeLock.acquire();
                    // The recorder is created on first use and reused on later grants.
                    if (null == view.recordingManager) {
                        view.recordingManager = new AmrRecorder(view.context);
                    }
                    view.recordingManager.startRecording(view.chatTo, RecorderInfoListener.create(this, event));

                } catch (Exception e) {
                    e.printStackTrace();
                    view.setPressed(false);
                    if (view.wakeLock.isHeld()) {
                        view.wakeLock.release();
                    }
                    if (view.recordingManager != null) {
                        view.recordingManager.cancel();
                    }
                    Toast.makeText(view.context, R.string.fr, Toast.LENGTH_SHORT).show();
                }
            }

        } else {
            view.isGrantedRecordVoice = false;
        }
    }

}
