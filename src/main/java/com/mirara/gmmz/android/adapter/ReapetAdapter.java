/*
 * Shows user review posts in a ListView. Each row has the poster's name and age, a skin-type
 * badge, a relative post time, a product picture that opens the product page, a shortened text
 * excerpt, up to three thumbnails and a reply count. The list given to the constructor is the one
 * the adapter keeps and changes: addData appends a page to it, and updateAdapter replaces its
 * contents. Both methods, like the constructor, record the size of the latest batch, which callers
 * read through getAddMoreDataSize.
 */
package com.mirara.gmmz.android.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FindComment;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class ReapetAdapter extends BaseAdapter {

	List<FindComment> list_data;
	/**
	 * For example, building with 20 items and then calling addData with 7 leaves this at 7, while
	 * getCount returns 27.
	 */
	int addMoreDataSize = 0;
	LayoutInflater infalter;
	Transformation transformation;
	Context context;
	private int imageViewWidth;
	private int imageViewHeight;
	private int rightPadding;
	private int leftPadding;
	private int rt_imageWidth ;
	private int rt_imageHeight;
	private int orange_image_width = 600;
	private int orange_iamge_height = 190;
	
	private static final int VIEW_TYPE_POST = 0;
	private static final int VIEW_TYPE_ARTICLE = 1;
	private static final int VIEW_TYPE_COUNT = 2;

	public ReapetAdapter(Activity context, List<FindComment> list_data) {
		super();
		this.infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.list_data = list_data;
		this.context = context;
		this.addMoreDataSize = list_data.size();
		calculateImageSize(context);
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}
	private void calculateImageSize(Activity context) {

		Resources resources = context.getResources();
		this.rightPadding = this.leftPadding = resources.getDimensionPixelSize(R.dimen.leftandright_padding);

		this.imageViewWidth = AppContext.getInstance().getScreenWidth(context) - leftPadding - rightPadding;
		this.imageViewHeight = imageViewWidth * orange_iamge_height / orange_image_width;
		rt_imageWidth = context.getResources().getDimensionPixelSize(R.dimen.find_info_r_t_image_width);
		rt_imageHeight = context.getResources().getDimensionPixelSize(R.dimen.find_info_r_t_image_height);
	}
	
	public void addData(List<FindComment> tempData) {
		// Appends to the same list object the caller passed to the constructor, so that caller's
		// list grows too.
		list_data.addAll(tempData);
		addMoreDataSize = tempData.size();
		notifyDataSetChanged();
	}
	
	public int getAddMoreDataSize() {
		return addMoreDataSize;
	}

	@Override
	public int getCount() {
		return list_data.size();
	}

	@Override
	public Object getItem(int position) {
		return list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView( int position,  View convertView,  ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			// Inflated against parent without attaching it, so the layout's own layout parameters
			// apply.
			convertView = infalter.inflate(R.layout.activity_check_products, parent, false);
			viewholder = new ViewHolder();
			viewholder.containt = (TextView) convertView.findViewById(R.id.content);
			viewholder.fuzhi = (ImageView) convertView.findViewById(R.id.iv_fruze);
			viewholder.name = (TextView) convertView.findViewById(R.id.name);
			viewholder.old = (TextView) convertView.findViewById(R.id.old);
			viewholder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			viewholder.postTime = (TextView) convertView.findViewById(R.id.posttime);
			viewholder.phone = (ImageView) convertView.findViewById(R.id.iv_phone);
			viewholder.pinglun=(TextView) convertView.findViewById(R.id.tv_pinglunnumber);
			viewholder.pinglun_flag=(ImageView) convertView.findViewById(R.id.iv_pingshu);
			viewholder.image1=(ImageView) convertView.findViewById(R.id.iv_image1);
			viewholder.image2=(ImageView) convertView.findViewById(R.id.iv_image2);
			viewholder.image3=(ImageView) convertView.findViewById(R.id.iv_image3);
		
			// 设置字体
			viewholder.containt.setTypeface(AppContext.getInstance().getTypeface());
			viewholder.name.setTypeface(AppContext.getInstance().getTypeface());
			viewholder.old.setTypeface(AppContext.getInstance().getTypeface());
			viewholder.postTime.setTypeface(AppContext.getInstance().getTypeface());
			viewholder.pinglun.setTypeface(AppContext.getInstance().getTypeface());
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Declared final so the click listener below can capture this row's entry.
		final FindComment item = (FindComment) getItem(position);
		Log.d("tttt", "肤质="+item.getFzd());
		// Only the exact string "1" shows the phone icon and any other value hides it. The
		// getter's result must not be null, because equals is called on it.
		if (item.getIsFromPhone().equals("1")) {
			viewholder.phone.setVisibility(View.VISIBLE);
		}else{
			viewholder.phone.setVisibility(View.GONE);
		}
		viewholder.name.setText(item.getUe());
		
		// An age of "0" hides the label with INVISIBLE, which keeps its space in the row. Any
		// other value is shown with the 岁 suffix.
		if ("0".equals(item.getUa())) {
			viewholder.old.setVisibility(View.INVISIBLE);
		}else{
			viewholder.old.setText(item.getUa() + "岁");
			viewholder.old.setVisibility(View.VISIBLE);
		}
		// getCe is parsed as a whole number and multiplied by 1000 before friendly_time formats
		// it, so "1500" becomes 1500000.
		String dateStr = StringUtils.friendly_time(Long.parseLong(item.getCe()) * 1000);
		viewholder.postTime.setText(dateStr);
		String skintype=item.getFzd();
		// Each of five codes picks its own badge drawable. Any other code hides the badge with
		// INVISIBLE, so the row keeps its spacing.
		if (skintype.equals("13")) {
			viewholder.fuzhi.setImageResource(R.drawable.fruze_gan);
			viewholder.fuzhi.setVisibility(View.VISIBLE);
		}else if(skintype.equals("11")){
			viewholder.fuzhi.setImageResource(R.drawable.fruze_tou);
			viewholder.fuzhi.setVisibility(View.VISIBLE);
		}else if(skintype.equals("12")){
			viewholder.fuzhi.setImageResource(R.drawable.fruze_she);
			viewholder.fuzhi.setVisibility(View.VISIBLE);
		}else if(skintype.equals("375")){
			viewholder.fuzhi.setImageResource(R.drawable.fruze_hun);
			viewholder.fuzhi.setVisibility(View.VISIBLE);
		}else if(skintype.equals("10")){
			viewholder.fuzhi.setImageResource(R.drawable.fruze_zhong);
			viewholder.fuzhi.setVisibility(View.VISIBLE);
		}else{
			viewholder.fuzhi.setVisibility(View.INVISIBLE);
		}
		// The product picture is tagged with its URL and loaded with fit(), which sizes the
		// request to the view after layout.
		viewholder.pic.setTag(item.getIl());
		Picasso.with(context).load(item.getIl()).fit()
				.placeholder(R.drawable.miaobian).centerCrop()
				.error(R.drawable.miaobian).into(viewholder.pic);
		
		
		String body = item.getContent_no_htmltag();
		body.length();
		// The excerpt is cut by StringUtils.subString with a limit of 80 before it is shown.
		String body_on_screen=StringUtils.subString(body, 80);

		viewholder.containt.setText(body_on_screen);
		List<String> images=item.getImage_src_list();
		// Three or more images fill all three thumbnails, and any extra images are not shown. Two
		// or one image use the first slots and hide the rest, and none hides all three. Every
		// branch sets all three visibilities so a recycled row drops its old thumbnails.
		if (images.size()>=3) {
			viewholder.image1.setVisibility(View.VISIBLE);
			viewholder.image2.setVisibility(View.VISIBLE);
			viewholder.image3.setVisibility(View.VISIBLE);
			Picasso.with(context).load(images.get(0)).fit()
					.placeholder(R.drawable.product_default).centerCrop()
					.error(R.drawable.product_default).into(viewholder.image1);
			Picasso.with(context).load(images.get(1)).fit()
					.placeholder(R.drawable.product_default).centerCrop()
					.error(R.drawable.product_default).into(viewholder.image2);
			Picasso.with(context).load(images.get(2)).fit()
					.placeholder(R.drawable.product_default).centerCrop()
					.error(R.drawable.product_default).into(viewholder.image3);
		}else if (images.size()==2) {
			viewholder.image1.setVisibility(View.VISIBLE);
			viewholder.image2.setVisibility(View.VISIBLE);
			viewholder.image3.setVisibility(View.GONE);
			Picasso.with(context).load(images.get(0)).fit()
					.placeholder(R.drawable.product_default).centerCrop()
					.error(R.drawable.product_default).into(viewholder.image1);
			Picasso.with(context).load(images.get(1)).fit()
					.placeholder(R.drawable.product_default).centerCrop()
					.error(R.drawable.product_default).into(viewholder.image2);
		}else if (images.size()==1) {
			viewholder.image1.setVisibility(View.VISIBLE);
			viewholder.image2.setVisibility(View.GONE);
			viewholder.image3.setVisibility(View.GONE);
			Picasso.with(context).load(images.get(0)).fit()
					.placeholder(R.drawable.product_default).centerCrop()
					.error(R.drawable.product_default).into(viewholder.image1);
			viewholder.image1.setTag(images.get(0));
		}else{
			viewholder.image1.setVisibility(View.GONE);
			viewholder.image2.setVisibility(View.GONE);
			viewholder.image3.setVisibility(View.GONE);
		}
		
		
		
		// A new listener is set on each bind, replacing the one from the view's previous row, so a
		// tap opens the product of the entry now shown, via getPd.
		viewholder.pic.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				ActivityProductsInfNew.open(context, item.getPd());
			}});
		// A missing, empty or "0" reply count hides both the count and its icon together.
		if (StringUtils.isEmpty(item.getReplyNum())||"0".equals(item.getReplyNum())) {
			viewholder.pinglun.setVisibility(View.GONE);
			viewholder.pinglun_flag.setVisibility(View.GONE);
		}else{
			viewholder.pinglun.setVisibility(View.VISIBLE);
			viewholder.pinglun_flag.setVisibility(View.VISIBLE);
			viewholder.pinglun.setText(item.getReplyNum());
		}

		return convertView;
	}

	class ViewHolder {
		public TextView containt;
		public ImageView fuzhi;
		public TextView name;
		public TextView old;
		public ImageView pic;
		public TextView postTime;
		public ImageView phone;
		public TextView pinglun;
		public ImageView pinglun_flag;
		public ImageView image1;
		public ImageView image2;
		public ImageView image3;
	}

	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}
	/**
	 * Clears and refills the kept list in place, so the list object first passed to the
	 * constructor ends up holding the new data. notifyDataSetInvalidated tells the ListView that
	 * the old data is no longer valid.
	 */
	public void updateAdapter( List<FindComment> data) {
		list_data.clear();
		list_data.addAll(data);
		addMoreDataSize = data.size();
		notifyDataSetInvalidated();
	}

}
