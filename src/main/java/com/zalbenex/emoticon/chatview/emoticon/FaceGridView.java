/*
 * Switches between two modes using the previewing flag: normal grid touch handling, and, after a
 * long press, a preview mode where this view takes every touch event itself. In preview mode, move
 * events re-aim the preview at the cell under the finger, and up, cancel or previewDismiss end it.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.zalbenex.emoticon.data.Emoticon;

/**
 * 一页表情的网格。长按表情显示预览，手指移动时预览跟随，抬起或失去焦点时预览消失。
 */
public class FaceGridView extends GridView implements AdapterView.OnItemLongClickListener {
    private int groupPosition;
    private EmotionClickListener emotionClickListener;
    private boolean previewing;

    public FaceGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(this);
        setOnFocusChangeListener(new PreviewFocusListener(this));
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    public void setEmotionClickListener(EmotionClickListener emotionClickListener) {
        this.emotionClickListener = emotionClickListener;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (emotionClickListener == null) {
            // Without a listener, the long press is left to the grid's normal handling and no
            // preview starts.
            return false;
        }
        previewing = true;
        emotionClickListener.onEmoticonPreview((Emoticon) getAdapter().getItem(position), null);
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!previewing) {
            return super.onTouchEvent(ev);
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            if (position != INVALID_POSITION) {
                // A point between cells gives INVALID_POSITION, which leaves the last previewed
                // emoticon showing.
                emotionClickListener.onEmoticonPreview((Emoticon) getAdapter().getItem(position), null);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            previewDismiss();
        }
        // While previewing, super.onTouchEvent never runs, so the grid neither scrolls nor clicks
        // under the finger.
        return true;
    }

    public void previewDismiss() {
        // The flag makes a second dismissal do nothing, so up, cancel and focus loss can all call
        // this.
        if (previewing) {
            previewing = false;
            emotionClickListener.onStickerPreview(null);
        }
    }
}
