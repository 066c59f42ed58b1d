/*
 * Supplies the cells of the header grids. Each item becomes a single-line, centred TextView on a
 * light grey background. Items come either from a SearchAD list or from a plain String array,
 * fixed by the constructor used. SearchAD items show their name in their own color, and strings
 * are shown as they are.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.bean.SearchAD_List;
import com.mirara.gmmz.android.bean.SearchAD_List.SearchAD;

import java.util.List;
import com.mirara.gmmz.android.R;

class ActivitySearch$ADHeaderAdapter extends BaseAdapter {

	final ActivitySearch search;

	private AbsListView.LayoutParams tvLayoutParams;

	/**
	 * Exactly one of data and lst_data is set, depending on the constructor; getItem picks the
	 * source by testing data for null.
	 */
	private String[] data;

	private List<SearchAD_List.SearchAD> lst_data;

	/**
	 * Taken once at construction, so later changes to the backing list do not change getCount.
	 */
	private int size;

	private int itemPaddingLeft, itemPaddingTop;

	/**
	 * Must run after search is assigned, because it reads dimensions through the activity's
	 * resources.
	 */
	private void init() {
		itemPaddingLeft = search.getResources().getDimensionPixelSize(
				R.dimen.dimen_8);
		itemPaddingTop = search.getResources().getDimensionPixelSize(
				R.dimen.dimen_12);
		tvLayoutParams = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT,
				AbsListView.LayoutParams.WRAP_CONTENT);
	}

	public ActivitySearch$ADHeaderAdapter(ActivitySearch s,
			List<SearchAD_List.SearchAD> d) {
		super();
		search = s;
		lst_data = d;
		init();
		// d must not be null. An empty list gives a count of zero, which both header classes treat
		// as nothing to show.
		size = d.size();
	}

	public ActivitySearch$ADHeaderAdapter(ActivitySearch s, String[] d) {
		super();
		search = s;
		data = d;
		init();
		size = d.length;
	}

	@Override
	public int getCount() {
		return size;
	}

	@Override
	public Object getItem(int position) {
		return data == null ? lst_data.get(position) : data[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// This local shadows the data field, which is why the String branch below reads this.data.
		Object data = getItem(position);

		TextView result;
		// Styling is applied only to new views. A recycled TextView keeps its styling and gets
		// only its text replaced, plus its color for SearchAD items.
		if (convertView == null) {

			result = new TextView(search);
			result.setLayoutParams(tvLayoutParams);
			result.setTextColor(Color.parseColor("#999999"));
			result.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);

			result.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingLeft,
					itemPaddingTop);
			result.setGravity(Gravity.CENTER);
			result.setSingleLine(true);
			result.setLines(1);
			result.setEllipsize(TextUtils.TruncateAt.END);
			result.setHorizontallyScrolling(true);
			result.setBackgroundColor(Color.parseColor("#f5f5f5"));
			result.setTypeface(AppContext.getInstance().getTypeface());
		} else {
			result = (TextView) convertView;
		}
		if (data instanceof SearchAD_List.SearchAD) {
			SearchAD_List.SearchAD ad = (SearchAD_List.SearchAD) data;
			result.setText(ad.getName());
			// ad.getColor() must be a string that Color.parseColor accepts, such as #RRGGBB, or
			// parseColor throws; the value replaces the grey set when the view was made.
			result.setTextColor(Color.parseColor(ad.getColor()));
		} else
			result.setText(this.data[position]);

		return result;
	}
}
