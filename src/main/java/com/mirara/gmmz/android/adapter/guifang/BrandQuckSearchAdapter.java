/*
 * Shows AttentionBrandDao entries as rows with a brand name and a like icon. The icon is visible
 * only when the adapter was built with fromType "3" and the brand's isfollow is "1". In every
 * other case it is hidden. Rows are recycled through a static ViewHolder kept in the view tag.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.database.dao.AttentionBrandDao;

import java.util.List;

public class BrandQuckSearchAdapter extends BaseAdapter {

	private List<AttentionBrandDao> list;
	private Context context;
	/**
	 * A caller-chosen mode string; only the value "3" changes behaviour, by allowing the like icon
	 * in getView.
	 */
	private String fromType;

	public BrandQuckSearchAdapter(Context context, List<AttentionBrandDao> list, String ft) {
		this.context = context;
		this.list = list;
		this.fromType = ft;
	}

	@Override
	public int getCount() {
		// The list must be non-null; it is read by reference, so the caller's later changes show
		// after a refresh.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Views are looked up once per inflated row, and the typeface is set here only, since
			// recycled rows keep it.
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_attention_item, parent, false);
			holder = new ViewHolder();
			holder.re_item = (RelativeLayout) convertView.findViewById(R.id.re_item);
			holder.tv_item = (TextView) convertView.findViewById(R.id.tv_item);
			holder.tv_item.setTypeface(AppContext.getInstance().getTypeface());
			holder.iv_item = (ImageView) convertView.findViewById(R.id.iv_like);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AttentionBrandDao brand = list.get(position);
		holder.tv_item.setText(brand.attname);
		// Visibility is set on every path because a recycled row still has the icon state of its
		// previous item. For example, fromType "3" with isfollow "1" shows the icon, isfollow "0"
		// hides it, and any other fromType hides it.
		if ("3".equals(fromType)) {
			if ("1".equals(brand.isfollow))
				holder.iv_item.setVisibility(View.VISIBLE);
			else
				holder.iv_item.setVisibility(View.GONE);
		} else {
			holder.iv_item.setVisibility(View.GONE);
		}
		return convertView;
	}

	static class ViewHolder {
		RelativeLayout re_item;
		TextView tv_item;
		ImageView iv_item;
	}

}
