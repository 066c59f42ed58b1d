/*
 * Supplies grid cells that each show a TalentBean's rounded avatar and username. The one-argument
 * constructor leaves the list null, so setData must run before the grid calls getCount, which
 * reads list.size(). setData swaps the list reference without notifying, so the caller refreshes
 * the grid afterwards.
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
import com.mirara.gmmz.android.bean.TalentBean;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

public class ExpertDataHotPointAdapter extends BaseAdapter{
	private Context context;
    Transformation transformation;
	private List<TalentBean> list;
	
	public ExpertDataHotPointAdapter(Context context) {
		super();
		this.context = context;
    	// Both constructors build the same rounded-corner transformation used for every avatar.
    	transformation=UIHelper.getPicassoRoundedTrans(0, 34);
	}

	public ExpertDataHotPointAdapter(Context context, List<TalentBean> list) {
		super();
		this.context = context;
		this.list = list;
    	transformation=UIHelper.getPicassoRoundedTrans(0, 34);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TalentBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating against the parent without attaching it applies the grid's layout params
			// to the cell.
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_beauty_expert_recommend, parent, false);
			holder = new ViewHolder();
			holder.iv_head_avatar = (ImageView) convertView.findViewById(R.id.iv_head_avatar);
			holder.tv_name_avatar = (TextView) convertView.findViewById(R.id.tv_name_avatar);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
    	TalentBean bean = list.get(position);
		// fit() waits until the image view is measured and resizes to its size; centerCrop fills
		// it before rounding, with the header placeholder shown while loading or on error.
		Picasso.with(context).load(bean.getAvatar())
		.transform(transformation).fit().centerCrop()
		.placeholder(AppContext.getHeaderPlaceDrawable(context))
		.error(AppContext.getHeaderPlaceDrawable(context)).into(holder.iv_head_avatar);
    	holder.tv_name_avatar.setText(bean.getUsername());
		return convertView;
	}

	public void setData(List<TalentBean> list) {
		this.list = list;
	}

	/**
	 * Static, since the holder only carries the two view references and needs no adapter state.
	 */
	static class ViewHolder {
		public ImageView iv_head_avatar;
		public TextView tv_name_avatar;
	}
}
