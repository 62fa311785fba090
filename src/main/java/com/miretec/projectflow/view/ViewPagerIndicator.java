/*
 * Draws a row of tab labels with a filled bar under them, and shifts the bar as a paired ViewPager
 * scrolls. Labels come either from inflated children, which onFinishInflate spaces out, or from
 * setTabItemTitles, which builds TextViews. Whichever of these two paths runs first sets the bar
 * size, because both share the isFirst flag. onSizeChanged fixes the bar's start offset and its
 * per-page step, scroll turns a page position into a shift, and dispatchDraw paints the bar.
 * setViewPager hooks up the pager, and setItemClickEvent attaches a TabClickListener to every
 * child.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miretec.projectflow.StyleableAttributes;

import java.util.List;

public class ViewPagerIndicator extends LinearLayout {
    /**
     * default count of visible tab
     */
    private static final int COUNT_DEFAULT_TAB = 4;


    /**
     * highlightcolor of text
     */
    private static final int COLOR_TEXT_HIGHLIGHTCOLOR = 0xffffffff;
    /**
     * normal color of text
     */
    private static final int COLOR_TEXT_NORMAL = 0xff7d7e79;
    /**
     * Lets only the first label path, generated TextView or inflated child, set the bar width;
     * both paths clear it.
     */
    private boolean isFirst=true;

    private int mTabVisibleCount = COUNT_DEFAULT_TAB;
    private List<String> mTabTitles;

    /**
     * Bar shift set by scroll, in pixels.
     */
    private float mTranslationX;

    private Context mContext;

    private int mTabWidth;
    private int mRectWidth;
    private int mRectHeight;
    /**
     * Bar's left offset before any scroll; onSizeChanged sets it to 20dp in pixels.
     */
    private int mInitRectTranslationX;
    /**
     * Pixels the bar moves per page, computed in onSizeChanged.
     */
    private int unitTranslationX;
    private Rect mRect;

    private Paint mPaint;

    private int IndicatorColor;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray array = context.obtainStyledAttributes(attrs,
                StyleableAttributes.ViewPagerIndicator);

        // index 0: visible tab count, index 1: indicator color
        mTabVisibleCount = array.getInt(0,
                COUNT_DEFAULT_TAB);
        // This color also fills the bar.
        IndicatorColor=array.getColor(1,COLOR_TEXT_HIGHLIGHTCOLOR);
        if (mTabVisibleCount < 0)
            mTabVisibleCount = COUNT_DEFAULT_TAB;
        array.recycle();
        mContext=context;
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(IndicatorColor);
        mPaint.setStyle(Paint.Style.FILL);
        this.setOrientation(HORIZONTAL);

    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        // The bar spans y from -mRectHeight to 0, so this translation puts its lower edge one
        // pixel past the view's height. Its x is the start offset plus the scroll shift. Drawing
        // it before super.dispatchDraw keeps the labels on top.
        canvas.translate(mInitRectTranslationX + mTranslationX, getHeight() + 1);
        if (mRect != null) {
            canvas.drawRect(mRect, mPaint);
        }
        canvas.restore();
        super.dispatchDraw(canvas);
    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, a 1080px width with 4 visible tabs gives 270.
        mTabWidth = w / mTabVisibleCount;
        mInitRectTranslationX = dp2px(mContext,20);
        // The step is the gap from onFinishInflate plus two character widths. The gap is the
        // screen width minus 20dp per side minus eight 14sp widths, split three ways. When 20dp
        // converts to exactly 80px, the two-character term uses 13sp. At 3x density: (1080 - 120 -
        // 336) / 3 = 208, plus 84 gives 292.
        if(dp2px(mContext, 20)==80){
            unitTranslationX = (getScreenWidth() - dp2px(mContext,20) * 2 -sp2px(mContext,14)*8)/3+sp2px(mContext,13)*2;
        }else {
            unitTranslationX = (getScreenWidth() - dp2px(mContext,20) * 2 -sp2px(mContext,14)*8)/3+sp2px(mContext,14)*2;
        }
    }

    /**
     * Only affects labels built afterwards and the next onSizeChanged, so call it before
     * setTabItemTitles.
     */
    public void setVisibleTabCount(int mTabVisibleCount) {
        this.mTabVisibleCount = mTabVisibleCount;
    }

    public void setTabItemTitles(List<String> mTabTitles) {
        // A null or empty list leaves the current children untouched.
        if (mTabTitles != null && mTabTitles.size() > 0) {
            this.removeAllViews();
            this.mTabTitles = mTabTitles;

            for (String title : mTabTitles) {
                addView(generateTextView(title));
            }
            // Click listeners are rebound because the children were replaced.
            setItemClickEvent();
        }
    }

    public void setOnPageChangeListener(PageChangeCallback onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

    PageChangeCallback onPageChangeListener;

    public void setViewPager(ViewPager viewPager, int pos) {
        this.mViewPager = viewPager;

        mViewPager.setOnPageChangeListener(new IndicatorPageListener(this));
        mViewPager.setCurrentItem(pos);
        // Colors only pos; the other labels keep whatever color they have.
        highLightTextView(pos);
    }

    protected void highLightTextView(int pos) {
        // Does nothing when pos has no child or the child isn't a TextView.
        View view = getChildAt(pos);
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(0xffffffff);
        }
    }

    /**
     * reset all textview color do not highlightcolor
     */
    final void resetTextViewColor() {
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(COLOR_TEXT_NORMAL);
            }
        }
    }

    public void setItemClickEvent() {
        int cCount = getChildCount();
        for (int i = 0; i < cCount; i++) {
            final int j = i;
            View view = getChildAt(i);
            // Each listener receives this indicator and the child's index.
            view.setOnClickListener(new TabClickListener(this,j));
        }
    }

    private TextView generateTextView(String text) {
        TextView tv = new TextView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Sized from the screen width, not this view's width: 1080px over 4 tabs gives 270px.
        lp.width = getScreenWidth() / mTabVisibleCount;
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(COLOR_TEXT_NORMAL);
        tv.setText(text);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
        tv.setLayoutParams(lp);


        if(isFirst){
            // Measured without limits, so the bar takes the first title's natural text width.
            tv.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            mRectWidth = tv.getMeasuredWidth();
            initRect();
            isFirst=false;
        }

        return tv;
    }


    public void initRect() {
        // The height is a sixteenth of the width, so a 96px bar is 6px high; the rect lies above
        // y=0 for dispatchDraw's translation.
        mRectHeight = mRectWidth / 16;
        mRect = new Rect(0, -mRectHeight, mRectWidth, 0);
    }

    public void scroll(int position, float offset) {
        // For example, position 1 with offset 0.5 and a 292px step gives 438px.
        mTranslationX = (position + offset) * unitTranslationX;
        invalidate();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int cCount = getChildCount();
        // Same gap as in onSizeChanged's step; it is 208px in the 3x example.
        int blank =(getScreenWidth() - dp2px(mContext,20) * 2 - sp2px(mContext,14)*8)/3;
        if (cCount == 0)
            return;
        for (int i = 0; i < cCount; i++) {
            View view = getChildAt(i);
            LayoutParams lp = (LayoutParams) view.getLayoutParams();
            // Every child after the first gets the gap as a left margin. The first gets none.
            if (i == 0) {
                lp.leftMargin = 0;
            } else if (i == (cCount - 1)) {
                lp.leftMargin = blank;
            } else {
                lp.leftMargin = blank;
            }
            view.setLayoutParams(lp);

            if(isFirst){
                view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
                // Inflated labels get a fixed bar width of two 14sp characters instead of a
                // measured one.
                mRectWidth = sp2px(mContext,14)*2;
                // A raw 20px, which onSizeChanged overwrites with 20dp in pixels.
                mInitRectTranslationX = 20;
                initRect();
                isFirst=false;
            }
        }
        setItemClickEvent();
    }
    /**
     * sp 转 px
     */
    public int sp2px(Context context, float spVal)
    {
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        // Rounds to nearest: 14sp at scaled density 2.75 gives 38.5 + 0.5, so 39.
        return (int) (spVal * scale + 0.5f);
    }
    /**
     * dp转换为 px
     */
    public int dp2px(Context context,int dipValue) {
        // Truncates: 20dp at density 2.625 gives 52.5, so 52.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue,context.getResources().getDisplayMetrics()));
    }

    /**
     * px 转换为dp
     * @param context 上下文
     * @param pxValue 像素值
     */
    public static int px2dip(Context context, float pxValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to nearest: 100px at density 3 gives 33.3 + 0.5, so 33.
        return (int) (pxValue / scale + 0.5f);
    }

    public int getScreenWidth() {
        // The full display width, independent of this view's own layout width.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public ViewPager mViewPager;

    int lastClick = 0;

}
