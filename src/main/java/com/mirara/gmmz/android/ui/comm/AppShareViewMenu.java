/*
 * Shows a bottom share menu whose options send the ShareData given to setShareData to Weibo, a
 * WeChat chat, the WeChat timeline, QQ friends or Qzone, plus a report option that only shows a
 * toast. The Weibo and WeChat options download the image with Picasso on a new thread, keep it in
 * the shared bitmap field (and, for Weibo, in the file at imagePath), then signal mHandler, which
 * builds and sends the request on its own thread. Weibo posting goes through postSendMessage,
 * which uses a stored token or first runs SSO authorization; that listener fetches the user and
 * then sends message 3 again. The QQ options send their requests directly from onClick. Results
 * reach the rest of the app as BusProvider events and a local broadcast.
 */
package com.mirara.gmmz.android.ui.comm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendanor.ui.comm.MyMenuLayout;
import com.fendanor.ui.comm.MyMenuLayout.ItemLocation;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.event.ShareIsSuccessBean;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.weibo.AccessTokenKeeper;
import com.mirara.gmmz.android.weibo.AccountAPI;
import com.mirara.gmmz.android.weibo.SsoHandler;
import com.mirara.gmmz.android.weibo.StatusesAPI;
import com.mirara.gmmz.android.weibo.Weibo;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.WeiboApiImpl;
import com.squareup.picasso.Picasso;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * 应用分享视图菜单类
 * 
 */
public class AppShareViewMenu extends MyMenuLayout implements View.OnClickListener {

	/**
	 * Edge length in pixels of the square WeChat thumbnail; both sides of the image are scaled to
	 * it.
	 */
	private static final int THUMB_SIZE = 100;

	/**
	 * Kept from the constructor and cast to Activity for the QQ and Weibo calls, so those paths
	 * need an Activity context.
	 */
	Context context;

	/**
	 * WeChat API handle created with CommonUtil.weixin_ID in every constructor; cases 1001 and
	 * 1002 send through it.
	 */
	IWXAPI api;
	private LinearLayout shareJuBaoLayout;
	LinearLayout shareSinaLayout;
	LinearLayout shareWeiXinLayout;
	LinearLayout shareWinXinFriendsLayout;
	LinearLayout qqQuzoLayout;
	LinearLayout qqFriendsLayout;
	Button cancelBtn;
	/**
	 * Cache file that the Weibo path writes the downloaded PNG to and uploads from; each Weibo
	 * share overwrites it.
	 */
	String imagePath;
	String uid;
	private Weibo mWeibo;
	/**
	 * Weibo status text, set from web_content[0] on each Weibo click and read later by
	 * postSendMessage.
	 */
	private String content;
	
	/**
	 * 0 when postSendMessage or the auth listener holds a usable token, 1 when authorization is
	 * needed; it starts at 1.
	 */
	int isAccessTokenResult = 1;

	// 分享数据
	ShareData mData;

	/**
	 * Every constructor repeats the same setup; the static mAppid and mQQAuth are reassigned each
	 * time, so all instances share the latest values.
	 */
	public AppShareViewMenu(Context context) {
		super(context);
		this.context = context;
		api = WXAPIFactory.createWXAPI(getContext(), CommonUtil.weixin_ID);
		mAppid = "YOUR_QQ_APP_ID";
		mQQAuth = QQAuth.createInstance(mAppid, getContext());
		mTencent = Tencent.createInstance(mAppid, getContext());
		imagePath = CommonUtil.dir_cache + "abc";
	}

	public AppShareViewMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		api = WXAPIFactory.createWXAPI(getContext(), CommonUtil.weixin_ID);
		mAppid = "YOUR_QQ_APP_ID";
		mQQAuth = QQAuth.createInstance(mAppid, getContext());
		mTencent = Tencent.createInstance(mAppid, getContext());
		imagePath = CommonUtil.dir_cache + "abc";
	}

	public AppShareViewMenu(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		api = WXAPIFactory.createWXAPI(getContext(), CommonUtil.weixin_ID);
		mAppid = "YOUR_QQ_APP_ID";
		mQQAuth = QQAuth.createInstance(mAppid, getContext());
		mTencent = Tencent.createInstance(mAppid, getContext());
		imagePath = CommonUtil.dir_cache + "abc";
	}

	public AppShareViewMenu(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
		super(context, attrs, defStyle, defStyleRes);
		this.context = context;
		api = WXAPIFactory.createWXAPI(getContext(), CommonUtil.weixin_ID);
		mAppid = "YOUR_QQ_APP_ID";
		mQQAuth = QQAuth.createInstance(mAppid, getContext());
		mTencent = Tencent.createInstance(mAppid, getContext());
		imagePath = CommonUtil.dir_cache + "abc";
	}

	/**
	 * Must be called before the menu view is built, because onCreateMenuView reads mData. The
	 * indexes used below need title to have at least five entries, and web_url and web_content at
	 * least two each.
	 */
	public void setShareData(ShareData data) {
		mData = data;
	}

	@Override
	protected View onCreateBlurView(ViewGroup parent) {
		// A black view that fills its parent in both directions and has no listener.
		View view = new View(getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		view.setBackgroundColor(Color.BLACK);
		return view;
	}

	@Override
	protected ItemLocation onCreateItemLocation() {
		return ItemLocation.Bom;
	}

	@Override
	protected View onCreateMenuView(ViewGroup parent) {
		// Inflated without attaching to parent; MyMenuLayout receives the view as the return
		// value.
		View view = LayoutInflater.from(getContext()).inflate(R.layout.comm_share_layout, parent, false);
		cancelBtn = (Button) view.findViewById(R.id.comm_share_pop_cancel_btn);
		shareSinaLayout = (LinearLayout) view.findViewById(R.id.comm_share_pop_sina_layout);
		// The Weibo option is hidden for shares from a web view.
		if (mData.isComeWebView()) {
			shareSinaLayout.setVisibility(View.GONE);
		} else {
			shareSinaLayout.setVisibility(View.VISIBLE);
		}
		shareWeiXinLayout = (LinearLayout) view.findViewById(R.id.comm_share_pop_weiXin_layout);
		shareWinXinFriendsLayout = (LinearLayout) view.findViewById(R.id.comm_share_pop_win_xinfriend_layout);
		qqQuzoLayout = (LinearLayout) view.findViewById(R.id.comm_share_pop_qqzone_layout);
		qqFriendsLayout = (LinearLayout) view.findViewById(R.id.comm_share_pop_qqfriend_layout);
		shareJuBaoLayout = (LinearLayout) view.findViewById(R.id.comm_share_pop_juBao_layout);
		cancelBtn.setOnClickListener(this);
		shareSinaLayout.setOnClickListener(this);
		shareWeiXinLayout.setOnClickListener(this);
		qqQuzoLayout.setOnClickListener(this);
		qqFriendsLayout.setOnClickListener(this);
		shareWinXinFriendsLayout.setOnClickListener(this);
		shareJuBaoLayout.setOnClickListener(this);
		return view;
	}
	
	/**
	 * Static, so the last token read or obtained is shared across all instances.
	 */
	public static Oauth2AccessToken accessToken;
	public static QQAuth mQQAuth;
	public static String mAppid;
	//QQ分享使用
	private Tencent mTencent;
	
	@Override
	public void onClick(View v) {

		// Dispatches on the clicked view by identity. Only the Weibo and WeChat branches go
		// through mHandler.
		if (v == cancelBtn) {
			hideMenu(true);
			
		} else if (v == shareSinaLayout) {
			
			//微博分享
			content = mData.web_content[0];
			// content is set before the thread starts, so postSendMessage sees it when message 3
			// arrives.
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						if (!StringUtils.isEmpty(mData.image_url)) {
							String url = mData.image_url;
							// Picasso's get() blocks, which is why this runs on its own thread;
							// the result is also kept in the shared bitmap field.
							bitmap = Picasso.with(getContext()).load(url).get();
							File f = new File(imagePath);
							if (f.exists()) {
								f.delete();
							}
							// mkdirs creates the cache folder on first use and does nothing when
							// it already exists.
							f.getParentFile().mkdirs();
							FileOutputStream out = new FileOutputStream(f);
							// PNG is lossless, so the quality value 90 does not change the output.
							bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						AppDebugLog.logSystemOut(e.toString());
						new File(imagePath).delete();
					}
					// Sent even if the download or file write failed. The file at imagePath is then
					// gone, so its upload fails instead of posting an earlier share's image.
					mHandler.sendEmptyMessage(3);
				}
			}).start();
			
		} else if (v == shareWeiXinLayout) {
			
			//微信分享
			UmengAnalysisUtils.ClickEvent(getContext(), "分享-微信");
			 // The package check runs before any download; without the app only a toast appears
			 // and nothing is sent.
			 if (CommonUtil.checkApkExist(context, "com.tencent.mm")) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if (!StringUtils.isEmpty(mData.image_url)) {
								String url = mData.image_url;
								// When image_url is empty no download happens, and case 1001 skips
								// the thumbnail by the same test.
								bitmap = Picasso.with(getContext()).load(url).get();
							}
						} catch (IOException e) {
							AppDebugLog.logSystemOut(e.toString());
						}
						// Sent even when the download throws; the message then goes without a
						// thumbnail.
						mHandler.sendEmptyMessage(1001);
					}
				}).start();
			 }else{
					UIHelper.showAppToast(context, "未安装微信，请安装");
			 }
			 
		} else if (v == qqQuzoLayout) {
			//qq空间分享
			UmengAnalysisUtils.ClickEvent(getContext(), "分享-QQ朋友圈");
			if (CommonUtil.checkApkExist(context, "com.tencent.mobileqq")) {
			Bundle params = new Bundle();
			params.putInt("req_type", 1);
			// The Qzone title appends web_url[0] untagged, while targetUrl carries the tag that
			// setShareUrl adds for type qzone.
			params.putString("title", mData.title[3] + " 分享来自 【闺蜜美妆APP】 " +mData.web_url[0]+ " ");
			params.putString("summary", mData.web_content[1]);
			params.putString("targetUrl", setShareUrl(mData.web_url[0], "qqzone"));
			ArrayList<String> imageUrls = new ArrayList<String>();
			imageUrls.add(mData.image_url);
			// The image URL goes in a one-element list here, while the QQ friend share passes a
			// single string.
			params.putStringArrayList("imageUrl", imageUrls);
			// The listener posts events for success and error, but onCancel is empty, so a
			// cancelled share posts no event.
			mTencent.shareToQzone((Activity)getContext(), params, new IUiListener() {

				@Override
				public void onError(UiError e) {
					BusProvider.getInstance().post(new ShareIsSuccessBean("2", "1"));
					Log.d("tttt", "shibai");
				}

				@Override
				public void onComplete(Object response) {
					// Same outcome routing as message 4: isfrom "1" posts event 10085 only,
					// otherwise 10005 plus the local broadcast; both then post a success bean.
					if ("1".equals(AppContext.getInstance().getIsfrom())) {
						BusProvider.getInstance().post(new FirstItemVisibleEvent(10085));
					} else {
						BusProvider.getInstance().post(new FirstItemVisibleEvent(10005));
						sendShareSuccess();
					}
					BusProvider.getInstance().post(new ShareIsSuccessBean("1", "1"));
				}

				@Override
				public void onCancel() {
				}
			});
			}else{
				UIHelper.showAppToast(context, "未安装QQ，请安装");
			}

		} else if (v == qqFriendsLayout) {
			//qq好友分享
			UmengAnalysisUtils.ClickEvent(getContext(), "分享-QQ好友");
			if (CommonUtil.checkApkExist(context, "com.tencent.mobileqq")) {
				Bundle params = new Bundle();
				params.putInt("req_type", 1);
				// Here the title includes the tagged URL, the same string that goes in targetUrl.
				params.putString("title", mData.title[4] + " 分享来自 【闺蜜美妆APP】 " +setShareUrl(mData.web_url[0], "qq")+ " ");
				params.putString("summary", mData.web_content[1]);
				params.putString("targetUrl", setShareUrl(mData.web_url[0], "qq"));
				params.putString("imageUrl", mData.image_url);
				params.putString("appName", "闺蜜美妆");
				mTencent.shareToQQ((Activity)getContext(), params, new IUiListener() {

					@Override
					public void onError(UiError e) {
						Log.d("tttt", "shibai");
						BusProvider.getInstance().post(new ShareIsSuccessBean("2", "1"));
					}

					@Override
					public void onComplete(Object response) {
						if ("1".equals(AppContext.getInstance().getIsfrom())) {
							BusProvider.getInstance().post(new FirstItemVisibleEvent(10085));
						} else {
							BusProvider.getInstance().post(new FirstItemVisibleEvent(10005));
							sendShareSuccess();
						}
						BusProvider.getInstance().post(new ShareIsSuccessBean("1", "1"));
					}

					@Override
					public void onCancel() {
					}
				});
			}else{
				UIHelper.showAppToast(context, "未安装QQ，请安装");
			}

		} else if (v == shareWinXinFriendsLayout) {
			//微信朋友圈分享
			UmengAnalysisUtils.ClickEvent(getContext(), "分享-微信朋友圈");
			 if (CommonUtil.checkApkExist(context, "com.tencent.mm")) {
				new Thread(new Runnable() {
					@Override
					public void run() {
						try {
							if (!StringUtils.isEmpty(mData.image_url)) {
								String url = mData.image_url;
								bitmap = Picasso.with(getContext()).load(url).get();
							}
						} catch (IOException e) {
							AppDebugLog.logSystemOut(e.toString());
						}
						// Same download step as the chat share, but message 1002 sends to the
						// timeline.
						mHandler.sendEmptyMessage(1002);
					}
				}).start();
			 }else{
				 UIHelper.showAppToast(context, "未安装微信，请安装");
			 }
		} else if (v == shareJuBaoLayout) {

			// Reporting sends nothing; only the toast confirms it.
			UIHelper.showAppToast(context, "您已举报成功！");

		}
	}

	final String buildTransaction(final String type) {
		// Appends the current time in milliseconds to type, e.g. "webpage" at 12345 ms gives
		// "webpage12345"; a null type gives just the number.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

	
	//=========================================微信分享================================================
	Bitmap thumbBmp;
	/**
	 * Shared between the download threads and mHandler; each WeChat send clears it after making
	 * the thumbnail.
	 */
	Bitmap bitmap;
	/**
	 * Bound to the Looper of the thread that constructs this view. The download threads only post
	 * codes here: 3 Weibo post, 4 Weibo success, 5 Weibo failure, 1001 WeChat chat, 1002 WeChat
	 * timeline.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				// Also reached after authorization, when the auth listener sends 3 once the
				// nickname is saved.
				postSendMessage();
				break;
			
			case 4:
				if ("1".equals(AppContext.getInstance().getIsfrom())) {
					BusProvider.getInstance().post(new FirstItemVisibleEvent(10085));
				} else {
					BusProvider.getInstance().post(new FirstItemVisibleEvent(10005));
					sendShareSuccess();
				}
				BusProvider.getInstance().post(new ShareIsSuccessBean("1", "1"));
				// Code 4 also shows a toast and closes the menu; the QQ callbacks do neither.
				UIHelper.showAppToast(context, "分享成功");
				hideMenu(true);
				break;

			case 5:
				// Failure posts a bean whose first field is "2" and closes the menu, with no
				// toast.
				BusProvider.getInstance().post(new ShareIsSuccessBean("2", "1"));
				hideMenu(true);
				break;
			//微信分享
			case 1001: {
				WXWebpageObject webpage = new WXWebpageObject();
				// WeChat shares use web_url[1] with title[1] (chat) or title[2] (timeline), while
				// QQ and Weibo use web_url[0].
				webpage.webpageUrl = setShareUrl(mData.web_url[1], "weixin");
				WXMediaMessage msg1 = new WXMediaMessage(webpage);
				msg1.title = mData.title[1];
				if (!StringUtils.isEmpty(mData.image_url)) {
					if (null != bitmap && !bitmap.isRecycled()) {
						// The image is squashed to 100x100 without keeping its aspect ratio. The
						// full bitmap may be shared by the image cache, so it is only released here.
						thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
						bitmap = null;
						msg1.thumbData = CommonUtil.bmpToByteArray(thumbBmp, true);
					}
				}
				// Web-view shares take the description set on ShareData; others use
				// web_content[1].
				if (mData.isComeWebView()) {
					msg1.description = mData.getDescription();
				} else {
					msg1.description = mData.web_content[1];
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg1;
				// Case 1002 differs only in WXSceneTimeline, title[2] and the pengyouquan tag.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
				break;
			}

			case 1002: {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = setShareUrl(mData.web_url[1], "pengyouquan");
				WXMediaMessage msg1 = new WXMediaMessage(webpage);
				msg1.title = mData.title[2];
				if (!StringUtils.isEmpty(mData.image_url) && null != bitmap && !bitmap.isRecycled()) {
					// This is the same thumbnail step as 1001.
					thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
					bitmap = null;
					msg1.thumbData = CommonUtil.bmpToByteArray(thumbBmp, true);
				}
				if (mData.isComeWebView()) {
					msg1.description = mData.getDescription();
				} else {
					msg1.description = mData.web_content[1];
				}

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg1;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
				break;
			}

			default:
				break;
			}
		}
	};
	String token;
	long date;
	StatusesAPI statusesAPI;
	AccountAPI accontApi;

	final void postSendMessage() {
		Log.d("tttt","====postSendMessage===="); 
		
		// A token counts as usable only when isSessionValid is true and its expiry time is later
		// than now; otherwise SSO starts, and the post is retried through message 3 from
		// AuthDialogListener.
		accessToken = AccessTokenKeeper.readAccessToken(context);
		if (accessToken.isSessionValid()) {
			long expir = accessToken.getExpiresTime();
			if (expir > System.currentTimeMillis()) {
				isAccessTokenResult = 0;
			} else {
				isAccessTokenResult = 1;
			}
		} else {
			isAccessTokenResult = 1;
		}
		Log.d("tttt", "====postSendMessage===="+isAccessTokenResult); 
		
		if (isAccessTokenResult == 0) {
			// The token read from storage is saved back unchanged before the APIs are built from
			// it.
			AccessTokenKeeper.keepAccessToken(context, accessToken);
			accontApi = new AccountAPI(accessToken);
			statusesAPI = new StatusesAPI(accessToken);
			// With no image_url a text-only status is posted; otherwise content is uploaded with
			// the PNG at imagePath, which the click thread wrote.
			if (TextUtils.isEmpty(mData.image_url)) {
				statusesAPI.update(content, "", "", new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						Log.d("tttt","====postSendMessage====onIOException"); 
						// Each failure callback sends 5 and each completion sends 4;
						// onComplete4binary only logs.
						mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onError(WeiboException arg0) {
						Log.d("tttt", arg0.toString()); 
						mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onComplete4binary(ByteArrayOutputStream arg0) {
						Log.d("tttt","====postSendMessage====onComplete4binary"); 
					}

					@Override
					public void onComplete(String arg0) {
						mHandler.sendEmptyMessage(4);
					}

				});
			} else {
				String sss = "";
				// The three empty strings fill the remaining upload arguments.
				statusesAPI.upload(content, imagePath, sss, sss, sss, new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						Log.d("tttt", "====postSendMessage==upload==onIOException"); 
						mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onError(WeiboException arg0) {
						Log.d("tttt", arg0.toString()); 
						Log.d("tttt", "====postSendMessage==upload==onError"); 
						mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onComplete4binary(ByteArrayOutputStream arg0) {
						Log.d("tttt", "====postSendMessage==upload==onComplete4binary"); 
					}

					@Override
					public void onComplete(String arg0) {
						Log.d("tttt", "====postSendMessage==upload==onComplete"); 
						mHandler.sendEmptyMessage(4);
					}
				});
			}
		} else {

			Log.d("tttt", "====postSendMessage==upload==weiboAPI"); 
			// Builds the Weibo SDK objects and an SsoHandler bound to mHandler; the result arrives
			// in AuthDialogListener.
			weiboAPI = new WeiboApiImpl((Activity) context, "YOUR_WEIBO_APP_KEY", false);
			mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://share.example");
			weiboAPI.getWeiboAppSupportAPI();
			mSsoHandler = new SsoHandler((Activity) context, mWeibo, mHandler);

			mSsoHandler.authorize(new AuthDialogListener((Activity) context), mHandler);
			Log.d("tttt", "====postSendMessage==upload==mSsoHandler"); 
		}
	}

	final void sendShareSuccess() {
		// A local broadcast, so only receivers registered with LocalBroadcastManager in this
		// process get it; it is sent only on outcomes where isfrom is not "1".
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(new Intent("com.example.localbroadcaset"));
		Log.d("ttttttttt", "发送关广播");
	}


	/**
	 * On a valid token it stores the token, fetches the uid, then the user's screen name, saves
	 * that to the SinaNick preferences and sends message 3, so postSendMessage runs again with the
	 * stored token.
	 */
	class AuthDialogListener implements WeiboAuthListener {
		private Context mcontext;

		public AuthDialogListener(Context mContext) {
			Log.d("tttt","====AuthDialogListener===="); 
			this.mcontext = mContext;
		}

		@Override
		public void onCancel() {
			// Cancelling closes the menu without posting a result event.
			hideMenu(true);
		}

		@Override
		public void onComplete(Bundle bundle) {
			Log.d("tttt", "onComplete");
			// code is read, but access_token replaces the value at once below.
			token = bundle.getString("code");
			if (token != null) {
			
			}
			token = bundle.getString("access_token");
			String d = bundle.getString("expires_in");
			// Long.parseLong throws if expires_in is absent or not a number, and the exception
			// leaves this method.
			date = Long.parseLong(d);

			accessToken = new Oauth2AccessToken(token, d);
			
			// If the new token is not valid, nothing further is sent, so neither 4 nor 5 follows.
			if (accessToken.isSessionValid()) {
				isAccessTokenResult = 0;
				AccessTokenKeeper.keepAccessToken(mcontext, accessToken);
				accontApi = new AccountAPI(accessToken);
				statusesAPI = new StatusesAPI(accessToken);
				
				accontApi.getUid(new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						Log.d("tttt","onIOException");  
						mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onError(WeiboException arg0) {
						Log.d("tttt", "onError");
						mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onComplete4binary(ByteArrayOutputStream arg0) {
						Log.d("tttt","onComplete4binary");  
					}

					@Override
					public void onComplete(String arg0) {
						// A JSON error here or in the user lookup is only printed, so no result
						// message is sent.
						try {
							JSONObject obj = new JSONObject(arg0);
							uid = obj.getString("uid");
							accontApi.getUserShow(uid, new RequestListener() {
								@Override
								public void onIOException(IOException arg0) {
									mHandler.sendEmptyMessage(5);
								}

								@Override
								public void onError(WeiboException arg0) {

									mHandler.sendEmptyMessage(5);
								}

								@Override
								public void onComplete4binary(ByteArrayOutputStream arg0) {
								}

								@Override
								public void onComplete(String arg0) {
									Log.d("tttt", arg0 + "====11====");
									try {
										JSONObject obj = new JSONObject(arg0);
										String nickName = obj.getString("screen_name");
										SharedPreferences share = context.getSharedPreferences("SinaNick", Context.MODE_PRIVATE);
										SharedPreferences.Editor edit = share.edit();
										edit.putString("nickName", nickName);
										Log.d("tttt",nickName+"========");  
										// commit writes the nickname synchronously before message
										// 3 starts the post.
										edit.commit();
										
										mHandler.sendEmptyMessage(3);

									} catch (Exception e) {
										e.printStackTrace();
									}

								}

							});
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});

			}
		}

		@Override
		public void onError(WeiboDialogError arg0) {
			mHandler.sendEmptyMessage(5);
		}

		@Override
		public void onWeiboException(WeiboException arg0) {
			mHandler.sendEmptyMessage(5);
		}
	}

	// 分享到微博
	private SsoHandler mSsoHandler;
	private IWeiboAPI weiboAPI;
	
	public  String insertStringInParticularPosition(String from ,
            String into, int position) {
		// Returns from with into inserted before index position; position must lie between 0 and
		// from.length(), or StringBuilder.insert throws.
		StringBuilder builder = new StringBuilder (from);
		builder.insert(position, into);
		return builder.toString();		
	
	}

	// 设置添加的分享URL
	public String setShareUrl(String url, String type) {
		Log.d("uuuuu","分享的之前的链接地址是==="+url); 
		String s = "isShareApp=true&shareTo="+type+"&";
		String returnString = null;
		
		// An empty url, or one with no "?" whose first "#" is at index 0, returns null.
		if (!StringUtils.isEmpty(url)) {
			if(url.contains("?")){
				returnString = insertStringInParticularPosition(url, s, url.indexOf("?") + 1);
			}else if(!url.contains("#")){
				returnString = url + "?" + s;
			}else{
				int i = url.indexOf("#");
				if(i > 0){
					String add = "?" + s;
					// 参数插入到 # 之前
					returnString = insertStringInParticularPosition(url, add, i);
				}
			}
		}
		Log.d("uuuuu","分享的链接地址是==="+returnString);
		return returnString;
	}

	/**
	 * Content for all channels in arrays indexed by channel: title 1 to 4, web_url 0 and 1,
	 * web_content 0 and 1. description and isComeWebView are set separately and default to null
	 * and false.
	 */
	public static class ShareData implements Serializable{
		private static final long serialVersionUID = 1L;
		public String[] title;
		public String[] web_url;
		public String[] web_content;
		public String description;
		public String image_url;
		public boolean isComeWebView;

		public ShareData(String image_url, String[] title, String[] web_url, String[] web_content) {
			this.image_url = image_url;
			this.title = title;
			this.web_url = web_url;
			this.web_content = web_content;
		}

		public String getDescription() {
			return description;
		}

		public boolean isComeWebView() {
			return isComeWebView;
		}

		public void setComeWebView(boolean isComeWebView) {
			this.isComeWebView = isComeWebView;
		}

		public void setDescription(String description) {
			this.description = description;
		}

	}

	public void setSsoHandler(int requestCode, int resultCode, Intent data) {
		// Forwards an activity result to the SsoHandler made during Weibo authorization; does
		// nothing before one exists.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}
}
