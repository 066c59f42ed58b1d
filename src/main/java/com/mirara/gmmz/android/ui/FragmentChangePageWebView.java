/*
 * Shows one article in a WebView inside a pull-to-change-page container, and loads it in one of
 * three ways chosen by the "loadType" argument: a network page fetched by GET or POST, HTML
 * fetched from an interface and rendered locally, or HTML handed in directly. The static factories
 * fill the argument Bundle, onCreate copies it into fields, onCreateView builds and configures the
 * WebView, and onActivityCreated runs loadWeb, which sets the page titles and dispatches on the
 * load type. Pulling down or up sends a local broadcast, and each load posts a share Event on the
 * bus; both carry the host activity's hashCode so the host can match them. The WebViewClient turns
 * clicks on known link patterns into native screens, and uses an image list reported by injected
 * script to open a zoomable image viewer.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.Base64;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Information_Special_Aticle;
import com.mirara.gmmz.android.bean.jsonparse.Information_Special_Aticle_Jsonparse;
import com.mirara.gmmz.android.lib.pullview.PullToRefreshBase;
import com.mirara.gmmz.android.lib.pullview.PullToRefreshBase.OnRefreshListener;
import com.mirara.gmmz.android.lib.pullview.box.PullToChangePageWebView;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.jifu.SkinTestActivity;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

/**
 * 上下翻页WebView
 */
public class FragmentChangePageWebView extends FragmentBase {

	/**
	 * Selects which loader loadWeb runs; each factory stores one under "loadType", so it is
	 * Serializable to fit in the Bundle.
	 */
	public static enum LoadType implements Serializable {
		NET_HTML, INTERFACE_HTML, LOCAL_HTML
	}

	/**
	 * Sent under EVENT_KEY: PANGE_NEXT from doPullUp and PAGE_PRE from doPullDown.
	 */
	public static enum EventType implements Serializable {
		PANGE_NEXT, PAGE_PRE
	}

	/**
	 * Passed to loadDataWithBaseURL, and also used as the charset for the POST body and the Base64
	 * header bytes in loadNetWeb.
	 */
	private static final String WEBVIEW_MIME_TYPE = "text/html";
	private static final String WEBVIEW_ENCODING = "utf-8";

	// 上一篇、下一篇翻页
	private PullToChangePageWebView mPullView;
	private WebView mWebView;
	ProgressBar mWebProgress;

	/**
	 * Request target for NET_HTML and INTERFACE_HTML; a non-empty mPostData turns the NET_HTML
	 * load into a POST.
	 */
	private String mUrl;
	private String mPostData;
	private String mPreTitle;
	private String mNextTitle;

	/**
	 * Every factory stores a value here, so a fragment built through one of them always has a type
	 * to switch on in loadWeb.
	 */
	LoadType mLoadType;

	// 接口加载时使用
	String mHeadImageURL = null;
	/**
	 * For LOCAL_HTML these come from the arguments; for INTERFACE_HTML the response overwrites
	 * them. mHeadTime holds seconds as a decimal string, which loadLocalData parses.
	 */
	String mHeadTitle = null;
	String mHeadTime = null;
	String mHTML = null;

	/**
	 * Action and extra key of the local broadcasts from doPullUp and doPullDown; receivers also
	 * get an int extra "flag".
	 */
	public static final String EVENT_ACTION = "FragmentChangePageWebView.action";
	public static final String EVENT_KEY = "FragmentWebView.eventType";

	/**
	 * Tags this fragment's Volley request so that onDestroyView cancels only its own requests.
	 */
	private String net_tag;

	/**
	 * Builds a NET_HTML fragment; the head fields stay unset, so nothing from the page header is
	 * formatted locally.
	 */
	public static FragmentChangePageWebView getLoadNetInstance(String url,
			String postData, String preTitle, String nextTitle) {
		FragmentChangePageWebView instance = new FragmentChangePageWebView();
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("postData", postData);
		b.putString("preTitle", preTitle);
		b.putString("nextTitle", nextTitle);
		b.putSerializable("loadType", LoadType.NET_HTML);
		instance.setArguments(b);
		return instance;
	}

	/**
	 * Builds a LOCAL_HTML fragment whose whole content comes in the arguments; no URL is stored.
	 */
	public static FragmentChangePageWebView getLoadLocalInstance(
			String headImageURL, String headTitle, String headTime,
			String html, String preTitle, String nextTitle) {
		FragmentChangePageWebView instance = new FragmentChangePageWebView();
		Bundle b = new Bundle();
		b.putString("headImageURL", headImageURL);
		b.putString("headTitle", headTitle);
		b.putString("headTime", headTime);
		b.putString("HTML", html);
		b.putString("preTitle", preTitle);
		b.putString("nextTitle", nextTitle);
		b.putSerializable("loadType", LoadType.LOCAL_HTML);
		instance.setArguments(b);
		return instance;
	}

	/**
	 * Same keys as getLoadNetInstance, but url and postData request the article data, which is
	 * then rendered as local HTML.
	 */
	public static FragmentChangePageWebView getLoadInterfaceLocalInstance(
			String url, String postData, String preTitle, String nextTitle) {
		FragmentChangePageWebView instance = new FragmentChangePageWebView();
		Bundle b = new Bundle();
		b.putString("url", url);
		b.putString("postData", postData);
		b.putString("preTitle", preTitle);
		b.putString("nextTitle", nextTitle);
		b.putSerializable("loadType", LoadType.INTERFACE_HTML);
		instance.setArguments(b);
		return instance;
	}

	/**
	 * Posted on the bus by loadLocalData and loadNetWeb; flag is the host activity's hashCode, the
	 * same value the pull broadcasts carry, so a subscriber can tell which screen the share data
	 * belongs to.
	 */
	public static class Event {
		public final AppShareViewMenu.ShareData shareData;
		public final int flag;

		public Event(int flag, AppShareViewMenu.ShareData shareData) {
			this.flag = flag;
			this.shareData = shareData;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initData();
	}

	/**
	 * Assumes the arguments were set by one of the factories; keys that a factory did not store
	 * come back null, and later code treats those as empty.
	 */
	private void initData() {
		Bundle b = this.getArguments();
		mUrl = b.getString("url");
		mPostData = b.getString("postData");
		mPreTitle = b.getString("preTitle");
		mNextTitle = b.getString("nextTitle");
		mLoadType = (LoadType) b.getSerializable("loadType");

		mHeadImageURL = b.getString("headImageURL");
		mHeadTitle = b.getString("headTitle");
		mHeadTime = b.getString("headTime");
		mHTML = b.getString("HTML");

		// hashCode differs between live fragment instances, so two pages open at once do not share
		// a cancel tag.
		net_tag = "" + hashCode();

	}

	/**
	 * Filled from page script by JavascriptInterface_.stringify; while it is null, clicks on image
	 * links are consumed and open nothing.
	 */
	String[] web_images = null;

	/**
	 * Added to the WebView as "JSONNativity"; the script injected on page finish calls stringify
	 * on it with the page's image URLs.
	 */
	public class JavascriptInterface_ {
		private Context context;

		/**
		 * 构造函数
		 * 
		 * @param context
		 */
		public JavascriptInterface_(Context context) {
			this.context = context;
		}

		/**
		 * Without this annotation the method is not reachable from JavaScript on newer platform
		 * levels; each call replaces the whole array.
		 */
		@JavascriptInterface
		public void stringify(String[] param) {
			web_images = param;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View v = inflater.inflate(R.layout.fragment_changepage_webview,
				container, false);
		// Sets up the fragment's progress overlay, which loadInterfaceData shows and hides.
		initAppProgress(v);
		mWebProgress = (ProgressBar) v.findViewById(R.id.webProgress);
		mPullView = (PullToChangePageWebView) v.findViewById(R.id.webView);
		// Pull down asks the host for the previous article and pull up for the next; the fragment
		// itself never loads a new page here.
		mPullView.setOnRefreshListener(new OnRefreshListener<WebView>() {
			public void onPullDownToRefresh(
					PullToRefreshBase<WebView> refreshView) {
				doPullDown();
			}

			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				doPullUp();
			}
		});
		// 默认下拉和上拉都可用
		setPullDownEnable(true);
		setPullUpEnable(true);

		// mWebView must be assigned before initWebView, which configures it.
		mWebView = mPullView.getRefreshableView();
		initWebView();
		return v;
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// JavaScript is required for the injected image script and the bridge; caching is off, so
		// every load hits the network.
		WebSettings s = mWebView.getSettings();
		s.setJavaScriptEnabled(true); // 启用js
		s.setSupportZoom(false); // 该函数设置WebView是否支持使用屏幕控件或手势进行缩放
		s.setUseWideViewPort(true);
		s.setLoadWithOverviewMode(true);
		s.setCacheMode(WebSettings.LOAD_NO_CACHE);
		s.setDomStorageEnabled(true);
		mWebView.addJavascriptInterface(new JavascriptInterface_(getActivity()), "JSONNativity");
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress < 100) {
					if (mWebProgress.getVisibility() == View.INVISIBLE)
						mWebProgress.setVisibility(View.VISIBLE);
					mWebProgress.setProgress(newProgress);
				}
				if (newProgress == 100) {
					if (mWebProgress.getVisibility() == View.VISIBLE)
						mWebProgress.setVisibility(View.INVISIBLE);
				}
			}
		});
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 在web点击需要拦截的操作
				boolean isOverrideUrl = true;
				AppDebugLog.logSystemOut("上拉下拉翻页webview，overrideUrlLoading："
						+ url);
				Uri uname = Uri.parse(url);
				String scheme = uname.getScheme();
				if (scheme.equals("cosmetics")){
					if(url.contains("cosmetics://home.cosmetics.example/member/")){
						// For example, a member URL ending in "/789" gives "789".
						String guest_id = getUrlLastParam(url);
						ActivityGuiFang.open(getActivity(), guest_id);
					}else if (url.contains(USERLEVEL_URL)){
						// Only the first occurrence is replaced, turning the custom scheme into
						// http so the generic web screen can load it.
						String userLevelUrl_promission = url.replaceFirst("cosmetics", "http");
						AppDebugLog.logSystemOut("用户等级url："+userLevelUrl_promission);
						ActivityWebView.openURL(getActivity(),
								userLevelUrl_promission, null);
					}	
				} else if(url.contains(NINE_PC_URL)){
					// The thread id sits between the prefix and the next "-", e.g. prefix +
					// "123-1-1.html" gives "123".
					String NineNightThreadId = url.substring(NINE_PC_URL.length(), url.indexOf("-", NINE_PC_URL.length()));
					ActivityPostContantWebView.open(getActivity(), NineNightThreadId, "");
				} else if(url.contains(NINE_H5_URL)){
					String NineNightThreadId = url.substring(NINE_H5_URL.length(), url.indexOf("-", NINE_H5_URL.length()));
					ActivityPostContantWebView.open(getActivity(), NineNightThreadId, "");
				} else if (url.contains(PRODUCT_PC_URL)) {
					// The PC form drops the last character, e.g. prefix + "456/" gives "456". The
					// H5 form below keeps everything after the prefix.
					String product_id = url.substring(PRODUCT_PC_URL.length(), url.length() - 1);
					ActivityProductsInfNew.open(getActivity(), product_id);
				} else if (url.contains(PRODUCT_H5_URL)) {
					String product_id = url.substring(PRODUCT_H5_URL.length(), url.length());
					ActivityProductsInfNew.open(getActivity(), product_id);
				} else if (url.contains(COMMENT_PC_URL)) {
					// Like the product PC form, the trailing character is dropped, e.g. prefix +
					// "55/" gives "55".
					String reivewid = url.substring(COMMENT_PC_URL.length(), url.length() - 1);
					ActivityProdcutInfoCommentInfo.open(getActivity(), reivewid, null);
				} else if (url.contains(COMMENT_H5_URL)) {
					// Everything after the prefix is the id, e.g. prefix + "55" gives "55".
					String reivewid = url.substring(COMMENT_H5_URL.length(), url.length());
					ActivityProdcutInfoCommentInfo.open(getActivity(), reivewid, null);
				} else if (url.contains(TRY_PC_URL)) {
					// The id runs up to ".html", e.g. prefix + "77.html" gives "77".
					String teryId_temp = url.substring(TRY_PC_URL.length(), url.indexOf(".html"));
					ActivityShiYongInfo.openNoBigImg(getActivity(), teryId_temp);
				} else if (url.contains(TRY_H5_URL)) {
					String teryId_temp = url.substring(TRY_H5_URL.length(), url.indexOf(".html"));
					ActivityShiYongInfo.openNoBigImg(getActivity(), teryId_temp);
				} else if(mLoadType == LoadType.INTERFACE_HTML || mLoadType == LoadType.LOCAL_HTML){
					// 本地文件的H5加载处理
					if (StringUtils.urlIsPointImage(url)) {
						if (web_images == null) {
							return true;
						} else {
							// Opens the viewer on the clicked image, with the full list reported
							// by the page for swiping.
							UIHelper.openBigTouchImage(getActivity(), url,
									web_images);
						}
					} else if(url.contains(SKINTEST_URL)){		
							SkinTestActivity.open(getActivity());	
					} else if (url.contains(OPEN_SHARE)){
						Map<String, String> map_params = null;
						// If the URL cannot be parsed, map_params stays null and the return in
						// finally consumes the click; the return in finally also ends the method
						// whenever it runs.
						try {
							URL url_temp = new URL(url);
							map_params = StringUtils.splitQuery(url_temp);
							if (map_params == null)
								return isOverrideUrl;
							
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (MalformedURLException e) {
							e.printStackTrace();
						}finally{
							if (map_params == null)
								return isOverrideUrl;
							String action = map_params.get("action");
							String imgUrl = map_params.get("imgUrl");
							String lineLink = map_params.get("lineLink");
							String shareTitle = map_params.get("shareTitle");
							String descContent = map_params.get("descContent");
							String width = map_params.get("width");
							String height = map_params.get("height");
							
							// Five title slots, with the second and third carrying the app suffix;
							// the same layout is built in loadLocalData and loadNetWeb.
							String[] shareTitles = { shareTitle,
									shareTitle + "-闺蜜美妆",
									shareTitle + "-闺蜜美妆", shareTitle,
									shareTitle };
							String wxContent = " 我在#闺蜜美妆#看到一样好东西 ";
							String msgContent;
							wxContent = wxContent + shareTitle +"和闺蜜一起美 " 
							+ "http://misc.cosmetics.example/common/upc/9373d3eaac/"
							+ " @CosmeticsApp";
							msgContent =  "分享来自【闺蜜美妆】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！";
							
							// Only the second link slot is filled. The cast requires the host
							// activity to be an ActivityBase, or showing the menu throws
							// ClassCastException.
							AppShareViewMenu.ShareData shareData_temp = new AppShareViewMenu.ShareData(
									imgUrl, shareTitles,
									new String[] { null, lineLink},
									new String[] { wxContent, msgContent });
									shareData_temp.setComeWebView(true);
									shareData_temp.setDescription(descContent);
									
							// 显示分享菜单
							((ActivityBase) getActivity()).showShareMenu(shareData_temp);
						}							
					} else { // 其他链接
						ActivityWebView.openURL(getActivity(), url, null);
					}
				} else {
					// 网络页面的加载处理
					if (StringUtils.urlIsPointImage(url)) {
						if (web_images == null) {
							return true;
						} else {
							UIHelper.openBigTouchImage(getActivity(), url,
									web_images);
						}
					} else if (url.contains(SKINTEST_URL)) {
						SkinTestActivity.open(getActivity());
					} else {
						return false;
					}
				}
				return isOverrideUrl;
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				// Both overrides only delegate to the base client.
				super.onReceivedError(view, errorCode, description,
						failingUrl);
			}

			@Override
			public void onPageStarted(WebView view, String url,
					Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// The image script is injected after every finished load, so web_images follows
				// the page currently shown.
				super.onPageFinished(view, url);
				addImageClickListner(view);
			}
		});
	}

	// 需要拦截的网页地址
	private final String NINE_PC_URL = "http://9night.cosmetics.example/thread-";
	private final String NINE_H5_URL = "http://9night.cosmetics.example/m/thread-";
	
	private final String PRODUCT_PC_URL = "http://product.cosmetics.example/product/";
	private final String PRODUCT_H5_URL = "http://m.cosmetics.example/#proDetail/";
	private final String COMMENT_PC_URL = "http://comment.cosmetics.example/";
	private final String COMMENT_H5_URL = "http://product.cosmetics.example/kif/?c=Mobile_ReviewDetail&reviewid=";

	private final String TRY_PC_URL = "http://try.cosmetics.example/campaign-";
	private final String TRY_H5_URL = "http://try.cosmetics.example/m/campaign-";
	
	private final String APP_SCHEME = "cosmetics";
	private final String USERLEVEL_URL = "cosmetics://misc.cosmetics.example/common/mapi/v151/?rd=530";
	private final String USER_URL = "cosmetics://home.cosmetics.example/member/";
	// 点击肌肤检测后跳转按钮地址
	private final String SKINTEST_URL = "#skintest";
	private final String GO_LOGIN = "http://9night.cosmetics.example/m/?c=Mobile_Login";
	private final String OPEN_SHARE = "http://wwwcdn.cosmeticscdn.example/public/app_empty_page.html?action=share_weixin";
	
	/**
	 * The script is loaded as a javascript: URL, with its call to openImages rewritten into a call
	 * to this fragment's stringify bridge.
	 */
	private void addImageClickListner(WebView webView) {
		// 注入给图片添加点击事件的js
		webView.loadUrl(UIHelper.JS_IMG_LIST.replace(".openImages(", ".stringify("));
	}
	
	/**
	 * 获取个人信息最后url参数
	 */
	final String getUrlLastParam(String str) {
		String[] params = str.split("/");
		if (params.length > 1) {
		}
		return params[params.length - 1];
	}
	
	// 登录请求码
	private final int OPENLOGIN_REQUES = 10001;
		
	@Override
	public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// On a successful login result, the empty page URL built by APIHelper is loaded in a new
		// WebView that is never attached to the layout.
		if (requestCode == OPENLOGIN_REQUES
				&& resultCode == Activity.RESULT_OK) {// 登录
			String url_temp2 = APIHelper
					.createWebViewLoadURL("http://wwwcdn.cosmeticscdn.example/public/app_empty_page.html");
			WebView view = new WebView(getActivity());
			view.loadUrl(url_temp2);
		}
	}

	/**
	 * Shows the progress overlay, then requests the article through a no-cache adapter tagged with
	 * net_tag. The parser yields an Information_Special_Aticle, whose image, title, time and HTML
	 * replace the head fields before loadLocalData(true) renders them. Both callbacks first check
	 * getActivity, so a response after detach touches no UI.
	 */
	private void loadInterfaceData() {
		showAppProgress(true);

		@SuppressWarnings("unused")
		Response.Listener<NetResult> mListener = new Response.Listener<NetResult>() {
			@Override
			public void onResponse(final NetResult response) {
			}
		};
		@SuppressWarnings("unused")
		Response.ErrorListener mErrorListener = new Response.ErrorListener() {
			@Override
			public void onErrorResponse(final VolleyError error) {
			}
		};

		Information_Special_Aticle_Jsonparse jsonparse = new Information_Special_Aticle_Jsonparse();
		NetRequest.NetRequestCallback mCallBack = new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult result) {
				if (getActivity() != null) {
					hideAppProgress();
					result.toastFailStr(getActivity());
				}
			}

			@Override
			public void onSucceed(NetResult result) {
				if (getActivity() != null) {
					hideAppProgress();
					Information_Special_Aticle ad = (Information_Special_Aticle) result;

					mHeadImageURL = ad.getTg();
					mHeadTitle = ad.getTe();
					mHeadTime = ad.getTt();
					mHTML = ad.getTh();

					// 加载本地数据
					loadLocalData(true);
				}
			}
		};
		NetRequest mRequest = new AppRequestDataNoCacheAdapter(mUrl, mPostData,
				net_tag, jsonparse);
		mRequest.setCallBack(mCallBack);
		mRequest.doRequest();
	}

	/**
	 * With isHeadDatasGotted, mHeadTime is read as seconds and multiplied as long, e.g.
	 * "1500000000" becomes 1500000000000 ms and then a "yyyy.MM.dd" date; a non-numeric value
	 * throws NumberFormatException. Without it, the date is empty.
	 */
	final void loadLocalData(boolean isHeadDatasGotted) {

		if (getActivity() != null) {
			String headTime = isHeadDatasGotted ? StringUtils.getDateStringByMill(
					Integer.parseInt(mHeadTime) * 1000L, "yyyy.MM.dd") : "";
			String headerHTML = String.format(
					UIHelper.INFORMATION_INFO_HEADER_HTML, mHeadImageURL,
					mHeadTitle, headTime);
			mWebView.loadDataWithBaseURL("http://", UIHelper.VIEWPORT
					+ UIHelper.CSS + UIHelper.INFORMATION_INFO_CSS
					+ headerHTML + mHTML, WEBVIEW_MIME_TYPE, WEBVIEW_ENCODING,
					"about:blank");
			
			String[] shareTitles = { mHeadTitle, mHeadTitle + "-闺蜜美妆",
					mHeadTitle + "-闺蜜美妆", mHeadTitle, mHeadTitle };
			// 发布事件分享到各个渠道
			AppShareViewMenu.ShareData shareData = new AppShareViewMenu.ShareData(
					mHeadImageURL, shareTitles, null, null);
			// Share data has no links or contents here, only the image and titles.
			Event event = new Event(getActivity().hashCode(), shareData);
			BusProvider.getInstance().post(event);
		}
	}

	/**
	 * 加载网络数据
	 */
	private void loadNetWeb() {
		// A non-empty mPostData sends a POST with its UTF-8 bytes. Otherwise a GET carries a
		// "KIMISSENV" header holding the Base64 form of the common ad parameters; if encoding
		// fails, nothing is loaded, yet the share event below is still posted.
		String startURL = APIHelper.createWebViewLoadURL(mUrl);
		if (!StringUtils.isEmpty(mPostData)) {
			AppDebugLog.logSystemOut("美妆教程postData："+mPostData);
			mWebView.postUrl(startURL,
					EncodingUtils.getBytes(mPostData, WEBVIEW_ENCODING));
		} else {
			try {
				String adHeader = Base64.encodeToString(APIHelper
						.getADCommParams(getActivity()).getBytes(
								WEBVIEW_ENCODING));
				Map<String, String> extraHeaders = Collections
						.synchronizedMap(new HashMap<String, String>());
				extraHeaders.put("KIMISSENV", adHeader);
				mWebView.loadUrl(startURL, extraHeaders);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		String[] shareTitles = { mHeadTitle, mHeadTitle + "-闺蜜美妆",
				mHeadTitle + "-闺蜜美妆", mHeadTitle, mHeadTitle };
		// 发布事件
		AppShareViewMenu.ShareData shareData = new AppShareViewMenu.ShareData(
				mHeadImageURL, shareTitles, null, null);
		Event event = new Event(getActivity().hashCode(), shareData);
		BusProvider.getInstance().post(event);
	}

	/**
	 * Titles that are empty are normalised to "" before being shown. An empty previous title also
	 * disables pull-down, and the first or last page flag is set when a title is empty or equals
	 * one of the two end-of-list texts.
	 */
	private void loadWeb() {
		AppDebugLog.logSystemOut("上一篇文章："+mPreTitle);
		AppDebugLog.logSystemOut("下一篇文章："+mNextTitle);
		if(StringUtils.isEmpty(mPreTitle)){
			mPullView.setPullRefreshEnabled(false);
			mPreTitle = "";
		}
		if(StringUtils.isEmpty(mNextTitle)){
			mNextTitle = "";
		}
			mPullView.setPreTitle(mPreTitle);
			mPullView.setNextTitle(mNextTitle);
			
		if(StringUtils.isEmpty(mPreTitle) || mPreTitle.equals("当前是最新文章")){
			mPullView.isFirstPage(true);
		}
		if(StringUtils.isEmpty(mNextTitle) || mNextTitle.equals("后面没有内容了！")){
			mPullView.isLastPage(true);
		}
		
		// For LOCAL_HTML the header date is formatted only when both the image URL and the time
		// are present; otherwise loadLocalData(false) leaves it blank.
		switch (mLoadType) {
		case NET_HTML:
			loadNetWeb();
			break;
		case INTERFACE_HTML:
			loadInterfaceData();
			break;
		case LOCAL_HTML:
			if (!StringUtils.isEmpty(mHeadImageURL)
					&& !StringUtils.isEmpty(mHeadTime)) {
				loadLocalData(true);
			} else {
				loadLocalData(false);
			}
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		// Loading waits until here because every load path uses getActivity.
		super.onActivityCreated(savedInstanceState);
		loadWeb();
	}

	/**
	 * 如果可以返回，webview goBack
	 */
	public boolean canGoBack() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			return true;
		}
		return false;
	}

	// 微信分享成功后调用网页回调方法
	public void setWeixinShareSuccess() {
		// Runs the page's weixinShareCallBack function; the page must define it for anything to
		// happen.
		mWebView.loadUrl("javascript:weixinShareCallBack()");
	}

	@Override
	public void onDetach() {
		// The null check covers a fragment whose view was never created. Loading about:blank and
		// removing the WebView from the pull view before destroy leave no attached, live WebView
		// behind.
		super.onDetach();

		// 清理WebView；
		if (mWebView != null) {
			mWebView.loadUrl("about:blank");
			mWebView.removeAllViews();
			// 清理PULLTOREFRESH中的WEBVIEW
			mPullView.removeView(mWebView);
			mWebView.destroy();
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels any pending interface request carrying net_tag; callbacks that still arrive are
		// guarded by their getActivity checks.
		super.onDestroyView();
		VolleyUtils.getInstance().cancelRequest(net_tag);
	}

	/**
	 * Pull-up maps to the container's load-more switch, and pull-down to its refresh switch.
	 */
	protected void setPullUpEnable(boolean enable) {
		mPullView.setPullLoadEnabled(enable);
	}

	protected void setPullDownEnable(boolean enable) {
		mPullView.setPullRefreshEnabled(enable);
	}

	/**
	 * Hides the footer right away, then broadcasts PANGE_NEXT with the activity hashCode so the
	 * host can swap in the next article.
	 */
	protected void doPullUp() {
		AppDebugLog.logSystemOut("开始执行上拉事件");
		mPullView.hideFooterView();// 隐藏底部
		Intent intent = new Intent(EVENT_ACTION);
		intent.putExtra(EVENT_KEY, EventType.PANGE_NEXT);
		intent.putExtra("flag", getActivity().hashCode());
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}

	/**
	 * Mirror of doPullUp: hides the header and broadcasts PAGE_PRE with the same flag.
	 */
	protected void doPullDown() {
		AppDebugLog.logSystemOut("开始执行下拉事件");
		mPullView.hideHeaderView();
		Intent intent = new Intent(EVENT_ACTION);
		intent.putExtra(EVENT_KEY, EventType.PAGE_PRE);
		intent.putExtra("flag", getActivity().hashCode());
		LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
	}
}
