/*
 * Binds a list of topic entries to rows showing a shortened title, post time, user name, reply
 * count, optional age, a skin-type badge, an image marker, a rounded avatar and an export check.
 * Rows are recycled through a ViewHolder stored as each view's tag, and every bind resets the
 * views that depend on the item. addMore appends items to the caller's list and refreshData
 * replaces them, and both redraw. Tapping the avatar opens ActivityGuiFang for the topic's ud
 * value.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.My_Girl_Friend_My_Topic;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class MyHaremMyTopicAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * This is the list passed to the constructor, not a copy, so addMore and refreshData change
	 * the caller's list.
	 */
	private List<My_Girl_Friend_My_Topic> data;
	Context context;
	Transformation transformation;

	public MyHaremMyTopicAdapter(Context context,
			List<My_Girl_Friend_My_Topic> list) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = list;
		// A single rounded-corner transformation is built here and shared by every avatar load.
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	public void addMore(List<My_Girl_Friend_My_Topic> list) {
		data.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		return data.size();
	}

	public My_Girl_Friend_My_Topic getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		// The id is the position, so ids follow list order.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		// Child lookups and typefaces happen only on inflate, because they stay with the view when
		// it is recycled.
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.adapter_my_harem_my_topic_item, null);
			viewholder = new ViewHolder();
			convertView.setTag(viewholder);
			viewholder.pic = (ImageView) convertView
					.findViewById(R.id.imageViewTail);
			viewholder.isImage = (ImageView) convertView
					.findViewById(R.id.image_of_card);
			viewholder.title = (TextView) convertView
					.findViewById(R.id.myharem_card_title);
			viewholder.topicTime = (TextView) convertView
					.findViewById(R.id.creat_time);
			viewholder.userName = (TextView) convertView
					.findViewById(R.id.username);
			viewholder.replayCount = (TextView) convertView
					.findViewById(R.id.my_harem_card_size);
			viewholder.userAge = (TextView) convertView
					.findViewById(R.id.my_harem_age);
			viewholder.skinStyle = (ImageView) convertView
					.findViewById(R.id.my_harem_skinstyle);
			viewholder.isExport = (ImageView) convertView
					.findViewById(R.id.check_of_topic);
			viewholder.title.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.topicTime.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.userName.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.replayCount.setTypeface(AppContext.getInstance()
					.getTypeface());
			viewholder.userAge.setTypeface(AppContext.getInstance()
					.getTypeface());

		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final My_Girl_Friend_My_Topic bean = data.get(position);

		String taString = bean.getTt();
		// Titles longer than 16 characters keep their first 16 and gain "...". For example, a
		// 20-character title is shown as 16 characters plus "...".
		if (taString.length() > 16) {
			taString = taString.substring(0, 16) + "...";
		}
		viewholder.title.setText(taString);

		// An empty iat leaves isImage's visibility as it already was. Otherwise 0 hides it and any
		// other integer shows it, and a non-numeric value throws NumberFormatException.
		if (!"".equals(bean.getIat())) {
			if (Integer.parseInt(bean.getIat()) == 0) {
				viewholder.isImage.setVisibility(View.GONE);
			} else {
				viewholder.isImage.setVisibility(View.VISIBLE);
			}
		}

		// pte must parse as a long, which is passed to getCharDateTime for display.
		viewholder.topicTime.setText(CommonUtil.getCharDateTime(Long
				.parseLong(bean.getPte())));
		viewholder.userName.setText(bean.getUe());
		viewholder.replayCount.setText(bean.getRm());
		// A null or non-positive age hides the field; for example, "25" shows as "25岁". A
		// non-numeric age throws NumberFormatException.
		if (bean.getAge() != null && Integer.parseInt(bean.getAge()) > 0) {
			viewholder.userAge.setVisibility(View.VISIBLE);
			viewholder.userAge.setText(bean.getAge() + "岁");
		} else {
			viewholder.userAge.setVisibility(View.GONE);
		}
		// An empty fud leaves no background. Codes 373, 374 and 375 all use the same drawable. Codes
		// not listed leave no background.
		viewholder.skinStyle.setBackgroundResource(0);
		// Codes 11, 12 and 13 map to the greasy, sensitive and neutral drawables. A non-empty fud
		// that is not numeric throws NumberFormatException.
		if (!"".equals(bean.getFud())) {
			switch (Integer.parseInt(bean.getFud())) {
			case 11:
				viewholder.skinStyle
						.setBackgroundResource(R.drawable.skininfo_greasy);

				break;
			case 12:
				viewholder.skinStyle
						.setBackgroundResource(R.drawable.skininfo_sensitive);
				break;
			case 13:
				viewholder.skinStyle
						.setBackgroundResource(R.drawable.skininfo_neutral);
				break;
			case 373:
				viewholder.skinStyle
						.setBackgroundResource(R.drawable.skininfo_mix);
				break;
			case 374:
				viewholder.skinStyle
						.setBackgroundResource(R.drawable.skininfo_mix);
				break;
			case 375:
				viewholder.skinStyle
						.setBackgroundResource(R.drawable.skininfo_mix);
				break;
			}
		}
		// The avatar URL is kept as the view's tag.
		viewholder.pic.setTag(bean.getAr());

		// The avatar is fitted and cropped to the view's size, and the header placeholder drawable
		// is shown both while loading and on error.
		Picasso.with(context).load(bean.getAr()).transform(transformation).fit()
				.centerCrop().placeholder(AppContext.getHeaderPlaceDrawable(context))
				.error(AppContext.getHeaderPlaceDrawable(context))
				.into(viewholder.pic);

		viewholder.pic.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ActivityGuiFang.open(context, bean.getUd());
			}
		});
		// INVISIBLE rather than GONE keeps the check's space, so the row layout does not shift
		// between items.
		if (bean.isExport()) {
			viewholder.isExport.setVisibility(View.VISIBLE);
		} else {
			viewholder.isExport.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	static class ViewHolder {
		ImageView pic;
		ImageView isImage;
		TextView title;
		TextView topicTime;
		TextView userName;
		TextView replayCount;
		ImageView skinStyle;
		TextView userAge;
		
		ImageView isExport;
	}

	/**
	 * Clears the shared list and fills it with the new items, then redraws the rows.
	 */
	public void refreshData(List<My_Girl_Friend_My_Topic> list) {
		data.clear();
		data.addAll(list);
		notifyDataSetChanged();
	}

}
