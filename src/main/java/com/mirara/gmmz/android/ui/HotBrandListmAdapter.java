/*
 * Adapts a list of ProductsHotBrandItem to rows that show each item's getBcm() text. A flag icon
 * appears only when fromType is "3" and the item's getIsFollow() is "1". Rows are recycled through
 * a ViewHolder kept in the view's tag.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.ProductsHotBrandItem;

import java.util.List;

public class HotBrandListmAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference and read directly by getCount and getView, so changes made to the caller's
     * list show after notifyDataSetChanged.
     */
    private List<ProductsHotBrandItem> list;
    /**
     * Compared with "3" in getView; any other value, null included, hides the flag icon on every
     * row.
     */
    private String fromType;

    public HotBrandListmAdapter(Context context, List<ProductsHotBrandItem> list, String fromType) {
        this.context = context;
        this.list = list;
        this.fromType = fromType;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProductsHotBrandItem getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the position as the id, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_productbiaoqianfackui, parent, false);
            holder = new ViewHolder();
            holder.re_hotbrand = (RelativeLayout) convertView.findViewById(R.id.re_hotbrand);
            holder.tv = (TextView) convertView.findViewById(R.id.tv_hot_textview);
            // The typeface is set only when a view is inflated, because a recycled view keeps the
            // one it already has.
            holder.tv.setTypeface(AppContext.getInstance().getTypeface());
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductsHotBrandItem item = list.get(position);
        holder.tv.setText(item.getBcm());
        // Visibility is set on every branch because a recycled row may still show the icon from
        // the item it showed before.
        if ("3".equals(fromType)) {
            if ("1".equals(item.getIsFollow())) {
                holder.iv.setVisibility(View.VISIBLE);
            } else {
                holder.iv.setVisibility(View.GONE);
            }
        } else {
            holder.iv.setVisibility(View.GONE);

        }
        return convertView;
    }

    static class ViewHolder {
        RelativeLayout re_hotbrand;
        TextView tv;
        ImageView iv;
    }
}
