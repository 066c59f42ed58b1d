package com.mirara.gmmz.android.ui;

import android.widget.BaseAdapter;

/**
 * Base for the search list adapters. onItemClick relies on hasData to tell real rows from a
 * placeholder.
 */
public abstract class ActivitySearch$AbsAdapter extends BaseAdapter {

	final ActivitySearch search;

	public ActivitySearch$AbsAdapter(ActivitySearch s) {
		search = s;
	}

	/**
	 * 此方法在单击Listview的时候，重新排序item
	 * 
	 * @param index
	 */
	public abstract void changeSort(int index);

	/**
	 * False means any rows shown are not entries, and taps are ignored.
	 */
	public abstract boolean hasData();

}
