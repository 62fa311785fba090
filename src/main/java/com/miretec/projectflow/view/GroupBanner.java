/*
 * A FrameLayout with helpers for animating a banner. calculateEndHeight maps a screen height to a
 * target height. smoothScrollTo runs a 500 ms integer animation between two values and hands each
 * frame to a BannerAnimationListener, together with this banner, the animated view and that view's
 * layout params. init and onSizeChanged add nothing beyond the superclass.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class GroupBanner extends FrameLayout {

    /*************************************ATTRIBUTES *************************************/
    private int height;
    private int startY;

    /*************************************CONSTRUCTORS *************************************/
    public GroupBanner(Context context) {
        // The shorter constructors chain into the three-argument one, so init runs exactly once
        // whichever constructor is used.
        this(context, null);
    }

    public GroupBanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /*************************************METHODS *************************************/
    private void init(){
    }

    /**
     * Example: 400 gives 240 and 800 gives 700; exactly 500 still takes the first branch, and 1000
     * or more returns the height field.
     */
    private int calculateEndHeight(int screenHeight){
        if(screenHeight <= 500){
            return 240;
        }else if(screenHeight >500 && screenHeight<1000){
            return 700;
        }else{
            return height;
        }

    }

    private void smoothScrollTo(final View view, int startY, int endScrollY) {
        ValueAnimator valueAnimator = ValueAnimator.ofInt(startY, endScrollY);
        valueAnimator.setDuration(500);
        // The view must sit inside a RelativeLayout; any other kind of layout params makes this
        // cast throw before the animation starts.
        final RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) view.getLayoutParams();

        valueAnimator.addUpdateListener(new BannerAnimationListener(this, rlp, view));
        valueAnimator.start();
    }



    /*************************************OVERRIDE METHODS *************************************/
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
