/*
 * Child view of RippleBackground that draws one circle inscribed in its bounds with the ripple's
 * paint; it starts invisible.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

class RippleCircleView extends View {
    final RippleBackground ripple;

    public RippleCircleView(RippleBackground a_ripple, Context context) {
        super(context);
        this.ripple = a_ripple;
        setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Radius is half the shorter side, inset by the stroke width; e.g. 200×160 with stroke 4
        // draws radius 76 at (80, 80).
        int radius = Math.min(getWidth(), getHeight()) / 2;

        canvas.drawCircle(radius, radius,
                radius - ripple.rippleStrokeWidth, ripple.paint);
    }

}
