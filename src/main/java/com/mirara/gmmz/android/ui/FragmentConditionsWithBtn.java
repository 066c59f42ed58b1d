/*
 * Shows a list of condition labels with Cancel and OK buttons and reports the choice on the event
 * bus. onCreate splits each "label_value" argument into a display label and an optional value.
 * Tapping a row highlights it and records a code (the value, or the label when there is none) plus
 * the label; OK posts these with the position and flag, while Cancel posts only its option. The
 * nested adapter reads the fragment's arrays directly, so it must be built after onCreate.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.FragmentBase;

import java.lang.reflect.Field;

public class FragmentConditionsWithBtn extends FragmentBase
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener {

	/** 字符串condtions 数据的名字 */
	private static final String EXTRA_CONDITIONS = "conditions";
	/** 传递过来的初始显示条目 */
	private static final String EXTRA_INIT_POSTION = "initPosition";
	/** 传递过来的标示字段 */
	private static final String EXTRA_CONDITION_FLAG = "condition_type";
	private static final byte COUNT_WRAPCONTENT = 5;
	/** 字符串数组的值，与 mConditions 保持一致，如果没有，为空 */
	String[] mConditionValues;
	/** 选项列表 */
	String[] mConditions;
	/** 标示字段 */
	String mFlag;
	/**
	 * Code and label of the current choice; they stay null until a valid row is selected.
	 */
	String mSelectedCondition_code = null;
	String mSelectedCondition_name = null;
	/** 假如设置了初始选择的条目，则显示在listView中的条目位置 */
	int mInitSelectPostition;
	LinearLayout mRootLayout;
	ListView mListView;
	TextView mCancel;
	TextView mOk;
	/** 最大高度 */
	int maxHeight;
	/** 条目高度 */
	int itemHeight;

	ConditionsAdater mAdapter;

	/**
	 * A cancel event carries nothing but its option.
	 */
	private FragmentProductsConditions_Event getCancelEvent() {
		FragmentProductsConditions_Event event = new FragmentProductsConditions_Event();
		event.mCurrentOption = FragmentProductsConditions_Event.Options.BTN_CANCEL;
		return event;
	}

	/**
	 * selectPosition is the last clicked row, because onItemClick overwrites mInitSelectPostition.
	 */
	private FragmentProductsConditions_Event getOkEvent() {
		FragmentProductsConditions_Event event = new FragmentProductsConditions_Event();
		event.mCurrentOption = FragmentProductsConditions_Event.Options.BTN_OK;
		event.selectPosition = mInitSelectPostition;
		event.flag = mFlag;
		event.condition_code = mSelectedCondition_code;
		event.condition_name = mSelectedCondition_name;
		return event;
	}

	public static FragmentConditionsWithBtn newInstance(String[] conditions,
			String condition_type_flag, int selectIndex) {
		FragmentConditionsWithBtn fragment = new FragmentConditionsWithBtn();
		Bundle data = new Bundle();
		data.putStringArray(EXTRA_CONDITIONS, conditions);
		data.putString(EXTRA_CONDITION_FLAG, condition_type_flag);
		data.putInt(EXTRA_INIT_POSTION, selectIndex);
		fragment.setArguments(data);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		if (v == mCancel) {
			FragmentProductsConditions_Event event = getCancelEvent();
			BusProvider.getInstance().post(event);

		} else if (v == mOk) {
			FragmentProductsConditions_Event event = getOkEvent();
			BusProvider.getInstance().post(event);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle data = getArguments();
		// Cloned because the loop below overwrites entries with their labels, which keeps those
		// edits off the argument array.
		mConditions = data.getStringArray(EXTRA_CONDITIONS).clone();
		mFlag = data.getString(EXTRA_CONDITION_FLAG);
		mInitSelectPostition = data.getInt(EXTRA_INIT_POSTION);
		final int len = mConditions.length;

		mConditionValues = new String[len];
		String[] arr;
		// "Price_3" becomes label "Price" with value "3"; "All" has no '_' and keeps a null value.
		// Only the first two parts are used, so "a_b_c" yields "a" and "b".
		for (int i = 0; i < len; i++) {
			arr = mConditions[i].split("_");
			if (arr.length > 1) {
				mConditionValues[i] = arr[1];
				mConditions[i] = arr[0];
			}
		}
		maxHeight = getResources()
				.getDimensionPixelSize(R.dimen.search_listview_max_height);
		itemHeight = getResources()
				.getDimensionPixelSize(R.dimen.search_listview_eache_height);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_fragment_conditions,
				container, false);
		mRootLayout = (LinearLayout) view.findViewById(R.id.layout_root);
		mListView = (ListView) view.findViewById(R.id.listview);
		mCancel = (TextView) view.findViewById(R.id.btn_cancel);
		mCancel.setTypeface(AppContext.getInstance().getTypeface());
		mCancel.setOnClickListener(this);
		mOk = (TextView) view.findViewById(R.id.btn_ok);
		mOk.setTypeface(AppContext.getInstance().getTypeface());
		mOk.setOnClickListener(this);
		mAdapter = new ConditionsAdater(this);
		mAdapter.selected(mInitSelectPostition);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		// The guard avoids indexing an empty array; otherwise the initial index must be inside
		// mConditions. The name below is computed even then, and getSelectedCondition returns null
		// for an empty list.
		if (mConditions.length > 0) {
			if (StringUtils.isEmpty(mConditionValues[mInitSelectPostition])) {
				mSelectedCondition_code = mAdapter.getSelectedCondition();
			} else {
				mSelectedCondition_code = mConditionValues[mInitSelectPostition];
			}
		}
		mSelectedCondition_name = mAdapter.getSelectedCondition();
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * Clears the support Fragment's private child fragment manager field by reflection after
	 * detach. If the field can't be found or set, the error is rethrown unchecked.
	 */
	@Override
	public void onDetach() {
		super.onDetach();
		try {
			Field childFragmentManager = Fragment.class
					.getDeclaredField("mChildFragmentManager");
			childFragmentManager.setAccessible(true);
			childFragmentManager.set(this, null);

		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Uses the same code rule as onCreateView and stores the position so the OK event reports
		// it.
		mAdapter.selected(position);
		if (StringUtils.isEmpty(mConditionValues[position])) {
			mSelectedCondition_code = mAdapter.getSelectedCondition();
		} else {
			mSelectedCondition_code = mConditionValues[position];
		}
		mSelectedCondition_name = mAdapter.getSelectedCondition();
		mInitSelectPostition = position;
	}

	/**
	 * Changes only the highlight; code, name and the reported position keep their last clicked
	 * values.
	 */
	public void setConditionSelected(int index) {
		if (mAdapter != null)
			mAdapter.selected(index);
	}

	/**
	 * Reads the fragment's mConditions on every call, and its inflater comes from the fragment's
	 * activity, so it is built in onCreateView.
	 */
	static class ConditionsAdater extends BaseAdapter {
		final FragmentConditionsWithBtn fragment;
		int selected = -1;
		LayoutInflater inflater;

		public ConditionsAdater(FragmentConditionsWithBtn fragment) {
			this.fragment = fragment;
			inflater = LayoutInflater.from(fragment.getActivity());
		}

		@Override
		public int getCount() {
			return fragment.mConditions.length;
		}

		@Override
		public String getItem(int position) {
			return fragment.mConditions[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Returns the label at the selected row, or null when nothing is selected or the index
		 * lies past the end.
		 */
		public String getSelectedCondition() {

			return -1 != selected && selected < getCount()
					? getItem(selected)
					: null;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// Rows are recycled: the holder is created once per inflated view and fetched from its
			// tag afterwards.
			if (convertView == null) {
				convertView = inflater
						.inflate(R.layout.layout_fragment_conditions_item, null);
				holder = new ViewHolder(this);
				holder.condition = (TextView) convertView
						.findViewById(R.id.condition);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.condition.setText(fragment.mConditions[position]);
			// The background must be set in both branches, or a recycled row would keep a stale
			// highlight.
			if (selected == position) {
				convertView.setBackgroundResource(R.drawable.search_click_bg);
			} else {
				convertView.setBackgroundResource(R.drawable.item_selector);
			}

			return convertView;
		}

		/**
		 * Redraws the list so the new highlight shows immediately.
		 */
		public void selected(int index) {
			selected = index;
			notifyDataSetChanged();
		}

		public static class ViewHolder {
			final ConditionsAdater adapter;
			public TextView condition;

			public ViewHolder(ConditionsAdater adapter) {
				this.adapter = adapter;
			}

		}
	}

	/** fragmetn向外发送的事件 */
	public static class FragmentProductsConditions_Event {
		/**
		 * This file only sets BTN_CANCEL and BTN_OK.
		 */
		public enum Options {
			OPEN, CLOSE, BTN_CANCEL, BTN_OK
		}
		/** 实际的值 */
		public String condition_code;
		/** 值得别名则是选中的内容 */
		public String condition_name;
		public Options mCurrentOption = null;
		/** 选中的位置 */
		public int selectPosition = -1;
		/** 标示字段 */
		public String flag;
	}
}
