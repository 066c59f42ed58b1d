/*
 * Adapter that lists Info entries by name, one row per entry, and shows a tick on a row when its
 * entry is not clickable. Rows are recycled, and each row's views are cached in a ViewHolder
 * stored as the view's tag.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.guifang.Info;

import java.util.List;

public class BrandTypeChooseAdapter extends BaseAdapter{

	private List<Info> list;
	private Context context;
	/**
	 * The list is kept by reference, so changes to it show once the adapter is told its data
	 * changed.
	 */
	public BrandTypeChooseAdapter(Context context, List<Info> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A new row is inflated and its two views looked up only once; recycled rows reuse the
		// cached holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.mirara_plus_brand_item_main, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tv_namebrand = (TextView) convertView.findViewById(R.id.tv_namebrand);
			viewHolder.iv_tag = (ImageView) convertView.findViewById(R.id.iv_tag);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		Info info = list.get(position);
		viewHolder.tv_namebrand.setText(info.getName());
		// Only a clickable entry changes the tick: it is hidden. Otherwise it is shown, since a
		// recycled row may have hidden it.
		boolean clickable = info.getIsClicable();
		if (clickable) {
			viewHolder.iv_tag.setVisibility(View.GONE);
		} else {
			viewHolder.iv_tag.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
}
