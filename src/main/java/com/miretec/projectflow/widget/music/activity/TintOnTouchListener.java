/*
 * Gives image buttons press feedback by tinting the view dark grey on touch down and white on
 * release or cancel. It returns false, so the touch is not consumed and the view's click listener
 * still fires. Every view it is set on must be an ImageView, because of the cast.
 */
package com.miretec.projectflow.widget.music.activity;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class TintOnTouchListener implements View.OnTouchListener {
    final MusicMainActivity activity;

    public TintOnTouchListener(MusicMainActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch(event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            ((ImageView)v).setColorFilter(Color.argb(255, 71, 71, 71));
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            ((ImageView)v).setColorFilter(Color.argb(255, 255, 255, 255));
            break;
        }
        return false;
    }

}
