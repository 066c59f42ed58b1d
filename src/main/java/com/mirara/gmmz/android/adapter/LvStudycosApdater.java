/*
 * Binds Learn_makeup_list_item groups to rows, each with the group's name and an embedded
 * ListGridView of its entries. Each inflated row gets its own GvItemLvAdapter, which is kept in
 * the ViewHolder and refilled from the group's lists on every bind. Tapping a grid cell opens
 * LearnMakeUpItemActivity with that entry's id and name.
 */
package com.mirara.gmmz.android.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.Learn_makeup_list_item;
import com.mirara.gmmz.android.ui.guifang.LearnMakeUpItemActivity;
import com.mirara.gmmz.android.ui.view.ListGridView;

import java.util.ArrayList;

public class LvStudycosApdater extends BaseAdapter {
    LayoutInflater inflater;
    Activity context;
    private ArrayList<Learn_makeup_list_item> makeup_list_items;

    public LvStudycosApdater(Activity context, ArrayList<Learn_makeup_list_item> makeup_list_items) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.makeup_list_items = makeup_list_items;
    }

    @Override
    public int getCount() {
        return this.makeup_list_items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.makeup_list_items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // The item is fetched before recycling is resolved. If it is null, the binding block is
        // skipped and the row keeps what it showed before.
        final Learn_makeup_list_item activity= (Learn_makeup_list_item) getItem(position);
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.studycos_lv_item, parent, false);
            holder = new ViewHolder();
            holder.tv_item_studycos = (TextView) convertView.findViewById(R.id.tv_item_studycos);
            holder.gv_item_studycos = (ListGridView) convertView.findViewById(R.id.gv_item_studycos);
            // One grid adapter per row view, reused for as long as the row view is reused.
            holder.adapter = new GvItemLvAdapter(context);

            convertView.setTag(holder);//缓存控件
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        /**数据判断与绑定*/

        if (activity!= null) {
            holder.tv_item_studycos.setText(activity.name);
            holder.adapter.setData(activity.lists);

            // The adapter is attached again after setData on every bind, and the click listener is
            // replaced with one bound to this group.
            holder.gv_item_studycos.setAdapter(holder.adapter);
            holder.gv_item_studycos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position here is the grid cell index, which shadows the row position.
                    // activity is the group captured for this bind, so its lists must still hold
                    // that index.
                    LearnMakeUpItemActivity.open(context,activity.lists.get(position).getId(),activity.lists.get(position).getName());
                }
            });

        }

        return convertView;

    }

    private class ViewHolder {
        TextView tv_item_studycos;
        ListGridView gv_item_studycos;
        GvItemLvAdapter adapter;
    }
}
