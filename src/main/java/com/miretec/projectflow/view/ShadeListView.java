/*
 * A ListView that lets rows scroll into its padding and draws scrollbars as an overlay outside the
 * padding. The constructors that take attributes also read two boolean flags, bottom and top
 * shade, from the ShadeListView styleable set.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

import com.miretec.projectflow.StyleableAttributes;

public class ShadeListView extends ListView {

    private boolean bottomShade;
    private boolean topShade;

    public ShadeListView(Context context) {
        super(context);
        setScroll();
    }

    public ShadeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScroll();
        getConfig(context, attrs);
    }

    public ShadeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setScroll();
        getConfig(context, attrs);
    }

    private void setScroll() {
        // With padding clipping off, rows stay visible while they move through the top and bottom
        // padding.
        this.setClipToPadding(false);
        this.setScrollBarStyle(ViewGroup.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    /**
     * Index 0 is bottomShade and index 1 is topShade, both false by default; the order must match
     * the StyleableAttributes.ShadeListView array. The one-argument constructor skips this, so
     * both stay false.
     */
    private void getConfig(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, StyleableAttributes.ShadeListView);
        bottomShade = ta.getBoolean(0, false);
        topShade = ta.getBoolean(1, false);
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int bot = this.getPaddingBottom();
        int top = this.getPaddingTop();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
