/*
 * Backs an adapter-driven list with one text row per product, showing each product's getFm value
 * in the app typeface. The product list is kept as passed and read on every call, so it must be
 * non-null.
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
import com.mirara.gmmz.android.bean.ProductsGongXiao;

import java.util.List;

public class GongXiaoListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<ProductsGongXiao> products;
	
	public GongXiaoListAdapter(Context context, List<ProductsGongXiao> products) {
		inflater = LayoutInflater.from(context);
		this.products = products;
	}
	
	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public ProductsGongXiao getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are simply the positions.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The background is set only when a row is first inflated, and recycled rows keep it. The
		// text and typeface are reapplied on every call.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gongxiao_item, parent, false);
			convertView.setBackgroundResource(R.drawable.product_gongxiao_2);
		}
		TextView contentTextView = (TextView) convertView.findViewById(R.id.brands_item_content_textview);
		contentTextView.setTypeface(AppContext.getInstance().getTypeface());
		ProductsGongXiao product = getItem(position);
		contentTextView.setText(product.getFm());
		return convertView;
	}

}
