/*
 * Splits one flat list of classify entries into pages and gives a grid only one page's entries,
 * shown as centred text cells. The constructor copies the slice for the page index it is given, so
 * one adapter is built per page, and getView reads only that slice. viewPagerCount is stored but
 * not read here.
 */
package com.mirara.gmmz.android.adapter;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.FindClassifyContentBean;

import java.util.ArrayList;
import java.util.List;

public class GridViewBaseAdapter extends BaseAdapter {
	private FindClassifyContentBean itemContentBean;
	private int currentIndex;
	int viewPagerCount;
	int pagerItemCount;
	private Context mContext;
	private List<FindClassifyContentBean> brandItemList;

	public GridViewBaseAdapter(Context context, List<FindClassifyContentBean> data_list, int viewPagercount,
			int itemOfViewpaperPostion, int pagerItemCount) {
		this.viewPagerCount = viewPagercount;
		this.pagerItemCount = pagerItemCount;
		this.currentIndex = itemOfViewpaperPostion;
		this.mContext = context;
		brandItemList = new ArrayList<FindClassifyContentBean>();
		// Page bounds: for page 2 with 8 per page, the slice is indices 16 to 23. With 20 entries
		// the loop stops at 19, so the last page holds 4 and a page past the end holds none.
		int startIndex = itemOfViewpaperPostion * pagerItemCount;
		int endIndex = startIndex + pagerItemCount;

		// keep only the items that belong to the current page
		while (startIndex < data_list.size() && startIndex < endIndex) {
			brandItemList.add(data_list.get(startIndex));
			startIndex++;
		}

	}

	@Override
	public int getCount() {
		return brandItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return brandItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A fresh styled TextView is built on every call. convertView is not reused, so each cell
		// gets all its styling here.
		final TextView t = new TextView(mContext);
		t.setTextSize(13);
		t.setGravity(Gravity.CENTER);
		t.setTextColor(mContext.getResources()
				.getColorStateList(
						R.drawable.find_classification_gridview_single_text));
		t.setBackgroundResource(R.drawable.find_classification_gridview_single_bg);
		if (brandItemList != null && brandItemList.size() > 0) {
			itemContentBean = brandItemList
					.get(position);
		}
		Log.d("cccccc", "brandItemList的个数是： " + brandItemList.size());
		Log.d("cccccc", brandItemList.toString());
		t.setText(itemContentBean.getName());

		return t;
	}

}
