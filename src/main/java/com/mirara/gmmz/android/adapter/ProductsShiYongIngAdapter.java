/*
 * Binds ProductsShiYongIng beans to rows showing a wide banner, title, portion count, participant
 * count and remaining time, with paged loading. The constructor computes the banner size once from
 * the screen width, keeping a 596:304 ratio. Every row uses that size both for its ImageView
 * height and for Picasso's resize. addMore appends a page to the shared list and records its size,
 * which isMoreData compares with 5 to judge whether another page may exist.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsShiYongIng;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 正在试用商品列表控制类
 */
public class ProductsShiYongIngAdapter extends BaseAdapter{
	/**
	 * Reference width and height of the banner artwork; only their ratio is used.
	 */
	private int orange_image_width = 596;
	private int orange_image_height = 304;
	private int imageWidth;
	private int imageHeight;
	
	/**
	 * Size of the most recently supplied batch: first the constructor list, then each addMore
	 * page.
	 */
	private int addDataSize = 0;

	private Context context;
	private List<ProductsShiYongIng> items;
	private LayoutInflater inflater;

	public ProductsShiYongIngAdapter(Activity context, List<ProductsShiYongIng> items) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = items;
		addDataSize = items.size();
		
		calculateImageSize(context);
	}
	
	/**
	 * 计算图片在手机上显示的大小
	 */
	private void calculateImageSize(Activity context) {
		// This margin is subtracted on both sides of the screen width.
		int imageScaleMargin = context.getResources().getDimensionPixelSize(R.dimen.products_sheshi_item_pager_margin);
		
		// For example, a 1080px screen with a 20px margin gives an imageWidth of 1040.
		imageWidth = AppContext.getInstance().getScreenWidth(context) - imageScaleMargin - imageScaleMargin;
		
		// Multiplying before dividing keeps integer precision: 1040 * 304 / 596 = 530 after
		// truncation.
		imageHeight = (imageWidth * orange_image_height) / orange_image_width;
	}

	/**
	 * Appends to the same list object the constructor received, so the caller's list grows too,
	 * then asks the view to redraw.
	 */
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
		ProductsShiYongIngViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.products_shiyong_ing_item,
					parent, false);
			holder = new ProductsShiYongIngViewHolder(this);
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.products_shiyong_ing_item_imageview);
			LayoutParams p = holder.imageView.getLayoutParams();
			// Changes the params object already attached to the newly inflated ImageView, so its
			// first layout uses the computed height; recycled rows keep that height.
			p.height = imageHeight;
			
			holder.number = (TextView) convertView
					.findViewById(R.id.products_shiyong_ing_item_numbers);
			holder.ren = (TextView) convertView
					.findViewById(R.id.products_shiyong_ing_item_ren);
			holder.time = (TextView) convertView
					.findViewById(R.id.products_shiyong_ing_item_time);
			holder.title = (TextView) convertView
					.findViewById(R.id.products_shiyong_ing_item_title);

			holder.number.setTypeface(AppContext.getInstance().getTypeface());
			holder.ren.setTypeface(AppContext.getInstance().getTypeface());
			holder.time.setTypeface(AppContext.getInstance().getTypeface());
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			
			convertView.setTag(holder);
		} else {
			holder = (ProductsShiYongIngViewHolder) convertView.getTag();
		}
		
		final ProductsShiYongIng news = getItem(position);

		String tl = news.getTl();
		String ne = news.getNe();
		String tm = news.getTm();
		String pm = news.getPm() + "";
		// getEtConvert must be a numeric string of seconds. It is scaled to milliseconds before
		// formatting, and a non-numeric value throws NumberFormatException.
		long et = Long.parseLong(news.getEtConvert()) * 1000;
		String friend_end_time = StringUtils.friendly_end_time(et);

		holder.imageView.setTag(tl);
		Picasso.with(context)
	    .load(tl)
	    .resize(imageWidth,imageHeight)
	    .placeholder(R.drawable.image_loading_big)
	    .centerCrop()
	    .error(R.drawable.image_loading_big)
	    .into(holder.imageView);
		
		holder.title.setText(ne);
		holder.number.setText("试用份数"+tm+"份");
		holder.ren.setText("已参与"+pm+"人");
		holder.time.setText("距离结束： "+friend_end_time);
		
		return convertView;
	}

	public boolean isMoreData() {
		// A page smaller than 5 is taken as the last one; for example, a final batch of 3 gives
		// false.
		return addDataSize >= 5;
	}

}
