/*
 * Binds product entries to rows built from activity_produect_item, each showing a name, a square
 * picture, an optional price and a review count. setData supplies the list that getCount, getItem
 * and getView all read, so it must be called before the adapter is attached to a list. Rows are
 * reused through a ViewHolder stored as the view tag.
 */
package com.mirara.gmmz.android.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FindComment_New_Item;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Produect_Horizontal_Adatpter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<FindComment_New_Item> data;

	public Produect_Horizontal_Adatpter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public FindComment_New_Item getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change whenever setData swaps the list.
		return position;
	}
	@TargetApi(Build.VERSION_CODES.GINGERBREAD)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.activity_produect_item, null);
			holder = new ViewHolder();
			// The holder is tagged before its fields are filled; it is the same object, so later
			// recycled rows still get the filled fields.
			convertView.setTag(holder);
			
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			// The app-wide typeface is applied only when a row is inflated; recycled rows keep it.
			holder.title.setTypeface(AppContext.getInstance().getTypeface());
			holder.imageview = (ImageView) convertView.findViewById(R.id.iv_title);
			holder.prince= (TextView) convertView.findViewById(R.id.tv_prince);
			holder.prince.setTypeface(AppContext.getInstance().getTypeface());
			
			holder.pinglunnum = (TextView) convertView.findViewById(R.id.tv_pinglunnumber);
			holder.pinglunnum.setTypeface(AppContext.getInstance().getTypeface());
			
		}else{
			
			holder = (ViewHolder) convertView.getTag();
		}
		
		FindComment_New_Item item = data.get(position);
		
		
		holder.title.setText(item.name);
		// Both sides are 125dp converted to pixels, and centerInside keeps the whole picture
		// inside that box; one drawable covers both loading and failure.
		Picasso.with(context).load(item.pic).resize(CommonUtil.dip2px(context, 125f), CommonUtil.dip2px(context, 125f)).centerInside().placeholder(R.drawable.image_placefolder400).error(R.drawable.image_placefolder400).into(holder.imageview);
		// The price shows only when commodity parses above zero: "12.5" becomes "￥12.5", while ""
		// or "0" hide it. Every branch sets visibility, so a recycled row never keeps an old
		// price.
		if (StringUtils.isEmpty(item.commodity)) {
			holder.prince.setVisibility(View.GONE);
		} else if (Double.parseDouble(item.commodity) > 0) {
			holder.prince.setVisibility(View.VISIBLE);
			holder.prince.setText("￥"+item.commodity);
		}else{
			holder.prince.setVisibility(View.GONE);
		}
		holder.pinglunnum.setText(item.dianpingNum+"点评");
		return convertView;
	}
	class ViewHolder {
		public TextView title;
		public ImageView imageview;
		public TextView pinglunnum;
		public TextView prince;
	}
	public void setData(ArrayList<FindComment_New_Item> data) {
		this.data = data;
	}

}
