/*
 * A share menu built on MyMenuLayout that sends the item in mData to a Sina share screen or to
 * WeChat chat or timeline. setShareData must be called before the menu view is built, because
 * onCreateMenuView reads mData to hide the Sina row for web-view content. A WeChat tap starts a
 * worker thread that downloads the image with Picasso into the bitmap field and then posts 1001
 * (chat) or 1002 (timeline) to mHandler. The handler builds a webpage message with a 100×100
 * thumbnail and sends it through api, then posts a FirstItemVisibleEvent on the bus.
 */
package com.mirara.gmmz.android.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendanor.ui.comm.MyMenuLayout;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.share.SinaShareActivity;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;
import java.io.Serializable;

public class ArrayDataShowView extends MyMenuLayout implements
		View.OnClickListener {
	@Override
	protected View onCreateMenuView(final ViewGroup parent) {
		// A new WeChat API object is created with the app id from CommonUtil each time the menu
		// view is built.
		api = WXAPIFactory.createWXAPI(getContext(), CommonUtil.weixin_ID);
		View rootView = LayoutInflater.from(getContext()).inflate(
				R.layout.menu_share_dialog, parent, false);
		cancelBtn = (Button) rootView.findViewById(R.id.menu_share_cancelbtn);

		shareSinaLayout = (LinearLayout) rootView
				.findViewById(R.id.menu_share_dialog_lin_sina);
		if (mData.isComeWebView()) {
			shareSinaLayout.setVisibility(View.GONE);
		} else {
			shareSinaLayout.setVisibility(View.VISIBLE);
		}
		shareWeiXinLayout = (LinearLayout) rootView
				.findViewById(R.id.menu_share_dialog_lin_weixin);
		shareWinXinFriendsLayout = (LinearLayout) rootView
				.findViewById(R.id.menu_share_dialog_lin_weixin_friend);

		cancelBtn.setOnClickListener(this);
		shareSinaLayout.setOnClickListener(this);
		shareWeiXinLayout.setOnClickListener(this);
		shareWinXinFriendsLayout.setOnClickListener(this);

		return rootView;
	}

	@Override
	protected View onCreateBlurView(final ViewGroup parent) {
		// The backdrop is a plain black view filling the parent.
		View v = new View(getContext());
		v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		v.setBackgroundColor(Color.BLACK);
		return v;
	}

	@Override
	protected ItemLocation onCreateItemLocation() {
		return ItemLocation.Bom;
	}

	public void setShareData(final ShareData data) {
		// Kept by reference, so later changes to the object show up in the next share.
		this.mData = data;
	}

	LinearLayout shareSinaLayout;
	LinearLayout shareWeiXinLayout;
	LinearLayout shareWinXinFriendsLayout;
	Button cancelBtn;
	ShareData mData;
	Bitmap bitmap;
	Bitmap thumbBmp;
	IWXAPI api;

	/**
	 * Used for both sides, so images that are not square are stretched into a 100×100 square.
	 */
	private static final int THUMB_SIZE = 100;

	public ArrayDataShowView(Context context) {
		super(context);
	}

	public ArrayDataShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ArrayDataShowView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ArrayDataShowView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
	}

	/**
	 * Built with no Looper argument, so it is bound to the thread that creates the view. Messages
	 * posted from the download threads run there, after the worker has already written bitmap.
	 * msg, webpage and req are reused for each message.
	 */
	Handler mHandler = new Handler() {
		WXMediaMessage msg;
		WXWebpageObject webpage;
		SendMessageToWX.Req req;

		public void handleMessage(Message msgs) {
			switch (msgs.what) {
			case 1001:
				webpage = new WXWebpageObject();
				// Index 1 is the WeChat address, so web_url needs at least two entries.
				webpage.webpageUrl = mData.web_url[1];
				msg = new WXMediaMessage(webpage);
				msg.title = mData.title;

				// Uses the same empty check as the download; bitmap is null when the download
				// failed, and the share then goes out without a thumbnail.
				if (!StringUtils.isEmpty(mData.image_url) && bitmap != null) {
					thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
							THUMB_SIZE, true);
					// The full-size download may be shared by the image cache, so it is only
					// released here; only the 100x100 thumbnail is kept.
					bitmap = null;
					// Only set when a bitmap was downloaded; otherwise thumbData stays unset.
					msg.thumbData = CommonUtil.bmpToByteArray(thumbBmp, true);
				}
				if (mData.isComeWebView()) {
					msg.description = mData.getDescription();
				} else {
					msg.description = "分享来自【示例应用】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！";
				}

				req = new SendMessageToWX.Req();
				// Gives "webpage" followed by the current milliseconds, so two shares made at
				// different milliseconds get different transaction ids.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// A chat share; the 1002 case differs only in sending to the timeline scene.
				req.scene = SendMessageToWX.Req.WXSceneSession;

				api.sendReq(req);
				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(10005));
				return;
			case 1002:
				webpage = new WXWebpageObject();
				webpage.webpageUrl = mData.web_url[1];
				msg = new WXMediaMessage(webpage);
				msg.title = mData.title;

				if (!StringUtils.isEmpty(mData.image_url) && bitmap != null) {
					thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
							THUMB_SIZE, true);
					bitmap = null;
					msg.thumbData = CommonUtil.bmpToByteArray(thumbBmp, true);
				}
				if (mData.isComeWebView()) {
					msg.description = mData.getDescription();
				} else {
					msg.description = "分享来自【示例应用】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！";
				}

				req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				req.scene = SendMessageToWX.Req.WXSceneTimeline;

				api.sendReq(req);
				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(10005));
				return;
			}

		};
	};
	/**
	 * With null the result is just the milliseconds; otherwise the type is prefixed, e.g.
	 * "webpage" and 1234 give "webpage1234".
	 */
	final String buildTransaction(final String type) {
		return type == null ? String.valueOf(System.currentTimeMillis()) : type
				+ System.currentTimeMillis();
	}

	@Override
	public void onClick(View v) {
		if (v == cancelBtn) {
			ArrayDataShowView.this.hideMenu(true);
		} else if (v == shareSinaLayout) {
			// Sina gets web_url[0], and the menu closes right away. The WeChat rows leave the menu
			// open.
			SinaShareActivity.open(getContext(), mData.title, mData.image_url,
					mData.web_url[0]);
			ArrayDataShowView.this.hideMenu(true);
		} else if (v == shareWeiXinLayout) {
			UmengAnalysisUtils.ClickEvent(getContext(), "分享-微信");
			// 微信好友
			new Thread(new Runnable() {

				@Override
				public void run() {
					// Picasso's get() blocks, so it runs on this worker thread. The message is
					// sent on both success and IOException, so the share goes out without a
					// thumbnail when the download fails.
					try {
						// With an empty image_url nothing is downloaded, and the handler's
						// matching empty check skips the thumbnail.
						if (!StringUtils.isEmpty(mData.image_url)) {
							String url = mData.image_url;
							bitmap = Picasso.with(getContext()).load(url).get();
						}
						mHandler.sendEmptyMessage(1001);
					} catch (IOException e) {
						AppDebugLog.logSystemOut(e.toString());
						bitmap = null;
						mHandler.sendEmptyMessage(1001);
					}
				}

			}).start();

		} else if (v == shareWinXinFriendsLayout) {
			// 微信朋友圈
			UmengAnalysisUtils.ClickEvent(getContext(), "分享-微信朋友圈");
			// Same download-then-post flow as the chat row, but posts 1002 for the timeline.
			new Thread(new Runnable() {

				@Override
				public void run() {
					try {
						if (!StringUtils.isEmpty(mData.image_url)) {
							String url = mData.image_url;
							bitmap = Picasso.with(getContext()).load(url).get();
						}
						mHandler.sendEmptyMessage(1002);
					} catch (IOException e) {
						AppDebugLog.logSystemOut(e.toString());
						bitmap = null;
						mHandler.sendEmptyMessage(1002);
					}
				}

			}).start();
		}
	}

	/**
	 * Serializable, so it can be put into an Intent or Bundle as an extra.
	 */
	public static class ShareData implements Serializable {
		private static final long serialVersionUID = 1L;

		public String image_url; // 配图
		public String title; // 标题
		public String web_url[]; // 0：分享到新浪微博的网址；1：分享到微信的网址
		public String description;

		/**
		 * When true, the menu hides the Sina row and WeChat uses description instead of the fixed
		 * text.
		 */
		public boolean isComeWebView;

		/**
		 * description and isComeWebView keep their defaults, null and false, until their setters
		 * are called.
		 */
		public ShareData(String image_url, String title, String[] web_url) {
			super();
			this.image_url = image_url;
			this.title = title;
			this.web_url = web_url;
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
}
