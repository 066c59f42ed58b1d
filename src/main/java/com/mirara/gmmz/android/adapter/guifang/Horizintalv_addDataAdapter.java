/*
 * Binds SuggestProducet items to rows that show a picture, a name, a price text and a review
 * count. The caller's list is kept by reference and read on every call. Rows are recycled through
 * a static ViewHolder stored as the view's tag, so findViewById runs only for newly inflated rows.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.guifang.SuggestProducet;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Horizintalv_addDataAdapter extends BaseAdapter {

	private Context context;
	private List<SuggestProducet> list;

	public Horizintalv_addDataAdapter(Context context, List<SuggestProducet> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// The list must be non-null, because its size is read without a check.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not stay with an item if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_horizintalv_adddata_item, parent, false);
			holder = new ViewHolder();
			holder.iv = (ImageView) convertView.findViewById(R.id.iv_img);
			holder.tv_name = (TextView) convertView.findViewById(R.id.tv_brandname);
			// The price text sits in the view whose id is iv_price.
			holder.tv_price = (TextView) convertView.findViewById(R.id.iv_price);
			holder.tv_number = (TextView) convertView.findViewById(R.id.tv_number);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SuggestProducet suggestProducet = list.get(position);
		holder.tv_name.setText(suggestProducet.getmName());
		holder.tv_price.setText(suggestProducet.getmCommodity());
		holder.tv_number.setText(suggestProducet.getmDianpingNum());
		// fit() waits until the ImageView is measured and scales the picture to that size; no
		// placeholder or error drawable is set.
		Picasso.with(context).load(suggestProducet.getmPicurl()).fit().into(holder.iv);
		return convertView;
	}

	static class ViewHolder {
		ImageView iv;
		TextView tv_name;
		TextView tv_price;
		TextView tv_number;
	}

}
