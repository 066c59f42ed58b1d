/*
 * Lets the user browse one of two video sites in a WebView and pick a video, returning its code to
 * the caller. open() starts it for a result with a "from" extra: "0" loads the first home page and
 * anything else loads the second. MyAndroidWebViewClient stores each followed link in videoUrl and
 * shows the select button only for the two known video-page prefixes. Tapping select cuts a code
 * out of videoUrl and finishes with result code 2 and a "code" extra. The back, forward, refresh
 * and home buttons act on the WebView's history.
 */
package com.mirara.gmmz.android.ui.video;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class VideoSelectActivity extends ActivityBase implements OnClickListener {

	TextView selectTextView;

	WebView videoWebView;

	/**
	 * Starts empty, so the select checks treat "no link followed yet" as nothing to pick.
	 */
	String videoUrl = "";

	ImageView backWebview;
	ImageView goWebview;

	private TextView mTitle;
	private View mBack;
	private Bitmap bitmap;
	private String newVideoUrl;

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {

		videoWebView = (WebView) findViewById(R.id.video_webview);

		WebSettings mWebSettings = videoWebView.getSettings();

		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setDefaultTextEncodingName("UTF-8");
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 有缓存时优先使用缓存
		Intent data = getIntent();
		// A missing extra gives null, which fails the "0" check and loads the second site.
		String from = data.getStringExtra("from");
		if ("0".equals(from)) {
			videoWebView.loadUrl("http://www.youku.com");
		} else {
			videoWebView.loadUrl("http://www.tudou.com");
		}
		videoWebView.setWebViewClient(new MyAndroidWebViewClient(this));

		selectTextView = (TextView) findViewById(R.id.video_webview_select);
		selectTextView.setTypeface(AppContext.getInstance().getTypeface());
		selectTextView.setOnClickListener(this);
		// Stays hidden until the web client sees a link matching a video-page prefix.
		selectTextView.setVisibility(View.GONE);

		backWebview = (ImageView) findViewById(R.id.video_webview_previous);
		backWebview.setOnClickListener(this);
		goWebview = (ImageView) findViewById(R.id.video_webview_next);
		goWebview.setOnClickListener(this);

		ImageView video_webView_refresh = (ImageView) findViewById(R.id.video_webview_refresh);
		video_webView_refresh.setOnClickListener(this);

		ImageView video_webView_home = (ImageView) findViewById(R.id.video_webview_home);
		video_webView_home.setOnClickListener(this);
	}

	/**
	 * The caller gets the picked code under requestCode with result code 2 and the "code" extra;
	 * the title button finishes without setting a result.
	 */
	public static void open(Activity activity, int requestCode,String from) {
		Intent mIntent = new Intent();
		mIntent.setClass(activity, VideoSelectActivity.class);
		mIntent.putExtra("from", from);
		activity.startActivityForResult(mIntent, requestCode);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.video_webview_select:
			Log.d("tttt", videoUrl + "==开始url");
			if (!"".equals(videoUrl)) {
				if (videoUrl.contains("http://v.youku.com/v_show/id_")) {
					Log.d("tttt", videoUrl + "==剪切前");
					String newVideoUrl;
					// Example: "…id_AbC12_ev3" gives "AbC12", because the start is just past the
					// first "id_" and the end is the first "_ev".
					if(videoUrl.contains("_ev")){
						newVideoUrl = videoUrl.substring(
								videoUrl.indexOf("id_") + 3,
								videoUrl.indexOf("_ev"));
					}else{
						// Without "_ev", the code ends at ".html" (or the end of the URL), e.g.
						// "…id_XYZ123.html" gives "XYZ123".
						int htmlIndex = videoUrl.indexOf(".html");
						newVideoUrl = videoUrl.substring(
								videoUrl.indexOf("id_") + 3,
								htmlIndex < 0 ? videoUrl.length() : htmlIndex);
					}
					Log.d("tttt", newVideoUrl + "==剪切过后");
					Intent intent = new Intent();
					intent.putExtra("code", newVideoUrl);
					// finish() only schedules the close, so this method keeps running into the
					// second check below with the same videoUrl.
					setResult(2, intent);
					finish();
				}
			}
			// Assigns the field; the local of the same name above exists only inside the first
			// branch.
			newVideoUrl = videoUrl;
			if (!"".equals(videoUrl)) {
				if (videoUrl.contains("http://www.tudou.com/")) {
					
					String code;
					// Example: "…/v/AbC.html" gives "AbC", the text between the last "/" and
					// ".html".
					if(videoUrl.contains(".html")){
						code =newVideoUrl.substring(newVideoUrl
								.lastIndexOf("/") + 1, newVideoUrl.indexOf(".html"));
					}else{
						// 去掉最后一个"/"，取倒数两个"/"之间的部分
						StringBuffer sb=new StringBuffer(videoUrl);
						
						// Example: for "…/p/AbC/" the buffer loses its last "/", so its last "/"
						// becomes the one before "AbC", while the untouched string's last "/"
						// still follows it, giving "AbC". Without a trailing slash, "…/p/AbC"
						// gives "p".
						int lastIndexOf = videoUrl.lastIndexOf("/");
						sb.deleteCharAt(lastIndexOf);
						int temp = sb.lastIndexOf("/") + 1;
						// Logs the same substring that the next line computes.
						Log.d("tttt", newVideoUrl.substring(temp, newVideoUrl.lastIndexOf("/")));
						code = newVideoUrl.substring(sb.lastIndexOf("/") + 1, newVideoUrl.lastIndexOf("/"));
					}
					Intent intent = new Intent();
					intent.putExtra("code", code);
					setResult(2, intent);
					finish();

				}
			}
			break;
		case R.id.video_webview_previous:
			if (videoWebView.canGoBack()) {
				videoWebView.goBack();
			}
			break;
		case R.id.video_webview_next:
			if (videoWebView.canGoForward()) {
				videoWebView.goForward();
			}
			break;
		case R.id.video_webview_refresh:
			videoWebView.reload();
			break;
		case R.id.video_webview_home:
			// Only clears the back and forward list; the page shown stays, and the arrow icons
			// change at the next finished load.
			videoWebView.clearHistory();
			break;
		case R.id.title_left_button:
			this.finish();
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_videowebview);
		initAppProgress();
		mBack = findViewById(R.id.title_left_button);
		mBack.setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.title_title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText("选择视频");
		initView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops loading, detaches the client so no callback touches this activity's views, and
		// clears the cache, including its disk files because of true, before destroy() frees the
		// WebView.
		if (videoWebView != null) {
			videoWebView.removeAllViews();
			videoWebView.clearCache(true);
			videoWebView.stopLoading();
			videoWebView.clearHistory();
			videoWebView.setWebViewClient(null);
			videoWebView.destroy();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();
		if (videoWebView != null) {
			// Pauses the WebView's processing while the activity is hidden; onResume resumes it.
			videoWebView.onPause();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	protected void onResume() {
		super.onResume();
		// initView runs once in onCreate; resuming only resumes the WebView.
		videoWebView.onResume();
	}
}
