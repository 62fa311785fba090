package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The voice button's ripple; cx and cy (−1 until set) mark the point the ripple comes from.
 */
public class VoiceRippleAnim extends RippleBackground {
    float cx = -1;
    float cy = -1;

    public VoiceRippleAnim(Context context) {
        super(context);
    }

    public VoiceRippleAnim(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    View createRippleView(Context context) {
        return new VoiceRippleView(this, context);
    }

    public void setCx(float cx) {
        this.cx = cx;
    }

    public void setCy(float cy) {
        this.cy = cy;
    }
}
