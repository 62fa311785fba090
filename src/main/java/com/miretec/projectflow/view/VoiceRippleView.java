package com.miretec.projectflow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class VoiceRippleView extends View {
    final VoiceRippleAnim anim;
    public VoiceRippleView(VoiceRippleAnim a_ripple, Context context) {
        super(context);
        this.anim = a_ripple;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        int radius = Math.min(getWidth(), getHeight()) / 2;

        // When both cx and cy differ from -1, a circle centred on (cx, cy) is drawn; otherwise the inscribed one
        // is drawn.
        if (anim.cx != -1 && anim.cy != -1) {
            canvas.drawCircle(anim.cx, anim.cy,
                  radius - anim.rippleStrokeWidth, anim.paint);
        } else {
            // Example: a 200 x 120 view with stroke 4 gives centre (60, 60) and radius 56.
            canvas.drawCircle(radius, radius,
                radius - anim.rippleStrokeWidth, anim.paint);
        }

    }
}
