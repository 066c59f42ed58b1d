/*
 * Lists an array of strings, one per row, and highlights the row chosen through setSelected: that
 * row gets its own background and text colour and its line view is made invisible, while every
 * other row shows the line. setSelected stores the position and calls notifyDataSetChanged so
 * visible rows redraw.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;

public class ProductsConditionLeftAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private String[] itemData;
	
	/**
	 * -1 matches no position, so every row is drawn unselected until setSelected is called.
	 */
	private int selectedPosition = -1;
	
	public ProductsConditionLeftAdapter(Context context, String[] itemData) {
		this.inflater = LayoutInflater.from(context);
		this.itemData = itemData;
	}
	
	@Override
	public int getCount() {
		return itemData.length;
	}
	
	@Override
	public String getItem(int position) {
		return itemData[position];
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		String item = getItem(position);
		
		if (view == null) {
			view = inflater.inflate(R.layout.listcell_search_condition_left, parent, false);
			holder = new ViewHolder();
			holder.textView = (TextView) view.findViewById(R.id.tv);
			holder.line = view.findViewById(R.id.line);
			holder.textView.setTypeface(AppContext.getInstance().getTypeface());

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		holder.textView.setText(item);

		// Both branches set all three properties because a recycled row may come from a previously
		// selected position.
		if (selectedPosition == position) {
			// INVISIBLE, unlike GONE, still reserves the line's space in the layout.
			holder.line.setVisibility(View.INVISIBLE);
			holder.textView.setBackgroundColor(Color.parseColor("#ffffff"));
			holder.textView.setTextColor(Color.parseColor("#333333"));
		} else {
			holder.line.setVisibility(View.VISIBLE);
			holder.textView.setBackgroundColor(Color.parseColor("#fafafa"));
			holder.textView.setTextColor(Color.parseColor("#666666"));
		}

		return view;
	}
	
	public void setSelected(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}
	
	class ViewHolder {
		public TextView textView;
		public View line;
	}

}
