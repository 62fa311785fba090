/*
 * A ListView that acts as its own scroll listener to run a "load more" footer and, when refresh is
 * enabled, tracks a pull-down head state from touch events. setCanLoadMore or setOnLoadListener
 * inflates the footer once. The scroll callbacks record where the visible window sits. When the
 * list comes to rest on its last row and no load is running, the state moves to loading and the
 * CompleteCallback's onComplete runs. Only onLoadMoreComplete moves the state out of loading
 * again. A footer click takes the same path. mHeadState == REFRESHING blocks both paths whenever
 * mCanRefresh is set.
 */
package com.miretec.projectflow.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.miretec.projectflow.R;

public class CustomListView extends ListView implements AbsListView.OnScrollListener{
	/**
	 * mEndState holds one of these three values: loading, or one of two "done" forms chosen by
	 * mIsAutoLoadMore.
	 */
	private final static int ENDINT_LOADING = 1;
	private final static int ENDINT_AUTO_LOAD_DONE = 3;
	private final static int ENDINT_MANUAL_LOAD_DONE = 2;

	private View cover;
	private View mEndRootView;
	private boolean mCanLoadMore = false;
	private boolean mCanRefresh = false;
	protected boolean mEnoughCount;
	private int mFirstItemIndex;
	private int mLastItemIndex;
	private int mCount;
	private int mEndState;
	private CompleteCallback mLoadMoreListener;
	private ProgressBar mEndLoadProgressBar;
	private boolean mIsAutoLoadMore = true;


	/**
	 * The footer is added only when enabling and none exists yet, so repeated calls never stack
	 * footers; disabling does not remove it here, onScrollStateChanged does.
	 */
	public void setCanLoadMore(boolean canLoadMore,Context context) {
		mCanLoadMore = canLoadMore;
		if (mCanLoadMore)
		{
			if (0==getFooterViewsCount())
				addFooterView(context);
		}
	}
	public CustomListView(Context context) {
		super(context);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private LayoutInflater mInflater;

	private void init(Context context) {
		this.setCacheColorHint(context.getResources().getColor(R.color.ck));
		mInflater = LayoutInflater.from(context);
		// ListView keeps a single scroll listener, so outside code must use setScrollListener;
		// calling setOnScrollListener would replace this view and stop the load-more logic.
		setOnScrollListener(this);
	}

	public void hideFooterView() {
		if (mEndRootView != null) {
			mEndRootView.setVisibility(View.GONE);
		}
	}

	/**
	 * mEndLoadProgressBar is set together with mEndRootView in addFooterView, so the null check on
	 * the root also covers the progress bar.
	 */
	public void showFooterView() {
		if (mEndRootView != null) {
			mEndLoadProgressBar.setVisibility(View.GONE);
			mEndRootView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Inflated with no parent, wired to a click listener built from this view, and added as the
	 * list's footer; the starting state is a "done" state so the first load is not blocked.
	 */
	private void addFooterView(Context context) {
		mEndRootView = mInflater.inflate(R.layout.df, null);
		mEndRootView.setVisibility(View.VISIBLE);
		mEndLoadProgressBar = (ProgressBar) mEndRootView
				.findViewById(R.id.st);
		mEndRootView.setOnClickListener(FooterClickListener.create(this));
		addFooterView(mEndRootView);

		if (mIsAutoLoadMore) {
			mEndState = ENDINT_AUTO_LOAD_DONE;
		} else {
			mEndState = ENDINT_MANUAL_LOAD_DONE;
		}
	}

	/**
	 * Starts a load unless one is already running; with refresh enabled it also waits until the
	 * head is not refreshing. onLoadMore shows the spinner itself.
	 */
	final void onFooterClick(View v) {
		if (mCanLoadMore) {
			if (mCanRefresh){
				if (mEndState != ENDINT_LOADING && mHeadState != REFRESHING) {
					mEndState = ENDINT_LOADING;
					onLoadMore();
				}
			}else{
				if (mEndState != ENDINT_LOADING) {
					mEndState = ENDINT_LOADING;
					onLoadMore();
				}
			}
		}

	}

	@Override
	public void onScroll(AbsListView objListView, int firstItemIndex,
			int visibleCount, int totalItemCount) {
		// The outside listener sees every scroll event before this view updates its own positions.
		if (scrollListener!= null){
			scrollListener.onScroll(objListView,firstItemIndex,visibleCount,totalItemCount);
		}
		mFirstItemIndex = firstItemIndex;
		// Both values subtract 2, so they match only at the end. Example: total 20, first 14,
		// visible 6 gives last 18 and count 18, meaning the final row, footer included, is on
		// screen.
		mLastItemIndex = firstItemIndex + visibleCount - 2;
		mCount = totalItemCount - 2;
		// True when the rows do not all fit on screen at once.
		mEnoughCount = (totalItemCount > visibleCount);

	}

	@Override
	public void onScrollStateChanged(AbsListView objListView, int scrollState) {
		if (mCanLoadMore) {

			// Only fires once scrolling has stopped on the last row, and never while a load is
			// still running.
			if (mLastItemIndex == mCount && scrollState == SCROLL_STATE_IDLE
					&& mEndState != ENDINT_LOADING) {

				if (mIsAutoLoadMore) {
					if (mCanRefresh){
						if (mHeadState != REFRESHING) {
							mEndState = ENDINT_LOADING;
							onLoadMore();
							changeEndViewByState();
						}
					}else{
						mEndState = ENDINT_LOADING;
						onLoadMore();
						changeEndViewByState();
					}

				} else {
					// Manual mode loads nothing here; it only shows the footer and waits for a
					// click.
					mEndState = ENDINT_MANUAL_LOAD_DONE;
					changeEndViewByState();
				}
			}

		} else {
			// Setting GONE before removal means a later call sees the footer hidden and skips a
			// second removeFooterView.
			if (mEndRootView != null
					&& mEndRootView.getVisibility() == View.VISIBLE) {
					mEndRootView.setVisibility(View.GONE);
					removeFooterView(mEndRootView);
			}
		}

	}
	/**
	 * Maps mEndState to the footer: loading shows the spinner, and both done states hide it and
	 * show the footer.
	 */
	private void changeEndViewByState() {
		if (mCanLoadMore) {
			switch (mEndState) {
			case ENDINT_LOADING:
				if (View.VISIBLE != mEndLoadProgressBar.getVisibility()) {
					mEndLoadProgressBar.setVisibility(View.VISIBLE);
				}
				break;
			case ENDINT_MANUAL_LOAD_DONE:
				mEndLoadProgressBar.setVisibility(View.GONE);
				mEndRootView.setVisibility(View.VISIBLE);
				break;
			case ENDINT_AUTO_LOAD_DONE:
				mEndLoadProgressBar.setVisibility(View.GONE);
				mEndRootView.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		} 
	}

	/**
	 * Sets the load-more listener and adds the footer if it is missing.
	 */
	public void setOnLoadListener(CompleteCallback loadMoreListener,Context context) {
		// A null listener is ignored and leaves the previous listener and flags as they were.
		if (loadMoreListener != null) {
			mLoadMoreListener = loadMoreListener;
			mCanLoadMore = true;
			if (getFooterViewsCount() == 0) {
				addFooterView(context);
			}

		}
	}

	/**
	 * onComplete is called synchronously after the spinner is shown; mEndState stays
	 * ENDINT_LOADING until onLoadMoreComplete is called.
	 */
	private void onLoadMore() {
		if (mLoadMoreListener != null) {
			
			mEndLoadProgressBar.setVisibility(View.VISIBLE);
			mLoadMoreListener.onComplete();
		}
	}

	/**
	 * Returns to the done state that matches the current load mode and refreshes the footer.
	 */
	public void onLoadMoreComplete() {
		if(mIsAutoLoadMore){
			mEndState = ENDINT_AUTO_LOAD_DONE;
		}else{
			mEndState = ENDINT_MANUAL_LOAD_DONE;
		}
		changeEndViewByState();
}



	private static final int DONE = 3;
	private static final int LOADING = 4;
	private static final int REFRESHING = 2;
	private static final int RELEASE_TO_REFRESH = 0;
	private static final int PULL_TO_REFRESH = 1;
	private int mStartY;
	protected boolean mIsBack;
	/**
	 * Set once a drag start Y has been recorded while the first visible item is row 0.
	 */
	private boolean mIsRecored;
	private int mHeadState;
	private ListScrollListener scrollListener;
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mCanRefresh) {
			// While a load-more is in flight, touches go straight to ListView and the head state
			// is not changed.
			if (mCanLoadMore && mEndState == ENDINT_LOADING)
				return super.onTouchEvent(event);
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (mFirstItemIndex == 0 && !mIsRecored) {
					mIsRecored = true;
					mStartY = (int) event.getY();
				}
				break;
			case MotionEvent.ACTION_UP:
				// On release, PULL_TO_REFRESH falls back to DONE and RELEASE_TO_REFRESH becomes
				// REFRESHING; REFRESHING and LOADING are left as they are.
				if (mHeadState != REFRESHING && mHeadState != LOADING) {
					if (mHeadState == PULL_TO_REFRESH) {
						mHeadState = DONE;
					}
					if (mHeadState == RELEASE_TO_REFRESH) {
						mHeadState = REFRESHING;
					}
				}
				mIsRecored = false;
				mIsBack = false;
				break;

			case MotionEvent.ACTION_MOVE:
				int tempY = (int) event.getY();

				if (!mIsRecored && mFirstItemIndex == 0) {
					mIsRecored = true;
					mStartY = tempY;
				}

				if (mHeadState != REFRESHING && mIsRecored && mHeadState != LOADING) {

					// From DONE, any downward movement past the start switches to PULL_TO_REFRESH;
					// for example, start 100 and current 130 gives 30 > 0.
					if ((mHeadState == DONE)) {
						if ((tempY - mStartY) > 0) {
							mHeadState = PULL_TO_REFRESH;
						}
					}

				}

				break;
			}
		}


		// Every event still reaches ListView, so normal scrolling works in every state.
		return super.onTouchEvent(event);
	}
	public void setScrollListener(ListScrollListener scrollListener){
		this.scrollListener = scrollListener;
	}
}
