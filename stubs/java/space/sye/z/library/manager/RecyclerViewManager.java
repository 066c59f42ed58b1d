// Stand-in for the RefreshRecyclerView library's space.sye.z.library.manager.RecyclerViewManager
// (JitPack only, not served): with(adapter, layoutManager).setMode(mode).addHeaderView(headerView)
// .setOnPullDownListener/setOnBothRefreshListener(listener).setOnItemClickListener(listener).into(recyclerView, context).
package space.sye.z.library.manager;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnBothRefreshListener;
import space.sye.z.library.listener.OnPullDownListener;

public class RecyclerViewManager {
	private final RecyclerView.Adapter<?> mAdapter;
	private final RecyclerView.LayoutManager mLayoutManager;
	private RecyclerMode mMode = RecyclerMode.NONE;
	private View mHeader;
	private OnPullDownListener mPullDownListener;
	private OnBothRefreshListener mBothListener;
	private RefreshRecyclerViewAdapter.OnItemClickListener mItemClickListener;

	private RecyclerViewManager(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
		mAdapter = adapter;
		mLayoutManager = layoutManager;
	}

	public static RecyclerViewManager with(RecyclerView.Adapter<?> adapter, RecyclerView.LayoutManager layoutManager) {
		return new RecyclerViewManager(adapter, layoutManager);
	}

	public RecyclerViewManager setMode(RecyclerMode mode) {
		mMode = mode;
		return this;
	}

	/** A header view shown above the rows. */
	public RecyclerViewManager addHeaderView(View header) {
		mHeader = header;
		return this;
	}

	public RecyclerViewManager setOnPullDownListener(OnPullDownListener listener) {
		mPullDownListener = listener;
		return this;
	}

	public RecyclerViewManager setOnBothRefreshListener(OnBothRefreshListener listener) {
		mBothListener = listener;
		return this;
	}

	public RecyclerViewManager setOnItemClickListener(RefreshRecyclerViewAdapter.OnItemClickListener listener) {
		mItemClickListener = listener;
		return this;
	}

	/** Puts the list together on the view. */
	public void into(RefreshRecyclerView view, Context context) {
		View refreshHeader = mMode.pullDown() ? view.createRefreshHeader(context) : null;
		View footer = mMode.loadMore() ? view.createFooter(context) : null;
		final RefreshRecyclerViewAdapter wrapper = new RefreshRecyclerViewAdapter(mAdapter, refreshHeader, mHeader, footer);
		wrapper.setOnItemClickListener(mItemClickListener);
		if (mLayoutManager instanceof GridLayoutManager) {
			final GridLayoutManager grid = (GridLayoutManager) mLayoutManager;
			final GridLayoutManager.SpanSizeLookup inner = grid.getSpanSizeLookup();
			grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int p = position - wrapper.getHeadersCount();
					if (p < 0 || p >= mAdapter.getItemCount()) {
						return grid.getSpanCount();
					}
					return inner.getSpanSize(p);
				}
			});
		}
		view.setLayoutManager(mLayoutManager);
		view.setAdapter(wrapper);
		view.setup(mMode, mPullDownListener, mBothListener);
	}
}
