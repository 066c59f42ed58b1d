/*
 * Shows a paged list of try-out items on top of AbsFragmentListViewRefreshAndLoadmore, which calls
 * back here for the request URL, post data, parser and result handling. Loading runs only when the
 * user is logged in or an oid was given, and in that case an add-more header and an empty adapter
 * are installed first. The first page and each refresh replace the adapter, while later pages are
 * appended, and the size of the latest page decides whether more can be loaded. A bus event with
 * id 1000011 forces a reload, and the scroll and tap handlers post events or open the detail
 * screen.
 */
package com.mirara.gmmz.android.ui.tryout;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.MyHaremTryOut;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Try;
import com.mirara.gmmz.android.bean.My_Girl_Friend_Try_List;
import com.mirara.gmmz.android.bean.jsonparse.My_Girl_Friend_Try_Pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.lib.slidinguppanel.FingerTracker;
import com.mirara.gmmz.android.lib.xlistview.XListView;
import com.mirara.gmmz.android.ui.ActivityShiYongInfo;
import com.mirara.gmmz.android.ui.TryOutFragment;
import com.mirara.gmmz.android.utils.CommonUtil.STATE;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * 正在试用或者已经试用的试用界面
 * 
 */
@SuppressLint({ "ValidFragment" })
public class TryOutSuccessFragment extends AbsFragmentListViewRefreshAndLoadmore implements AbsListView.OnScrollListener,
		android.widget.AdapterView.OnItemClickListener {
	private static final String TAG = "TryOutFragment";

	private MyHaremTryOut adapter;

	private static final int page_counts = 10;

	private LinearLayout listview_refuseh_add_more;

	private XListView refreshlistView;

	private View rootView_view;

	private String oid = "";

	private ImageView headerImageView;
	// Number of items from the latest load, compared against page_counts to decide whether another
	// page exists.
	private int count;

	public TryOutSuccessFragment() {
	}

	// Sets the oid used in the request and in the choice of empty-state image; newInstance and the
	// no-argument constructor leave it empty.
	public TryOutSuccessFragment(String oid) {
		this.oid = oid;
	}

	private View createAddMoreHeaderView(LayoutInflater inflater) {
		View xxview = inflater.inflate(R.layout.item_listview_refuseh_add_more, refreshlistView, false);
		listview_refuseh_add_more = (LinearLayout) xxview.findViewById(R.id.listview_refuseh_add_more);
		return xxview;
	}

	// The empty-state header is always added but starts hidden, and setListViewData shows it only
	// when a load returns no items.
	private View createHeaderView(LayoutInflater inflater) {
		View xxview = inflater.inflate(R.layout.list_item_all_category_header, refreshlistView, false);
		headerImageView = (ImageView) xxview.findViewById(R.id.ivAllCategory);
		headerImageView.setVisibility(View.GONE);
		headerImageView.setImageResource(R.drawable.default_widget_img_nodata_try);
		return xxview;
	}

	public static TryOutSuccessFragment newInstance() {
		TryOutSuccessFragment fragment = new TryOutSuccessFragment();
		fragment.setArguments(null);
		return fragment;
	}

	@Override
	protected void addListViewData(NetResult netResult) {
		My_Girl_Friend_Try_List netResult2 = (My_Girl_Friend_Try_List) netResult;
		adapter.addMore(netResult2.getAey());
		// Example: a page of 10 items keeps isMoreData true, while a page of 7 makes it return
		// false.
		count = netResult2.getAey().size();
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new My_Girl_Friend_Try_Pars();
	}

	@Override
	protected String getFirstPostData(int page) {
		return APIHelperTwo.getBaoParams(page, oid, "2");
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.example/common/?c=mapi";
	}

	@Override
	protected boolean isMoreData() {
		if (count >= page_counts) {
			return true;
		}
		return false;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView_view = super.onCreateView(inflater, container, savedInstanceState);
		refreshlistView = (XListView) getListView();

		refreshlistView.setOnItemClickListener(this);
		refreshlistView.setOnTouchListener(new FingerTracker(this, STATE.ONE_STATE, oid));
		refreshlistView.setDividerHeight(0);
		View xxview = createHeaderView(inflater);
		refreshlistView.addHeaderView(xxview);
		// Without login and without an oid, no adapter or add-more header is set and no load
		// starts, so the list holds only the hidden header.
		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
			View addmoreView = createAddMoreHeaderView(inflater);
			refreshlistView.addHeaderView(addmoreView);
			adapter = new MyHaremTryOut(getActivity(), new ArrayList<My_Girl_Friend_Try>(), true);
			listview_refuseh_add_more.setVisibility(View.VISIBLE);
			refreshlistView.setAdapter(adapter);

		}
		// This registers once per created view and unregisters in onDestroyView, so refresh
		// events arrive while the fragment is paused too.
		BusProvider.getInstance().register(this);

		dismissFooter();
		setOnScrollListener(this);

		if (AppContext.getInstance().isLogin() || !StringUtils.isEmpty(oid)) {
			startLoadFirstData(false);
		}

		return rootView_view;
	}

	@Override
	public void onDestroyView() {
		BusProvider.getInstance().unregister(this);
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Once header views are added, the list's adapter is a wrapper that counts the headers in
		// the position, so a tap on a header yields null and is skipped.
		My_Girl_Friend_Try item = (My_Girl_Friend_Try) parent.getAdapter().getItem(position);
		if (item != null) {
			String isBigImg = item.getIsBigImg();
			// An empty flag or "0" opens the screen without a big image, and any other value opens
			// the big-image variant.
			if (StringUtils.isEmpty(isBigImg)) {
				ActivityShiYongInfo.openNoBigImg(getActivity(), item.getTd());
			} else {
				if ("0".equals(isBigImg)) {
					ActivityShiYongInfo.openNoBigImg(getActivity(), item.getTd());
				} else {
					ActivityShiYongInfo.openHasBigImg(getActivity(), item.getTd(), null);
				}
			}
		}


	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (view instanceof XListView) {
			if (((XListView) view).isOffsetHeader()) {
				// Event id 1 is posted only once scrolling has settled while the header is offset,
				// not on every scroll step.
				if (scrollState == SCROLL_STATE_IDLE) {
					BusProvider.getInstance().post(new FirstItemVisibleEvent(1));
				}
			}
		}
	}

	@Override
	protected void setListViewData(NetResult netResult) {
		My_Girl_Friend_Try_List netResult2 = (My_Girl_Friend_Try_List) netResult;
		// Example: 4 items fill the new adapter, and the footer is shown and then dismissed at
		// once because fewer than 5 arrived; 8 items keep the footer.
		if (netResult2.getAey().size() != 0) {
			adapter = new MyHaremTryOut(getActivity(), netResult2.getAey(), true);
			refreshlistView.setAdapter(adapter);
			count = adapter.getCount();
			headerImageView.setVisibility(View.GONE);
			// The add-more header exists only if onCreateView created it, so this view can be null
			// here.
			if (listview_refuseh_add_more != null)
				listview_refuseh_add_more.setVisibility(View.GONE);
			// 当不是最后一页的时候 显示footer
			showFooter();
			if (netResult2.getAey().size() < 5) {
				dismissFooter();
			}
			if(netResult2.getAey().size()<3){
			}
		} else {
			adapter = new MyHaremTryOut(getActivity(), netResult2.getAey(), true);
			refreshlistView.setAdapter(adapter);
			headerImageView.setVisibility(View.VISIBLE);
			if (listview_refuseh_add_more != null)
				listview_refuseh_add_more.setVisibility(View.GONE);
			// The empty-state picture differs by whether an oid was given.
			if (StringUtils.isEmpty(oid)) {
				headerImageView.setImageResource(R.drawable.default_widget_img_nodata_try);
			} else {
				headerImageView.setImageResource(R.drawable.img_savelife);
			}
			dismissFooter();
		}
	}

	@Override
	protected void updateListViewData(NetResult netResult) {
		// A refresh is handled exactly like a first load and replaces the adapter instead of
		// appending to it.
		setListViewData(netResult);
	}

	@Subscribe
	public void updateTryProdrect(FirstItemVisibleEvent event) {
		// Only id 1000011 is acted on; other ids posted on the bus, such as 1 from
		// onScrollStateChanged, fall through.
		switch (event.eventId) {
		case 1000011:
			// 通知试用刷新
			startLoadFirstData(true);
			break;

		default:
			break;
		}
	}
}
