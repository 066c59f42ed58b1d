/*
 * Shows the second-level product categories under the category id passed as "bcid", and opens the
 * product list for whichever entry is tapped. onCreate reads the extras, sets up the title bar and
 * both list views, then calls doDataWork, which posts one request tagged with net_tag. On success
 * the response's degree picks the view: "2" fills the flat ListView, anything else fills the
 * expandable list. Both click handlers pass the entry's cid, as a one-element array, and its name
 * to ActivityProdcutsList, using the reply variant when mIsReply is set. onDestroy cancels any
 * request still pending under net_tag.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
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
import com.mirara.gmmz.android.adapter.FindCommentProductsNavClassAdapter;
import com.mirara.gmmz.android.adapter.ProductOneListAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.ProductsClassNav_ItemInfo;
import com.mirara.gmmz.android.bean.ProductsClassNav_List;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.bean.jsonparse.FindCommentNav_Pars;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

import java.util.Map;

/**
 * 商品分类选择
 */
public class ActivityFindCommentProductsClass extends ActivityBase implements View.OnClickListener,
		AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener {
	private String net_tag;
	private View mBack;

	private TextView mTitle;
	/**
	 * Stays -1 when the intent carries no "bcid" extra; it is sent as the category id in
	 * doDataWork.
	 */
	private int mBcid = -1;
	private String mTitleStr;
	private boolean mIsReply = false;

	/**
	 * Shows the progress indicator first; both the success and failure callbacks hide it, so it is
	 * not left spinning.
	 */
	private void doDataWork() {
		super.showAppProgress(true);
		String url = "http://api.example/common/mapi/v250/?";
		Map<String, String> params = APIHelper.getProductsNavSecond(mBcid);
		// The parameter map is flattened into the POST body string passed to the request below.
		String postData = VolleyUtils.converMapParamToStr(params);
		AppDebugLog.logSystemOut("查找点评-分类url:" + url);
		AppDebugLog.logSystemOut("查找点评-分类postData:" + postData);

		NetRequest.NetRequestCallback mCallback = new NetRequest.NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult failResult) {
				ActivityFindCommentProductsClass.super.hideAppProgress();
				failResult.toastFailStr(ActivityFindCommentProductsClass.this);
			}

			@Override
			public void onSucceed(NetResult result) {
				ActivityFindCommentProductsClass.super.hideAppProgress();
				ProductsClassNav_List rs = (ProductsClassNav_List) result;
				// Only an ee of "1" counts as success; any other value is passed to showEEErorr
				// and the lists are left unchanged.
				if (rs.getEe().equals("1")) {
					if ("2".equals(rs.getDegree())) {//品牌列表
						mListView.setVisibility(View.GONE);
						oneListView.setVisibility(View.VISIBLE);
						// Only the values of the first cfy entry are listed, so for degree "2" cfy
						// must hold at least one entry.
						oneAdapter = new ProductOneListAdapter(ActivityFindCommentProductsClass.this, rs.getCfy().get(0).getValue());
						oneListView.setAdapter(oneAdapter);
					} else {//分类列表
						// Exactly one of the two lists is visible after each response, which keeps
						// clicks going to the adapter that was just filled.
						mListView.setVisibility(View.VISIBLE);
						oneListView.setVisibility(View.GONE);
						mAdapter = new FindCommentProductsNavClassAdapter(ActivityFindCommentProductsClass.this, rs.getCfy());
						mListView.setAdapter(mAdapter);
					}
				} else {
					UIHelper.showEEErorr(ActivityFindCommentProductsClass.this, rs.getEe() + "");
				}
			}
		};

		FindCommentNav_Pars inst = new FindCommentNav_Pars();
		// The request carries net_tag so onDestroy can cancel it if the activity closes before the
		// response arrives.
		NetRequest request = new AppRequestDataNoCacheAdapter(url, postData, net_tag, inst);
		request.setCallBack(mCallback);
		request.doRequest();
	}

	/**
	 * A new adapter is created on each successful response rather than reusing the old one.
	 */
	FindCommentProductsNavClassAdapter mAdapter;
	ProductOneListAdapter oneAdapter;
	ExpandableListView mListView;
	ListView oneListView;

	@Override
	public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// mAdapter is set only in the non-"2" branch, and that is also the only branch that shows
		// mListView, so child clicks always find it set.
		ProductsClassNav_ItemInfo item = mAdapter.getChild(groupPosition, childPosition);
		if (mIsReply) {
			ActivityProdcutsList.openAsClassInitAsReply(this, new String[] { item.getCid() }, item.getCm());
		} else {
			ActivityProdcutsList.openAsClassInit(this, new String[] { item.getCid() }, item.getCm());
		}
		// Returning true marks the click as handled by this listener.
		return true;
	}

	private void initActionBar() {
		View barV = findViewById(R.id.actionbar_base_root_ll);// include_titlebar
		mTitle = (TextView) barV.findViewById(R.id.titlebar_titlerl_tv);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		if (StringUtils.isEmpty(mTitleStr)) {
			mTitle.setText(getTitle());
		} else {
			mTitle.setText(mTitleStr);
		}
		mBack = barV.findViewById(R.id.titlebar_titlell_leftimg);
		mBack.setOnClickListener(this);
	}

	public static void open(Context context, String title, int bcid) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityFindCommentProductsClass.class);
		intent.putExtra("bcid", bcid);
		intent.putExtra("title", title);
		intent.putExtra("isReply", false);
		context.startActivity(intent);
	}

	public static void openAsReply(Context context, String title, int bcid) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityFindCommentProductsClass.class);
		intent.putExtra("bcid", bcid);
		intent.putExtra("title", title);
		intent.putExtra("isReply", true);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		if (v == mBack) {
			finish();
		}

	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_classnav);

		// Progress is initialised before doDataWork, which calls showAppProgress.
		super.initAppProgress();
		net_tag = ActivityFindCommentProductsClass.class.getName() + this.hashCode();
		mIsReply = getIntent().getBooleanExtra("isReply", false);
		if (mIsReply) {
			super.registAppReceiver();
		}
		mBcid = getIntent().getIntExtra("bcid", -1);
		mTitleStr = getIntent().getStringExtra("title");
		initActionBar();

		mListView = (ExpandableListView) findViewById(R.id.all_nav_elist);
		mListView.setVerticalScrollBarEnabled(false);
		mListView.setOnChildClickListener(this);

		oneListView = (ListView) findViewById(R.id.all_nav_one_listview);
		oneListView.setOnItemClickListener(this);

		// The request starts on every creation, including after recreation.
		doDataWork();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item is read from the clicked list's own adapter and cast to
		// ProductsClassNav_ItemInfo, which matches the value list given to ProductOneListAdapter.
		Adapter adapter = parent.getAdapter();
		ProductsClassNav_ItemInfo bean = (ProductsClassNav_ItemInfo) adapter.getItem(position);
		if (mIsReply) {
			ActivityProdcutsList.openAsClassInitAsReply(this, new String[] { bean.getCid() }, bean.getCm());
		} else {
			ActivityProdcutsList.openAsClassInit(this, new String[] { bean.getCid() }, bean.getCm());
		}
	}

	/**
	 * 浏览完商品列表详情返回
	 */
	@Override
	public void productListItemClick(SearchResult item) {
		// Once the base class has handled the chosen item, this chooser closes as well.
		super.productListItemClick(item);
		finish();
	}
}
