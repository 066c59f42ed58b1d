/*
 * Shows a list of ProductsSearchCondition.Key_Value_Str entries as single TextView rows labelled
 * by value, and lets the caller mark one row as selected. setSelected stores the position and
 * redraws; getView then gives that row a fixed text colour and every other row a colour state list
 * built by UIHelper. getConditionId and getConditionName read the id and value of the entry at a
 * position.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;

import java.util.List;

public class ProductsClassConditionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;

	private List<ProductsSearchCondition.Key_Value_Str> mData;
	
	/**
	 * Taken from data.size() once in the constructor; getCount returns this, so entries added to
	 * the list afterwards are not counted.
	 */
	private int mSize = 0;

	/**
	 * -1 matches no position, so no row is selected until setSelected is called.
	 */
	private int mSelectedPosition = -1;

	public ProductsClassConditionAdapter(Context context,
			List<ProductsSearchCondition.Key_Value_Str> data) {
		mInflater = LayoutInflater.from(context);
		this.mData = data;
		this.mSize = mData.size();
	}
	
	public String getConditionId(int position){
		ProductsSearchCondition.Key_Value_Str item = getItem(position);
		return item.id;
	}
	
	public String getConditionName(int position){
		ProductsSearchCondition.Key_Value_Str item = getItem(position);
		return item.value;
	}

	@Override
	public int getCount() {
		return mSize;
	}

	@Override
	public ProductsSearchCondition.Key_Value_Str getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView holder_type2 = null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.listcell_class, parent,
					false);
			// The layout's root must itself be a TextView; it is stored as its own tag, so no
			// separate holder class is needed.
			holder_type2 = (TextView) convertView;

			convertView.setTag(holder_type2);

			holder_type2.setTypeface(AppContext.getInstance().getTypeface());
		} else {
			holder_type2 = (TextView) convertView.getTag();
		}

		ProductsSearchCondition.Key_Value_Str item = getItem(position);
		if (mSelectedPosition == position) {
			holder_type2.setTextColor(Color.parseColor("#ef7b8f"));
		} else {
			holder_type2.setTextColor(UIHelper.createColorStateList(
					Color.parseColor("#2b2b2b"), Color.parseColor("#ef7b8f"),
					Color.parseColor("#2b2b2b"), Color.parseColor("#2b2b2b")));
		}
		holder_type2.setText(item.value);

		return convertView;
	}

	/**
	 * 设置当前被选中项的位置
	 */
	public void setSelected(int position) {
		mSelectedPosition = position;
		notifyDataSetChanged();
	}

}
