/*
 * Shows group activities as a paged list with refresh and load-more on
 * AbsFragmentListViewRefreshAndLoadmore. The request pieces come from getFirstURL,
 * getFirstPostData and getFirstJSONObjectResultBeanFactory. setListViewData, also used by
 * updateListViewData, records the newest activity id and rebuilds the list, while addListViewData
 * appends a page. count feeds isMoreData, which reports more data only after 10 or more items, and
 * a tap opens either a plain web page or a post page depending on whether the item has a tid.
 */
package com.mirara.gmmz.android.ui.ninetime;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.adapter.ninetime.GroupHappinessAdapter;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.ninetime.GroupHappiness;
import com.mirara.gmmz.android.bean.ninetime.Group_Happiness_List;
import com.mirara.gmmz.android.bean.ninetime.Group_Happiness_Pars;
import com.mirara.gmmz.android.database.dao.UnReadMessageMarrow;
import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.ActivityWebView;

@SuppressLint("ValidFragment")
public class GroupHappinessFragment extends
		AbsFragmentListViewRefreshAndLoadmore implements AdapterView.OnItemClickListener {

	private static final String TAG = "BrandsFragment";
	private View rootView_view;
	private XListView refreshlistView;
	private GroupHappinessAdapter adapter;
	/**
	 * Whole list size after setListViewData, last appended page size after addListViewData;
	 * isMoreData compares it with page_counts.
	 */
	private int count;
	private static final int page_counts = 10;

	public static GroupHappinessFragment newInstance() {
		GroupHappinessFragment fragment = new GroupHappinessFragment();
		fragment.setArguments(null);
		return fragment;
	}

	protected void addListViewData(NetResult result) {
		Group_Happiness_List group_Happiness = (Group_Happiness_List) result;
		adapter.addMore(group_Happiness.getAey());
		count = group_Happiness.getAey().size();
	}

	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new Group_Happiness_Pars();
	}

	protected String getFirstPostData(int PageOffSet) {
		return APIHelperTwo.getGroupHappenings(PageOffSet);
	}

	protected String getFirstURL() {
		return "http://misc.host.example/common/mapi/v151/?";
	}

	protected boolean isMoreData() {
		return count >= page_counts ? true : false;
	}

	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView_view = super.onCreateView(inflater, container,
				savedInstanceState);

		refreshlistView = ((XListView) getListView());
		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setDividerHeight(0);
		// The first load starts regardless of login state; the footer stays hidden until a page
		// arrives.
		startLoadFirstData(false);
		showAppProgress(true);
		dismissFooter();

		return rootView_view;
	}

	public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
			int paramInt, long paramLong) {
		GroupHappiness localGroupHappiness = (GroupHappiness) paramAdapterView
				.getAdapter().getItem(paramInt);
		if (null != localGroupHappiness) {
			// Items without a tid open their url in ActivityWebView; items with one open the post
			// screen by tid and title.
			if (StringUtils.isEmpty(localGroupHappiness.getTid())) {
				String str = localGroupHappiness.getUrl();

				// open only the part after "id=" when the url carries one
				if (localGroupHappiness.getUrl().contains("id=")) {
					// The split matches "id=" anywhere, not just as its own parameter, and keeps
					// only the text between the first and second match: "p?id=5&cid=7" yields
					// "5&c", and "p?uid=3" yields "3".
					str = localGroupHappiness.getUrl().split("id=")[1];
				}
				Log.d("tttt", str + "<===");
				ActivityWebView.openURL(getActivity(), str, null, true);
			}else{
				ActivityPostContantWebView.open(getActivity(),localGroupHappiness.getTid(),localGroupHappiness.getTitle());
			}
		}
	}

	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	public void onResume() {
		super.onResume();
		BusProvider.getInstance().register(this);
	}

	protected void setListViewData(NetResult result) {
		Group_Happiness_List localGroup_Happiness_List = (Group_Happiness_List) result;
		// The newest id is written to the GROUPMESSAGE preferences under activityId with a
		// synchronous commit and also passed to UnReadMessageMarrow for the current user, both
		// before the size check, so they run even for an empty page.
		SharedPreferences share = getActivity().getSharedPreferences(
				"GROUPMESSAGE", 0);
		SharedPreferences.Editor editor = share.edit();
		editor.putString("activityId", localGroup_Happiness_List.getLastestId());
		editor.commit();
		
		UnReadMessageMarrow.updateUnReadActivityIDMessageId(AppContext
				.getInstance().getUserId_2(), localGroup_Happiness_List
				.getLastestId());

		// A non-empty page replaces the adapter; the footer shows, then is dismissed when fewer
		// than 5 items arrived, so 4 items hide it while 6 keep it.
		if (localGroup_Happiness_List.getAey().size() != 0) {
			adapter = new GroupHappinessAdapter(getActivity()
					.getApplicationContext(),
					localGroup_Happiness_List.getAey());
			refreshlistView.setAdapter(adapter);
			count = adapter.getCount();
			hideAppProgress();
			showFooter();

			if (localGroup_Happiness_List.getAey().size() < 5) {

				dismissFooter();
			}

		} else {

			// An empty page clears the list and, unlike a short non-empty page, shows the footer;
			// count is reset to zero.
			adapter = new GroupHappinessAdapter(getActivity()
					.getApplicationContext(),
					localGroup_Happiness_List.getAey());
			refreshlistView.setAdapter(adapter);
			count = 0;
			hideAppProgress();
			showFooter();

		}

	}

	/**
	 * Refreshes reuse the full rebuild path, so previously appended pages are dropped.
	 */
	protected void updateListViewData(NetResult result) {
		setListViewData(result);
	}

}
