/*
 * Binds a list of Friends_Dynamics records to rows of the dynamics_item layout for an AdapterView.
 * The constructor keeps the caller's list by reference. addMore and refreshData change that same
 * list in place, then call notifyDataSetChanged so the view calls getView again. getView reuses
 * recycled rows through a ViewHolder kept in the row's tag. It then sets every row field from the
 * record: text from getUn, an optional view count, text from getTe with an optional image badge,
 * up to three pictures, text from getDl and getRp, and a transformed avatar that opens
 * ActivityGuiFang when tapped.
 */
package com.mirara.gmmz.android.adapter.ninetime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ninetime.Friends_Dynamics;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class FriendsDynamicsAdapter extends BaseAdapter {

	Context context;
	private LayoutInflater inflater;
	/**
	 * The same list object the caller passed in, so changes made by addMore and refreshData also
	 * show in the caller's list.
	 */
	private List<Friends_Dynamics>data;
	Transformation transformation;
	public FriendsDynamicsAdapter(Context context,List<Friends_Dynamics>data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;

		// Built once and reused for every avatar load in getView, instead of being created per
		// row.
		transformation = UIHelper.getPicassoRoundedTrans(0,90);
	}

	public void addMore(List<Friends_Dynamics>list_data) {
		data.addAll(list_data); 
		// Without notifyDataSetChanged the attached view would not call getCount and getView
		// again, and the appended rows would not appear.
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public Friends_Dynamics getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The id is just the position, so a given record's id changes when refreshData replaces
		// the list.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when no recycled view is offered. The holder caches the
		// findViewById lookups so recycled rows skip them.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dynamics_item, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.pic = (ImageView) convertView.findViewById(R.id.special_image);
			holder.pinglun = (TextView)convertView.findViewById(R.id.special_post_counts_doubanyu);
			holder.price = (TextView)convertView.findViewById(R.id.special_post_counts);
			holder.title = (TextView)convertView.findViewById(R.id.special_post);
			holder.image1 = (ImageView)convertView.findViewById(R.id.iv_img);
			holder.image2 = (ImageView)convertView.findViewById(R.id.iv_img2);
			holder.image3 = (ImageView)convertView.findViewById(R.id.iv_img3);
			holder.zanCount = (TextView)convertView.findViewById(R.id.post_time);
			holder.readCount = (TextView)convertView.findViewById(R.id.scan_counts);
			holder.daren = (ImageView)convertView.findViewById(R.id.talented_persons);

			// Typefaces are set only at inflation because they stay on the views when the row is
			// recycled.
			holder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
			holder.price.setTypeface(AppContext.getInstance().getTypeface());
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.zanCount.setTypeface(AppContext.getInstance().getTypeface());
			holder.readCount.setTypeface(AppContext.getInstance().getTypeface());
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		// Every view's visibility below is set in each branch, so a recycled row never keeps the
		// previous record's shown or hidden state.
		final Friends_Dynamics dy = data.get(position);
		holder.title.setText(dy.getUn());
		// getViews must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException. Zero or a negative value hides the count entirely.
		if(Integer.parseInt(dy.getViews())<=0){//浏览数
			holder.readCount.setVisibility(View.GONE);
		}else {
			holder.readCount.setVisibility(View.VISIBLE);
			holder.readCount.setText(dy.getViews());
			holder.readCount.setCompoundDrawablePadding(10);
		}
		//图片数组
		List<String>images = dy.getImages();
		//签到功能标识符
		int signType = dy.getSd();
		String price = dy.getTe();

		SpannableString spannableString = null;
		ImageSpan image_span = null;
		Drawable qiandao_img = null;
		// Types 1, 2 and 5 each append a badge using a different drawable. Type 0 and any other
		// value show the text unchanged.
		if(signType == 0){
			holder.price.setText(price);
		}else if(1 == signType){
			// Example: a price of "12" (length 2) plus the appended space and two characters gives
			// length 5. The span then covers indexes 3 to 5, so the drawable replaces the two
			// characters after the space, and the space keeps a gap before the badge.
			spannableString = new SpannableString(price + " 首贴");
			qiandao_img = context.getResources().getDrawable(R.drawable.h_shouti);
			// The badge is 26.3dp wide.
			int imgHeight =CommonUtil.dip2px(context, 14.5f);
			// Bounds must be set before the ImageSpan wraps the drawable, because the span takes
			// its size from the drawable's bounds.
			qiandao_img.setBounds(0, 0, CommonUtil.dip2px(context, 26.3f), imgHeight);
			image_span = new ImageSpan(qiandao_img, ImageSpan.ALIGN_BASELINE);
			spannableString.setSpan(image_span, price.length()+1, price.length()+3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.price.setText(spannableString);
		}else if(2 == signType){
			spannableString = new SpannableString( price + " 首贴");
			qiandao_img = context.getResources().getDrawable(R.drawable.y_shouti);
			int imgHeight =CommonUtil.dip2px(context, 14.5f);
			qiandao_img.setBounds(0, 0, CommonUtil.dip2px(context, 26.3f), imgHeight);
			image_span = new ImageSpan(qiandao_img, ImageSpan.ALIGN_BASELINE);
			spannableString.setSpan(image_span, price.length()+1, price.length()+3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.price.setText(spannableString);
			//签到优惠券
		}else if(5 == signType){
			spannableString = new SpannableString( price + " 首贴");
			qiandao_img = context.getResources().getDrawable(R.drawable.y_yhj);
			int imgHeight =CommonUtil.dip2px(context, 14.5f);
			qiandao_img.setBounds(0, 0, CommonUtil.dip2px(context, 26.3f), imgHeight);
			image_span = new ImageSpan(qiandao_img, ImageSpan.ALIGN_BASELINE);
			spannableString.setSpan(image_span, price.length()+1, price.length()+3, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			holder.price.setText(spannableString);
		}else{
			holder.price.setText(price);
		}
		
		
		holder.zanCount.setText(dy.getRp());
		
		// Only the exact string "1" shows the daren image; null or any other value hides it.
		// Calling equals on the literal avoids dereferencing a null getExp.
		if("1".equals(dy.getExp())){
			holder.daren.setVisibility(View.VISIBLE);
		}else{
			holder.daren.setVisibility(View.GONE);
		}

		// getImages must not be null. Only the first three URLs are shown even when more exist.
		// Unused slots are set to GONE so they take no space.
		if(images.size()>=3){
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.VISIBLE);
			// fit waits for the ImageView's measured size and centerCrop fills it. The same
			// drawable serves as the placeholder while loading and as the error image.
			Picasso.with(context).load(images.get(0)).fit().placeholder(R.drawable.image_loadfail_pic).centerCrop().error(R.drawable.image_loadfail_pic).into(holder.image1);
			Picasso.with(context).load(images.get(1)).fit().placeholder(R.drawable.image_loadfail_pic).centerCrop().error(R.drawable.image_loadfail_pic).into(holder.image2);
			Picasso.with(context).load(images.get(2)).fit().placeholder(R.drawable.image_loadfail_pic).centerCrop().error(R.drawable.image_loadfail_pic).into(holder.image3);
		}else if(images.size()==2){
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.VISIBLE);
			holder.image3.setVisibility(View.GONE);
			Picasso.with(context).load(images.get(0)).fit().placeholder(R.drawable.image_loadfail_pic).centerCrop().error(R.drawable.image_loadfail_pic).into(holder.image1);
			Picasso.with(context).load(images.get(1)).fit().placeholder(R.drawable.image_loadfail_pic).centerCrop().error(R.drawable.image_loadfail_pic).into(holder.image2);
		}else if(images.size()==1){
			holder.image1.setVisibility(View.VISIBLE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
			Picasso.with(context).load(images.get(0)).fit().placeholder(R.drawable.image_loadfail_pic).centerCrop().error(R.drawable.image_loadfail_pic).into(holder.image1);
		}else{
			holder.image1.setVisibility(View.GONE);
			holder.image2.setVisibility(View.GONE);
			holder.image3.setVisibility(View.GONE);
		}

		// getDl must parse as a long, or Long.parseLong throws NumberFormatException.
		holder.pinglun.setText(CommonUtil.getCharcenterTime(Long.parseLong(dy.getDl())));

		// Uses the shared transformation from the constructor. Both placeholder and error come
		// from AppContext.getHeaderPlaceDrawable.
		Picasso.with(context).load(dy.getUa()).placeholder(AppContext.getHeaderPlaceDrawable(context)).fit().centerCrop().error(AppContext.getHeaderPlaceDrawable(context)).transform(transformation).into(holder.pic);
		
		// The listener is replaced on each bind, so a recycled row opens the current record's
		// getUd, captured through the final dy.
		holder.pic.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityGuiFang.open(context, dy.getUd());
			}
		});


		return convertView;
	}

	/**
	 * Clears then refills the adapter's list in place. Passing that same list object would leave
	 * it empty, because clear runs before addAll.
	 */
	public void refreshData(List<Friends_Dynamics> list) {
		this.data.clear();
		this.data.addAll(list);
		this.notifyDataSetChanged();
	}

	/**
	 * Holds a row's child views; getView attaches it with setTag and reads it back with getTag on
	 * reuse.
	 */
	class ViewHolder{
		public ImageView pic;
		public TextView pinglun;
		public TextView price;
		public TextView title;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
		public TextView zanCount;
		public TextView readCount;
		public ImageView daren;
	}
}
