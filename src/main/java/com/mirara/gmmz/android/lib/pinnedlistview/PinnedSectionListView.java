/*
 * ListView that keeps the current section's header row drawn at the top. An internal scroll
 * listener forwards to the caller's listener and then runs updatePinnedView. That method finds the
 * nearest pinned-type item at or above the first visible row, renders it into a private view and
 * works out how far the next section header pushes it up. dispatchDraw paints it after the
 * children with an optional shadow. Positions are in the adapter's own indexes, without list
 * headers.
 */
package com.mirara.gmmz.android.lib.pinnedlistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 分组标题会固定在顶部的 ListView：适配器用 isItemViewTypePinned 标出分组标题的类型，
 * 当前分组的标题画在列表顶部，被下一个分组标题顶上去
 */
public class PinnedSectionListView extends ListView {

	public interface PinnedSectionListAdapter extends ListAdapter {
		boolean isItemViewTypePinned(int viewType);
	}

	private OnScrollListener mDelegateScrollListener;
	private View mPinnedView;
	/**
	 * Index of the pinned item in the unwrapped adapter, or -1 when nothing is pinned or the data
	 * changed; -1 forces the view to be rebuilt on the next scroll.
	 */
	private int mPinnedPosition = -1;
	/**
	 * Vertical offset for the pinned view, 0 or negative while the next section header overlaps
	 * it.
	 */
	private int mTranslateY;
	private boolean mShadowVisible = true;
	private ListAdapter mObservedAdapter;
	/**
	 * Any data change drops the cached position, so the pinned view is re-rendered with fresh
	 * content.
	 */
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			mPinnedPosition = -1;
		}

		@Override
		public void onInvalidated() {
			mPinnedPosition = -1;
		}
	};
	private final GradientDrawable mShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
			new int[] { 0x40000000, 0x00000000 });

	public PinnedSectionListView(Context context) {
		this(context, null);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.listViewStyle);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// The real listener is registered on super once; the override below only stores the
		// caller's listener, which this one forwards to.
		super.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (mDelegateScrollListener != null) {
					mDelegateScrollListener.onScrollStateChanged(view, scrollState);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (mDelegateScrollListener != null) {
					mDelegateScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
				}
				updatePinnedView(firstVisibleItem, visibleItemCount);
			}
		});
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mDelegateScrollListener = l;
	}

	public void setShadowVisible(boolean visible) {
		mShadowVisible = visible;
		invalidate();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		mPinnedView = null;
		mPinnedPosition = -1;
		// The observer is moved to the new adapter so changes in an old adapter no longer reset
		// state.
		if (mObservedAdapter != null) {
			mObservedAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mObservedAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mDataSetObserver);
		}
		super.setAdapter(adapter);
	}

	private PinnedSectionListAdapter pinnedAdapter() {
		ListAdapter adapter = getAdapter();
		// Once list headers or footers are added, getAdapter returns a wrapper, so the caller's
		// adapter is unwrapped before checking for pinned support.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
	}

	private boolean isPinned(PinnedSectionListAdapter adapter, int position) {
		return position >= 0 && position < adapter.getCount()
				&& adapter.isItemViewTypePinned(adapter.getItemViewType(position));
	}

	private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
		PinnedSectionListAdapter adapter = pinnedAdapter();
		// Converts to the wrapped adapter's index; while any list header is still visible, nothing
		// is pinned.
		int first = firstVisibleItem - getHeaderViewsCount();
		if (adapter == null || visibleItemCount == 0 || first < 0) {
			mPinnedView = null;
			mPinnedPosition = -1;
			return;
		}
		int section = first;
		// Walks up from the first visible item to the nearest item whose view type is pinned.
		while (section >= 0 && !isPinned(adapter, section)) {
			section--;
		}
		if (section < 0) {
			mPinnedView = null;
			mPinnedPosition = -1;
			invalidate();
			return;
		}
		if (section != mPinnedPosition || mPinnedView == null) {
			// The old pinned view is passed back as the convert view. It is measured at the list's
			// inner width exactly, with unlimited height, and laid out at the origin because it is
			// never attached to the list.
			mPinnedView = adapter.getView(section, mPinnedView, this);
			int width = getWidth() - getListPaddingLeft() - getListPaddingRight();
			mPinnedView.measure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			mPinnedView.layout(0, 0, mPinnedView.getMeasuredWidth(), mPinnedView.getMeasuredHeight());
			mPinnedPosition = section;
		}
		// 下一个分组标题把固定的标题顶上去
		mTranslateY = 0;
		// Child i is the i-th visible row, matching adapter index first + i. Only the first
		// following section header matters; with a pinned height of 40 and its top at 25, the
		// offset is -15.
		for (int i = 1; i < visibleItemCount; i++) {
			if (isPinned(adapter, first + i)) {
				View next = getChildAt(i);
				if (next != null && next.getTop() < mPinnedView.getHeight()) {
					mTranslateY = next.getTop() - mPinnedView.getHeight();
				}
				break;
			}
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		if (mPinnedView != null) {
			int left = getListPaddingLeft();
			int top = getListPaddingTop();
			canvas.save();
			canvas.translate(left, top + mTranslateY);
			// The clip covers the pinned view plus 8px for the shadow, so nothing else painted
			// through this canvas leaks past it.
			canvas.clipRect(0, 0, mPinnedView.getWidth(), mPinnedView.getHeight() + (mShadowVisible ? 8 : 0));
			mPinnedView.draw(canvas);
			if (mShadowVisible) {
				mShadow.setBounds(0, mPinnedView.getHeight(), mPinnedView.getWidth(), mPinnedView.getHeight() + 8);
				mShadow.draw(canvas);
			}
			canvas.restore();
		}
	}
}
