/*
 * List adapter for product sections. Each row shows a title, an extra label only for sections of
 * type "brand", and a horizontal strip of that section's items. It works on the caller's list in
 * place: addData appends a page, and updateAdapter replaces all rows. Both record the batch size
 * that getAddMoreDataSize reports. Each inflated row gets a NewBrendViewHolder with its own strip
 * adapter, which is refilled on every bind. BrandClickListener and ItemClickListener turn taps
 * into screen openings.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FindComment_New;
import com.mirara.gmmz.android.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

public class NewBrendAdapter extends BaseAdapter {

	private ArrayList<FindComment_New> makeup_list_items;
	
	LayoutInflater inflater;
	/**
	 * Size of the last batch. It starts as the initial list's size, then takes the size of each
	 * appended page or replacement list, and becomes 0 after addData(null).
	 */
	int addMoreDataSize = 0;
	 Activity context;

	public NewBrendAdapter(Activity context,ArrayList<FindComment_New> makeup_list_items) {
		this.inflater = LayoutInflater.from(context);
		this.context=context;
		this.makeup_list_items = makeup_list_items;
		addMoreDataSize = makeup_list_items.size();
	}

	public void addData(List<FindComment_New> data) {

		// A null page changes no rows, so only the counter is reset and no redraw is requested.
		if (data != null) {
			makeup_list_items.addAll(data);
			addMoreDataSize = data.size();
			notifyDataSetChanged();
		} else {
			addMoreDataSize = 0;
		}
	}

	public int getAddMoreDataSize() {
		return addMoreDataSize;
	}

	@Override
	public int getCount() {

		return makeup_list_items.size();
	}

	@Override
	public Object getItem(int position) {
		return makeup_list_items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when updateAdapter replaces the rows.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		FindComment_New item = (FindComment_New) getItem(position);

		NewBrendViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.item_product_listview_newdata, parent,false);
			holder = new NewBrendViewHolder(this);
			holder.tv_item_studycos = (TextView) convertView
					.findViewById(R.id.tv_item_studycos);
			holder.tv_item_more = (TextView) convertView.findViewById(R.id.tv_item_more);
			holder.horizontalListView = (HorizontalListView) convertView.findViewById(R.id.horizontalListView);
			holder.horizontal_Adatpter=new Produect_Horizontal_Adatpter(context);
			convertView.setTag(holder);
		} else {
			holder = (NewBrendViewHolder) convertView.getTag();
		}	
		// A null entry leaves a recycled row showing the previous section's title, label and
		// strip.
		if (item != null) {
			 holder.tv_item_studycos.setText(item.title);
			 if("brand".equals(item.type)){
				 holder.tv_item_more.setVisibility(View.VISIBLE);
				 holder.tv_item_more.setOnClickListener(new BrandClickListener(this, item));
			 }else{
				 holder.tv_item_more.setVisibility(View.GONE);
			 }
			 if(item.items!=null){
				 holder.horizontalListView.setVisibility(View.VISIBLE);
				 holder.horizontal_Adatpter.setData(item.items);
				holder.horizontalListView.setAdapter(holder.horizontal_Adatpter);
				holder.horizontalListView.setOnItemClickListener(new ItemClickListener(this));
			 }else{
				 holder.horizontalListView.setVisibility(View.GONE);
			 }
		 }
		return convertView;
	}

	public void updateAdapter(List<FindComment_New> list) {
		makeup_list_items.clear();
		makeup_list_items.addAll(list);
		addMoreDataSize = list.size();
		notifyDataSetInvalidated();
	}

}
