/*
 * Lists product category names, one TextView row of the product_oneinfo_item layout per entry of
 * the caller's list, which is read by reference. Rows are recycled, but the text view is looked up
 * and given the app typeface on each bind.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsClassNav_ItemInfo;

import java.util.List;

public class ProductOneListAdapter extends BaseAdapter {
	private List<ProductsClassNav_ItemInfo> pfy; // 底层传过来的数据

	private LayoutInflater inflater;

	

	public ProductOneListAdapter(Context context,
			List<ProductsClassNav_ItemInfo> pfy) {
		super();
		this.inflater = LayoutInflater.from(context);
		this.pfy = pfy;
	}

	@Override
	public int getCount() {
		return pfy.size();
	}

	@Override
	public ProductsClassNav_ItemInfo getItem(int position) {
		return pfy.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.product_oneinfo_item, parent, false);
			// The left background is set only when the row is created, and recycled rows keep it.
			convertView.setBackgroundResource(R.drawable.leftbg);
		}
		// No ViewHolder is kept, so findViewById runs on each call to getView.
		TextView commodityclassification = (TextView) convertView.findViewById(R.id.commodityclassification);
		commodityclassification.setTypeface(AppContext.getInstance().getTypeface());
		commodityclassification.setText(getItem(position).getCm());
		return convertView;
	}



}
