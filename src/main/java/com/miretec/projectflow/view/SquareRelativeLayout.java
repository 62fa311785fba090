/*
 * A RelativeLayout that measures as usual and then sets its height to its measured width.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareRelativeLayout extends RelativeLayout {
    public SquareRelativeLayout(Context context) {
        super(context);
    }

    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Children were already measured against the original height spec; only this view's own
        // height changes, e.g. a measured width of 300 px gives a height of 300 px.
        setMeasuredDimension(getMeasuredWidth(), getMeasuredWidth());
    }
}
