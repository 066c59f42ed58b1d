/*
 * Shows hotpoint tags in a RecyclerView with a '#' before each name, and reports taps to one
 * registered listener. setData supplies the list, and onBindViewHolder stores each row's item on
 * its view as a tag. onClick reads that tag back, so the click path relies on the bind having run.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.RecyclerView.Adapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.TagsHotpoint;

import java.util.List;

public class GridViewforFuntionItemHotointAdapter extends
		Adapter<GridViewforFuntionItemHotointAdapter.ViewHolder> implements
		OnClickListener {
	private Context context;
	private List<TagsHotpoint> list;

	public GridViewforFuntionItemHotointAdapter(Context mContext) {
		this.context = mContext;
	}

	@Override
	public int getItemCount() {
		// Reads the list set by setData, which starts unset, so setData must come before the
		// RecyclerView asks for items. setData only swaps the reference and does not notify the
		// view.
		return list.size();
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		TagsHotpoint item = list.get(position);
		holder.tv_name.setText("#" + item.getName());
		holder.itemView.setTag(list.get(position));
	}

	@Override
	public void onClick(View v) {
		if (mOnItemClickListener != null) {
			// The tag holds the bound item, not the position, so the reported data follows
			// whatever row the recycled view now shows.
			mOnItemClickListener.onItemClick(v, (TagsHotpoint) v.getTag());
		}
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View recycleItem = LayoutInflater.from(context).inflate(
				R.layout.gridview_funtion_circle_item, parent, false);
		// The adapter itself is the single listener for every created view. Taps before
		// setOnItemClickListener are dropped by the null check in onClick.
		recycleItem.setOnClickListener(this);
		return new ViewHolder(this, recycleItem);
	}

	public void setData(List<TagsHotpoint> data_list) {
		this.list = data_list;
	}

	private OnRecyclerViewItemClickListener mOnItemClickListener = null;

	// 自义定监听事件
	public static interface OnRecyclerViewItemClickListener {
		void onItemClick(View view, TagsHotpoint data);
	}

	public void setOnItemClickListener(
			OnRecyclerViewItemClickListener listener) {
		this.mOnItemClickListener = listener;
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		final GridViewforFuntionItemHotointAdapter adapter;
		TextView tv_name;

		public ViewHolder(
				GridViewforFuntionItemHotointAdapter gridViewforFuntionItemHotointAdapter,
				View view) {
			super(view);
			this.adapter = gridViewforFuntionItemHotointAdapter;
			tv_name = (TextView) view.findViewById(R.id.funtion_hotpoint_name);
		}
	}

}
