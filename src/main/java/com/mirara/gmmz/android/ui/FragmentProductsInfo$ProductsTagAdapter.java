/*
 * Presents two parallel tag sets as one list: positions below classTags.length map to the class
 * tags, and later positions map to the gongxiao tags, offset by that length. getItem and getTagId
 * share this mapping through isClassTag, so the label and the id at a position come from matching
 * arrays. getView draws each label in the app typeface, pink for class tags and dark grey for the
 * others. The column width comes from a dimension resource read once in the constructor.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;

class FragmentProductsInfo$ProductsTagAdapter extends BaseAdapter {
    final FragmentProductsInfo fragment;
    String[] gongxiaoTags = null;
    String[] gongxiaoTagIds = null;
    String[] classTags = null;
    String[] classTagIds = null;
    int itemCounts = 0;
    int itemMaxWidth = 0;

    public FragmentProductsInfo$ProductsTagAdapter(FragmentProductsInfo fragment, String[] gongxiaoTags,
            String[] gongxiaoTagIds, String[] classTags, String[] classTagIds) {
        this.fragment = fragment;
        this.gongxiaoTags = gongxiaoTags;
        this.gongxiaoTagIds = gongxiaoTagIds;
        this.classTagIds = classTagIds;
        this.classTags = classTags;

        // All four arrays must be non-null here. For example, 2 class tags and 3 gongxiao tags
        // give a count of 5. Each id array must be at least as long as its label array, or
        // getTagId throws at the later positions.
        itemCounts = classTags.length + gongxiaoTags.length;

        itemMaxWidth = fragment.getResources().getDimensionPixelSize(
                R.dimen.products_tag_cloumn_width);
    }

    /**
     * With 2 class tags, positions 0 and 1 are class tags and position 2 maps to gongxiaoTags[0].
     */
    final boolean isClassTag(int pos) {
        return pos < classTags.length;
    }

    public int getCloumWidth() {
        return itemMaxWidth;
    }

    @Override
    public int getCount() {
        return itemCounts;
    }

    @Override
    public String getItem(int pos) {
        return isClassTag(pos) ? classTags[pos] : gongxiaoTags[pos
                - classTags.length];
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    public String getTagId(int pos) {
        return isClassTag(pos) ? classTagIds[pos] : gongxiaoTagIds[pos
                - classTags.length];
    }

    @Override
    public View getView(int pos, View v, ViewGroup parent) {
        // A recycled view is reused as is, and its text, typeface and colour are rewritten for
        // every position, so nothing from the previous row shows through.
        if (v == null) {
            v = LayoutInflater.from(fragment.getActivity()).inflate(
                    R.layout.item_tags_layout, parent, false);
        }

        TextView tv = (TextView) v.findViewById(R.id.name);
        tv.setTypeface(AppContext.getInstance().getTypeface());
        tv.setText(getItem(pos));
        if (isClassTag(pos)) {
            tv.setTextColor(Color.parseColor("#fe75a3"));
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
        }

        return v;
    }
}
