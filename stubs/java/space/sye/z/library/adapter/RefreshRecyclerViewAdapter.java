// Stand-in for the RefreshRecyclerView library's space.sye.z.library.adapter.RefreshRecyclerViewAdapter
// (JitPack only, not served): wraps the app's adapter with the pull-down header, the app's own header
// view and the load-more footer, and reports clicks on the app's rows by their position in its adapter.
package space.sye.z.library.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

@SuppressWarnings({"rawtypes", "unchecked"})
public class RefreshRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public interface OnItemClickListener {
		void onItemClick(RecyclerView.ViewHolder holder, int position);
	}

	static final int TYPE_REFRESH_HEADER = -1001;
	static final int TYPE_HEADER = -1002;
	static final int TYPE_FOOTER = -1003;

	private final RecyclerView.Adapter mInner;
	private final View mRefreshHeader;
	private final View mHeader;
	private final View mFooter;
	private OnItemClickListener mOnItemClickListener;

	public RefreshRecyclerViewAdapter(RecyclerView.Adapter inner, View refreshHeader, View header, View footer) {
		mInner = inner;
		mRefreshHeader = refreshHeader;
		mHeader = header;
		mFooter = footer;
		mInner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
			@Override
			public void onChanged() {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeChanged(int start, int count) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeInserted(int start, int count) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeRemoved(int start, int count) {
				notifyDataSetChanged();
			}

			@Override
			public void onItemRangeMoved(int from, int to, int count) {
				notifyDataSetChanged();
			}
		});
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		mOnItemClickListener = listener;
	}

	public RecyclerView.Adapter getInnerAdapter() {
		return mInner;
	}

	/** Rows before the app's first row. */
	public int getHeadersCount() {
		return (mRefreshHeader != null ? 1 : 0) + (mHeader != null ? 1 : 0);
	}

	@Override
	public int getItemCount() {
		return getHeadersCount() + mInner.getItemCount() + (mFooter != null ? 1 : 0);
	}

	@Override
	public int getItemViewType(int position) {
		if (mRefreshHeader != null) {
			if (position == 0) {
				return TYPE_REFRESH_HEADER;
			}
			position--;
		}
		if (mHeader != null) {
			if (position == 0) {
				return TYPE_HEADER;
			}
			position--;
		}
		if (position >= mInner.getItemCount()) {
			return TYPE_FOOTER;
		}
		return mInner.getItemViewType(position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		switch (viewType) {
		case TYPE_REFRESH_HEADER:
			return new Fixed(detach(mRefreshHeader));
		case TYPE_HEADER:
			return new Fixed(detach(mHeader));
		case TYPE_FOOTER:
			return new Fixed(detach(mFooter));
		default:
			return mInner.onCreateViewHolder(parent, viewType);
		}
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
		if (holder instanceof Fixed) {
			return;
		}
		final int inner = position - getHeadersCount();
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					int p = holder.getAdapterPosition();
					mOnItemClickListener.onItemClick(holder, p == RecyclerView.NO_POSITION ? inner : p - getHeadersCount());
				}
			}
		});
		mInner.onBindViewHolder(holder, inner);
	}

	private static View detach(View v) {
		if (v.getParent() instanceof ViewGroup) {
			((ViewGroup) v.getParent()).removeView(v);
		}
		if (v.getLayoutParams() == null || !(v.getLayoutParams() instanceof RecyclerView.LayoutParams)) {
			int h = v.getLayoutParams() != null ? v.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT;
			v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, h));
		}
		return v;
	}

	static final class Fixed extends RecyclerView.ViewHolder {
		Fixed(View v) {
			super(v);
		}
	}
}
