/*
 * Binds a list of group items to rows of the nine_time_group_view layout, one row per list entry
 * in order. The adapter keeps the caller's list by reference, so getCount and getView read
 * whatever it holds when the list view asks. A new row gets a ViewHolder stored as the view's tag
 * and the app typeface on its three text views. A recycled row reuses that holder and only has its
 * text and picture bound again.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class Nine_Time_Group_Item_Adapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<Nine_Time_Group_item> data;
	Transformation transformation;

	public Nine_Time_Group_Item_Adapter(Context context,List<Nine_Time_Group_item> data) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.data = data;
		transformation = UIHelper.getPicassoRoundedTrans(0, 30);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Nine_Time_Group_item getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.nine_time_group_view, null);
			holder = new ViewHolder();
			// The holder is tagged before its fields are filled; the tag holds the same object, so
			// the lookups below still reach it on reuse.
			convertView.setTag(holder);
			holder.pic = (ImageView) convertView.findViewById(R.id.iv_pic);
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.onLineCount = (TextView) convertView.findViewById(R.id.tv_online_count);
			holder.dec = (TextView) convertView.findViewById(R.id.tv_dec);
			
			// Typefaces are set only when a row is first inflated, and recycled rows keep them.
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.onLineCount.setTypeface(AppContext.getInstance().getTypeface());
			holder.dec.setTypeface(AppContext.getInstance().getTypeface());
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Nine_Time_Group_item item = data.get(position);
		holder.title.setText(item.getTt());
		// The online count is compared with the literal text "null", which is shown as 0; any
		// other value, an empty string included, is shown followed by the online-count suffix.
		if("null".equals(item.getOpn())) {
			holder.onLineCount.setText("0人在线");
		} else {
			holder.onLineCount.setText(item.getOpn() + "人在线");
		}
		holder.dec.setText(item.getDc());
		// Picasso shows the placeholder while loading and the same drawable on failure. Loading
		// into a recycled ImageView replaces any request still pending for it.
		Picasso.with(context)
		.load(item.getIl())
		.placeholder(AppContext.getResousePlaceDrawable(context))
		.error(AppContext.getResousePlaceDrawable(context))
		.into(holder.pic);
		return convertView;
	}
	class ViewHolder {
		public ImageView pic;
		public TextView title;
		public TextView onLineCount;
		public TextView dec;
	}
}
