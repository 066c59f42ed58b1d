/*
 * Binds past trial products, reusing the ProductsShiYongIng bean, to rows with a square thumbnail,
 * title, portion count and popularity, with paged loading. Each row is inflated once, and its
 * views are cached in a ProductsShiYongOldViewHolder kept as the view's tag. addMore appends a
 * page to the caller's list and stores its size. isMoreData treats a page of at least 10 as a sign
 * that more may follow.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsShiYongIng;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 往期试用商品列表控制类
 */

public class ProductsShiYongOldAdapter extends BaseAdapter {
	
	/**
	 * Size of the latest batch, starting with the constructor's list; only isMoreData reads it.
	 */
	private int addDataSize = 0;
	
	private Context context;
	private List<ProductsShiYongIng> items;
	private LayoutInflater inflater;

	public ProductsShiYongOldAdapter(Activity context, List<ProductsShiYongIng> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		addDataSize = items.size();
	}

	public void addMore(List<ProductsShiYongIng> addData) {
		addDataSize = addData.size();
		
		items.addAll(addData);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ProductsShiYongIng getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		ProductsShiYongOldViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.products_shiyong_old_item,
					parent, false);
			holder = new ProductsShiYongOldViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.products_shiyong_old_item_image);
			holder.number = (TextView) convertView
					.findViewById(R.id.products_shiyong_old_item_numbers);
			holder.ren = (TextView) convertView
					.findViewById(R.id.products_shiyong_old_item_ren);
			holder.title = (TextView) convertView
					.findViewById(R.id.products_shiyong_old_item_title);

			holder.number.setTypeface(AppContext.getInstance().getTypeface());
			holder.ren.setTypeface(AppContext.getInstance().getTypeface());
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			convertView.setTag(holder);
		} else {
			holder = (ProductsShiYongOldViewHolder) convertView.getTag();
		}
		
		final ProductsShiYongIng news = getItem(position);

		String tl = news.getTl();
		String ne = news.getNe();
		String tm = news.getTm();
		// Concatenation turns whatever getPm returns into text; a null reference would print
		// "null".
		String pm = news.getPm() + "";

		// Both sides use the gridview item width dimension, giving a square; unlike the other
		// adapters, no crop is requested.
		Picasso.with(context)
	    .load(tl)
	    .resizeDimen(R.dimen.gridview_product_service_item_width, R.dimen.gridview_product_service_item_width)
	    .placeholder(R.drawable.image_loading)
	    .error(R.drawable.image_loading)
	    .into(holder.imageView);
		
		holder.title.setText(ne);
		holder.number.setText("份数： "+tm);
		holder.ren.setText("人气： "+pm);
		
		return convertView;
	}

	public boolean isMoreData() {
		// For example, a last page of 7 items returns false, so the caller can stop requesting
		// more.
		return addDataSize >= 10;
	}

	
}
