/*
 * Adapts a list of AttentionBrandDao records to rows that show each record's attname. A view
 * holder stored in each row's tag lets recycled rows skip the view lookups.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;

import java.util.List;

public class MyLikeBrandDataForLocalAdapter extends BaseAdapter {
	private List<AttentionBrandDao> mLikeBrandLocalList;
	private Context context;

	public MyLikeBrandDataForLocalAdapter(Context context,
			List<AttentionBrandDao> mLikeBrandLocalList) {
		this.context = context;
		// The list is kept by reference, so changes to it show after notifyDataSetChanged. It must
		// not be null, because getCount and getItem use it directly.
		this.mLikeBrandLocalList = mLikeBrandLocalList;

	};

	@Override
	public int getCount() {
		return mLikeBrandLocalList.size();
	}

	@Override
	public AttentionBrandDao getItem(int position) {
		return mLikeBrandLocalList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position itself, so an id follows the position rather than the record.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyLikeBrandDataForLocalAdapterViewHolder holder;
		// The lookups and the typeface are applied only when a row is inflated. A recycled row
		// reuses the holder from its tag and keeps that typeface.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.my_like_brand_item, parent, false);
			holder = new MyLikeBrandDataForLocalAdapterViewHolder();
			holder.rv = (RelativeLayout) convertView
					.findViewById(R.id.my_like_brand_item_main_rv);
			holder.tv = (TextView) convertView
					.findViewById(R.id.my_like_brand_item_tv);
			holder.tv.setTypeface(AppContext.getInstance().getTypeface());
			holder.iv = (ImageView) convertView
					.findViewById(R.id.my_like_brand_item_checked);
			convertView.setTag(holder);
		} else {
			holder = (MyLikeBrandDataForLocalAdapterViewHolder) convertView
					.getTag();
		}
		// Only the text is bound per position; iv and rv are looked up but not changed here.
		AttentionBrandDao temp = getItem(position);
		holder.tv.setText(temp.attname);
		return convertView;
	}
}
