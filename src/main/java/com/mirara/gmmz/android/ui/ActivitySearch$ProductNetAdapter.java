/*
 * Lists the items of a successful product quick search, each row showing the item's highlighted
 * text in the history row layout. changeSort moves the row at an index to the top, and hasData
 * follows the list size.
 */
package com.mirara.gmmz.android.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.QuckSearchResult;
import com.mirara.gmmz.android.bean.QuckSearchResult.Item;

import java.util.List;

public class ActivitySearch$ProductNetAdapter extends ActivitySearch.AbsAdapter {

	private List<QuckSearchResult.Item> list;

	@Override
	public void changeSort(int index) {
		// Changes the list given to the constructor in place. Example: [p, q, r] with index 2
		// becomes [r, p, q].
		QuckSearchResult.Item item = list.remove(index);
		list.add(0, item);
		notifyDataSetChanged();
	}

	public ActivitySearch$ProductNetAdapter(ActivitySearch s,
			List<QuckSearchResult.Item> data) {
		super(s);
		list = data;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public QuckSearchResult.Item getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(search).inflate(
					R.layout.item_search_history, parent, false);
		}

		QuckSearchResult.Item data = getItem(position);

		TextView mHint = (TextView) convertView.findViewById(R.id.tv_hint);
		mHint.setTypeface(AppContext.getInstance().getTypeface());

		mHint.setText(data.getHighlightShow());

		return convertView;

	}

	@Override
	public boolean hasData() {
		// ProductQuickSearchCallback creates this adapter only for a non-empty list, so this is
		// true for the adapter it sets.
		return getCount() > 0;
	}

}
