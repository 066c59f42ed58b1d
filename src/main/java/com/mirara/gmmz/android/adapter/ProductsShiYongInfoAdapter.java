/*
 * Binds a list of ProductsShiYongInfoListItem beans to list rows showing a thumbnail, title,
 * labelled price, spec, effect, review count and star rating. getView inflates a row only when no
 * recycled view is offered. It caches the row's child views in a ProductsShiYongInfoViewHolder
 * stored as the view's tag, then fills them from the item at that position. The item list is held
 * by reference, not copied, so getCount and getItem always read the caller's current list.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsShiYongInfoListItem;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 试用商品列表控制类
 */
public class ProductsShiYongInfoAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Must not be null, since getCount and getItem call it directly; nothing in this class adds to
	 * or removes from it.
	 */
	private List<ProductsShiYongInfoListItem> items;
	private Context context;

	public ProductsShiYongInfoAdapter(Context context,
			List<ProductsShiYongInfoListItem> items) {
		this.inflater = LayoutInflater.from(context);
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public ProductsShiYongInfoListItem getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductsShiYongInfoViewHolder holder;
		if (convertView == null) {
			// Passing false for attachToRoot lets the parent's layout params apply while the
			// AdapterView itself adds the row.
			convertView = inflater.inflate(R.layout.products_shiyong_info_list_item, parent,
					false);
			holder = new ProductsShiYongInfoViewHolder(this);
			// The tag is what lets the else branch recover the holder from a recycled view without
			// repeating the findViewById lookups.
			convertView.setTag(holder);
			holder.gongxiao = (TextView) convertView
					.findViewById(R.id.products_shiyong_info_gongxiao);
			holder.guige = (TextView) convertView
					.findViewById(R.id.products_shiyong_info_guige);
			holder.image = (ImageView) convertView
					.findViewById(R.id.products_shiyong_info_image);
			holder.pinglun = (TextView) convertView
					.findViewById(R.id.products_shiyong_info_pinglun);
			holder.price = (TextView) convertView
					.findViewById(R.id.products_shiyong_info_price);
			holder.title = (TextView) convertView
					.findViewById(R.id.products_shiyong_info_title);
			holder.xing = (RatingBar) convertView
					.findViewById(R.id.products_shiyong_info_xing);
			
			
			// The typeface is set only when a row is inflated; recycled rows keep it, so binding
			// below does not repeat it.
			holder.gongxiao.setTypeface(AppContext.getInstance().getTypeface());
			holder.guige.setTypeface(AppContext.getInstance().getTypeface());
			holder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
			holder.price.setTypeface(AppContext.getInstance().getTypeface());
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			
		} else {
			holder = (ProductsShiYongInfoViewHolder) convertView.getTag();
		}

		ProductsShiYongInfoListItem item = getItem(position);

		holder.title.setText(item.getNe());
		// Text is set even for a price that the check below will hide; visibility alone decides
		// whether it shows.
		holder.price.setText("价格： ￥ "+item.getPre());
		holder.guige.setText("规格： "+item.getPse());
		holder.gongxiao.setText("功效： "+item.getPet());
		holder.pinglun.setText(item.getPrm()+"条点评");
		// getPso must be a decimal string such as "4.5". Null throws NullPointerException and
		// other text throws NumberFormatException, which aborts the bind.
		holder.xing.setRating(Float.parseFloat(item.getPso()));
		
		// Both sides of the thumbnail are resized to the notice_icon dimension and center-cropped;
		// the loading drawable serves as both placeholder and error image.
		Picasso.with(context)
	    .load(item.getPl())
	    .resizeDimen(R.dimen.notice_icon, R.dimen.notice_icon)
	    .placeholder(R.drawable.image_loading)
	    .centerCrop()
	    .error(R.drawable.image_loading)
	    .into(holder.image);
		
		// Recycled rows keep the visibility set for their previous item, so each of these blocks
		// handles both directions. An empty price or "0" hides the label: for example, binding an
		// item priced "0" onto a row last used for one priced "25" turns the price GONE.
		if(StringUtils.isEmpty(item.getPre()) || "0".equals(item.getPre())) {
			if(holder.price.getVisibility() == View.VISIBLE) {
				holder.price.setVisibility(View.GONE);
			}
		} else {
			if(holder.price.getVisibility() == View.GONE) {
				holder.price.setVisibility(View.VISIBLE);
			}
		}
		
		// Spec and effect hide only on empty text; unlike price, a value of "0" still shows.
		if(StringUtils.isEmpty(item.getPse())) {
			if(holder.guige.getVisibility() == View.VISIBLE) {
				holder.guige.setVisibility(View.GONE);
			}
		} else {
			if(holder.guige.getVisibility() == View.GONE) {
				holder.guige.setVisibility(View.VISIBLE);
			}
		}
		
		if(StringUtils.isEmpty(item.getPet())) {
			if(holder.gongxiao.getVisibility() == View.VISIBLE) {
				holder.gongxiao.setVisibility(View.GONE);
			}
		} else {
			if(holder.gongxiao.getVisibility() == View.GONE) {
				holder.gongxiao.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

}
