/*
 * Presents two string arrays of tags as one list. Positions below classTags.length map to class
 * tags, and the rest map into the gongxiao arrays offset by that length. Each title array has a
 * parallel id array, which getTagId reads with the same mapping. Rows are text views in the app
 * typeface, colored by kind.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;

class FragmentProductsInfoNew$ProductsTagAdapter extends BaseAdapter {
    int itemCounts;
    int itemMaxWidth;
    String[] classTagIds;
    String[] classTags;
    String[] gongxiaoTagIds;
    String[] gongxiaoTags;
    final FragmentProductsInfoNew fragment;

    public FragmentProductsInfoNew$ProductsTagAdapter(FragmentProductsInfoNew fragment, String[] gongxiaoTags, String[] gongxiaoTagIds, String[] classTags, String[] classTagsIds) {
        super();
        this.itemMaxWidth = 0;
        this.fragment = fragment;
        this.gongxiaoTags = gongxiaoTags;
        this.gongxiaoTagIds = gongxiaoTagIds;
        this.classTagIds = classTagsIds;
        this.classTags = classTags;
        // The count is fixed at construction, so both title arrays must be non-null. Each id array
        // must be at least as long as its title array, or getTagId throws.
        this.itemCounts = gongxiaoTags.length + classTags.length;
        this.itemMaxWidth = fragment.getResources().getDimensionPixelSize(R.dimen.max_product_content_item_width);
    }

    final boolean isClassTag(int position) {
        if (position < this.classTags.length) {
            return true;
        }
        return false;
    }

    /**
     * Returns the width read from the max_product_content_item_width dimension in the constructor.
     */
    public int getCloumWidth() {
        return this.itemMaxWidth;
    }

    public int getCount() {
        return this.itemCounts;
    }

    public String getItem(int position) {
        if (isClassTag(position)) {
            return this.classTags[position];
        }
        // Example: with 3 class tags, position 5 returns gongxiaoTags[2].
        return this.gongxiaoTags[position - this.classTags.length];
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public String getTagId(int position) {
        if (isClassTag(position)) {
            return this.classTagIds[position];
        }
        return this.gongxiaoTagIds[position - this.classTags.length];
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        View contentView;
        if (convertView == null) {
            contentView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.product_content_item, parent, false);
        } else {
            contentView = convertView;
        }
        TextView textView = (TextView) contentView.findViewById(R.id.content_tv);
        textView.setTypeface(AppContext.getInstance().getTypeface());
        textView.setText(getItem(position));
        // getTextSize returns pixels. Above 25 px the text is set to 9 through setTextSize, which
        // takes sp units.
        int size = (int) textView.getPaint().getTextSize();
        Log.d("tttt", "字体的长度==" + size);
        if (size > 25) {
            textView.setTextSize(9.0f);
        }
        // Class tags get a pink text color and other tags a dark gray, so the two kinds are told
        // apart.
        if (isClassTag(position)) {
            textView.setTextColor(Color.parseColor("#fe75a3"));
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
        }
        return contentView;
    }
}
