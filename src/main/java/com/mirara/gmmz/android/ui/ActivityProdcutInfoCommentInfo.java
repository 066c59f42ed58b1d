/*
 * Shows one product review in an embedded web view fragment, with a bottom bar for voting the
 * review helpful and for posting replies. onCreate reads the review, reply and product ids from
 * the intent and builds the page and share URLs. It then sets up the views with the bottom bar
 * hidden, attaches the web fragment and fetches the vote count and product data. That fetch fills
 * the title, the vote button and the share menu, then reveals the bar. Tapping a reply link in the
 * page sets mReplyId and focuses the input, and Send posts the reply and reloads the page at the
 * new reply. The activity listens on the event bus from onCreate until onDestroy.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.ui.comm.FragmentWebView;
import com.fendanor.ui.comm.FragmentWebView.Builder;
import com.fendanor.ui.comm.FragmentWebView.FragmentWebView_WebviewTouchEvent;
import com.fendanor.ui.comm.FragmentWebView.IMG_JS_TYPE;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelper.SHARE_TYPE;
import com.mirara.gmmz.android.bean.PingLunIsHelperedCounts;
import com.mirara.gmmz.android.bean.PingLunIsHelperedResult;
import com.mirara.gmmz.android.bean.PinglunReplyResult;
import com.mirara.gmmz.android.bean.jsonparse.PingLunIsHelperedResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.PinglunReplyResult_Pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.webformat.MiraraWebViewClient;
import com.squareup.otto.Subscribe;

public class ActivityProdcutInfoCommentInfo extends ActivityBase {
	
	/**
	 * The hash code makes the tag unique per activity instance, so onDestroy cancels only this
	 * screen's requests.
	 */
	final String URL_TAG = ActivityProdcutInfoCommentInfo.class.getSimpleName()+hashCode();
	/**
	 * Marker substring that shouldOverrideUrlLoading looks for to tell reply links in the page
	 * apart from ordinary links.
	 */
	final String URL_REPLY = "beautyhub://product.beautyhub.example/reviewreply";
		
	FragmentWebView mFragment;
	
	View mBomLayout;
	View mBomLine;
	Button mBtn_Used;//有用（2）
	TextView mTv_Send;
	EditText mEt_WriteContent;
	
	View mFragmentContainer;
	
	String mURL;
	String mCommentId;
	/**
	 * Id of the reply being answered: taken from the intent, overwritten when a reply link is
	 * tapped, set to null whenever the input loses focus, and passed to doSendReplay.
	 */
	String mReplyId;
	String mProductId;
	String mAfterReplyURL;
	
	String mShareURL;
	String mTitle;
	/**
	 * Vote count text from the server; replaced by the new count after a successful vote.
	 */
	String mUsed;
	AppShareViewMenu mShareMenu;
	PingLunIsHelperedCounts mPinglunInfo;
	
	/**
	 * Draft reply kept while the input is unfocused; the field itself is emptied so the hint
	 * shows, and the draft is put back on refocus.
	 */
	String mInputReply = "";
	
	/**
	 * Passes no title or productId; the product id is then taken from the server response in
	 * doGetHelpereds.
	 */
	public static void open(Context context,String commentId,String replayId)
	{
		Intent intent = new Intent();
		intent.setClass(context, ActivityProdcutInfoCommentInfo.class);
		intent.putExtra("commentId", commentId);
		intent.putExtra("replyId", replayId);
		context.startActivity(intent);
	}
	
	public static void openForResult(Fragment fragment,int requestCode,String title,String commentId,String replayId,String productId)
	{
		Intent intent = new Intent();
		intent.setClass(fragment.getActivity(), ActivityProdcutInfoCommentInfo.class);
		intent.putExtra("title", title);
		intent.putExtra("commentId", commentId);
		intent.putExtra("replyId", replayId);
		intent.putExtra("productId", productId);
		fragment.startActivityForResult(intent, requestCode);
	}
	
	@Override
	public void onActionBarRefresh() {
		super.onActionBarRefresh();
		// Reloads only the web page; the vote count and share data are not fetched again.
		mFragment.refreshWebView();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_info_comment_info);
		// Registration lets the @Subscribe methods below receive events; it is undone in
		// onDestroy.
		BusProvider.getInstance().register(this);
		
		initActionBar_Base();initAppProgress();
		// Order matters: initData sets the ids and mURL that initView and initWebFragment read,
		// and doGetHelpereds runs last because its callback writes to views created in initView.
		initData();
		initView();
		initWebFragment();
		doGetHelpereds();
	}
	
	/**
	 * Fetches the review's vote count, product name, product id and image, then fills the title,
	 * vote button and share menu from them.
	 */
	private void doGetHelpereds()
	{
		String url = APIHelper.getPinglunHelperCounts(mCommentId);
		PingLunIsHelperedCounts bean = new PingLunIsHelperedCounts();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyhub.example/common/mapi/v200/", url, URL_TAG, bean);
		NetRequestCallback callback = new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				mPinglunInfo = (PingLunIsHelperedCounts)result;

				mUsed = mPinglunInfo.getVotenum();
				mTitle = "点评-"+mPinglunInfo.getPname();
				// A product id passed in the intent is kept; the server value only fills it when
				// it is missing.
				if(StringUtils.isEmpty(mProductId)){
					mProductId = mPinglunInfo.getProductId();
				}
				
				String imgUrl = mPinglunInfo.getProductImgurl();
				
				setTitle(mTitle);
				mBtn_Used.setText("有用（"+mUsed+"）");
				// The bottom bar stays hidden until this data arrives, so votes and replies cannot
				// be sent before it loads.
				mBomLayout.setVisibility(View.VISIBLE);
				mBomLine.setVisibility(View.VISIBLE);
				
				// Index 0 wraps the share URL for Weibo and index 1 for WeChat; both use
				// mShareURL, not the page URL.
				String shareURLs[] = new String[2];
				shareURLs[0] = APIHelper.createWeiBoShareURL(SHARE_TYPE.WEBVIEW, mShareURL);
				shareURLs[1] = APIHelper.createWeiXinShareURL(SHARE_TYPE.WEBVIEW, mShareURL);
				
				// Five title slots, two of them carrying the app-name suffix; ShareData decides
				// which slot each channel uses.
				String shareTitles[] = new String[5];
				shareTitles[0] = mTitle;
				shareTitles[1] = mTitle+"-闺蜜美妆";
				shareTitles[2] = mTitle+"-闺蜜美妆";
				shareTitles[3] = mTitle;
				shareTitles[4] = mTitle;
				
				String shareContents[] = new String[2];
				shareContents[0] = " 我在#闺蜜美妆#看到一样好东西 "+shareURLs[0]+" "+mTitle+"和闺蜜一起美 http://misc.beautyhub.example/common/upc/9373d3eaac/ @BeautyHub";
				shareContents[1] = "分享来自【闺蜜美妆】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！";
				
				ShareData shareData = new ShareData(imgUrl, shareTitles, shareURLs,  shareContents);
				
				mShareMenu.setShareData(shareData);
				setEnableActionBarShare();
			}
			
			@Override
			public void onFailed(NetFailedResult result) {
				result.toastFailStr(ActivityProdcutInfoCommentInfo.this);
			}
		};
		
		request.setCallBack(callback);
		request.doRequest();
	}
	
	/**
	 * Disables the vote button before the request so repeated taps cannot send more than one vote.
	 * After an OK status the button stays disabled; after a fail status, an unknown status or a
	 * network failure it is enabled again.
	 */
	private void doIsHelpered()
	{
		mBtn_Used.setEnabled(false);
		
		showAppProgress(true);
		String url = APIHelper.getPingLunIsHelperedParams(mCommentId,mProductId);
		
		PingLunIsHelperedResult_Parse bean = new PingLunIsHelperedResult_Parse();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyhub.example/common/mapi/v200/", url, URL_TAG, bean);
		NetRequestCallback callback = new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				PingLunIsHelperedResult ret = (PingLunIsHelperedResult)result;
				if(ret.isStatusOk()){
					String votenum = ret.getVotenum();
					mBtn_Used.setText("有用（"+votenum+"）");
					mUsed = votenum;
					mBtn_Used.setEnabled(false);
					UIHelper.showAppToast(ActivityProdcutInfoCommentInfo.this, "操作成功");
				}else if(ret.isStatusFail()){
					UIHelper.showAppToast(ActivityProdcutInfoCommentInfo.this, "请求失败");
					mBtn_Used.setEnabled(true);
				}else{
					UIHelper.showAppToast(ActivityProdcutInfoCommentInfo.this, "未知错误");
					mBtn_Used.setEnabled(true);
				}
				// Progress is hidden after whichever status branch ran.
				hideAppProgress();
			}
			
			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(ActivityProdcutInfoCommentInfo.this);
				mBtn_Used.setEnabled(true);
			}
		};
		
		request.setCallBack(callback);
		request.doRequest();
	}
	
	/**
	 * Posts a reply to the review, aimed at replyId when it is set. On success it clears the input
	 * and reloads the page at the new reply.
	 */
	private void doSendReplay(String content,String replyId)
	{
		showAppProgress(true);
		String url = APIHelper.getSendPinglunReplyParams(mCommentId, replyId, content);
		PinglunReplyResult_Pars bean = new PinglunReplyResult_Pars();
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyhub.example/common/mapi/v200/", url, URL_TAG, bean);
		NetRequestCallback callback = new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				hideAppProgress();
				PinglunReplyResult ret = (PinglunReplyResult)result;
				if(ret.isStatusOk()){
					UIHelper.showAppToast(ActivityProdcutInfoCommentInfo.this, "回复成功");
					
					// The draft is cleared as well; otherwise the focus listener would put the
					// sent text back on the next focus.
					mInputReply = "";
					mEt_WriteContent.setText("");
					
					// Clearing focus runs the focus listener, which saves the now empty text,
					// hides the keyboard and resets mReplyId to null.
					if(mEt_WriteContent.hasFocus()){
						mEt_WriteContent.clearFocus();
						mFragmentContainer.requestFocus();
					}
					
					String replyid = ret.getReplyid();
					// Rebuilds the page URL with the id of the new reply, so the reloaded page
					// shows the reply just posted.
					mAfterReplyURL = "http://product.beautyhub.example/kif/?"+APIHelper.getCommentInfoParam(mCommentId, replyid, true);
					mFragment.loadURL(mAfterReplyURL,null);
				}else if(ret.isStatusFail()){
					UIHelper.showAppToast(ActivityProdcutInfoCommentInfo.this, "请求失败");
				}else{
					// A status that is neither OK nor fail is reported as a possible duplicate
					// post or posting too soon.
					UIHelper.showAppToast(ActivityProdcutInfoCommentInfo.this, "请检查是否重复发表了或者请间隔10s后再发表");
				}
			}
			
			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				result.toastFailStr(ActivityProdcutInfoCommentInfo.this);
			}
		};
		
		request.setCallBack(callback);
		request.doRequest();
	}
	
	private void initData()
	{
		Intent intent = getIntent();
		mTitle = intent.getStringExtra("title");
		mCommentId = intent.getStringExtra("commentId");
		mReplyId = intent.getStringExtra("replyId");
		mProductId = intent.getStringExtra("productId");
		// The page URL is built with the flag true and the share URL with the share variant and
		// false; both use the same review and reply ids.
		mURL = "http://product.beautyhub.example/kif/?"+APIHelper.getCommentInfoParam(mCommentId, mReplyId, true);
		mShareURL = "http://product.beautyhub.example/kif/?"+APIHelper.getCommentInfoParamShare(mCommentId, mReplyId, false);
	}
	
	private void initView()
	{
		mShareMenu = (AppShareViewMenu)findViewById(R.id.prodcut_info_comment_share);
		
		mBomLayout = findViewById(R.id.prodcut_info_comment_bom_layout);
		
		mBomLine = findViewById(R.id.prodcut_info_comment_bom_line);
		// Hidden until doGetHelpereds succeeds.
		mBomLayout.setVisibility(View.GONE);
		mBomLine.setVisibility(View.GONE);
		
		mBtn_Used = (Button)findViewById(R.id.prodcut_info_comment_bom_ishelper);
		mTv_Send = (TextView)findViewById(R.id.prodcut_info_comment_bom_send);
		mEt_WriteContent = (EditText)findViewById(R.id.prodcut_info_comment_bom_write_content);
		
		mBtn_Used.setTypeface(AppContext.getInstance().getTypeface());
		mTv_Send.setTypeface(AppContext.getInstance().getTypeface());
		mEt_WriteContent.setTypeface(AppContext.getInstance().getTypeface());
		
		mBtn_Used.setOnClickListener(this);
		mTv_Send.setOnClickListener(this);
		
		mEt_WriteContent.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				
				// Gaining focus restores the draft and removes the hint; losing focus saves the
				// draft, empties the field, shows the hint, clears the reply target and hides the
				// keyboard.
				if(view == mEt_WriteContent && hasFocus){
					if(!StringUtils.isEmpty(mInputReply)){
						mEt_WriteContent.setText(mInputReply);
					}
					mEt_WriteContent.setHint(""); 
				}else if(view == mEt_WriteContent && !hasFocus){
					mEt_WriteContent.setHint("回复");
					mInputReply = mEt_WriteContent.getText().toString();
					mEt_WriteContent.setText("");
					mReplyId = null;
					UIHelper.hideSoftInput(mEt_WriteContent);
				}
			}
		});
		
		mFragmentContainer = findViewById(R.id.prodcut_info_comment_webview_container);
		
		// 延时失去焦点
		mEt_WriteContent.post(new Runnable() {
			
			@Override
			public void run() {
				// Posted so it runs after the first layout, which keeps the input from holding
				// focus and opening the keyboard when the screen starts.
				mEt_WriteContent.clearFocus();
				mFragmentContainer.requestFocus();
			}
		});
		
		mBtn_Used.setText("有用（"+mUsed+"）");
		
		if(!StringUtils.isEmpty(mTitle)){
			setTitle(mTitle);
		}
	}
	
	/**
	 * After recreation the fragment is found by its tag and reused instead of being added twice.
	 * executePendingTransactions commits the add at once, so mFragment is attached before anything
	 * else uses it.
	 */
	private void initWebFragment()
	{
		FragmentManager manager = getSupportFragmentManager();
		mFragment = (FragmentWebView)manager.findFragmentByTag(FragmentWebView.class.getName());
		if(mFragment == null){
			Builder builder = new Builder(mURL);
			builder = builder.addImgClick_JS_Type(IMG_JS_TYPE.ONLY_GET_IMGTAG_URL)
						.addWebViewClient(new CommWebViewClient(this,this,mURL));
			mFragment = builder.build();
			
			FragmentTransaction form = manager.beginTransaction();
			form.add(R.id.prodcut_info_comment_webview_container, mFragment, FragmentWebView.class.getName());
			form.commit();
			manager.executePendingTransactions();
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both buttons require a login; without one, only the login screen is opened and nothing
		// is sent.
		if(v == mBtn_Used)
		{
			// 有用
			if(!AppContext.getInstance().isLogin()){
				ActivityLogin.open(this);
			}else{
				doIsHelpered();
			}
			
		}else if(v == mTv_Send){
			//回复
			if(!AppContext.getInstance().isLogin()){
				ActivityLogin.open(this);
			}else{
				String content = mEt_WriteContent.getText().toString();
				// An empty reply is refused locally and no request is made.
				if(StringUtils.isEmpty(content)){
					UIHelper.showAppToast(this, "请输入回复内容");
					return;
				}
				doSendReplay(content,mReplyId);
			}
		}
	}
	
	/**
	 * Intercepts reply links from the review page; every other URL is handled by the base client.
	 */
	public static class CommWebViewClient extends MiraraWebViewClient
	{
		final ActivityProdcutInfoCommentInfo commentActivity;
		
		public CommWebViewClient(ActivityProdcutInfoCommentInfo activity,Activity mActivity, String mWebLargeImgURl) {
			super(mActivity, mWebLargeImgURl);
			commentActivity = activity;
		}

		@Override
		public boolean loadURLNoAttachAppOperation(String url, String tag) {
			return false;
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			AppDebugLog.logSystemOut("点评详细页，点击用户名："+url);
			
			// Returning true for reply links stops the web view from navigating to the custom URL
			// itself.
			boolean ret = true;
			if(url.contains(commentActivity.URL_REPLY))
			{
				if(!AppContext.getInstance().isLogin()){
					ActivityLogin.open(commentActivity);
				}else{
					//分割 URL
					String strs[] = url.split("reviewreply");
					// Only URLs that contain the marker exactly once are handled; other reply URLs
					// are ignored silently.
					if(strs.length == 2){
						//从index=1容易获取replyid
						commentActivity.mReplyId = strs[1].substring(strs[1].indexOf("?")+1, strs[1].indexOf("#"));
						// Focusing the input runs the focus listener, which restores any saved
						// draft before the keyboard opens.
						commentActivity.mEt_WriteContent.requestFocus();
						UIHelper.showKeyBoard(commentActivity.mEt_WriteContent);
					}
				}
			}else
			{
				ret = super.shouldOverrideUrlLoading(view, url);
			}
			return ret;
		}
	};
	
	@Subscribe
	public void onWebViewTouched(FragmentWebView_WebviewTouchEvent event)
	{
		// Touch events from other FragmentWebView instances are ignored by comparing this
		// fragment's hash code.
		if(mFragment.hashCode() ==  event.hasCode){
			// Deferred so the focus change happens after the touch has been handled; the input
			// only gives up focus if it has it.
			mEt_WriteContent.post(new Runnable() {

				@Override
				public void run() {
					if(mEt_WriteContent.hasFocus()){
						mEt_WriteContent.clearFocus();
						mFragmentContainer.requestFocus();
					}
				}
			});
		}
	}
	
	
	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent event)
	{
		// Only event id 10005 is handled and passed to the fragment as a WeChat share success; all
		// other ids are ignored.
		switch (event.eventId) {
		case 10005:
			mFragment.setWeixinShareSuccess();
			break;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		// Cancels any in-flight requests tagged for this instance, so their callbacks do not touch
		// a destroyed activity.
		VolleyUtils.getInstance().cancelRequest(URL_TAG);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are forwarded to the share menu for its single sign-on handler.
		mShareMenu.setSsoHandler(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// Back closes an open share menu first and only leaves the screen when no menu is showing.
		if(mShareMenu.isMenuShow()){
			mShareMenu.hideMenu(true);
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		mShareMenu.showMenu(true);
	}
}
