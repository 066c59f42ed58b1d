/*
 * Shows the trial report list for one trial id as a pull-to-refresh, load-more list built on
 * AbsFragmentListViewRefreshAndLoadmore. The overrides supply the URL, a post body per page and
 * the parser; the first load and refresh replace the adapter data and set the activity title,
 * while load-more appends rows. Tapping a row opens its content as local HTML in a web view.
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
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ProductsShiYongReplyAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ShiYongReplyList;
import com.mirara.gmmz.android.bean.ShiYongReplyListItem;
import com.mirara.gmmz.android.bean.jsonparse.ShiYongReplyList_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

import java.util.List;

public class FragmentShiYongReply extends AbsFragmentListViewRefreshAndLoadmore {

	private ListView mListView;
	private ProductsShiYongReplyAdapter mAdapter;
	private String mTid;

	/**
	 * The id is stored under "id", the key onCreate reads back.
	 */
	public static FragmentShiYongReply newInstance(String tid) {
		FragmentShiYongReply fragment = new FragmentShiYongReply();
		Bundle bundle = new Bundle();
		bundle.putString("id", tid);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void addListViewData(NetResult result) {
		// A load-more result that arrives before any adapter exists is handled as a first page.
		if (mAdapter == null) {
			setListViewData(result);
		} else {
			ShiYongReplyList testList = (ShiYongReplyList) result;
			List<ShiYongReplyListItem> listData = testList.getRpy();
			mAdapter.addMoreData(listData);
		}
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new ShiYongReplyList_Parse();
	}

	@Override
	protected String getFirstPostData(int page) {
		return APIHelper.getShiYongReply(mTid, page);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.beauty.example/common/?c=mapi";
	}

	@Override
	protected boolean isMoreData() {
		// Delegates to the adapter, so it relies on setListViewData having created mAdapter.
		return mAdapter.isMoreData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String tid = getArguments().getString("id");
		mTid = tid;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		mListView = getListView();
		mListView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.adat_height_5px));
		// Starts loading the first page once the list view is available.
		startLoadFirstData(true);
		mListView.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		super.onItemClick(parent, view, position, id);
		// The adapter may return null for a position, and then nothing opens.
		ShiYongReplyListItem shiyongApprItem = (ShiYongReplyListItem) parent.getAdapter().getItem(position);
		if (null != shiyongApprItem) {
			View apprTopLayout = view.findViewById(R.id.id_row_apprTopLayout);
			// Opens the report only for rows whose top layout is visible.
			if (null != apprTopLayout && apprTopLayout.getVisibility() == View.VISIBLE) {
				String content = shiyongApprItem.getCn();
				ActivityWebView.openWithLocalHtml(getActivity(), shiyongApprItem.getUe(), content,
						ActivityShiYongReply.class.getName());
			}
		}

	}

	@Override
	protected void setListViewData(NetResult result) {
		ShiYongReplyList testList = (ShiYongReplyList) result;
		String name = testList.getNe();
		((ActivityBase) getActivity()).setTitle(name);
		List<ShiYongReplyListItem> listData = testList.getRpy();

		if (mAdapter == null) {
			mAdapter = new ProductsShiYongReplyAdapter(getActivity(), listData);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.updateData(listData);
			// The adapter is attached again if the list has none, which keeps the updated data
			// visible.
			if (mListView.getAdapter() == null) {
				mListView.setAdapter(mAdapter);
			}
		}
	}

	@Override
	protected void updateListViewData(NetResult result) {
		// Refresh takes the same replacing path as the first page.
		setListViewData(result);
	}
}
