/*
 * Vertical picker that draws its items itself, with the current item centered between two lines. A
 * gesture detector turns drags into pixel moves and flings into Scroller runs. computeScroll feeds
 * each Scroller step to doScroll, which updates mScrollingOffset and moves mCurrentItem whenever a
 * whole item height is crossed. On release, or when the Scroller ends, justify snaps to the
 * nearest item. The item height is measured once from item 0, and every draw rebuilds the item
 * views around the current item.
 */
package com.fendanor.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚轮选择器：显示 visibleItems 项，中间一项为当前项；拖动、甩动后停在最近的一项，
 * 点击某项时通知点击监听
 */
public class WheelView extends View {

	private static final int DEF_VISIBLE_ITEMS = 5;

	private WheelViewAdapter mAdapter;
	private int mCurrentItem;
	private int mVisibleItems = DEF_VISIBLE_ITEMS;
	private int mItemHeight;
	/** 相对当前项的像素偏移（向上拖为正） */
	private int mScrollingOffset;
	/**
	 * Guards the scroll listeners so that started and finished each fire once per gesture, however
	 * many drag or Scroller steps occur.
	 */
	private boolean mIsScrolling;
	/**
	 * Last Scroller y already applied. It is reset to 0 before each fling or startScroll, because
	 * both start at y = 0.
	 */
	private int mLastScrollY;

	/**
	 * Off-screen column holding the built item views, which onDraw lays out and draws onto the
	 * canvas.
	 */
	private final LinearLayout mItemsLayout;
	private final Scroller mScroller;
	private final GestureDetector mGestureDetector;
	private final Paint mLinePaint = new Paint();

	private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private final List<OnWheelClickedListener> clickingListeners = new ArrayList<OnWheelClickedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mItemsLayout = new LinearLayout(context);
		mItemsLayout.setOrientation(LinearLayout.VERTICAL);
		mScroller = new Scroller(context);
		// Paint for the two lines above and below the center item.
		mLinePaint.setColor(0xFFEF7B8F);
		mLinePaint.setStrokeWidth(2);
		mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				// A touch stops any running fling or animation, so the finger takes over from the
				// current offset.
				mScroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				startScrolling();
				// distanceY is the previous y minus the current y, so dragging up gives a positive
				// delta and moves toward later items.
				doScroll((int) distanceY);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				mLastScrollY = 0;
				int maxY = 0x7FFFFFFF;
				// The velocity is negated so that an upward fling, which has negative velocityY,
				// scrolls toward later items. The bounds are the full int range; doScroll does the
				// clamping at the first and last item.
				mScroller.fling(0, 0, 0, (int) -velocityY, 0, 0, -maxY, maxY);
				startScrolling();
				postInvalidateOnAnimation();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				if (mItemHeight > 0 && mAdapter != null) {
					int center = getHeight() / 2;
					// Rounds the tap to the nearest item slot relative to the center band. With a
					// height of 200, center 100 and item height 40, a tap at y 150 gives
					// floor((150 - 100 + 20) / 40) = 1, which is the next item.
					int delta = (int) Math.floor((e.getY() - center + mItemHeight / 2f) / mItemHeight);
					int index = mCurrentItem + delta;
					if (index >= 0 && index < mAdapter.getItemsCount()) {
						for (OnWheelClickedListener l : clickingListeners) {
							l.onItemClicked(WheelView.this, index);
						}
					}
				}
				return true;
			}
		});
	}

	public void setViewAdapter(WheelViewAdapter adapter) {
		mAdapter = adapter;
		// Resetting the height makes the next measure or draw measure item 0 of the new adapter.
		mItemHeight = 0;
		// Clamps to the new range. With no items, min(current, -1) is -1 and max gives 0.
		mCurrentItem = Math.max(0, Math.min(mCurrentItem, itemsCount() - 1));
		requestLayout();
		invalidate();
	}

	public WheelViewAdapter getViewAdapter() {
		return mAdapter;
	}

	public void setVisibleItems(int count) {
		mVisibleItems = count;
	}

	public int getCurrentItem() {
		return mCurrentItem;
	}

	public void setCurrentItem(int index) {
		setCurrentItem(index, false);
	}

	/** 设置当前项；animated 时滚动过去 */
	public void setCurrentItem(int index, boolean animated) {
		int count = itemsCount();
		if (count == 0) {
			return;
		}
		index = Math.max(0, Math.min(index, count - 1));
		// Nothing to do when the item is already centered with no leftover offset.
		if (index == mCurrentItem && mScrollingOffset == 0) {
			return;
		}
		if (animated && mItemHeight > 0) {
			// The distance counts whole items and then removes the current offset. Moving from
			// item 2 to item 5 with height 40 and offset 10 scrolls 3 * 40 - 10 = 110 px over 300
			// ms.
			int distance = (index - mCurrentItem) * mItemHeight - mScrollingOffset;
			mLastScrollY = 0;
			mScroller.startScroll(0, 0, 0, distance, 300);
			startScrolling();
			postInvalidateOnAnimation();
		} else {
			// Without animation, or before the height is known, the wheel jumps and clears any
			// partial offset.
			mScrollingOffset = 0;
			changeCurrent(index);
			invalidate();
		}
	}

	private void changeCurrent(int index) {
		// Listeners run only when the index actually changes.
		if (index == mCurrentItem) {
			return;
		}
		int old = mCurrentItem;
		mCurrentItem = index;
		for (OnWheelChangedListener l : changingListeners) {
			l.onChanged(this, old, index);
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public void removeScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.remove(listener);
	}

	public void addClickingListener(OnWheelClickedListener listener) {
		clickingListeners.add(listener);
	}

	public void removeClickingListener(OnWheelClickedListener listener) {
		clickingListeners.remove(listener);
	}

	private int itemsCount() {
		return mAdapter == null ? 0 : mAdapter.getItemsCount();
	}

	private void startScrolling() {
		if (!mIsScrolling) {
			mIsScrolling = true;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingStarted(this);
			}
		}
	}

	private void finishScrolling() {
		if (mIsScrolling) {
			mIsScrolling = false;
			for (OnWheelScrollListener l : scrollingListeners) {
				l.onScrollingFinished(this);
			}
		}
	}

	/** 按像素滚动，越过整项时改变当前项 */
	private void doScroll(int delta) {
		// Until an item height is measured, scroll input is ignored.
		if (mItemHeight <= 0) {
			return;
		}
		mScrollingOffset += delta;
		// Integer division truncates toward zero. With height 40, an offset of 50 moves one item
		// and leaves 10, and an offset of -30 moves no item.
		int steps = mScrollingOffset / mItemHeight;
		int target = mCurrentItem + steps;
		int count = itemsCount();
		if (target < 0) {
			// Past the first item, the target is pinned to 0 and the offset to at most half an
			// item beyond it. From item 0 with height 40, an offset of -50 becomes -20.
			steps = -mCurrentItem;
			target = 0;
			mScrollingOffset = Math.max(mScrollingOffset, -mItemHeight / 2 + steps * mItemHeight);
		} else if (target >= count) {
			// The last item is treated the same way: the offset may pass the last item by at most
			// half an item height.
			steps = count - 1 - mCurrentItem;
			target = count - 1;
			mScrollingOffset = Math.min(mScrollingOffset, mItemHeight / 2 + steps * mItemHeight);
		}
		// Keeps only the part of the offset that does not make a whole item.
		mScrollingOffset -= steps * mItemHeight;
		changeCurrent(target);
		invalidate();
	}

	/** 停在最近的一项 */
	private void justify() {
		if (mItemHeight > 0 && Math.abs(mScrollingOffset) > 0) {
			// A leftover of more than half an item moves one item forward or back. Anything
			// smaller returns to the current item.
			int target = mScrollingOffset > mItemHeight / 2 ? mCurrentItem + 1
					: mScrollingOffset < -mItemHeight / 2 ? mCurrentItem - 1 : mCurrentItem;
			target = Math.max(0, Math.min(target, itemsCount() - 1));
			mScrollingOffset = 0;
			changeCurrent(target);
			invalidate();
		}
		// Runs even when nothing needed snapping, so every gesture ends with one finished
		// callback.
		finishScrolling();
	}

	@Override
	public void computeScroll() {
		if (mScroller.computeScrollOffset()) {
			int y = mScroller.getCurrY();
			// The Scroller reports absolute positions; only the change since the last frame is
			// applied.
			int delta = y - mLastScrollY;
			mLastScrollY = y;
			if (delta != 0) {
				doScroll(delta);
			}
			if (mScroller.isFinished()) {
				// A run that has ended snaps to an item; otherwise the next animation frame is
				// requested.
				justify();
			} else {
				postInvalidateOnAnimation();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || itemsCount() == 0) {
			// A disabled or empty wheel still consumes the touch but does nothing with it.
			return true;
		}
		if (event.getAction() == MotionEvent.ACTION_MOVE && getParent() != null) {
			// During a drag, the parent is asked not to take over the touch stream, for example a
			// scrolling container.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		boolean handled = mGestureDetector.onTouchEvent(event);
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
				&& mScroller.isFinished()) {
			justify();
		}
		return handled;
	}

	private void buildItems() {
		mItemsLayout.removeAllViews();
		// Builds one extra row beyond the visible half on each side, so partly scrolled rows are
		// drawn too. With 5 visible items, half is 3 and 7 rows run from current - 3 to current +
		// 3.
		int half = mVisibleItems / 2 + 1;
		for (int i = mCurrentItem - half; i <= mCurrentItem + half; i++) {
			View v = null;
			if (i >= 0 && i < itemsCount()) {
				// No view is passed for reuse, so the adapter creates fresh views on every draw.
				v = mAdapter.getItem(i, null, mItemsLayout);
			}
			if (v == null) {
				// Rows outside the data, or items the adapter returns as null, become blank views
				// of item height so that the remaining rows keep their places.
				v = new View(getContext());
				v.setMinimumHeight(mItemHeight);
			}
			mItemsLayout.addView(v, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					mItemHeight > 0 ? mItemHeight : LinearLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	private void measureItemHeight(int width) {
		// The measurement is cached: it only runs when the height is still 0 and there is data.
		if (mItemHeight > 0 || itemsCount() == 0) {
			return;
		}
		View first = mAdapter.getItem(0, null, mItemsLayout);
		first.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		first.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 1), MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		// Clamped to at least 1, so the height stays positive for the divisions in doScroll and
		// onSingleTapUp.
		mItemHeight = Math.max(first.getMeasuredHeight(), 1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		measureItemHeight(width);
		// Asks for exactly visibleItems rows plus padding. With height 40, 5 items and no padding,
		// that is 200.
		int wanted = mItemHeight * mVisibleItems + getPaddingTop() + getPaddingBottom();
		// EXACTLY takes the given size, AT_MOST takes the smaller of the two, and anything else
		// takes the wanted height. The width is always the size from the spec.
		int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.getSize(heightMeasureSpec)
				: MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
						? Math.min(wanted, MeasureSpec.getSize(heightMeasureSpec)) : wanted;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (itemsCount() == 0) {
			return;
		}
		measureItemHeight(getWidth());
		buildItems();
		mItemsLayout.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		mItemsLayout.layout(0, 0, getWidth(), mItemsLayout.getMeasuredHeight());
		int half = mVisibleItems / 2 + 1;
		int center = getHeight() / 2;
		// Places the current item, which is row half in the layout, with its top at center -
		// height / 2, shifted up by the offset. With a height of 200, item height 40 and half 3,
		// top is 100 - 20 - 120 = -40, so that row spans 80 to 120.
		float top = center - mItemHeight / 2f - half * mItemHeight - mScrollingOffset;
		canvas.save();
		canvas.translate(0, top);
		mItemsLayout.draw(canvas);
		canvas.restore();
		// The two lines bound the center band, here from 80 to 120, no matter how far the content
		// is scrolled.
		float lineTop = center - mItemHeight / 2f;
		canvas.drawLine(0, lineTop, getWidth(), lineTop, mLinePaint);
		canvas.drawLine(0, lineTop + mItemHeight, getWidth(), lineTop + mItemHeight, mLinePaint);
	}
}
