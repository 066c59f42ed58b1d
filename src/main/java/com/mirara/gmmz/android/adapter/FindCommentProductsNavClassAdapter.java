/*
 * Feeds a two-level ExpandableListView of product class navigation. Each Item in mData is a group
 * labeled by its name, and its getValue list supplies the children, each labeled by getCm. Group
 * and child rows are each inflated once with the app typeface, then reused through the
 * GroupViewHolder or ChildViewHolder held in the view's tag. Both indexes passed to the lookups
 * must be in range for mData and the group's list.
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
import com.mirara.gmmz.android.bean.ProductsClassNav_ItemInfo;
import com.mirara.gmmz.android.bean.ProductsClassNav_List.Item;

import java.util.List;

public class FindCommentProductsNavClassAdapter extends
		BaseExpandableListAdapter {

	private List<Item> mData;
	private LayoutInflater mInflater;

	public FindCommentProductsNavClassAdapter(Context context, List<Item> data) {
		mInflater = LayoutInflater.from(context);
		this.mData = data;
	}

	@Override
	public ProductsClassNav_ItemInfo getChild(int groupPosition,
			int childPosition) {
		// Indexes mData by group, then that group's value list by child; both positions must be in
		// range.
		return mData.get(groupPosition).getValue().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		ProductsClassNav_ItemInfo info = getChild(groupPosition, childPosition);
		// A new view gets a holder and typeface once; a recycled view takes the holder back from
		// its tag.
		ChildViewHolder childViewHolder = null;
		if (convertView == null) {
			childViewHolder = new ChildViewHolder();
			convertView = mInflater.inflate(R.layout.products_classnav_child, parent, false);
			childViewHolder.textView = (TextView) convertView
					.findViewById(R.id.child_item);
			convertView.setTag(childViewHolder);
			childViewHolder.textView.setTypeface(AppContext.getInstance().getTypeface());//修改字体
		} else {
			childViewHolder = (ChildViewHolder) convertView.getTag();
		}
		childViewHolder.textView.setText(info.getCm());//某一项的名称

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// The count is the size of the group's value list, so an empty list expands to no
		// children.
		return mData.get(groupPosition).getValue().size();
	}

	@Override
	public String getGroup(int groupPosition) {
		return mData.get(groupPosition).getName();
	}

	@Override
	public int getGroupCount() {
		return mData.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		// The group id is simply its position.
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		GroupViewHolder groupViewHolder = null;
		if (convertView == null) {
			groupViewHolder = new GroupViewHolder();
			convertView = mInflater.inflate(R.layout.products_classnav_group, parent, false);
			groupViewHolder.textView = (TextView) convertView
					.findViewById(R.id.group_item);
			convertView.setTag(groupViewHolder);
			groupViewHolder.textView.setTypeface(AppContext.getInstance().getTypeface());//修改字体
		} else {
			groupViewHolder = (GroupViewHolder) convertView.getTag();
		}
		// getGroup returns the Item's name, which becomes the header text.
		String string = getGroup(groupPosition);
		groupViewHolder.textView.setText(string);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so child clicks are delivered.
		return true;
	}

	static class ChildViewHolder {
		public TextView textView;
	}

	static class GroupViewHolder {
		public TextView textView;
	}

}
