/*
 * Shows a two-pane product filter: a ListView of condition group names on the left and a ViewPager
 * on the right whose page i is a child fragment listing the entries of group i. The factory
 * methods put the condition list into the AppContext global variable map under a per-instance key,
 * and only that key goes into the arguments. onCreate reads the list back, refilling the map from
 * saved state if the entry is gone, and onCreateView then builds both adapters from it. Clicking a
 * row on the left highlights it and jumps the pager to the matching page. Selection events posted
 * by the child fragments reach this fragment over the Otto bus only while it is resumed; each
 * event updates the stored positions and rebuilds the pages.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsConditionLeftAdapter;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.BrandCondition;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.ClassCondition;
import com.mirara.gmmz.android.event.FragmentProductsBrandCondition_to_Itself_Event;
import com.mirara.gmmz.android.event.FragmentProductsClassCondition_to_Itself_Event;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.widget.EnableDisableViewPager;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.List;

/*
 * 筛选功能，左边条件总类，右边条件详细
 * */
public class FragmentProductsLeftRightCondition extends FragmentBase implements OnItemClickListener {

	/*
	 * 左边条目
	 * */
	private ListView mLeft;

	/*
	 * 右边内容
	 * */
	private EnableDisableViewPager mRight;

	/*
	 * 标记该fragment 具体使用的的那种条件筛选SearchCondition
	 * */
	enum TYPE {
		BRAND_CONDITION, CLASS_CONDITION
	}

	/**
	 * Set from the "type" argument in onCreate and read by every switch below, so it must be set
	 * before either adapter is built.
	 */
	TYPE mConditionType;

	/*
	 * 记录LeftListView 选中的位置
	 * */
	int mLeftSeletedPosition = 0;
	/*
	 * 记录RightListView 选中的位置
	 * */
	int mRightSelectedPosition = -1;

	/*
	 * 是否显示分类具体条件子条目的被选中状态
	 * */
	boolean mIsShowClassConditionSeleted = true;
	/*
	 * 是否显示品牌具体条件子条目的被选中状态
	 * */
	boolean mIsShowBrandConditionSeleted = true;

	/*
	 * 右边ViewPager的适配器
	 * */
	private RightAdapter mRightAdapter;

	/**
	 * Only the list matching mConditionType is filled in onCreate; the other stays null.
	 */
	List<BrandCondition> mBrandConditionData;
	List<ClassCondition> mClassConditionData;

	/**
	 * 
	 * 构造一个品牌条件列表
	 * 
	 * @param data
	 * 列表数据
	 * 
	 * @param isShowSelectedItem
	 * 是否显示选中的对应的表项
	 * */
	public static FragmentProductsLeftRightCondition newBrandConditionInstance(List<BrandCondition> data,
			boolean isShowSelectedItem) {
		FragmentProductsLeftRightCondition f = new FragmentProductsLeftRightCondition();
		Bundle b = new Bundle();
		b.putSerializable("type", TYPE.BRAND_CONDITION);
		b.putBoolean("isShowBrandSeleted", isShowSelectedItem);
		// The list goes into an AppContext global map rather than the arguments. Only the key is
		// stored in the arguments, and it is built from the class name plus this instance's
		// hashCode so that each fragment gets its own entry. onSaveInstanceState also saves the
		// list, for a process that is killed and loses the map.
		String key = FragmentProductsLeftRightCondition.class.getName() + f.hashCode();
		AppContext.getInstance().addGlobalVariable(key, data);
		b.putString("globle_Key", key);

		f.setArguments(b);
		return f;
	}

	/**
	 * 构造一个分类条件列表
	 * */
	public static FragmentProductsLeftRightCondition newClassConditionInstance(List<ClassCondition> data,
			boolean isShowSelectedItem) {
		FragmentProductsLeftRightCondition f = new FragmentProductsLeftRightCondition();
		Bundle b = new Bundle();
		b.putSerializable("type", TYPE.CLASS_CONDITION);
		// The key here differs from the brand factory's "isShowBrandSeleted". onCreate reads both
		// keys, so the flag for the other type falls back to getBoolean's default of false.
		b.putBoolean("isClassShowSeleted", isShowSelectedItem);
		String key = FragmentProductsLeftRightCondition.class.getName() + f.hashCode();
		AppContext.getInstance().addGlobalVariable(key, data);
		b.putString("globle_Key", key);
		f.setArguments(b);
		return f;
	}

	/**
	 * 给左边的listView设置显示的内容
	 * */
	private void setLeftAdapter() {
		// Names are copied in list order, so left row i matches right page i. If mConditionType
		// matched neither case, names would stay null.
		int length = 0;
		String names[] = null;

		switch (mConditionType) {
		case BRAND_CONDITION:
			length = mBrandConditionData.size();
			names = new String[length];
			for (int i = 0; i < names.length; i++) {
				names[i] = mBrandConditionData.get(i).getName();
			}
			break;
		case CLASS_CONDITION:
			length = mClassConditionData.size();
			names = new String[length];
			for (int i = 0; i < names.length; i++) {
				names[i] = mClassConditionData.get(i).getName();
			}
			break;
		default:
			break;

		}

		ProductsConditionLeftAdapter left = new ProductsConditionLeftAdapter(getActivity(), names);
		mLeft.setAdapter(left);
		// Highlights the row at mLeftSeletedPosition, which starts at 0 and is later updated by
		// the bus events.
		left.setSelected(mLeftSeletedPosition);

	}

	/**
	 * 给右边displayView 配置内容
	 * */
	private void setRightAdapter() {
		// The child fragment manager makes the page fragments belong to this fragment rather than
		// to the activity.
		mRightAdapter = new RightAdapter(getChildFragmentManager());
		mRight.setAdapter(mRightAdapter);
	}

	/*
	 * 右边内容的适配器
	 * */

	class RightAdapter extends FragmentStatePagerAdapter {

		/**
		 * Fixed when the adapter is built, so later changes to the list do not change the page
		 * count unless a new adapter is made.
		 */
		private final int mSize;

		public RightAdapter(FragmentManager fm) {
			super(fm);

			switch (mConditionType) {
			case BRAND_CONDITION:
				mSize = mBrandConditionData.size();
				break;
			case CLASS_CONDITION:
				mSize = mClassConditionData.size();
				break;
			default:
				mSize = 0;
				break;

			}

		}

		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged drop every existing page and call
			// getItem again. That is how the pages pick up new values of mLeftSeletedPosition and
			// mRightSelectedPosition.
			return POSITION_NONE;
		}

		@Override
		public int getCount() {
			return mSize;
		}

		@Override
		public Fragment getItem(int position) {
			FragmentBase f = null;

			switch (mConditionType) {
			case BRAND_CONDITION:
				// Only the page matching the left selection gets the stored right position; every
				// other page gets -1. For example, with left 2 and right 5, page 2 gets 5 while
				// pages 0, 1 and 3 get -1.
				if (position == mLeftSeletedPosition) {
					f = FragmentProductsBrandCondition.newInstanceWithLocalData(
							mBrandConditionData.get(position).getContaner(), mRightSelectedPosition);
				} else {
					f = FragmentProductsBrandCondition.newInstanceWithLocalData(
							mBrandConditionData.get(position).getContaner(), -1);
				}

				((FragmentProductsBrandCondition) f).isShowSeletedItem(mIsShowBrandConditionSeleted);
				((FragmentProductsBrandCondition) f).setLocationAtAdapterView(position);
				break;
			case CLASS_CONDITION:
				if (position == mLeftSeletedPosition) {
					f = FragmentProductsClassCondition.newInstance(mClassConditionData.get(position).getContainer(),
							mRightSelectedPosition);
				} else {
					f = FragmentProductsClassCondition.newInstance(mClassConditionData.get(position).getContainer(), -1);
				}
				((FragmentProductsClassCondition) f).isShowSeletedItem(mIsShowClassConditionSeleted);
				((FragmentProductsClassCondition) f).setLocationAtAdapterView(position);
				break;
			default:
				break;

			}

			// Stays null if mConditionType matched neither case.
			return f;
		}

	}

	@Subscribe
	public void doBrandConditionSelectedChanage(FragmentProductsBrandCondition_to_Itself_Event e) {
		// The event carries the page index the child fragment was given through
		// setLocationAtAdapterView, plus the row chosen inside it. Both are stored, and then every
		// page is rebuilt.
		mLeftSeletedPosition = e.locationAtAdapterView;
		mRightSelectedPosition = e.locationItself;

		if (mRightAdapter != null) {
			mRightAdapter.notifyDataSetChanged();
		}

	}

	@Subscribe
	public void doClassConditionSelectedChange(FragmentProductsClassCondition_to_Itself_Event e) {
		mLeftSeletedPosition = e.locationAtAdapterView;
		mRightSelectedPosition = e.locationItself;

		if (mRightAdapter != null) {
			mRightAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Bundle b = getArguments();
		mIsShowClassConditionSeleted = b.getBoolean("isClassShowSeleted");
		mIsShowBrandConditionSeleted = b.getBoolean("isShowBrandSeleted");
		mGlobleKey = b.getString("globle_Key");
		mConditionType = (TYPE) b.getSerializable("type");
		// The map is refilled from the saved "data" only when it has lost the entry under this
		// key. If the entry is still there, it is used as it is.
		if (savedInstanceState != null && AppContext.getInstance().getGlobalVariable(mGlobleKey) == null) {
			AppContext.getInstance().addGlobalVariable(mGlobleKey, savedInstanceState.getSerializable("data"));
		}

		if (mConditionType == TYPE.BRAND_CONDITION) {
			// These are the starting right-side selections, 1 for brand and 0 for class. They
			// apply to the page at left position 0 until an event replaces them.
			mRightSelectedPosition = 1;
			mBrandConditionData = (List<BrandCondition>) AppContext.getInstance().getGlobalVariable(mGlobleKey);

		} else if (mConditionType == TYPE.CLASS_CONDITION) {
			mRightSelectedPosition = 0;
			mClassConditionData = (List<ClassCondition>) AppContext.getInstance().getGlobalVariable(mGlobleKey);
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_products_condition, container, false);
		mLeft = (ListView) v.findViewById(R.id.fragment_products_left_right_condition_left);
		mRight = (EnableDisableViewPager) v.findViewById(R.id.fragment_products_left_right_condition_right);
		// The pager is disabled here; within this class its page changes come from onItemClick.
		mRight.setEnabled(false);

		mLeft.setOnItemClickListener(this);

		// Both adapters read the list loaded in onCreate, so this must run after onCreate has
		// filled it.
		setLeftAdapter();
		setRightAdapter();

		return v;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
		AppDebugLog.logSystemOut("Fragment执行onDestroy()");

		// After onSaveInstanceState the entry is kept, so a recreated fragment with the same
		// arguments can still find it by key. Otherwise it is removed so the map does not keep the
		// list.
		if (!mIsSavedState) {
			AppContext.getInstance().removeGlobalVariable(mGlobleKey);
		}

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ProductsConditionLeftAdapter adapter = (ProductsConditionLeftAdapter) parent.getAdapter();
		adapter.setSelected(position);
		// Passing false jumps straight to the page without a scroll animation.
		mRight.setCurrentItem(position, false);

	}

	@Override
	public void onPause() {
		super.onPause();
		// Together with the register call in onResume, this means bus events posted while the
		// fragment is paused are not delivered to it.
		BusProvider.getInstance().unregister(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag on resume means only a save made after the last resume stops onDestroy
		// from removing the entry.
		mIsSavedState = false;
		BusProvider.getInstance().register(this);
	}

	private boolean mIsSavedState = false;

	private String mGlobleKey;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mIsSavedState = true;
		// The cast throws a ClassCastException unless the stored list is Serializable at runtime.
		// This saved copy is what onCreate puts back into the map if the entry is lost.
		outState.putSerializable("data", (Serializable) AppContext.getInstance().getGlobalVariable(mGlobleKey));
		AppDebugLog.logSystemOut("Fragment执行保存状态操作");

	}

}
