/*
 * Draws the 27 index entries in equal vertical slots and maps touches to a slot. A touch down or
 * move sets chosen, calls the listener once for each new slot and redraws with that entry
 * highlighted. Lifting or cancelling clears chosen back to -1 and redraws. The listener may be
 * left unset.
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

/**
 * Letter index beside a contact list: touching or sliding over a letter passes it ("A" to "Z",
 * then "#") to the listener, which scrolls its list to that section.
 */
public class FlowSidebar extends View {
    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextCallback listener;
    /**
     * Index into LETTERS of the highlighted entry, or -1 while no finger is down.
     */
    private int chosen = -1;

    public FlowSidebar(Context context) {
        this(context, null);
    }

    public FlowSidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setOnTouchingLetterChangedListener(TextCallback listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float slot = getHeight() / (float) LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == chosen ? Color.rgb(0x3F, 0x8E, 0xFC) : Color.rgb(0x66, 0x66, 0x66));
            // The baseline sits at the slot's bottom, raised by half the gap between slot height
            // and text size; e.g. 20 px slots with 14 px text put entry 0 at y = 20 - 3 = 17.
            canvas.drawText(LETTERS[i], getWidth() / 2f, slot * (i + 1) - (slot - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y to a slot: with height 540, y = 100 gives 100 / 540 * 27 = 5.0, so "F". A finger
        // dragged far past the bottom gives an index of 27 or more, which the range check below
        // ignores.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                chosen = -1;
                invalidate();
                break;
            default:
                // Reporting only on change means a finger resting in one slot fires the listener
                // once, not on every move event.
                if (index != chosen && index >= 0 && index < LETTERS.length) {
                    chosen = index;
                    if (listener != null) {
                        listener.onText(LETTERS[index]);
                    }
                    invalidate();
                }
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
