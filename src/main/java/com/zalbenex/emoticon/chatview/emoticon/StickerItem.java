/*
 * A centred text view for sticker labels with 14 sp text in the bottom_txt colour. Every
 * constructor applies this styling through init. The text constructor sets its label before init
 * runs, and init leaves the text alone.
 */
package com.zalbenex.emoticon.chatview.emoticon;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.zalbenex.emoticon.ColorRes;

public class StickerItem extends TextView {
    private int itemWidth = 0;

    public StickerItem(Context context) {
        super(context);
        init(context);
    }
    public StickerItem(Context context, String text) {
        super(context);
        setText(text);
        init(context);
    }


    /**
     * Delegates to the three-argument constructor, so init runs exactly once.
     */
    public StickerItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StickerItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context cxt) {
        // A plain float passed to setTextSize is read as scaled pixels, so the label follows the
        // user's font size setting.
        setTextSize(14);
        setGravity(Gravity.CENTER);
        setTextColor(getResources().getColor(ColorRes.bottom_txt));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
