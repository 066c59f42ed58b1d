package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.GridViewAdapter;
import com.mirara.gmmz.android.widget.NoScrollGridView;

import java.util.ArrayList;
import java.util.List;

public class SearchHomeActivity extends Activity {

	private ListView lv_search_home;
	private GridView gridView;
	private Context mContext;
	List<String> itemList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);

		initView();
		initData();

	}

	private void initData() {
		itemList = new ArrayList<String>();
		for (int i = 0; i < 6; i++) {
			itemList.add("热门" + i);
		}
		SearchHomeAdapter adapter = new SearchHomeAdapter();
		lv_search_home.setAdapter(adapter);

	}

	private void initView() {
		lv_search_home = (ListView) findViewById(R.id.lv_search_home);

	}

	class SearchHomeAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return itemList.size();
		}

		@Override
		public Object getItem(int position) {
			return itemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = View.inflate(SearchHomeActivity.this, R.layout.lv_listview_item, null);
				viewHolder.tv_listview_item = (TextView) convertView.findViewById(R.id.tv_listview_item);
				viewHolder.gv_listview_item = (NoScrollGridView) convertView.findViewById(R.id.gv_listview_item);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			/** ListView调用 */
			viewHolder.tv_listview_item.setText(itemList.get(position));
			Log.d("itemList", itemList.size() + "");
			// GridView调用
			GridViewAdapter adapter = new GridViewAdapter(SearchHomeActivity.this, itemList);
			viewHolder.gv_listview_item.setAdapter(adapter);
			return convertView;
		}

	}

	class ViewHolder {
		TextView tv_listview_item;
		NoScrollGridView gv_listview_item;
	}

}
