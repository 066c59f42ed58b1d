/*
 * A ListView with pull-to-refresh handled by a PullRefreshController, plus a text footer that
 * loads more when tapped or, with auto load on, when scrolling stops at the end. mPullLoading
 * blocks repeat loads until stopLoadMore. The footer is in the list only while pull load is
 * enabled, and mFooterAdded tracks that.
 */
package com.mirara.gmmz.android.lib.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 支持下拉刷新、上拉（或滚到底部自动）加载更多的 ListView
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private PullRefreshController mPull;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListener;
	private TextView mFooter;
	private boolean mEnablePullLoad;
	private boolean mEnableAutoLoad;
	private boolean mPullLoading;
	private boolean mFooterAdded;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// Calls super so the override below does not swallow this view as the app's listener.
		super.setOnScrollListener(this);
		mPull = new PullRefreshController(this, new PullRefreshController.Callback() {
			@Override
			public void onRefresh() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});
		// The header is added with no data and as not selectable, so it cannot be clicked as a
		// row.
		addHeaderView(mPull.mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		// Padding is 30 raw pixels, not scaled by density.
		mFooter.setPadding(0, 30, 0, 30);
		mFooter.setText("查看更多");
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap goes through the same guards as auto load.
				startLoadMore();
			}
		});
	}

	public void setPullRefreshEnable(boolean enable) {
		mPull.setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		// mFooterAdded stops the footer being added twice. Removing it also clears the loading
		// flag, so a later re-enable is not stuck in loading.
		if (enable && !mFooterAdded) {
			addFooterView(mFooter, null, false);
			mFooterAdded = true;
		} else if (!enable && mFooterAdded) {
			removeFooterView(mFooter);
			mFooterAdded = false;
			mPullLoading = false;
		}
	}

	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	/** 显示在头部的上次刷新时间 */
	public void setRefreshTime(String time) {
		mPull.mHeader.setTime(time);
	}

	public void stopRefresh() {
		mPull.stopRefresh();
	}

	public void stopLoadMore() {
		// Only resets the label when a load was running.
		if (mPullLoading) {
			mPullLoading = false;
			mFooter.setText("查看更多");
		}
	}

	/** 展开头部并开始刷新 */
	public void autoRefresh() {
		mPull.autoRefresh();
	}

	/** 头部是否被拉出（可见高度大于 0） */
	public boolean isOffsetHeader() {
		return mPull.isOffsetHeader();
	}

	private void startLoadMore() {
		// No load while one is running, while refreshing, or with pull load off. Without a
		// listener the view still enters loading and stays there until stopLoadMore.
		if (mEnablePullLoad && !mPullLoading && !mPull.mPullRefreshing) {
			mPullLoading = true;
			mFooter.setText("正在加载...");
			if (mListener != null) {
				mListener.onLoadMore();
			}
		}
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mPull.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		mPull.computeScroll();
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// With headers and footers, ListView's count includes them, so with the footer added count
		// - 1 is the footer row; with pull load off startLoadMore does nothing.
		if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
