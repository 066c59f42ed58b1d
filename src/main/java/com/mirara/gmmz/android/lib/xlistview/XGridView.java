/*
 * A grid whose first row is the pull-refresh header held by a PullRefreshController, with touches
 * and computeScroll forwarded to it. It registers itself as the only real scroll listener and
 * passes events on to any listener the app sets. When scrolling stops with the last item visible,
 * it asks for more items. Unlike XListView it has no footer and no loading flag, so stopLoadMore
 * has nothing to reset.
 */
package com.mirara.gmmz.android.lib.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;

import com.mirara.gmmz.android.ui.view.GridViewWithHeaderAndFooter;

/**
 * 支持下拉刷新、滚到底部自动加载更多的 GridView（头部占满一行）
 */
public class XGridView extends GridViewWithHeaderAndFooter implements AbsListView.OnScrollListener {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private PullRefreshController mPull;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListener;
	private boolean mEnablePullLoad;
	private boolean mEnableAutoLoad;

	public XGridView(Context context) {
		super(context);
		init();
	}

	public XGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public XGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// Calls super so the override below does not store this view as the app's listener.
		super.setOnScrollListener(this);
		// If no listener is set, the controller still enters its refreshing state; only the
		// callback is skipped.
		mPull = new PullRefreshController(this, new PullRefreshController.Callback() {
			@Override
			public void onRefresh() {
				if (mListener != null) {
					mListener.onRefresh();
				}
			}
		});
		// The controller must exist first, since its header is what gets added.
		addHeaderView(mPull.mHeader);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPull.setPullRefreshEnable(enable);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
	}

	public void setAutoLoadEnable(boolean enable) {
		mEnableAutoLoad = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void setRefreshTime(String time) {
		mPull.mHeader.setTime(time);
	}

	public void stopRefresh() {
		mPull.stopRefresh();
	}

	public void stopLoadMore() {
	}

	public void autoRefresh() {
		mPull.autoRefresh();
	}

	public boolean isOffsetHeader() {
		return mPull.isOffsetHeader();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Stored, not registered, so this view keeps receiving scroll events and forwards them.
		mScrollListener = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// True means the header consumed the move, so the grid itself never scrolls for it.
		if (mPull.onTouchEvent(ev)) {
			return true;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Advances the header animation before the grid's own scroll work.
		mPull.computeScroll();
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
		// Every idle stop at the last position calls onLoadMore again; apart from a running
		// refresh, nothing holds back a repeat while a load is still in progress.
		if (scrollState == SCROLL_STATE_IDLE && mEnableAutoLoad && mEnablePullLoad
				&& getLastVisiblePosition() == getCount() - 1 && mListener != null && !mPull.mPullRefreshing) {
			mListener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
