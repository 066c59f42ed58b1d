/*
 * Shows a paged list of products in one of four modes fixed by the factory used to create it:
 * keyword search, multi-condition search, chart list and new-products list. The mode picks the
 * URL, post data, parser and paging rule that the overridden hooks hand to the base
 * refresh-and-load-more list. Each page fills or extends a SearchResutListAdapter, sets isMoreData
 * from the page size, and sends a local broadcast saying whether the first page had results.
 * Keyword mode also gets a sort header whose taps start a separate page-1 request with the chosen
 * sort. Tapping a row either opens the product or passes it to the host activity, after a
 * duplicate check.
 */
package com.mirara.gmmz.android.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.net.NetResultFactory;
import com.fendanor.ui.comm.AbsFragmentListViewRefreshAndLoadmore;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.adapter.SearchResutListAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.SearchResult_List;
import com.mirara.gmmz.android.bean.jsonparse.NewSearchTalkResultList_Parse;
import com.mirara.gmmz.android.bean.jsonparse.SearchResult_List_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.LocalBitmapUtils;

import java.util.Map;

public class FragmentProductsSearchResult extends AbsFragmentListViewRefreshAndLoadmore{
	/**
	 * The current time is appended once, when the class loads, so the action differs between
	 * process runs. Receivers must register with this constant, never with a copied literal.
	 */
	public static final String EVENT_ACTION = "com.mirara.gmmz.android.ui.SearchResultFragment"+System.currentTimeMillis();
	/**
	 * The extra under this key holds EVENT_TYPE_NORESULT (0) when a first page comes back empty,
	 * and EVENT_TYPE_HASRESULT (1) otherwise.
	 */
	public static String EVENT_TYPE_KEY = "event_type_key";
	public static int EVENT_TYPE_NORESULT = 0;
	public static int EVENT_TYPE_HASRESULT = 1;
	/**
	 * Holds the query string built from the condition map. It stays mutable because
	 * appenIeToPostData rewrites its "&ie=" page value in place on every request.
	 */
	private StringBuilder multeConditionPostData;
	private ListView mListView;
	SearchResutListAdapter adapter;
	/**
	 * Page-size thresholds for isMoreData. Keyword mode checks "at least 20"; every other mode
	 * checks "exactly 20".
	 */
	private static final int HOME_SEARCH_PAGE_COUNTS = 20;// 字符搜索分页显示几条
	private static final int MULTE_SEARCH_PAGE_COUNTS = 20;// 多条件搜索分页显示个数
	/**
	 * Used only by doLabelListItemWork, which resets it to 1. It is kept apart from pageNubmer,
	 * which drives multi-condition paging.
	 */
	private int pageNumber = 1;
	public static final byte TYPE_STR_SEARCH = 1; //类型常量
	public static final byte TYPE_MULTE_SEARCH = 2; //类型常量
	public static final byte TYPE_PRODUCTS_CHART = 3; //类型常量
	public static final byte TYPE_PRODUCTS_NEW = 4; //类型常量
	/**
	 * Read from the arguments in onCreate. Every request hook branches on it, so it must be one of
	 * the four TYPE_ constants.
	 */
	byte type = TYPE_STR_SEARCH;
	private String searchStr;
	private String rtd;
	public static final byte ITEMCLICK_TYPE_OPEN = 1; //item的点击事件功能常量 ,open:打开
	public static final byte ITEMCLICK_TYPE_POSTDATA = 2; //item的点击事件功能常量 post:提交到Post表单中
	/**
	 * Any value other than ITEMCLICK_TYPE_OPEN gives the post-to-host behaviour in onItemClick.
	 */
	private byte itemclick_type = ITEMCLICK_TYPE_OPEN;


	private ViewGroup mTopLebalTypeLayout;
	/**
	 * The sort field sent with keyword searches, both on initial loads and on header-driven
	 * reloads. onClick switches it between "dianping_num", "max_price", "min_price" and
	 * "exponent".
	 */
	private String mtype="dianping_num";
	/**
	 * Two spaces means no direction is chosen. onClick tests for this exact value, so it must not
	 * be trimmed or replaced.
	 */
	private String sort="  ";
	private LinearLayout reviews_Number_Layout;
	private TextView reviews_Number_textView;
	private TextView reviews_Number_imageview;
	private LinearLayout price_layout;
	private TextView price_textView;
	private TextView price_imageview;
	private LinearLayout score_Layout;
	private TextView score_textView;
	private TextView score_imageview;
	private TextView reviews_Number_imageviewF;
	private TextView price_imageviewF;
	private TextView score_imageviewF;
	private TextView reviews_Number_textViewF;
	private TextView price_textViewF;
	private TextView score_textViewF;
	/**
	 * Alternates on each review-count tap, so that column toggles between "desc" and the unsorted
	 * value.
	 */
	private Boolean isClicable;
	private LinearLayout reviews_Number_LayoutF;
	private LinearLayout price_layoutF;
	private LinearLayout score_LayoutF;
	private String isFlag;

	/**
	 * Keyword mode. onCreate reads these keys back by the same names, so any rename must happen in
	 * both places.
	 */
	public static FragmentProductsSearchResult newInstance(String keyword,byte itemClickType) {
		FragmentProductsSearchResult f = new FragmentProductsSearchResult();
		Bundle args = new Bundle();
		args.putString("searchStr", keyword);
		args.putByte("type", TYPE_STR_SEARCH);
		args.putByte("item_click_type", itemClickType);
		f.setArguments(args);
		return f;
	}

	/**
	 * The map is flattened to a parameter string here, because a Bundle stores it as a plain
	 * String.
	 */
	public static FragmentProductsSearchResult newMulteConditonInstance(Map<String, String> condition,byte itemClickType) {
		FragmentProductsSearchResult f = new FragmentProductsSearchResult();
		String conditionStr = VolleyUtils.converMapParamToStr(condition);
		Bundle args = new Bundle();
		args.putString("postConditionData", conditionStr);
		args.putByte("item_click_type", itemClickType);
		args.putByte("type", TYPE_MULTE_SEARCH);
		f.setArguments(args);
		return f;
	}

	/**
	 * Chart mode. rtd is passed unchanged to APIHelper.getProductsCharts with each page number.
	 */
	public static FragmentProductsSearchResult newProductsChartInstance(String rtd,byte itemClickType) {
		FragmentProductsSearchResult f = new FragmentProductsSearchResult();
		Bundle args = new Bundle();
		args.putString("rtd", rtd);
		args.putByte("item_click_type", itemClickType);
		args.putByte("type", TYPE_PRODUCTS_CHART);
		f.setArguments(args);
		return f;
	}

	/**
	 * New-products mode. It needs no extra argument besides the click type.
	 */
	public static FragmentProductsSearchResult newProductsNewInstance(byte itemClickType) {
		FragmentProductsSearchResult f = new FragmentProductsSearchResult();
		Bundle args = new Bundle();
		args.putByte("item_click_type", itemClickType);
		args.putByte("type", TYPE_PRODUCTS_NEW);
		f.setArguments(args);
		return f;
	}

	/**
	 * The system re-creates fragments through a public no-argument constructor. That is why every
	 * input travels in the arguments Bundle instead of constructor parameters.
	 */
	public FragmentProductsSearchResult() {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Assumes the fragment was built by one of the factories. Without arguments, this line
		// throws a NullPointerException.
		Bundle args = getArguments();
		type = args.getByte("type");
		if (type == TYPE_STR_SEARCH) {
			searchStr = args.getString("searchStr");
		} else if (type == TYPE_MULTE_SEARCH) {
			multeConditionPostData = new StringBuilder(
					args.getString("postConditionData"));
		}else if(type ==TYPE_PRODUCTS_CHART){
			rtd = args.getString("rtd");
		}else if(type ==TYPE_PRODUCTS_NEW){}
		// A missing key falls back to ITEMCLICK_TYPE_OPEN. A negative stored byte is also forced
		// back to open.
		itemclick_type = args.getByte("item_click_type", ITEMCLICK_TYPE_OPEN);
		if (itemclick_type < 0) {
			itemclick_type = ITEMCLICK_TYPE_OPEN;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view;
		 // Pull-to-refresh is turned off, so after the first page the list only grows by
		 // load-more.
		 setEnableRefresh(false);
		view =super.onCreateView(inflater, container, savedInstanceState);
		mListView = getListView();
		mListView.setVerticalScrollBarEnabled(false);
		// Keyword mode only. One copy of the sort header is pinned in the top layout and starts
		// hidden; the other is a list header that scrolls away. onListViewScroll swaps which one
		// is visible.
		if (type == TYPE_STR_SEARCH) {
			mTopLebalTypeLayout = (ViewGroup) view.findViewById(R.id.products_search_topLayout);
			mTopLebalTypeLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
			View viewHeaderChartTypeF  = createThreeHeaderViewF(inflater);
			mTopLebalTypeLayout.addView(viewHeaderChartTypeF);
			mTopLebalTypeLayout.setVisibility(View.GONE);
			View viewHeaderChartType  = createThreeHeaderView(inflater);
			mListView.addHeaderView(viewHeaderChartType);

		}
		return view;
	}

	private View createThreeHeaderView(LayoutInflater inflater) {
		// Both header copies inflate the same layout, so their views share ids. The single R.id
		// switch in onClick therefore serves both, and each branch recolours both sets of fields
		// to keep them matching.
		View viewChartType = inflater.inflate(R.layout.layout_products_label_type,mListView, false);
		reviews_Number_Layout = (LinearLayout) viewChartType.findViewById(R.id.reviews_Number_layout);
		reviews_Number_Layout.setOnClickListener(this);
		price_layout = (LinearLayout) viewChartType.findViewById(R.id.price_layout);
		price_layout.setOnClickListener(this);
		score_Layout = (LinearLayout) viewChartType.findViewById(R.id.score_layout);
		score_Layout.setOnClickListener(this);
		reviews_Number_textView = (TextView) viewChartType.findViewById(R.id.reviews_Number_textView);
		price_textView = (TextView) viewChartType.findViewById(R.id.price_textView);
		score_textView = (TextView) viewChartType.findViewById(R.id.score_textView);
		reviews_Number_imageview = (TextView) viewChartType.findViewById(R.id.reviews_Number_img);
		price_imageview = (TextView) viewChartType.findViewById(R.id.price_img);
		score_imageview = (TextView) viewChartType.findViewById(R.id.score_img);
		reviews_Number_textView.setTypeface(AppContext.getInstance().getTypeface());
		price_textView.setTypeface(AppContext.getInstance().getTypeface());
		score_textView.setTypeface(AppContext.getInstance().getTypeface());
		reviews_Number_textView.setTextColor(Color.parseColor("#666666"));
		price_textView.setTextColor(Color.parseColor("#666666"));
		score_textView.setTextColor(Color.parseColor("#666666"));
		return viewChartType;
	}

	private View createThreeHeaderViewF(LayoutInflater inflater) {
		View viewChartType = inflater.inflate(R.layout.layout_products_label_type,mListView, false);
		reviews_Number_LayoutF = (LinearLayout) viewChartType.findViewById(R.id.reviews_Number_layout);
		reviews_Number_LayoutF.setOnClickListener(this);
		price_layoutF = (LinearLayout) viewChartType.findViewById(R.id.price_layout);
		price_layoutF.setOnClickListener(this);
		score_LayoutF = (LinearLayout) viewChartType.findViewById(R.id.score_layout);
		score_LayoutF.setOnClickListener(this);
		reviews_Number_textViewF = (TextView) viewChartType.findViewById(R.id.reviews_Number_textView);
		price_textViewF = (TextView) viewChartType.findViewById(R.id.price_textView);
		score_textViewF = (TextView) viewChartType.findViewById(R.id.score_textView);
		reviews_Number_imageviewF = (TextView) viewChartType.findViewById(R.id.reviews_Number_img);
		price_imageviewF = (TextView) viewChartType.findViewById(R.id.price_img);
		score_imageviewF = (TextView) viewChartType.findViewById(R.id.score_img);
		reviews_Number_textViewF.setTypeface(AppContext.getInstance().getTypeface());
		price_textViewF.setTypeface(AppContext.getInstance().getTypeface());
		score_textViewF.setTypeface(AppContext.getInstance().getTypeface());
		reviews_Number_textViewF.setTextColor(Color.parseColor("#666666"));
		price_textViewF.setTextColor(Color.parseColor("#666666"));
		score_textViewF.setTextColor(Color.parseColor("#666666"));
		return viewChartType;
	}

	/**
	 * Builds the first-page parameters. The page argument is not used: keyword, chart and
	 * new-products requests ask for page 1. Multi-condition requests carry pageNubmer, which
	 * starts at 0, so the first request appends "&ie=0" unless updateMulteSearchCondition has set
	 * it to 1.
	 */
	@Override
	protected String getFirstPostData(int page) {
		 String postData = null;
		if (type == TYPE_STR_SEARCH) {
			// Passing the current mtype and sort means a first load after a header tap keeps the
			// chosen order.
			postData = APIHelper.getKeyWordSearchParam(searchStr, 1,mtype,sort);
		} else if (type == TYPE_MULTE_SEARCH) {
			appenIeToPostData();
			postData = multeConditionPostData.toString();
		}else if(type == TYPE_PRODUCTS_CHART){
			postData = APIHelper.getProductsCharts(rtd, 1);
		}else if(type == TYPE_PRODUCTS_NEW){
			postData = APIHelper.getProductsNew(1);
		}
		return postData;
	}
	
	/**
	 * Writes pageNubmer after the last "&ie=" in the condition string. If there is none, it
	 * appends one: "a=b" with page 3 becomes "a=b&ie=3". Otherwise it overwrites the characters
	 * after it, one character for pages up to 10 and two above 10. For example, "a=b&ie=3" with
	 * page 4 becomes "a=b&ie=4", and "&ie=11" with page 12 becomes "&ie=12".
	 */
	private void appenIeToPostData(){
		if(multeConditionPostData != null){
			int ieNumberIndex = multeConditionPostData.lastIndexOf("&ie=");
			if (-1 == ieNumberIndex) {  
				multeConditionPostData.append("&ie=" + pageNubmer);
			}else{
				 if(pageNubmer > 10){
					 multeConditionPostData.replace(ieNumberIndex+4, ieNumberIndex+4+2, "" + pageNubmer);
				 }else{
					 multeConditionPostData.replace(ieNumberIndex+4, ieNumberIndex+4+1, "" + pageNubmer);
				 }
			}
		}
	}
	
	/**
	 * The page number for multi-condition requests. getLoadMorePostData sets it, and
	 * appenIeToPostData reads it.
	 */
	private int pageNubmer = 0;
	
	/**
	 * Mirrors getFirstPostData. pageNum is stored into pageNubmer before appenIeToPostData runs,
	 * so the rewritten multi-condition string carries this page.
	 */
	@Override
	protected String getLoadMorePostData(int pageNum) {
		// pageNum is already the next page (getLoadMorePage), so every kind of request asks for it.
		pageNubmer = pageNum;
		String postData = null;
		if (type == TYPE_STR_SEARCH) {
			postData = APIHelper.getKeyWordSearchParam(searchStr, pageNum,mtype,sort);
		} else if (type == TYPE_MULTE_SEARCH) {
			appenIeToPostData();
			postData = multeConditionPostData.toString();
		}else if(type == TYPE_PRODUCTS_CHART){
			postData = APIHelper.getProductsCharts(rtd, pageNum);
		}else if(type == TYPE_PRODUCTS_NEW){
			postData = APIHelper.getProductsNew(pageNum);
		}
		return postData;
	}

	/**
	 * Keyword and new-products modes use versioned path endpoints. Multi-condition and chart modes
	 * share one query-style endpoint.
	 */
	@Override
	protected String getFirstURL() {
		 String url = null;
		if (type == TYPE_STR_SEARCH) {
			url = "http://misc.cosmetics.example/common/mapi/v151/";
		} else if (type == TYPE_MULTE_SEARCH) {
			url = "http://misc.cosmetics.example/common/?c=mapi";
		}else if(type == TYPE_PRODUCTS_CHART){
			url = "http://misc.cosmetics.example/common/?c=mapi";
		}else if(type == TYPE_PRODUCTS_NEW){
			url = "http://misc.cosmetics.example/common/mapi/v150/";
		}
		return url;
	}

	/**
	 * setListViewData and addListViewData cast every result to SearchResult_List. Both parsers
	 * therefore have to produce that type, or the cast throws ClassCastException.
	 */
	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		if (type == TYPE_STR_SEARCH) {
			return new NewSearchTalkResultList_Parse();
		}
		return new SearchResult_List_Parse();
	}

	/**
	 * Handles a first page. An empty list broadcasts NORESULT and returns early, which leaves the
	 * old adapter and isMoreData untouched. A non-empty list installs a new adapter, recomputes
	 * paging, shows the footer and broadcasts HASRESULT. sendBroadcastSync runs the receivers
	 * before it returns.
	 */
	@Override
	protected void setListViewData(NetResult o) {
		if(getActivity() == null)
			return;
		SearchResult_List topic_List = (SearchResult_List) o;
		
		if(getActivity() == null)
			return;

		if(topic_List.getPy().size() == 0){

			Intent evemtIntent = new Intent(EVENT_ACTION);
			evemtIntent.putExtra(EVENT_TYPE_KEY, EVENT_TYPE_NORESULT);
			LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(evemtIntent);
			return;
		}
		adapter = new SearchResutListAdapter(getActivity(), topic_List.getPy(),type);
		getListView().setAdapter(adapter);

		// Worked example: a 20-item page sets more data in every mode. A 25-item page sets it only
		// in keyword mode, because the other modes need exactly 20. A 19-item page clears it
		// everywhere.
		if(type == TYPE_STR_SEARCH){
			isMoreData = topic_List.getPy().size() < HOME_SEARCH_PAGE_COUNTS ? false : true;
		}else if(type == TYPE_MULTE_SEARCH){
			isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true : false;
		}else if(type == TYPE_PRODUCTS_NEW){
			isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true : false;
		}else if(type == TYPE_PRODUCTS_CHART){
			isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true : false;
		}else{
			isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true : false;
		}
		showFooter();
		Intent evemtIntent = new Intent(EVENT_ACTION);
		evemtIntent.putExtra(EVENT_TYPE_KEY, EVENT_TYPE_HASRESULT);
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcastSync(evemtIntent);
	}

	@Override
	protected void updateListViewData(NetResult result) {
	}
	

	/**
	 * If no adapter exists yet, for example because the first page was empty, the result is
	 * treated as a first page. Otherwise the items are appended and isMoreData is recomputed with
	 * the same per-mode rule, without any broadcast.
	 */
	@Override
	protected void addListViewData(NetResult result) {
		if (adapter == null) {
			setListViewData(result);
		} else {
			SearchResult_List topic_List = (SearchResult_List) result;
			adapter.addMore(topic_List.getPy());
			if (type == TYPE_STR_SEARCH) {
				isMoreData = topic_List.getPy().size() < HOME_SEARCH_PAGE_COUNTS ? false
						: true;
			} else if (type == TYPE_MULTE_SEARCH) {
				isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true
						: false;
			} else if (type == TYPE_PRODUCTS_NEW) {
				isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true
						: false;
			} else if (type == TYPE_PRODUCTS_CHART) {
				isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true
						: false;
			} else {
				isMoreData = topic_List.getPy().size() == MULTE_SEARCH_PAGE_COUNTS ? true
						: false;
			}
		}
	}

	@Override
	protected boolean isMoreData() {
		return isMoreData;
	}
	
	/**
	 * Written after every page and after each header-driven reload. It is read back through
	 * isMoreData().
	 */
	boolean isMoreData = false;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The first request starts only once the host activity exists, since the list and result
		// handling use getActivity().
		startLoadFirstData(true);
		
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onResume() {
		super.onResume();
		if(adapter == null){
		}
	}

	/**
	 * Opens the product, or hands the item to the host activity, depending on itemclick_type. In
	 * the hand-over path the host must be an ActivityBase, or the cast throws ClassCastException.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

		// Going through parent.getAdapter() keeps positions aligned with any header rows the
		// ListView wraps around the adapter. Rows that carry no SearchResult give null, which the
		// check below skips.
		final SearchResult searchResult = (SearchResult) parent.getAdapter().getItem(position);
		if(searchResult != null){
			if(itemclick_type == ITEMCLICK_TYPE_OPEN){
				// The getPd() value is turned into a string and used as the id passed to
				// ActivityProductsInfNew.open.
				String berandId=searchResult.getPd()+"";
				ActivityProductsInfNew.open(getActivity(),berandId);
			}else{
				
				// Counts entries in LocalBitmapUtils.currentProduce whose getPd() matches the
				// tapped item. An empty list or zero matches forwards the item immediately; one or
				// more matches asks for confirmation first.
				if(LocalBitmapUtils.currentProduce.size() == 0){
					((ActivityBase) getActivity()).broadProductListItemClick(getActivity(),searchResult);
				}else{
					int i = 0;
					for(int j = 0; j < LocalBitmapUtils.currentProduce.size(); j++){
						if(searchResult.getPd() == LocalBitmapUtils.currentProduce.get(j).getPd()){
							i++;
						}
					}
					// The dialog's positive button dismisses it and forwards the item. The
					// negative button finishes the host activity.
					if(i > 0){
						new AlertDialog.Builder(FragmentProductsSearchResult.this.getActivity())
		                
		                .setMessage("您添加的【" + searchResult.getPe() + "】已添加过，是否确认继续？")
		                .setPositiveButton("继续", new android.content.DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog,
		                            int whichButton) {
		                        dialog.dismiss();
		                              ((ActivityBase) getActivity()).broadProductListItemClick(getActivity(),searchResult);
		                    }
		                })
		                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                    public void onClick(DialogInterface dialog,
		                            int whichButton) {
		                		FragmentProductsSearchResult.this.getActivity().finish();
		                        dialog.dismiss();
		                    }
		                }).show();
					}else{
						((ActivityBase) getActivity()).broadProductListItemClick(getActivity(),searchResult);
					}
				}
			}
		}
	}


	/**
	 * Cancels every in-flight request tagged with this fragment's TAG. This stops a late response
	 * for the previous sort from replacing the new list.
	 */
	private void resetLebalListView(){
		VolleyUtils.getInstance().cancelRequest(TAG);
	}
	
	private void resetPageNumber(){
		pageNumber = 1;
	}

	/**
	 * Resets the base class's load-more and refresh state before a sort-driven reload.
	 */
	private void resetRefreshListView(){
		resetLoadMoreState();
		resetRefreshState();
	}
	/**
	 * The base class handles its clicks first. The switch then covers the three header columns of
	 * either copy. Each branch recolours the other columns grey, updates mtype and sort, and then
	 * resets paging state, cancels the old request and starts a new one, in that order.
	 */
	@Override
	public void onClick(View v) {
		super.onClick(v);
		if(getActivity() == null)
			return;
		switch (v.getId()){
			// Trace of the review-count column: from the unsorted value it goes to "desc" with the
			// up icon and highlight. The next tap finds sort is not unsorted and isClicable false,
			// so it returns to unsorted, grey with the down icon. Coming from price or score,
			// isClicable is true, so it goes to "desc".
			case R.id.reviews_Number_layout:
				price_textView.setTextColor(Color.parseColor("#666666"));
				score_textView.setTextColor(Color.parseColor("#666666"));
				price_textViewF.setTextColor(Color.parseColor("#666666"));
				score_textViewF.setTextColor(Color.parseColor("#666666"));
				price_imageview.setBackgroundResource(R.drawable.icon_two);
				price_imageviewF.setBackgroundResource(R.drawable.icon_two);
				score_imageview.setBackgroundResource(R.drawable.icon_two);
				score_imageviewF.setBackgroundResource(R.drawable.icon_two);
				isFlag="1";
				mtype = "dianping_num";
				if (!"  ".equals(sort)) {
					if (isClicable) {
						sort = "desc";
						isClicable = false;
						reviews_Number_imageview.setBackgroundResource(R.drawable.icon_up);
						reviews_Number_imageviewF.setBackgroundResource(R.drawable.icon_up);
						reviews_Number_textView.setTextColor(Color.parseColor("#ff7db1"));
						reviews_Number_textViewF.setTextColor(Color.parseColor("#ff7db1"));
					}else {
						sort = "  ";
						isClicable = true;
						reviews_Number_imageview.setBackgroundResource(R.drawable.icon_down);
						reviews_Number_imageviewF.setBackgroundResource(R.drawable.icon_down);
						reviews_Number_textView.setTextColor(Color.parseColor("#666666"));
						reviews_Number_textViewF.setTextColor(Color.parseColor("#666666"));
					}

				}else {
					sort = "desc";
					isClicable = false;
					reviews_Number_imageview.setBackgroundResource(R.drawable.icon_up);
					reviews_Number_imageviewF.setBackgroundResource(R.drawable.icon_up);
					reviews_Number_textView.setTextColor(Color.parseColor("#ff7db1"));
					reviews_Number_textViewF.setTextColor(Color.parseColor("#ff7db1"));
				}
				// The calls are ordered so that the previous request is cancelled before
				// doLabelListItemWork issues the new one with the updated mtype and sort.
				resetRefreshListView();
				resetLebalListView();
				doLabelListItemWork();
			break;
			// Price toggles on sort. When sort is "desc" it becomes "asc" with "min_price"; any
			// other value gives "desc" with "max_price". Starting from the unsorted value, taps
			// give max_price desc, then min_price asc, then max_price desc.
			case R.id.price_layout:
				reviews_Number_textViewF.setTextColor(Color.parseColor("#666666"));
				price_textView.setTextColor(Color.parseColor("#ff7db1"));
				score_textView.setTextColor(Color.parseColor("#666666"));
				reviews_Number_textView.setTextColor(Color.parseColor("#666666"));
				price_textViewF.setTextColor(Color.parseColor("#ff7db1"));
				score_textViewF.setTextColor(Color.parseColor("#666666"));
				reviews_Number_imageview.setBackgroundResource(R.drawable.icon_two);
				reviews_Number_imageviewF.setBackgroundResource(R.drawable.icon_two);
				score_imageview.setBackgroundResource(R.drawable.icon_two);
				score_imageviewF.setBackgroundResource(R.drawable.icon_two);
				isFlag="2";
				isClicable=true;
				if ("desc".equals(sort)) {
					sort = "asc";
					mtype = "min_price";
					price_imageview.setBackgroundResource(R.drawable.icon_up);
					price_imageviewF.setBackgroundResource(R.drawable.icon_up);
				}else {
					sort ="desc";
					mtype = "max_price";
					price_imageview.setBackgroundResource(R.drawable.icon_down);
					price_imageviewF.setBackgroundResource(R.drawable.icon_down);
					price_textViewF.setTextColor(Color.parseColor("#ff7db1"));
				}
				resetRefreshListView();
				resetLebalListView();
				doLabelListItemWork();
				break;
			// Score always sorts on "exponent". It alternates "desc" and "asc" the same way price
			// does, with the icon showing the direction.
			case R.id.score_layout:
				reviews_Number_textViewF.setTextColor(Color.parseColor("#666666"));
				price_textView.setTextColor(Color.parseColor("#666666"));
				score_textView.setTextColor(Color.parseColor("#ff7db1"));
				reviews_Number_textView.setTextColor(Color.parseColor("#666666"));
				price_textViewF.setTextColor(Color.parseColor("#666666"));
				score_textViewF.setTextColor(Color.parseColor("#ff7db1"));
				reviews_Number_imageview.setBackgroundResource(R.drawable.icon_two);
				reviews_Number_imageviewF.setBackgroundResource(R.drawable.icon_two);
				price_imageview.setBackgroundResource(R.drawable.icon_two);
				price_imageviewF.setBackgroundResource(R.drawable.icon_two);
				isFlag="3";
				isClicable=true;
				mtype = "exponent";
				if ("desc".equals(sort)) {
					sort = "asc";
					score_imageview.setBackgroundResource(R.drawable.icon_up);
					score_imageviewF.setBackgroundResource(R.drawable.icon_up);
				}else {
					sort="desc";
					score_imageview.setBackgroundResource(R.drawable.icon_down);
					score_imageviewF.setBackgroundResource(R.drawable.icon_down);
				}
				resetRefreshListView();
				resetLebalListView();
				doLabelListItemWork();
				break;	
		}
	}
	/**
	 * Reloads page 1 of the keyword search with the current sort. It always uses the keyword
	 * endpoint and parser whatever the mode, but it is only reached from the sort header, which
	 * exists only in keyword mode. Load-more and the footer are disabled while the request runs.
	 */
	private void doLabelListItemWork() {
		setEnableLoadMore(false);
		dismissFooter();
		startLoadingAnim();
		resetPageNumber();
		String postData = APIHelper.getKeyWordSearchParam(searchStr,getPageNumber(),mtype,sort);
		// Uses AppRequestDataNoCacheAdapter, so each sort change goes to the network. The TAG lets
		// resetLebalListView and the update methods cancel it.
		NetRequest netRequest = new AppRequestDataNoCacheAdapter("http://misc.cosmetics.example/common/mapi/v151/?", postData, TAG, new NewSearchTalkResultList_Parse());
		netRequest.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				// The response can arrive after the fragment is detached. Returning early keeps it
				// from touching views or a null activity.
				if (!isAdded() || getActivity() == null)
					return;
				stopLoadingAnim();
				SearchResult_List topic_List = (SearchResult_List) result;
				adapter = new SearchResutListAdapter(getActivity(), topic_List.getPy(),type);
				getListView().setAdapter(adapter);
				// Restarts the base paging counter, so later load-more calls continue from the new
				// first page with the same mtype and sort.
				resetLoadMorePage();
					setEnableLoadMore(true);
				// Same rule as keyword first pages: fewer than 20 items means no more data. An
				// empty result still installs an empty adapter here, and no NORESULT broadcast is
				// sent.
				isMoreData = topic_List.getPy().size() < HOME_SEARCH_PAGE_COUNTS ? false
						: true;
				if (!isMoreData()) {
					showNoMoreDataFooterView(mLoadmoreFootView);
				} else {
					showNormalLoadMoreFooterView(mLoadmoreFootView);
				}
				showFooter();
			}

			// On failure the previous adapter stays in place, load-more is re-enabled and the
			// error is shown as a toast.
			@Override
			public void onFailed(NetFailedResult result) {
				if (!isAdded() || getActivity() == null)
					return;
					setEnableLoadMore(true);
				stopLoadingAnim();
				result.toastFailStr(getActivity());
			}
		});

		netRequest.doRequest();
	}
	
	
	private int getPageNumber(){
		return pageNumber;
	}
	

	@Override
	protected void onListViewScroll(int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount, totalItemCount);
		// Keyword mode only; it also guards the top layout, which is null in the other modes. Once
		// the first row (the in-list header) scrolls off, the pinned copy appears and fast
		// scroll-to-top is enabled. Back at row 0 both are undone. The visibility checks avoid
		// setting a value that is already set.
		if(type == TYPE_STR_SEARCH){
			// 搜索标签的listview滑动
			if (firstVisibleItem >= 1) {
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
	}

	/**
	 * Replaces the multi-condition query and restarts from the first page. The new builder has no
	 * "&ie=", so with pageNubmer set to 1 the next request appends "&ie=1". Pending requests are
	 * cancelled and the shown rows cleared before reloading.
	 */
	public void updateMulteSearchCondition(Map<String, String> condition) {
		pageNumber = 1;
		pageNubmer = 1;
		String conditionStr = VolleyUtils.converMapParamToStr(condition);
		this.multeConditionPostData = new StringBuilder(conditionStr);
		VolleyUtils.getInstance().cancelRequest(TAG);
		dismissFooter();
		if(adapter != null){
			adapter.clearAllData();
		}
		startLoadFirstData(true);
	}
	
	/**
	 * Switches chart mode to a new rtd, cancels pending requests, clears the rows and reloads.
	 * getFirstPostData always asks for page 1.
	 */
	public void updateProductsChart(String rtd) {
		pageNumber = 1;
		this.rtd = rtd;
		VolleyUtils.getInstance().cancelRequest(TAG);
		dismissFooter();
		if(adapter != null){
			adapter.clearAllData();
		}
		startLoadFirstData(true);
	}

	
}
