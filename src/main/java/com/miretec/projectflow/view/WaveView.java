/*
 * Draws a voice-level waveform as a linked chain of WaveRenderer units at growing offsets from the
 * view's center. updatePower runs a shared animator from a level down to zero. Each frame, the
 * head unit takes powerLevel and every other unit takes what its inner neighbour returns from
 * advance(), so levels travel outward. The chain is built on the first draw that has a measured
 * width, and resetPowerStat or hiding the view flattens it.
 */
package com.miretec.projectflow.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.miretec.projectflow.widget.dpshop.domain.Pair;

/**
 * 波形视图，由一串单位波形组成
 */
public class WaveView extends View {
    public float powerLevel;
    // wave unitWidth(单位波长)
    public float unitWidth;
    //波峰之间空格
    public float blankspace;
    private float height;
    private float width;
    private Paint paint;
    Path path;
    int topColor;
    int bottomColor;
    private int backgroundColor;


    /**
     * 单位波形, 并有链表指向下一个单位
     */
    public WaveRenderer headUnit;
    private WaveRenderer tailUnit;
    private float unitCount;
    //渐变
    LinearGradient shader;
    ValueAnimator animator=ValueAnimator.ofInt(0,0);

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        unitWidth = dp2px(2);
        blankspace = dp2px(3);

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3);
    }

    public float getHeadCurrentLevel() {
        if (headUnit == null) {
            // Before the first draw builds the chain, this requests that draw. The next read then
            // throws, and updatePower catches it and drops the level.
            invalidate();
        }
        return headUnit.amplitude;
    }

    /**
     * 设置背景色
     *
     * @param color
     */
    public void setbackColor(int color) {
        backgroundColor = color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas);
    }

    private boolean resetFlag;

    /**
     * 重置, 开始进入波形还原
     */
    public void resetPowerStat() {
        resetFlag = true;
    }

    /**
     * 更新音量
     *
     * @param power 根据传入的音量值来决定
     */
    public void updatePower(final int power) {
        try {
            // The level wraps at 100, so 130 becomes 30. A level below the head's current
            // amplitude is dropped.
            if (power % 100 < getHeadCurrentLevel()) {
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        animator.setIntValues(power % 100 , 0);
        // One listener per run: the shared animator drops the previous level's listener.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(new PowerAnimListener(this,power));

        animator.setDuration(500);
        animator.start();

    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        if (visibility == INVISIBLE || visibility == GONE) {
            // Clears every unit from tail to head so the wave restarts flat; no redraw is
            // requested.
            WaveRenderer unit = tailUnit;
            while (unit != null) {
                unit.level = 0;
                unit.amplitude = 0;
                unit.phase = 0;
                unit = unit.next;
            }
        }
    }

    /**
     * 按照视图宽度生成单位
     */
    private void generateUnit() {
        // For example, width 1080 with 6px units and 9px gaps gives 36. A count such as 36.4
        // yields 37 units.
        unitCount = width / 2 / (unitWidth + blankspace);//除以2，确保只画右边部分
        int i = 0;
        WaveRenderer prev = null;
        while (i < unitCount) {
            WaveRenderer unit = new WaveRenderer(this);
            // Each new unit's next is the one built before it, so next leads toward the head.
            if (prev == null) {
                headUnit = unit;
            } else {
                prev.prev = unit;
                unit.next = prev;
            }
            unit.offsetX = i * (blankspace + unitWidth);
            prev = unit;
            i++;
        }
        tailUnit = prev;
    }

    /**
     * 画波形
     */
    private void drawWave(Canvas canvas) {
        if (canvas == null) return;
        //背景色
        canvas.drawColor(backgroundColor);
        //中心原点平移至中心
        canvas.translate(width / 2, height / 2);
        // With width still 0, no unit is made and the check repeats next frame; once built, the
        // chain is never rebuilt.
        if (unitCount == 0) {
            generateUnit();
        }
        // Walking tail to head, each unit reads its neighbour before that neighbour updates,
        // shifting values one unit outward per frame.
        WaveRenderer unit = tailUnit;
        while (unit != null) {
            if (!resetFlag) {//开始进行波形模拟
                WaveRenderer preUnit = unit.next;
                if (preUnit == null) {// 链表末端的单位直接取当前音量
                    unit.level = powerLevel;
                    unit.amplitude = powerLevel;
                    unit.phase = 0;
                    unit.draw(canvas, paint);
                    // A normal pass ends here, so resetFlag is cleared only after a reset pass.
                    return;
                }
                Pair pair = preUnit.advance();
                unit.level = (Float) pair.first;
                unit.amplitude = (Float) pair.second;
                unit.phase = preUnit.phase;
                unit.draw(canvas, paint);
            } else {
                unit.level = 0;
                unit.amplitude = 0;
                unit.phase = 0;
                unit.draw(canvas, paint);
            }
            unit = unit.next;
        }
        // Cleared once every unit has been zeroed.
        resetFlag = false;
    }

    public void setTopColor(int topColor) {
        this.topColor = topColor;
    }

    public void setBottomColor(int bottomColor) {
        this.bottomColor = bottomColor;
    }



    public int dp2px(int dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to nearest: 2dp at density 3 gives 6 + 0.5, so 6.
        return (int) (dp * density + 0.5);
    }


}
