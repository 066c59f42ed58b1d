/*
 * Lists NTCS_LastResultTabb history rows, each showing its time and, when editing is enabled, a
 * check icon for selection. The list passed in is held by reference, so addData appends to the
 * caller's own list and then triggers a rebind.
 */
package com.mirara.gmmz.android.adapter.guifang;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.guifang.NTCS_LastResultTabb;

import java.util.List;

public class NaveCardTestSkinLvAdapter extends BaseAdapter{
    
	private List<NTCS_LastResultTabb> htc_mlist; 
	private Context context;
public NaveCardTestSkinLvAdapter( Context context,List<NTCS_LastResultTabb> htc_mlist){
		this.context=context;
		this.htc_mlist=htc_mlist;
	}
public void addData(List<NTCS_LastResultTabb> htc_mlist){
	this.htc_mlist.addAll(htc_mlist);
	this.notifyDataSetChanged();
}
	@Override
	public int getCount() {
		return htc_mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return htc_mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoler holer = null;
		if(null==convertView){
			convertView = LayoutInflater.from(context).inflate(R.layout.nc_skintab_history_item, parent,false);
			holer = new ViewHoler(convertView);
			convertView.setTag(holer);
		}else {
			holer = (ViewHoler) convertView.getTag();
		}
		NTCS_LastResultTabb hc_model = htc_mlist.get(position);

		/**
		 * 设置是否允许编辑（删除）
		 */
		if (hc_model.getIsClickStyle() == 0) {
			holer.deleteHistory.setVisibility(View.GONE);
		} else {
			holer.deleteHistory.setVisibility(View.VISIBLE);
			
			if (hc_model.getIsSelect() == 0) {
				holer.deleteHistory.setImageResource(R.drawable.lv_uncheck);
			} else {
				holer.deleteHistory.setImageResource(R.drawable.lv_check);
			}
		}
		holer.tv_time.setText(hc_model.getTime());
		return convertView;
	}
	/**
	 * Inside this adapter this member class shadows the package-level ViewHoler of the same name.
	 * It looks up both views and applies the app typeface once per inflated row.
	 */
	class ViewHoler{
		ImageView deleteHistory;
		TextView tv_time;
		
		public ViewHoler(View v) {
			deleteHistory = (ImageView) v.findViewById(R.id.deleteHistory);
			tv_time = (TextView)v.findViewById(R.id.tv_time);
			tv_time.setTypeface(AppContext.getInstance().getTypeface());
		}
	}
}
