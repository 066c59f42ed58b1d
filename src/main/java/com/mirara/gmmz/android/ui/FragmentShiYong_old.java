/*
 * Shows a paged list from the same endpoint and parser as the other list fragment, but it keeps
 * only items whose hasReports flag is 1. hasTryReports filters each page before it reaches
 * ProductsShiYongOldAdapter, both when the list is first set and when pages are appended. Taps
 * open the detail screen by one of two routes, chosen by the item's isBigImg flag. onCreateView
 * must run first, because setListViewData writes into mListView.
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
import com.mirara.gmmz.android.adapter.ProductsShiYongOldAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsShiYongIng;
import com.mirara.gmmz.android.bean.ProductsShiYongIngList;
import com.mirara.gmmz.android.bean.jsonparse.ProductsShiYongIngList_Parse;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 评测 已报告
 */
public class FragmentShiYong_old extends AbsFragmentListViewRefreshAndLoadmore {

	private ListView mListView;

	/**
	 * Null until the first filtered page is shown; addListViewData and isMoreData branch on it.
	 */
	private ProductsShiYongOldAdapter mAdapter;

	/**
	 * Returns a new list with the items whose getHasReports() is 1, in their original order. For
	 * example, flags 1, 0, 1 give the first and third items; an empty page gives an empty list. A
	 * null dataList would throw.
	 */
	private List<ProductsShiYongIng> hasTryReports(List<ProductsShiYongIng> dataList) {
		List<ProductsShiYongIng> ptyReportsList = new ArrayList<ProductsShiYongIng>();
		for (int i = 0; i < dataList.size(); i++) {
			ProductsShiYongIng data = dataList.get(i);
			if (data.getHasReports() == 1) {
				ptyReportsList.add(data);
			}
		}
		return ptyReportsList;
	}

	public static FragmentShiYong_old newInstance() {
		FragmentShiYong_old instance = new FragmentShiYong_old();
		return instance;
	}

	@Override
	protected void addListViewData(NetResult result) {
		if (getActivity() != null) {
			ProductsShiYongIngList bean = (ProductsShiYongIngList) result;
			if (mAdapter != null) {
				// Only the filtered items are appended, so a page where no item has reports adds
				// nothing to the list.
				mAdapter.addMore(hasTryReports(bean.getTtry()));
			} else {
				// 全部刷新就哦了
				setListViewData(result);
			}
		}
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new ProductsShiYongIngList_Parse();
	}

	@Override
	protected String getFirstPostData(int pageNumber) {
		return APIHelper.getShiYongOld(pageNumber);
	}

	@Override
	protected String getFirstURL() {
		return "http://api.example/common/?c=mapi";
	}

	@Override
	protected boolean isMoreData() {
		// Returns false until an adapter exists; once one exists, the adapter alone decides
		// whether more pages exist.
		return mAdapter != null ? mAdapter.isMoreData() : false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		mListView = getListView();
		mListView.setDivider(null);
		mListView.setDividerHeight(getResources().getDimensionPixelSize(
				R.dimen.spacing_space_40px));
		mListView.setDivider(null);
		mListView.setOnItemClickListener(this);

		// The first page is requested as soon as the list view is set up.
		startLoadFirstData(true);

		return v;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long arg3) {
		super.onItemClick(parent, convertView, position, arg3);

		ProductsShiYongIng bean = (ProductsShiYongIng) parent.getAdapter()
				.getItem(position);
		if (bean != null) {
			String softId = bean.getId();
			int isBigImg = bean.getIsBigImg();

			// isBigImg 1 opens the big-image screen with a null second argument, and 0 opens the
			// no-big-image screen; any other value opens nothing.
			if (isBigImg == 1) {
				// 有大图
				ActivityShiYongInfo.openHasBigImg(getActivity(), softId, null);

			} else if (isBigImg == 0) {
				// 没有大图
				ActivityShiYongInfo.openNoBigImg(getActivity(), softId);
			}

		}

	}

	@Override
	protected void setListViewData(NetResult result) {
		if (getActivity() != null) {
			ProductsShiYongIngList resultBean = (ProductsShiYongIngList) result;

			// The adapter is rebuilt from the filtered page, so pages appended earlier are
			// replaced.
			mAdapter = new ProductsShiYongOldAdapter(getActivity(),
					hasTryReports(resultBean.getTtry()));
			mListView.setAdapter(mAdapter);
		}
	}

	@Override
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

}
