/*
 * A RelativeLayout that keeps one child visible and sets every other child to GONE, with nowView
 * tracking the shown child. setChildView switches by object reference and also makes the new child
 * clickable and gives it focus. setChildById switches by id and skips those two steps.
 * getChildView returns the tracked child.
 */
package com.zalbenex.emoticon.chatview.chatbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class OneShowView extends RelativeLayout {
    /**
     * The child currently shown. It can be null when the layout has no children.
     */
    private View nowView = null;

    public OneShowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public OneShowView(Context context) {
        this(context, null);
    }

    public OneShowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Picks the first visible child, or else the first child. With no children, getChildAt(0)
     * returns null, so nowView stays null.
     */
    private void init(){
        int count = this.getChildCount();
        for (int i = 0; i < count; i++) {
            View v =  this.getChildAt(i);
            if (v.getVisibility() == View.VISIBLE){
                nowView = v;
                return ;
            }
        }
        if(nowView==null){
            nowView = getChildAt(0);
        }
    }

    /**
     * Calling again with the current child does nothing. If v is not a child, every child is
     * hidden and nowView keeps its old value.
     */
    public void setChildView(View v){
        if(nowView!=v){
            int count = this.getChildCount();
            for (int i = 0; i < count; i++) {
                View child =  this.getChildAt(i);
                if (child==v) {
                    child.setVisibility(View.VISIBLE);
                    nowView = child;
                    nowView.setClickable(true);
                    nowView.requestFocus();
                }else{
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The null check lets the first switch run even when nothing is tracked yet. If ids repeat,
     * every match is shown and nowView ends at the last one. If nothing matches, all children are
     * hidden and nowView is unchanged.
     */
    public void setChildById(int id){
        if(nowView==null || nowView.getId()!=id){
            int count = this.getChildCount();
            for (int i = 0; i < count; i++) {
                View child =  this.getChildAt(i);
                if (id==child.getId()) {
                    child.setVisibility(View.VISIBLE);
                    nowView = child;
                }else{
                    child.setVisibility(View.GONE);
                }
            }
        }
    }

    public View getChildView(){
        return nowView;
    }
}
