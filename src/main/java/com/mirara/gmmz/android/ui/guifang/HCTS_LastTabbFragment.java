/*
 * Shows one non-paged list through the refresh and load-more base fragment. onCreateView starts
 * the first load, and the base class hands each parsed result back to setListViewData. The add and
 * update paths also route there. A non-empty list gets a new adapter, while a null or empty list
 * posts FirstItemVisibleEvent 1099 instead. Tapping any non-null row opens the history detail
 * screen without passing the row.
 */
package com.mirara.gmmz.android.ui.guifang;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.adapter.guifang.HaveCardTestSkinLvAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.HCTS_LastTabbList;
import com.mirara.gmmz.android.bean.guifang.HCTS_LastTabb_par;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.testskin.activity.TestHistoryResultDetailActivity;

/**
 * The latest colour-card test results (one row per measured item: part, time, score), as
 * NCTS_LastTabbFragment shows the no-card ones. The request has no page, so the list is one page;
 * an empty answer posts 1099 like the no-card list. A row opens the per-part history.
 */
public class HCTS_LastTabbFragment extends AbsFragmentListViewRefreshAndLoadmore {

	/**
	 * The creation time in the tag keeps each instance's image-load tag distinct from the tag of
	 * another instance.
	 */
	private final String IMAGE_LOAD_TAG = "HCTS_LastTabbFragment_image" + System.currentTimeMillis();
	private ListView refreshlistView;
	private HaveCardTestSkinLvAdapter adapter;
	private HCTS_LastTabbList dataResult;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		refreshlistView = getListView();
		refreshlistView.setDividerHeight(0);
		startLoadFirstData(true);
		return rootView;
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.api.example/common/mapi/v250/?";
	}

	@Override
	protected String getFirstPostData(int page) {
		// The page argument is ignored, so every request sends the same post data.
		return APIHelperTwo.getHaveCardTestTabb();
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new HCTS_LastTabb_par();
	}

	@Override
	protected Object getImageLoadTag() {
		return IMAGE_LOAD_TAG;
	}

	@Override
	protected boolean isMoreData() {
		// Always false, so the base class has no further page to request.
		return false;
	}

	@Override
	protected void setListViewData(NetResult result) {
		dataResult = (HCTS_LastTabbList) result;
		// A null list and an empty list both take the event branch, and any adapter already set is
		// left in place.
		if (dataResult.getHtc() != null && dataResult.getHtc().size() != 0) {
			adapter = new HaveCardTestSkinLvAdapter(getActivity(), dataResult.getHtc());
			refreshlistView.setAdapter(adapter);
		} else {
			BusProvider.getInstance().post(new FirstItemVisibleEvent(1099));
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (parent.getAdapter().getItem(position) != null) {
			TestHistoryResultDetailActivity.open(getActivity());
		}
	}

	@Override
	protected void addListViewData(NetResult result) {
		// With only one page, an append is handled as a full replacement of the list.
		setListViewData(result);
	}

	@Override
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}
}
