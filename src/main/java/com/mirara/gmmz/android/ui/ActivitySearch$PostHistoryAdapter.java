/*
 * Lists the saved topic-search history. Each row shows the record's title, or the typed words when
 * the title is empty. A null or empty history becomes a single placeholder row with a centred
 * image, and hasData tells the activity's click handler to ignore that row. changeSort moves a
 * clicked record to the top after the page it opened returns.
 */
package com.mirara.gmmz.android.ui;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.database.dao.SearchPostHistory;

import java.util.List;

public class ActivitySearch$PostHistoryAdapter extends ActivitySearch.AbsAdapter {

	List<SearchPostHistory> data;

	@Override
	public void changeSort(int index) {
		// index counts history rows only, with headers already subtracted. Example: rows [a, b, c]
		// with index 2 become [c, a, b].
		SearchPostHistory item = data.remove(index);
		data.add(0, item);
		notifyDataSetChanged();
	}

	/**
	 * Decided once in the constructor. A null list leaves it false, so getCount and getView never
	 * touch data.
	 */
	private boolean hasData = true;

	public ActivitySearch$PostHistoryAdapter(ActivitySearch s, List<SearchPostHistory> list) {
		super(s);
		data = list;
		if (list == null || list.size() == 0) {
			hasData = false;
		}
	}

	@Override
	public int getCount() {

		// Returns 1 with no history so that the placeholder row is drawn.
		return hasData() ? data.size() : 1;

	}

	@Override
	public SearchPostHistory getItem(int position) {
		// Not valid for the placeholder row; ActivitySearch.onItemClick checks hasData before
		// reaching here.
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (hasData()) {
			if (convertView == null) {
				convertView = LayoutInflater.from(search).inflate(
						R.layout.item_search_history, parent, false);
			}
			SearchPostHistory item = getItem(position);

			TextView mHint = (TextView) convertView
					.findViewById(R.id.tv_hint);
			mHint.setTypeface(AppContext.getInstance().getTypeface());
			// Records of typed searches keep the typed words and may have no title; records of
			// clicked results show their title.
			if (StringUtils.isEmpty(item.title)) {
				mHint.setText(item.inputWords);
			} else {
				mHint.setText(item.title);
			}
		} else {

			// The placeholder is built fresh on each call and convertView is not used, since there
			// is only ever one such row.
			FrameLayout frameLayout = new FrameLayout(search);
			frameLayout.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, (int) UIHelper
							.converDimenToPx(search, 150)));

			ImageView imageView = new ImageView(search);
			FrameLayout.LayoutParams leLayoutParams = new FrameLayout.LayoutParams(
					(int) UIHelper.converDimenToPx(search, 150),
					(int) UIHelper.converDimenToPx(search, 44));
			leLayoutParams.gravity = Gravity.CENTER;
			imageView.setLayoutParams(leLayoutParams);
			imageView.setImageResource(R.drawable.no_search_results_icon);
			frameLayout.addView(imageView);
			return frameLayout;
		}
		return convertView;

	}

	@Override
	public boolean hasData() {
		return hasData;
	}

}
