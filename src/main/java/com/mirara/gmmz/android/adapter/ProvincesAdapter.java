/*
 * Feeds a two-level expandable list: each group is a CityList.ShengFen shown by its name, and its
 * children are the Key_Value_Str entries of its getList(), shown by value. One child at a time is
 * marked through setChildSeletedPosition. That method stores the group/child pair and redraws the
 * list, so getChildView can give the marked row a different background.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.CityList;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.Key_Value_Str;

import java.util.List;

/**
 * 产品搜索/城市选择(二级)
 * 
 */
public class ProvincesAdapter extends BaseExpandableListAdapter {
	private List<CityList.ShengFen> citysList;
	private LayoutInflater inflater;

	/**
	 * Both start at -1, which matches no real position, so nothing is highlighted until a
	 * selection is set.
	 */
	private int selectedGroupPosition = -1;
	private int selectedChildPosition = -1;

	public ProvincesAdapter(Context context, List<CityList.ShengFen> citysList) {
		this.citysList = citysList;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public Key_Value_Str getChild(int groupPosition, int childPosition) {
		return citysList.get(groupPosition).getList().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are a constant 0 here, consistent with hasStableIds returning false.
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ChildViewHolder holder = null;
		Key_Value_Str childData = getChild(groupPosition, childPosition);

		if (convertView == null) {
			holder = new ChildViewHolder();
			convertView = inflater.inflate(R.layout.layout_addr_list_item_child,
					parent, false);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_address_selected);
			holder.textView.setTypeface(AppContext.getInstance().getTypeface());

			convertView.setTag(holder);
		} else {
			holder = (ChildViewHolder) convertView.getTag();
		}


		// Both indexes must match, because the same child index exists in every group. Both
		// branches set a background because a recycled row may have been the highlighted one.
		if (selectedGroupPosition == groupPosition
				&& selectedChildPosition == childPosition) {
			convertView.setBackgroundResource(R.color.white);
		} else {
			convertView.setBackgroundResource(R.drawable.et_corner_white);
		}

		// Only the value side of the pair is displayed; getChild still returns the whole pair to
		// callers.
		holder.textView.setText(childData.value);

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Read per group, so a group whose getList() is empty expands to no rows.
		return citysList.get(groupPosition).getList().size();
	}

	@Override
	public CityList.ShengFen getGroup(int groupPosition) {
		return citysList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return citysList.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		GroupViewHolder holder = null;

		if (convertView == null) {
			holder = new GroupViewHolder();
			convertView = inflater.inflate(
					R.layout.layout_addr_list_item_parent, parent, false);
			holder.textView = (TextView) convertView
					.findViewById(R.id.tv_second_level_selected);
			convertView.setTag(holder);
		} else {
			holder = (GroupViewHolder) convertView.getTag();
		}
		CityList.ShengFen shengfen = getGroup(groupPosition);
		holder.textView.setText(shengfen.getName());

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	class GroupViewHolder {
		public TextView textView;
	}

	class ChildViewHolder {
		public TextView textView;
	}

	/**
	 * 标记哪个child 为选中项
	 * 
	 * @param parentPosition
	 * @param childPosition
	 */
	public void setChildSeletedPosition(int parentPosition, int childPosition) {
		selectedChildPosition = childPosition;
		selectedGroupPosition = parentPosition;
		// Rebinds the visible rows, so the old highlight is cleared and the new one drawn.
		notifyDataSetChanged();
	}
}
