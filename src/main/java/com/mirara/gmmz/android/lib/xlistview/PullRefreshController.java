package com.mirara.gmmz.android.lib.xlistview;

import android.view.MotionEvent;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Scroller;

/**
 * XListView 与 XGridView 共用的下拉刷新逻辑：在列表顶部下拉时拉出头部，超过头部高度松手即刷新
 */
class PullRefreshController {
	interface Callback {
		void onRefresh();
	}

	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;

	private final AbsListView mList;
	final XListViewHeader mHeader;
	private final Scroller mScroller;
	private final Callback mCallback;
	private float mLastY = -1;
	boolean mEnablePullRefresh = true;
	boolean mPullRefreshing;

	PullRefreshController(AbsListView list, Callback callback) {
		mList = list;
		mCallback = callback;
		mHeader = new XListViewHeader(list.getContext());
		mScroller = new Scroller(list.getContext(), new DecelerateInterpolator());
	}

	void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable) {
			mPullRefreshing = false;
			mHeader.setVisibleHeight(0);
			mHeader.setState(XListViewHeader.STATE_NORMAL);
		}
	}

	void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			mHeader.setState(XListViewHeader.STATE_NORMAL);
			resetHeaderHeight();
		}
	}

	void autoRefresh() {
		if (!mEnablePullRefresh || mPullRefreshing) {
			return;
		}
		mHeader.setVisibleHeight(mHeader.getContentHeight());
		startRefresh();
	}

	private void startRefresh() {
		mPullRefreshing = true;
		mHeader.setState(XListViewHeader.STATE_REFRESHING);
		mCallback.onRefresh();
	}

	boolean isOffsetHeader() {
		return mHeader.getVisibleHeight() > 0;
	}

	private void updateHeaderHeight(float delta) {
		mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeader.setState(mHeader.getVisibleHeight() > mHeader.getContentHeight() ? XListViewHeader.STATE_READY
					: XListViewHeader.STATE_NORMAL);
		}
		mList.setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeader.getVisibleHeight();
		if (height == 0 || (mPullRefreshing && height <= mHeader.getContentHeight())) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeader.getContentHeight() : 0;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		mList.invalidate();
	}

	/** @return true 时事件已被头部消费 */
	boolean onTouchEvent(MotionEvent ev) {
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && mList.getFirstVisiblePosition() == 0
					&& (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				return true;
			}
			break;
		default:
			mLastY = -1;
			if (mList.getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeader.getVisibleHeight() > mHeader.getContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
		}
		return false;
	}

	/** 由列表的 computeScroll 调用 */
	void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			mHeader.setVisibleHeight(mScroller.getCurrY());
			mList.postInvalidate();
		}
	}
}
