/*
 * Runs a search screen with two modes, cosmetics products and discussion topics, and keeps the
 * current mode in the search box's hint text. Each edit to the box either lists search history
 * from the local database, when the box is empty, or starts a quick-search network request and
 * shows its hits. Above the list, two grid headers show recommended keywords and ads; each is
 * fetched once, cached, and shown only while history rows are listed. A footer row clears the
 * history. Taps open result lists or detail pages under fixed request codes, and onActivityResult
 * then saves the keyword or moves the tapped row to the top.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.QuckSearchResult;
import com.mirara.gmmz.android.bean.SearchAD_List;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.SearchTuiJianKey_List;
import com.mirara.gmmz.android.bean.jsonparse.QuckSearchResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.SearchAD_List_Parse;
import com.mirara.gmmz.android.bean.jsonparse.SearchTuiJianKey_List_Parse;
import com.mirara.gmmz.android.database.dao.SearchPostHistory;
import com.mirara.gmmz.android.database.dao.SearchProductHistory;
import com.mirara.gmmz.android.lib.newquickaction3d.ActionItem;
import com.mirara.gmmz.android.lib.newquickaction3d.QuickAction;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.AppUIHelper;
import com.mirara.gmmz.android.widget.ExpandableHeightGridView;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("deprecation")
public class ActivitySearchNew extends ActivityBase implements
		AdapterView.OnItemClickListener {
	/**
	 * Action ids of the mode popup built in initQuckAction; its click listener maps them to
	 * switchToProductsSearch and switchToTalkSearch.
	 */
	private static final int PRODUCTS = 1;// 快捷菜单项 化妆品
	private static final int POST = 2;// 快捷菜单项 话题

	TextView mTv_HuaZhuang;
	TextView mTv_HuaTi;
	EditText mET_searchContent;
	TextView mV_close;
	View mV_delete;
	ListView mListView;

	/**
	 * Request tag for quick-search requests, so that beforeTextChanged can cancel the one in
	 * flight before the next keystroke starts another.
	 */
	String net_flag;
	/**
	 * Separate tag shared by the ad and keyword header requests, so that cancelling quick searches
	 * while typing leaves those requests running; onDestroy cancels both tags.
	 */
	String ad_net_flag;
	/**
	 * COMM unless the launching intent carries a "type" extra; REPLEY (set by openForReply) turns
	 * off product history and product quick search, leaving only the result-list launch on Enter.
	 */
	ActivityFindComment.TYPE mType = ActivityFindComment.TYPE.COMM;
	TuiJianKeyHeader mKeyHeader;
	ADHeader mADHeader;
	/**
	 * Adapter now on the list: a history adapter or a quick-search adapter. onItemClick,
	 * onActivityResult and isShowHistoryData all read it, so it must be assigned before each
	 * setAdapter.
	 */
	AbsAdapter mCurrentAdapter;
	QuickAction mQuickAction;

	View mFooterText;
	View mFooterBomLine;

	/**
	 * Index of the last tapped row with the two header views subtracted. onActivityResult moves
	 * that row to the top; at 0 the row is already first, so it is skipped.
	 */
	int mCurrentItemClick = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_new);

		// A missing extra leaves mType at COMM; any other serializable under "type" would fail
		// this cast.
		Serializable mType_Serializable = getIntent().getSerializableExtra(
				"type");
		if (mType_Serializable != null) {
			mType = (ActivityFindComment.TYPE) mType_Serializable;
		}
		if (mType == ActivityFindComment.TYPE.REPLEY) {
			registAppReceiver();
		}

		// Class name plus identity hash gives each activity instance its own tag, so cancelling
		// never touches another screen's requests.
		net_flag = getClass().getName() + hashCode();
		ad_net_flag = net_flag + "1";
		// Views must be found before the edit text listeners and list headers use them.
		// initListView must also create mADHeader and mKeyHeader before the first history load
		// calls showPostAD/showProductAD.
		findView();
		initSearchEditText();
		registEvent();
		initListView();
		// Only restyles the tabs when the hint currently reads as topic search or is null; the
		// product history itself is loaded just below.
		switchToProductsSearch();//默认为搜索产品
		if (mType == ActivityFindComment.TYPE.COMM) {
			doProductHistory();//获取产品历史
		}
	}

	private void findView() {
		mTv_HuaZhuang = (TextView) findViewById(R.id.activity_search_new_tv_huazhuang);
		mTv_HuaTi = (TextView) findViewById(R.id.activity_search_new_tv_huati);
		mET_searchContent = (EditText) findViewById(R.id.activity_search_new_et_searchContent);
		mV_close = (TextView) findViewById(R.id.activity_search_new_v_close);
		mV_delete = findViewById(R.id.activity_search_new_v_delete);

		mTv_HuaZhuang.setTypeface(AppContext.getInstance().getTypeface());
		mTv_HuaTi.setTypeface(AppContext.getInstance().getTypeface());
		mET_searchContent.setTypeface(AppContext.getInstance().getTypeface());
		mV_close.setTypeface(AppContext.getInstance().getTypeface());

		mListView = (ListView) findViewById(R.id.activity_search_new_lv);

		// In reply mode the product label above the list is hidden.
		if (mType == ActivityFindComment.TYPE.REPLEY) {
			findViewById(R.id.tv_search_productLabel).setVisibility(View.GONE);
		}
	}

	// 在 onCreate 中被调用 注册各种事件处理器
	private void registEvent() {
		// The activity itself is the click listener; onClick dispatches on the view, and other
		// views go to ActivityBase.
		mTv_HuaZhuang.setOnClickListener(this);
		mTv_HuaTi.setOnClickListener(this);
		mV_close.setOnClickListener(this);
		mV_delete.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
	}

	// 切换为 搜索话题 的时候 需要调用
	final void switchToTalkSearch() {
		// Does nothing when topic mode is already active, so repeated taps do not reload.
		if (!isPostQuckSearch()) {// 如果是搜索产品
			mET_searchContent.setHint("搜索话题");
			mTv_HuaZhuang.setEnabled(true);
			mTv_HuaTi.setEnabled(false);
			
			mTv_HuaZhuang.setTextColor(getResources().getColor(R.color.app_middle_red));
			mTv_HuaZhuang.setBackgroundResource(R.drawable.nine_time_bag_left_white);
			mTv_HuaTi.setTextColor(getResources().getColor(R.color.color_ffffff));
			mTv_HuaTi.setBackgroundResource(R.drawable.nine_time_bag_right);
			// Topic history first: a quick search finding no topic would leave the product rows listed.
			doPostHistory();

			// Setting the same text again fires the TextWatcher, with the hint already changed, so
			// afterTextChanged re-runs history or quick search for the new mode. beforeTextChanged
			// cancels the old mode's request first.
			String cur_inputString = mET_searchContent.getText().toString();
			mET_searchContent.setText(cur_inputString);
			if (!StringUtils.isEmpty(cur_inputString)) {
				// Selecting the whole input lets the next keystroke replace it.
				mET_searchContent.setSelection(0, cur_inputString.length());// 选中输入字符
			}
		}
	}

	// 切换到 搜索化妆品 的时候 需要调用
	final void switchToProductsSearch() {
		// Does nothing when product mode is already active, judged by the hint text.
		if (isPostQuckSearch()) {
			mTv_HuaZhuang.setEnabled(false);
			mTv_HuaTi.setEnabled(true);
			
			mTv_HuaZhuang.setTextColor(getResources().getColor(R.color.color_ffffff));
			mTv_HuaZhuang.setBackgroundResource(R.drawable.nine_time_bag_left);
			mTv_HuaTi.setTextColor(getResources().getColor(R.color.app_middle_red));
			mTv_HuaTi.setBackgroundResource(R.drawable.nine_time_bag_right_white);
			mET_searchContent.setHint("搜索化妆品");
			// Product history first: a quick search finding no product would leave the topic rows listed.
			if (mType == ActivityFindComment.TYPE.COMM) {
				doProductHistory();
			}
			
			// As in switchToTalkSearch, the text is set again after the hint change so the
			// TextWatcher runs the product branch. In REPLEY mode that branch does nothing for
			// non-empty text.
			String cur_inputString = mET_searchContent.getText().toString();
			mET_searchContent.setText(cur_inputString);
			if (!StringUtils.isEmpty(cur_inputString)) {
				mET_searchContent.setSelection(0, cur_inputString.length());// 选中输入字符
			}
		}
	}

	// 在 onCreate 中被调用 初始化 输入框的所有事件监听器
	private void initSearchEditText() {
		// 输入框的输入监听
		mET_searchContent.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// 只要输入框的文字发生任何变化 验证上一个联网请求是否还在进行中 如果在 取消
				VolleyUtils.getInstance().cancelRequest(net_flag);
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Empty text shows history for the current mode and hides the clear button.
				// Non-empty text starts a quick search, so every keystroke sends one request, and
				// the previous one was cancelled in beforeTextChanged.
				if (mET_searchContent.getText().toString() == null
						|| mET_searchContent.getText().toString().equals("")) {
					mV_delete.setVisibility(View.INVISIBLE);
					if (isPostQuckSearch()) {//搜索话题
						doPostHistory();//获取话题历史
					} else {//搜索产品
						if (mType == ActivityFindComment.TYPE.COMM) {//搜索产品
							doProductHistory();//获取产品历史
						}
					}
				} else {//输入不为空
					mV_delete.setVisibility(View.VISIBLE);
					if (isPostQuckSearch()) {//搜索话题
						doPostQuckSearch(mET_searchContent.getText().toString());
					} else {//搜索产品
						if (mType == ActivityFindComment.TYPE.COMM) {//搜索产品
							doProductQuckSearch(mET_searchContent.getText()
									.toString());
						}
					}
				}
			}
		});

		// 键盘 * 搜索事件 * 监听
		mET_searchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				// Matches the keyboard's search action, or a hardware Enter key (event is null for
				// plain IME actions). Either case is reported as handled, even when the empty
				// input opens nothing.
				boolean handled = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH
				|| event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					handled = true;
					String inputStr = mET_searchContent.getText().toString();
					// 输入框没有输入时不搜索
					if (!StringUtils.isEmpty(inputStr)) {
						// These methods store the keyword in the edit text's tag and start the
						// list page with request code 64 or 16, which onActivityResult handles.
						if (isPostQuckSearch()) {//搜索话题
							openPostResultListPageForResultBySearchAction(inputStr);
						} else {//搜索产品
							openProductResultListPageForResultBySearchAction(inputStr);
						}
					}
				}
				return handled;
			}
		});

		// 输入框获取焦点监听
		mET_searchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			// Only shows the clear button on gaining focus; losing focus leaves it as it was.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// 输入框只有获取焦点 并且里边内容不为空的时候 才显示 X
				if (hasFocus) {
					if (!StringUtils.isEmpty(mET_searchContent.getText()
							.toString())) {
						mV_delete.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Footer and headers are added before any setAdapter call, which older Android versions
	 * require. Later setAdapter calls keep them and wrap each adapter, so list positions count
	 * both headers.
	 */
	private void initListView() {
		mListView.setFooterDividersEnabled(false);
		mListView.setHeaderDividersEnabled(false);
		View footerContent = LayoutInflater.from(this).inflate(
				R.layout.layout_search_footer, mListView, false);
		mFooterText = footerContent.findViewById(R.id.footerText);
		mFooterBomLine = footerContent.findViewById(R.id.layout_search_footer_textLayoutBootomLineV);
		mListView.addFooterView(footerContent);
		// The footer's text and line start hidden; the history loaders show them only when there
		// are history rows.
		dimissFooter();
		
		// The keyword grid is added first, so it sits above the ad grid.
		mListView.addHeaderView(createKeyWorksHeader());
		mListView.addHeaderView(createADHeader());
	}

	private View createADHeader() {
		mADHeader = new ADHeader(this);
		return mADHeader.getView();
	}
	
	private View createKeyWorksHeader() {
		mKeyHeader = new TuiJianKeyHeader(this);
		return mKeyHeader.getHeaderView();
	}

	/**
	 * A null hint counts as topic mode; any other hint than the exact topic string counts as
	 * product mode.
	 */
	final boolean isPostQuckSearch() {
		// 首先判断下 mET_searchContent.getHint() 是否为空 来做下安全校验 这个值有可能是空值
		return mET_searchContent.getHint() == null
				|| "搜索话题".equals(mET_searchContent.getHint().toString());
	}

	// --------------------------
	// ------------START 搜索话题-----------
	// --------------------------
	final void doPostQuckSearch(String filter) {
		// Results replace the list only when the parsed status is "1" and at least one hit came
		// back. Otherwise, and on failure, whatever rows were shown stay.
		String url = APIHelper.postQuckSearch(filter);
		QuckSearchResult_Parse parse = new QuckSearchResult_Parse();
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.shop.example/common/mapi/v151/", url, net_flag, parse);
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult result) {
				QuckSearchResult mQuckSearchResult = (QuckSearchResult) result;
				String status = mQuckSearchResult.getEe();
				if ("1".equals(status)) {
					List<QuckSearchResult.Item> list = mQuckSearchResult.getList();
					if (list.size() != 0) {
						dimissFooter();
						mCurrentAdapter = new PostNetAdapter(ActivitySearchNew.this,
								list);
						mListView.setAdapter(mCurrentAdapter);
						// Both header grids are hidden while quick-search hits are listed; the
						// history loaders show them again.
						mADHeader.hide();
						mKeyHeader.hide();
					}
				}
			}

			@Override
			public void onFailed(NetFailedResult netFailedResult) {
				//失败时不处理
			}
		});
		request.doRequest();
	}

	/**
	 * Reads all stored topic history and builds a new adapter each time. The footer (clear
	 * history) is shown only when rows exist; an empty list gives the adapter's single placeholder
	 * row instead.
	 */
	final void doPostHistory() {
		List<SearchPostHistory> mSearchPostHistories = SearchPostHistory.getAll();
		mCurrentAdapter = new PostHistoryAdapter(this,
				mSearchPostHistories);
		if (mSearchPostHistories.size() > 0 ) {
	       showFooter();
		}else {
			dimissFooter();
		}
		
		// The header calls either show cached grids at once or start a fetch, whose callback shows
		// them only if history is still on screen in this mode.
		mADHeader.showPostAD();
		mKeyHeader.showPostKey(); 
		mListView.setAdapter(mCurrentAdapter);
		
		AppDebugLog.logSystemOut("请求帖子的历史搜索记录");
	}

	/**
	 * Request code 65 brings the result back into onActivityResult, where it reorders the tapped
	 * history row.
	 */
	private void openPostResultListPageForResultByItemClick(String filterParams) {
		ActivitySearchTalkListResult.openForResult(this, 65, filterParams,
				filterParams);
	}

	// 这个 是 回车或直接点击搜索按钮的方式
	final void openPostResultListPageForResultBySearchAction(String filterParams) {
		// The tag keeps the searched keyword for onActivityResult. When the box is empty, for
		// example after a recommended-keyword tap, the tag is what gets saved to history.
		mET_searchContent.setTag(filterParams);
		if (mType == ActivityFindComment.TYPE.COMM) {
			ActivitySearchTalkListResult.openForResult(this, 64, filterParams,
					filterParams);
		} else {
			ActivitySearchTalkListResult.openForReply(this, 64, filterParams,
					filterParams);
		}
	}

	// 打开 搜索话题 的 内容 页面 带返回
	private void openPostResultContentPageForResult(String id, String title) {
		// Request code 48; a result of 1 moves the tapped history row to the top.
		ActivityPostContantWebView.openForResult(this, 48, id, title);
	}

	// 打开 搜索话题 的 内容 页面
	private void openPostResultContentPage(String id, String title) {
		ActivityPostContantWebView.open(this, id, title);
	}

	// 搜索话题 的输入历史记录的存储
	private void savePostInputKeyword(String filterString) {
		// Deleting any matching entry before saving keeps each keyword stored once and makes it
		// the newest record.
		SearchPostHistory.deleteItemHistoryByInputword(filterString);
		SearchPostHistory history = new SearchPostHistory();
		history.saveInputHistory(filterString);
	}

	// 搜索话题 的 网上有的数据的 历史记录的存储
	private void savePostItemClickRecord(Object itemData) {
		// Stores a tapped row as the newest history entry, deleting the old copy first. Network
		// hits are stored as item records by id; history rows keep their kind, input keyword or
		// item record.
		SearchPostHistory history = new SearchPostHistory();
		if (itemData instanceof QuckSearchResult.Item) {//网上请求的实例类
			QuckSearchResult.Item item = (QuckSearchResult.Item) itemData;
			SearchPostHistory.deleteItemHistoryByPostId(item.getId());
			history.saveItemHistory(item.getTitle(),
					item.getId(), item.getWords());
		} else if (itemData instanceof SearchPostHistory) {// 单击时才出现的 历史点击事件//数据库数据实例类
			SearchPostHistory item = (SearchPostHistory) itemData;
			if (historyIsInput(item.type)) {// 如果是输入的字符
				SearchPostHistory.deleteItemHistoryByInputword(item.inputWords);
				history.saveInputHistory(item.inputWords);
			} else {// 如果是 历史点击记录
				SearchPostHistory.deleteItemHistoryByPostId(item.id);
				history.saveItemHistory(item.title,
						item.id, item.getWords_());
			}
		}
	}
	// --------------------------
	// ------------END 搜索话题-----------
	// --------------------------

	// --------------------------
	// ------------START 搜索化妆品-----------
	// --------------------------
	final void doProductQuckSearch(String filter) {
		// Same flow as doPostQuckSearch with the product endpoint; it only runs in COMM mode
		// because every caller checks mType.
		String url = APIHelper.productQuckSearch(filter);
		QuckSearchResult_Parse parse = new QuckSearchResult_Parse();
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://misc.shop.example/common/mapi/v151/", url, net_flag, parse);
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult result) {
				QuckSearchResult mQuckSearchResult = (QuckSearchResult) result;
				String status = mQuckSearchResult.getEe();
				if ("1".equals(status)) {
					List<QuckSearchResult.Item> list = mQuckSearchResult.getList();
					if (list.size() != 0) {
						dimissFooter();
						mCurrentAdapter = new ProductNetAdapter(ActivitySearchNew.this,
								list);
						mListView.setAdapter(mCurrentAdapter);
						mADHeader.hide();
						mKeyHeader.hide();
					}
				}
			}

			@Override
			public void onFailed(NetFailedResult netFailedResult) {
				//失败时不处理
			}
		});
		request.doRequest();
	}

	/**
	 * Product counterpart of doPostHistory; hasData is false for a null or empty list, so the
	 * footer appears only when rows exist.
	 */
	final void doProductHistory() {
        List<SearchProductHistory> mSearchProductHistories = SearchProductHistory.getAll();
        mCurrentAdapter = new ProdcutHistoryAdapter(this,
        		mSearchProductHistories);
        if (mCurrentAdapter.hasData()) {
   	       showFooter();
		}else {
			dimissFooter();
		}
        
        mADHeader.showProductAD();
        mKeyHeader.showProductKey();
        mListView.setAdapter(mCurrentAdapter);
		AppDebugLog.logSystemOut("请求产品的历史搜索记录");
	}

	final void openProductResultListPageForResultBySearchAction(
			String filterParams) {
		// Request code 16. In REPLEY mode the result list is opened through openAsReply instead,
		// with the same code.
		mET_searchContent.setTag(filterParams);
		if (mType == ActivityFindComment.TYPE.COMM) {
			Log.d("tttt", "aaaaaaaaaaaaaaaaaaa");
			ActivitySearchProductListResult.openForResult(this, 16,
					filterParams);
		} else {
			Log.d("tttt", "bbbbbbbbbbbbbbbbbbbbb");
			ActivitySearchProductListResult.openAsReply(this, 16,
					filterParams);
		}
	}

	/**
	 * Request code 17 lets onActivityResult move the tapped history row to the top.
	 */
	private void openProductResultListPageForResultByItemClick(
			String filterParams) {
		if (mType == ActivityFindComment.TYPE.COMM) {
			ActivitySearchProductListResult.openForResult(this, 17,
					filterParams);
		} else {
			ActivitySearchProductListResult.openAsReply(this, 17,
					filterParams);
		}
	}

	// 打开 搜索化妆品 的 内容 页面
	private void openProductResultContentPageForResult(String id) {
		// Request code 32; the content page opened for network hits carries no request code, so
		// those rows are never reordered.
		ActivityProductsInfNew.openForResult(this, 32, id);
	}

	// 打开 搜索化妆品 的 内容 页面
	private void openProductResultContentPage(String id) {
		ActivityProductsInfNew.open(this, id);
	}

	// 搜索化妆品 的输入历史记录的存储
	private void saveProductInputKeyword(String filterString) {
		// Same delete-then-save as savePostInputKeyword: one entry per keyword, newest first.
		SearchProductHistory.deleteItemHistoryByInputword(filterString);
		SearchProductHistory history = new SearchProductHistory();
		history.saveInputHistory(filterString);
	}

	// 搜索化妆品 的 网上有的数据的 历史记录的存储
	private void saveProductItemClickRecord(Object itemData) {
		// Mirrors savePostItemClickRecord for the product history table.
		SearchProductHistory history = new SearchProductHistory();
		if (itemData instanceof QuckSearchResult.Item) {
			QuckSearchResult.Item item = (QuckSearchResult.Item) itemData;
			SearchProductHistory.deleteItemHistoryByPostId(item.getId());
			history.saveItemHistory(item.getTitle(),
					item.getId(), item.getWords());
		} else if (itemData instanceof SearchProductHistory) { // 单击时才出现的 历史点击事件
			SearchProductHistory item = (SearchProductHistory) itemData;
			if (historyIsInput(item.type)) {// 如果是输入的字符
				SearchProductHistory.deleteItemHistoryByInputword(item.inputWords);
				history.saveInputHistory(item.inputWords);
			} else {// 如果是 历史点击记录
				SearchProductHistory.deleteItemHistoryByPostId(item.id);
				history.saveItemHistory(item.title,
						item.id, item.getWords_());
			}
		}
	}

	// --------------------------
	// ------------END 搜索化妆品-----------
	// --------------------------

	@Override
	public void onClick(View v) {
		if (v == mV_close) {
			finish();
		} else if (v == mV_delete) {
			deleteAllInput();
		} else if (v == mTv_HuaTi) {
			switchToTalkSearch();
		} else if (v == mTv_HuaZhuang) {
			switchToProductsSearch();
		}else {
			super.onClick(v);
		}
	}

	/**
	 * Setting empty text triggers afterTextChanged, which hides this button and reloads history
	 * for the current mode.
	 */
	private void deleteAllInput() {
		mET_searchContent.setText("");
	}

	// 默认跳转的
	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, ActivitySearchNew.class);
		context.startActivity(intent);
	}

	// 跳转 并 携带 回复类型
	public static void openForReply(Context context) {
		// The TYPE value is stored as a serializable extra and read back in onCreate.
		Intent intent = new Intent();
		intent.setClass(context, ActivitySearchNew.class);
		intent.putExtra("type", ActivityFindComment.TYPE.REPLEY);
		context.startActivity(intent);
	}

	// 是否为 ** 输入字符历史 **
	private boolean historyIsInput(String type) {
		// Type "1" marks a clicked-item record; "0", null and any other value are treated as an
		// input keyword.
		if ("0".equals(type)) {
			return true;
		}else if ("1".equals(type)) {
			return false;
		}
		return true;//默认按输入字符处理
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// An empty history adapter shows only a placeholder row, so taps are ignored until there
		// is data.
		if (mCurrentAdapter.hasData()) {
			mCurrentItemClick = position - mListView.getHeaderViewsCount();
			// Reads through the list's wrapping adapter with the raw position; a null item is
			// taken to be the clear-history footer.
			Object itemData = parent.getAdapter().getItem(position);
			if (itemData == null) {// 如果点击的Item是底部的清空历史记录
				// The showing adapter also counts, so the topic table is cleared whenever topic
				// history is listed, whatever the hint says.
				if (isPostQuckSearch() || mCurrentAdapter instanceof PostHistoryAdapter) {// 如果是讨论的搜索或显示的是话题历史
					deleteAllPostHistory();
					doPostHistory();
				} else {// 如果是 产品的搜索
					deleteAllProductHistory();
					if (mType == ActivityFindComment.TYPE.COMM) {// 如果是搜索化妆品
						doProductHistory();
					}
				}
			} else {// 如果用正常的 历史 以及 网上请求的结果
				// Each branch opens a page chosen by the item's kind, then saves the tap so that
				// item becomes the newest history entry.
				if (!isPostQuckSearch()) {// 如果是 产品的搜索
					if (itemData instanceof QuckSearchResult.Item) {// 如果是网上请求的数据
						openProductResultContentPage(((QuckSearchResult.Item) itemData).getId());
					} else if (itemData instanceof SearchProductHistory) {// 如果用数据库的历史记录
						SearchProductHistory item = (SearchProductHistory) itemData;
						if (historyIsInput(item.type)) {// 如果是输入的字符
							openProductResultListPageForResultByItemClick(item.inputWords);
						} else {// 如果是 历史点击记录
							openProductResultContentPageForResult(item.id);
						}
					}
					saveProductItemClickRecord(itemData);// 保存点击历史记录
				} else {// 如果是讨论的搜索
					if (itemData instanceof QuckSearchResult.Item) {// 如果是网上请求的数据
						openPostResultContentPage(((QuckSearchResult.Item) itemData).getId(),
									((QuckSearchResult.Item) itemData).getTitle());
					} else if (itemData instanceof SearchPostHistory) {// 如果用数据库的历史记录
						SearchPostHistory item = (SearchPostHistory) itemData;
						if (historyIsInput(item.type)) {// 如果是输入的字符
							openPostResultListPageForResultByItemClick(item.inputWords);
						} else {// 如果是 历史点击记录
							openPostResultContentPageForResult(item.id,
									item.title);
						}
					}
					savePostItemClickRecord(itemData);// 保存点击历史记录
				}
			} 
		}
	}

	private void deleteAllPostHistory() {
		SearchPostHistory.deleteAll();
	}

	private void deleteAllProductHistory() {
		SearchProductHistory.deleteAll();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops any quick-search and header requests still pending, so their callbacks do not
		// touch this finished activity's views.
		VolleyUtils.getInstance().cancelRequest(net_flag);
		VolleyUtils.getInstance().cancelRequest(ad_net_flag);
	}

	/**
	 * The header fetch callbacks use this to show their grids only while history, not quick-search
	 * hits, is listed.
	 */
	final boolean isShowHistoryData() {
		return mCurrentAdapter instanceof ProdcutHistoryAdapter
				|| mCurrentAdapter instanceof PostHistoryAdapter;
	}

	final void dimissFooter() {
		mFooterBomLine.setVisibility(View.GONE);
		mFooterText.setVisibility(View.GONE);
	}
	
	private void showFooter() {
		mFooterBomLine.setVisibility(View.VISIBLE);
		mFooterText.setVisibility(View.VISIBLE);
	}

	// 选中产品后 关闭搜索页
	@Override
	public void productListItemClick(SearchResult item) {
		// The base class handles the chosen product first; the search screen then closes.
		super.productListItemClick(item);
		finish();// 带过去并返回
	}

	private void initQuckAction() {
		int popWidth = this.getResources().getDimensionPixelSize(
				R.dimen.dimen_115);
		// Builds a vertical popup with two entries, products and topics, whose ids pick the search
		// mode.
		mQuickAction = new QuickAction.Builder(this)
				.orientation(QuickAction.Builder.Orientation.VERTICAL)
				.backgroundResId(R.drawable.search_class_choice_bg).popWidth(popWidth)
				.itemSeparator(R.layout.item_quickaction_separator).build();
		ActionItem mActionItem_HuaZhuangPin = new ActionItem(PRODUCTS, "化妆品",
				getResources().getDrawable(R.drawable.selector_icon_search_product_class));
		ActionItem mActionItem_HuaHua = new ActionItem(POST, "话题",
				getResources().getDrawable(R.drawable.selector_icon_search_post_class));
		mQuickAction.addActionItem(mActionItem_HuaZhuangPin);
		mQuickAction.addActionItem(mActionItem_HuaHua);
		mQuickAction
				.setOnActionItemClickListener(new QuickAction.OnActionItemClickListener() {
					@Override
					public void onItemClick(QuickAction source, int pos,
							int actionId) {
						if (actionId == PRODUCTS) {
							switchToProductsSearch();
						} else if (actionId == POST) {
							switchToTalkSearch();
						}
					}
				});
	}
	
	@Override
    protected void onActivityResult(int reqCode, int resultCode, Intent data) {
        // Only a result code of 1 acts. Codes 16 and 64 save the keyword and reload history if it
        // is showing; 17, 32, 48 and 65 reorder the tapped row.
        super.onActivityResult(reqCode, resultCode, data);
        
        //产品搜索
        if (16 == reqCode) {
        	 if (1 == resultCode ) {// 表示内容有用户的操作
        		 String inputStr = mET_searchContent.getText().toString();
        		 if ( StringUtils.isEmpty(inputStr)) {
        			 // Falls back to the tag set by the search action when the box is now empty.
        			 // For example, a keyword tapped in the header grid is saved through the tag.
        			 saveProductInputKeyword(mET_searchContent
								.getTag().toString());
				}else {
					saveProductInputKeyword(inputStr);
				}
        		 // Reloading makes the saved keyword appear at once; quick-search hits are left as
        		 // they are.
        		 if (mCurrentAdapter instanceof ProdcutHistoryAdapter)
        			 doProductHistory();
        	}
        }
        //点击产品历史进入搜索列表
        else if (17 == reqCode) {
        	// Example: with two headers, a tap at list position 4 stored index 2; a result of 1
        	// moves that entry to index 0.
        	if (1 == resultCode && mCurrentItemClick != 0) {// 表示内容有用户的操作
				mCurrentAdapter.changeSort(mCurrentItemClick);
			}
		}
        //点击产品进入详情
        else if (32 == reqCode) {
        	if (1 == resultCode && mCurrentItemClick != 0) {// 表示内容有用户的操作
				mCurrentAdapter.changeSort(mCurrentItemClick);
			}
		}
        //话题搜索
        else if (64 == reqCode) {
        	if (1 == resultCode) {// 表示内容有用户的操作
        		
        		 String inputStr = mET_searchContent.getText().toString();
        		 if ( StringUtils.isEmpty(inputStr)) {
        			 savePostInputKeyword(mET_searchContent
								.getTag().toString());
				}else {
					savePostInputKeyword(inputStr);
				}
        		 if (mCurrentAdapter instanceof PostHistoryAdapter)
        			 doPostHistory();
			}
		}
        //点击话题历史进入搜索列表
        else if (65 == reqCode) {
        	if (1 == resultCode && mCurrentItemClick != 0) {// 表示内容有用户的操作
				mCurrentAdapter.changeSort(mCurrentItemClick);
			}
		}
        //点击话题进入详情
        else if (48 == reqCode) {
        	if (1 == resultCode && mCurrentItemClick != 0) {// 表示内容有用户的操作
				mCurrentAdapter.changeSort(mCurrentItemClick);
			}
		}
        
    }

	/**
	 * Grid header showing search ads for the current mode. Each mode's ad list is fetched once and
	 * cached, and the Doing flags stop a second request while one is in flight.
	 */
	static class ADHeader implements AdapterView.OnItemClickListener {
		final ActivitySearchNew activity;
		private final View rootView;
		final ExpandableHeightGridView gv;
		boolean isPostDoing;
		boolean isProductDoing;
		ADHeaderAdapter postAdapter;
		ADHeaderAdapter prodcutAdapter;

		public ADHeader(ActivitySearchNew activity) {
			super();
			this.activity = activity;
			isPostDoing = false;
			isProductDoing = false;
			// Inflated with the list as parent but not attached, so the layout params fit a list
			// header.
			rootView = activity.getLayoutInflater().inflate(
					R.layout.layout_search_grid_header, activity.mListView, false);
			gv = (ExpandableHeightGridView) rootView
					.findViewById(R.id.activity_search_gv);
			gv.setExpanded(true);
			gv.setOnItemClickListener(this);
			// Starts hidden until a show call finds a non-empty ad list.
			hide();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			SearchAD_List.SearchAD item = (SearchAD_List.SearchAD) gv.getAdapter()
					.getItem(position);
			if (item != null) {
				// When openPageByType reports false, the types "psch" and "tsch" fall back to
				// opening a product or topic result list by the ad's name.
				if (!AppUIHelper.openPageByType(activity, item.getType(),
						item.getVal(), item.getName())) {
					if (item.getType().equals("psch")) {// 产品跳转查询列表页
						ActivitySearchProductListResult.open(activity, item.getName());

					} else if (item.getType().equals("tsch")) {// 帖子跳转查询列表页
						ActivitySearchTalkListResult.openForResult(activity, -1, item.getName(), item.getName());
					}
				}
			}
		}

		public void hide() {
			gv.setVisibility(View.GONE);
		}

		private void doPostData() {
			isPostDoing = true;
			String sstr = APIHelper.searchADPostParams("thread");
			SearchAD_List_Parse parse = new SearchAD_List_Parse();
			NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/mapi/v200/",
					sstr, activity.ad_net_flag, parse);
			request.setCallBack(new NetRequest.NetRequestCallback() {
				@Override
				public void onSucceed(NetResult result) {
					// The flag is cleared first so a later show call can retry, and the adapter is
					// cached even when empty.
					isPostDoing = false;
					SearchAD_List mSearchAD_List = (SearchAD_List) result;
					postAdapter = new ADHeaderAdapter(activity,
							mSearchAD_List.getLst());
					// The user may have switched mode or started typing while the request ran, so
					// the grid is shown only if topic history is still listed.
					if (activity.isShowHistoryData() && activity.isPostQuckSearch()) {//当前显示历史记录且为话题搜索时才显示ad
						if (postAdapter.getCount() > 0) {
							gv.setAdapter(postAdapter);
							gv.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onFailed(NetFailedResult netFailedResult) {
					// Leaves postAdapter null, so the next showPostAD sends the request again.
					isPostDoing = false;
					//失败时不显示AD
				}
			});
			request.doRequest();
		}

		private void doProductData() {
			isProductDoing = true;
			String sstr = APIHelper.searchADPostParams("product");
			SearchAD_List_Parse parse = new SearchAD_List_Parse();
			NetRequest request = new AppRequestDataNoCacheAdapter(
					"http://misc.shop.example/common/mapi/v200/", sstr, activity.ad_net_flag, parse);
			request.setCallBack(new NetRequest.NetRequestCallback() {
				@Override
				public void onSucceed(NetResult result) {
					isProductDoing = false;
					SearchAD_List mSearchAD_List = (SearchAD_List) result;
					prodcutAdapter = new ADHeaderAdapter(activity,
							mSearchAD_List.getLst());				
					if (activity.isShowHistoryData() && !activity.isPostQuckSearch()) {//当前显示历史记录且为产品搜索时才显示ad
						if (prodcutAdapter.getCount() > 0) {
							gv.setAdapter(prodcutAdapter);
							gv.setVisibility(View.VISIBLE);
						}
					}
				}

				@Override
				public void onFailed(NetFailedResult netFailedResult) {
					isProductDoing = false;
					//失败时不显示AD
				}
			});
			request.doRequest();
		}

		/**
		 * Uses the cached adapter when present; otherwise starts one fetch, whose callback does
		 * the showing.
		 */
		public void showPostAD() {
			if (postAdapter == null) {
				if (!isPostDoing) {
					doPostData();
				}
			} else {
				if (postAdapter.getCount() > 0) {
					gv.setAdapter(postAdapter);
					gv.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Product counterpart of showPostAD, using prodcutAdapter and isProductDoing.
		 */
		public void showProductAD() {
			if (prodcutAdapter == null) {
				if (!isProductDoing) {
					doProductData();
				}
			} else {
				if (prodcutAdapter.getCount() > 0) {
					gv.setAdapter(prodcutAdapter);
					gv.setVisibility(View.VISIBLE);
				}
			}
		}

		public View getView() {
			return rootView;
		}
	}

	/**
	 * Grid adapter for both headers: built from ad objects or from plain strings, and its count is
	 * fixed when it is built.
	 */
	static class ADHeaderAdapter extends BaseAdapter {
		final ActivitySearchNew activity;
		private String[] data;
		private List<SearchAD_List.SearchAD> lst_data;
		private int size;

		private AbsListView.LayoutParams tvLayoutParams;
		private int itemPaddingLeft;
		private int itemPaddingTop;

		public ADHeaderAdapter(ActivitySearchNew activity, List lst_data) {
			super();
			this.activity = activity;
			this.lst_data = lst_data;
			init();
			// The count is taken once; later changes to the list do not change it.
			size = lst_data.size();
		}

		public ADHeaderAdapter(ActivitySearchNew activity, String[] data) {
			super();
			this.activity = activity;
			this.data = data;
			init();
			size = data.length;
		}

		private void init() {
			itemPaddingLeft = activity.getResources().getDimensionPixelSize(
					R.dimen.dimen_8);
			itemPaddingTop = activity.getResources().getDimensionPixelSize(
					R.dimen.dimen_12);
			tvLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					AbsListView.LayoutParams.WRAP_CONTENT);
		}

		@Override
		public int getCount() {
			return size;
		}

		@Override
		public Object getItem(int pos) {
			// A non-null string array wins, otherwise the ad list is read.
			return data == null ? lst_data.get(pos) : data[pos];
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			Object obj = getItem(pos);
			TextView adhTv;
			// Styling is applied only to newly made cells; reused cells keep theirs and only get
			// new text and color.
			if (convertView == null) {
				adhTv = new TextView(activity);
				adhTv.setLayoutParams(tvLayoutParams);
				adhTv.setTextColor(Color.parseColor("#999999"));
				adhTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
				adhTv.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingLeft,
						itemPaddingTop);
				adhTv.setGravity(Gravity.CENTER);
				adhTv.setSingleLine(true);
				adhTv.setLines(1);
				adhTv.setEllipsize(TextUtils.TruncateAt.END);
				adhTv.setHorizontallyScrolling(true);
				adhTv.setBackgroundColor(Color.parseColor("#f5f5f5"));
				adhTv.setTypeface(AppContext.getInstance().getTypeface());
			} else {
				adhTv = (TextView) convertView;
			}
			if (obj instanceof SearchAD_List.SearchAD) {
				SearchAD_List.SearchAD item = (SearchAD_List.SearchAD) obj;
				adhTv.setText(item.getName());
				// Each ad row takes its text color from the item. An empty or malformed color
				// string, on which Color.parseColor would throw, leaves the row grey (#999999).
				int textColor = Color.parseColor("#999999");
				if (!TextUtils.isEmpty(item.getColor())) {
					try {
						textColor = Color.parseColor(item.getColor());
					} catch (IllegalArgumentException e) {
						textColor = Color.parseColor("#999999");
					}
				}
				adhTv.setTextColor(textColor);
			} else {
				// Plain keyword cells keep the default grey color set when the cell was made.
				adhTv.setText(data[pos]);
			} 
			return adhTv;
		}
	}

	/**
	 * Common base for the four list adapters, giving the activity hasData for tap and footer
	 * checks and changeSort for moving a row to the top.
	 */
	public abstract static class AbsAdapter extends BaseAdapter {
		final ActivitySearchNew activity;
		
		public AbsAdapter(ActivitySearchNew acty) {
			super();
			this.activity = acty;
		}

		public abstract boolean hasData();
		
		public abstract void changeSort(int pos);
	}

	/**
	 * Lists stored topic history; with no rows it reports a count of 1 and draws a placeholder
	 * image instead.
	 */
	public static class PostHistoryAdapter extends AbsAdapter {
		final ActivitySearchNew activity;
		List<SearchPostHistory> data;
		/**
		 * Decided once when the adapter is built; later changes to the list do not update it.
		 */
		private boolean hasData = true;

		public PostHistoryAdapter(ActivitySearchNew activity,
				List<SearchPostHistory> data) {
			super(activity);
			this.activity = activity;
			this.data = data;
			if (data == null || data.size() == 0) {
				hasData = false;
			}
		}

		@Override
		public int getCount() {
			// One placeholder row when empty, so the list shows the no-results image rather than
			// nothing.
			return hasData()?data.size():1;
		}

		@Override
		public SearchPostHistory getItem(int pos) {
			return data.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (hasData()) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.item_search_history, parent, false);
				}
				
				SearchPostHistory item = getItem(pos);
				TextView adhTv = (TextView) convertView.findViewById(R.id.activity_search_addhistory_item_Tv);
				adhTv.setTypeface(AppContext.getInstance().getTypeface());
				if (StringUtils.isEmpty(item.title)) {
					adhTv.setText(item.inputWords);
				}else {
					adhTv.setText(item.title);
				}
				
			}else {
				// Placeholder cell built fresh each call: a frame 150 high with a centered 150 by
				// 44 image, both through UIHelper.converDimenToPx.
				FrameLayout mEmptyFrameLayout = new FrameLayout(activity);
				mEmptyFrameLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)UIHelper.converDimenToPx(activity,150)));
				ImageView mImageView = new ImageView(activity);
				FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams((int)UIHelper.converDimenToPx(activity,150), (int)UIHelper.converDimenToPx(activity,44));
				mLayoutParams.gravity = Gravity.CENTER;
				mImageView.setLayoutParams(mLayoutParams);
				mImageView.setImageResource(R.drawable.no_search_results_icon);
				mEmptyFrameLayout.addView(mImageView); 
				convertView = mEmptyFrameLayout;
			}
			return convertView;
		}

		@Override
		public boolean hasData() {
			return hasData;
		}

		@Override
		public void changeSort(int pos) {
			// Moves the row at pos to index 0, shifting earlier rows down by one. For example,
			// with [a,b,c] and pos 2 the list becomes [c,a,b].
			SearchPostHistory item = data.remove(pos);
			data.add(0, item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Shows topic quick-search hits; hasData is simply a non-zero count.
	 */
	public static class PostNetAdapter extends AbsAdapter {
		final ActivitySearchNew activity;
		private List<QuckSearchResult.Item> list;

		public PostNetAdapter(ActivitySearchNew activity,
				List<QuckSearchResult.Item> list) {
			super(activity);
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public QuckSearchResult.Item getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_search_history, parent, false);
			}
			
			QuckSearchResult.Item item = getItem(pos);
			TextView adhTv = (TextView) convertView.findViewById(R.id.activity_search_addhistory_item_Tv);
			adhTv.setTypeface(AppContext.getInstance().getTypeface());
			// Uses the hit's highlighted display text rather than its title.
			adhTv.setText(item.getHighlightShow());
			return convertView;
		}

		@Override
		public boolean hasData() {
			return getCount() > 0;
		}

		@Override
		public void changeSort(int pos) {
			QuckSearchResult.Item item = list.remove(pos);
			list.add(0, item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Product counterpart of PostHistoryAdapter: same placeholder row when empty and the same
	 * move-to-top reorder.
	 */
	public static class ProdcutHistoryAdapter extends AbsAdapter {
		final ActivitySearchNew activity;
		List<SearchProductHistory> history_result;
		private boolean hasData = true;

		public ProdcutHistoryAdapter(ActivitySearchNew activity,
				List<SearchProductHistory> history_result) {
			super(activity);
			this.activity = activity;
			this.history_result = history_result;
			if (history_result == null || history_result.size() == 0) {
				hasData = false;
			}
		}

		@Override
		public int getCount() {
			// One placeholder row when there is no product history.
			return hasData()?history_result.size():1;
		}

		@Override
		public SearchProductHistory getItem(int pos) {
			return history_result.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (hasData()) {
				if (convertView == null) {
					convertView = LayoutInflater.from(activity).inflate(
							R.layout.item_search_history, parent, false);
				}
				
				SearchProductHistory item = getItem(pos);
				TextView adhTv = (TextView) convertView.findViewById(R.id.activity_search_addhistory_item_Tv);
				adhTv.setTypeface(AppContext.getInstance().getTypeface());
				if (StringUtils.isEmpty(item.title)) {
					adhTv.setText(item.inputWords);
				}else {
					adhTv.setText(item.title);
				}
				
			}else {
				FrameLayout mEmptyFrameLayout = new FrameLayout(activity);
				mEmptyFrameLayout.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, (int)UIHelper.converDimenToPx(activity,150)));
				ImageView mImageView = new ImageView(activity);
				FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams((int)UIHelper.converDimenToPx(activity,150), (int)UIHelper.converDimenToPx(activity,44));
				mLayoutParams.gravity = Gravity.CENTER;
				mImageView.setLayoutParams(mLayoutParams);
				mImageView.setImageResource(R.drawable.no_search_results_icon);
				mEmptyFrameLayout.addView(mImageView); 
				convertView = mEmptyFrameLayout;
			}
			return convertView;
		}

		@Override
		public boolean hasData() {
			return hasData;
		}

		@Override
		public void changeSort(int pos) {
			SearchProductHistory item = history_result.remove(pos);
			history_result.add(0, item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Shows product quick-search hits; rows are drawn and reordered as in PostNetAdapter.
	 */
	public static class ProductNetAdapter extends AbsAdapter {
		final ActivitySearchNew activity;
		private List<QuckSearchResult.Item> list;

		public ProductNetAdapter(ActivitySearchNew activity,
				List<QuckSearchResult.Item> list) {
			super(activity);
			this.activity = activity;
			this.list = list;
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public QuckSearchResult.Item getItem(int pos) {
			return list.get(pos);
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(activity).inflate(
						R.layout.item_search_history, parent, false);
			}
			
			QuckSearchResult.Item item = getItem(pos);
			TextView adhTv = (TextView) convertView.findViewById(R.id.activity_search_addhistory_item_Tv);
			adhTv.setTypeface(AppContext.getInstance().getTypeface());
			adhTv.setText(item.getHighlightShow());
			return convertView;
		}

		@Override
		public boolean hasData() {
			return getCount() > 0;
		}

		@Override
		public void changeSort(int pos) {
			QuckSearchResult.Item item = list.remove(pos);
			list.add(0, item);
			notifyDataSetChanged();
		}
	}

	/**
	 * Grid header of recommended keywords. One request fetches both the product and the topic
	 * lists, and each is cached in its own adapter.
	 */
	static class TuiJianKeyHeader implements AdapterView.OnItemClickListener {
		final ActivitySearchNew activity;
		private final View rootView;
		final ExpandableHeightGridView gv;
		/**
		 * One flag covers both modes because a single request fills both adapters.
		 */
		boolean isDoing;
		ADHeaderAdapter threadAdapter;
		ADHeaderAdapter productAdapter;

		public TuiJianKeyHeader(ActivitySearchNew activity) {
			super();
			this.activity = activity;
			isDoing = false;
			rootView = activity.getLayoutInflater().inflate(
					R.layout.layout_search_grid_header, activity.mListView, false);
			gv = (ExpandableHeightGridView) rootView
					.findViewById(R.id.activity_search_gv);
			gv.setExpanded(true);
			gv.setOnItemClickListener(this);
			hide();
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Items here are plain keyword strings. A tap runs the same path as pressing search,
			// so the keyword goes into the edit text's tag and is saved on return.
			String str = (String) gv.getAdapter().getItem(position);
			if (str != null) {
				if (activity.isPostQuckSearch()) {
					activity.openPostResultListPageForResultBySearchAction(str);
				} else {// 搜索化妆品
					activity.openProductResultListPageForResultBySearchAction(str);
				}
			}
		}

		public void hide() {
			gv.setVisibility(View.GONE);
		}

		private void doData() {
			isDoing = true;
			String sstr = APIHelper.SearchTuiJianKey();
			SearchTuiJianKey_List_Parse parse = new SearchTuiJianKey_List_Parse();
			NetRequest request = new AppRequestDataNoCacheAdapter(
					"http://misc.shop.example/common/mapi/v151/", sstr, activity.ad_net_flag, parse);
			request.setCallBack(new NetRequest.NetRequestCallback() {
				@Override
				public void onSucceed(NetResult result) {
					isDoing = false;
					SearchTuiJianKey_List mSearchTuiJianKey_List = (SearchTuiJianKey_List) result;
					// Both adapters are cached even if empty, so later show calls never refetch.
					productAdapter = new ADHeaderAdapter(activity,
							mSearchTuiJianKey_List.getProduct());
					threadAdapter = new ADHeaderAdapter(activity,
							mSearchTuiJianKey_List.getThread());

					// Shown only if history is still listed, and only the adapter for the mode
					// active at that moment.
					if (activity.isShowHistoryData()) {// 如果目前加载的是历史记录的话才更改
						if (activity.isPostQuckSearch()) {// 刷新讨论的搜索结果
							if (threadAdapter.getCount() > 0) {
								gv.setAdapter(threadAdapter);
								gv.setVisibility(View.VISIBLE);
							}
						} else {
							if (productAdapter.getCount() > 0) {
								gv.setAdapter(productAdapter);
								gv.setVisibility(View.VISIBLE);
							}
						}
					}
				}

				@Override
				public void onFailed(NetFailedResult netFailedResult) {
					// Adapters stay null, so the next show call retries the request.
					isDoing = false;
				}
			});
			request.doRequest();
		}

		/**
		 * Shows cached topic keywords, or starts the shared fetch when none is cached and none is
		 * running.
		 */
		public void showPostKey() {
			if (threadAdapter == null) {
				if (!isDoing) {
					doData();
				}
			} else {
				if (threadAdapter.getCount() > 0) {
					gv.setAdapter(threadAdapter);
					gv.setVisibility(View.VISIBLE);
				}
			}
		}

		/**
		 * Same as showPostKey with the product keyword adapter.
		 */
		public void showProductKey() {
			if (productAdapter == null) {
				if (!isDoing) {
					doData();
				}
			} else {
				if (productAdapter.getCount() > 0) {
					gv.setAdapter(productAdapter);
					gv.setVisibility(View.VISIBLE);
				}
			}
		}

		public View getHeaderView() {
			return rootView;
		}
	}
}
