/*
 * Runs the search screen in one of two modes, product and topic; the current mode is read from the
 * search box hint. An empty box lists the mode's saved history under two network-filled headers
 * (recommended keys and SearchAD entries) and a footer. Typing sends a quick search, and its
 * non-empty results replace the list and hide the headers. Clicks and searches open result, detail
 * or list pages with request codes. onActivityResult then saves the searched keyword or moves the
 * clicked history row to the top. mCurrentAdapter is the state that onItemClick, onActivityResult
 * and the header callbacks all consult.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.QuckSearchResult;
import com.mirara.gmmz.android.bean.QuckSearchResult.Item;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.jsonparse.QuckSearchResult_Parse;
import com.mirara.gmmz.android.database.dao.SearchPostHistory;
import com.mirara.gmmz.android.database.dao.SearchProductHistory;
import com.mirara.gmmz.android.lib.newquickaction3d.ActionItem;
import com.mirara.gmmz.android.lib.newquickaction3d.QuickAction;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

import java.io.Serializable;
import java.util.List;

public class ActivitySearch extends ActivityBase implements
		AdapterView.OnItemClickListener {

	private static final int PRODUCTS = 1;
	private static final int POST = 2;

	TextView mTv_HuaZhuang;

	TextView mTv_HuaTi;

	EditText mET_searchContent;

	TextView mV_close;

	View mV_delete;

	ListView mListView;

	QuickAction mQuickAction;

	/**
	 * The adapter the list shows now. It is replaced by doProductHistory, doPostHistory and the
	 * quick-search callbacks, and read by onItemClick, onActivityResult and isShowHistoryData.
	 */
	AbsAdapter mCurrentAdapter;

	/**
	 * COMM by default; REPLEY when opened through openForReply. REPLEY switches to the reply
	 * variants of the result pages and skips loading product history and product quick search.
	 */
	ActivityFindComment.TYPE mType = ActivityFindComment.TYPE.COMM;

	/**
	 * Index of the last clicked row within the adapter, headers subtracted. onActivityResult
	 * passes it to changeSort when the opened page returns result code 1.
	 */
	int mCurrentItemClick = 0;

	/**
	 * Tag for quick-search requests, built from the class name and hashCode so each activity
	 * instance has its own. ad_net_flag is a distinct tag for the header requests, so cancelling
	 * net_flag on each keystroke does not reach them.
	 */
	String net_flag;
	String ad_net_flag;

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivitySearch.class);
		context.startActivity(intent);
	}

	public static void openForReply(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivitySearch.class);
		intent.putExtra("type", ActivityFindComment.TYPE.REPLEY);
		context.startActivity(intent);
	}

	/**
	 * 切换到化妆品搜索
	 */
	final void switchToProductsSearch() {

		// isPostQuckSearch treats a null hint as topic mode, so this also runs on the first call
		// from onCreate when the box has no hint yet.
		if (isPostQuckSearch()) {

			mTv_HuaZhuang.setEnabled(false);
			mTv_HuaTi.setEnabled(true);

			mTv_HuaZhuang.setTextColor(getResources().getColor(
					R.color.color_ffffff));
			mTv_HuaZhuang
					.setBackgroundResource(R.drawable.nine_time_bag_left);
			mTv_HuaTi.setTextColor(getResources().getColor(
					R.color.app_middle_red));
			mTv_HuaTi
					.setBackgroundResource(R.drawable.nine_time_bag_right_white);

			// Setting the hint is what switches the mode. It must come before the history load and
			// setText below so that both see product mode.
			mET_searchContent.setHint("搜索化妆品");
			// Product history first: a quick search finding no product would leave the topic rows listed.
			if(mType == ActivityFindComment.TYPE.COMM)
				doProductHistory();
			String value = mET_searchContent.getText().toString();
			// Setting the same text again fires SearchTextWatcher, which in the new mode runs a
			// quick search for non-empty text or reloads history for empty text. The selection
			// then covers the whole text so the next keystroke replaces it.
			mET_searchContent.setText(value);
			if (!StringUtils.isEmpty(value))
				mET_searchContent.setSelection(0, value.length());
		}
	}

	/**
	 * 切换到话题搜索
	 */
	final void switchToTalkSearch() {

		if (!isPostQuckSearch()) {

			// Set first for the same reason as in switchToProductsSearch: everything below reads
			// the mode from this hint.
			mET_searchContent.setHint("搜索话题");

			mTv_HuaZhuang.setEnabled(true);
			mTv_HuaTi.setEnabled(false);

			mTv_HuaZhuang.setTextColor(getResources().getColor(
					R.color.app_middle_red));
			mTv_HuaZhuang
					.setBackgroundResource(R.drawable.nine_time_bag_left_white);
			mTv_HuaTi.setTextColor(getResources()
					.getColor(R.color.color_ffffff));
			mTv_HuaTi
					.setBackgroundResource(R.drawable.nine_time_bag_right);
			// Topic history first: a quick search finding no topic would leave the product rows listed.
			doPostHistory();

			String value = mET_searchContent.getText().toString();
			// Re-fires SearchTextWatcher so the current text is searched, or history reloaded, in
			// topic mode.
			mET_searchContent.setText(value);
			if (!StringUtils.isEmpty(value))
				mET_searchContent.setSelection(0, value.length());
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_search);
		Serializable sType = getIntent().getSerializableExtra("type");
		if (sType != null) {
			mType = (ActivityFindComment.TYPE) sType;
		}
		if (mType == ActivityFindComment.TYPE.REPLEY)
			registAppReceiver();
		net_flag = getClass().getName() + hashCode();
		ad_net_flag=net_flag+"1";
		// Order matters. Views must be found before listeners are attached, and initListView must
		// create mADHeader and mKeyHeader before switchToProductsSearch and doProductHistory call
		// into them.
		findView();
		initSearchEditText();
		registEvent();
		initListView();
		switchToProductsSearch();
		// Loads product history even when the switch above did nothing because the hint already
		// showed product mode.
		if(mType == ActivityFindComment.TYPE.COMM)
			doProductHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels both tags, quick search and header requests, as the screen closes.
		VolleyUtils.getInstance().cancelRequest(net_flag);
		VolleyUtils.getInstance().cancelRequest(ad_net_flag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1 triggers follow-up work. Codes 16 and 64 come from a search by typed
		// or recommended key and save that key to history. Codes 17, 32, 48 and 65 come from row
		// clicks and move the clicked row to the top. Row 0 is skipped in those branches because
		// it is already first.
		if (16 == requestCode) {
			// 商品list页面返回
			if (1 == resultCode) {
				// An empty box means the key came from a recommended-key cell, whose key the open
				// method stored as the tag.
				String inputword = mET_searchContent.getText().toString();
				if (StringUtils.isEmpty(inputword)) {
					inputword = mET_searchContent.getTag().toString();
				}
				saveProductInputKeyword(inputword);
				// The list is rebuilt only if history is showing, so quick-search results on
				// screen stay in place.
				if (mCurrentAdapter instanceof ActivitySearch$ProdcutHistoryAdapter)
					doProductHistory();
			}
		} else if (17 == requestCode) {
			// 点击历史记录打开的商品list页面返回
			if (1 == resultCode && mCurrentItemClick != 0)
				mCurrentAdapter.changeSort(mCurrentItemClick);
		} else if (32 == requestCode) {
			// 商品详情页面返回
			if (1 == resultCode && mCurrentItemClick != 0)
				mCurrentAdapter.changeSort(mCurrentItemClick);
		} else if (48 == requestCode) {
			// 帖子webview页面返回
			if (1 == resultCode && mCurrentItemClick != 0)
				mCurrentAdapter.changeSort(mCurrentItemClick);
		} else if (64 == requestCode) {
			// 帖子list页面返回
			if (1 == resultCode) {
				String inputword = mET_searchContent.getText().toString();
				if (StringUtils.isEmpty(inputword)) {
					inputword = mET_searchContent.getTag().toString();
				}
				savePostInputKeyword(inputword);
				if (mCurrentAdapter instanceof ActivitySearch$PostHistoryAdapter)
					doPostHistory();
			}
		} else if (65 == requestCode) {
			// Same reordering as for codes 17, 32 and 48, here for a topic list opened from a
			// history row.
			if (1 == resultCode && mCurrentItemClick != 0)
				mCurrentAdapter.changeSort(mCurrentItemClick);
		}
	}

	@Override
	public void onClick(View v) {

		if (v == mV_close)
			finish();
		else if (v == mV_delete)
			deleteAllInput();
		else if (v == mTv_HuaTi)
			switchToTalkSearch();
		else if (v == mTv_HuaZhuang)
			switchToProductsSearch();
		else
			ActivitySearch.super.onClick(v);

	}

	private void findView() {
		mTv_HuaZhuang = (TextView) findViewById(R.id.tv_HuaZhuang);
		mTv_HuaTi = (TextView) findViewById(R.id.tv_HuaTi);
		mET_searchContent = (EditText) findViewById(R.id.et_content);
		mV_close = (TextView) findViewById(R.id.v_close);
		mV_delete = findViewById(R.id.v_delete);
		mTv_HuaZhuang.setTypeface(AppContext.getInstance().getTypeface());
		mTv_HuaTi.setTypeface(AppContext.getInstance().getTypeface());
		mET_searchContent.setTypeface(AppContext.getInstance().getTypeface());
		mV_close.setTypeface(AppContext.getInstance().getTypeface());
		mListView = (ListView) findViewById(R.id.lv_content);
		if (mType == ActivityFindComment.TYPE.REPLEY) {
			View sep = findViewById(R.id.v_sep);
			sep.setVisibility(View.GONE);
		}
	}

	private void registEvent() {
		mTv_HuaZhuang.setOnClickListener(this);
		mTv_HuaTi.setOnClickListener(this);
		mV_close.setOnClickListener(this);
		mV_delete.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	/**
	 * Clearing the text fires SearchTextWatcher, which hides the delete button and reloads history
	 * for the mode.
	 */
	private void deleteAllInput() {
		mET_searchContent.setText("");
	}

	View mFooterText;
	View mFooterBomLine;

	final void dimissFooter() {
		mFooterBomLine.setVisibility(View.GONE);
		mFooterText.setVisibility(View.GONE);
	}

	private void showFooter() {
		mFooterBomLine.setVisibility(View.VISIBLE);
		mFooterText.setVisibility(View.VISIBLE);
	}

	ActivitySearch$ADHeader mADHeader;

	ActivitySearch$TuiJianKeyHeader mKeyHeader;

	private void initListView() {

		// The footer is added once and only toggled afterwards: the history loads show it when
		// history exists, and the quick-search callbacks hide it.
		mListView.setFooterDividersEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		View footer = LayoutInflater.from(this).inflate(
				R.layout.layout_search_footer, mListView, false);
		mFooterText = footer.findViewById(R.id.lBackY);
		mFooterBomLine = footer.findViewById(R.id.lBackY2);
		mListView.addFooterView(footer);
		dimissFooter();
		// The key header goes above the SearchAD header. Both count in getHeaderViewsCount, which
		// onItemClick subtracts from the clicked position.
		mListView.addHeaderView(createKeyWorksHeader());
		mListView.addHeaderView(createADHeader());
	}

	private View createADHeader() {
		mADHeader = new ActivitySearch$ADHeader(ActivitySearch.this);
		return mADHeader.getView();
	}

	private View createKeyWorksHeader() {
		mKeyHeader = new ActivitySearch$TuiJianKeyHeader(ActivitySearch.this);
		return mKeyHeader.getHeaderView();
	}

	/**
	 * The action ids 1 and 2 must match the checks in SearchTypeActionListener.
	 */
	private void initQuckAction() {

		// 实例化一个QuickAction
		int popWidth = getResources().getDimensionPixelSize(
				R.dimen.dimen_115);
		mQuickAction = new QuickAction.Builder(this)
				.orientation(QuickAction.Builder.Orientation.VERTICAL)
				.backgroundResId(R.drawable.search_class_choice_bg)
				.popWidth(popWidth).itemSeparator(R.layout.item_quickaction_separator)
				.build();
		// 实例化QuickAction的item
		ActionItem huaZhuangItem = new ActionItem(
				1, "化妆品",
				getResources().getDrawable(R.drawable.selector_icon_search_product_class));
		ActionItem talkItem = new ActionItem(
				2, "话题",
				getResources().getDrawable(R.drawable.selector_icon_search_post_class));

		mQuickAction.addActionItem(huaZhuangItem);
		mQuickAction.addActionItem(talkItem);

		mQuickAction
				.setOnActionItemClickListener(new SearchTypeActionListener(this));
	}

	/**
	 * The hint is the only record of the mode. "搜索话题", set by switchToTalkSearch, or no hint at
	 * all means topic mode; any other hint means product mode.
	 */
	final boolean isPostQuckSearch() {
		if (mET_searchContent.getHint() == null
				|| "搜索话题".equals(mET_searchContent.getHint().toString())) {
			return true;
		}
		return false;
	}

	private void initSearchEditText() {

		mET_searchContent.addTextChangedListener(new SearchTextWatcher(this));

		mET_searchContent.setOnEditorActionListener(new SearchEditorActionListener(this));

		mET_searchContent.setOnFocusChangeListener(new SearchFocusChangeListener(this));

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// The placeholder row of an empty history reports no data, so clicks while it is shown do
		// nothing.
		if (mCurrentAdapter.hasData()) {

			// Example: with the two headers added, list position 5 is adapter row 3.
			mCurrentItemClick = position - mListView.getHeaderViewsCount();

			Object item = parent.getAdapter().getItem(position);

			// HeaderViewListAdapter returns null for header and footer rows added without data.
			// The footer is the visible case, and clicking it clears the mode's history and
			// rebuilds the list.
			if (item == null) {

				if (isPostQuckSearch()) {
					deleteAllPostHistory();
					doPostHistory();
				} else {
					deleteAllProductHistory();
					if(mType == ActivityFindComment.TYPE.COMM)
						doProductHistory();
				}

			} else {

				if (isPostQuckSearch()) {

					if (item instanceof QuckSearchResult.Item) {

						QuckSearchResult.Item postItem = (QuckSearchResult.Item) item;
						// Quick-search results open without a request code, so no reordering
						// follows their return.
						openPostResultContentPage(postItem.getId(),postItem.getTitle());

					} else if (item instanceof SearchPostHistory) {

						SearchPostHistory postItem = (SearchPostHistory) item;

						if (!historyIsInput(postItem.type)) {

							String pid = postItem.id;
							String title = postItem.title;
							openPostResultContentPageForResult(pid, title);

						} else {

							// 帖子搜索跳转
							String keyword = postItem.inputWords;
							openPostResultListPageForResultByItemClick(keyword);

						}
					}

					// Saved whichever branch ran above, so quick-search clicks and history clicks
					// both land in topic history.
					savePostItemClickRecord(item);
				} else {

					if (item instanceof QuckSearchResult.Item) {

						QuckSearchResult.Item productsItem = (QuckSearchResult.Item) item;
						openProductResultContentPage(productsItem.getId());

					} else if (item instanceof SearchProductHistory) {
						SearchProductHistory productsItem = (SearchProductHistory) item;
						if (!historyIsInput(productsItem.type)) {

							String pid = productsItem.id;
							openProductResultContentPageForResult(pid);

						} else {
							// 商品搜索跳转
							String keyword = productsItem.inputWords;
							openProductResultListPageForResultByItemClick(keyword);

						}
					}

					saveProductItemClickRecord(item);
				}
			}
		}
	}

	/**
	 * After ActivityBase handles the chosen product result, this screen closes.
	 */
	@Override
	public void productListItemClick(SearchResult result) {
		super.productListItemClick(result);
		finish();
	}

	/**
	 * 打开帖子内容页面
	 * 
	 * @param pid
	 */
	private void openPostResultContentPage(String pid,String title) {
		ActivityPostContantWebView.open(this, pid,title);
	}

	private void openPostResultContentPageForResult(String pid, String title) {
		ActivityPostContantWebView.openForResult(this, 48, pid, title);
	}

	/**
	 * Stores the key as the tag so that code 64 in onActivityResult can still save it when the box
	 * is empty.
	 */
	final void openPostResultListPageForResultBySearchAction(String key) {
		mET_searchContent.setTag(key);
		if (mType == ActivityFindComment.TYPE.COMM) {
			ActivitySearchTalkListResult.openForResult(this, 64, key,
					key);
		} else {
			ActivitySearchTalkListResult.openForReply(this, 64, key, key);
		}

	}

	/**
	 * Request code 65 reorders the clicked row on return instead of saving a keyword.
	 */
	private void openPostResultListPageForResultByItemClick(String keyword) {
		if (mType == ActivityFindComment.TYPE.COMM) {
			ActivitySearchTalkListResult.openForResult(this, 65,
					keyword, keyword);
		} else {
			ActivitySearchTalkListResult.openForReply(this, 65, keyword, keyword);
		}
	}

	/**
	 * 打开商品内容页面
	 * 
	 * @param pid
	 */
	private void openProductResultContentPage(String pid) {
		ActivityProductsInfNew.open(this, pid);
	}

	private void openProductResultContentPageForResult(String pid) {
		ActivityProductsInfNew.openForResult(this, 32, pid);
	}

	final void openProductResultListPageForResultBySearchAction(String key) {
		mET_searchContent.setTag(key);
		if (mType == ActivityFindComment.TYPE.COMM) {
			Log.d("tttt", "aaaaaaaaaaaaaaaaaaa");
			ActivitySearchProductListResult.openForResult(this, 16, key);
		} else {
			Log.d("tttt", "bbbbbbbbbbbbbbbbbbbbb");
			ActivitySearchProductListResult.openAsReply(this, 16, key);
		}
	}

	private void openProductResultListPageForResultByItemClick(String keyword) {
		if (mType == ActivityFindComment.TYPE.COMM) {
			ActivitySearchProductListResult.openForResult(this, 17,
					keyword);
		} else {
			ActivitySearchProductListResult.openAsReply(this, 17, keyword);
		}

	}

	/**
	 * 判断历史搜索的输入还是点击搜索
	 * 
	 * @param type
	 *            1:点击搜索 其他:输入搜索
	 * @return
	 */
	private boolean historyIsInput(String type) {
		// Only "1" gives false. "0", any other string and null all count as typed-keyword records.
		return "0".equals(type) || !"1".equals(type);
	}

	private void deleteAllPostHistory() {
		SearchPostHistory.deleteAll();
	}

	private void deleteAllProductHistory() {
		SearchProductHistory.deleteAll();
	}

	/**
	 * Deleting first keeps a single record per keyword, so repeating a search replaces its record
	 * instead of adding a duplicate.
	 */
	private void savePostInputKeyword(String keyword) {
		// 先删掉，然后添加
		SearchPostHistory.deleteItemHistoryByInputword(keyword);
		// 创建新的记录
		new SearchPostHistory().saveInputHistory(keyword);
	}

	private void saveProductInputKeyword(String keyword) {
		// 先删掉，然后添加
		SearchProductHistory.deleteItemHistoryByInputword(keyword);
		// 创建新的记录
		new SearchProductHistory().saveInputHistory(keyword);
	}

	/**
	 * Each branch deletes the matching record, by id for clicked results or by typed words for
	 * input records, before saving a new one, so each entry is stored once. A quick-search item is
	 * saved as a clicked result with its title, id and words.
	 */
	private void savePostItemClickRecord(Object item) {
		SearchPostHistory history = new SearchPostHistory();
		if (item instanceof QuckSearchResult.Item) {
			// 快速搜索结果的点击
			QuckSearchResult.Item dataItem = (QuckSearchResult.Item) item;
			SearchPostHistory.deleteItemHistoryByPostId(dataItem.getId());
			history.saveItemHistory(dataItem.getTitle(), dataItem.getId(),
					dataItem.getWords());
		} else if (item instanceof SearchPostHistory) {
			// 历史数据的点击
			SearchPostHistory dataItem = (SearchPostHistory) item;
			if (historyIsInput(dataItem.type)) {
				SearchPostHistory.deleteItemHistoryByInputword(dataItem.inputWords);
				history.saveInputHistory(dataItem.inputWords);
			} else {
				SearchPostHistory.deleteItemHistoryByPostId(dataItem.id);
				history.saveItemHistory(dataItem.title, dataItem.id,
						dataItem.getWords_());
			}
		}
	}

	/**
	 * Same rules as savePostItemClickRecord, applied to the product history store.
	 */
	private void saveProductItemClickRecord(Object item) {
		SearchProductHistory history = new SearchProductHistory();
		if (item instanceof QuckSearchResult.Item) {
			// 快速搜索结果的点击
			QuckSearchResult.Item dataItem = (QuckSearchResult.Item) item;
			SearchProductHistory.deleteItemHistoryByPostId(dataItem.getId());
			history.saveItemHistory(dataItem.getTitle(), dataItem.getId(),
					dataItem.getWords());
		} else if (item instanceof SearchProductHistory) {
			// 历史数据的点击
			SearchProductHistory dataItem = (SearchProductHistory) item;
			if (historyIsInput(dataItem.type)) {
				SearchProductHistory.deleteItemHistoryByInputword(dataItem.inputWords);
				history.saveInputHistory(dataItem.inputWords);
			} else {
				SearchProductHistory.deleteItemHistoryByPostId(dataItem.id);
				history.saveItemHistory(dataItem.title, dataItem.id,
						dataItem.getWords_());
			}
		}
	}

	/**
	 * The header callbacks use this to avoid showing their grids over quick-search results.
	 */
	final boolean isShowHistoryData() {
		return mCurrentAdapter instanceof ActivitySearch$ProdcutHistoryAdapter
				|| mCurrentAdapter instanceof ActivitySearch$PostHistoryAdapter;
	}

	/**
	 * Shares net_flag, so each keystroke cancels the previous quick search. PostQuickSearchCallback
	 * handles the reply.
	 */
	final void doPostQuckSearch(String value) {
		String url = "http://misc.app.example/common/mapi/v151/";
		String params = APIHelper.postQuckSearch(value);
		QuckSearchResult_Parse parser = new QuckSearchResult_Parse();
		PostQuickSearchCallback callback = new PostQuickSearchCallback(this);

		NetRequest request = new AppRequestDataNoCacheAdapter(url,
				params, net_flag, parser);
		request.setCallBack(callback);
		request.doRequest();
	}

	/**
	 * Same flow as the post search, using the product params; ProductQuickSearchCallback handles
	 * the reply.
	 */
	final void doProductQuckSearch(String value) {
		String url = "http://misc.app.example/common/mapi/v151/";
		String params = APIHelper.productQuckSearch(value);
		QuckSearchResult_Parse parser = new QuckSearchResult_Parse();
		ProductQuickSearchCallback callback = new ProductQuickSearchCallback(this);

		NetRequest request = new AppRequestDataNoCacheAdapter(url,
				params, net_flag, parser);
		request.setCallBack(callback);
		request.doRequest();
	}

	/**
	 * Rebuilds the product history list from the store, shows or hides the footer by hasData, and
	 * asks both headers for their product content. On the first call this can start their
	 * requests.
	 */
	final void doProductHistory() {
		List<SearchProductHistory> list = SearchProductHistory.getAll();
		ActivitySearch$ProdcutHistoryAdapter adapter = new ActivitySearch$ProdcutHistoryAdapter(this, list);
		if (adapter.hasData()) {
			showFooter();
		} else {
			dimissFooter();
		}
		mCurrentAdapter = adapter;
		mADHeader.showProductAD();
		mKeyHeader.showProductKey();
		mListView.setAdapter(adapter);
		AppDebugLog.logSystemOut("请求产品的历史搜索记录");
	}

	final void doPostHistory() {
		List<SearchPostHistory> list = SearchPostHistory.getAll();
		ActivitySearch$PostHistoryAdapter adapter = new ActivitySearch$PostHistoryAdapter(ActivitySearch.this,
				list);
		// Same steps as doProductHistory, for topic history and the headers' topic content.
		if (list.size() > 0) {
			showFooter();
		} else {
			dimissFooter();
		}
		mCurrentAdapter = adapter;
		mADHeader.showPostAD();
		mKeyHeader.showPostKey();
		mListView.setAdapter(adapter);
		AppDebugLog.logSystemOut("请求帖子的历史搜索记录");
	}

	static class SearchTypeActionListener implements QuickAction.OnActionItemClickListener {

		final ActivitySearch search;

		SearchTypeActionListener(ActivitySearch s) {
			search = s;
		}

		@Override
		public void onItemClick(QuickAction source, int pos, int actionId) {
			if (actionId == 1) {
				search.switchToProductsSearch();
			} else if (actionId == 2)
				search.switchToTalkSearch();
		}
	}

	static class SearchTextWatcher implements TextWatcher {

		final ActivitySearch search;

		SearchTextWatcher(ActivitySearch s) {
			search = s;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			// Runs before every edit, so a pending quick search for the old text is cancelled
			// before afterTextChanged starts one for the new text.
			VolleyUtils.getInstance().cancelRequest(search.net_flag);
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text returns to history. In REPLEY mode, product mode neither reloads history
			// nor quick-searches, so the list is left as it is.
			if (search.mET_searchContent.getText().toString() == null
					|| search.mET_searchContent.getText().toString().equals("")) {
				search.mV_delete.setVisibility(View.INVISIBLE);
				if (search.isPostQuckSearch()) {
					search.doPostHistory();
				} else {
					if (search.mType == ActivityFindComment.TYPE.COMM)
						search.doProductHistory();
				}
			} else {
				search.mV_delete.setVisibility(View.VISIBLE);
				if (search.isPostQuckSearch()) {
					search.doPostQuckSearch(search.mET_searchContent.getText()
							.toString());
				} else {
					if (search.mType == ActivityFindComment.TYPE.COMM)
						search.doProductQuckSearch(search.mET_searchContent
								.getText().toString());
				}
			}
		}
	}

	static class SearchEditorActionListener implements TextView.OnEditorActionListener {

		final ActivitySearch search;

		SearchEditorActionListener(ActivitySearch s) {
			search = s;
		}

		@Override
		public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		
			boolean result = false;
			// True for the keyboard's search action or an Enter key event. The event is consumed
			// even when the box is empty, in which case nothing opens.
			if ((actionId == EditorInfo.IME_ACTION_SEARCH)
					|| event != null
					&& event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
				result = true;
				String key = search.mET_searchContent.getText().toString();
				if (!StringUtils.isEmpty(key)) {
					if (search.isPostQuckSearch()) {
						search.openPostResultListPageForResultBySearchAction(key);
					} else {
						search.openProductResultListPageForResultBySearchAction(key);
					}
				}
			} 
		
			return result;
		}
	}

	static class SearchFocusChangeListener implements View.OnFocusChangeListener {

		final ActivitySearch search;

		SearchFocusChangeListener(ActivitySearch s) {
			search = s;
		}

		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Shows the delete button on focus only when there is text; afterTextChanged keeps it
			// updated while typing.
			if (hasFocus
					&& !StringUtils.isEmpty(search.mET_searchContent.getText()
							.toString()))
				search.mV_delete.setVisibility(View.VISIBLE);
		}
	}

	static class ProductQuickSearchCallback implements NetRequest.NetRequestCallback {

		final ActivitySearch search;

		ProductQuickSearchCallback(ActivitySearch s) {
			search = s;
		}

		@Override
		public void onFailed(NetFailedResult result) {

		}

		@Override
		public void onSucceed(NetResult result) {

			QuckSearchResult data = (QuckSearchResult) result;

			String ee = data.getEe();
			// Only ee "1" with at least one item replaces the list. Any other reply, or a failure,
			// leaves the current adapter, headers and footer unchanged.
			if ("1".equals(ee)) {

				List<QuckSearchResult.Item> list = data.getList();
				if (list.size() != 0) {
					search.dimissFooter();
					ActivitySearch$ProductNetAdapter adapter = new ActivitySearch$ProductNetAdapter(
							search, list);
					search.mCurrentAdapter = adapter;
					search.mListView.setAdapter(adapter);
					// Results are shown without the headers; the next history load calls the show
					// methods again.
					search.mADHeader.hide();
					search.mKeyHeader.hide();
				}
			}
		}
	}

	static class PostQuickSearchCallback implements NetRequest.NetRequestCallback {

		final ActivitySearch search;

		PostQuickSearchCallback(ActivitySearch s) {
			search = s;
		}

		@Override
		public void onFailed(NetFailedResult result) {

		}

		@Override
		public void onSucceed(NetResult result) {

			QuckSearchResult data = (QuckSearchResult) result;

			String ee = data.getEe();
			// Same handling as ProductQuickSearchCallback, building a topic adapter.
			if ("1".equals(ee)) {

				List<QuckSearchResult.Item> list = data.getList();
				if (list.size() != 0) {
					search.dimissFooter();
					ActivitySearch$PostNetAdapter adapter = new ActivitySearch$PostNetAdapter(
							search, list);
					search.mCurrentAdapter = adapter;
					search.mListView.setAdapter(adapter);
					search.mADHeader.hide();
					search.mKeyHeader.hide();
				}
			}
		}
	}

	/**
	 * The four list adapters extend this class; onItemClick relies on hasData, and
	 * onActivityResult relies on changeSort.
	 */
	public static abstract class AbsAdapter extends BaseAdapter {

		final ActivitySearch search;

		public AbsAdapter(ActivitySearch s) {
			search = s;
		}

		/**
		 * 此方法在单击Listview的时候，重新排序item
		 * 
		 * @param index
		 */
		public abstract void changeSort(int index);

		/**
		 * False for a history adapter built from a null or empty list, and for an empty
		 * quick-search list; onItemClick ignores clicks then.
		 */
		public abstract boolean hasData();

	}
}
