/*
 * List adapter for a feed of posts. Each row shows the poster's rounded image and name, an age, a
 * title, up to three pictures, read and reply counts, a time, and icons driven by hasVideo,
 * isMobile, fud, sd and isExpert. Views are looked up once per inflated row into a
 * NineTimeTopicViewHolder kept as the view's tag. Every field is then rewritten on each bind,
 * because convertView may still show another post. addData appends a page and updateAdapter
 * replaces the whole list in place; both record the batch size returned by getAddMoreDataSize.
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

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.ArrayList;
import java.util.List;

public class NineTimeTopicAdapter extends BaseAdapter {
	/**
	 * Shared Picasso transformation for the poster image, built once in the constructor instead of
	 * per row.
	 */
	Transformation transformation;
	List<NineTopicTimeItem> list_data;
	LayoutInflater infalter;
	Context context;
	private int imageViewWidth;
	private int imageViewHeight;
	private int leftPadding;
	private int rightPadding;
	/**
	 * Size of the last batch added or set; it starts as the constructor list's size.
	 */
	int addMoreDataSize = 0;
	private int rt_imageWidth;
	private int rt_imageHeight;
	/**
	 * Reference width and height: imageViewHeight keeps this 600 to 190 proportion for any screen
	 * width.
	 */
	private int orange_image_width = 600;
	private int orange_iamge_height = 190;

	public NineTimeTopicAdapter(Activity context,
			List<NineTopicTimeItem> list_data) {
		infalter = (LayoutInflater) context
				.getSystemService(context.LAYOUT_INFLATER_SERVICE);
		this.list_data = list_data;
		this.context = context;
		addMoreDataSize = list_data.size();
		calculateImageSize(context);

		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	/**
	 * Derives sizes from resources and screen width. Example: a 1080 px screen with 30 px side
	 * padding gives imageViewWidth 1080 - 30 - 30 = 1020, and imageViewHeight 190 * 1020 / 600 =
	 * 323, since integer division drops the fraction.
	 */
	private void calculateImageSize(Activity context2) {
		Resources rs = context2.getResources();
		leftPadding = rs
				.getDimensionPixelSize(R.dimen.nine_time_topic_list_item_padding_left);
		// Right padding is taken equal to the left one; no separate dimension is read.
		rightPadding = leftPadding;
		imageViewWidth = AppContext.getInstance()
				.getScreenWidth(context2) - leftPadding
				- rightPadding;
		// Multiplying before dividing keeps precision; dividing first would give 190 / 600 = 0 and
		// a zero height.
		imageViewHeight = (orange_iamge_height * imageViewWidth)
				/ orange_image_width;
		rt_imageWidth = rs
				.getDimensionPixelSize(R.dimen.nine_time_topic_three_image_default_width);
		rt_imageHeight = rs
				.getDimensionPixelSize(R.dimen.nine_time_topic_three_image_defalt_height);
	}

	/**
	 * There is no null check here, unlike NewBrendAdapter.addData. The page is appended to the
	 * caller's list in place before the redraw.
	 */
	public void addData(List<NineTopicTimeItem> list) {

		list_data.addAll(list);
		addMoreDataSize = list.size();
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
		// Positions past the end return null instead of throwing; getView itself reads list_data
		// directly.
		return position >= list_data.size() ? null : list_data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		getItemViewType(position);

		NineTimeTopicViewHolder viewHolder = null;
		// Views are looked up, and given the app typeface and 10 px drawable padding, only when a
		// row is first inflated. Recycled rows reuse these settings through the tag.
		if (convertView == null) {
			viewHolder = new NineTimeTopicViewHolder(this);
			convertView = infalter.inflate(
					R.layout.item_nine_hear_item_listview, parent, false);
			viewHolder.post_image = (ImageView) convertView
					.findViewById(R.id.post_img);
			viewHolder.post_jiaobiao = (ImageView) convertView
					.findViewById(R.id.post_jiaobiao);
			viewHolder.post_useri = (ImageView) convertView
					.findViewById(R.id.post_useri_lv);
			viewHolder.topic_phone = (ImageView) convertView
					.findViewById(R.id.topic_phone);
			viewHolder.post_title = (TextView) convertView
					.findViewById(R.id.post_title);
			viewHolder.iv_video_igmg = (ImageView) convertView
					.findViewById(R.id.iv_video_igmg);
			viewHolder.post_username = (TextView) convertView
					.findViewById(R.id.post_username);
			viewHolder.post_userold = (TextView) convertView
					.findViewById(R.id.post_userold);
			viewHolder.post_replays = (TextView) convertView
					.findViewById(R.id.post_replays);
			viewHolder.topic_img = (ImageView) convertView
					.findViewById(R.id.topic_img);
			viewHolder.user_expert = (ImageView) convertView
					.findViewById(R.id.user_expert);
			viewHolder.user_expert_two = (ImageView) convertView
					.findViewById(R.id.user_expert_two);
			viewHolder.image1 = (ImageView) convertView
					.findViewById(R.id.image1);
			viewHolder.image2 = (ImageView) convertView
					.findViewById(R.id.image2);
			viewHolder.image3 = (ImageView) convertView
					.findViewById(R.id.image3);
			viewHolder.read_count = (TextView) convertView
					.findViewById(R.id.read_count);
			viewHolder.read_count.setCompoundDrawablePadding(10);
			viewHolder.replay_count = (TextView) convertView
					.findViewById(R.id.replay_count);
			viewHolder.replay_count.setCompoundDrawablePadding(10);
			viewHolder.post_title.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewHolder.post_username.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewHolder.post_userold.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewHolder.post_replays.setTypeface(AppContext.getInstance()
					.getTypeface());

			viewHolder.read_count.setTypeface(AppContext.getInstance()
					.getTypeface());

			viewHolder.replay_count.setTypeface(AppContext.getInstance()
					.getTypeface());

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (NineTimeTopicViewHolder) convertView.getTag();
		}

		// Unlike getItem, this get is unchecked, so the position must lie within the list.
		NineTopicTimeItem newItem = list_data.get(position);
		String titleStr = newItem.getTt();

		// Titles can arrive with the HTML entity &quot;, shown here as a plain double quote.
		titleStr = titleStr.replace("&quot;", "\"");

		Log.d("tttt", titleStr);

		// Any hasVideo other than "0", null included, shows the overlay; the title is set the same
		// way in both branches.
		if ("0".equals(newItem.getHasVideo())) {
			viewHolder.post_title.setText(titleStr);
			viewHolder.iv_video_igmg.setVisibility(View.GONE);
		} else {
			viewHolder.post_title.setText(titleStr);
			viewHolder.iv_video_igmg.setVisibility(View.VISIBLE);
		}

		viewHolder.post_username.setText(newItem.getUe());

		ArrayList<String> images = newItem.getImages();
		// An age of 0 hides the age label instead of showing 0.
		if (newItem.getAge() == 0) {
			viewHolder.post_userold.setVisibility(View.GONE);
		} else {
			viewHolder.post_userold.setVisibility(View.VISIBLE);
			viewHolder.post_userold.setText(newItem.getAge() + "岁");
		}
		// Counts arrive as strings. "0" or a negative value hides the label, "12" shows 12, and a
		// non-numeric string throws NumberFormatException out of getView.
		if (Integer.parseInt(newItem.getRm()) <= 0) {
			viewHolder.replay_count.setVisibility(View.GONE);
		} else {
			viewHolder.replay_count.setVisibility(View.VISIBLE);
			viewHolder.replay_count.setText(newItem.getRm());
		}

		// The read count follows the same rule as the reply count above.
		if (Integer.parseInt(newItem.getReadCount()) <= 0) {
			viewHolder.read_count.setVisibility(View.GONE);

		} else {
			viewHolder.read_count.setVisibility(View.VISIBLE);
			viewHolder.read_count.setText(newItem.getReadCount());
		}
		// The time is a numeric string parsed to long for CommonUtil.getCharcenterTime. A null
		// time leaves whatever text the recycled row had.
		if (newItem.getPte() != null) {
			viewHolder.post_replays.setText(CommonUtil
					.getCharcenterTime(Long.parseLong(newItem.getPte())));
		}

		// An empty fud (a writer with no skin type) clears the mark a recycled row may carry, but
		// null reaches parseInt and throws. Codes not listed leave the current background in place.
		if (!"".equals(newItem.getFud())) {
			// Codes 10 to 13 each have their own icon, while 373, 374 and 375 share ic_user_none.
			switch (Integer.parseInt(newItem.getFud())) {
			case 10:
				viewHolder.post_useri
						.setBackgroundResource(R.drawable.ic_user_loverfather);
				break;
			case 11:
				viewHolder.post_useri
						.setBackgroundResource(R.drawable.ic_user_loverchild);
				break;
			case 12:
				viewHolder.post_useri
						.setBackgroundResource(R.drawable.ic_user_lovermom);
				break;
			case 13:
				viewHolder.post_useri
						.setBackgroundResource(R.drawable.ic_user_loverson);
				break;
			case 373:
				viewHolder.post_useri
						.setBackgroundResource(R.drawable.ic_user_none);
				break;
			case 374:
				viewHolder.post_useri
						.setBackgroundResource(R.drawable.ic_user_none);
				break;
			case 375:
				viewHolder.post_useri
						.setBackgroundResource(R.drawable.ic_user_none);
				break;
			}
		} else {
			viewHolder.post_useri.setBackgroundResource(0);
		}
		// topic_img uses the same hasVideo rule as the overlay above, so both icons appear
		// together.
		if (!"0".equals(newItem.getHasVideo())) {
			viewHolder.topic_img.setVisibility(View.VISIBLE);
		} else {
			viewHolder.topic_img.setVisibility(View.GONE);
		}

		// Any isMobile other than "0" shows topic_phone.
		if (!"0".equals(newItem.getIsMobile())) {
			viewHolder.topic_phone.setVisibility(View.VISIBLE);
		} else {
			viewHolder.topic_phone.setVisibility(View.GONE);
		}

		// Three or more images fill all three slots and ignore the rest. Two hide the third slot,
		// one hides the second and third, and an empty or null list hides all. Each shown slot
		// starts a fresh load, so it gets this post's picture.
		if (images != null) {

			if (images.size() >= 3) {
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.VISIBLE);
				// fit() sizes each decode to the ImageView after layout, and centerCrop fills it.
				// The same placeholder covers both loading and failure.
				Picasso.with(context).load(images.get(0)).fit()
						.placeholder(R.drawable.ic_place_holder_small_default)
						.centerCrop()
						.error(R.drawable.ic_place_holder_small_default)
						.into(viewHolder.image1);

				Picasso.with(context).load(images.get(1)).fit()
						.placeholder(R.drawable.ic_place_holder_small_default)
						.centerCrop()
						.error(R.drawable.ic_place_holder_small_default)
						.into(viewHolder.image2);

				Picasso.with(context).load(images.get(2)).fit()
						.placeholder(R.drawable.ic_place_holder_small_default)
						.centerCrop()
						.error(R.drawable.ic_place_holder_small_default)
						.into(viewHolder.image3);
			} else if (images.size() == 2) {
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.VISIBLE);
				viewHolder.image3.setVisibility(View.GONE);
				Picasso.with(context).load(images.get(0)).fit()
						.placeholder(R.drawable.ic_place_holder_small_default)
						.centerCrop()
						.error(R.drawable.ic_place_holder_small_default)
						.into(viewHolder.image1);
				Picasso.with(context).load(images.get(1)).fit()
						.placeholder(R.drawable.ic_place_holder_small_default)
						.centerCrop()
						.error(R.drawable.ic_place_holder_small_default)
						.into(viewHolder.image2);
			} else if (images.size() == 1) {
				viewHolder.image1.setVisibility(View.VISIBLE);
				viewHolder.image2.setVisibility(View.GONE);
				viewHolder.image3.setVisibility(View.GONE);
				Picasso.with(context).load(images.get(0)).fit()
						.placeholder(R.drawable.ic_place_holder_small_default)
						.centerCrop()
						.error(R.drawable.ic_place_holder_small_default)
						.into(viewHolder.image1);
				// Only this one-image case stores the URL as image1's tag.
				viewHolder.image1.setTag(images.get(0));
			} else {
				viewHolder.image1.setVisibility(View.GONE);
				viewHolder.image2.setVisibility(View.GONE);
				viewHolder.image3.setVisibility(View.GONE);
			}
		} else {
			viewHolder.image1.setVisibility(View.GONE);
			viewHolder.image2.setVisibility(View.GONE);
			viewHolder.image3.setVisibility(View.GONE);
		}

		// A value of 0 hides the badge with INVISIBLE, which keeps its space, and 1 to 5 each pick
		// a badge. Any other value leaves the badge as the recycled row had it.
		int sd = newItem.getSd();
		if (sd == 0) {
			viewHolder.post_jiaobiao.setVisibility(View.INVISIBLE);
		} else if (1 == sd) {
			viewHolder.post_jiaobiao.setVisibility(View.VISIBLE);
			viewHolder.post_jiaobiao
					.setImageResource(R.drawable.ic_tag_image_newtopic);
		} else if (2 == sd) {
			viewHolder.post_jiaobiao.setVisibility(View.VISIBLE);
			viewHolder.post_jiaobiao
					.setImageResource(R.drawable.ic_tag_image_redpushtop);
		} else if (3 == sd) {
			viewHolder.post_jiaobiao.setVisibility(View.VISIBLE);
			viewHolder.post_jiaobiao
					.setImageResource(R.drawable.ic_tag_image_redgoodtopic);
		} else if (4 == sd) {
			viewHolder.post_jiaobiao.setVisibility(View.VISIBLE);
			viewHolder.post_jiaobiao
					.setImageResource(R.drawable.ic_tag_image_blutop);
		} else if (5 == sd) {
			viewHolder.post_jiaobiao.setVisibility(View.VISIBLE);
			viewHolder.post_jiaobiao
					.setImageResource(R.drawable.ic_tag_image_ghequ);
		}

		// The image from ar uses the rounded transformation built in the constructor, with the
		// app's header placeholder for both loading and failure.
		Picasso.with(context).load(newItem.getAr()).transform(transformation)
				.fit().centerCrop()
				.placeholder(AppContext.getHeaderPlaceDrawable(context))
				.error(AppContext.getHeaderPlaceDrawable(context))
				.into(viewHolder.post_image);

		// A new listener per bind ties the click to this row's current item, not to the post the
		// recycled view showed before.
		viewHolder.post_image.setOnClickListener(new ItemImageClickListener(
				this, newItem));
		// "1" shows user_expert; "2" and any other value hide it.
		if (newItem.getIsExpert().equals("1")) {
			viewHolder.user_expert.setVisibility(View.VISIBLE);
		} else if (newItem.getIsExpert().equals("2")) {
			viewHolder.user_expert.setVisibility(View.GONE);
		} else {
			viewHolder.user_expert.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Two view types are declared, while every row here is inflated from the same layout.
	 */
	@Override
	public int getViewTypeCount() {
		return VIEW_TYPE_COUNT;
	}

	private static final int VIEW_TYPE_POST = 0;
	private static final int VIEW_TYPE_ARTICLE = 1;
	private static final int VIEW_TYPE_COUNT = 2;

	/**
	 * Clears and refills the caller's list in place, so other holders of that list see the new
	 * rows too.
	 */
	public void updateAdapter(List<NineTopicTimeItem> list) {
		list_data.clear();
		list_data.addAll(list);
		addMoreDataSize = list.size();
		notifyDataSetInvalidated();
	}

}
