/*
 * Wraps a scrollable child in a frame with a text view above it and one below, both laid out
 * outside the frame's bounds. When the child is at its top or bottom and the finger moves
 * vertically past the touch slop, onInterceptTouchEvent takes the gesture. onTouchEvent then
 * scrolls the whole frame at half the finger's speed to reveal the header or footer. On release
 * the frame animates back to 0 through a Scroller, and the matching listener method is called if
 * the pull reached the full loading height.
 */
package com.mirara.gmmz.android.lib.pullview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.Scroller;
import android.widget.TextView;

/**
 * 下拉 / 上拉控件的基类：包住一个可滚动的视图 T，滚到顶部后下拉露出头部，滚到底部后上拉露出底部，
 * 拉过头部（底部）的高度松手即回调 OnRefreshListener
 *
 * @param <T> 被包住的视图
 */
public abstract class PullToRefreshBase<T extends View> extends FrameLayout {

	public interface OnRefreshListener<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/**
	 * Finger movement is divided by this, so the content moves half as far as the finger.
	 */
	private static final float FRICTION = 2.0f;

	protected final TextView mHeaderView;
	protected final TextView mFooterView;
	protected final T mRefreshableView;
	private final Scroller mScroller;
	private final int mTouchSlop;
	/**
	 * Height of the header and footer, 60dp in pixels; reaching it is the threshold for a
	 * callback, and twice it is the furthest the frame can scroll.
	 */
	private final int mLoadingSize;
	private OnRefreshListener<T> mListener;
	private boolean mPullRefreshEnabled = true;
	private boolean mPullLoadEnabled = true;
	private boolean mBeingDragged;
	private float mLastY = -1;
	private float mDownY;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mLoadingSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
				getResources().getDisplayMetrics());
		// Runs inside this constructor, before any subclass fields have been initialised.
		mRefreshableView = createRefreshableView(context, attrs);
		addView(mRefreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		mHeaderView = createLoadingView(context);
		mFooterView = createLoadingView(context);
		addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
		addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, mLoadingSize));
	}

	private TextView createLoadingView(Context context) {
		TextView v = new TextView(context);
		v.setGravity(Gravity.CENTER);
		v.setTextColor(Color.parseColor("#666666"));
		v.setTextSize(14);
		v.setMaxLines(2);
		return v;
	}

	/** 子类创建被包住的视图 */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** 被包住的视图是否已滚到顶部 */
	protected abstract boolean isReadyForPullDown();

	/** 被包住的视图是否已滚到底部 */
	protected abstract boolean isReadyForPullUp();

	public T getRefreshableView() {
		return mRefreshableView;
	}

	public void setOnRefreshListener(OnRefreshListener<T> listener) {
		mListener = listener;
	}

	public void setPullRefreshEnabled(boolean enabled) {
		mPullRefreshEnabled = enabled;
	}

	public boolean isPullRefreshEnabled() {
		return mPullRefreshEnabled;
	}

	public void setPullLoadEnabled(boolean enabled) {
		mPullLoadEnabled = enabled;
	}

	public boolean isPullLoadEnabled() {
		return mPullLoadEnabled;
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int w = right - left;
		int h = bottom - top;
		mRefreshableView.layout(0, 0, w, h);
		// The header sits just above the top edge and the footer just below the bottom, so a
		// negative scrollY reveals the header and a positive one reveals the footer.
		mHeaderView.layout(0, -mLoadingSize, w, 0);
		mFooterView.layout(0, h, w, h + mLoadingSize);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!mPullRefreshEnabled && !mPullLoadEnabled) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = mLastY = ev.getY();
			mBeingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - mDownY;
			// Pull down counts only when enabled and the child is at its top; pull up only when
			// enabled and the child is at its bottom. The distance is measured from the down
			// point, and mLastY is reset here so scrolling starts without a jump.
			if (Math.abs(dy) > mTouchSlop && ((dy > 0 && mPullRefreshEnabled && isReadyForPullDown())
					|| (dy < 0 && mPullLoadEnabled && isReadyForPullUp()))) {
				mLastY = ev.getY();
				mBeingDragged = true;
			}
			break;
		default:
			// Up, cancel and any other action end interception.
			mBeingDragged = false;
		}
		return mBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getY();
			return true;
		case MotionEvent.ACTION_MOVE:
			if (mBeingDragged) {
				// Finger movement becomes scroll distance at half rate; a finger moving 100px down
				// gives delta -50, so the frame scrolls to -50 and the header shows.
				float delta = (mLastY - ev.getY()) / FRICTION;
				mLastY = ev.getY();
				int y = (int) (getScrollY() + delta);
				// && binds tighter than ||: scrolling toward a disabled side is pinned at 0.
				if (y < 0 && !mPullRefreshEnabled || y > 0 && !mPullLoadEnabled) {
					y = 0;
				}
				// Clamped to plus or minus twice the loading height; at 60dp and density 2 that is
				// plus or minus 240px.
				scrollTo(0, Math.max(-mLoadingSize * 2, Math.min(mLoadingSize * 2, y)));
				return true;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mBeingDragged) {
				mBeingDragged = false;
				// The offset is read before the animation starts, and the frame returns to 0
				// whether or not a callback fires.
				int y = getScrollY();
				smoothScrollTo(0);
				if (mListener != null) {
					// The header or footer must have been fully revealed; at 120px loading height,
					// -120 triggers onPullDownToRefresh and -119 triggers nothing.
					if (y <= -mLoadingSize) {
						mListener.onPullDownToRefresh(this);
					} else if (y >= mLoadingSize) {
						mListener.onPullUpToRefresh(this);
					}
				}
				return true;
			}
			return false;
		default:
			return false;
		}
	}

	private void smoothScrollTo(int y) {
		// Animates from the current offset to y over 300ms; computeScroll applies each step.
		mScroller.startScroll(0, getScrollY(), 0, y - getScrollY(), 300);
		postInvalidateOnAnimation();
	}

	@Override
	public void computeScroll() {
		// Keeps scheduling frames until the Scroller reports that it has finished.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}
}
