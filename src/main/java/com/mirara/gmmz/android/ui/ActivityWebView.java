/*
 * Hosts a FragmentWebView inside R.id.container. The page is either a remote URL, which may be
 * POSTed, or a local HTML page, as chosen by intent extras that the static open helpers set.
 * onCreate copies those extras into fields through initData, and onResume adds the fragment. The
 * fragment is found by its class-name tag, so it is added only once. The fragment's load-progress
 * callbacks drive the title, the action-bar progress and the refresh button. Page finishes, a
 * network lookup and Otto bus events each fill the share menu. The nested CommWebViewClient
 * intercepts ranking-board URLs, a thread redirect URL and .apk links.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.ui.comm.FragmentWebView;
import com.fendanor.ui.comm.FragmentWebView.IMG_JS_TYPE;
import com.fendanor.ui.comm.FragmentWebView.OnChangePageListener;
import com.fendanor.ui.comm.FragmentWebView.OnLoadProgressListener;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.DoingWebViewMessage;
import com.mirara.gmmz.android.bean.guifang.DoingWebViewMessagePars;
import com.mirara.gmmz.android.event.CommBrand_ProductsList;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.webformat.MiraraWebViewClient;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

public class ActivityWebView extends ActivityBase {

	AppShareViewMenu mShareMenu;
	
	private String mURL;

	/**
	 * Starts as "1", but initData overwrites it with the "tag" extra. That extra is null unless
	 * openSuccessURL supplied it. The value goes to the fragment builder, and CommWebViewClient
	 * only checks whether it equals "2".
	 */
	String tag="1";
	private String mTitle;
	
	private String mLocalHtml;
	
	private String mPostData;
	private static final String EXTRA_POST_DATA = "post_data";

	private String mFrom;
	
	private static final String EXTRA_HTML = "html";
	
	private static final String EXTRA_FROM = "from";
	
	FragmentWebView mFragment;

	/**
	 * Comes from the "isDoing" extra set by the four-argument openURL. When true, initData may
	 * rewrite the URL, the action-bar progress stays hidden, refresh is not re-enabled after load,
	 * and the fragment gets a pull-to-refresh header.
	 */
	private boolean isDoing;
	
	private String imageUrl;
	
	private static final String REQ_CODE = "rqcode";
	
	private int mRequestCode = -1;
	
	private IMG_JS_TYPE mImg_js_type;
	
	/**
	 * Filled by CommWebViewClient when a ranking URL is navigated to. It starts empty, so the
	 * pattern checks in getRankShareData fail until such a URL is seen.
	 */
	String sharePaohangbangURL = "";
	
	/**
	 * Set true once getRankShareData builds ranking share data, which stops getImageViews and
	 * showShareBareLianjie from replacing it. onResume resets it to false.
	 */
	private boolean isPaihangbang = false;

	/**
	 * Class name plus identity hash, used as the tag of the network request made in
	 * getWebViewMessage.
	 */
	private String net_flag;
	
	private static final String EXTRA_Orientation = "Orientation";
	
	/**
	 * Every helper here sets "img_js_type". initData casts that extra and getImageViews calls
	 * equals on it, so a launch without the extra leaves mImg_js_type null.
	 */
	public static void openURL(Context context,String url,String postData){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra(EXTRA_POST_DATA, postData);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		context.startActivity(intent);
	}
	
	/**
	 * 打开排行榜的页面
	 * @param context
	 * @param url
	 */
	public static void openRankURLNoImageView(Context context,String url){
		// JS_IMG_LIST_IMAGE is the only type for which getImageViews builds share data from the
		// page's first image.
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra("img_js_type", IMG_JS_TYPE.JS_IMG_LIST_IMAGE);
		context.startActivity(intent);
	}
	
	/**
	 * The from value is stored under "tag", not EXTRA_FROM. Passing "2" turns on the redirect
	 * handling in CommWebViewClient.
	 */
	public static void openSuccessURL(Context context,String url,String postData,String from){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra(EXTRA_POST_DATA, postData);
		intent.putExtra("tag", from);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		context.startActivity(intent);
	}
	
	/**
	 * imageUrl becomes the share image when getRankShareData matches a ranking URL after load.
	 */
	public static void openRankURL(Context context,String url,String imageUrl){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		context.startActivity(intent);
	}
	
	/**
	 * rq is sent both as the REQ_CODE extra and as the request code of startActivityForResult.
	 */
	public static void openURLForResult(Activity activity,String url,int rq){
		Intent intent = new Intent();
		intent.setClass(activity, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra(REQ_CODE, rq);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		activity.startActivityForResult(intent, rq);
	}
	
	public static void openURLWithTitle(Context context,String title,String url){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		context.startActivity(intent);
	}
	
	/**
	 * No URL is set, so the EXTRA_HTML value makes isLoadLocalHtml true and initFragment takes the
	 * local-HTML path. onCreate compares from with the ActivityShiYongReply class name to log a
	 * page-open event.
	 */
	public static void openWithLocalHtml(Context context,String title,String index,String from){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("title", title);
		intent.putExtra(EXTRA_HTML, index);
		intent.putExtra(EXTRA_FROM, from);
		intent.putExtra("img_js_type", IMG_JS_TYPE.GET_IMGTAG_RUL_AND_ADDCLICK);
		context.startActivity(intent);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a Context that is not an Activity.
	 */
	public static void openURLMessage(Context context,String url,String postData){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra(EXTRA_POST_DATA, postData);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
	public static void openURL(Context context,String url,String postData,boolean zhongcao){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra(EXTRA_POST_DATA, postData);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		intent.putExtra("isDoing", zhongcao);
		context.startActivity(intent);
	}
	/**
	 * initData applies landscape after the portrait rule for beauty.example URLs, so a true value
	 * here wins.
	 */
	public static void openURLToOrientation(Context context,String url,boolean Orientation){
		Intent intent = new Intent();
		intent.setClass(context, ActivityWebView.class);
		intent.putExtra("url", url);
		intent.putExtra(EXTRA_Orientation, Orientation);
		intent.putExtra("img_js_type", IMG_JS_TYPE.NO_JS);
		context.startActivity(intent);
	}
	
	/**
	 * The fragment always gets tag "1" and a client with a null URL. If a fragment with the
	 * class-name tag already exists, it is reused and nothing new is added.
	 */
	private void addLoadLocalHtmlWebFragment(){
		Log.d("tttt","======addLoadLocalHtmlWebFragment=====");
		
		FragmentManager fm = getSupportFragmentManager();
		mFragment = (FragmentWebView) fm.findFragmentByTag(FragmentWebView.class.getName());
		if(mFragment == null){
			FragmentTransaction transaction = fm.beginTransaction();
			FragmentWebView.Builder builder = new FragmentWebView.Builder(mLocalHtml);
			builder.addImgClick_JS_Type(mImg_js_type)
				.addTag("1")
				.setOnLoadProgressListener(mLoadProgress)
				.addWebViewClient(new CommWebViewClient(this, null));
			mFragment =builder.build();
			transaction.add(R.id.container, mFragment, FragmentWebView.class.getName())
				.commit();
		}
	}
	
	/**
	 * Repeated calls from onResume find the existing fragment by tag and add nothing. When isDoing
	 * is set, the image script type is replaced with ONLY_GET_IMGTAG_URL and the pull-down header
	 * calls changeListener.
	 */
	private void addLoadURLWebFragment(){
		Log.d("tttt","======addLoadURLWebFragment=====");
		
		FragmentManager fm = getSupportFragmentManager();
		mFragment = (FragmentWebView) fm.findFragmentByTag(FragmentWebView.class.getName());
		if(mFragment == null){
			FragmentTransaction transaction = fm.beginTransaction();
			FragmentWebView.Builder builder = new FragmentWebView.Builder(mURL);
			
			builder.postData(mPostData).setOnLoadProgressListener(mLoadProgress)
				.addImgClick_JS_Type(mImg_js_type)
				.addTag(tag)
				.enablePullDown(true)
				.addWebViewClient(new CommWebViewClient(this, mURL));
			if (isDoing) {
				builder.addImgClick_JS_Type(IMG_JS_TYPE.ONLY_GET_IMGTAG_URL).
				setOnChangePageListener(changeListener).setPrePageText("向下拉")
				.setHeaderNormalText("刷新此页面").enablePullDown(true);
			}
			
			mFragment =builder.build();
			transaction.add(R.id.container, mFragment, FragmentWebView.class.getName())
				.commit();
		}
	}
	
	/**
	 * Attached only in addLoadURLWebFragment while isDoing is set. Pulling down reloads through
	 * onActionBarRefresh and then asks the fragment to hide its header.
	 */
	private OnChangePageListener changeListener=new OnChangePageListener() {
		
		@Override
		public void changePre() {
			onActionBarRefresh();
			mFragment.sethide();
		}
		
		@Override
		public void changeNext() {}
	};
	
	/**
	 * When the fragment exists and can go back, this method does nothing and the activity stays.
	 * Otherwise it returns result 1. If the main activity is not open, it launches that activity
	 * and finishes before the default back handling.
	 */
	@Override
	public void onBackPressed() {
		if(mFragment == null || !mFragment.canGoBack()){
			setResult(1);
			if(!AppContext.getInstance().activityMainOpened()){
				ActivityMain.open(this, false,false);
				finish();
			}
			super.onBackPressed();
		}
	}
	
	
	/**
	 * Order matters. The raw "url" extra is used first as the lookup key for getWebViewMessage and
	 * as the id when the URL is rewritten. Only then is the result passed to createWebViewLoadURL.
	 * For example, with isDoing true and url "123", mURL becomes the ThreadActivity address ending
	 * in id=123 and is then wrapped by createWebViewLoadURL. Topic and zhuanti URLs skip the
	 * rewrite.
	 */
	private void initData(){
		Intent intent = getIntent();
		isDoing = intent.getBooleanExtra("isDoing",false);
		imageUrl = intent.getStringExtra("imageUrl");
		
		mImg_js_type = (IMG_JS_TYPE) intent.getSerializableExtra("img_js_type");
		
		mURL = intent.getStringExtra("url");
		Log.d("tttt", "当前的地址==="+mURL);
		
		
		if (isDoing&&(!mURL.contains("http://product.beauty.example/topic/")&&!mURL.contains("http://zhuanti.beauty.example/"))) {
			setEnableActionBarShare();
			getWebViewMessage(mURL);
			mURL = "http://misc.beauty.example/common/?c=ThreadActivity&isApp=1&platform=2&id="
					+ intent.getStringExtra("url");
			Log.d("tttt", mURL+"===>");
		}
		
		mPostData = intent.getStringExtra(EXTRA_POST_DATA);
		mTitle = intent.getStringExtra("title");
		
		mLocalHtml = intent.getStringExtra(EXTRA_HTML);
		mRequestCode = intent.getIntExtra(REQ_CODE, -1);
		mFrom = intent.getStringExtra(EXTRA_FROM);
		
		tag = intent.getStringExtra("tag");
		
		if(!StringUtils.isEmpty(mURL)){
			if(mURL.contains("beauty.example")){
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			}
		}
		if(intent.getBooleanExtra(EXTRA_Orientation, false)){
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		
		
		
		if(!StringUtils.isEmpty(mURL))
			mURL = APIHelper.createWebViewLoadURL(mURL);
	}
	
	/**
	 * Acts only for the JS_IMG_LIST_IMAGE type while no ranking data is set. It uses urls[0] as
	 * the share image, with two share URLs, five titles and two content strings, all built from
	 * mURL and mTitle.
	 */
	public void getImageViews(String[] urls) {
		
		if (mImg_js_type.equals(IMG_JS_TYPE.JS_IMG_LIST_IMAGE)&&!isPaihangbang) {
			setEnableActionBarShare();
			
				String[] fxurl={mURL,mURL};
				String[] title={mTitle,mTitle+"-悦颜",mTitle+"-悦颜",mTitle,mTitle};
				String[] content={" 我正在看#悦颜#发布的权威美妆排行榜，千万真实用户口碑数据评选，什么美妆值得买看这里就对啦！ "+mURL,
				" 我正在看#悦颜#发布的权威美妆排行榜，千万真实用户口碑数据评选，什么美妆值得买看这里就对啦！ "+mURL
				
				};
				
				
				
				AppShareViewMenu.ShareData data = new AppShareViewMenu.ShareData(urls[0], title, fxurl, content);
				mShareMenu.setShareData(data);
			
			
		}
	}
	


	/**
	 * Every progress tick calls changeTitleToLoading, and that method re-sets the title only when
	 * it does not already show the loading text.
	 */
	private OnLoadProgressListener mLoadProgress = new OnLoadProgressListener() {
		
		@Override
		public void onLoading(int progress) {
			changeTitleToLoading();
		}
		
		@Override
		public void onFinishLoad(String title) {
			changeTitleToLoadfinish(title);
		}
	};
	/**
	 * Event id 10005 marks the fragment's WeChat share as successful and hides the share menu.
	 */
	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent ev){
		if (ev.eventId==10005) {
			mFragment.setWeixinShareSuccess();
			onHideShareMenu();
		}
		
	}
	
	
	/**
	 * Acts for pid "10101" only. pName must split on ';' into at least four parts: [0] image, [1]
	 * title, [2] content, [3] URL. For example, "a.jpg;T;C;u" gives image a.jpg, titles T and
	 * "T-悦颜", and URL u.
	 */
	@Subscribe
	public void showShareBareLianjie(CommBrand_ProductsList ev){
		if ("10101".equals(ev.pid)) {
			if (!isPaihangbang) {
				if (ev.pName!=null) {
					String[] pars = ev.pName.split(";");
					if (pars.length>3) {
						setEnableActionBarShare();
						String[] fxurl={pars[3],pars[3]};
						
						String[] title={pars[1],pars[1]+"-悦颜",pars[1]+"-悦颜",pars[1],pars[1]};
						String[] content={pars[2],pars[2]
						
						};
						
						AppShareViewMenu.ShareData data = new AppShareViewMenu.ShareData(pars[0], title, fxurl, content);
								mShareMenu.setShareData(data);
					}
				}
			}
		}
	}
	
	
	
	/**
	 * A title from the intent always wins. Otherwise the page title is used unless it is empty or
	 * contains "http", in which case the title is blanked. The ranking share check then runs with
	 * the last intercepted URL and this page title.
	 */
	final void changeTitleToLoadfinish(String title){
		
		if(StringUtils.isEmpty(mTitle)){
			if(!StringUtils.isEmpty(title) && !title.contains("http")){
				mTitle = title;
				setTitle(title);
			}else{
				mTitle = "";
				setTitle("");
			}
		}else{
			setTitle(mTitle);
		}
		getRankShareData(sharePaohangbangURL,title,imageUrl);
		if(!isDoing)
			setHideActionBarProgress();
		
		if(!isLoadLocalHtml() && !isDoing){
			setEnableActionBarRefresh();
		}
		
		
	}
	
	
	
	/**
	 * The text check stops each progress tick from resetting the title and progress bar.
	 */
	final void changeTitleToLoading(){
		if(!getActionBarTitle().equals("加载中...")){
			setTitle("加载中...");
			
			if(!isDoing)
				setShowActionBarProgress();
		}
	}
	
	/**
	 * net_flag must be set before initData, because initData may call getWebViewMessage, which
	 * tags its request with it. The share menu is looked up before bus registration so that event
	 * handlers can use it. The fragment is added later, in onResume.
	 */
	@SuppressLint("InlinedApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view_main);
		
		PushAgent.getInstance(this).onAppStart();
		
		
		mShareMenu = (AppShareViewMenu) findViewById(R.id.id_share_menu);
		BusProvider.getInstance().register(this);
		
		net_flag = ActivityWebView.this.getClass().getName()+ActivityWebView.this.hashCode();
		initData();
		initActionBar_Base();
		changeTitleToLoading();
		
		setEnableActionBarRefresh();
		
		if(mFrom != null && mFrom.equals(ActivityShiYongReply.class.getName())){
			UmengAnalysisUtils.pageOpenEvent(this,"试用报告详情页");
		}
		
	}
	/**
	 * Pairs with the bus registration in onCreate, so events stop reaching this activity once it
	 * is destroyed.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
	}
	/**
	 * Sends a non-cached request built from the raw URL. On success, share data is set only when
	 * getEe() is "1", using the returned picture, title and URL. On failure, the error's toast is
	 * shown.
	 */
	private void getWebViewMessage(String url){
		String params = APIHelperTwo.getDoingWebViewMessage(url);
		DoingWebViewMessagePars pars = new DoingWebViewMessagePars();
		NetRequest doRequest = new AppRequestDataNoCacheAdapter("http://misc.beauty.example/common/mapi/v200/?", params,net_flag, pars);
		doRequest.setCallBack(new NetRequestCallback() {
			
			@Override
			public void onSucceed(NetResult result) {
				DoingWebViewMessage messages = (DoingWebViewMessage) result;
				if ("1".equals(messages.getEe())) {
					String[] fxurl={messages.getUrl(),messages.getUrl()};
					String[] title={messages.getTitle(),messages.getTitle()+"-悦颜",messages.getTitle()+"-悦颜",messages.getTitle(),messages.getTitle()};
					String[] content={" 我正在#悦颜#上玩 "+messages.getTitle()+" "+messages.getUrl()+" " +",好多干货快来看!和闺蜜一起美 http://misc.beauty.example/common/upc/9373d3eaac/ @悦颜网",
							"分享来自【悦颜】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！"
					};
					AppShareViewMenu.ShareData data = new AppShareViewMenu.ShareData(messages.getPic(), title, fxurl, content);
					mShareMenu.setShareData(data);
				}
			}
			
			@Override
			public void onFailed(NetFailedResult error) {
				error.toastFailStr(ActivityWebView.this);
			}
		});
		doRequest.doRequest();
	}
	/**
	 * A non-empty EXTRA_HTML value selects the local page. This also keeps the refresh button off
	 * after load.
	 */
	private boolean isLoadLocalHtml(){
		return !StringUtils.isEmpty(mLocalHtml);
	}
	
	/**
	 * Passes every activity result on to the share menu's setSsoHandler.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mShareMenu.setSsoHandler(requestCode, resultCode, data);
	}
	
	private void initFragment(){
		if(!isLoadLocalHtml()){
			addLoadURLWebFragment();
		}else{
			addLoadLocalHtmlWebFragment();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}
	/**
	 * initFragment runs on every resume, relying on the tag lookup to avoid duplicate fragments.
	 * Clearing isPaihangbang lets image and bus share data apply again until a ranking URL
	 * matches.
	 */
	@Override
	public void onResume() {
		super.onResume();
		initFragment();
		isPaihangbang = false;
	}
	/**
	 * Result 1 is set for every click, including clicks handed to the base class. The back button
	 * finishes this activity, first opening the main activity if it is not already open.
	 */
	@Override
	public void onClick(View v) {
		setResult(1);
		if(v == mBack){
			if(!AppContext.getInstance().activityMainOpened()){
				ActivityMain.open(this, false,false);
				finish();
			}else{
				finish();
			}
		}else{
			super.onClick(v);
		}
	}
	/**
	 * Only logs the new orientation, and it reads it from the resources rather than from
	 * newConfig.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		 if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
		       Log.d("tttt", "当前的是否为横屏===竖屏");
		    } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
		       Log.d("tttt", "当前的是否为横屏===横屏");
		       
		    }
	}
	
	
	/**
	 * Relies on mFragment having been set by initFragment in onResume.
	 */
	@Override
	public void onActionBarRefresh() {
		super.onActionBarRefresh();
		mFragment.refreshWebView();
	}

	/**
	 * Returns at once when url is null. On a match, it sets isPaihangbang, builds ranking share
	 * text from the page title and url, uses the image from the "imageUrl" extra, and re-enables
	 * the share button that CommWebViewClient disabled.
	 */
	private void getRankShareData(String url,String title,String imageUrl){
		if (url==null) {
			return;
		}
		// The same four patterns as in shouldOverrideUrlLoading; keep both lists in step. A board's
		// page (ProTopList/detail/) is on the host that 排行榜 opens it at (HeaderForRankingAdapter).
		if (url.contains("http://m.ranking-site.example/ProTopList/detail/")||
				url.contains("http://product.beauty.example/topic/BeautyAwards_BA2015TopChartsH5.html?from=groupmessage&isappinstalled=0")||
				url.contains("http://m.beauty.example/ProTopIndex")||url.contains("http://m.beauty.example/ProTopList")) {
			isPaihangbang = true;
			String[] fxurl={url,url};
			String[] fxtitle={title,title+" | 悦颜权威发布，什么值得买看这里就对啦！",title+" | 悦颜权威发布，什么值得买看这里就对啦！",title,title};
			String[] fxcontent={" 我正在看#悦颜#发布的权威美妆排行榜，千万真实用户口碑数据评选。",
					" 我正在看#悦颜#发布的权威美妆排行榜，千万真实用户口碑数据评选，什么美妆值得买看这里就对啦！ "+url};
			
			AppShareViewMenu.ShareData data = new AppShareViewMenu.ShareData(imageUrl, fxtitle, fxurl, fxcontent);
			mShareMenu.setShareData(data);
			setEnableActionBarShare();
		}
	}
	
	
	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		mShareMenu.showMenu(true);
	}
	
	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		mShareMenu.hideMenu(true);
	}

	/**
	 * An inner class, so it can reach tag, sharePaohangbangURL and finish on the enclosing
	 * activity.
	 */
	public class CommWebViewClient extends MiraraWebViewClient {

		public CommWebViewClient(Activity activity, String url) {
			super(activity, url);
		}
		
		/**
		 * Prefix of thread pages. When tag is "2", reaching one of these pages closes this
		 * activity.
		 */
		private String redirectUrl = "http://9night.beauty.example/m/thread-";

		/**
		 * Returning false here means no URL is handled as an app operation by this client.
		 */
		@Override
		public boolean loadURLNoAttachAppOperation(String url, String param) {
			return false;
		}
		
		@Override
		public void openSendTopicNewActivity(String quoteTid, String quoteAnchor,
				String quoteTitle) {
			super.openSendTopicNewActivity(quoteTid, quoteAnchor, quoteTitle);
			UmengAnalysisUtils.ClickEvent(ActivityWebView.this, "话题详情页-引用回复");
			MultipleChoiceListView.openEditPostWebView(ActivityWebView.this, MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC, quoteTid, "", quoteTitle, quoteAnchor);
		}
		
		@Override
		public void openTopicDetailActivity(String tid, String title) {
			super.openTopicDetailActivity(tid, title);
			UmengAnalysisUtils.ClickEvent(ActivityWebView.this, "打开---话题详情页");
			ActivityPostContantWebView.open(ActivityWebView.this, tid, title);
		}
		
		/**
		 * A ranking URL is recorded and the share button is disabled until the page finishes and
		 * getRankShareData re-enables it. When tag is "2" and the URL is a thread page, event
		 * 1000011 is posted and the activity closes. An .apk link is handed to ACTION_VIEW and the
		 * activity closes. Other URLs go to the base client.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Log.d("tttt", url+"====================");
			if (url.contains("http://m.ranking-site.example/ProTopList/detail/")||
					url.contains("http://product.beauty.example/topic/BeautyAwards_BA2015TopChartsH5.html?from=groupmessage&isappinstalled=0")||
					url.contains("http://m.beauty.example/ProTopIndex")||url.contains("http://m.beauty.example/ProTopList")) {
				sharePaohangbangURL = url;
				setUnableActionBarShare();
			}
			if("2".equals(tag) && url.contains(redirectUrl))
			{
				BusProvider.getInstance().post(new FirstItemVisibleEvent(1000011));
				
				finish();
				
				return true;
			}
			else if(url.contains(".apk")){
				Intent intent = new Intent(); 
				intent.setAction("android.intent.action.VIEW"); 
				Uri content_url = Uri.parse(url); 
				intent.setData(content_url); 
				startActivity(intent);
				finish();
				return true;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}
}
