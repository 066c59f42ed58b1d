/*
 * A WebView that records the first URL passed to its loadUrl and can receive image-address arrays
 * from page script. The loadUrl override keeps the first URL in mFirstLoadURL. The mIstFirstLoad
 * flag ensures that happens once per view. The inner JavascriptInterface_ class takes the array
 * the page sends and stores it in web_images, which the outer view shares.
 */
package com.mirara.gmmz.android.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

@SuppressLint("NewApi")
public class MiraraWebView extends WebView {



	// 圈子详情
	private final String GROUP_URL = "mirara://9night.mirara.com/forum";

	// 举报
	private final String JUBAO_URL = "mirara://reportpost?";

	// 用户中心
	private final String USER_URL = "mirara://home.mirara.com/member/";
	private final String PRODUCT_URL = "mirara://product.mirara.com/product/";

	// 主贴回复
	private final String REPLY_URL = "mirara://9night.mirara.com/?";

	private final String USERLEVEL_URL = "mirara://misc.mirara.com/common/mapi/v151/?rd=530";


	private final String SKINTEST_URL = "#skintest";

	// MiraraWebView使用的协议
	private final String APP_SCHEME = "mirara";

	/**
	 * Stays null until page script calls stringify, and is then replaced whole by each later call.
	 */
	String[] web_images = null;

	/**
	 * 记录首次加载的URL
	 */
	private String mFirstLoadURL;


	public MiraraWebView(Context context) {
		super(context);

	}
	public MiraraWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public MiraraWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MiraraWebView(Context context, AttributeSet attrs, int defStyle, boolean privateBrowsing) {
		super(context, attrs, defStyle, privateBrowsing);
	}



	/**
	 * 为WebView里面的图片增加点击事件监听
	 * @param webView
	 */
	private void addImageClickListner(WebView webView){
		// For every img element on the page that has a non-empty imgurl attribute, the script
		// collects that value, in document order, and passes the array to the page object
		// JSONNativity's openImages method. For example, with three images of which two carry
		// imgurl, it passes a two-element array.
		String imageClickListenJS =
				"javascript:(function(){var images=document.querySelectorAll(\"img\"); " +
				"var imageUrls=[];[].forEach.call(images, function(el) {  " +
				"if (el.getAttribute('imgurl')) {  imageUrls[imageUrls.length] = el.getAttribute('imgurl'); }  " +
				"});  return JSONNativity.openImages(imageUrls); })();  ";

		// If webView is a MiraraWebView, this goes through the loadUrl override below, so a script
		// run before any page load would be recorded as the first URL.
		webView.loadUrl(imageClickListenJS);
	}

	/**
	 * 判断url是否为圈子详情页面
	 * @param url
	 * @return
	 */
	private boolean isOpenGroupActivityURL(final String url){

		// 是圈子详情
		return url.contains(GROUP_URL);

	}
	@Override
	public void loadUrl(String url) {
		// 如果是首次加载，则记录首个URL
		if(mIstFirstLoad){
			// Only the first call is recorded; later calls leave mFirstLoadURL unchanged.
			this.mFirstLoadURL = url;
			mIstFirstLoad = false;
		}
		super.loadUrl(url);
	}

	/**
	 * Pages loaded by POST bypass the first-URL tracking in loadUrl.
	 */
	@Override
	public void postUrl(String url, byte[] postData) {

		super.postUrl(url, postData);
	}
	/**
	 * As a field initializer, this is set to true before any constructor body runs, even though it
	 * is declared below the methods that read it.
	 */
	private boolean mIstFirstLoad = true;

	/** 接收网页中的图片地址 */
	public class JavascriptInterface_ {
		private Context context;
		/** Instantiate the interface and set the context */
		public JavascriptInterface_(Context c) {
			this.context = c;
		}
		/**
		 * Since API 17, only methods with this annotation can be called from page JavaScript, and
		 * they run on a WebView background thread rather than the UI thread.
		 */
		@JavascriptInterface
		public void stringify(String[] info) {
			web_images = info;
		}
	}

}
