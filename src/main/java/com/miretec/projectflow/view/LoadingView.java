/*
 * Draws a row of dots spaced 8 dp apart across the view's width, and animates a bump of larger
 * dots along them. init runs lazily on the first draw or on startLoop, and it fixes the dot count
 * from the width known at that moment. A width of zero then gives no dots for the life of the
 * view. setFrontRadius resets every dot to the normal size and enlarges the dots ending at a given
 * index, using the sizes in allRadius. The animator repeats without end in reverse mode, so its
 * value moves back and forth over its range.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadingView extends View {

    private int normalRadius = 2;
    private int[] allRadius;
    private ValueAnimator animator;
    private int num, width, height;
    /**
     * Spacing between dot centres; it also sets how many dots fit across the width.
     */
    private int interval = dp2px(8);
    private Paint paint;
    List<Point> points;
    private Map<Point, Integer> map;
    boolean initialed;

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this && visibility == VISIBLE) {
            // Size is captured when the view becomes visible and again on layout. init reads width
            // only once, so a width of zero at that point leaves no dots.
            width = getMeasuredWidth();
            height = getMeasuredHeight();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    public void setFrontRadius(int index) {
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            map.put(point, normalRadius);
        }
        // In the middle, six dots end at index: with num 20 and index 10, dots 5 to 10 take
        // allRadius[0] to [5].
        if (index >= 5 && index <= num - 1) {
            for (int i = index - 5; i <= index; i++) {
                map.put(points.get(i), allRadius[i - (index - 5)]);
            }
            return;
        }
        // Near the start, the dot at index takes the first entry and each earlier dot takes the
        // next one; a dot past the last (no dots at all for a width of zero) is left out.
        if (index <= 4) {
            for (int i = Math.min(index, num - 1); i >= 0; i--) {
                map.put(points.get(i), allRadius[index - i]);
            }
            return;
        }
        // Past the last dot, the tail of the bump still shows: with num 20 and index 22, dots 18
        // and 19 take allRadius[0] and [1].
        if (index >= num) {
            for (int i = index - 4; i < num; i++) {
                map.put(points.get(i), allRadius[i - (index - 4)]);
            }
        }
    }

    final void init() {
        if (!initialed) {
            // For example, a width of 320 px at density 2 gives an interval of 16 px and 20 dots.
            num = width / interval;
            normalRadius = dp2px(2);
            allRadius = new int[]{dp2px(2), dp2px(4), dp2px(7), dp2px(8), dp2px(7), dp2px(4), dp2px(2)};
            points = new ArrayList<>();
            map = new HashMap<>();

            paint = new Paint();
            paint.setAntiAlias(true);

            // startLoop widens this range to 0..num+4, so the index can run past the last dot.
            animator = ValueAnimator.ofInt(0, num);
            animator.setDuration(800);
            animator.addUpdateListener(new AnimatorUpdater(this));
            animator.setRepeatCount(ValueAnimator.INFINITE);
            animator.setRepeatMode(ValueAnimator.REVERSE);
            //填充点集合
            for (int i = 0; i < num; i++) {
                Point center = new Point(interval * i, 0);
                points.add(center);
                map.put(center, normalRadius);
            }

            Log.e("size", "the point size is-------" + points.size());

            initialed = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        init();

        // Shifts the origin 4 dp right and to the vertical middle, since every point has y 0.
        canvas.translate(dp2px(4), height / 2);
        paint.setStyle(Paint.Style.FILL);
        //画圆
        for (int i = 0; i < points.size(); i++) {
            Point point = points.get(i);
            // The map holds diameters, so an 8 dp entry is drawn with a 4 dp radius, using integer
            // division.
            canvas.drawCircle(point.x, point.y, map.get(point) / 2, paint);
        }
    }

    public void startLoop() {
        init();
        animator.setIntValues(0, num + 4);
        animator.start();
    }

    public void stopLoop() {
        if (animator != null) {
            animator.end();
        }
    }

    public void setColor(int color) {
        // paint exists only after init has run, from onDraw or startLoop.
        paint.setColor(color);
    }

    public int dp2px(int dpVal) {
        // Rounds to the nearest pixel: a density of 2.625 times 2 dp gives 5.25, which becomes 5.
        return (int) (getContext().getResources().getDisplayMetrics().density * dpVal + 0.5f);
    }
}
