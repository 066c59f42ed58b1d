/*
 * Shows an article or tutorial page in a web fragment, lets the user page through a list of items,
 * and fills a share menu from server data or from the fragment. The launch intent picks one of
 * three modes. initData reads it, then loadNetData either requests article data first (id and list
 * modes) or goes straight to the web fragment (tutorial mode). Page turns arrive as local
 * broadcasts to EventRecaver, which moves currentPage and calls getWebLoadData. That result
 * replaces the fragment tagged "one" with one tagged "two", or back. Page-turn broadcasts and
 * share events must carry this activity's hashCode to be acted on.
 */
package com.mirara.gmmz.android.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Information_Special_Aticle;
import com.mirara.gmmz.android.bean.TeachAndPingCeSpecial;
import com.mirara.gmmz.android.bean.jsonparse.Information_Special_Aticle_Jsonparse;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ActivityInformationInfo extends ActivityBase implements
		View.OnClickListener {

	/**
	 * The type comes from the "type" extra. 0 and 3 carry a list plus a page index, and 1 carries
	 * a single article id. onReceiverShareData takes share data in the two list modes, 0 and 3.
	 */
	private final static byte ZIXUN_DATA = 0;
	private final static byte ZIXUN_ID = 1;
	private final static byte ZIXUN_TEACHER = 3;
	/**
	 * The page fragment now on screen; each page turn repoints it at the newly added fragment, and
	 * hideShareBare talks to it.
	 */
	FragmentChangePageWebView oneWebview;
	/**
	 * Falls back to the id mode when the intent carries no type extra.
	 */
	private byte mType = ZIXUN_ID;
	private String mTitle = "";
	/**
	 * Id of the article on screen; in the list modes getWebLoadData overwrites it with the current
	 * item's id on each page turn, and the share URLs are built from it.
	 */
	String mId;
	/**
	 * Volley tag for the data request, built in initData so onDestroy can cancel it.
	 */
	private String net_tag;
	// 专题数据集合
	private List<TeachAndPingCeSpecial> mSpecial_list;
	AppShareViewMenu mShareMenu;
	AppShareViewMenu.ShareData mShareData;
	/**
	 * Title used in the share text; set from the server result or, in the list modes, from the
	 * current item.
	 */
	String title;
	@Override
	public boolean isShareMenuShow() {

		return mShareMenu.isMenuShow();
	}

	
	/**
	 * 是不是最后一页
	 * 
	 * @return
	 */
	public boolean isLast() {
		// Example: with 3 items, index 2 is last and a next-page event is ignored; a null or empty
		// list also counts as last, so no page turn is tried.
		if (mSpecial_list == null || mSpecial_list.size() == 0
				|| currentPage == mSpecial_list.size() - 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Index 0 makes EventRecaver drop previous-page events.
	 */
	public boolean isTopOne() {
		if (currentPage == 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 页码
	 */
	int currentPage = 0;

	/**
	 * Builds the query for the first data request: id and list modes turn the helper's parameter
	 * map into a string, and tutorial mode uses the helper that takes a context; any other type
	 * yields null.
	 */
	private String createPostData(String id) {
		String postData = null;
		if (mType == ZIXUN_ID || mType == ZIXUN_DATA) {
			// 资讯的id
			Map<String, String> mMap = APIHelper.getXPPCInformationInfoParamters(id);
			postData = VolleyUtils.converMapParamToStr(mMap);
		} else if (mType == ZIXUN_TEACHER) {
			postData = APIHelper.getMZJCInformationInfoParamters(this, id);

		}
		return postData;
	}

	/**
	 * Unlike createPostData, this uses the tutorial helper for every mode; callers append its
	 * result to the web page URL.
	 */
	private String createPostDatatWO(String id) {

		String postData = null;
		postData = APIHelper.getMZJCInformationInfoParamters(this, id);

		return postData;
	}

	/**
	 * Endpoint for the JSON data request in loadNetData, chosen by mode; null for an unknown type.
	 */
	private String createURL() {
		String url = null;
		if (mType == ZIXUN_ID || mType == ZIXUN_DATA) {
			// 新品评测
			url = "http://misc.huayan.example/common/mapi/v200/";
		} else if (mType == ZIXUN_TEACHER) {
			// 教程
			url = "http://misc.huayan.example/common/?c=Api_Cms_BeautifulTutorial&a=Detail&platform=2";
		}
		return url;
	}

	/**
	 * Endpoint for the page the web fragment loads, as opposed to the data request from createURL;
	 * id and list modes use the article detail endpoint.
	 */
	private String createURLTWO() {
		String url = null;
		if (mType == ZIXUN_ID || mType == ZIXUN_DATA) {
			// 资讯 专题 专区 a=Detail
			url = "http://misc.huayan.example/common/?c=Api_Cms_Article&a=Detail&platform=2";

		} else if (mType == ZIXUN_TEACHER) {
			// 教程
			url = "http://misc.huayan.example/common/?c=Api_Cms_BeautifulTutorial&a=Detail&platform=2";
		}
		return url;
	}

	/**
	 * Returns any fragment already registered under tag "one" unchanged and ignores the arguments;
	 * a new one is built from url + "&" + postData only when none exists, and mSpecialAction is
	 * not used.
	 */
	private FragmentChangePageWebView getOneWebview(String url, String postData,
			String pre_mateial, String next_mateial,
			Information_Special_Aticle mSpecialAction) {
		FragmentChangePageWebView mWebFragment = (FragmentChangePageWebView) getSupportFragmentManager()
				.findFragmentByTag("one");
		if (mWebFragment == null) {
			String loadUrl = url + "&" + postData;
			mWebFragment = FragmentChangePageWebView.getLoadNetInstance(loadUrl, null,
					pre_mateial, next_mateial);
		}
		return mWebFragment;
	}

	/**
	 * Same as getOneWebview for tag "two"; page turns rely on the tag being absent, so a fresh
	 * fragment for the new page is created.
	 */
	private FragmentChangePageWebView getTwoWebview(String url, String postData,
			String pre_mateial, String next_mateial) {

		FragmentChangePageWebView mWebFragment = (FragmentChangePageWebView) getSupportFragmentManager()
				.findFragmentByTag("two");
		if (mWebFragment == null) {
			String loadUrl = url + "&" + postData;
			mWebFragment = FragmentChangePageWebView.getLoadNetInstance(loadUrl, null,
					pre_mateial, next_mateial);
		}
		return mWebFragment;
	}

	/**
	 * Returns {url, postData, previous title, next title, id} for the page at currentPage, so
	 * callers must update currentPage first. Example with 3 items at index 1: previous is item 0's
	 * getTe, next is item 2's getTe, and mId becomes item 1's getTd.
	 */
	final String[] getWebLoadData() {
		String url = createURLTWO();
		String postData = "";
		String pre_mateial = "当前是最新文章", next_mateial = "后面没有内容了！";

		// The list modes index mSpecial_list directly, so currentPage must lie within the list.
		if (mType == ZIXUN_DATA || mType == ZIXUN_TEACHER) {
			TeachAndPingCeSpecial mData = mSpecial_list
					.get(currentPage);
			mId = mData.getTd();
			postData = createPostDatatWO(mData.getTd());

			// At index 0 or the last index there is no neighbour, so fixed hint texts take its
			// place.
			if (currentPage == 0) {
	
				pre_mateial = "当前是最新文章";
			} else {

				if (mSpecial_list != null && mSpecial_list.size() > 0) {
					TeachAndPingCeSpecial mPre_Data = mSpecial_list
							.get(currentPage - 1);
					pre_mateial = mPre_Data.getTe();
				}
			}

			if (mSpecial_list == null || mSpecial_list.size() == 0) {
				next_mateial = "后面没有内容了！";
			} else {

				if (currentPage == (mSpecial_list.size() - 1)) {
					next_mateial = "后面没有内容了！";
				} else {
					TeachAndPingCeSpecial mNext_Data = mSpecial_list
							.get(currentPage + 1);
					next_mateial = mNext_Data.getTe();
				}

			}
		} else if (mType == ZIXUN_ID) {

			// Id mode has no list, so only the page query changes and both hints keep their
			// defaults.
			postData = createPostDatatWO(mId);

		}
		return new String[] { url, postData, pre_mateial, next_mateial, mId };
	}

	private void initData() {
		// Class name plus hashCode keeps the tag distinct for each activity instance.
		net_tag = getClass().getName() + hashCode();
		Intent data = getIntent();
		// 从那里打开的
		mType = data.getByteExtra("type", ZIXUN_ID);
		// The list modes need list_data, and it must have an entry at currentPage, because the id
		// is read from it right away.
		if (mType == ZIXUN_DATA || mType == ZIXUN_TEACHER) {
			currentPage = data.getIntExtra("currentPage", 0);
			mSpecial_list = (List<TeachAndPingCeSpecial>) data
					.getSerializableExtra("list_data");
			mTitle = data.getStringExtra("title");
			mId = mSpecial_list.get(currentPage).getTd();
		} else if (mType == ZIXUN_ID) {
			mId = data.getStringExtra("id");
			mTitle = "";
		}

	}

	private void initView() {
		initActionBar_Base();
		initAppProgress();
		setTitle(mTitle);
		// Must be set before loadNetData runs, because its callback and the share handlers use the
		// menu.
		mShareMenu = (AppShareViewMenu)findViewById(R.id.mShareMenu);
	}

	/**
	 * Adds the first page under tag "one" into big_data_web; executePendingTransactions runs the
	 * commit at once, so the fragment is attached before later page turns look it up by tag.
	 */
	final void initWebFragment(String url, String postData, String pre_mateial,
			String next_mateial, Information_Special_Aticle mSpecialAction) {
		oneWebview = getOneWebview(url, postData, pre_mateial, next_mateial,
				mSpecialAction);
		FragmentTransaction mTransaction = this.getSupportFragmentManager()
				.beginTransaction();
		if (!oneWebview.isAdded()) {
			mTransaction.add(R.id.big_data_web, oneWebview, "one");
		}
		// Nothing is committed when the fragment was already added.
		if (!mTransaction.isEmpty()) {
			mTransaction.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * 加载网络数据
	 */
	private void loadNetData() {

		// Id and list modes fetch the article data first and build the page only on success; on
		// failure only the toast is shown.
		if (mType == ZIXUN_ID || mType == ZIXUN_DATA) {
			showAppProgress(true);
			NetRequestCallback mCallback = new NetRequestCallback() {

				@Override
				public void onFailed(NetFailedResult result) {
					hideAppProgress();
					result.toastFailStr(ActivityInformationInfo.this);
				}

				@Override
				public void onSucceed(NetResult result) {
					hideAppProgress();
					final Information_Special_Aticle mSpecialAction = (Information_Special_Aticle) result;
					// The page-turn receiver is created and registered only after data arrives, so
					// unregiestWebChangePageEvent has to cope with a null receiver.
					mWebAndShareEv = new EventRecaver(
							ActivityInformationInfo.this);
					// 注册翻页事件
					regiestWebChangePageEvent();
					String[] webData = getWebLoadData();
					initWebFragment(webData[0], webData[1], webData[2],
							webData[3], mSpecialAction);
					// The server's navigation name replaces the title taken from the intent.
					setTitle(mSpecialAction.getNav_name());
					String url = mSpecialAction.getTl();
					title = mSpecialAction.getTe();

					String weibo_shareurl = APIHelper
							.createWeiBoShareURL(
									APIHelper.SHARE_TYPE.ZHUANTI, mId);
					String weixin_shareurl = APIHelper
							.createWeiXinShareURL(
									APIHelper.SHARE_TYPE.ZHUANTI, mId);
					
					// Five share titles from the server title, plus two web URLs built from mId,
					// weibo first and weixin second.
					String[] shareset = new String[] {
							title,
							title + "-花颜",
							title + "-花颜",title,title};
					String[] shareweburl = new String[] { weibo_shareurl,
							weixin_shareurl };
	
					String[] sharetext = new String[] {
							" 我在#花颜#看到一样好东西 " + weibo_shareurl + " " + title+ "和闺蜜一起美 http://misc.huayan.example/common/upc/9373d3eaac/ @花颜官方",
							"分享来自【花颜】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！"
	
					};
					mShareData = new AppShareViewMenu.ShareData(url, shareset, shareweburl, sharetext);
					mShareMenu.setShareData(mShareData);
					 setEnableActionBarShare();
					 

				}
			};
			// Both the URL and the query follow mType, and the request carries net_tag so
			// onDestroy can cancel it.
			String mUrl = createURL();
			String postData_Parameter = createPostData(mId);
			Information_Special_Aticle_Jsonparse parser = new Information_Special_Aticle_Jsonparse();
			NetRequest request = new AppRequestDataNoCacheAdapter(mUrl, postData_Parameter,
					net_tag, parser);
			request.setCallBack(mCallback);
			request.doRequest();

		} else if (mType == ZIXUN_TEACHER) {
			// Tutorial mode makes no data request; its share data comes later through
			// onReceiverShareData.
			mWebAndShareEv = new EventRecaver(this);
			// 注册翻页事件
			regiestWebChangePageEvent();
			String[] webData = getWebLoadData();
			initWebFragment(webData[0], webData[1], webData[2], webData[3], null);
		}

	}

	/**
	 * 打开
	 * 
	 * @param context
	 * @param mAticleId
	 *            文章的id
	 */
	public static void openAsZiXunZhuanti(Context context, String mAticleId) {

		// Id mode: initData reads only the id and type extras.
		Intent mIntent = new Intent();
		mIntent.setClass(context, ActivityInformationInfo.class);
		mIntent.putExtra("id", mAticleId);
		mIntent.putExtra("type", ZIXUN_ID);
		context.startActivity(mIntent);

	}
	/**
	 * Opens in id mode, like openAsZiXunZhuanti.
	 */
	public static void openAsZiXunZhuantiID(Context context, String mAticleId,String url,String title) {

		Intent mIntent = new Intent();
		mIntent.setClass(context, ActivityInformationInfo.class);
		mIntent.putExtra("id", mAticleId);
		mIntent.putExtra("type", ZIXUN_ID);
		//url是图片的连接
		mIntent.putExtra("imageUrl", url);
		mIntent.putExtra("zhuantiTitle", title);
		context.startActivity(mIntent);

	}

	/**
	 * List mode: the list travels as a Serializable extra, so it must be a serializable List, and
	 * currentPage must be a valid index into it.
	 */
	public static void openAsZiXunZhuanti(Context context, String title,
			List<TeachAndPingCeSpecial> mData, int currentPage) {
		Intent mIntent = new Intent();
		mIntent.setClass(context, ActivityInformationInfo.class);
		mIntent.putExtra("list_data", (Serializable) mData);
		mIntent.putExtra("type", ZIXUN_DATA);
		mIntent.putExtra("title", title);
		mIntent.putExtra("currentPage", currentPage);
		context.startActivity(mIntent);
	}
	/**
	 * Same extras as the list mode but with the tutorial type, which selects the tutorial
	 * endpoints.
	 */
	public static void openAsZiXunZhuanti_Teacher(Context context, String title,
			List<TeachAndPingCeSpecial> mData, int currentPage) {
		Intent mIntent = new Intent();
		mIntent.setClass(context, ActivityInformationInfo.class);
		mIntent.putExtra("list_data", (Serializable) mData);
		mIntent.putExtra("type", ZIXUN_TEACHER);
		mIntent.putExtra("title", title);
		mIntent.putExtra("currentPage", currentPage);
		context.startActivity(mIntent);
	}

	/**
	 * FLAG_ACTIVITY_NEW_TASK lets this start from a context that is not an activity.
	 */
	public static void openMessageZhuanti(Context context, String mAticleId) {
		Intent mIntent = new Intent();
		mIntent.setClass(context, ActivityInformationInfo.class);
		mIntent.putExtra("id", mAticleId);
		mIntent.putExtra("type", ZIXUN_ID);
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(mIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		mShareMenu.setSsoHandler(requestCode, resultCode, data);
	}

	@Override
	public void onBackPressed() {
		// When the main screen is not open it is opened first, so backing out does not leave the
		// app; super.onBackPressed still runs afterwards.
		if(!AppContext.getInstance().activityMainOpened()) {
			ActivityMain.open(this, false, false);
			finish();
		}
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// The toolbar back button follows the same rule as onBackPressed.
		if (v == mBack) {
			if(AppContext.getInstance().activityMainOpened()) {
				finish();
			}else {
				ActivityMain.open(this, false, false);
				finish();
			}
		} else {
			super.onClick(v);
		}
	}



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_information_info);
		UmengAnalysisUtils.pageOpenEvent(this, "文章详情页");
		// Bus registration enables the @Subscribe methods below; onDestroy unregisters.
		BusProvider.getInstance().register(this);
		PushAgent.getInstance(this).onAppStart();
		// Order matters: initData sets mType, mTitle and mId, initView reads mTitle and finds
		// mShareMenu, and loadNetData needs both.
		initData();
		initView();
		loadNetData();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling by tag keeps a late response from reaching the callback after teardown.
		VolleyUtils.getInstance().cancelRequest(net_tag);
		BusProvider.getInstance().unregister(this);
		unregiestWebChangePageEvent();
	}

	@Override
	public void onHideShareMenu() {
		mShareMenu.hideMenu(true);

	}

	@Override
	public void onPause() {
		super.onPause();

	}

	/**
	 * Called through the bus when a page fragment publishes its share data.
	 */
	@Subscribe
	public void onReceiverShareData(FragmentChangePageWebView.Event mShareEvent) {
		// Only the list modes take share data from the fragment, so each page turned to gets its
		// own. The flag must equal this activity's hashCode, which filters out events meant for
		// other instances.
		if (mType == 3 || mType == ZIXUN_DATA) {
		
			int imageFlag = mShareEvent.flag;
			if (hashCode() == imageFlag) {
				mShareData=mShareEvent.shareData;

				// Missing web URLs are built from mId, which getWebLoadData keeps on the current
				// item.
				if (mShareData.web_url == null) {
					String weibo_shareurl = APIHelper
							.createWeiBoShareURL(
									APIHelper.SHARE_TYPE.ZHUANTI, mId);
					String weixin_shareurl = APIHelper
							.createWeiXinShareURL(
									APIHelper.SHARE_TYPE.ZHUANTI, mId);
					mShareData.web_url = new String[] { weibo_shareurl,
							weixin_shareurl };
				}
					// Falls back to the current item's getTl, then to an empty string.
					if (StringUtils.isEmpty(mShareData.image_url)) {
						mShareData.image_url = mSpecial_list
								.get(currentPage).getTl();
						if (StringUtils.isEmpty(mShareData.image_url)){
							mShareData.image_url = "";
						}
					}
					
					// A missing title array becomes five slots for the loop below.
					if (mShareData.title == null) {
						mShareData.title = new String[5];
					}
					String[] webContent = new String[] {
							"分享来自【花颜】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！",
							"分享来自【花颜】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！" };
					mShareData.web_content = webContent;
					// The title field takes the current item's title. That field feeds shareset below.
					title = mSpecial_list.get(currentPage).getTe();
					for (int i = 0; i < mShareData.title.length; i++) {
						if (StringUtils.isEmpty(mShareData.title[i])) {
							if (StringUtils.isEmpty(mShareData.title[i])){
								mShareData.title[i] = "美妆教程";
							}
						}
					}
				
				// The rebuilt ShareData uses the image and web URLs fixed up above with new titles
				// and texts, so the fragment's own title array and web_content are not passed on.
				String[] shareweburl = mShareData.web_url;

				String[] shareset = new String[]{ 
						title,
						title + "-花颜",
						title + "-花颜" , title,title};
				String[] sharetext = new String[] {
						" 我在#花颜#看到一样好东西 " + shareweburl[0] + " " + title+ "和闺蜜一起美 http://misc.huayan.example/common/upc/9373d3eaac/ @花颜官方",
						"分享来自【花颜】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！"
				};
				mShareData = new AppShareViewMenu.ShareData(mShareData.image_url, shareset, shareweburl, sharetext);
				mShareMenu.setShareData(mShareData);
				 setEnableActionBarShare();

			}

		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		mShareMenu.showMenu(true);
	}

	@Override
	public void showShareMenu(AppShareViewMenu.ShareData shareData) {
		
		super.showShareMenu(shareData);
	}
	EventRecaver mWebAndShareEv;
	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent mEvent) {
		// Only event id 10005 is handled; it is passed on to the page on screen.
		if(mEvent.eventId==10005){
			oneWebview.setWeixinShareSuccess();
		}
	}

	/**
	 * Receives page-turn broadcasts from the web fragments, registered only for the action
	 * "FragmentChangePageWebView.action".
	 */
	class EventRecaver extends BroadcastReceiver {
		final ActivityInformationInfo activity;

		EventRecaver(ActivityInformationInfo mActivity) {
			activity = mActivity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// only this screen's own page: an article opened over it (a push) pulls with the same action
			if (intent.getIntExtra("flag", 0) != activity.hashCode()) {
				return;
			}
			// The event type travels as a Serializable extra under "FragmentWebView.eventType".
			FragmentChangePageWebView.EventType mEventType = (FragmentChangePageWebView.EventType) intent
					.getSerializableExtra("FragmentWebView.eventType");
			
			switch (mEventType) {
			case PANGE_NEXT:
				
				// currentPage is moved before getWebLoadData because that method reads it; at the
				// last item the event is dropped.
				if (!activity.isLast()
						) {
					AppDebugLog.logSystemOut("接收到向下翻页事件，开始执行");
					activity.currentPage++;

					String[] data = getWebLoadData();
					activity.showPageNext(data[0], data[1], data[2], data[3]);

				}
				break;
			case PAGE_PRE:
				// At index 0 a previous-page event is dropped.
				if (!activity.isTopOne()) {
					AppDebugLog.logSystemOut("接收到向上翻页事件，开始执行");
					activity.currentPage--;
					String[] data = getWebLoadData();
					activity.showPagePre(data[0], data[1], data[2], data[3]);
				}

				break;
			default:
				break;

			}
		}

	}

	/**
	 * 想做向上滚动效果
	 */
	final void showPageNext(String url, String postData, String pre,
			String next) {
		// Sharing stays disabled until the new page's share data arrives through
		// onReceiverShareData.
		setUnableActionBarShare();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction mTransaction = manager.beginTransaction();
		// 设置切换的动画
		mTransaction.setCustomAnimations(R.anim.slide_in_up, R.anim.slide_out_up);

		// The tags alternate: the fragment shown is removed and the other tag is added with the
		// new page, so "one" and "two" swap on each turn.
		if (manager.findFragmentByTag("one") != null) {
			mTransaction.remove(manager.findFragmentByTag("one"));
			FragmentChangePageWebView mWebView = getTwoWebview(url, postData, pre,
					next);
			oneWebview = mWebView;
			if (!mWebView.isAdded()) {
				mTransaction.add(R.id.big_data_web, mWebView, "two");
			}
		} else {
			mTransaction.remove(manager.findFragmentByTag("two"));
			FragmentChangePageWebView mOneWebView = getOneWebview(url, postData, pre,
					next, null);
			oneWebview = mOneWebView;
			if (!mOneWebView.isAdded()) {
				mTransaction.add(R.id.big_data_web, mOneWebView, "one");
			}

		}

		if (!mTransaction.isEmpty()) {
			mTransaction.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	/**
	 * 向下翻的翻页
	 */
	final void showPagePre(String url, String postData, String pre, String next) {
		setUnableActionBarShare();
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction mTransaction = manager.beginTransaction();
		// 设置切换的动画
		mTransaction.setCustomAnimations(R.anim.slide_in_down,
				R.anim.slide_out_down);

		// Same swap as showPageNext, only with the downward slide animations.
		if (manager.findFragmentByTag("one") != null) {
			mTransaction.remove(manager.findFragmentByTag("one"));

			FragmentChangePageWebView mOtherWebview = getTwoWebview(url, postData, pre,
					next);
			oneWebview = mOtherWebview;
			if (!mOtherWebview.isAdded()) {
				mTransaction.add(R.id.big_data_web, mOtherWebview, "two");
			}
		} else {

			mTransaction.remove(manager.findFragmentByTag("two"));
			FragmentChangePageWebView mWebView = getOneWebview(url, postData, pre, next,
					null);
			oneWebview = mWebView;
			if (!mWebView.isAdded()) {
				mTransaction.add(R.id.big_data_web, mWebView, "one");

			}

		}

		if (!mTransaction.isEmpty()) {
			mTransaction.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();

		}

	}

	/**
	 * Called from loadNetData once the receiver exists; LocalBroadcastManager delivers only within
	 * this app's process.
	 */
	final void regiestWebChangePageEvent() {
		LocalBroadcastManager.getInstance(this).registerReceiver(
				mWebAndShareEv,
				new IntentFilter("FragmentChangePageWebView.action"));

	}

	private void unregiestWebChangePageEvent() {
		if (mWebAndShareEv != null)
			LocalBroadcastManager.getInstance(this).unregisterReceiver(
					mWebAndShareEv);
	}
}
