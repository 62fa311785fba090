/*
 * Supplies ViewPager pages of emoticon grids. Each page is a FaceGridView paired with a list
 * adapter in a PageHolder, which instantiateItem returns as the page key and destroyItem hands
 * back. Subclasses create the grid and list adapter and bind an EmoticonPage to it. The page list
 * is read from EmoticonManager's collectPages on every call, so the page count and content follow
 * it. The holder removed last is reused by the next instantiateItem, and the adapter bound at
 * position 0 is kept so updatePage can refresh it.
 */
package com.zalbenex.emoticon.chatview.emoticon.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.zalbenex.emoticon.chatview.emoticon.EmotionClickListener;
import com.zalbenex.emoticon.chatview.emoticon.FaceGridView;
import com.zalbenex.emoticon.data.Emoticon;
import com.zalbenex.emoticon.data.EmoticonPage;
import com.zalbenex.emoticon.data.EmoticonTab;
import com.zalbenex.emoticon.event.HeightChangeEvent;
import com.zalbenex.emoticon.util.EmoticonManager;
import com.zalbenex.emoticon.util.ScreenUtils;

import de.greenrobot.event.EventBus;

/**
 * 表情adapter基类
 *
 * @param <T> 数据适配器
 */
public abstract class BaseEmoticonAdapter<T extends BaseListAdapter> extends PagerAdapter {
    protected EmotionClickListener emotionListener;
    protected int cellSize;
    /**
     * The list adapter last bound at position 0; subclasses' updatePage rebinds it.
     */
    protected T firstListAdapter;
    protected int screenWidth;
    protected Context context;
    protected ViewPager viewPager;
    /**
     * One-slot cache set by destroyItem and cleared when instantiateItem takes it; a second
     * destroy before the next instantiate replaces the earlier holder.
     */
    protected PageHolder recycledHolder;
    /**
     * Static, so a height measured once is shared by every instance; 0 means not yet measured.
     */
    public static int measuredHeight = 0;

    public BaseEmoticonAdapter(Context context, ViewPager viewPager, EmotionClickListener emotionListener) {

        // Registration lets onEventMainThread receive HeightChangeEvent posts on the main thread.
        EventBus.getDefault().register(this);

        this.context = context;

        this.viewPager = viewPager;

        this.emotionListener = emotionListener;

        initialize();

    }

    /**
     * 初始化
     */
    private void initialize() {
        prepare();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        cellSize = ScreenUtils.getGridItemWidth(context);
    }


    private void prepare() {

    }

    /**
     * 接收高度变化事件（不做处理）
     */
    public void onEventMainThread(HeightChangeEvent event) {

    }

    @Override
    public int getCount() {
        // The page count is read fresh each time, so after the manager's pages change,
        // notifyDataSetChanged sees the new size.
        return EmoticonManager.getInstance(context).collectPages().size();
    }


    public abstract FaceGridView createGridView();

    public abstract T createListAdapter(int pageIndex);

    /**
     * 绑定数据适配器
     */
    public abstract T bindListAdapter(T listAdapter, EmoticonPage emoticonPage);


    @Override
    public boolean isViewFromObject(View view, Object object) {

        // The holder is the key object, and its grid is the view added to the container.
        return view == ((PageHolder) object).gridView;
    }

    @Override
    public final Object instantiateItem(ViewGroup container, final int groupPosition) {

        Log.e("instantiateItem", "position:" + groupPosition);

        T recycledAdapter;

        PageHolder holder;

        FaceGridView gridView;

        final EmoticonPage emoticonPage = EmoticonManager.getInstance(context).collectPages().get(groupPosition);

        // With no holder to reuse, a new grid and list adapter are built, and the column count is
        // taken from the page's getRows value.
        if (recycledHolder == null) {

            gridView = createGridView();


            gridView.setGroupPosition(groupPosition);

            if (gridView == null) {
                throw new NullPointerException("gridView 必须被实例化");
            }
            gridView.setNumColumns((EmoticonManager.getInstance(context).collectPages().get(groupPosition)).getRows());

            int measuredHeight = measureHeight();
            gridView = applyHeight(gridView, measuredHeight);
            onGridConfigured(gridView, measuredHeight, screenWidth);

            recycledAdapter = createListAdapter(groupPosition);

            if (recycledAdapter == null) {
                throw new NullPointerException("adapter 必须被实例化");
            }

            holder = new PageHolder(this);
            holder.gridView = gridView;
            holder.listAdapter = recycledAdapter;

        } else {
            // The slot is cleared so the same holder is never handed out twice; the reused grid
            // and adapter are rebound to the new page below.
            holder = recycledHolder;
            recycledHolder = null;
            gridView = holder.gridView;
            recycledAdapter = (T) holder.listAdapter;
        }

        // Records which adapter shows page 0 so updatePage can reach it later.
        if (groupPosition == 0) {
            firstListAdapter = recycledAdapter;
            bindListAdapter(recycledAdapter, emoticonPage);
        }

        bindListAdapter(recycledAdapter, emoticonPage);

        // 设置adapter
        gridView.setAdapter(recycledAdapter);

        // The height is applied again on both paths, so a reused grid also gets the cached height.
        int height = measureHeight();
        gridView = applyHeight(gridView, height);
        onGridConfigured(gridView, height, screenWidth);

        // A new listener is made on every bind and captures this position, so clicks look up the
        // page the grid now shows.
        gridView.setOnItemClickListener(new PageItemClickListener(this, recycledAdapter, groupPosition));

        container.addView(gridView);
        return holder;
    }

    protected void onEmoticonClicked(Emoticon emoticon, View view) {

    }

    protected FaceGridView applyHeight(FaceGridView gridView, int height) {
        gridView.setMinimumHeight(height);
        return gridView;
    }

    protected void onGridConfigured(FaceGridView gridView, int height, int width) {

    }

    private int measureHeight() {
        int size;
        // If the pager has not been laid out, its height is 0 and nothing is cached, so the next
        // call reads it again; for example, the first call returns 0, and a call after layout
        // returns 600 and caches it.
        if (measuredHeight == 0) {
            measuredHeight = size = View.MeasureSpec.getSize(viewPager.getMeasuredHeight());
        }else {
            size = measuredHeight;
        }
        return size;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The holder is kept for reuse rather than discarded; only its view leaves the container.
        recycledHolder = (PageHolder) object;

        container.removeView(recycledHolder.gridView);
    }

    public abstract void updatePage(int position, EmoticonTab emoticonTab);
}
