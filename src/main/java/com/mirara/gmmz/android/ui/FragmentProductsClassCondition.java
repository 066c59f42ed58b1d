/*
 * Shows a plain list of class conditions passed in through the arguments and broadcasts the row
 * the user picks. newInstance stores the list and a selected row, and onCreate reads them back.
 * onCreateView then builds the adapter and applies the highlight. The base class's network hooks
 * return null and setListViewData does nothing, so nothing is loaded here. A click posts a
 * condition-change event and, when enabled, a selection event that a caller can route back through
 * setSelectedPosition.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListView;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.adapter.ProductsClassConditionAdapter;
import com.mirara.gmmz.android.bean.ProductsSearchCondition;
import com.mirara.gmmz.android.bean.ProductsSearchCondition.Key_Value_Str;
import com.mirara.gmmz.android.event.FragmentProductsClassCondition_to_Itself_Event;
import com.mirara.gmmz.android.event.FragmentProductsSearchResult_ConditionChanged_Event;

import java.io.Serializable;
import java.util.List;

public class FragmentProductsClassCondition extends AbsFragmentListView implements AdapterView.OnItemClickListener {

	private ListView mListView;
	/**
	 * newInstance casts this list to Serializable, so a list type that is not serializable fails
	 * there with a ClassCastException.
	 */
	private List<ProductsSearchCondition.Key_Value_Str> mData;
	private ProductsClassConditionAdapter mAdapter;
	private int mCurrentSelectedPosition = -1;
	private int mLocationAtAdapterView = -1;
	/**
	 * Unlike in the brand condition fragment, onCreate never resets this, so isShowSeletedItem
	 * takes effect whenever it is called. It only gates the selection event, not the highlight set
	 * in onCreateView.
	 */
	private boolean mIsShowSeletedItemColor = true;

	public static FragmentProductsClassCondition newInstance(List<ProductsSearchCondition.Key_Value_Str> data, int selected) {
		FragmentProductsClassCondition fragment = new FragmentProductsClassCondition();
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", (Serializable) data);
		bundle.putInt("selected", selected);
		fragment.setArguments(bundle);
		return fragment;
	}

	public void isShowSeletedItem(boolean flag) {
		mIsShowSeletedItemColor = flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		mData = (List<ProductsSearchCondition.Key_Value_Str>) bundle.getSerializable("data");
		mCurrentSelectedPosition = bundle.getInt("selected");

	}

	public ProductsClassConditionAdapter createAdapter() {
		return new ProductsClassConditionAdapter(getActivity(), mData);
	}

	/**
	 * No request is made for this fragment, so this hook and the two after it return null.
	 */
	@Override
	public String createListViewDataPostData() {
		return null;
	}

	@Override
	public NetResultFactory createListViewDataResultFactory() {
		return null;
	}

	@Override
	public String createLoadListViewDataURL() {
		return null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		mListView = getListView();
		mListView.setOnItemClickListener(this);
		mListView.setDivider(null);
		mListView.setFooterDividersEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		mAdapter = createAdapter();
		mListView.setAdapter(mAdapter);
		// Applied without checking mIsShowSeletedItemColor; a selected value of -1 marks no row.
		mAdapter.setSelected(mCurrentSelectedPosition);
		return v;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Every row is clickable, since this list has no pinned headers to skip.
		if (mIsShowSeletedItemColor) {
			// post selected event
			BusProvider.getInstance().post(createItemSeletedChangeEvent(position));
		}

		// post class condition change event
		BusProvider.getInstance().post(createConditionChangeEvent(position));

	}

	@Override
	public void setListViewData(NetResult result) {

	}

	private FragmentProductsSearchResult_ConditionChanged_Event createConditionChangeEvent(int seletedPosition) {
		FragmentProductsSearchResult_ConditionChanged_Event event = new FragmentProductsSearchResult_ConditionChanged_Event();
		// coditionType 2 tells receivers the change came from the class list rather than the brand
		// list, which uses 1.
		event.coditionType = 2;
		event.condition_name = mAdapter.getConditionName(seletedPosition);
		event.condition_id = mAdapter.getConditionId(seletedPosition);
		return event;
	}

	private FragmentProductsClassCondition_to_Itself_Event createItemSeletedChangeEvent(int seletedPosition) {
		FragmentProductsClassCondition_to_Itself_Event event = new FragmentProductsClassCondition_to_Itself_Event();
		event.locationAtAdapterView = mLocationAtAdapterView;// current
		event.locationItself = seletedPosition;
		return event;
	}

	public void setLocationAtAdapterView(int locationAtAdapterView) {
		mLocationAtAdapterView = locationAtAdapterView;
	}

	/**
	 * Same rule as in the brand condition fragment: a matching location adopts
	 * positionSelectedItem and any other location gives -1. For example, the fragment at slot 1
	 * receiving (0, 3) clears its highlight.
	 */
	public void setSelectedPosition(int location, int positionSelectedItem) {

		if (location == mLocationAtAdapterView) {
			mCurrentSelectedPosition = positionSelectedItem;
		} else {
			mCurrentSelectedPosition = -1;
		}

		if (mAdapter != null) {
			mAdapter.setSelected(mCurrentSelectedPosition);
			mAdapter.notifyDataSetChanged();
		}

	}

}
