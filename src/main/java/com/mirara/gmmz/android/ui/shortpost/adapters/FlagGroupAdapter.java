/*
 * Lists group names from a list supplied later through setData, and highlights the group at the
 * selected index with swapped text and background colours.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Nine_Time_Group_item;

import java.util.List;

/**
 * 发短帖时的小组选择：每项为一个小组名，选中项高亮
 */
public class FlagGroupAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Nine_Time_Group_item> mData;
    /**
     * -1 means no group is selected, and passing -1 to setSelectItem clears the highlight.
     */
    private int selectItem = -1;

    /**
     * There is no data until setData is called, so the list starts empty.
     */
    public FlagGroupAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
    }

    public void setData(List<Nine_Time_Group_item> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shortpost_group, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_shortpost_group);
        name.setText(mData.get(position).getTt());
        // Both colours are set for both states on every call, so a reused row never keeps the
        // highlight of the position it showed before.
        boolean selected = selectItem == position;
        name.setSelected(selected);
        name.setTextColor(selected ? Color.parseColor("#FFFFFF") : Color.parseColor("#333333"));
        name.setBackgroundColor(selected ? Color.parseColor("#FF4081") : Color.parseColor("#EEEEEE"));
        return convertView;
    }

    /**
     * Redraws every row so both the old and the new selection update.
     */
    public void setSelectItem(int position) {
        selectItem = position;
        notifyDataSetChanged();
    }
}
