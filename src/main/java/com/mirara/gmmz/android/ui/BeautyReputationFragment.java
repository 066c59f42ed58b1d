/*
 * Shows a paged list of product comments under two list headers: a grid of category shortcuts and
 * a two-tab bar that switches the feed between flag "1" and flag "2". A second copy of the tab bar
 * sits in a floating container that appears once the in-list tab bar scrolls away, and onClick
 * keeps both copies styled alike. The first page comes through the base class hooks getFirstURL
 * and getFirstPostData, while load-more and tab switches build their requests from the shared
 * pageNubmer and isFlag fields. The category grid is filled by its own request, tagged separately
 * from the list requests.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.ReapetAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.FindComment;
import com.mirara.gmmz.android.bean.FindCommentNav;
import com.mirara.gmmz.android.bean.FindComment_List;
import com.mirara.gmmz.android.bean.jsonparse.FindComment_List_Parse;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 美妆口碑
 */
public class BeautyReputationFragment extends
		AbsFragmentListViewRefreshAndLoadmore implements OnClickListener,
		OnItemClickListener {

	/**
	 * Created in setListViewData and replaced on each full reload; isMoreData and the success path
	 * of doLabelListItemWork read it, so they must tolerate it being null before the first page
	 * arrives.
	 */
	ReapetAdapter homelistAdapter;

	/**
	 * Tag for the category-grid request; because it differs from TAG, cancelling list requests in
	 * resetLebalListView leaves this request running.
	 */
	private final static String NEWS_WORK_TAG = BeautyReputationFragment.class
			.getName();

	/**
	 * Fields without the trailing f belong to the tab bar inside the list; those ending in f
	 * belong to the floating copy built by createThreeHeaderViewF.
	 */
	private TextView newLabel;
	private TextView newLabelf;
	private TextView jingLabel;
	private TextView jingLabelf;
	private View new_line;
	private View new_linef;
	private View jing_line;
	private View jing_linef;
	private LinearLayout allLayout;
	private LinearLayout allLayoutf;
	private LinearLayout jingLayout;
	private LinearLayout jingLayoutf;
	private ListView mListView;
	/** topLabel */
	private ViewGroup mTopLebalTypeLayout;

	private View mOpenSearchView;
	/**
	 * Page size used by isMoreData: a page returning 8 or more items means another page may exist.
	 */
	private static final int ONE_PAGE_ITEMS = 8;

	/**
	 * Starts at 0 but is set to 1 when the first page is applied or a tab reload begins, and is
	 * then raised by one before each load-more request, so the first load-more asks for page 2.
	 */
	private int pageNubmer = 0;
	/**
	 * Feed selector sent with every list request: "1" for the select_all tab, "2" for the
	 * select_jing tab.
	 */
	private String isFlag = "1";

	public BeautyReputationFragment() {

	}

	@Override
	protected void addListViewData(NetResult resultBean) {
		// Skips the result if the fragment has been detached while the request was running.
		if (isAdded()) {
			FindComment_List findComment_List = (FindComment_List) resultBean;
			homelistAdapter.addData(findComment_List.getCy());
		}
	}


	GridView mNav;
	NavAdapter mNavAdapter;

	private View createHeaderView(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.find_comment_list_header_view,
				mListView, false);
		mNav = (GridView) header.findViewById(R.id.find_comment_list_nav_view);
		int screenWidth = AppContext.getInstance().getScreenWidth(
				getActivity());
		// Integer division, e.g. a 1080-pixel screen gives (1080 - 3) / 4 = 269.
		int itemW = (screenWidth - 3) / 4;
		// Grid height is the icon dimension plus two item widths, e.g. icon_h + 538 on a
		// 1080-pixel screen.
		final int h = getResources().getDimensionPixelSize(
				R.dimen.find_comment_nav_icon_h)
				+ itemW * 2;
		mNav.getLayoutParams().height = h;
		// Starts with an empty adapter; doNoReadMsgNumber swaps in a filled one when its request
		// succeeds.
		mNavAdapter = new NavAdapter(getActivity());
		mNav.setAdapter(mNavAdapter);
		mNav.setOnItemClickListener(headerNavListener);

		TextView label1=(TextView)header.findViewById(R.id.find_comment_content_1);
		label1.setTypeface(AppContext.getInstance().getTypeface());
		TextView label2=(TextView)header.findViewById(R.id.find_comment_content_2);
		label2.setTypeface(AppContext.getInstance().getTypeface());

		TextView label3=(TextView)header.findViewById(R.id.find_comment_content_3);
		label3.setTypeface(AppContext.getInstance().getTypeface());
		TextView label4=(TextView)header.findViewById(R.id.find_comment_content_4);
		label4.setTypeface(AppContext.getInstance().getTypeface());

		TextView label5=(TextView)header.findViewById(R.id.find_comment_content_5);
		label5.setTypeface(AppContext.getInstance().getTypeface());
		TextView label6=(TextView)header.findViewById(R.id.find_comment_content_6);
		label6.setTypeface(AppContext.getInstance().getTypeface());

		TextView label7=(TextView)header.findViewById(R.id.find_comment_content_7);
		label7.setTypeface(AppContext.getInstance().getTypeface());
		TextView label8=(TextView)header.findViewById(R.id.find_comment_content_8);
		label8.setTypeface(AppContext.getInstance().getTypeface());

		header.findViewById(R.id.comment_img_title_layout)
				.setOnClickListener(this);
		header.findViewById(R.id.comment_keyword_title_layout)
				.setOnClickListener(this);
		header.findViewById(R.id.new_product_title_layout).setOnClickListener(
				this);
		header.findViewById(R.id.gongxiao_title_layout).setOnClickListener(
				this);

		return header;
	}

	private View createThreeHeaderView(LayoutInflater inflater) {
		// Builds the in-list tab bar with the first tab styled as selected: its underline visible
		// and its label pink, the second tab's underline hidden and its label grey.
		View header = inflater.inflate(
				R.layout.find_comment_topic_label_select_view, mListView,
				false);
		allLayout = (LinearLayout) header.findViewById(R.id.select_all);
		allLayout.setOnClickListener(this);
		jingLayout = (LinearLayout) header.findViewById(R.id.select_jing);
		jingLayout.setOnClickListener(this);

		new_line = (View) header.findViewById(R.id.select_new_line);
		jing_line = (View) header.findViewById(R.id.select_jing_line);
		jing_line.setVisibility(View.INVISIBLE);

		newLabel = (TextView) header.findViewById(R.id.select_new_label);
		jingLabel = (TextView) header.findViewById(R.id.select_jing_label);
		
		newLabel.setTypeface(AppContext.getInstance().getTypeface());
		jingLabel.setTypeface(AppContext.getInstance().getTypeface());

		newLabel.setTextColor(Color.parseColor("#ff7db1"));
		jingLabel.setTextColor(Color.parseColor("#666666"));

		return header;
	}

	private View createThreeHeaderViewF(LayoutInflater inflater) {
		// Builds the floating copy of the tab bar from the same layout and in the same initial
		// state, so both bars match before any click.
		View header = inflater.inflate(
				R.layout.find_comment_topic_label_select_view, mListView,
				false);
		allLayoutf = (LinearLayout) header.findViewById(R.id.select_all);
		allLayoutf.setOnClickListener(this);
		jingLayoutf = (LinearLayout) header.findViewById(R.id.select_jing);
		jingLayoutf.setOnClickListener(this);

		new_linef = (View) header.findViewById(R.id.select_new_line);
		jing_linef = (View) header.findViewById(R.id.select_jing_line);
		jing_linef.setVisibility(View.INVISIBLE);

		newLabelf = (TextView) header.findViewById(R.id.select_new_label);
		jingLabelf = (TextView) header.findViewById(R.id.select_jing_label);
		
		newLabelf.setTypeface(AppContext.getInstance().getTypeface());
		jingLabelf.setTypeface(AppContext.getInstance().getTypeface());

		newLabelf.setTextColor(Color.parseColor("#ff7db1"));
		jingLabelf.setTextColor(Color.parseColor("#666666"));

		return header;
	}

	private void doLabelListItemWork() {

		// Load-more is disabled while this request runs so scrolling cannot start a competing page
		// request for the same list.
		setEnableLoadMore(false);
		dismissFooter();
		startLoadingAnim();

		// A tab switch always restarts from page 1, and later load-more calls continue from here.
		resetPageNumber();

		String postParams = APIHelper.getFindCommnet(getPageNumber(), isFlag);

		NetResultFactory mNetResultFactory = new FindComment_List_Parse();

		// Tagged with TAG so that resetLebalListView can cancel it if the user switches tabs again
		// before it returns.
		AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter(
				"http://misc.service.example/common/mapi/v150/?", postParams, TAG,
				mNetResultFactory);

		request.setCallBack(new NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult Result) {
				if (isAdded() && getActivity() != null) {
					// Re-enables load-more on failure too, otherwise the list would stay stuck
					// without paging.
					setEnableLoadMore(true);
					stopLoadingAnim();
					Result.toastFailStr(getActivity());
				}
			}

			@Override
			public void onSucceed(NetResult Result) {
				if (isAdded() && getActivity() != null) {
					stopLoadingAnim();

					FindComment_List list = (FindComment_List) Result;
					// Replaces the adapter's items rather than appending, because this is the
					// first page of the newly selected tab.
					homelistAdapter.updateAdapter(list.getCy());
					setEnableLoadMore(true);
					// Footer choice depends on how many items the adapter reports, e.g. 5 items
					// shows the no-more-data footer and 8 shows the normal one.
					if (!isMoreData()) {
						showNoMoreDataFooterView(mLoadmoreFootView);
					} else {
						showNormalLoadMoreFooterView(mLoadmoreFootView);
					}

					showFooter();
				}
			}
		});
		request.doRequest();
	}

	
	 private void doNoReadMsgNumber() {
		 Map<String,String> map=APIHelper.getFindCommentNews();
		 String params=VolleyUtils.converMapParamToStr(map);
		 NetResultFactory mNetResultFactory = new FindComment_List_Parse();
		 AppRequestDataNoCacheAdapter request = new AppRequestDataNoCacheAdapter(
		 "http://misc.service.example/common/mapi/v250/?",params, NEWS_WORK_TAG,
		 mNetResultFactory);
		 request.setCallBack(new NetRequestCallback() {
			 @Override
			 public void onFailed(NetFailedResult arg0) {
			 }				
			 @Override
			 public void onSucceed(NetResult arg0) {
				 FindComment_List findCommentList=(FindComment_List)arg0;
				 // The category grid changes only when the reply's ee field is "1"; on failure or
				 // any other value the grid keeps its current adapter.
				 if(isAdded() && getActivity() != null && "1".equals(findCommentList.getEe())){
					 List<FindCommentNav> list=findCommentList.getCfy();
					 // A new adapter is assigned to the field, and headerNavListener reads the
					 // field at click time, so clicks resolve against these new items.
					 mNavAdapter = new NavAdapter(getActivity());
					 mNavAdapter.upDate(list);
					 mNav.setAdapter(mNavAdapter);
				 }
			 }
		 });
		 request.doRequest();
	 }

	
	
	
	private int getPageNumber() {
		return pageNubmer;
	}

	
	/**
	 * new Instance
	 */
	public static BeautyReputationFragment newInstance() {
		BeautyReputationFragment beautyReputationFragment = new BeautyReputationFragment();

		// The fragment is created without arguments; all its state comes from fields and requests.
		Bundle b = null;

		beautyReputationFragment.setArguments(b);

		return beautyReputationFragment;
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new FindComment_List_Parse();
	}

	@Override
	protected String getFirstPostData(int arg0) {
		// The first request always asks for page 1 whatever the current page counter holds.
		return APIHelper.getFindCommnet(1, isFlag);
	}

	@Override
	protected String getFirstURL() {
		return "http://misc.service.example/common/mapi/v150/?";
	}

	@Override
	protected String getLoadMorePostData(int arg0) {
		// Increments before building the parameters, so a counter at 1 produces a request for page
		// 2.
		pageNumberNext();
		return APIHelper.getFindCommnet(getPageNumber(), isFlag);
	}

	@Override
	protected boolean isMoreData() {
		// Before the first page is applied there is no adapter, so no further page is assumed.
		if (homelistAdapter == null) {
			return false;
		} else {
			return homelistAdapter.getAddMoreDataSize() >= ONE_PAGE_ITEMS;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);

		super.startLoadFirstData(true);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (getActivity() != null) {
			switch (v.getId()) {

			case R.id.comment_img_title_layout:
				UmengAnalysisUtils.ClickEvent(getActivity(),"美妆口碑-品牌");
				ActivityFindCommentProductsBrand.open(getActivity(), "品牌");

				break;

			// Selects the first tab on both bars, sets the flag, resets base paging state, cancels
			// pending list requests and then reloads; cancelling before the new request keeps an
			// older reply from landing after it.
			case R.id.select_all:
				new_line.setVisibility(View.VISIBLE);
				jing_line.setVisibility(View.INVISIBLE);
				new_linef.setVisibility(View.VISIBLE);
				jing_linef.setVisibility(View.INVISIBLE);
				newLabel.setTextColor(Color.parseColor("#ff7db1"));
				jingLabel.setTextColor(Color.parseColor("#666666"));
				newLabelf.setTextColor(Color.parseColor("#ff7db1"));
				jingLabelf.setTextColor(Color.parseColor("#666666"));
				isFlag = "1";
				resetRefreshListView();
				resetLebalListView();
				doLabelListItemWork();
				break;

			case R.id.select_jing:
				// The second tab needs a logged-in user; otherwise the login screen opens and the
				// tabs, flag and list stay unchanged.
				if (AppContext.getInstance().isLogin()) {
					// 被选中
					new_line.setVisibility(View.INVISIBLE);
					jing_line.setVisibility(View.VISIBLE);
					new_linef.setVisibility(View.INVISIBLE);
					jing_linef.setVisibility(View.VISIBLE);
					newLabel.setTextColor(Color.parseColor("#666666"));
					jingLabel.setTextColor(Color.parseColor("#ff7db1"));
					newLabelf.setTextColor(Color.parseColor("#666666"));
					jingLabelf.setTextColor(Color.parseColor("#ff7db1"));
					isFlag = "2";
					resetRefreshListView();
					resetLebalListView();
					doLabelListItemWork();
				} else {
					ActivityLogin.open(getActivity());
				}
				break;

			case R.id.comment_keyword_title_layout:
				UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-排行榜");
				ActivityFindCommentCharts.open(getActivity());
				break;

			case R.id.gongxiao_title_layout:
				UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-功效");
				ActivityFindCommentProductGongXiaoList.open(getActivity(), null);
				break;
			case R.id.new_product_title_layout:
				UmengAnalysisUtils.ClickEvent(getActivity(), "美妆口碑-新品");
				ActivityFindCommentNewProducts.open(getActivity(), "新品");
				break;
			default:
				break;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View view = super.onCreateView(inflater, container, savedInstanceState);

		mListView = this.getListView();

		// The category grid header is added first, so it is row 0 and the tab bar is row 1;
		// onListViewScroll relies on this order.
		View headerNavView = createHeaderView(inflater);
		mListView.setVerticalScrollBarEnabled(true);
		mListView.addHeaderView(headerNavView);
		mListView.setOnItemClickListener(this);

		mTopLebalTypeLayout = (ViewGroup) view
				.findViewById(R.id.top_label_listview);
		// The floating bar gets an opaque white background and starts hidden until the in-list bar
		// scrolls out.
		mTopLebalTypeLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		View floatingLabelView = createThreeHeaderViewF(inflater);
		mTopLebalTypeLayout.addView(floatingLabelView);
		mTopLebalTypeLayout.setVisibility(View.GONE);
		View listLabelView = createThreeHeaderView(inflater);
		mListView.addHeaderView(listLabelView);

		// The category grid request starts as soon as the view exists, separate from the first
		// list page that starts in onActivityCreated.
		doNoReadMsgNumber();

		return view;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With headers present the list's adapter wraps the comment adapter, so positions include
		// header rows; headers added with addHeaderView(View) return null here, which the check
		// below skips.
		FindComment item = (FindComment) parent.getAdapter().getItem(position);
		if (item != null) {
			ActivityProdcutInfoCommentInfo.open(getActivity(), item.getCd(), null);
		}
		return;
	}

	private void pageNumberNext() {
		pageNubmer++;
	}

	private void resetLebalListView() {
		// Cancels every pending request tagged with TAG, which covers the tab reload requests; the
		// category grid request uses NEWS_WORK_TAG and survives.
		VolleyUtils.getInstance().cancelRequest(TAG);
	}

	private void resetPageNumber() {
		pageNubmer = 1;
	}

	private void resetRefreshListView() {
		// Clears the base class load-more and refresh state before a tab switch so that stale
		// paging from the previous tab does not carry over.
		super.resetLoadMoreState();
		super.resetRefreshState();
	}

	@Override
	protected void onListViewScroll(int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount,
				totalItemCount);

		// the floating label bar replaces the list header once it scrolls out of view
		if (firstVisibleItem >= 2) {
			// Visibility is changed only on a real transition, not on every scroll event.
			if (mTopLebalTypeLayout.getVisibility() == View.GONE) {
				mTopLebalTypeLayout.setVisibility(View.VISIBLE);
			}
			setEnableFastScrollToTop(true);
		} else {
			if (mTopLebalTypeLayout.getVisibility() == View.VISIBLE) {
				mTopLebalTypeLayout.setVisibility(View.GONE);
			}
			setEnableFastScrollToTop(false);
		}

	}

	@Override
	public void onOptionsMenuClosed(Menu menu) {
		super.onOptionsMenuClosed(menu);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public void scrolltoTop() {

		if (mListView != null) {
			// Position 0 is the category grid header, so this shows the top of the list including
			// both headers.
			mListView.setSelection(0);
		}

	}

	@Override
	protected void setListViewData(NetResult resultBean) {
		FindComment_List bean = (FindComment_List) resultBean;
		if (isAdded()) {
			// Resets the counter so the next load-more requests page 2 of the current flag.
			resetPageNumber();
			List<FindComment> list = bean.getCy();
			homelistAdapter = new ReapetAdapter(getActivity(), list);
			this.getListView().setAdapter(homelistAdapter);
		}
	}

	@Override
	protected void updateListViewData(NetResult dataBean) {
		if (isAdded()) {
			// Both branches end with a new adapter holding only the returned page, so a refresh
			// discards previously loaded pages.
			resetPageNumber();
			if (null == homelistAdapter) {
				setListViewData(dataBean);
			} else {
				FindComment_List commentList = (FindComment_List) dataBean;
				List<FindComment> list = commentList.getCy();
				homelistAdapter = new ReapetAdapter(getActivity(), list);
				this.getListView().setAdapter(homelistAdapter);

			}
		}
	}
	
	private OnItemClickListener headerNavListener=new OnItemClickListener() {

		@Override

		public void onItemClick(AdapterView<?> parent, View view,int position,long l) {
			// Only entries that are FindCommentNav objects react to clicks, and an entry with fid
			// -1 is ignored.
			if (mNavAdapter.isDownLoadItem(position)) {
				FindCommentNav item = (FindCommentNav) mNavAdapter.getItem(position);
				if (item.getFid() != -1) {
					UmengAnalysisUtils.ClickEvent(getActivity(),"查找点评-"+item.getCfm());
					int forumId =item.getFid();
					ActivityFindCommentProductsClass.open(getActivity(), item.getCfm(), forumId);
				
				
				}
			}
		}
	};

	/**
	 * Grid adapter for the category shortcuts; items start empty and are replaced as a whole by
	 * upDate.
	 */
	public static class NavAdapter extends BaseAdapter{
		
		private List<FindCommentNav> data;

	    /**
	     * Cell height is one grid column's width minus the icon-width dimension, e.g. 269 - icon_w
	     * on a 1080-pixel screen; Picasso also resizes the icon to this square size.
	     */
	    private int mItemHeight = 0;
	    private AbsListView.LayoutParams mImageViewLayoutParams;
		private final Context context;
	    public NavAdapter(Activity context) {
	    		this.context = context;
	    		int screenWidth =AppContext.getInstance().getScreenWidth(context);
	    		int itemW = (screenWidth-3)/4;
	    		int h = itemW - context.getResources().getDimensionPixelSize(R.dimen.find_comment_nav_icon_w);
	    		mItemHeight = h;
	            mImageViewLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mItemHeight);
				data=new ArrayList<FindCommentNav>();

	    }

		@Override
		public int getCount() {
			return data.size();
		}

		@Override
		public Object getItem(int position) {
				return data.get(position);

		}

		@Override
		public long getItemId(int position) {
			// Every item reports id 0; clicks are resolved by position.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A fresh FrameLayout is built on each call, with the icon pushed down by the selector
			// button height as its top margin.
			FrameLayout view = new FrameLayout(context);
			view.setBackgroundResource(R.drawable.comment_channel_single_selector);
			view.setLayoutParams(mImageViewLayoutParams);
			ImageView icon = new ImageView(context);
			
			FrameLayout.LayoutParams iconLp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			iconLp.topMargin = context.getResources().getDimensionPixelSize(R.dimen.postlist_selector_btn_height);
			view.addView(icon,iconLp);
			
			Object item = getItem(position);
				if (item instanceof Integer) {
					 icon.setImageResource((Integer) item);
				} else if(item instanceof FindCommentNav) {			
					FindCommentNav info = (FindCommentNav) item;
					// An empty icon address leaves the ImageView blank instead of starting a
					// Picasso load.
					if (!StringUtils.isEmpty(info.getCfl())) {
						Picasso.with(context).load(info.getCfl()).resize(mItemHeight, mItemHeight)
						      .centerInside()
							   .placeholder(R.drawable.ellipsize_single_product_selector)
							   .error(R.drawable.ellipsize_single_product_selector)
							   .into(icon);
					}
				}
				
			return view;
		}

		public boolean isDownLoadItem(int position) {
			Object item = getItem(position);
			// True only for FindCommentNav entries; Integer entries, which getView draws from a
			// resource id, are not treated as clickable.
			return !(item instanceof Integer) && item instanceof FindCommentNav;
	    }

		public void upDate(List<FindCommentNav> list) {
			// Clears before adding, so an update replaces the items instead of appending to them;
			// the list passed in must not be null.
			data.clear();
			data.addAll(list);
			notifyDataSetChanged();
		}
	}

	}
