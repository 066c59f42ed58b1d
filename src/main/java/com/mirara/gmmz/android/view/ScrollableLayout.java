/*
 * Scrolls the whole layout by up to the header's height, so the header slides out and the rest
 * moves up. onMeasure records that height as mMaxY and makes the layout that much taller than its
 * slot. scrollTo clamps every scroll, including drags and flings, to the range 0..mMaxY.
 * onInterceptTouchEvent claims a vertical drag only when the header can still move in that
 * direction; onTouchEvent then follows the finger and starts a Scroller fling on release, which
 * computeScroll steps through frame by frame.
 */
package com.mirara.gmmz.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 头部可以滚走的纵向布局: 第一个子视图是头部, 其余(标签条、分页)在下面.
 * 上滑先把头部滚走, 头部收起后手势交给当前分页的列表; 下滑时列表到顶才把头部拉回.
 * canPtr() 告诉外层下拉刷新: 头部完全展开且列表在顶部时才可刷新.
 */
public class ScrollableLayout extends LinearLayout {

	private final ScrollableHelper mHelper = new ScrollableHelper();
	private final Scroller mScroller;
	private final int mTouchSlop;
	private final int mMinimumVelocity;
	private final int mMaximumVelocity;
	private VelocityTracker mVelocityTracker;

	private View mHeadView;
	private int mMaxY = 0;
	private float mDownX;
	private float mDownY;
	private float mLastY;
	private boolean mDragging;

	public ScrollableLayout(Context context) {
		this(context, null);
	}

	public ScrollableLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		mScroller = new Scroller(context);
		ViewConfiguration configuration = ViewConfiguration.get(context);
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	public ScrollableHelper getHelper() {
		return mHelper;
	}

	/** 头部完全展开并且当前列表在顶部. */
	public boolean canPtr() {
		return getScrollY() == 0 && mHelper.isTop();
	}

	/** 头部是否已完全收起. */
	public boolean isSticked() {
		// scrollTo never goes past mMaxY, so a collapsed header means the scroll equals mMaxY.
		return getScrollY() >= mMaxY;
	}

	public int getMaxY() {
		return mMaxY;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			mHeadView = getChildAt(0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (mHeadView == null && getChildCount() > 0) {
			// onFinishInflate runs only when the layout is inflated from XML, so a layout built in
			// code picks its header here.
			mHeadView = getChildAt(0);
		}
		if (mHeadView != null) {
			// Measured with an unspecified height, the header takes its natural height, and that
			// height becomes how far the layout can scroll.
			measureChildWithMargins(mHeadView, widthMeasureSpec, 0, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0);
			mMaxY = mHeadView.getMeasuredHeight();
		}
		// 下面的内容要在头部收起后占满整个高度
		int height = MeasureSpec.getSize(heightMeasureSpec);
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.UNSPECIFIED) {
			// A 1000 px slot and a 300 px header give an exact height of 1300, leaving 1000 px
			// below the header.
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(height + mMaxY, MeasureSpec.EXACTLY);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void scrollTo(int x, int y) {
		if (y > mMaxY) {
			y = mMaxY;
		}
		if (y < 0) {
			y = 0;
		}
		super.scrollTo(x, y);
	}

	/** 列表在一次下滑中滚到顶后, 余下的下滑也要把头部拉回, 所以列表不能关掉这里的拦截. */
	@Override
	public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(disallowIntercept);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownX = ev.getX();
			mDownY = ev.getY();
			mLastY = mDownY;
			mDragging = false;
			if (!mScroller.isFinished()) {
				// A touch stops a running fling, so the header halts under the finger.
				mScroller.forceFinished(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - mDownX;
			float dy = ev.getY() - mDownY;
			if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
				boolean up = dy < 0;
				// With dy -20, slop 8 and scrollY 100 of 300, the drag is upward with header room
				// left, so it is claimed; a downward drag also needs the list at its top.
				if ((up && getScrollY() < mMaxY) || (!up && getScrollY() > 0 && mHelper.isTop())) {
					mDragging = true;
					mLastY = ev.getY();
					return true;
				}
			}
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			// Returning true on down keeps the following move and up events coming here.
			return true;
		case MotionEvent.ACTION_MOVE:
			// A finger moving up makes deltaY positive, which scrolls the header further away.
			float deltaY = mLastY - ev.getY();
			mLastY = ev.getY();
			mDragging = true;
			scrollBy(0, (int) deltaY);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mDragging) {
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityY = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocityY) > mMinimumVelocity) {
					// The velocity is negated because an upward swipe reports a negative Y
					// velocity but must raise scrollY; the fling is bounded to 0..mMaxY.
					mScroller.fling(0, getScrollY(), 0, -velocityY, 0, 0, 0, mMaxY);
					postInvalidate();
				}
			}
			mDragging = false;
			mVelocityTracker.recycle();
			mVelocityTracker = null;
			return true;
		default:
			return super.onTouchEvent(ev);
		}
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			// Requests another frame until the scroller reports that it has finished.
			postInvalidate();
		}
	}
}
