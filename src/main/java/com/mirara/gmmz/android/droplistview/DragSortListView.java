/*
 * Lets the user reorder rows by long-pressing and dragging them, and delete a row by swiping it
 * sideways. A GestureDetector is fed from both onInterceptTouchEvent and onTouchEvent, so a long
 * press reaches startDrag whichever of the two is receiving events. startDrag snapshots the row
 * into a bitmap and hides the real row. onTouchEvent then moves that bitmap, scrolls near the
 * edges and calls stopDrag on release, which reports header-free positions to DropListener. A
 * swipe is recognised in onInterceptTouchEvent and tracked in onTouchEvent, and dispatchDraw
 * paints the floating bitmap over the children. A drag cannot start while swiping, and while
 * dragging every event goes to the drag branch.
 */
package com.mirara.gmmz.android.droplistview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

/**
 * 可拖动排序、横滑删除的 ListView(长帖编辑器的段落列表).
 * 长按一行把它"拿起来", 上下拖到目标位置松手 -> DropListener.drop(from, to);
 * 把一行横向滑出一半以上松手 -> RemoveListener.remove(which). 位置都不含表头.
 * 适配器调整后, 调用方用 moveCheckState / removeCheckState 让选中状态跟着行走.
 */
public class DragSortListView extends ListView {

	public interface DropListener {
		void drop(int from, int to);
	}

	public interface RemoveListener {
		void remove(int which);
	}

	private DropListener mDropListener;
	private RemoveListener mRemoveListener;

	private final GestureDetector mGesture;
	private final int mTouchSlop;
	private final Paint mFloatPaint = new Paint();

	private Bitmap mFloatBitmap;
	private View mDragView;
	/**
	 * Absolute list position of the dragged row, headers included; INVALID_POSITION means no drag
	 * is in progress, which is what isDragging tests.
	 */
	private int mDragPos = INVALID_POSITION;
	/**
	 * Top of the floating bitmap in list coordinates, and the finger's offset inside the grabbed
	 * row; if the row was touched 30px below its top, the bitmap is drawn at finger y minus 30 on
	 * every move.
	 */
	private float mFloatTop;
	private float mTouchOffsetY;
	private float mLastY;

	private View mSwipeView;
	private int mSwipePos = INVALID_POSITION;
	private float mDownX;
	private float mDownY;
	private boolean mSwiping;

	public DragSortListView(Context context) {
		this(context, null);
	}

	public DragSortListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mFloatPaint.setAlpha(200);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				startDrag(e);
			}
		});
	}

	public void setDropListener(DropListener l) {
		mDropListener = l;
	}

	public void setRemoveListener(RemoveListener l) {
		mRemoveListener = l;
	}

	public boolean isDragging() {
		return mDragPos != INVALID_POSITION;
	}

	/**
	 * While the list scrolls during a drag, recycling can put a different child at mDragPos. This
	 * makes the child now showing that position the hidden one and shows the previous one again,
	 * so no stale blank row is left behind.
	 */
	private void syncDragView() {
		View cur = getChildAt(mDragPos - getFirstVisiblePosition());
		if (cur == mDragView) {
			return;
		}
		if (mDragView != null) {
			mDragView.setVisibility(VISIBLE);
		}
		if (cur != null) {
			cur.setVisibility(INVISIBLE);
		}
		mDragView = cur;
	}

	/**
	 * True only for rows that are neither headers nor footers; with 1 header, 5 items and no
	 * footer, getCount() is 6 and data positions are 1 to 5.
	 */
	private boolean isDataPosition(int pos) {
		return pos != INVALID_POSITION && pos >= getHeaderViewsCount()
				&& pos < getCount() - getFooterViewsCount();
	}

	private void startDrag(MotionEvent e) {
		// A long press that arrives during a swipe, or with no DropListener set, is ignored.
		if (mDropListener == null || mSwiping) {
			return;
		}
		int pos = pointToPosition((int) e.getX(), (int) e.getY());
		if (!isDataPosition(pos)) {
			return;
		}
		View child = getChildAt(pos - getFirstVisiblePosition());
		if (child == null || child.getWidth() == 0 || child.getHeight() == 0) {
			return;
		}
		// The row is drawn into an ARGB bitmap so it can be painted, half transparent through
		// mFloatPaint, above the list while the real row stays invisible.
		mFloatBitmap = Bitmap.createBitmap(child.getWidth(), child.getHeight(), Bitmap.Config.ARGB_8888);
		child.draw(new Canvas(mFloatBitmap));
		mDragView = child;
		mDragPos = pos;
		mFloatTop = child.getTop();
		mTouchOffsetY = e.getY() - child.getTop();
		mLastY = e.getY();
		child.setVisibility(INVISIBLE);
		// Keeps ancestors from taking over the gesture while the row is being dragged.
		getParent().requestDisallowInterceptTouchEvent(true);
		invalidate();
	}

	private void stopDrag(float y) {
		// The horizontal centre is used so only y decides the target. Above the first child or at
		// a negative y it falls back to the first visible position, otherwise to the last visible
		// one.
		int target = pointToPosition(getWidth() / 2, (int) y);
		if (target == INVALID_POSITION) {
			target = y < 0 || (getChildCount() > 0 && y < getChildAt(0).getTop()) ? getFirstVisiblePosition()
					: getLastVisiblePosition();
		}
		int first = getHeaderViewsCount();
		int last = getCount() - getFooterViewsCount() - 1;
		// Clamps into the data range; with 1 header and getCount() 6, a target of 0 (the header)
		// becomes 1 and a footer position becomes 5.
		target = Math.max(first, Math.min(last, target));
		if (mDragView != null) {
			mDragView.setVisibility(VISIBLE);
		}
		int from = mDragPos - first;
		int to = target - first;
		// Drag state and the bitmap are released before the callback runs, so isDragging() is
		// already false inside drop().
		mDragView = null;
		mDragPos = INVALID_POSITION;
		if (mFloatBitmap != null) {
			mFloatBitmap.recycle();
			mFloatBitmap = null;
		}
		invalidate();
		if (mDropListener != null && from >= 0 && to >= 0) {
			mDropListener.drop(from, to);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector sees every event even before the list intercepts, so a long press can start
		// a drag from here.
		mGesture.onTouchEvent(ev);
		if (isDragging()) {
			return true;
		}
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			mSwipePos = pointToPosition((int) ev.getX(), (int) ev.getY());
			mSwipeView = isDataPosition(mSwipePos) ? getChildAt(mSwipePos - getFirstVisiblePosition()) : null;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE && mSwipeView != null && mRemoveListener != null) {
			float dx = ev.getX() - mDownX;
			// Needs horizontal travel over twice the touch slop and over twice the vertical
			// travel; with a slop of 8, dx 20 and dy 9 pass (20 > 16 and 20 > 18), while dx 20 and
			// dy 11 do not.
			if (Math.abs(dx) > mTouchSlop * 2 && Math.abs(dx) > Math.abs(ev.getY() - mDownY) * 2) {
				mSwiping = true;
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		mGesture.onTouchEvent(ev);
		if (isDragging()) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mFloatTop = ev.getY() - mTouchOffsetY;
				// 拖到上下边缘时滚动列表
				int edge = getHeight() / 6;
				if (ev.getY() < edge && ev.getY() < mLastY) {
					smoothScrollBy(-edge / 4, 0);
				} else if (ev.getY() > getHeight() - edge && ev.getY() > mLastY) {
					smoothScrollBy(edge / 4, 0);
				}
				mLastY = ev.getY();
				invalidate();
				break;
			case MotionEvent.ACTION_UP:
				stopDrag(ev.getY());
				break;
			case MotionEvent.ACTION_CANCEL:
				// A cancel carries no dependable y, so the finger position is rebuilt from the
				// bitmap top plus the grab offset.
				stopDrag(mFloatTop + mTouchOffsetY);
				break;
			default:
				break;
			}
			return true;
		}
		if (mSwiping && mSwipeView != null) {
			float dx = ev.getX() - mDownX;
			switch (ev.getAction()) {
			case MotionEvent.ACTION_MOVE:
				mSwipeView.setTranslationX(dx);
				// Alpha falls linearly with distance and stops at 0; with a width of 1000 and dx
				// of 250 it is 0.75. max(1, width) avoids dividing by zero before layout.
				mSwipeView.setAlpha(1f - Math.min(1f, Math.abs(dx) / Math.max(1, getWidth())));
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				mSwipeView.setTranslationX(0);
				mSwipeView.setAlpha(1f);
				mSwiping = false;
				// The row index is taken before mSwipeView is cleared. The row's translation and
				// alpha are reset even when it is removed, so a recycled view does not come back
				// shifted.
				int which = mSwipePos - getHeaderViewsCount();
				mSwipeView = null;
				// Removal happens only on ACTION_UP past half the width; a cancel or a shorter
				// swipe just snaps the row back.
				if (ev.getAction() == MotionEvent.ACTION_UP && Math.abs(dx) > getWidth() / 2 && which >= 0) {
					mRemoveListener.remove(which);
				}
				return true;
			default:
				return true;
			}
		}
		return super.onTouchEvent(ev);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Syncing before the children draw keeps the current row at the dragged position hidden in
		// this frame.
		if (mDragPos != INVALID_POSITION) {
			syncDragView();
		}
		super.dispatchDraw(canvas);
		if (mFloatBitmap != null) {
			canvas.drawBitmap(mFloatBitmap, 0, mFloatTop, mFloatPaint);
		}
	}

	/**
	 * 数据里 from 移到 to 之后, 把两者之间各行的选中状态一起移动(位置不含表头).
	 */
	public void moveCheckState(int from, int to) {
		// null when the list has no choice mode, in which case nothing is kept. Call this after
		// the data move; from and to are header-free indexes into the current rows.
		SparseBooleanArray cip = getCheckedItemPositions();
		if (cip == null || from == to) {
			return;
		}
		int header = getHeaderViewsCount();
		int low = Math.min(from, to) + header;
		int high = Math.max(from, to) + header;
		// The states between from and to are copied first, because the loops below overwrite
		// positions they still need to read.
		boolean[] states = new boolean[high - low + 1];
		for (int i = low; i <= high; i++) {
			states[i - low] = cip.get(i, false);
		}
		boolean moved = states[from + header - low];
		// Every row in between shifts one step toward from, and the moved row's state lands at to;
		// with no header, from 1 to 3 and states [a, b, c] at 1..3 become [b, c, a].
		if (from < to) {
			for (int i = low; i < high; i++) {
				setItemChecked(i, states[i + 1 - low]);
			}
		} else {
			for (int i = high; i > low; i--) {
				setItemChecked(i, states[i - 1 - low]);
			}
		}
		setItemChecked(to + header, moved);
	}

	/**
	 * 数据里删掉 which 之后, 其后各行的选中状态前移一位(位置不含表头).
	 */
	public void removeCheckState(int which) {
		// Each state after which moves down by one and the last slot is cleared; with no header,
		// which 1 and states [x, a, b, c] at 0..3 become [x, b, c, false].
		SparseBooleanArray cip = getCheckedItemPositions();
		if (cip == null) {
			return;
		}
		int header = getHeaderViewsCount();
		// last is the final list position, footers included.
		int last = getCount() - 1;
		for (int i = which + header; i < last; i++) {
			setItemChecked(i, cip.get(i + 1, false));
		}
		if (last >= which + header) {
			setItemChecked(last, false);
		}
	}
}
