/*
 * Shows product search results for one category and lets the user re-sort them by review count,
 * price or overall score. The same three-way sort header is inflated twice: one copy is a list
 * header that scrolls away, and the other sits in a fixed top layout that onListViewScroll shows
 * only once the list header has scrolled off. Both copies register this fragment as their click
 * listener and share view IDs, so onClick updates both and stores the chosen order in pst.
 * doLabelListItemWork then fetches page 1 in that order through its own request, outside the base
 * first-load path. Load-more pages also send pst, and the isMoreData flag is recomputed from each
 * page's size against a page of 20.
 */
package com.mirara.gmmz.android.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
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
import com.mirara.gmmz.android.adapter.ProductItemSearchResutListAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.FindClassifyBean_Item_List;
import com.mirara.gmmz.android.bean.FindClassifyBean_item_List_Parse;
import com.mirara.gmmz.android.bean.FindClassifyDataItemBean;

/**
 * @desc 分类item的搜索
 */
public class FragmentTypeItemSearchResult extends
		AbsFragmentListViewRefreshAndLoadmore {
	/**
	 * Null until the first page arrives; addListViewData uses this to choose between replacing and
	 * appending.
	 */
	ProductItemSearchResutListAdapter adapter;

	/**
	 * Fields without the F suffix belong to the header inside the list, and fields with F belong
	 * to the pinned copy; onClick sets both sets of views together.
	 */
	private TextView price_textView;
	private TextView reviews_Number_textView;
	private TextView score_textView;
	private TextView price_textViewF;
	private TextView reviews_Number_textViewF;
	private TextView score_textViewF;
	private TextView price_imageview;
	private TextView reviews_Number_imageview;
	private TextView score_imageview;
	private TextView score_imageviewF;
	private TextView reviews_Number_imageviewF;
	private TextView price_imageviewF;

	private LinearLayout reviews_Number_Layout;
	private LinearLayout score_Layout;
	private LinearLayout reviews_Number_LayoutF;
	private LinearLayout score_LayoutF;
	private LinearLayout price_layout;
	private LinearLayout price_layoutF;

	private String rtd;

	private ListView mListView;
	// 页码
	private int pageNumber = 1;
	// 分页
	private static final int MULTE_SEARCH_PAGE_COUNTS = 20;

	/**
	 * True only when the last page delivered held at least 20 items, e.g. 20 gives true and 13
	 * gives false.
	 */
	boolean isMoreData = false;
	private StringBuilder multeConditionPostData;

	private String isFlag;

	private int pageNubmer = 0;

	// 头
	private ViewGroup mTopLebalTypeLayout;
	private String productTitle;
	private String productCatid;// 进行标签列表条目数据提交 以及条目列表搜索时的库品牌分类搜素用得到
	/**
	 * Starts null. The review-count branch reads it only when pst is non-empty, and every sort
	 * branch assigns it before pst can become non-empty, so it is never unboxed while null.
	 */
	private Boolean isClicable;

	private String mtype = "dianping_num";;
	// 排序方式
	private String pst = "";
	private String searchStr;

	/**
	 * Inflates the header with mListView as the layout parent but does not attach it, so mListView
	 * must already be set. It wires the three sort areas to this fragment and caches the label and
	 * arrow views in the unsuffixed fields.
	 */
	private View createThreeHeaderView(LayoutInflater inflater) {
		View view = inflater
				.inflate(R.layout.head_new_classify_item_view, mListView,
						false);

		// 第一个字节距评论数
		reviews_Number_Layout = (LinearLayout) view
				.findViewById(R.id.reviews_layout);
		reviews_Number_Layout.setOnClickListener(this);
		// 第二个字价格
		price_layout = (LinearLayout) view
				.findViewById(R.id.price_reviews_layout);
		price_layout.setOnClickListener(this);
		// 第三个字总评
		score_Layout = (LinearLayout) view.findViewById(R.id.score_layout);
		score_Layout.setOnClickListener(this);
		// 第一个字节距评论
		reviews_Number_textView = (TextView) view
				.findViewById(R.id.reviews_content_textview);
		// 第二个字节距键入
		price_textView = (TextView) view.findViewById(R.id.price_textview);
		// 第三个字节距键入
		score_textView = (TextView) view
				.findViewById(R.id.score_content_textview);
		// 第一个字节距箭头
		reviews_Number_imageview = (TextView) view
				.findViewById(R.id.reviews_Number_imageview);
		// 第二个字节距
		price_imageview = (TextView) view
				.findViewById(R.id.price_reviews_image);
		// 第三个字节距
		score_imageview = (TextView) view
				.findViewById(R.id.score_content_imageview);

		reviews_Number_textView.setTypeface(AppContext.getInstance()
				.getTypeface());
		price_textView.setTypeface(AppContext.getInstance().getTypeface());
		score_textView.setTypeface(AppContext.getInstance().getTypeface());
		// All three labels start grey; onClick turns the active one pink.
		reviews_Number_textView.setTextColor(Color.parseColor("#666666"));
		price_textView.setTextColor(Color.parseColor("#666666"));
		score_textView.setTextColor(Color.parseColor("#666666"));
		return view;
	}

	/**
	 * Builds the pinned copy from the same layout. Its views carry the same IDs as the in-list
	 * copy, so a tap on either copy reaches the same onClick case.
	 */
	private View createThreeHeaderViewF(LayoutInflater inflater) {
		View view = inflater
				.inflate(R.layout.head_new_classify_item_view, mListView,
						false);
		// 第一个字节距评论数
		reviews_Number_LayoutF = (LinearLayout) view
				.findViewById(R.id.reviews_layout);
		reviews_Number_LayoutF.setOnClickListener(this);
		// 第二个字价格
		price_layoutF = (LinearLayout) view
				.findViewById(R.id.price_reviews_layout);
		price_layoutF.setOnClickListener(this);
		// 第三个字总评
		score_LayoutF = (LinearLayout) view.findViewById(R.id.score_layout);
		score_LayoutF.setOnClickListener(this);
		// 第一个字节距评论
		reviews_Number_textViewF = (TextView) view
				.findViewById(R.id.reviews_content_textview);
		// 第二个字节距键入
		price_textViewF = (TextView) view.findViewById(R.id.price_textview);
		// 第三个字节距键入
		score_textViewF = (TextView) view
				.findViewById(R.id.score_content_textview);
		// 第一个字节距箭头
		reviews_Number_imageviewF = (TextView) view
				.findViewById(R.id.reviews_Number_imageview);
		// 第二个字节距
		price_imageviewF = (TextView) view
				.findViewById(R.id.price_reviews_image);
		// 第三个字节距
		score_imageviewF = (TextView) view
				.findViewById(R.id.score_content_imageview);

		reviews_Number_textViewF.setTypeface(AppContext.getInstance()
				.getTypeface());
		price_textViewF.setTypeface(AppContext.getInstance().getTypeface());
		score_textViewF.setTypeface(AppContext.getInstance().getTypeface());
		reviews_Number_textViewF.setTextColor(Color.parseColor("#666666"));
		price_textViewF.setTextColor(Color.parseColor("#666666"));
		score_textViewF.setTextColor(Color.parseColor("#666666"));
		return view;
	}

	/**
	 * Reloads page 1 in the current sort order. It turns off load-more and hides the footer while
	 * the request runs, resets this class's page number and the base's load-more page, and builds
	 * the post body from productCatid and pst.
	 */
	private void doLabelListItemWork() {
		setEnableLoadMore(false);
		dismissFooter();
		startLoadingAnim();
		resetPageNumber();
		resetLoadMorePage();
		String firstPostData = APIHelper.getFindClassifyItemSearchParam(
				getPageNumber(), productCatid, pst);
		NetResultFactory netResultFactory = new FindClassifyBean_item_List_Parse();
		// A new request is built on every call and tagged with TAG, which lets resetLebalListView
		// cancel it if another sort tap follows.
		AppRequestDataNoCacheAdapter network = new AppRequestDataNoCacheAdapter(
				"http://api.example/common/mapi/v250/?", firstPostData, TAG,
				netResultFactory);
		network.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult failedResult) {
				// The callback can arrive after the fragment has detached, so it is ignored then.
				// On failure, load-more is turned back on and the error is shown, while the old
				// list stays in place.
				if (isAdded() && getActivity() != null) {
					setEnableLoadMore(true);
					stopLoadingAnim();
					failedResult.toastFailStr(getActivity());
				}
			}

			@Override
			public void onSucceed(NetResult result) {

				if (isAdded() && getActivity() != null) {
					stopLoadingAnim();
					FindClassifyBean_Item_List item_result_list = (FindClassifyBean_Item_List) result;
					Log.d("ffffff", "result_list.getPy().size() = "
							+ item_result_list.getPy().size());
					// The adapter is replaced, so the list holds only page 1 of the new order.
					adapter = new ProductItemSearchResutListAdapter(
							getActivity(), item_result_list.getPy());
					ListView listView = getListView();
					listView.setAdapter(adapter);
					setEnableLoadMore(true);

					// For example, 20 items show the normal load-more footer and 7 items show the
					// no-more-data footer.
					isMoreData = item_result_list.getPy().size() < MULTE_SEARCH_PAGE_COUNTS ? false
							: true;

					if (!isMoreData()) {
						showNoMoreDataFooterView(mLoadmoreFootView);
					} else {
						showNormalLoadMoreFooterView(mLoadmoreFootView);
					}

					showFooter();

				}

			}

		});
		network.doRequest();
	}

	private int getPageNumber() {
		return pageNumber;
	}

	/**
	 * onCreate reads "title" and "catid" back without a null check, so the fragment has to be
	 * created here with its arguments set.
	 */
	public static FragmentTypeItemSearchResult newInstance(String productTitle,
			String productCatid) {

		FragmentTypeItemSearchResult fragment = new FragmentTypeItemSearchResult();
		Bundle fragmentArgs = new Bundle();
		fragmentArgs.putString("title", productTitle);
		fragmentArgs.putString("catid", productCatid);
		fragment.setArguments(fragmentArgs);
		return fragment;
	}

	private void resetLebalListView() {
		// Volley drops cancelled requests without delivering them, so a late reply to an earlier
		// sort cannot overwrite the list built for the new one.
		VolleyUtils.getInstance().cancelRequest(TAG);

	}

	private void resetPageNumber() {
		pageNumber = 1;
	}

	private void resetRefreshListView() {
		resetLoadMoreState();// 列表加状态复原
		resetRefreshState();// 转圈圈停止
	}

	/**
	 * With no adapter, the page is set as the whole list. Otherwise it is appended, and the
	 * more-data flag follows this page's size. Unlike setListViewData, this path has no activity
	 * check.
	 */
	@Override
	protected void addListViewData(NetResult result) {
		if (adapter == null) {
			setListViewData(result);
		} else {

		
			FindClassifyBean_Item_List item_result_list = (FindClassifyBean_Item_List) result;
			Log.d("dddddd", "result_list.getPy().size() = "
					+ item_result_list.getPy().size());
			adapter.addMore(item_result_list.getPy());
			isMoreData = item_result_list.getPy().size() < MULTE_SEARCH_PAGE_COUNTS ? false
					: true;
		}
	}

	@Override
	protected NetResultFactory getFirstJSONObjectResultBeanFactory() {
		return new FindClassifyBean_item_List_Parse();
	}

	@Override
	protected String getFirstPostData(int pageNumber) {
		Log.d("ffffff", "productCatid2 = " + productCatid);
		// The pageNumber argument is ignored: the first load always asks for page 1 with only
		// productCatid, so it uses the server's default order and not pst.
		return APIHelper.getFirstFindClassifyItemSearchParam(1, productCatid);
	}

	@Override
	protected String getFirstURL() {
		return "http://api.example/common/mapi/v250/?";
	}

	@Override
	protected String getLoadMorePostData(int prinNumber) {
		// Requests page prinNumber (the base passes the next page), in the current sort pst.
		pageNubmer = prinNumber;
		return APIHelper.getFindClassifyItemSearchParam(prinNumber,
				productCatid, pst);
	}

	@Override
	protected boolean isMoreData() {
		return isMoreData;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The first load starts here, after onCreateView has set up mListView and both header
		// copies.
		startLoadFirstData(true);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (getActivity() != null) {
			switch (v.getId()) {
			// 评论数的点击
			case R.id.reviews_layout:
				price_textView.setTextColor(Color.parseColor("#666666"));
				score_textView.setTextColor(Color.parseColor("#666666"));
				price_textViewF.setTextColor(Color.parseColor("#666666"));
				score_textViewF.setTextColor(Color.parseColor("#666666"));
				price_imageview.setBackgroundResource(R.drawable.shap_arrow);
				price_imageviewF.setBackgroundResource(R.drawable.shap_arrow);
				score_imageview.setBackgroundResource(R.drawable.shap_arrow);
				score_imageviewF.setBackgroundResource(R.drawable.shap_arrow);

				// Review-count toggle: with pst empty, the first tap sets "4" and the down arrows.
				// The next tap, with isClicable false, sets "3" and the up arrows, and the tap
				// after that sets "4" again. Coming from a price or score sort, isClicable is
				// true, so the tap gives "4".
				isFlag = "1";
				mtype = "dianping_num";
				if (!"".equals(pst) && !isClicable) {
					pst = "3";
					isClicable = true;
					reviews_Number_imageview
							.setBackgroundResource(R.drawable.shap_arrow_up);
					reviews_Number_imageviewF
							.setBackgroundResource(R.drawable.shap_arrow_up);
					reviews_Number_textView.setTextColor(Color
							.parseColor("#ff7db1"));
					reviews_Number_textViewF.setTextColor(Color
							.parseColor("#ff7db1"));
				} else {
					pst = "4";
					isClicable = false;
					reviews_Number_imageview
							.setBackgroundResource(R.drawable.shap_arrow_down);
					reviews_Number_imageviewF
							.setBackgroundResource(R.drawable.shap_arrow_down);
					reviews_Number_textView.setTextColor(Color
							.parseColor("#ff7db1"));
					reviews_Number_textViewF.setTextColor(Color
							.parseColor("#ff7db1"));
				}
				// The order matters: the base refresh and load-more state is reset, pending tagged
				// requests are cancelled, and only then is the new request sent.
				resetRefreshListView();
				resetLebalListView();// 全部停止
				doLabelListItemWork();

				break;
			// 价格的点击
			case R.id.price_reviews_layout:

				reviews_Number_textViewF.setTextColor(Color
						.parseColor("#666666"));
				price_textView.setTextColor(Color.parseColor("#ff7db1"));
				score_textView.setTextColor(Color.parseColor("#666666"));
				reviews_Number_textView.setTextColor(Color
						.parseColor("#666666"));
				price_textViewF.setTextColor(Color.parseColor("#ff7db1"));
				score_textViewF.setTextColor(Color.parseColor("#666666"));
				reviews_Number_imageview
						.setBackgroundResource(R.drawable.shap_arrow);
				reviews_Number_imageviewF
						.setBackgroundResource(R.drawable.shap_arrow);
				score_imageview.setBackgroundResource(R.drawable.shap_arrow);
				score_imageviewF.setBackgroundResource(R.drawable.shap_arrow);

				// Price toggle: if pst is "5", the tap sets "6" with down arrows; any other value,
				// including an empty one or a review or score order, sets "5" with up arrows.
				isFlag = "2";
				isClicable = true;
				if ("5".equals(pst)) {
					pst = "6";
					mtype = "min_price";
					price_imageview
							.setBackgroundResource(R.drawable.shap_arrow_down);
					price_imageviewF
							.setBackgroundResource(R.drawable.shap_arrow_down);
				} else {
					pst = "5";
					mtype = "max_price";
					price_imageview
							.setBackgroundResource(R.drawable.shap_arrow_up);
					price_imageviewF
							.setBackgroundResource(R.drawable.shap_arrow_up);
					price_textViewF.setTextColor(Color
							.parseColor("#ff7db1"));
				}

				resetRefreshListView();
				resetLebalListView();// 全部停止
				doLabelListItemWork();

				break;
			// 总评的点击
			case R.id.score_layout:
				reviews_Number_textViewF.setTextColor(Color
						.parseColor("#666666"));
				price_textView.setTextColor(Color.parseColor("#666666"));
				score_textView.setTextColor(Color.parseColor("#ff7db1"));
				reviews_Number_textView.setTextColor(Color
						.parseColor("#666666"));
				price_textViewF.setTextColor(Color.parseColor("#666666"));
				score_textViewF.setTextColor(Color.parseColor("#ff7db1"));
				reviews_Number_imageview
						.setBackgroundResource(R.drawable.shap_arrow);
				reviews_Number_imageviewF
						.setBackgroundResource(R.drawable.shap_arrow);
				price_imageview.setBackgroundResource(R.drawable.shap_arrow);
				price_imageviewF.setBackgroundResource(R.drawable.shap_arrow);

				// Score toggle: if pst is "1", the tap sets "8" with down arrows; otherwise it
				// sets "1" with up arrows.
				isFlag = "3";
				isClicable = true;
				mtype = "exponent";
				if ("1".equals(pst)) {
					pst = "8";
					score_imageview
							.setBackgroundResource(R.drawable.shap_arrow_down);
					score_imageviewF
							.setBackgroundResource(R.drawable.shap_arrow_down);
				} else {
					pst = "1";
					score_imageview
							.setBackgroundResource(R.drawable.shap_arrow_up);
					score_imageviewF
							.setBackgroundResource(R.drawable.shap_arrow_up);
				}

				resetRefreshListView();
				resetLebalListView();
				doLabelListItemWork();

				break;

			default:
				break;
			}
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 得到两个标签的名字
		Bundle fragmentArgs = getArguments();
		productTitle = fragmentArgs.getString("title");
		productCatid = fragmentArgs.getString("catid");
		Log.d("ffffff", "productCatid = " + productCatid);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 下拉刷新disable 掉
		setEnableRefresh(false);
		View root = super.onCreateView(inflater, container, savedInstanceState);

		mListView = getListView();
		mListView.setVerticalScrollBarEnabled(false);
		mTopLebalTypeLayout = (ViewGroup) root
				.findViewById(R.id.top_search_layout);
		// The pinned header copy goes into the top layout on an opaque white background, and it
		// starts hidden.
		mTopLebalTypeLayout.setBackgroundColor(Color.parseColor("#ffffffff"));
		// 创建 head 视图
		View headView1 = createThreeHeaderViewF(inflater);// 总的头
		mTopLebalTypeLayout.addView(headView1);// 三个条目加进去
		mTopLebalTypeLayout.setVisibility(View.GONE);

		// 得到列表里的头
		View headView = createThreeHeaderView(inflater);
		// The in-list copy sits at adapter position 0, so item positions in onItemClick count this
		// header.
		mListView.addHeaderView(headView);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView,
			int position, long id) {
		FindClassifyDataItemBean itemBean = (FindClassifyDataItemBean) parent
				.getAdapter().getItem(position);
		// A tap on the header returns a null item from the header-wrapping adapter, and this check
		// skips it.
		if (itemBean != null) {
			String keyValue = itemBean.getPd();
			ActivityProductsInfNew.open(getActivity(), keyValue);
		}
	}

	@Override
	protected void onListViewScroll(int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		super.onListViewScroll(firstVisibleItem, visibleItemCount,
				totalItemCount);
		// A first visible position of 1 or more means the in-list header has scrolled off. The
		// pinned copy is then shown and fast scroll-to-top is turned on; back at position 0, both
		// are reversed.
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

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adapter == null) {
		}
	}

	@Override
	protected void setListViewData(NetResult result) {
		// Replaces the adapter with this page, sets the more-data flag from the page's size
		// against 20, and shows the footer.
		if (getActivity() != null) {
			FindClassifyBean_Item_List item_result_list = (FindClassifyBean_Item_List) result;
			Log.d("dddddd", "Item_result_list.getEe() = "
					+ item_result_list.getEe());

			Log.d("dddddd", item_result_list.toString());
			Log.d("dddddd", "Item_result_list.getPy().size() = "
					+ item_result_list.getPy().size());
			adapter = new ProductItemSearchResutListAdapter(getActivity(),
					item_result_list.getPy());
			ListView listView = getListView();
			listView.setAdapter(adapter);
			isMoreData = item_result_list.getPy().size() < MULTE_SEARCH_PAGE_COUNTS ? false
					: true;

			showFooter();
		}
	}

	@Override
	protected void updateListViewData(NetResult result) {

	}
}
