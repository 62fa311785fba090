/*
 * A Fresco SimpleDraweeView that logs the touch events it dispatches. When a gesture is cancelled,
 * it sets actionCancel on the ListenerListView it was given. The constructors only forward to the
 * superclass. setListenerListView must be called before a cancel can be reported; with no listener
 * set, the view only logs.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import com.miretec.support.log.Logger;

public class GroupAvatarView extends SimpleDraweeView {

    ListenerListView listenerListView;
    public GroupAvatarView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
    }

    public GroupAvatarView(Context context) {
        super(context);
    }

    public GroupAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public GroupAvatarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setListenerListView(ListenerListView v){
        listenerListView = v;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // getAction is compared whole, without masking, so pointer actions such as
        // ACTION_POINTER_DOWN match no case and are not logged; only DOWN, UP and CANCEL are
        // handled.
        switch (action){
            case MotionEvent.ACTION_DOWN:
                Logger.info("event","action down"+(listenerListView == null));
                break;
            case MotionEvent.ACTION_UP:
                Logger.info("event","action up");
                break;
            case MotionEvent.ACTION_CANCEL:
                Logger.info("event","action cancel");
                if(listenerListView != null){
                    listenerListView.actionCancel =true;
                }
                break;
        }
        // Every event still goes to the superclass, so the logging and the cancel flag never
        // consume or change normal touch handling.
        return super.dispatchTouchEvent(event);
    }

}
