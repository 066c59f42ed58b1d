package com.mirara.gmmz.android.ui.testskin.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over a List that the caller keeps: setList stores the list itself, so a caller
 * that changes it and calls notifyDataSetChanged shows the change. A null list shows no rows.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context mContext;
	private List<T> mList = new ArrayList<T>();

	public BaseListAdapter(Context context) {
		mContext = context;
	}

	public void setList(List<T> list) {
		mList = list == null ? new ArrayList<T>() : list;
		notifyDataSetChanged();
	}

	public T getListItem(int position) {
		return position >= 0 && position < mList.size() ? mList.get(position) : null;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return getListItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/** The views of one row, kept as the row's tag; subclasses add the fields. */
	public static class BaseViewHolder {
	}
}
