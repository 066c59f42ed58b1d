/*
 * Binds trial reviews to rows showing avatar, name, note, age, time, star score, up to three
 * photos, and text cut to 80 characters with an expand marker. getView reuses views cached in a
 * ProductsShiYongReplyViewHolder. Because rows are recycled, it resets each optional view's
 * visibility on every bind. The list is the caller's reference, and addMoreData, clearData and
 * updateData change it in place. Each of them records the latest batch size, which isMoreData
 * compares with a page size of 10.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ShiYongReplyListItem;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class ProductsShiYongReplyAdapter extends BaseAdapter {
	Activity context;
	LayoutInflater inflater;
	List<ShiYongReplyListItem> replies;

	/**
	 * Number of characters of reply text shown before the expand marker appears.
	 */
	private final int max_text_show = 80;
	private final int page_numbers = 10;
	
	/**
	 * Size of the last batch given to the constructor, addMoreData or updateData; clearData resets
	 * it to 0.
	 */
	int oneAddDataCounts = 0;
	
	//头像需要显示的大小
	int head_width;
	int head_height;
	
	//图片的
	int img_width;
	int img_height;
	
	Transformation transformation;

	public ProductsShiYongReplyAdapter(Activity context, List<ShiYongReplyListItem> replies) {
		oneAddDataCounts = replies.size();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.replies = replies;
		
		//头像需要显示的大小和圆角
		head_width = context.getResources().getDimensionPixelSize(R.dimen.content_head_width);
		// The avatar is square: its height copies the width dimension.
		head_height = head_width;
		
		img_width = context.getResources().getDimensionPixelSize(R.dimen.reply_images_width);
		img_height = context.getResources().getDimensionPixelSize(R.dimen.reply_images_height);
		
		
		// The rounded-corner transformation is built once here and shared by every avatar load.
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	public void addMoreData(List<ShiYongReplyListItem> addData) {
		oneAddDataCounts = addData.size();
		replies.addAll(addData);
		notifyDataSetChanged();
	}
	
	/**
	 * After clearing, isMoreData returns false until new data arrives.
	 */
	public void clearData() {
		replies.clear();
		oneAddDataCounts = 0;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return replies.size();
	}

	@Override
	public ShiYongReplyListItem getItem(int position) {
		return replies.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Declared final so the avatar click listener created below can capture it.
		final ShiYongReplyListItem item = getItem(position);
		ProductsShiYongReplyViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.products_shiyong_reply_item, parent, false);
			holder = new ProductsShiYongReplyViewHolder(this);
			convertView.setTag(holder);
			
			holder.content = (TextView) convertView
					.findViewById(R.id.products_shiyong_reply_item_content);
			holder.fuzhi = (TextView) convertView
					.findViewById(R.id.products_shiyong_reply_item_fuzhi);
			holder.header = (ImageView) convertView
					.findViewById(R.id.products_shiyong_reply_item_header);
			holder.image1 = (ImageView) convertView
					.findViewById(R.id.products_shiyong_reply_item_imageone);
			holder.image2 = (ImageView) convertView
					.findViewById(R.id.products_shiyong_reply_item_imagetwo);
			holder.image3 = (ImageView) convertView
					.findViewById(R.id.products_shiyong_reply_item_imagethree);
			
			holder.jing = (ImageView) convertView
					.findViewById(R.id.products_shiyong_reply_item_jing);
			holder.name = (TextView) convertView
					.findViewById(R.id.products_shiyong_reply_item_name);
			holder.old = (TextView) convertView
					.findViewById(R.id.products_shiyong_reply_item_old);
			holder.openFlag = (ImageView) convertView
					.findViewById(R.id.products_shiyong_reply_item_openstate);
			holder.time = (TextView) convertView
					.findViewById(R.id.products_shiyong_reply_item_time);
			holder.xing = (RatingBar) convertView
					.findViewById(R.id.products_shiyong_reply_item_xing);
			
			
			holder.content.setTypeface(AppContext.getInstance().getTypeface());
			holder.fuzhi.setTypeface(AppContext.getInstance().getTypeface());
			holder.time.setTypeface(AppContext.getInstance().getTypeface());
			holder.old.setTypeface(AppContext.getInstance().getTypeface());
			holder.time.setTypeface(AppContext.getInstance().getTypeface());
			
		} else {
			holder = (ProductsShiYongReplyViewHolder) convertView.getTag();
		}
		
		/**
		 * 获取数据
		 */

		String ue = item.getUe();
		String uq = item.getUq();
		String ua = item.getUa();
		String ul = item.getUl();
		String content_show = item.getContent_no_htmltag();
		List<String> image_src_list = item.getImage_src_list();
		
		
		// getCe is in seconds and is scaled to milliseconds for friendly_time. Both getCe and
		// getCa must be numeric strings, or parsing throws.
		long et = Long.parseLong(item.getCe()) * 1000;
		String friend_end_time = StringUtils.friendly_time(et);
		float xing = Float.parseFloat(item.getCa());//评分

		holder.name.setText(ue);
		
		/**
		 * 处理 备注的数据显示
		 */
		if(StringUtils.isEmpty(uq)) {
			// A recycled row may still show the previous reply's note, so this branch hides the
			// view and the else branch shows it again; text is written only when the note is
			// visible.
			if(holder.fuzhi.getVisibility()==View.VISIBLE) {
				holder.fuzhi.setVisibility(View.GONE);
			}
		} else {
			if(holder.fuzhi.getVisibility()==View.GONE) {
				holder.fuzhi.setVisibility(View.VISIBLE);
			}
			holder.fuzhi.setText(uq);
		}
		
		// Concatenation would print "null" for a null age.
		holder.old.setText(ua+"岁");//年龄

		Picasso.with(context)
	    .load(ul)
	    .resize(head_width, head_height)
	    .placeholder(AppContext.getHeaderPlaceDrawable(context))
	    .error(AppContext.getHeaderPlaceDrawable(context))
	    .transform(transformation)
	    .into(holder.header);
		
		/**
		 * 处理内容的显示
		 */
		String content_no_htmltag = item.getContent_no_htmltag();
		// The length is measured on the full tag-stripped text. For example, 120 characters shows
		// the cut text plus the marker, while exactly 80 hides the marker.
		int leng = content_no_htmltag.length();
		String content_sub = StringUtils.subString(content_no_htmltag, max_text_show);
		holder.content.setText(content_sub);
		
		if (leng > max_text_show) {
			holder.openFlag.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE keeps the marker's space in the layout.
			holder.openFlag.setVisibility(View.INVISIBLE);
		}

		holder.content.setText(content_sub);
		holder.time.setText(friend_end_time);
		holder.xing.setRating(xing);
		
		//处理图片的显示
		if(image_src_list.size() >= 3) {
			// With three or more URLs only the first three are shown; for example, five photos
			// display indices 0 to 2. Every branch sets all three visibilities, so a recycled row
			// drops its old images. image_src_list must not be null.
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			
			Picasso.with(context)
		    .load(image_src_list.get(0))
		    .resize(img_width, img_height)
		    .placeholder(R.drawable.image_loading)
		    .centerCrop()
		    .error(R.drawable.image_loading)
		    .into(holder.image1);//reply_images_width   reply_images_height

			Picasso.with(context)
		    .load(image_src_list.get(1))
		    .resize(img_width, img_height)
		    .placeholder(R.drawable.image_loading)
		    .centerCrop()
		    .error(R.drawable.image_loading)
		    .into(holder.image2);
			
			Picasso.with(context)
		    .load(image_src_list.get(2))
		    .resize(img_width, img_height)
		    .placeholder(R.drawable.image_loading)
		    .centerCrop()
		    .error(R.drawable.image_loading)
		    .into(holder.image3);
			
			
		} else if(image_src_list.size() == 2) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.GONE);
			
			Picasso.with(context)
		    .load(image_src_list.get(0))
		    .resize(img_width, img_height)
		    .placeholder(R.drawable.image_loading)
		    .centerCrop()
		    .error(R.drawable.image_loading)
		    .into(holder.image1);
			
			Picasso.with(context)
		    .load(image_src_list.get(1))
		    .resize(img_width, img_height)
		    .placeholder(R.drawable.image_loading)
		    .centerCrop()
		    .error(R.drawable.image_loading)
		    .into(holder.image2);
		} else if(image_src_list.size() == 1) {
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			
			Picasso.with(context)
		    .load(image_src_list.get(0))
		    .resize(img_width, img_height)
		    .placeholder(R.drawable.image_loading)
		    .centerCrop()
		    .error(R.drawable.image_loading)
		    .into(holder.image1);
		} else {
			// With no photos all three slots are hidden, so any image a recycled row still holds
			// is not seen.
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}
		
		
		// A new listener is set on every bind, so a recycled avatar opens the page for the current
		// reply's getUd value.
		holder.header.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				//启动归访页面
				ActivityGuiFang.open(context, item.getUd());
				
			}
		});

		return convertView;
	}

	public boolean isMoreData() {
		// For example, a batch of 10 or more returns true, while 9 means the last page was
		// reached.
		return oneAddDataCounts >= page_numbers;
	}
	
	public void updateData(List<ShiYongReplyListItem> data) {
		// Replaces the contents in place rather than swapping the list, so the caller's reference
		// stays the one displayed.
		replies.clear();
		replies.addAll(data);
		oneAddDataCounts = data.size();
		notifyDataSetChanged();
	}

}
