/*
 * Detects the soft keyboard by comparing, on each measure pass, the height the parent now offers
 * with the height the layout last had. A smaller offer is reported as keyboard shown, with the
 * difference; a larger one as hidden; an equal one not at all. After the normal measure the
 * listener also gets onLayoutMeasured. It only relies on sizes, so it sees a keyboard only when
 * the window is resized for it.
 */
package com.zalbenex.emoticon.chatview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

public class KeyboardDetectorRelativeLayout extends RelativeLayout {
    private OnSoftKeyboardListener listener;

    public KeyboardDetectorRelativeLayout(final Context context) {
        this(context, null);
    }

    public KeyboardDetectorRelativeLayout(final Context context,
                                          final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeyboardDetectorRelativeLayout(final Context context,
                                          final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec,
                             final int heightMeasureSpec) {
        final int proposedheight = MeasureSpec.getSize(heightMeasureSpec);
        // getHeight is 0 before the first layout, so the first measure gives a negative diff and
        // reports hidden. Example: laid out at 1800, offered 1000, so diff is 800 and
        // onKeyboardShown(800) fires. Several measures before one layout may each report the same
        // change.
        final int actualHeight = getHeight();
        final int diff = actualHeight - proposedheight;

        Log.d("hehe", "diff:" + diff);

        if (diff > 0) {
            // 键盘显示
            if (listener != null) {
                listener.onKeyboardShown(diff);
            }
        } else if (diff < 0) {
            // 键盘隐藏
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Called after super so that children have their new sizes.
        if (listener != null) {
            listener.onLayoutMeasured();
        }
    }

    /**
     * 设置软键盘监听器
     */
    public void setOnSoftKeyboardListener(final OnSoftKeyboardListener l) {
        // Passing null stops all callbacks.
        listener = l;
    }

}
