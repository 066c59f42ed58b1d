/*
 * Holds the pull-to-refresh logic shared by XListView and XGridView. The owning list forwards its
 * onTouchEvent and computeScroll here, and adds mHeader to itself. At the top of the list, finger
 * moves resize the header at 1/1.8 of the finger distance, and releasing past the header's content
 * height starts a refresh through Callback. stopRefresh then animates the header closed through
 * the Scroller, one step per computeScroll. The owners read mPullRefreshing to hold back loading
 * more.
 */
package com.mirara.gmmz.android.lib.xlistview;

import android.view.MotionEvent;
import android.view.ViewConfiguration;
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

	/**
	 * Finger distance is divided by this, e.g. a 90 px drag grows the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;
	private static final int SCROLL_DURATION = 400;

	private final AbsListView mList;
	final XListViewHeader mHeader;
	private final Scroller mScroller;
	private final Callback mCallback;
	/**
	 * -1 means no gesture seen yet; the first event of a gesture that arrived without its down
	 * seeds it.
	 */
	private float mLastY = -1;
	private final int mTouchSlop;
	private float mDownY;
	/** 本次手势的移动被下拉头部拿走且超过了点击的容差 */
	private boolean mPulled;
	boolean mEnablePullRefresh = true;
	boolean mPullRefreshing;

	PullRefreshController(AbsListView list, Callback callback) {
		mList = list;
		mCallback = callback;
		mHeader = new XListViewHeader(list.getContext());
		mScroller = new Scroller(list.getContext(), new DecelerateInterpolator());
		mTouchSlop = ViewConfiguration.get(list.getContext()).getScaledTouchSlop();
	}

	void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// Disabling mid-refresh also drops the refreshing flag and collapses the header at once,
		// without animation.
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
		// The header jumps open to its full content height, with no animation, before refresh
		// starts.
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
		// The (int) cast drops the fraction of each step, e.g. 2.7 becomes 2; setVisibleHeight
		// clamps below at 0, so pushing up stops at a closed header.
		mHeader.setVisibleHeight((int) delta + mHeader.getVisibleHeight());
		// During a refresh the header keeps its refreshing state whatever its height.
		if (mEnablePullRefresh && !mPullRefreshing) {
			mHeader.setState(mHeader.getVisibleHeight() > mHeader.getContentHeight() ? XListViewHeader.STATE_READY
					: XListViewHeader.STATE_NORMAL);
		}
		// Pins the list at its first row while the header grows or shrinks.
		mList.setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeader.getVisibleHeight();
		// Nothing to do when closed; while refreshing, a header at or below content height stays
		// as it is. E.g. content 150: refreshing at 200 animates back to 150, while refreshing at
		// 100 stays at 100.
		if (height == 0 || (mPullRefreshing && height <= mHeader.getContentHeight())) {
			return;
		}
		int finalHeight = mPullRefreshing ? mHeader.getContentHeight() : 0;
		// The Scroller runs y from the current height to the target over 400 ms; computeScroll
		// applies each step to the header.
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		mList.invalidate();
	}

	/** @return true 时事件已被头部消费；头部拿走过移动、列表没接着滚动的抬起被改成取消交给列表 */
	boolean onTouchEvent(MotionEvent ev) {
		// Seeds the last position when the down event was not seen here.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			mDownY = mLastY;
			mPulled = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the move only at the first row and when it is already open or the
			// finger moves down, so pushing up on an open header shrinks it before the list
			// scrolls.
			if (mEnablePullRefresh && mList.getFirstVisiblePosition() == 0
					&& (mHeader.getVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				// Once the finger has gone past the touch slop since the down, mPulled stays true
				// for the rest of the gesture.
				mPulled = mPulled || Math.abs(ev.getRawY() - mDownY) > mTouchSlop;
				return true;
			}
			// 列表接过移动滚动起来了：抬起归它（fling）
			mPulled = mPulled && Math.abs(ev.getRawY() - mDownY) <= mTouchSlop;
			break;
		default:
			// Up, cancel and any other action end the gesture for tracking purposes.
			mLastY = -1;
			if (mList.getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh && !mPullRefreshing
						&& mHeader.getVisibleHeight() > mHeader.getContentHeight()) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (mPulled && ev.getAction() == MotionEvent.ACTION_UP) {
				// 列表没见到这些移动，抬起会被当成点了按下处的行：交给它取消
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			// Checked after the up may have been turned into a cancel, so a rewritten up clears
			// the flag too.
			if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
				// 手势结束：下一个手势的按下可能被子 View 拿走、列表见不到，标记在这里清掉
				mPulled = false;
			}
		}
		// Down, up and unclaimed moves return false so the list still handles them.
		return false;
	}

	/** 由列表的 computeScroll 调用 */
	void computeScroll() {
		// True while the animation runs; postInvalidate leads to another computeScroll, which
		// keeps the loop going until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			mHeader.setVisibleHeight(mScroller.getCurrY());
			mList.postInvalidate();
		}
	}
}
