/*
 * Lays out adapter views left to right and scrolls by moving the children, keeping only those that
 * overlap the visible width. Dragging adds to mNextX and flinging starts mScroller; both then call
 * requestLayout. onLayout reads the scroller, clamps mNextX to 0..mMaxX, moves children that leave
 * the view into a recycling queue, and adds adapter views at either end. It then places the
 * children starting from mDisplayOffset. mLeftViewIndex and mRightViewIndex are the adapter
 * positions just outside the shown children.
 */
package com.mirara.gmmz.android.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表: 按适配器给出的视图从左到右排布, 拖动、甩动滚动, 轻点触发 OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	/**
	 * Adapter position just left of the first child; -1 when the first child is position 0.
	 */
	private int mLeftViewIndex = -1;
	/**
	 * Adapter position of the next view to add on the right, one past the last child.
	 */
	private int mRightViewIndex = 0;
	/**
	 * mCurrentX is the scroll offset the children are laid out for; mNextX is the wanted offset,
	 * applied at the next layout.
	 */
	private int mCurrentX;
	private int mNextX;
	/**
	 * Stays MAX_VALUE until the last adapter item has been added; after that it holds the largest
	 * allowed scroll offset.
	 */
	private int mMaxX = Integer.MAX_VALUE;
	/**
	 * X of the first child's left edge relative to this view; zero or negative.
	 */
	private int mDisplayOffset = 0;
	private final Scroller mScroller;
	private final GestureDetector mGesture;
	/**
	 * Views scrolled out of sight wait here to be handed back to the adapter as convertView.
	 */
	private final Queue<View> mRemovedViewQueue = new LinkedList<View>();
	private boolean mDataChanged = false;

	private final DataSetObserver mDataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			synchronized (HorizontalListView.this) {
				mDataChanged = true;
			}
			invalidate();
			requestLayout();
		}

		@Override
		public void onInvalidated() {
			// Unlike onChanged, this drops the scroll position and rebuilds from position 0.
			reset();
			invalidate();
			requestLayout();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mScroller = new Scroller(context);
		mGesture = new GestureDetector(context, mOnGesture);
	}

	private synchronized void initView() {
		mLeftViewIndex = -1;
		mRightViewIndex = 0;
		mDisplayOffset = 0;
		mCurrentX = 0;
		mNextX = 0;
		mMaxX = Integer.MAX_VALUE;
	}

	private synchronized void reset() {
		initView();
		removeAllViewsInLayout();
		requestLayout();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataObserver);
		}
		// Views made by the old adapter are not offered as convertView to the new one.
		mRemovedViewQueue.clear();
		reset();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
		// 横向列表没有选中项
	}

	private void addAndMeasureChild(final View child, int viewPos) {
		LayoutParams params = child.getLayoutParams();
		if (params == null) {
			// Defaults to the content's width and the list's full height.
			params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, viewPos, params, true);
		int heightSpec = MeasureSpec.makeMeasureSpec(Math.max(getHeight(), 0), MeasureSpec.AT_MOST);
		if (params.height > 0) {
			heightSpec = MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY);
		}
		int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 0), MeasureSpec.AT_MOST);
		child.measure(widthSpec, heightSpec);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 高度为 wrap_content 时取第一项的高度
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
			View child = mAdapter.getView(0, null, this);
			child.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int h = child.getMeasuredHeight() + getPaddingTop() + getPaddingBottom();
			if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
				h = Math.min(h, MeasureSpec.getSize(heightMeasureSpec));
			}
			setMeasuredDimension(getMeasuredWidth(), h);
		}
	}

	@Override
	protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (mAdapter == null) {
			return;
		}
		if (mDataChanged) {
			// Children are rebuilt from position 0 with mNextX set to the old offset, so this pass
			// shifts them back to where the list was.
			int oldCurrentX = mCurrentX;
			initView();
			removeAllViewsInLayout();
			mNextX = oldCurrentX;
			mDataChanged = false;
		}
		if (mScroller.computeScrollOffset()) {
			mNextX = mScroller.getCurrX();
		}
		// Clamping stops the scroller, so a fling ends at the edge instead of posting further
		// layouts.
		if (mNextX <= 0) {
			mNextX = 0;
			mScroller.forceFinished(true);
		}
		if (mNextX >= mMaxX) {
			mNextX = mMaxX;
			mScroller.forceFinished(true);
		}
		// How far the children move this pass; positive moves them right. mCurrentX 100 and mNextX
		// 130 give dx -30, so every child shifts 30 px left.
		int dx = mCurrentX - mNextX;
		// Removing and filling test child edges with dx added before positionItems applies the
		// shift.
		removeNonVisibleItems(dx);
		fillList(dx);
		positionItems(dx);
		mCurrentX = mNextX;
		if (!mScroller.isFinished()) {
			// While a fling runs, each layout posts the next one so the scroller keeps advancing.
			post(new Runnable() {
				@Override
				public void run() {
					requestLayout();
				}
			});
		}
	}

	private void fillList(final int dx) {
		int edge = 0;
		View child = getChildAt(getChildCount() - 1);
		if (child != null) {
			edge = child.getRight();
		}
		fillListRight(edge, dx);
		edge = 0;
		child = getChildAt(0);
		if (child != null) {
			edge = child.getLeft();
		}
		fillListLeft(edge, dx);
	}

	private void fillListRight(int rightEdge, final int dx) {
		// Keeps adding views while the shifted right edge is still inside the view.
		while (rightEdge + dx < getWidth() && mRightViewIndex < mAdapter.getCount()) {
			View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, -1);
			rightEdge += child.getMeasuredWidth();
			if (mRightViewIndex == mAdapter.getCount() - 1) {
				// Adding the last item fixes the furthest scroll. With mCurrentX 0 and the last
				// item ending at 900 in a 600 px view, mMaxX is 300. The max gives 0 when the
				// content is narrower than the view.
				mMaxX = Math.max(0, mCurrentX + rightEdge - getWidth());
			}
			mRightViewIndex++;
		}
		// If every item is added and the row still ends short of the right edge, there is nothing
		// to scroll.
		if (mRightViewIndex >= mAdapter.getCount() && rightEdge + dx < getWidth() && mMaxX == Integer.MAX_VALUE) {
			mMaxX = 0;
		}
	}

	private void fillListLeft(int leftEdge, final int dx) {
		// Adds earlier items while a gap remains on the left, moving mDisplayOffset left by each
		// width so the existing children keep their positions.
		while (leftEdge + dx > 0 && mLeftViewIndex >= 0) {
			View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
			addAndMeasureChild(child, 0);
			leftEdge -= child.getMeasuredWidth();
			mLeftViewIndex--;
			mDisplayOffset -= child.getMeasuredWidth();
		}
	}

	private void removeNonVisibleItems(final int dx) {
		View child = getChildAt(0);
		// A child whose right edge would be at or left of 0 after the shift is off screen. Its
		// width is added to mDisplayOffset so the next child keeps its place.
		while (child != null && child.getRight() + dx <= 0) {
			mDisplayOffset += child.getMeasuredWidth();
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mLeftViewIndex++;
			child = getChildAt(0);
		}
		child = getChildAt(getChildCount() - 1);
		while (child != null && child.getLeft() + dx >= getWidth()) {
			mRemovedViewQueue.offer(child);
			removeViewInLayout(child);
			mRightViewIndex--;
			child = getChildAt(getChildCount() - 1);
		}
	}

	private void positionItems(final int dx) {
		if (getChildCount() > 0) {
			// The children are laid side by side from the shifted offset, each at its measured
			// size.
			mDisplayOffset += dx;
			int left = mDisplayOffset;
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				int childWidth = child.getMeasuredWidth();
				child.layout(left, getPaddingTop(), left + childWidth, getPaddingTop() + child.getMeasuredHeight());
				left += childWidth;
			}
		}
	}

	public synchronized void scrollTo(int x) {
		// Animates from the wanted offset to x; onLayout clamps the result to 0..mMaxX.
		mScroller.startScroll(mNextX, 0, x - mNextX, 0);
		requestLayout();
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		// ViewPager 等外层按此判断横向拖动归谁
		return direction < 0 ? mCurrentX > 0 : mCurrentX < mMaxX;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// The gesture detector sees every event, whatever the children returned.
		boolean handled = super.dispatchTouchEvent(ev);
		handled |= mGesture.onTouchEvent(ev);
		return handled;
	}

	private final GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// A touch stops a running fling. Returning true lets the detector go on to report
			// scrolls and flings.
			mScroller.forceFinished(true);
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
			synchronized (HorizontalListView.this) {
				// The velocity is negated because a leftward fling has negative velocity but must
				// increase the offset; bounds are 0..mMaxX.
				mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			if (Math.abs(distanceX) > Math.abs(distanceY) && getParent() != null) {
				// 横向拖动时不让外层(ListView、ScrollView)抢走手势, 竖向拖动留给外层
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			synchronized (HorizontalListView.this) {
				// distanceX is previous X minus current X, so dragging left makes it positive and
				// moves the content left.
				mNextX += (int) distanceX;
			}
			requestLayout();
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			for (int i = 0; i < getChildCount(); i++) {
				View child = getChildAt(i);
				if (e.getX() >= child.getLeft() && e.getX() < child.getRight()
						&& e.getY() >= child.getTop() && e.getY() < child.getBottom()) {
					// Child i holds adapter position mLeftViewIndex + 1 + i: with mLeftViewIndex
					// 4, child 0 is position 5.
					int position = mLeftViewIndex + 1 + i;
					OnItemClickListener listener = getOnItemClickListener();
					if (listener != null) {
						listener.onItemClick(HorizontalListView.this, child, position, mAdapter.getItemId(position));
					}
					break;
				}
			}
			return true;
		}
	};
}
