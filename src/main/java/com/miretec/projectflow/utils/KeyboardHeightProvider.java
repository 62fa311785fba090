/*
 * Measures the on-screen keyboard on each global layout pass by comparing the root view's height
 * with the visible window frame. Measuring starts as soon as the constructor registers the
 * listener. When a KeyboardHeightCallback is set, each change is debounced through a posted
 * KeyboardNotifyRunnable and the show/hide listeners are skipped. Otherwise, listeners hear only
 * about crossings of a dp threshold.
 */
package com.miretec.projectflow.utils;

import android.graphics.Rect;
import android.os.Build;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {
    private final View rootView;
    private final List<KeyboardListener> listeners = new LinkedList<KeyboardListener>();
    private final Rect windowRect;
    private final int thresholdDp = 100;
    private final int thresholdTotalDp;
    private boolean keyboardShown;
    private int keyboardThresholdPx;
    private boolean fullScreen;
    private Runnable delayedNotify;
    private int keyboardHeight;
    KeyboardHeightCallback heightCallback;
    int keyboardHeightPx;

    public KeyboardHeightProvider(View rootView, boolean fullScreen) {
        // 48dp more from Lollipop on
        thresholdTotalDp = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? 48 : 0) + thresholdDp;
        windowRect = new Rect();
        this.rootView = rootView;
        this.fullScreen = fullScreen;
        // Must run after rootView is assigned, because the px conversion reads its display
        // metrics. For example, 148 dp at density 3.0 gives 444 px.
        updateThreshold();
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        initRunnable();
    }

    public KeyboardHeightProvider(View rootView) {
        this(rootView, false);
    }

    /**
     * Recomputes the px threshold from the current display metrics; the dp total is fixed at
     * construction.
     */
    public void updateThreshold() {
        this.keyboardThresholdPx = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, thresholdTotalDp,
                rootView.getResources().getDisplayMetrics());
    }

    private void initRunnable() {
        delayedNotify = new KeyboardNotifyRunnable(this);
    }

    @Override
    public void onGlobalLayout() {
        Rect r = windowRect;
        rootView.getWindowVisibleDisplayFrame(r);

        // Any height the visible frame loses, whether to the keyboard or to system bars, counts
        // here. For example, a 2400 px root and a 1500 px frame give 900 px.
        int availableHeightPx = rootView.getRootView().getHeight() - (r.bottom - r.top);

        keyboardHeightPx = availableHeightPx;

        // With a height callback set, each layout pass cancels and reposts the notifier, so only
        // the value after 200 ms without layouts is delivered. keyboardShown is not updated on
        // this path.
        if (this.heightCallback != null) {
            rootView.removeCallbacks(delayedNotify);
            rootView.postDelayed(delayedNotify, 200L);
            return;
        }

        boolean isShown = availableHeightPx >= keyboardThresholdPx;

        // Listeners fire only when the state changes, so repeated layouts at the same height
        // notify no one.
        if (keyboardShown != isShown) {
            keyboardShown = isShown;
            if (keyboardShown) {
                notifyKeyboardShown(availableHeightPx);
            } else {
                notifyKeyboardHidden();
            }
        }
    }

    public void setHeightCallback(KeyboardHeightCallback heightCallback) {
        this.heightCallback = heightCallback;
    }

    /**
     * The pending post is removed first, so a queued notify cannot run after the callback is
     * cleared.
     */
    public void clearHeightCallback() {
        rootView.removeCallbacks(delayedNotify);
        this.heightCallback = null;
    }

    /**
     * Listeners are never removed, and null entries are skipped during notification.
     */
    public void addKeyboardListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    /**
     * Stores the height for the shown state, then notifies each non-null listener in the order
     * they were added.
     */
    private void notifyKeyboardShown(int heightPx) {
        keyboardHeight = heightPx;
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardShown(heightPx);
            }
        }
    }

    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (listener != null) {
                listener.onKeyboardHidden();
            }
        }
    }
}
