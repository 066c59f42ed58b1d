/*
 * Hosts a pull-to-change-page WebView that shows either a remote page or a local HTML fragment
 * wrapped in viewport and CSS markup. A remote page is fetched by GET with an encoded
 * common-parameter header, or by POST. Callers configure it through Builder, which packs plain
 * values into the arguments Bundle and hands listener and client objects to the Built subclass.
 * onCreate reads the Bundle in initData. onCreateView then finds the views and runs initView,
 * initWebView and dispatchLoad in that order, because loading needs the bridge that initWebView
 * creates. Two inner clients route progress, titles, file chooser requests and link clicks to
 * listeners, the event bus, the JS bridge and the user's MyWebViewClient.
 */
package com.fendanor.ui.comm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.Base64;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.FileUtils;
import com.fendanor.utils.OSVersionUtils;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bridge.LogicHandlers;
import com.mirara.gmmz.android.bridge.WebViewJavascriptBridge;
import com.mirara.gmmz.android.event.CommBrand_ProductsList;
import com.mirara.gmmz.android.lib.pullview.PullToRefreshBase;
import com.mirara.gmmz.android.lib.pullview.box.PullToChangePageWebView;
import com.mirara.gmmz.android.ui.ActivityWebView;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.widget.ObservableWebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class FragmentWebView extends FragmentBase implements View.OnClickListener {
	
	// JS 的类型
	public static enum IMG_JS_TYPE {
		ONLY_GET_IMGTAG_URL, // 获得图片的URL
		GET_IMGTAG_RUL_AND_ADDCLICK, // 获得图片的URL，点击图片打开大图
		GET_IMGTAG_URL_ADDCLICK_WITH_PAGECLICK, // 获得图片的URL，并且给图片添加点击事件
		JS_IMG_LIST_IMAGE, // 获得局部列表中的图片
		NO_JS // 不调用JS
	}
	/**
	 * Decides which image script loadJSImageClick injects and how shouldOverrideUrlLoading treats
	 * image links. Builder-made fragments get NO_JS when no type was set; the field stays null if
	 * the fragment has no arguments.
	 */
	IMG_JS_TYPE mImg_js_type;

	/**
	 * JS 交互
	 *
	 */
	public class JavascriptInterface_ {
		
		private Context context;
		public JavascriptInterface_(Context context)	{
			this.context = context;
		}
		
		/**
		 * Called from page script with every image URL it found; the list is kept in web_images so
		 * later taps can open the full set. Like any JavascriptInterface method it runs on a
		 * WebView background thread, not the main thread.
		 */
		@JavascriptInterface
		public void openImages(String[] imgsPicUrl) {
			
			web_images = imgsPicUrl;
			if (getActivity() instanceof ActivityWebView)	{
				Log.d("tttt","JavascriptInterface----getImageViews");
				 ((ActivityWebView) getActivity()).getImageViews(imgsPicUrl);
			}
		}
		
		/**
		 * Page script calls this when an image is tapped. JS_Click is set so that the navigation
		 * the same tap may trigger is swallowed once in GET_IMGTAG_RUL_AND_ADDCLICK mode. Without
		 * a collected list the image script is injected again instead, posted through mHandler so
		 * the WebView call runs on the handler's thread.
		 */
		@JavascriptInterface
		public void openPage(String imgPicUrl) {
			JS_Click = true;
			if (web_images != null && web_images.length != 0)	{
				UIHelper.openBigTouchImage(getActivity(), imgPicUrl, web_images);
			}else	{
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						loadJSImageClick(mWebView);
					}
				});
			}
		}
	}
	
	/**
	 * Last string passed to DemoJavaScriptInterface; mHandler reads it for message 9090 and sends
	 * it as the event's pName.
	 */
	String resultt = "";
	private final int OPENLOGIN_REQUES = 10001;
	
	/**
	 * Three distinct file-chooser request codes, one per picking mode in openFileChooser.
	 * onActivityResult treats all three as file results and any other code, such as
	 * OPENLOGIN_REQUES, as a login result.
	 */
	private static final int CAMERAREQUEST_RESULTCODE = 1888;
	private static final int FILECHOOSER_RESULTCODE = 2888;
	private static final int BOTH_FILE_CAMERA_RESULTCODE = 3888;
	
	/**
	 * Filled by onReceivedTitle, or by view.getTitle() when progress reaches 100 with no title
	 * yet; sent in every progress event and to onFinishLoad.
	 */
	String mCurrentLoadNetPageTitle;//当前页面浏览的标题名字

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment.
	 * DemoJavaScriptInterface sends 9090 here to leave the JS thread before a
	 * CommBrand_ProductsList with the fixed pid and resultt as its name is posted.
	 */
	Handler mHandler = new Handler()	{
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 9090:
					CommBrand_ProductsList event = new CommBrand_ProductsList();
					event.pid = "10101";
					event.pName = resultt;
					BusProvider.getInstance().post(event);
					break;
				default:
					break;
			}
		}
	};
	public AppShareViewMenu shareViewMenu;
	/**
	 * Marker titles: setPullTiShi treats a previous title equal to mFirstPageTopShow as the first
	 * page and a next title equal to mLastPageBomShow as the last. initData overwrites both from
	 * the arguments.
	 */
	private String mFirstPageTopShow = "当前是最新文章";
	private String mLastPageBomShow = "后面没有内容了！";
	/**
	 * Image URLs collected by openImages. Null until the page script reports them; several image
	 * modes use that as the cue to inject the script first.
	 */
	String[] web_images = null;

	public FragmentWebView() {
	}

	/*
	 * 内部初始化数据方法，相当于构造方法中的构造参数
	 */
	private void initData() {
		// Runs from onCreate, before any view exists, so only fields are set here. With no
		// arguments every field keeps its default and no listener or client is created.
		Bundle args = getArguments();
		if (args != null) {
			// isURL defaults to true, so a Bundle lacking the key treats loadStr as a URL. Only
			// one of mUrl and mLocalHtml gets loadStr, and dispatchLoad takes the local path when
			// mUrl is empty.
			boolean isURL = args.getBoolean("isURL", true);
			if (isURL)
				this.mUrl = args.getString("loadStr");
			else
				this.mLocalHtml = args.getString("loadStr");
			
			this.mPostData = args.getString("postData");
			this.mImg_js_type =  (IMG_JS_TYPE) args.getSerializable("img_js_type");
			this.mPreTitle = args.getString("pre");
			this.mNextTitle = args.getString("next");
			// A missing key yields null here, replacing the field's default text; Builder always
			// writes these keys, starting from the same default text.
			this.mFirstPageTopShow = args.getString("topText");
			this.mLastPageBomShow = args.getString("bomText");
			this.mHeaderNormalText = args.getString("headerNormal");
			this.mFooterNormalText = args.getString("footerNormal");
			
			this.mEnablePullDown = args.getBoolean("enablePullDown", true);
			this.mEnablePullUp = args.getBoolean("enablePullUp", true);
			
			String sTag = args.getString("tag");
			
			// Each create method is called once, here; in Built they return the objects given at
			// build time.
			this.loadProgressListener = createOnLoadProgressListener();
			this.changePageListener = createOnChangePageListener();
			this.settings = createMyWebViewSetting();
			this.myChromClient = createMyWebChromClient();
			this.myClient = createMyWebViewClient();
			
			// The tag is handed to both user clients so they can tell which fragment they serve; a
			// null client is skipped.
			if (this.myChromClient != null) {
				this.myChromClient.setTag(sTag);
			}
			if (this.myClient != null) {
				this.myClient.setTag(sTag);
			}
		}
	}

	/**
	 * FragmentWebView 的构造器，参数通过 newInstance 存入 Fragment 的 arguments
	 */
	public static class Builder {
		/**
		 * Holds what build() passes to newInstance. enablePullDown and enablePullUp start false,
		 * unlike the fragment's own true defaults, so a builder-made fragment allows pulling only
		 * after the matching enable call.
		 */
		private String loadStr;
		private String postData;
		private String headerNormalText = "下拉浏览上一篇";
		private String footerNormalText = "上拉浏览下一篇";
		private String prePageText;
		private String nextPageText;
		private IMG_JS_TYPE image_js_type;
		private String firstPageTopShow = "当前是最新文章";
		private String lastPageBomShow = "后面没有内容了！";
		private String sTag;
		private boolean enablePullDown;
		private boolean enablePullUp;
		
		public Builder(String loadStr) {
			this.loadStr = loadStr;
		}
		
		/**
		 * These objects cannot go into a Bundle, so build() hands them to the Built constructor
		 * rather than to the arguments.
		 */
		protected OnChangePageListener changePageListener;
		protected OnLoadProgressListener loadProgressListener;
		protected MyWebViewSetting settings;
		protected MyWebChromeClient myChromClient;
		protected MyWebViewClient myClient;
		
		/**
		 * The int hash code and the long nanoTime are added as numbers before the empty string
		 * turns the sum into text; hash 100 and nanoTime 5000 give "5100".
		 */
		private String createUnqueKey(Builder b) {
			return b.hashCode() + System.nanoTime() + "";
		}
	
		public Builder enablePullDown(boolean enablePullDown) {
			this.enablePullDown = enablePullDown;
			return this;
		}
		
		public Builder enablePullUp(boolean enablePullUp) {
			this.enablePullUp = enablePullUp;
			return this;
		}
		
		public Builder setFirstPageTopText(String text) {
			this.firstPageTopShow = text;
			return this;
		}
		
		public Builder setLastPageBomText(String text) {
			this.lastPageBomShow = text;
			return this;
		}
		
		public Builder postData(String postData) {
			this.postData = postData;
			return this;
		}
		
		public Builder  addImgClick_JS_Type(IMG_JS_TYPE image_js_type)	{
			this.image_js_type = image_js_type;
			return this;
		}
		
		public Builder setHeaderNormalText(String headerText) {
			this.headerNormalText = headerText;
			return this;
		}

		public Builder setFooterNormalText(String footerText) {
			this.footerNormalText = footerText;
			return this;
		}

		public Builder setPrePageText(String prePageText) {
			this.prePageText = prePageText;
			return this;
		}

		public Builder setNextPageText(String nextPageText) {
			this.nextPageText = nextPageText;
			return this;
		}
		
		public Builder setWebViewSetting(MyWebViewSetting settings) {
			this.settings = settings;
			return this;
		}
		
		public Builder setWebViewChromClient(MyWebChromeClient client) {
			this.myChromClient = client;
			return this;
		}
		
		public Builder addWebViewClient(MyWebViewClient client) {
			this.myClient = client;
			return this;
		}
		
		public Builder addTag(String sTag) {
			this.sTag = sTag;
			return this;
		}
		
		public Builder setOnLoadProgressListener(OnLoadProgressListener loadProgressListener) {
			this.loadProgressListener = loadProgressListener;
			return this;
		}
		
		public Builder setOnChangePageListener(OnChangePageListener changePageListener) {
			this.changePageListener = changePageListener;
			return this;
		}
		
		public FragmentWebView build() {
			// isURL is decided before the empty check, so an empty loadStr counts as a URL and
			// then loads about:blank. A string that is neither empty nor a URL, such as
			// "<p>hi</p>", becomes local HTML.
			boolean isURL = StringUtils.isEmpty(loadStr) || StringUtils.isURL(loadStr);
			if (image_js_type == null)	{
				image_js_type = IMG_JS_TYPE.NO_JS;
			}
			if (StringUtils.isEmpty(loadStr)) {
				loadStr = "about:blank";
			}
			if (settings == null) {
				settings = new DefaultWebViewSetting();
			}
			FragmentWebView f = newInstance(isURL, loadStr, postData, image_js_type, headerNormalText, footerNormalText, prePageText, nextPageText, firstPageTopShow, lastPageBomShow, sTag, enablePullDown, enablePullUp, loadProgressListener, changePageListener, settings, myChromClient, myClient);
			// After these are cleared, a second build() from the same Builder loads about:blank
			// with NO_JS and no post data, while every other setting carries over.
			loadStr = null;
			postData = null;
			image_js_type = null;
			return f;
		}

	}

	/**
	 * 创建FragmentWebView默认实例 
	 */
	static FragmentWebView newInstance(boolean isUrl, final String loadStr, String postData,
		IMG_JS_TYPE image_js_type,
		String headerText,
		String footerText,
		String prePageText,
		String nextPageText,
		String setFirstPageTopText,
		String pullToFrishBottomText,
		String sTag,
		boolean enablePullDown,
		boolean enablePullUp,
		OnLoadProgressListener loadProgessListener,
		OnChangePageListener pageChangeListener,
		MyWebViewSetting setting,
		MyWebChromeClient chromClient,
		MyWebViewClient client) {
		
		// Each plain value goes into the arguments under the key initData reads. The two enable
		// flags are written even when false, so the fragment's true defaults never apply to
		// builder-made instances.
		FragmentWebView f = new Built(setting, chromClient, client, pageChangeListener, loadProgessListener);
		Bundle args = new Bundle();
		args.putBoolean("isURL", isUrl);
		args.putString("loadStr", loadStr);
		args.putSerializable("img_js_type", image_js_type);
		args.putString("postData", postData);
		args.putString("pre", prePageText);
		args.putString("next", nextPageText);
		args.putString("topText", setFirstPageTopText);
		args.putString("bomText", pullToFrishBottomText);
		args.putString("headerNormal", headerText);
		args.putString("footerNormal", footerText);
		args.putString("tag", sTag);
		args.putBoolean("enablePullUp", enablePullUp);
		args.putBoolean("enablePullDown", enablePullDown);
		f.setArguments(args);
		return f;
	}
	
	
	
	/** The builder's fragment; the support FragmentManager takes only public static fragment classes. */
	public static class Built extends FragmentWebView {
		/**
		 * Filled only by the package-private constructor. The public no-argument constructor
		 * leaves them null, so an instance made that way returns null from every create method and
		 * initData stores nulls.
		 */
		private MyWebViewSetting setting;
		private MyWebChromeClient chromClient;
		private MyWebViewClient client;
		private OnChangePageListener pageChangeListener;
		private OnLoadProgressListener loadProgessListener;

		public Built() {
		}

		Built(MyWebViewSetting setting, MyWebChromeClient chromClient, MyWebViewClient client,
				OnChangePageListener pageChangeListener, OnLoadProgressListener loadProgessListener) {
			this.setting = setting;
			this.chromClient = chromClient;
			this.client = client;
			this.pageChangeListener = pageChangeListener;
			this.loadProgessListener = loadProgessListener;
		}

		@Override
		public MyWebViewSetting createMyWebViewSetting() {
			return setting;
		}

		@Override
		public MyWebChromeClient createMyWebChromClient() {
			return chromClient;
		}

		@Override
		public MyWebViewClient createMyWebViewClient() {
			return client;
		}

		@Override
		public OnChangePageListener createOnChangePageListener() {
			return pageChangeListener;
		}

		@Override
		public OnLoadProgressListener createOnLoadProgressListener() {
			return loadProgessListener;
		}
	}

	private PullToChangePageWebView mPullView;
	public ObservableWebView mWebView;
	ImageView mIv_scrollTop;
	// 底部加载条
	ProgressBar mWebProgress;
	/**
	 * mUrl and mPostData are also replaced by loadURL, so refreshWebView reloads whatever was
	 * loaded last.
	 */
	private String mUrl;
	private String mLocalHtml;
	private String mPostData;

	private String mPreTitle, mNextTitle;

	private boolean mEnablePullDown = true;
	private boolean mEnablePullUp = true;
	
	protected OnChangePageListener changePageListener;
	protected OnLoadProgressListener loadProgressListener;
	protected MyWebViewSetting settings;
	protected MyWebChromeClient myChromClient;
	protected MyWebViewClient myClient;

	private String mHeaderNormalText;
	private String mFooterNormalText;
	/**
	 * Read only by setPullDownEnable and setPullUpEnable and not assigned anywhere else in this
	 * class, so those methods record their flags without touching the pull view.
	 */
	private boolean mIsWebLoadCanEnablePull = false;
	
	/**
	 * 初始化 WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	private void initWebView() {
		// The native object for image scripts is registered only when an image mode is set. It is
		// added inside a posted Runnable, so this happens after onCreateView has returned and the
		// first load has been requested.
		if (mImg_js_type != IMG_JS_TYPE.NO_JS)	{
			Handler handler = new Handler();
			handler.post(new Runnable() {
				
				@Override
				public void run() {
					mWebView.addJavascriptInterface(new JavascriptInterface_(getActivity()), "JSONNativity");
				}
			});
		}
		// Builder-made fragments always reach this block, because build() falls back to
		// DefaultWebViewSetting; formatWebView runs before customSetting.
		if (settings != null) {
			settings.formatWebView(mWebView);
			settings.customSetting(mWebView.getSettings());
		}
		// The WebView always gets these two inner clients. The user's myClient is consulted only
		// from CustomWebViewClient.shouldOverrideUrlLoading, and myChromClient is not attached to
		// the WebView.
		mWebView.setWebChromeClient(new CustomChromeClient());
		mWebView.setWebViewClient(new CustomWebViewClient());

		// The bridge must exist before dispatchLoad, which calls determineInjectJavascriptBridge
		// on it; LogicHandlers.install receives this fragment.
		mBridge = new WebViewJavascriptBridge(mWebView);
		LogicHandlers.install(mBridge, this);
		
		mWebView.setOnScrollChangedCallback(new ObservableWebView.OnScrollChangedCallback(){
		

			// A positive dy shows the scroll-to-top button and any other movement hides it. The
			// visibility checks skip redundant setVisibility calls.
			public void onScroll(int dx, int dy){
				if(dy > 0){
					if(mIv_scrollTop.getVisibility() == View.INVISIBLE){
						mIv_scrollTop.setVisibility(View.VISIBLE);
					}
				} else {
					if(mIv_scrollTop.getVisibility() == View.VISIBLE){
						mIv_scrollTop.setVisibility(View.INVISIBLE);
					}
				}
               
            }});
		
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				// Each touch posts an event tagged with this fragment's hashCode; returning false
				// lets the WebView still handle the touch.
				BusProvider.getInstance().post(new FragmentWebView_WebviewTouchEvent(FragmentWebView.this.hashCode()));
                return false;
              }
            });
	}
	/**
	 * 根据图片JS的类型加载对应的JS
	 * @param webview webview容器
	 */
	final void loadJSImageClick(WebView webview)	{
		// Both click modes inject the same JS_IMG_LIST_CLICK script; NO_JS and a null type inject
		// nothing.
		if (mImg_js_type == IMG_JS_TYPE.GET_IMGTAG_RUL_AND_ADDCLICK)	{
			webview.loadUrl(UIHelper.JS_IMG_LIST_CLICK);
		}else if (mImg_js_type == IMG_JS_TYPE.GET_IMGTAG_URL_ADDCLICK_WITH_PAGECLICK)	{
			webview.loadUrl(UIHelper.JS_IMG_LIST_CLICK);
		}else if (mImg_js_type == IMG_JS_TYPE.ONLY_GET_IMGTAG_URL)	{
			webview.loadUrl(UIHelper.JS_IMG_LIST);
		}else if(mImg_js_type == IMG_JS_TYPE.JS_IMG_LIST_IMAGE) {
			webview.loadUrl(UIHelper.JS_IMG_LIST_IMAGE);
		}
	}
	public abstract MyWebViewClient createMyWebViewClient();
	public abstract MyWebChromeClient createMyWebChromClient();
	public abstract MyWebViewSetting createMyWebViewSetting();
	public abstract OnChangePageListener createOnChangePageListener();
	public abstract OnLoadProgressListener createOnLoadProgressListener();
	
	private void initView() {
		// Pull down asks the listener for the previous page and pull up for the next; the fragment
		// itself loads nothing here.
		mPullView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<WebView>() {
			
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<WebView> refreshView) {
				doPullDown();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<WebView> refreshView) {
				doPullUp();
			}
		});

		// Applies the titles from the arguments now that mPullView exists, which enables or
		// disables each pull direction.
		setPullTiShi(mPreTitle, mNextTitle);
		mPullView.setHeaderNormalText(mHeaderNormalText);
		mPullView.setFooterNormalText(mFooterNormalText);
	}

	private void dispatchLoad() {
		if (StringUtils.isEmpty(mUrl))
			// 本地数据
			internalLoadLocalData();
		else
			// 网络数据
			internalLoadNetWeb();
	}

	/**
	 * POST sends the body as UTF-8 bytes with no extra header and no bridge injection; GET adds
	 * the encoded header below.
	 */
	private void internalLoadNetWeb() {
		if (!StringUtils.isEmpty(mPostData))
			mWebView.postUrl(mUrl, EncodingUtils.getBytes(mPostData, "utf-8"));
		else{
			try {
			    // 加载URL，公共参数经 Base64 编码后放入请求头
				String detailParams = APIHelper.getADCommParams(getActivity());
				// The common parameters become UTF-8 bytes and then Base64 text, so the header
				// carries only Base64 characters; getBytes("utf-8") is the call that declares the
				// caught exception.
				String detailParams1 = Base64.encodeToString(detailParams.getBytes("utf-8"));
				Map<String,String>additionalHttpHeaders = Collections.synchronizedMap(new HashMap<String,String>());
				additionalHttpHeaders.put("KIMISSENV", detailParams1);
				// Bridge injection is decided from the URL before the load starts.
				mBridge.determineInjectJavascriptBridge(mWebView, mUrl);
				mWebView.loadUrl(mUrl, additionalHttpHeaders);
				
				// The "demo" object receives share clicks. The getAppShareContent call here is
				// made right after the load starts, and onPageFinished makes it again for each
				// finished page.
				mWebView.addJavascriptInterface(new DemoJavaScriptInterface(), "demo"); 
				mWebView.loadUrl("javascript:getAppShareContent()");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Exposed to page script as "demo". Its method runs on a WebView background thread, so it only
	 * stores the string and signals mHandler, which posts the bus event.
	 */
	class DemoJavaScriptInterface { 

        DemoJavaScriptInterface() { 
        } 

        @JavascriptInterface 
        public void topicShareClickOnAndroid(String string) { 
            resultt = string; 
            mHandler.sendEmptyMessage(9090); 
        } 
} 

	private void internalLoadLocalData() {
		// The fragment is wrapped in the shared viewport and CSS prefix plus a body element; a
		// null mLocalHtml concatenates as the text null.
		String html = UIHelper.VIEWPORT + UIHelper.CSS + "<body>"
				+ this.mLocalHtml + "</body>";

		mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}

	/**
	 * 刷新WebView
	 */
	public void refreshWebView() {
		// Local content is rebuilt from mLocalHtml, while a URL page is reloaded by the WebView
		// itself.
		if (StringUtils.isEmpty(mUrl))
			// 本地数据
			internalLoadLocalData();
		else
			mWebView.reload();
	}
	
	protected void doPullDown() {
		AppDebugLog.logSystemOut("开始执行下拉事件");
		if (this.changePageListener != null) {
			changePageListener.changePre();
		}
	}

	protected void doPullUp() {
		AppDebugLog.logSystemOut("开始执行上拉事件");
		if (this.changePageListener != null) {
			changePageListener.changeNext();
		}
	}
	
	public WebViewJavascriptBridge getBridge() {
		return mBridge;
	}
	
	public String[] getImageViews() {
		return web_images;
	}
	
	// 设置需要加载的URL或POST数据
	public void loadURL(String url, String postData) {
		// Does nothing before onCreateView has set mWebView. mUrl and mPostData are replaced only
		// when a load is started, and refreshWebView later uses them. No common-parameter header
		// is sent on this path.
		if (mWebView != null) {
			if (StringUtils.isEmpty(postData)) {
				mBridge.determineInjectJavascriptBridge(mWebView, url);
				mWebView.loadUrl(url);
			} else {
				mWebView.postUrl(url, EncodingUtils.getBytes(postData, "utf-8"));
			}
			this.mUrl = url;
			this.mPostData = postData;
		}
	}
	
	/**
	 * 返回前一页
	 * 
	 * @return true 返回前一页成功
	 */
	public boolean canGoBack() {
		// 回退
		boolean canBack = false;
		// This navigates as well as checks: when history exists it goes back and returns true;
		// otherwise it returns false so the caller can handle the back press.
		if (mWebView.canGoBack()) {
			mWebView.goBack();
			canBack = true;
		}
		return canBack;
	}

	/**
	 * 设置上一篇、下一篇的提示标题，并据此开启或关闭上下拉
	 * 
	 * @param preTitle
	 * @param nextTitle
	 */
	public void setPullTiShi(String preTitle, String nextTitle) {
		AppDebugLog.logSystemOut("上一篇文章：" + this.mPreTitle);
		AppDebugLog.logSystemOut("下一篇文章：" + this.mNextTitle);
		// Titles are stored even when the pull view does not exist yet; initView applies them once
		// it does.
		this.mPreTitle = preTitle;
		this.mNextTitle = nextTitle;

		// An empty title disables that pull direction and is stored as an empty string. A
		// non-empty title re-enables a disabled direction only when the matching enable flag is
		// true; an already enabled direction is left as it is.
		if (mPullView != null) {
			// 设置前一个
			if (StringUtils.isEmpty(this.mPreTitle)) {
				// 不可分页显示
				mPullView.setPullRefreshEnabled(false);
				this.mPreTitle = "";
			} else {
				if ((!mPullView.isPullRefreshEnabled()) && mEnablePullDown)
					mPullView.setPullRefreshEnabled(true);
			}
			// 设置下一个
			if (StringUtils.isEmpty(mNextTitle)) {
				mPullView.setPullLoadEnabled(false);
				this.mNextTitle = "";
			} else {
				if ((!mPullView.isPullLoadEnabled()) && mEnablePullUp)
					mPullView.setPullLoadEnabled(true);
			}

			mPullView.setPreTitle(mPreTitle);
			mPullView.setNextTitle(mNextTitle);
			
			// With pre equal to mFirstPageTopShow the header can still be pulled but reports the
			// first page; an empty pre both disables pulling and reports the first page. The next
			// title works the same way against mLastPageBomShow.
			if (StringUtils.isEmpty(this.mPreTitle) || this.mPreTitle.equals(mFirstPageTopShow)) {
				mPullView.isFirstPage(true);
			} else {
				mPullView.isFirstPage(false);
			}
			
			if (StringUtils.isEmpty(this.mNextTitle) ||  this.mNextTitle.equals(mLastPageBomShow)) {
				mPullView.isLastPage(true);
			} else {
				mPullView.isLastPage(false);
			}
		}
	}
	
	public void sethide(){
		
		mPullView.hideHeaderViewoNE();
		
	}
	
	/**
	 * Default used by build() when no setting is given.
	 */
	public static class DefaultWebViewSetting extends MyWebViewSetting {
	
		@Override
		public void formatWebView(WebView mWebView) {
			super.formatWebView(mWebView);
			// 滚动条覆盖在内容之上
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
		
		/**
		 * JavaScript stays on here because the bridge, the image scripts and the share calls all
		 * run page script; with caching off, each load goes to the network.
		 */
		@Override
		public void customSetting(WebSettings mSetting) {
			// 允许使用javascript
			mSetting.setJavaScriptEnabled(true);
			mSetting.setJavaScriptCanOpenWindowsAutomatically(true);
			// 不支持缩放
			mSetting.setSupportZoom(false);
			mSetting.setDomStorageEnabled(true);
			mSetting.setUseWideViewPort(true);
			mSetting.setLoadWithOverviewMode(true); // 视图扩展模式 手机适配模式
			// 不使用缓存
			mSetting.setCacheMode(WebSettings.LOAD_NO_CACHE);
			mSetting.setPluginState(WebSettings.PluginState.ON);
		}
	}
	
	/**
	 * Hook applied once per fragment in initWebView: formatWebView gets the WebView first, then
	 * customSetting gets its WebSettings.
	 */
	public static abstract class MyWebViewSetting {
		public void formatWebView(WebView mWebView) {
			// 滚动条覆盖在内容之上
			mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		}
		
		public abstract void customSetting(WebSettings mSetting);
	}
	
	/**
	 * onLoading gets each progress value below 100 and onFinishLoad gets the page title at 100;
	 * both are called from CustomChromeClient.onProgressChanged.
	 */
	public static interface OnLoadProgressListener {
		public void onLoading(int progress);
		public void onFinishLoad(String loadTitle);
	}
	
	/**
	 * Called by doPullDown and doPullUp; with a null listener a pull does nothing in this class.
	 */
	public static interface OnChangePageListener {
		public void changePre();
		public void changeNext();
	}
	
	/**
	 * User hooks for link handling. CustomWebViewClient asks shouldOverrideUrlLoading first and
	 * then respects isStop. It passes any URL not otherwise handled to
	 * loadURLNoAttachAppOperation, whose return decides whether the WebView loads it.
	 */
	public static abstract class MyWebViewClient extends WebViewClient {
		
		public abstract boolean loadURLNoAttachAppOperation(String url, String postData);
		public abstract String createFirstLoadURL();
		private Object tag;

		public final Object getTag() {
			return tag;
		}

		protected final void setTag(Object tag) {
			this.tag = tag;
		}
		
		/**
		 * When set, shouldOverrideUrlLoading returns false right after myClient declines. The
		 * WebView then loads the URL itself, with no image handling and no
		 * loadURLNoAttachAppOperation call.
		 */
		private boolean stop = false;
		
		public boolean isStop()	{
			return stop;
		}
		
		public void stop(boolean stop)	{
			this.stop = stop;
		}
	}
	
	public static abstract class MyWebChromeClient extends WebChromeClient {
		private Object tag;

		public final Object getTag() {
			return tag;
		}

		protected final void setTag(Object tag) {
			this.tag = tag;
		}

	}
	
	/**
	 * Chooser callback used on 5.0 and later. onActivityResult answers it on those versions, and
	 * any pending one is answered with null before another chooser opens.
	 */
	ValueCallback<Uri[]> mFilePathCallback;
	@SuppressLint("NewApi")
	public class CustomChromeClient extends WebChromeClient {
		
		public CustomChromeClient()	{
		}
		
		/**
		 * Returning true marks every console message as handled; the message text also steers the
		 * next file chooser.
		 */
		public boolean onConsoleMessage(ConsoleMessage cmsg)
		{	
			if(!isAdded() || getActivity() == null) 
				return true ;  
			onConsoleMessage(cmsg.message(), cmsg.lineNumber(), cmsg.sourceId()); 
			return true;
		}
		
		// JS 通过控制台消息传值到此处，决定选择文件的方式
		public void onConsoleMessage(String message, int lineNumber, String sourceID)
		{
			if(!isAdded() || getActivity() == null) 
				return ;  
			Log.d("androidruntime", "Show console messages, Used for debugging: " + message);
			// Only the ending counts: "foto" picks the gallery chooser and "pujada" the camera.
			// Any other message, unrelated logs included, resets the mode to offering both.
			if (message.endsWith("foto"))
				mOpenFileType = WEBVIEW_CHOOSE_FILE_TYPE.IMG_FILE;
			else if (message.endsWith("pujada"))
				mOpenFileType = WEBVIEW_CHOOSE_FILE_TYPE.IMG_CARMERA;
			else 
				mOpenFileType = WEBVIEW_CHOOSE_FILE_TYPE.IMG_CARMERA_FILE;
		}
		
		@TargetApi(21)
		// For Android 5.0+
	    public boolean onShowFileChooser(WebView webView,
	                ValueCallback<Uri[]> uploadMsg,
	                FileChooserParams fileChooserParams)
	    {
			// A pending callback is answered with null first, so the page is not left waiting on
			// an earlier chooser.
			if (mFilePathCallback != null)	{
				mFilePathCallback.onReceiveValue(null);
			}
			mFilePathCallback = uploadMsg;
			AppDebugLog.logSystemOut("WebView中选择文件的类型 acceptType(5.0)：" + fileChooserParams.getAcceptTypes());
			
			// Passing null cancels and clears any older pre-5.0 callback, so only
			// mFilePathCallback is live when the result arrives. Returning true tells the WebView
			// the app shows the chooser.
			openFileChooser(null, null);	
	    	
	        return true;
	   }
		
		public void openFileChooser(ValueCallback<Uri> uploadMsg)
		{
			if(!isAdded() || getActivity() == null)
				return ;  
            openFileChooser(uploadMsg, "");
        }

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) 
		{	
			if(!isAdded() || getActivity() == null)
				return ;  
			AppDebugLog.logSystemOut("WebView中选择文件的类型 acceptType：" + acceptType);
			// Same rule for the older callback: an unanswered one gets null before it is replaced.
			if (mUploadMessage != null)	{
				mUploadMessage.onReceiveValue(null);
			}
			mUploadMessage = uploadMsg;
			try {
				File imageStorageDir = FileUtils.getPictureExternalStorageDir("iMeiZhuang");
				if (!imageStorageDir.exists()) {
					imageStorageDir.mkdirs();
				}
				// Each request gets a fresh name, "IMG_" plus System.currentTimeMillis() plus
				// ".jpg". The URI is kept in mCapturedImageURI because the camera writes there and
				// may return no intent data.
				File file = new File(imageStorageDir + File.separator + "IMG_" + String.valueOf(System.currentTimeMillis()) + ".jpg");
			
				mCapturedImageURI =  Uri.parse("file://" + Uri.decode(file.getAbsolutePath()));
				Intent captureIntent = new Intent("android.media.action.IMAGE_CAPTURE");

				captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, mCapturedImageURI);
				//Create Intent for file chooser
				
				Intent chooserIntent = new Intent(Intent.ACTION_GET_CONTENT); 
				chooserIntent.addCategory(Intent.CATEGORY_OPENABLE); 
				chooserIntent.setType("image/*");
				
				// The request code records the mode for onActivityResult, which uses it on older
				// versions to decide whether the returned URI needs converting. In the combined
				// mode the gallery chooser also lists the camera intent.
				if (mOpenFileType == WEBVIEW_CHOOSE_FILE_TYPE.IMG_CARMERA_FILE){
					Intent openInChooserIntent = Intent.createChooser(chooserIntent, "选择图片");  
					openInChooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[] { captureIntent });
					startActivityForResult(openInChooserIntent, BOTH_FILE_CAMERA_RESULTCODE);
				} else if (mOpenFileType == WEBVIEW_CHOOSE_FILE_TYPE.IMG_CARMERA){
					Intent openInCarmeraIntent = Intent.createChooser(captureIntent, "相机");  
					startActivityForResult(openInCarmeraIntent, CAMERAREQUEST_RESULTCODE);
				} else if(mOpenFileType == WEBVIEW_CHOOSE_FILE_TYPE.IMG_FILE){
					Intent openInFileIntent = Intent.createChooser(chooserIntent, "选择图片");  
					startActivityForResult(openInFileIntent, FILECHOOSER_RESULTCODE);
				}

			} catch (Exception e) {
				// Any failure, such as creating the directory or launching the chooser, cancels
				// both callbacks so the page's file input is released.
				if (mUploadMessage != null)	{
					mUploadMessage.onReceiveValue(null);
					mUploadMessage = null;
				}
				if (mFilePathCallback != null)	{
					mFilePathCallback.onReceiveValue(null);
					mFilePathCallback = null;
				}
			}


		}

		public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType,String capture) 
		{
			if(!isAdded() || getActivity() == null) 
				return ;  
			
			openFileChooser(uploadMsg, acceptType);
        } 

		// 显示加载进度
		public void onProgressChanged (WebView view, int newProgress)
		{
	
			if(!isAdded() || getActivity() == null) 
				return ;  
			
			// Values below 100 go to the listener and the bus unchanged. The bar then shows 0 as 5
			// so it is visible at the start, while listeners still receive 0.
			if (newProgress < 100) {
				if (loadProgressListener != null)
					loadProgressListener.onLoading(newProgress);
				
				BusProvider.getInstance().post(new FragmentWebView_Event(FragmentWebView.this.hashCode(), newProgress, mCurrentLoadNetPageTitle));
				
				if (mWebProgress != null) {
					// 显示进度
					if (mWebProgress.getVisibility() == View.INVISIBLE) {
						mWebProgress.setVisibility(View.VISIBLE);
					}
					if (newProgress == 0)  {
						newProgress = 5;
					}
					mWebProgress.setProgress(newProgress);
				}
			}
			// After the 0-to-5 change newProgress is still below 100, so each call takes at most
			// one branch. The title falls back to the WebView's current title when none arrived
			// through onReceivedTitle.
			if (newProgress == 100) {
				if (StringUtils.isEmpty(mCurrentLoadNetPageTitle)) {
					mCurrentLoadNetPageTitle = view.getTitle();
				}
				// 完成加载
				if (loadProgressListener != null)
					loadProgressListener.onFinishLoad(mCurrentLoadNetPageTitle);
				
				BusProvider.getInstance().post(new FragmentWebView_Event(FragmentWebView.this.hashCode(), newProgress, mCurrentLoadNetPageTitle));
				
				if (mWebProgress != null && mWebProgress.getVisibility() == View.VISIBLE) {
					mWebProgress.setVisibility(View.INVISIBLE);
				}
			}
		}
		
		/**
		 * Stores the title for progress events; the field keeps the last received title until
		 * another arrives.
		 */
		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			if(!isAdded() || getActivity() == null) 
				return ;  
			mCurrentLoadNetPageTitle = title;
		}
	}

	public class CustomWebViewClient extends WebViewClient {
		
		public CustomWebViewClient()	{
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			// Each finished page is asked for its share content, then gets the image script when
			// an image mode is set. The bridge hears only about real pages, not javascript: URLs.
			view.loadUrl("javascript:getAppShareContent()");
			super.onPageFinished(view, url);
			if (mImg_js_type != IMG_JS_TYPE.NO_JS)	{
				loadJSImageClick(view);
			}
			if (mBridge != null)	{
				// 跳过 javascript: 地址
				if (!url.startsWith("javascript"))	{
					mBridge.onPageFinished(view);
				}
			}
		}
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (mBridge != null)	{
				// 跳过 javascript: 地址
				if (!url.startsWith("javascript"))	{
					mBridge.onPageStarted(view);
				}
			}
		}
		/**
		 * The bridge is told before the default handling, and the toast shows only while the
		 * fragment has an activity.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			if (mBridge != null)	{
				mBridge.onReceiveError(view);
			}
			super.onReceivedError(view, errorCode, description, failingUrl);
			if (getActivity() != null)	{
				UIHelper.showAppToast(getActivity(), "网页加载失败,请检查网络");
			}
		}
		/**
		 * Checks run in this order: the bridge's own URLs, one swallowed navigation after a JS
		 * image tap, the user's client, the stop flag, image links, and finally
		 * loadURLNoAttachAppOperation. Returning true keeps the WebView from loading the URL;
		 * false lets it load.
		 */
		@Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
			boolean bool = true;
			Log.d("tt", "FragmentWebView===> shouldOverrideUrlLoading："+ url);
			if (mBridge != null)	{
				if (mBridge.shouldOverrideUrlLoading(view, url)) 
					return bool;
			}
			if (mImg_js_type == IMG_JS_TYPE.GET_IMGTAG_RUL_AND_ADDCLICK)	{// 处理点击图片
				if (JS_Click)	{
					JS_Click = false;
					
					return bool;
				}
			}
			// 先交给用户APP的 WebViewClient 处理
			if (myClient != null && myClient.shouldOverrideUrlLoading(view, url)) {
				return bool;
			}
			Log.d("tt", "FragmentWebView===> 是否停止下面的加载："+ (myClient != null && myClient.isStop()));
			if(myClient != null && myClient.isStop()){
				return false;
			}
			
			// 不加载自定义的图片链接
			if (StringUtils.urlIsPointImage(url)) {
				// For an image link, NO_JS and GET_IMGTAG_RUL_AND_ADDCLICK open only that image.
				// ONLY_GET_IMGTAG_URL injects the script while no list exists and otherwise opens
				// the collected list. GET_IMGTAG_URL_ADDCLICK_WITH_PAGECLICK injects while
				// web_images is null and otherwise falls through.
				if (mImg_js_type == IMG_JS_TYPE.NO_JS) {
					UIHelper.openBigTouchImage(getActivity(), url, new String[] { url });
					return bool;
				}else if (mImg_js_type == IMG_JS_TYPE.GET_IMGTAG_URL_ADDCLICK_WITH_PAGECLICK) {// 处理点击图片
					if (web_images == null)	{
						loadJSImageClick(view);
						return bool;
					}
				} else if (mImg_js_type == IMG_JS_TYPE.GET_IMGTAG_RUL_AND_ADDCLICK) {// 处理点击图片
					//不加载图片
					UIHelper.openBigTouchImage(getActivity(), url, new String[] { url });
					return bool;
				}else if (mImg_js_type == IMG_JS_TYPE.ONLY_GET_IMGTAG_URL)	{
					if (web_images == null || web_images.length == 0)	{
						loadJSImageClick(view);
						return bool;
					}else	{
						UIHelper.openBigTouchImage(getActivity(), url, web_images);
						return bool;
					}
				}
			}
			
			// push jump web page
			bool = myClient != null ? myClient.loadURLNoAttachAppOperation(url, null) : false;
			return bool;
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		View view = inflater.inflate(R.layout.frament_webview, container,
				false);
		shareViewMenu = (AppShareViewMenu) view
				.findViewById(R.id.include_shareviewmenu);
		// Only onMenuHide acts: it reports a fixed platform with success 1 to a pending bridge
		// callback, so closing the share menu answers that callback as a success.
		shareViewMenu
				.setOnMenuViewVisibleListener(new MyMenuLayout.OnMenuVisibleListener() {

					@Override
					public void onShowMenuCancel() {

					}

					@Override
					public void onMenuShow() {

					}

					@Override
					public void onMenuHide() {
						if (bridgeCallback != null) {
							JSONObject object = new JSONObject();
							try {
								object.put("platform", "qq");
								object.put("success", 1);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							String bCallback = object.toString();
							bridgeCallback.onCallback(bCallback);
						}
					}

					@Override
					public void onHideMenuCancel() {

					}
				});

		mWebProgress = (ProgressBar) view.findViewById(R.id.web_progress);
		mPullView = (PullToChangePageWebView) view.findViewById(R.id.pull_web_view);
		// The WebView lives inside the pull view, so mPullView must be found first.
		mWebView = (ObservableWebView) mPullView.getRefreshableView();
		mIv_scrollTop = (ImageView) view.findViewById(R.id.fragment_webview_iv_scrolltop);
		mIv_scrollTop.setVisibility(View.INVISIBLE);
		mIv_scrollTop.setOnClickListener(this);
		// initView needs mPullView, initWebView needs mWebView and mIv_scrollTop, and dispatchLoad
		// needs the bridge that initWebView creates, hence this order.
		initView();
		initWebView();
		dispatchLoad();
		return view;
	}
	/**
	 * Ignored while the fragment is not added. Otherwise the flag is stored for later setPullTiShi
	 * calls, and the view changes here only when mIsWebLoadCanEnablePull is true.
	 */
	public void setPullDownEnable(boolean enable) {
		if (isAdded())	{
			this.mEnablePullDown = enable;
			if (mPullView != null && mIsWebLoadCanEnablePull)	{
				mPullView.setPullRefreshEnabled(enable);
			}
		}
	}
	public void setPullUpEnable(boolean enable) {
		if (isAdded())	{
			this.mEnablePullUp = enable;
			if (mPullView != null && mIsWebLoadCanEnablePull)	{
				mPullView.setPullLoadEnabled(enable);
			}
		}
	}
	
	/**
	 * Set by openPage on the JS thread and cleared by the next matching shouldOverrideUrlLoading
	 * call.
	 */
	boolean JS_Click = false;

	@Override
	public void onClick(View v) {
		if (v == mIv_scrollTop)	{
			mWebView.scrollTo(0, 0);
		}
	}

	WebViewJavascriptBridge mBridge = null;
	ValueCallback<Uri> mUploadMessage;
	Uri mCapturedImageURI = null;
	enum WEBVIEW_CHOOSE_FILE_TYPE {
		IMG_CARMERA,
		IMG_FILE,
		IMG_CARMERA_FILE
	}
	/**
	 * Starts as the combined mode, so a chooser opened before any console message offers both
	 * gallery and camera.
	 */
	WEBVIEW_CHOOSE_FILE_TYPE mOpenFileType = WEBVIEW_CHOOSE_FILE_TYPE.IMG_CARMERA_FILE;
	/**
	 * Set through setBridgeCallback; answered by onMenuHide and by the login results.
	 */
	WebViewJavascriptBridge.ResponseCallback bridgeCallback;

	public void setBridgeCallback(
			WebViewJavascriptBridge.ResponseCallback bridgeCallback) {
		this.bridgeCallback = bridgeCallback;
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
	  
		// On 5.0 and later the answer goes through mFilePathCallback. A cancelled pick yields
		// null, and an OK result with no intent means the camera wrote to mCapturedImageURI.
		if (requestCode == FILECHOOSER_RESULTCODE || requestCode == CAMERAREQUEST_RESULTCODE || requestCode == BOTH_FILE_CAMERA_RESULTCODE)	{
			// 5.0 以上版本 文件选择器回调
			if (OSVersionUtils.hasL())	{
				Uri[] results = null;
				if (resultCode == Activity.RESULT_OK) {
					if (intent == null) {    
						// If there is not data, then we may have taken a photo
						if (mCapturedImageURI != null) {
							results = new Uri[]{mCapturedImageURI};
						}
					} else {
						String dataString = intent.getDataString();
						if (dataString != null) {
							results = new Uri[] { Uri.parse(dataString) };    
						}
					}
				}
				mFilePathCallback.onReceiveValue(results);
				mFilePathCallback = null;
			}else	{
				if (null == mUploadMessage) {
					Log.d("androidruntime", "no mUploadMessage");
				    return;
				}
				if (resultCode != Activity.RESULT_OK) {
				    mUploadMessage.onReceiveValue(null);
				    mUploadMessage = null;
				    return;
				}
				
				Uri result = null;
				if (requestCode == FILECHOOSER_RESULTCODE)	{// 点击相册
					result = (intent == null) ? null : intent.getData();
					if (result != null && !result.getScheme().equals("file"))	{
						String realPath = UIHelper.getRealPathFromMediaUri(getActivity(), result);
						result = Uri.parse("file://" + Uri.decode(realPath));
					}
				}else  if (requestCode == CAMERAREQUEST_RESULTCODE)	{// 点击相机
					result = (intent == null) ? mCapturedImageURI : intent.getData();
				}else 	{
					result = (intent == null) ? mCapturedImageURI : intent.getData();
					if (result != null && !result.getScheme().equals("file"))	{
						String realPath = UIHelper.getRealPathFromMediaUri(getActivity(), result);
						result = Uri.parse("file://" + Uri.decode(realPath));
					}
				}
		  
				AppDebugLog.logSystemOut("FragmentWebView 选择图片 最终结果：" + result);
				mUploadMessage.onReceiveValue(result);
				mUploadMessage = null;	
			}
		}else	{
			
	        boolean result = false;
	        // OPENLOGIN_REQUES, on RESULT_OK only, loads an empty page in a throwaway WebView that
	        // destroys itself when the page finishes. REQUEST_LOGIN_FOR_USER_INFO returns the user
	        // JSON whatever the result code. REQUEST_LOGIN returns it on OK and an empty string
	        // otherwise.
	        switch (requestCode) {
	        case OPENLOGIN_REQUES:
	        	{
	        		result = true;
	        		if (resultCode == Activity.RESULT_OK) {
				    	 String url = APIHelper.createWebViewLoadURL("http://cdn.webapp.example/public/app_empty_page.html");
				    	 WebView newWebView = new WebView(getActivity());
				    	 newWebView.setWebViewClient(new WebViewClient() {
				    		 @Override
				    		 public void onPageFinished(WebView view, String finishedUrl) {
				    			 view.destroy();
				    		 }
				    	 });
				    	 newWebView.loadUrl(url);   
				     }
	        	}
				break;
			case LogicHandlers.REQUEST_LOGIN_FOR_USER_INFO:
				{
					result = true;
	        		if (bridgeCallback != null)	{
	        			String bCallback = AppContext.getInstance().getUserInfoJsonStr();
	        			bridgeCallback.onCallback(bCallback);
	        		}
	        	}
				break;
			case LogicHandlers.REQUEST_LOGIN:
				{
					result = true;
	        		if (bridgeCallback != null)	{
	        			if (resultCode == Activity.RESULT_OK)	{
		        			String bCallback = AppContext.getInstance().getUserInfoJsonStr();
		        			bridgeCallback.onCallback(bCallback);
	        			}else	{
	        				bridgeCallback.onCallback("");
	        			}
	        		}
	        	}
				break;

			default:
				break;
			}
	        // Any other request code shows a toast.
	        if (!result) {
	        	UIHelper.showAppToast(getActivity(), "返回到webView 界面");
	        }
		}
	}
	
	@Override
    public void onDestroyView() {
		// The WebView is destroyed here when the fragment's view goes away.
		if (mWebView != null) {
			mWebView.destroy();
		}
		super.onDestroyView();
	}
    /**
     * 载入后调用
     */
    @Override
	public void onAttach(final Activity activity) {
    	super.onAttach(activity);
	
	}

	// 与 Activity 分离时释放 WebView
	@Override
	public void onDetach() {
		super.onDetach();
		if (mWebView != null) {
			// With the bridge null, every client callback above skips its bridge calls.
			mBridge = null;
			mWebView.destroy();
			mWebView.removeAllViews();
		}
	}
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
		
	}

	/**
     * 创建后调用
     */
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run here, before onCreateView, because view setup reads the titles, flags
		// and clients it sets.
		initData();
	}
	
	/**
     * 恢复后调用
     */
    @Override
	public void onResume() {
		super.onResume();
	}

	/**
     * 暂停后调用
     */
    @Override
    public void onPause() {
    	
		super.onPause();
	}
	
	 /**
	  * Needs onCreateView to have run, since shareViewMenu comes from the layout.
	  */
	 public void showShareMenu(AppShareViewMenu.ShareData shareData) {
		 this.shareViewMenu.setShareData(shareData);
		 this.shareViewMenu.showMenu(true);
	 }
	
	 /**
		 * 接收网页图片地址的接口
		 */
		 public interface ShareData
		 {
			 public void getImageViews(String[] picUrls);
		 }
		 /**
		  * Invokes a callback function defined by the page, telling it that a share succeeded.
		  */
		 public void setWeixinShareSuccess() {
		 mWebView.loadUrl("javascript:weixinShareCallBack()");
		 }
		 
		 /**
		* 每次Webview的touch监听到一个点击事件
		 */
		public static class FragmentWebView_WebviewTouchEvent {
		
			/**
			 * Carries the sending fragment's hashCode so subscribers can ignore events from other
			 * WebView fragments.
			 */
			public final int hasCode;
			
			public FragmentWebView_WebviewTouchEvent(int hasCode) {
				
				this.hasCode = hasCode;
			}
		}
		/**
		 * 每次FragmentWebView加载时发送的事件，hasCode为标志，
		 * loadProgress为每次加载的进度
		 */
		public static class FragmentWebView_Event {
			/**
			 * Posted for every progress value below 100 and once at 100, with the title known at
			 * that moment; loadProgress holds the raw value, so a start is reported as 0.
			 */
			public final int hasCode;
			public final int loadProgress;
			public final String pageTitle;

			@Deprecated
			public FragmentWebView_Event(int hasCode, int loadProgress, String pageTitle) {
				this.hasCode = hasCode;
				this.loadProgress = loadProgress;
				this.pageTitle = pageTitle;
			}
		}
}
