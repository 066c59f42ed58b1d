/*
 * Lets the user pick a city from an expandable list of provinces and broadcasts the choice on the
 * BusProvider event bus as a CitySeletedEvent. The province list arrives through the fragment
 * arguments and feeds a ProvincesAdapter. Clicking a city stores its province and city names,
 * codes and positions in fields, marks it in the adapter and posts an OK event at once. The OK
 * button reposts the stored selection, and Cancel posts an event carrying only BTN_CANCEL.
 * setSeleted restores an earlier selection and needs the view to exist first.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProvincesAdapter;
import com.mirara.gmmz.android.bean.CityList;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.Key_Value_Str;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import java.io.Serializable;
import java.util.List;

/**
 * 省份/城市选择
 * <p>
 * 这个需要手动调用方法设置选中哪一个..
 * 
 */
public class FragmentExpandListConditionsSample extends FragmentBase implements
		OnClickListener, OnChildClickListener {

	private ExpandableListView mListView;

	private List<CityList.ShengFen> mCitysList;

	private TextView mCancel, mOk;

	/**
	 * Empty strings here and the -1 positions below mean nothing has been chosen yet; pressing OK
	 * before any city click posts them unchanged.
	 */
	private String mProvince_name = "", mProvince_code = "", mCity_name = "",
			mCity_code = "";

	private int mGroupSelectedPosition = -1;

	private int mChildSelectedPosition = -1;

	private ProvincesAdapter mAdapter;

	public static FragmentExpandListConditionsSample newInstanceAsProvincesCondition(
			List<CityList.ShengFen> list) {
		FragmentExpandListConditionsSample f = new FragmentExpandListConditionsSample();
		Bundle args = new Bundle();
		args.putSerializable("data", (Serializable) list);
		f.setArguments(args);
		return f;
	}

	/**
	 * Copies the current selection fields into a fresh event. Both child clicks and the OK button
	 * use it, so they report the same data.
	 */
	private void postOKEvent() {
		CitySeletedEvent event = new CitySeletedEvent();
		event.option = CitySeletedEvent.Options.BTN_OK;
		event.province_name = mProvince_name;
		event.province_code = mProvince_code;
		event.city_code = mCity_code;
		event.city_name = mCity_name;
		event.childSelectedPosition = mChildSelectedPosition;
		event.groupSelectedPosition = mGroupSelectedPosition;
		BusProvider.getInstance().post(event);
	}

	@Override
	public boolean onChildClick(final ExpandableListView parent,
			final View clickedView, final int groupPosition,
			final int childPosition, final long id) {
		CityList.ShengFen group = mAdapter.getGroup(groupPosition);
		Key_Value_Str child = mAdapter.getChild(groupPosition, childPosition);

		mProvince_name = group.getName();
		mProvince_code = group.getId();
		mCity_name = child.value;
		mCity_code = child.id;

		mGroupSelectedPosition = groupPosition;
		mChildSelectedPosition = childPosition;

		// Lets the adapter mark the chosen city; setSeleted makes the same call when restoring a
		// selection.
		mAdapter.setChildSeletedPosition(groupPosition, childPosition);

		postOKEvent();
		// Returning false leaves the click unconsumed, so the list still runs its default child
		// click handling.
		return false;
	}

	@Override
	public void onClick(View v) {
		if (v == mOk) {
			postOKEvent();
		} else if (v == mCancel) {
			// A cancel event leaves the names and codes null and both positions at -1.
			CitySeletedEvent event = new CitySeletedEvent();
			event.option = CitySeletedEvent.Options.BTN_CANCEL;
			BusProvider.getInstance().post(event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Unchecked cast; the value must be the Serializable list passed to
		// newInstanceAsProvincesCondition.
		mCitysList = (List<CityList.ShengFen>) getArguments().getSerializable("data");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);

		View root = inflater.inflate(R.layout.fragment_expand_listview_sample,
				container, false);

		mListView = (ExpandableListView) root.findViewById(R.id.listview);
		// The adapter and list are created here rather than in onCreate, so onChildClick and
		// setSeleted depend on onCreateView having run.
		mAdapter = new ProvincesAdapter(getActivity(), mCitysList);

		mListView.setAdapter(mAdapter);
		mListView.setOnChildClickListener(FragmentExpandListConditionsSample.this);

		mCancel = (TextView) root.findViewById(R.id.common_expand_cancel);
		mCancel.setTypeface(AppContext.getInstance().getTypeface());
		mOk = (TextView) root.findViewById(R.id.common_expand_ok);
		mOk.setTypeface(AppContext.getInstance().getTypeface());
		mCancel.setOnClickListener(this);
		mOk.setOnClickListener(this);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

	}

	/**
	 * 如果是编辑模式,传入当前的选中的位置
	 */
	public void setSeleted(int groupSelectedPosition,
			int childSelectedPosition) {
		// A -1 in either position means there is no earlier selection, so nothing is expanded or
		// marked.
		if (-1 == groupSelectedPosition || -1 == childSelectedPosition)
			return;
		// Expands the group and selects the child. For example, positions 2 and 3 open the third
		// province and select its fourth city.
		mListView.expandGroup(groupSelectedPosition);
		mListView.setSelectedChild(groupSelectedPosition,
				childSelectedPosition, true);
		mAdapter.setChildSeletedPosition(groupSelectedPosition,
				childSelectedPosition);
	}

	/**
	 * Posted on the bus for both buttons. option tells receivers which button was used, and the
	 * other fields are filled only for BTN_OK.
	 */
	public static class CitySeletedEvent {
		public enum Options {
			BTN_CANCEL, BTN_OK
		}

		public Options option;

		public String province_name;
		public String province_code;
		public String city_name;
		public String city_code;
		public int groupSelectedPosition = -1;
		public int childSelectedPosition = -1;

	}
}
