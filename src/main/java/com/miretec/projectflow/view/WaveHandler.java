/*
 * Handler that runs NewEvaView actions for message codes 21, 18 and 22 and ignores every other
 * code.
 */
package com.miretec.projectflow.view;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class WaveHandler extends Handler{

    /**
     * The weak reference lets queued messages stay pending without keeping the view alive; once
     * the view is collected, messages are dropped.
     */
    private WeakReference<NewEvaView> viewRef;

    public WaveHandler(NewEvaView a_view){
        viewRef=  new WeakReference<>(a_view);
    }

    @Override
    public void handleMessage(Message msg) {
        NewEvaView view = viewRef.get();
        if (view == null) {
            return;
        }
        switch (msg.what){
            case 21: // long click
                view.longClick();
                break;
            case 18: // hide the wave view
                view.cancelWaveView();
                break;
            case 22: // 把可点击的状态重置回来 
                view.canFastClick = true;
                break;
            default:
                break;
        }
    }
}
