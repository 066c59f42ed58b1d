/*
 * Adapts a list of filter entries to rows that hold a preview image and a name, and marks one row
 * as selected by index. setSelectItem changes that index and redraws every visible row.
 */
package com.mirara.gmmz.android.ui.shortpost.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.shortpost.bean.ContentData;

import java.util.List;

/**
 * 底部横向滤镜条：每项为滤镜预览图和滤镜名，选中项高亮
 */
public class BottomHorzotalAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<ContentData> mData;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectItem is called.
     */
    private int selectItem = -1;

    public BottomHorzotalAdapter(Context mContext, List<ContentData> mData) {
        this.mInflater = LayoutInflater.from(mContext);
        this.mData = mData;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are requested.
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
        // Reuses a recycled row when the list passes one in; otherwise inflates a new one.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_shortpost_filter, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_shortpost_filter);
        TextView name = (TextView) convertView.findViewById(R.id.tv_shortpost_filter);
        ContentData data = mData.get(position);
        if (data.getBitmap() != null) {
            image.setImageResource(data.getBitmap());
        }
        name.setText(data.getName());
        // Selected state is set on both views so any state-based drawables in the row layout
        // follow it, and the text colour is also set directly for both states.
        boolean selected = selectItem == position;
        image.setSelected(selected);
        name.setSelected(selected);
        name.setTextColor(selected ? Color.parseColor("#FF4081") : Color.parseColor("#FFFFFF"));
        return convertView;
    }

    /** 选中某个滤镜；-1 清除高亮 */
    public void setSelectItem(int position) {
        selectItem = position;
        notifyDataSetChanged();
    }
}
