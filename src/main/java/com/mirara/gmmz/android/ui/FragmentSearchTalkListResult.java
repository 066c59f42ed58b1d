/*
 * Shows the search results for a keyword as a paged list, using the base refresh-and-load-more
 * fragment for fetching and paging. The factory methods put the keyword, the "acd" code and an
 * optional "type" into the arguments, and initData reads them back in onCreate. onCreateView turns
 * off pull-to-refresh and starts the first load. The first page goes to setListViewData, which
 * posts an Event on the bus and builds the adapter. Later pages are appended in addListViewData.
 * mIsMore tells the base class whether to offer another page.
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
import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.adapter.NineTimeTopicAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.NineTopicTimeItem;
import com.mirara.gmmz.android.bean.SearchTalkResultList;
import com.mirara.gmmz.android.bean.jsonparse.SearchTalkResultList_Parse;
import com.mirara.gmmz.android.ui.ActivityFindComment.TYPE;

import java.io.Serializable;

/**
 * 话题搜索结果页
 */
public class FragmentSearchTalkListResult extends AbsFragmentListViewRefreshAndLoadmore {

	/**
	 * Posted once the first page is in, reporting whether any item came back; activity carries the
	 * "acd" value so subscribers can match the event to the screen that started the search.
	 */
	public static class Event {
		public static final int NO_RESULT = 0;
		public static final int HAS_RESULT = 1;
		public final int type;
		public final int activity;

		public Event(int type, int activity) {
			this.type = type;
			this.activity = activity;
		}
	}

	/**
	 * Stays COMM when no "type" argument is given, as with newInstance; newInstanceForReply sets
	 * REPLEY, and then onItemClick opens nothing.
	 */
	private ActivityFindComment.TYPE mType = TYPE.COMM;
	static final int PAGE_COUNT = 20;
	/**
	 * True only when the last page was full: 20 items gives true, 13 gives false, so a short page
	 * is taken as the end.
	 */
	boolean mIsMore = false;
	String mKeyword;
	ListView mListView;
	NineTimeTopicAdapter mAdapter;
	/**
	 * Holds -1 only until initData runs; Bundle.getInt gives 0 when the key is missing.
	 */
	int mConnectionActivityHasCode = -1;

	/**
	 * Must run in onCreate, before onCreateView starts the first load, because getFirstPostData
	 * reads mKeyword.
	 */
	private void initData() {
		Serializable type = this.getArguments().getSerializable("type");
		if (type != null) {
			mType = (TYPE) type;
		}
		mKeyword = this.getArguments().getString("keyword");
		mConnectionActivityHasCode = this.getArguments().getInt("acd");
	}

	public static FragmentSearchTalkListResult newInstance(int hascode, String keyword) {
		Bundle args = new Bundle();
		args.putString("keyword", keyword);
		args.putInt("acd", hascode);
		FragmentSearchTalkListResult f = new FragmentSearchTalkListResult();
		f.setArguments(args);
		return f;
	}

	public static FragmentSearchTalkListResult newInstanceForReply(int hascode, String keyword) {
		Bundle args = new Bundle();
		args.putString("keyword", keyword);
		args.putInt("acd", hascode);
		args.putSerializable("type", TYPE.REPLEY);
		FragmentSearchTalkListResult f = new FragmentSearchTalkListResult();
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.setEnableRefresh(false);
		View rootView = super.onCreateView(inflater, container, savedInstanceState);
		mListView = getListView();
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnItemClickListener(this);

		startLoadFirstData(true);
		return rootView;
	}

	@Override
	protected void addListViewData(NetResult results) {
		// Drops results that arrive after the fragment is detached, since building the adapter
		// needs the Activity.
		if (!isAdded() || getActivity() == null) {
			return;
		}

		SearchTalkResultList _data = (SearchTalkResultList) results;
		// A null adapter means no page has been shown yet (or the first was empty), so this page
		// goes through setListViewData, which posts the event and creates the adapter.
		if (mAdapter == null) {
			setListViewData(results);
		} else {
			mAdapter.addData(_data.getListItem());
		}

		mIsMore = _data.getListItem().size() >= PAGE_COUNT;
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new SearchTalkResultList_Parse();
	}

	@Override
	protected String getFirstPostData(int page) {
		// The page number comes from the base class and is sent together with the keyword.
		return APIHelper.postSearchResultList(mKeyword, page);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.app.example/common/mapi/v151/";
	}

	@Override
	protected boolean isMoreData() {
		return mIsMore;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Assumes every adapter item is a NineTopicTimeItem.
		NineTopicTimeItem item = (NineTopicTimeItem) parent.getAdapter().getItem(position);
		if (item != null) {
			if (mType == TYPE.COMM) {
				ActivityPostContantWebView.openPost(getActivity(), item.getId(), item.getTt(), item.getIs_short());
			}
		}
	}

	@Override
	protected void setListViewData(NetResult results) {
		if (getActivity() != null) {
			SearchTalkResultList _data = (SearchTalkResultList) results;
			// An empty first page posts NO_RESULT and leaves mAdapter null, so the next result
			// goes through this path again.
			if (_data.getListItem().size() == 0) {
				BusProvider.getInstance().post(new Event(Event.NO_RESULT, mConnectionActivityHasCode));
			} else {
				BusProvider.getInstance().post(new Event(Event.HAS_RESULT, mConnectionActivityHasCode));
				mAdapter = new NineTimeTopicAdapter(this.getActivity(), _data.getListItem());
				mListView.setAdapter(mAdapter);
				mIsMore = mAdapter.getCount() >= PAGE_COUNT;
			}
		}
	}

	@Override
	protected void updateListViewData(NetResult results) {
		// A refresh builds a new adapter from the result instead of appending to the old one.
		setListViewData(results);
	}

}
