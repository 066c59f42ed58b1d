/*
 * Supplies ListView rows for a list of Excit_App_item entries: an icon, a title, a description cut
 * to 60 characters, and a large banner only for items whose mo is "2". Rows are recycled through a
 * ViewHolder stored as the view's tag. The list given to the constructor is read directly by
 * getCount and getView and is never replaced.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Excit_App_item;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 激励推广咨询的ListView适配器
 */
public class ExcitAppCommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<Excit_App_item> data;
	private Context context;

	public ExcitAppCommentAdapter(Context context, List<Excit_App_item> data) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;

	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Excit_App_item getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so ids are not stable if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// View lookups and typeface setup happen only when a new row is inflated; recycled rows
		// reuse the holder from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.listview_item_huoli, null);
			holder = new ViewHolder();
			convertView.setTag(holder);
			holder.pic = (ImageView) convertView
					.findViewById(R.id.item_detail_pic_excit);
			holder.title = (TextView) convertView
					.findViewById(R.id.item_detail_rank_title);
			holder.dec = (TextView) convertView
					.findViewById(R.id.item_detail_dec);
			holder.bigImageView = (ImageView) convertView
					.findViewById(R.id.item_zixun_big_image);
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.dec.setTypeface(AppContext.getInstance().getTypeface());
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Excit_App_item info = data.get(position);
		// Comparing from the literal avoids a NullPointerException on a null mo. The banner is
		// resized to 282 by 115 dp converted to pixels, and it is hidden explicitly otherwise so
		// recycled rows drop a previous banner.
		if ("2".equals(info.getMo())) {
			holder.bigImageView.setVisibility(View.VISIBLE);
			Picasso.with(context).load(info.getLi())
					.resize(CommonUtil.dip2px(context, 282), CommonUtil.dip2px(context, 115))
					.placeholder(R.drawable.empty_photo).centerInside()
					.error(R.drawable.empty_photo)
					.into(holder.bigImageView);
		} else {
			holder.bigImageView.setVisibility(View.GONE);
		}
		holder.title.setText(info.getTt());
		// CommonUtil.subStringCN cuts the description to 60 before display.
		holder.dec.setText(CommonUtil.subStringCN(info.getDe(), 60));
		// The icon is resized to the d125 dimension on both sides and centered inside, with
		// empty_photo as placeholder and error image.
		Picasso.with(context)
				.load(info.getAv())
				.resizeDimen(R.dimen.d125, R.dimen.d125)
				.centerInside()
				.placeholder(R.drawable.empty_photo)
				.error(R.drawable.empty_photo)
				.into(holder.pic);

		return convertView;
	}

	class ViewHolder {
		public ImageView pic;
		public TextView title;
		public TextView dec;
		public ImageView bigImageView;
	}
}
