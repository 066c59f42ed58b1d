/*
 * Shows a version-cached list of ProductsGongXiao items fetched through the AbsFragmentListView
 * base class, and opens a product list filtered by the item the user taps. The base class asks
 * this class for the request body, parser and address, and hands the parsed result to
 * setListViewData, which builds the adapter. The isReply argument, set by whichever factory method
 * was used, decides which ActivityProdcutsList opener runs on a click. Volley requests under this
 * fragment's tag are cancelled when its view is destroyed.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListView;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.adapter.GongXiaoListAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsGongXiao;
import com.mirara.gmmz.android.bean.ProductsGongXiaoList;
import com.mirara.gmmz.android.bean.jsonparse.ProductsGongXiaoList_Parse;

/**
 * 选择功效列表
 * <p>
 * 该页面，应该有两种状态的选择..第一种是添加聚焦点选择，一种是添加评论的时候选择状态...
 * 
 */
public class FragmentFindCommentGongXiaoList extends AbsFragmentListView
		implements OnItemClickListener {

	/**
	 * Unique per instance because it appends hashCode(), so the cancel in onDestroyView targets
	 * only this fragment's tag.
	 */
	private String				net_tag;

	private GongXiaoListAdapter	mAdapter;

	private ListView			mListView;

	/**
	 * True only when the fragment is built by newInstanceAsReply.
	 */
	private boolean				mIsReply	= false;

	public static FragmentFindCommentGongXiaoList newInstance() {
		FragmentFindCommentGongXiaoList f = new FragmentFindCommentGongXiaoList();
		Bundle args = new Bundle();
		args.putBoolean("isReply", false);
		f.setArguments(args);
		return f;
	}

	public static FragmentFindCommentGongXiaoList newInstanceAsReply() {
		FragmentFindCommentGongXiaoList f = new FragmentFindCommentGongXiaoList();
		Bundle args = new Bundle();
		args.putBoolean("isReply", true);
		f.setArguments(args);
		return f;
	}

	@Override
	public String createListViewDataPostData() {
		return APIHelper.getProductsGongXiaos();
	}

	@Override
	public NetResultFactory createListViewDataResultFactory() {
		return new ProductsGongXiaoList_Parse();
	}

	@Override
	public String createLoadListViewDataURL() {
		return "http://misc.beauty.example/common/?c=mapi";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mIsReply = getArguments().getBoolean("isReply");

		net_tag = FragmentFindCommentGongXiaoList.class.getName() + hashCode();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);

		mListView = getListView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(FragmentFindCommentGongXiaoList.this);

		// Loading starts each time the view is created; the parsed result arrives later in
		// setListViewData.
		startLoadListData_VersionCache(true);

		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	/**
	 * 在这个地方，应该总是有两种情况下的选择，一种是，在添加关注的时候，一种是在添加评论的时候。。。
	 */
	@Override
	public void onItemClick(final AdapterView<?> parent, View view,
			final int position, long id) {

		// mAdapter is set only after a successful load, and the list has no rows to click before
		// then.
		final ProductsGongXiao item = mAdapter.getItem(position);

		String id_ = item.getFid();
		String mark_ = item.getFm();

		// 跳到产品列表页
		if (mIsReply) {
			// 返回找点评..
			ActivityProdcutsList.openAsGongXiaoInitAsReply(getActivity(),
					new String[] { id_ }, mark_);
		} else {
			// Both openers get a one-element id array plus the item's fm value.
			ActivityProdcutsList.openAsGongXiaoInit(getActivity(),
					new String[] { id_ }, mark_);
		}
	}

	@Override
	public void setListViewData(NetResult resultObj) {
		ProductsGongXiaoList result = (ProductsGongXiaoList) resultObj;

		// Any ee other than "1" is shown as an error. The previous adapter, if any, stays in
		// place, and the stored version is not updated.
		if (!result.getEe().equals("1")) {
			UIHelper.showEEErorr(getActivity(), result.getEe());
			return;
		}

		// Records the response's vnc value in AppContext before the new adapter replaces the old
		// one.
		AppContext.getInstance().updateAPIProductsGongXiaoVNC(result.getVnc());

		mAdapter = new GongXiaoListAdapter(getActivity(), result.getPfy());
		mListView.setAdapter(mAdapter);
	}

	@Override
	public String updateLocalVersion() {
		// Resets the stored vnc to "1" first, then rebuilds the request body from APIHelper, so
		// the reset is in place before the new body is built.
		AppContext.getInstance().updateAPIProductsGongXiaoVNC("1");
		return APIHelper.getProductsGongXiaos();
	}

}
