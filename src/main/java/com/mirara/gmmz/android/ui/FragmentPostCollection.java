/*
 * Lists the user's collected posts in a paged list and offers a delete mode in which taps toggle
 * selection. The selected posts are then removed in one network request. Overridden hooks supply
 * the request URL, the post data for each page and the parser, and receive parsed
 * SearchTalkResultList pages. Every bus Event carries the host activity's hashCode from the
 * arguments, so only that activity reacts. Selection is held in mSeletedItem and mSeletedCounts
 * and mirrored in each item's selected flag through the adapter.
 */
package com.mirara.gmmz.android.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.FragmentPostCollectionAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.AppCommEEResult;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.bean.SearchTalkResultList;
import com.mirara.gmmz.android.bean.jsonparse.AppCommEEResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.SearchTalkResultList_Parse;

import java.util.ArrayList;
import java.util.List;

public class FragmentPostCollection extends
		AbsFragmentListViewRefreshAndLoadmore {
	/**
	 * TYPE_ITEMCLICK events carry the current selection, while delete events carry a new empty
	 * list.
	 */
	public static class Event {
		final public static int TYPE_ITEMCLICK = 0;// 表示一个点击的事件
		final public static int TYPE_DELETESUCCEED = 1;// 表示一个删除完成的事件
		final public static int TYPE_DELETEFAILED = 2;// 删除失败的返回
		final public int flag;// 父activity的hashCode
		public final List<NineTopicTimeItem> seletedItem;
		final public int type;// 事件类型

		public Event(int flag, int type) {
			this.seletedItem = new ArrayList<NineTopicTimeItem>();
			this.type = type;
			this.flag = flag;
		}

		/**
		 * Keeps the caller's list reference; the fragment passes its own mSeletedItem, so
		 * receivers see the same list the fragment later changes.
		 */
		public Event(List<NineTopicTimeItem> seletedItem, int flag) {
			super();
			this.seletedItem = seletedItem;
			this.flag = flag;
			this.type = Event.TYPE_ITEMCLICK;
		}
	}

	// 一页10条
	static final int PAGE_COUNT = 10;

	FragmentPostCollectionAdapter mAdapter;

	// 是否有更多的数据
	boolean mIsMore = false;

	ListView mListView;

	String net_flag;

	List<NineTopicTimeItem> mSeletedItem;// 被选中的收藏帖子

	/**
	 * Stays -1 only until initData reads the argument.
	 */
	int mConnectionActivityHasCode = -1;// 父activity的hashCode

	// 被选中的数量
	int mSeletedCounts = 0;

	/**
	 * Sends every selected id in one request. An ee of "1" removes the items from the adapter and
	 * posts DELETESUCCEED. Any other ee, or a network failure, posts DELETEFAILED. Both callbacks
	 * first check getActivity(), so a reply that arrives after detach posts nothing.
	 */
	private void doDeleteNetWork() {
		String[] ids = new String[mSeletedItem.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = mSeletedItem.get(i).getId();
		}
		String url = APIHelper.cancelCollectePost(ids);
		AppCommEEResult_Parse factory = new AppCommEEResult_Parse();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v150/",
				url, net_flag, factory);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult resultBean) {
				if (getActivity() != null) {
					BusProvider.getInstance().post(
							new Event(mConnectionActivityHasCode,
									Event.TYPE_DELETEFAILED));
					resultBean.toastFailStr(getActivity());
				}
			}

			@Override
			public void onSucceed(NetResult resultBean) {
				if (getActivity() != null) {
					AppCommEEResult result = (AppCommEEResult) resultBean;
					String ee = result.getEe();
					if ("1".equals(ee)) {
						// mSeletedItem is kept here; it is cleared in changeToNormalMode and in
						// updateListViewData.
						mAdapter.deleteSeletedItem(mSeletedItem);
						BusProvider.getInstance().post(
								new Event(mConnectionActivityHasCode,
										Event.TYPE_DELETESUCCEED));
						// Hides the footer once the last item has been deleted.
						if (mAdapter.getCount() == 0) {
							dismissFooter();
						}
						UIHelper.showAppToast(getActivity(), "取消收藏成功");
					} else {
						BusProvider.getInstance().post(
								new Event(mConnectionActivityHasCode,
										Event.TYPE_DELETEFAILED));
						UIHelper.showEEErorr(getActivity(), ee);
					}
				}
			}
		});
		request.doRequest();
	}

	private void initData() {
		// Unique per instance and used as the request tag, so onDestroyView cancels only this
		// fragment's requests.
		net_flag = getClass().getName() + hashCode();
		mSeletedItem = new ArrayList<NineTopicTimeItem>();
		Bundle bundle = getArguments();
		// Written by newInstance; getInt returns 0 when the key is absent.
		mConnectionActivityHasCode = bundle.getInt("acd");
	}

	public static FragmentPostCollection newInstance(int activityHashCode) {
		FragmentPostCollection fragment = new FragmentPostCollection();
		Bundle bundle = new Bundle();
		bundle.putInt("acd", activityHashCode);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected void addListViewData(NetResult netResult) {
		// Ignores pages that arrive after detach; a page that arrives before any adapter exists is
		// treated as the first page.
		if (isAdded() && getActivity() != null) {
			SearchTalkResultList searchtalkresultlist = (SearchTalkResultList) netResult;
			if (mAdapter == null) {
				setListViewData(netResult);
			} else {
				List<NineTopicTimeItem> list = searchtalkresultlist
						.getListItem();
				mAdapter.addData(list);
			}
			// A full page of PAGE_COUNT or more items means more may follow; 10 items give true
			// and 7 give false.
			mIsMore = searchtalkresultlist.getListItem().size() >= PAGE_COUNT;
		}
	}

	public void changeToDeleteMode() {
		if (mAdapter != null) {
			mAdapter.changeToDeleteMode();
		}
	}

	/**
	 * Clears the selection before the adapter leaves delete mode, and does nothing while no data
	 * has loaded.
	 */
	public void changeToNormalMode() {
		if (mAdapter != null) {
			mSeletedCounts = 0;
			mSeletedItem.clear();
			mAdapter.changeToNormalMode();
		}
	}

	@Override
	protected View createEmptyView(LayoutInflater inflate) {
		super.createEmptyView(inflate);
		View view = inflate.inflate(R.layout.collection_empty, null);
		return view;
	}

	public void deleteSeletedItem() {
		doDeleteNetWork();
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new SearchTalkResultList_Parse();
	}

	@Override
	protected String getFirstPostData(int page) {
		String url = APIHelper.postCollectionList(page);
		return url;
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.app.example/common/mapi/v150/";
	}

	public int getItemCount() {
		if (mAdapter != null) {
			return mAdapter.getCount();
		}
		return 0;
	}

	public boolean isDataLoadSucceed() {
		if (mAdapter != null && mAdapter.getCount() > 0) {
			return true;
		}
		return false;
	}

	public boolean isDeleteMode() {
		if (mAdapter != null) {
			return mAdapter.isDeleteMode();
		}
		return false;
	}

	@Override
	protected boolean isMoreData() {
		return mIsMore;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super
				.onCreateView(inflater, container, savedInstanceState);
		mListView = getListView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(this);
		// Starts the first-page load each time the view is created.
		startLoadFirstData(true);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cancels any request still pending under this fragment's tag, including a delete request.
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Adapter lvAdapter = parent.getAdapter();
		NineTopicTimeItem nineTopicTimeItem = (NineTopicTimeItem) lvAdapter
				.getItem(position);
		if (nineTopicTimeItem != null) {
			// In normal mode a tap opens the post. In delete mode it toggles selection, and the
			// item's own selected flag decides the direction.
			if (!mAdapter.isDeleteMode()) {
				ActivityPostContantWebView.openPost(getActivity(),
						nineTopicTimeItem.getId(),
						nineTopicTimeItem.getTt(),
						nineTopicTimeItem.getIs_short());
			} else {
				boolean isSeleted = nineTopicTimeItem.isSelected();
				if (!isSeleted) {
					mSeletedCounts++;
					mSeletedItem.add(nineTopicTimeItem);
					mAdapter.setItemSelected(nineTopicTimeItem);
				} else {
					mSeletedCounts--;
					mSeletedItem.remove(nineTopicTimeItem);
					mAdapter.cancelItemSelected(nineTopicTimeItem);
				}
				// Posted after every toggle with the whole current selection, so the host can show
				// the count.
				BusProvider.getInstance().post(
						new Event(mSeletedItem, mConnectionActivityHasCode));
			}
		}
	}

	@Override
	protected void setListViewData(NetResult netResult) {
		if (getActivity() == null) {
			return;
		}
		SearchTalkResultList searchtalkresultlist = (SearchTalkResultList) netResult;
		// The new adapter inherits the delete mode of the old adapter, which isDeleteMode still
		// reads at this point.
		if (isDeleteMode()) {
			mAdapter = new FragmentPostCollectionAdapter(getActivity(),
					searchtalkresultlist.getListItem(), true);
		} else {
			mAdapter = new FragmentPostCollectionAdapter(getActivity(),
					searchtalkresultlist.getListItem(), false);
		}
		if (mAdapter.getCount() == 0) {
			dismissFooter();
		}
		mListView.setAdapter(mAdapter);
		showEmptyView();
		mIsMore = mAdapter.getCount() >= PAGE_COUNT;// 确定是否是刚刚好一页，如果等于就有更多
	}

	@Override
	protected void updateListViewData(NetResult netResult) {
		setListViewData(netResult);
		// A refresh replaces every item, so the old selection is cleared and an empty ITEMCLICK
		// event is posted to reset the host.
		if (isDeleteMode()) {
			mSeletedCounts = 0;
			mSeletedItem.clear();
			BusProvider.getInstance().post(
					new Event(mSeletedItem, mConnectionActivityHasCode));
		}
	}
}
