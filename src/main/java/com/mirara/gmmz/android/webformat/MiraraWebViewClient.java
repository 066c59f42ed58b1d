/*
 * Intercepts page navigations in an embedded WebView and turns recognised links into native
 * screens. shouldOverrideUrlLoading first compares the requested URL with the URL the client was
 * built with, both cut at "channel=", and calls the parent client's stop(true) when they match.
 * Otherwise it routes app-scheme links by substring to screen openers or to overridable hook
 * methods, then checks web URL prefixes in a fixed order and cuts ids out of them by position.
 * Returning true keeps the WebView from loading the URL; false lets it load. setTalkInfoPageNumber
 * must be called before a group link arrives, or that link opens nothing.
 */
package com.mirara.gmmz.android.webformat;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import com.fendanor.ui.comm.FragmentWebView.MyWebViewClient;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.bean.TalkInfoPageNumber;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.ActivityProdcutInfoCommentInfo;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.ui.ActivityShiYongInfo;
import com.mirara.gmmz.android.ui.ActivityWebView;
import com.mirara.gmmz.android.ui.NewHoneyReportActivity;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.ui.jifu.SkinTestActivity;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Map;

/**
 * fragment公用的webviewclient继承类
 */
public abstract class MiraraWebViewClient extends MyWebViewClient {
	/**
	 * URL given to the constructor. It is returned as the first page to load and, once cut at
	 * "channel=", kept as the reference for the stop check.
	 */
	private String mFirstLoadURL;
	private Activity mActivity;
	/**
	 * Checked before every other app-scheme pattern, so any link containing this prefix opens the
	 * report screen instead of matching later branches.
	 */
	private final String GROUP_URL = "beautyapp://forum.beauty.example/forum";
	private final String JUBAO_URL = "beautyapp://reportpost?";
	private final String USER_URL = "beautyapp://home.beauty.example/member/";
	private final String PRODUCT_URL = "beautyapp://product.beauty.example/product/";
	private final String REPLY_URL = "beautyapp://forum.beauty.example/?";
	private final String TOPIC_URL = "beautyapp://forum.beauty.example/thread/?";
	private final String TOPIC_DETAIL = "beautyapp://forum.beauty.example/threadview/";
	/**
	 * Links containing this are reopened over HTTP by swapping the scheme word, keeping host, path
	 * and query.
	 */
	private final String USERLEVEL_URL = "beautyapp://misc.beauty.example/common/mapi/v151/?rd=530";
	/**
	 * Matched anywhere in the URL, so any non-app page carrying this fragment opens the skin test
	 * screen.
	 */
	private final String SKINTEST_URL = "#skintest";//皮肤检测地址
	private final String OPEN_SHARE = "http://cdn.beauty.example/public/app_empty_page.html?action=share_weixin";
	private final String GO_LOGIN = "http://forum.beauty.example/m/?c=Mobile_Login";//登陆检测的地址
	private final String YOUKU_VIDEO = "http://player.youku.com/embed/";
	private final String TUDOU_VIDEO = "http://www.tudou.com/";
	private final String APP_SCHEME = "beautyapp";//app面的scheme
	// 论坛帖子的地址
	private final String NINE_PC_URL = "http://forum.beauty.example/thread-";
	private final String NINE_H5_URL = "http://forum.beauty.example/m/thread-";
	private final String PRODUCT_PC_URL = "http://product.beauty.example/product/";//产品更加url打开对应产品的地址
	private final String PRODUCT_H5_URL = "http://m.beauty.example/#proDetail/";//产品更加url打开对应产品的地址
	private final String COMMENT_PC_URL = "http://comment.beauty.example/";
	private final String COMMENT_H5_URL = "http://product.beauty.example/kif/?c=Mobile_ReviewDetail&reviewid=";
	//打开试用的url
	private final String TRY_PC_URL = "http://try.beauty.example/campaign-";
	private final String TRY_H5_URL = "http://try.beauty.example/m/campaign-";

	/**
	 * Makes the first-URL cut happen only once, on the first intercepted navigation.
	 */
	private boolean isFormatChannel = false;// 为了切换，获取原始url去除channel标记

	/**
	 * Stays empty when the first URL carries no "channel=" mark.
	 */
	private String firstLoadURL_tmp = "";
	/**
	 * "-" marks a URL without a usable "channel=" split.
	 */
	private String url_tmp = "-";

	/**
	 * 蜜报的 入参
	 */
	private TalkInfoPageNumber mTalkInfoPageNumber;

	/**
	 * Keeps the activity used to start every screen, and the first URL; nothing is loaded here.
	 */
	public MiraraWebViewClient(Activity activity, String url) {
		super();
		this.mActivity = activity;
		this.mFirstLoadURL = url;
	}

	/**
	 * 获取url中最后的一个/参数
	 */
	private String getUrlLastParam(String url) {

		// split drops trailing empty strings, so "…/member/42/" and "…/member/42" both give "42".
		String[] strings = url.split("/");
		if (strings.length > 1) {
		}
		String lastStr = strings[strings.length - 1];
		return lastStr;
	}

	/**
	 * 判断是否打开第三方播放页面
	 */
	private boolean isOpenYouKu(String url) {
		return url.contains("http://player.youku.com/embed/");
	}

	/**
	 * 判断是否打开土豆播放地址
	 */
	private boolean isOpenTuDouURL(String url) {
		return url.contains("http://www.tudou.com/");
	}

	/**
	 * 是否打开实用群组
	 */
	private boolean isOpenGroupActivityURL(String url) {
		return url.contains(GROUP_URL);
	}

	@Override
	public String createFirstLoadURL() {
		return mFirstLoadURL;
	}

	/**
	 * Does nothing in this class, yet shouldOverrideUrlLoading still returns true for a
	 * login-check URL, so that page is never loaded whatever this does.
	 */
	public void openAppLogin() {
	}

	public void showJuBao() {
	}

	/**
	 * Does nothing while mTalkInfoPageNumber is null; otherwise passes its two values as the
	 * "groupId" and "titleml" extras of the report screen's intent.
	 */
	public void openNewHoneyReportActivity() {
		if (mTalkInfoPageNumber != null) {
			String groupId = mTalkInfoPageNumber.getFd();
			String titlename = mTalkInfoPageNumber.getTt();
			Intent intent = new Intent();
			intent.setClass(mActivity, NewHoneyReportActivity.class);
			intent.putExtra("groupId", groupId);
			intent.putExtra("titleml", titlename);
			mActivity.startActivity(intent);
		}
	}

	/**
	 * Receives the data built from a share page's query. It is empty here, so the share URL is
	 * only swallowed unless this is overridden.
	 */
	public void openShare(ShareData shareData) {
	}

	public void openSendTopicActivity(String topicId, String title) {
	}

	public void openTopicDetailActivity(String topicId, String replyId) {
	}

	public void openSendTopicNewActivity(String topicId, String replyId,
			String myTitile) {
	}

	/**
	 * Final, so subclasses can't change how the report screen's input is stored.
	 */
	public final void setTalkInfoPageNumber(TalkInfoPageNumber talkInfoPageNumber) {
		this.mTalkInfoPageNumber = talkInfoPageNumber;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Log.d("tttt", url + "====shouldOverride");
		boolean flag = false;
		if (mFirstLoadURL != null
				&& (mFirstLoadURL.contains("channel=") && !isFormatChannel)) {
			this.firstLoadURL_tmp = mFirstLoadURL.split("channel=")[0];
			isFormatChannel = true;
		}
		Log.d("tt", "webview加载的URL：" + url);
		// 去除 url 推广标记
		if (url != null && url.contains("channel=")) {
			String[] urls = url.split("channel=");
			if (urls.length == 2) {
				this.url_tmp = url.split("channel=")[0];
			} else {
				url_tmp = "-";
			}
		} else {
			url_tmp = "-";
		}
		Log.d("tt", "MiraraWebViewClient===>是否相等url_tmp：" + url_tmp);
		Log.d("tt", "MiraraWebViewClient===>是否相等firstLoadURL_tmp："+ firstLoadURL_tmp);

		// 判断是否相等
		if (url_tmp.equals(firstLoadURL_tmp)) {
			// 停止
			this.stop(true);
		} else {
			// 不主动停止
			this.stop(false);
			// url的开始
			Uri uri = Uri.parse(url);
			// Every app-scheme URL returns true even when no pattern below matches, so the WebView
			// never tries to load it.
			if (uri.getScheme().equals(APP_SCHEME)) {
				if (isOpenGroupActivityURL(url)) {
					openNewHoneyReportActivity();
				} else if (url.contains(JUBAO_URL)) {
					showJuBao();
				} else if (url.contains(USER_URL)) {
					// 跳转到用户的会员页面
					String spaceId = getUrlLastParam(url);
					ActivityGuiFang.open(mActivity, spaceId);
				} else if (url.contains(PRODUCT_URL)) {
					String productId = getUrlLastParam(url);
					ActivityProductsInfNew.open(mActivity, productId);
				} else if (url.contains(REPLY_URL)) {
					String[] strings = url.split("/");
					if (strings.length > 1) {
					}
					// The last segment looks like "?123#Title". topicId runs from after the '?' to
					// the first '#', and title follows the first '#'. For example, "?123#Hello"
					// gives "123" and "Hello".
					String lastStr = strings[strings.length - 1];
					// 绑定topicId和title

					String topicId = lastStr.substring(1,
							lastStr.indexOf("#"));
					String title = lastStr.substring(lastStr.indexOf("#") + 1,
							lastStr.length());
					// 回复
					if (!AppContext.getInstance().isLogin()) {
						// Replying needs a logged-in user; without one, only the login screen
						// opens.
						ActivityLogin.open(mActivity);
					} else {
						openSendTopicActivity(topicId, title);
					}

				} else if (url.contains(TOPIC_URL)) {
					// 发表帖子到实用群组
					String[] strings = url.split("/");
					if (strings.length > 1) {
						String lastStr = strings[strings.length - 1];
						// Drops the leading "?" of a last segment such as "?5&7&My%20Title". The
						// split then gives "5" and "7", and the decoded title "My Title".
						lastStr = lastStr.substring(1, lastStr.length());
						String[] infoString = lastStr.split("&");
						if (!AppContext.getInstance().isLogin()) {
							ActivityLogin.open(mActivity);
						} else {
							try {
								String string_topic_title = URLDecoder.decode(
										infoString[2], "UTF-8");
								openSendTopicNewActivity(infoString[0],
										infoString[1], string_topic_title);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				} else if (url.contains(TOPIC_DETAIL)) {
					String[] strings = url.split("/");
					if (strings.length > 1) {
					}
					String lastStr = strings[strings.length - 1];
					lastStr = lastStr.substring(0, lastStr.length());
					// The separator is the literal "|**|", escaped for the regex. "12|**|Hi%21"
					// gives "12" and "Hi!", and the decoded text is passed as the second argument.
					String[] infoString = lastStr.split("\\|\\*\\*\\|");
					try {
						String string_title_decode = URLDecoder.decode(
								infoString[1], "UTF-8");
						openTopicDetailActivity(infoString[0],
								string_title_decode);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				} else if (url.contains(USERLEVEL_URL)) {
					// replaceFirst takes a regex, but "beautyapp" has no special characters, so
					// only the scheme word changes.
					String mUrl = url.replaceFirst("beautyapp", "http");
					AppDebugLog.logSystemOut("用户等级url："+mUrl);
					ActivityWebView.openURL(mActivity, mUrl, null);
				}
				flag = true;
			} else if (url.contains(SKINTEST_URL)) {
				//皮肤检测
				SkinTestActivity.open(mActivity);
				flag = true;
			} else if (url.contains(OPEN_SHARE)) {
				//要分享的内容请求从这里完成
				Map<String, String> argMap = null;
				// A null map and a parse exception both end in the finally block's null check,
				// which returns true and so still swallows the URL.
				try {
					argMap = StringUtils.splitQuery(new URL(url));
					if (argMap == null) {
						return true;
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} finally {
					if (argMap == null) {
						return true;
					}
					String action = argMap.get("action");
					String imgUrl = argMap.get("imgUrl");
                     String lineLink = argMap.get("lineLink");
                     String shareTitle = argMap.get("shareTitle");
                     String descContent = argMap.get("descContent");
                     String width = argMap.get("width");
                     String height = argMap.get("height");
                     String[] titles = new String[] { shareTitle,
                     		              shareTitle + "-美妆助手", shareTitle + "-美妆助手",
                     		              shareTitle, shareTitle };
                     String[] linkUrls = new String[] { null,
                             lineLink };
                     String[] texts = new String[] { " 我在#美妆助手#看到一样好东西 "+shareTitle+"和闺蜜一起美 http://misc.beauty.example/common/upc/9373d3eaac/ @美妆助手", "分享来自【美妆助手】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！"};
                     // The share data is marked as coming from a web view and takes descContent as
                     // its description before it is handed to openShare.
                     ShareData shareData = new ShareData(imgUrl, titles, linkUrls, texts);
                     shareData.setComeWebView(true);
                     shareData.setDescription(descContent);
                     openShare(shareData);
				}
				// Reached only when the query parsed into a non-null map.
				flag = true;
			} else if (url.contains(GO_LOGIN)){
				openAppLogin();
				flag = true;
			} else if (url.contains(NINE_PC_URL)) {// 论坛帖子的pc网页
				int begin = NINE_PC_URL.length();
				int end = url.indexOf("-", begin);
				String postId = url.substring(begin, end);
				ActivityPostContantWebView.open(mActivity, postId, "");
				flag = true;
			} else if(url.contains(NINE_H5_URL)){//synchronize h5 url intercept
				int begin = NINE_H5_URL.length();
				int end = url.indexOf("-", begin);
				String postId = url.substring(begin, end);
				ActivityPostContantWebView.open(mActivity, postId, "");
				flag = true;
			} else if(url.contains(PRODUCT_PC_URL)){//产品点赞和长评
				int begin = PRODUCT_PC_URL.length();
				int end=url.length()-1;
				String postId=url.substring(begin, end);
				ActivityProductsInfNew.open(mActivity, postId);
				flag=true;
			} else if(url.contains(PRODUCT_H5_URL)){//产品点赞和长评
				int begin = PRODUCT_H5_URL.length();
				int end=url.length();
				String postId=url.substring(begin, end);
				ActivityProductsInfNew.open(mActivity, postId);
				flag=true;
			} else if(url.contains(COMMENT_PC_URL)){//使用心得
				int begin = COMMENT_PC_URL.length();
				int end=url.length()-1;
				String postId=url.substring(begin, end);				
				ActivityProdcutInfoCommentInfo.open(mActivity, postId, null);
				flag=true;
			} else if(url.contains(COMMENT_H5_URL)){//使用心得
				int begin = COMMENT_H5_URL.length();
				// The id is the rest after "reviewid=", so "…&reviewid=77" gives "77".
				int end=url.length();
				String postId=url.substring(begin, end);
				ActivityProdcutInfoCommentInfo.open(mActivity, postId, null);
				flag=true;
			} else if(url.contains(TRY_PC_URL)){//试用活动
				int begin = TRY_PC_URL.length();
				int end=url.indexOf(".html");
				String postId=url.substring(begin, end);
				ActivityShiYongInfo.openNoBigImg(mActivity, postId);
				flag=true;
			} else if(url.contains(TRY_H5_URL)){//试用活动
				int begin = TRY_H5_URL.length();
				int end=url.indexOf(".html");
				String postId=url.substring(begin, end);
				ActivityShiYongInfo.openNoBigImg(mActivity, postId);
				flag=true;
			}
		}
		// Returns false for a return to the first page and for any web URL matching no prefix,
		// letting the WebView load them.
		return flag;
	}
}
