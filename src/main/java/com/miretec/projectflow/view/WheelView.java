/*
 * Lays items out horizontally, one every third of the width, and uses the view's horizontal scroll
 * offset as the wheel position. Dragging scrolls within bounds. On release, the item nearest the
 * centre becomes mCenterIndex and a CenterScrollRunnable is posted. refreshCenter reports the item
 * under the centre to the listener. Size changes recompute spacing and select the current index
 * again.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal wheel of names (the taxi products): dragging scrolls it, and on release the item
 * nearest the centre is selected and reported to the listener.
 */
public class WheelView extends View {

    public interface OnWheelItemSelectedListener {
        void onWheelItemSelected(WheelView wheelView, int position);
    }

    private static final int VISIBLE_ITEMS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> items = new ArrayList<>();
    private OnWheelItemSelectedListener listener;
    private float lastX;

    /**
     * Selected position; setItems resets it to 0 when it falls past the new list's end.
     */
    int mCenterIndex;
    /**
     * Pixels between item centres, a third of the width; it starts at 1 so the divisions by it
     * cannot divide by zero before the first layout.
     */
    float mIntervalDis = 1;
    /**
     * Half the width; the scroll offset plus this is the content x under the centre line.
     */
    float mMaxOverScrollDistance;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                context.getResources().getDisplayMetrics()));
    }

    public boolean hasItemsContent() {
        return items != null && !items.isEmpty();
    }

    public void setItems(List<String> items) {
        // A null list becomes an empty one.
        this.items = items == null ? new ArrayList<>() : items;
        if (mCenterIndex >= this.items.size()) {
            mCenterIndex = 0;
        }
        selectIndex(mCenterIndex);
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener listener) {
        this.listener = listener;
    }

    public void selectIndex(int index) {
        mCenterIndex = index;
        // Deferred through the view's message queue, so the scrolling runs after this call
        // returns.
        post(new CenterScrollRunnable(this));
    }

    public int getSelectedPosition() {
        return mCenterIndex;
    }

    /**
     * Takes the item under the centre as the selection and reports it.
     */
    void refreshCenter() {
        if (!hasItemsContent()) {
            return;
        }
        // Width 300 gives spacing 100 and half-width 150, so scrollX 60 gives (60 + 150) / 100 =
        // 2.1, rounded to item 2; the result is then clamped to the list.
        int index = Math.round((getScrollX() + mMaxOverScrollDistance) / mIntervalDis);
        mCenterIndex = Math.max(0, Math.min(items.size() - 1, index));
        if (listener != null) {
            listener.onWheelItemSelected(this, mCenterIndex);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputes the geometry for the new width before centring the selection again.
        mMaxOverScrollDistance = w / 2f;
        mIntervalDis = Math.max(1, w / (float) VISIBLE_ITEMS);
        selectIndex(mCenterIndex);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float baseline = getHeight() / 2f - (paint.descent() + paint.ascent()) / 2;
        for (int i = 0; i < items.size(); i++) {
            paint.setColor(i == mCenterIndex ? Color.rgb(0x3F, 0x8E, 0xFC) : Color.rgb(0x88, 0x88, 0x88));
            // Item i is centred at x = i * spacing in scrolled coordinates, so the first item sits
            // under the centre when scrollX equals minus the half-width.
            canvas.drawText(items.get(i), i * mIntervalDis, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Consuming DOWN is what delivers the MOVE and UP events that follow.
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Bounds let the first item (scrollX = -half-width) and the last ((n - 1) *
                // spacing - half-width) reach the centre but no further.
                float max = (items.size() - 1) * mIntervalDis - mMaxOverScrollDistance;
                float x = getScrollX() + lastX - event.getX();
                scrollTo((int) Math.max(-mMaxOverScrollDistance, Math.min(max, x)), 0);
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Same rounding as refreshCenter, but the listener is not called here.
                mCenterIndex = Math.max(0, Math.min(items.size() - 1,
                        Math.round((getScrollX() + mMaxOverScrollDistance) / mIntervalDis)));
                post(new CenterScrollRunnable(this));
                return true;
        }
        return super.onTouchEvent(event);
    }
}
