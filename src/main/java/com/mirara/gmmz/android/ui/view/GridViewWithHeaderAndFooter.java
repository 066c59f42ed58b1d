/*
 * Wraps whatever adapter is set in HeaderFooterAdapter, which turns each header and footer into a
 * row of cells. The first cell of the row holds the view inside a FullWidthLayout that measures to
 * the grid's full width, and the other cells are invisible PlaceholderViews of the same height.
 * The header and footer lists live in the grid, so adding or removing a view notifies the wrapper.
 * Changes in the wrapped adapter reach the grid through the wrapper's observer.
 */
package com.mirara.gmmz.android.ui.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 可以加头部和底部视图的 GridView：每个头部、底部占满一整行（后面补上等高的空格子），
 * 数据项不足一行的部分补与那行的格子等高的空格子（下一行从一行最后一格的底下排起）
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private final List<View> mHeaders = new ArrayList<View>();
	private final List<View> mFooters = new ArrayList<View>();
	private ListAdapter mOriginalAdapter;
	private HeaderFooterAdapter mWrapper;

	public GridViewWithHeaderAndFooter(Context context) {
		super(context);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void addHeaderView(View v) {
		mHeaders.add(v);
		// Before setAdapter there is no wrapper; the view is only recorded, and it shows once an
		// adapter is set.
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	public void addFooterView(View v) {
		mFooters.add(v);
		if (mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
	}

	public boolean removeHeaderView(View v) {
		boolean removed = mHeaders.remove(v);
		if (removed && mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
		return removed;
	}

	public boolean removeFooterView(View v) {
		boolean removed = mFooters.remove(v);
		if (removed && mWrapper != null) {
			mWrapper.notifyDataSetChanged();
		}
		return removed;
	}

	public int getHeaderViewCount() {
		return mHeaders.size();
	}

	public int getFooterViewCount() {
		return mFooters.size();
	}

	/** 传给 setAdapter 的原始适配器 */
	public ListAdapter getOriginalAdapter() {
		return mOriginalAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mWrapper != null) {
			// Unhooks the previous wrapper from its adapter, so that adapter's later changes no
			// longer refresh this grid.
			mWrapper.mAdapter.unregisterDataSetObserver(mWrapper.mObserver);
		}
		mOriginalAdapter = adapter;
		mWrapper = adapter == null ? null : new HeaderFooterAdapter(adapter);
		super.setAdapter(mWrapper);
	}

	/** GridView 复用格子时只测量要求过布局的：空格子随它那行的头部、底部或格子重新测量 */
	@Override
	protected void layoutChildren() {
		for (int i = 0; i < getChildCount(); i++) {
			if (getChildAt(i) instanceof PlaceholderView) {
				getChildAt(i).forceLayout();
			}
		}
		super.layoutChildren();
	}

	int columns() {
		int n = getNumColumns();
		// Any column count of zero or less is taken as 1, so the cell arithmetic never divides by
		// zero.
		return n > 0 ? n : 1;
	}

	/** 占满一整行的容器 */
	private class FullWidthLayout extends FrameLayout {
		FullWidthLayout(Context context) {
			super(context);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// A grid child is normally measured at column width; this measures the header or
			// footer at the grid's width minus its padding, and the invisible placeholders after
			// it leave the rest of the row to it.
			int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getPaddingLeftCompat()
					- GridViewWithHeaderAndFooter.this.getPaddingRight();
			super.onMeasure(MeasureSpec.makeMeasureSpec(Math.max(width, 0), MeasureSpec.EXACTLY), heightMeasureSpec);
		}
	}

	private int getPaddingLeftCompat() {
		return getPaddingLeft();
	}

	/** 与头部、底部同一行里的空格子，高度与那个头部相同；ref 为 null 的（数据项最后一行的）与它前面的格子等高 */
	private static class PlaceholderView extends View {
		private final View mRef;

		PlaceholderView(Context context, View ref) {
			super(context);
			mRef = ref;
			setVisibility(INVISIBLE);
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			ViewGroup grid = (ViewGroup) getParent();
			// Header and footer placeholders copy the height of their header or footer. A padding
			// placeholder copies the cell just before it, and gets height 0 if there is none.
			View ref = mRef != null || grid == null ? mRef : grid.getChildAt(grid.indexOfChild(this) - 1);
			int h = ref == null ? 0 : ref.getMeasuredHeight();
			setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), h);
		}
	}

	private class HeaderFooterAdapter extends BaseAdapter {
		private final ListAdapter mAdapter;
		private final DataSetObserver mObserver = new DataSetObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onInvalidated() {
				notifyDataSetInvalidated();
			}
		};

		HeaderFooterAdapter(ListAdapter adapter) {
			mAdapter = adapter;
			adapter.registerDataSetObserver(mObserver);
		}

		private int headerCells() {
			// Every header takes a whole row; for example, 2 headers at 3 columns take 6 cells.
			return mHeaders.size() * columns();
		}

		private int itemCells() {
			int count = mAdapter.getCount();
			int cols = columns();
			// Items are padded to a full row only when footers follow: 7 items at 3 columns take 9
			// cells with footers and 7 without.
			return mFooters.isEmpty() ? count : (count + cols - 1) / cols * cols;
		}

		@Override
		public int getCount() {
			// For 1 header, 7 items, 1 footer and 3 columns this gives 3 + 9 + 3 = 15 positions,
			// where 10 and 11 are padding and 12 to 14 are the footer row.
			return headerCells() + itemCells() + mFooters.size() * columns();
		}

		@Override
		public Object getItem(int position) {
			int item = position - headerCells();
			return item >= 0 && item < mAdapter.getCount() ? mAdapter.getItem(item) : null;
		}

		@Override
		public long getItemId(int position) {
			int item = position - headerCells();
			return item >= 0 && item < mAdapter.getCount() ? mAdapter.getItemId(item) : -1;
		}

		@Override
		public boolean hasStableIds() {
			return mAdapter.hasStableIds();
		}

		@Override
		public boolean areAllItemsEnabled() {
			// Returning false makes the grid ask isEnabled for each position, so header, footer
			// and padding cells are not clickable.
			return false;
		}

		@Override
		public boolean isEnabled(int position) {
			int item = position - headerCells();
			return item >= 0 && item < mAdapter.getCount() && mAdapter.isEnabled(item);
		}

		@Override
		public int getViewTypeCount() {
			// One extra view type is added for the padding placeholders, so GridView recycles them
			// apart from the items.
			return mAdapter.getViewTypeCount() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			int item = position - headerCells();
			if (item >= 0 && item < mAdapter.getCount()) {
				return mAdapter.getItemViewType(item);
			}
			if (item >= mAdapter.getCount() && item < itemCells()) {
				return mAdapter.getViewTypeCount(); // 补齐的空格子
			}
			// Header and footer cells are not recycled, because each one belongs to one fixed
			// view.
			return AdapterView.ITEM_VIEW_TYPE_IGNORE;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int cols = columns();
			if (position < headerCells()) {
				// Column 0 of a header's row gets the header itself; for example, position 4 at 3
				// columns is header 1, column 1, which is a placeholder.
				return fixedCell(mHeaders.get(position / cols), position % cols, parent);
			}
			int item = position - headerCells();
			if (item < mAdapter.getCount()) {
				return mAdapter.getView(item, convertView, parent);
			}
			if (item < itemCells()) {
				View empty = convertView != null ? convertView : new PlaceholderView(parent.getContext(), null);
				empty.setVisibility(INVISIBLE);
				return empty;
			}
			int footerCell = item - itemCells();
			return fixedCell(mFooters.get(footerCell / cols), footerCell % cols, parent);
		}

		private View fixedCell(View fixed, int column, ViewGroup parent) {
			if (column > 0) {
				return new PlaceholderView(parent.getContext(), fixed);
			}
			ViewGroup oldParent = (ViewGroup) fixed.getParent();
			// The view is already wrapped, so its existing container is handed back.
			if (oldParent instanceof FullWidthLayout) {
				return oldParent;
			}
			if (oldParent != null) {
				// A view can have only one parent, so it is taken out of any other parent before
				// it is wrapped.
				oldParent.removeView(fixed);
			}
			FullWidthLayout container = new FullWidthLayout(parent.getContext());
			container.addView(fixed);
			return container;
		}
	}
}
