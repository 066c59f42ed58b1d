/*
 * Fills a grid of text cells from a list of strings. Each cell's TextView is reached through a
 * ViewHolder stored as the cell's tag, so a recycled cell skips the lookup.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.R;

import java.util.ArrayList;
import java.util.List;

public class GridViewAdapter extends BaseAdapter {

    /**
     * The initial empty list is replaced by the constructor's argument, which is kept by
     * reference.
     */
    private List<String> itemList = new ArrayList<String>();
    private Context mContext;

    public GridViewAdapter(Context context, List<String> list) {
        mContext = context;
        itemList = list;
    }

    // Always shows six cells, regardless of the list size
    public int getCount() {
        return 6;
    }

    public Object getItem(int position) {
        return itemList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // The cell is inflated with a null parent, so the grid supplies default layout params
            // instead of the item root's own.
            convertView = View.inflate(mContext, R.layout.gridview_item, null);
            holder.tv_gridview_item = (TextView) convertView.findViewById(R.id.tv_gridview_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logs the list size on every cell bind.
        Log.d("itemList...", "" + itemList.size());

        // position runs from 0 to 5 here, so itemList.get throws IndexOutOfBoundsException when
        // the list holds fewer than six strings.
        holder.tv_gridview_item.setText(itemList.get(position));
        return convertView;

    }

    class ViewHolder {
        TextView tv_gridview_item;
    }
}
