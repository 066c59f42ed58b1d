/*
 * Shares a web link from ShareData to a WeChat chat or to the WeChat timeline through the WeChat
 * SDK. newInstance stores the ShareData in the arguments, onCreate reads it back, and onCreateView
 * creates the IWXAPI and wires the buttons. A share click starts a background thread that loads
 * the optional image with Picasso. The thread then sends message 1001 (chat) or 1002 (timeline) to
 * mHandler, which builds the request and sends it. The cancel and share paths each post
 * FirstItemVisibleEvent(10005) on the bus, where this fragment is registered only while it is
 * resumed.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.picasso.Picasso;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.IOException;

@Deprecated
@SuppressLint("ValidFragment")
public class FragmentShare extends FragmentBase implements View.OnClickListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read in onCreate so data is set before onCreateView checks isComeWebView.
		data = (ShareData) this.getArguments().getSerializable("share_data");
	}

	public static FragmentShare newInstance(ShareData data) {
		FragmentShare fragment = new FragmentShare();
		Bundle args = new Bundle();
		args.putSerializable("share_data", data);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = super.onCreateView(inflater, container,
				savedInstanceState);
		// The handler uses this instance to send both kinds of request.
		this.api = WXAPIFactory.createWXAPI(this.getActivity(),
				CommonUtil.weixin_ID);
		// The view returned by super is replaced with this layout.
		rootView = inflater.inflate(R.layout.fragment_share, container, false);
		this.cancelButton = (Button) rootView
				.findViewById(R.id.cancelshareButton);
		cancelButton.setOnClickListener(this);
		LinearLayout func = (LinearLayout) rootView
				.findViewById(R.id.moments_used);
		func.setOnClickListener(this);
		// Shares that come from a web view hide the moments_used entry.
		if (data.isComeWebView()) {
			func.setVisibility(View.GONE);
		} else {
			func.setVisibility(View.VISIBLE);
		}
		func = (LinearLayout) rootView.findViewById(R.id.friends_wechat);
		func.setOnClickListener(this);
		func = (LinearLayout) rootView.findViewById(R.id.moments_wechat);
		func.setOnClickListener(this);

		return rootView;
	}

	private static final int THUMB_SIZE = 100;
	IWXAPI api;
	private Button cancelButton;
	private String content;
	ShareData data;
	Bitmap thumbBmp, bitmap;

	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * handleMessage runs there and not on the loader thread. obj is the loaded Bitmap, or null
	 * when there was no image URL or loading failed.
	 */
	Handler mHandler = new Handler() {
		// Shared by both cases; each case assigns them again before use.
		WXWebpageObject webpage;
		WXMediaMessage msg;
		SendMessageToWX.Req req;

		@Override
		public void handleMessage(Message message) {
			bitmap = (Bitmap) message.obj;
			switch (message.what) {
			case 1001:
				// 发给微信
				webpage = new WXWebpageObject();
				// Uses the second entry of web_url, so the array must have at least two elements.
				webpage.webpageUrl = data.web_url[1];
				msg = new WXMediaMessage(webpage);
				// bitmap is set only when image_url is set and the load succeeded. Otherwise the
				// message goes without a thumbnail.
				if (bitmap != null) {
					// Scaled to a fixed 100x100, ignoring the aspect ratio, and the full bitmap is
					// recycled because only the thumbnail bytes are kept.
					thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
							THUMB_SIZE, true);
					bitmap.recycle();
					msg.thumbData = CommonUtil.bmpToByteArray(thumbBmp, true);
				}
				// Web-view shares carry their own description; all other shares use the fixed
				// promotional text.
				if (data.isComeWebView()) {
					msg.description = data.getDescription();
				} else {
					msg.description = "分享来自【示例应用】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！";
				}
				req = new SendMessageToWX.Req();
				// The transaction id is "webpage" followed by the current millis, e.g.
				// "webpage123456".
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// Sends to a chat; case 1002 is the same except that it uses WXSceneTimeline.
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);

				// Posts the same event that the cancel button posts.
				BusProvider.getInstance().post(
						new FirstItemVisibleEvent(10005));

				break;
			case 1002:
				// 发给微信朋友圈
				webpage = new WXWebpageObject();
				webpage.webpageUrl = data.web_url[1];
				msg = new WXMediaMessage(webpage);
				if (bitmap != null) {
					thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE,
							THUMB_SIZE, true);
					bitmap.recycle();
					msg.thumbData = CommonUtil.bmpToByteArray(thumbBmp, true);
				}
				if (data.isComeWebView()) {
					msg.description = data.getDescription();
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

				break;
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancelshareButton:
			BusProvider.getInstance().post(
					new FirstItemVisibleEvent(10005));
			break;
		case R.id.moments_used:
			BusProvider.getInstance().post(
					new FirstItemVisibleEvent(10005));
			break;
		case R.id.friends_wechat:
			// 微信朋友
			UmengAnalysisUtils.ClickEvent(this.getActivity(),
					"分享-微信");

			// Picasso's get() blocks, so the image loads on a new thread. An IOException leaves
			// loaded null, and the share then goes out without a thumbnail.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap loaded = null;
					try {
						if (!StringUtils.isEmpty(data.image_url)) {
							String uri = data.image_url;
							loaded = Picasso.with(FragmentShare.this
									.getActivity()).load(uri).get();
						}
					} catch (IOException e) {
						AppDebugLog.logSystemOut(e.toString());
					}
					mHandler.obtainMessage(1001, loaded).sendToTarget();

				}

			}).start();

			break;
		case R.id.moments_wechat:
			// 微信朋友圈
			UmengAnalysisUtils.ClickEvent(this.getActivity(),
					"分享-微信朋友圈");

			new Thread(new Runnable() {
				@Override
				public void run() {
					Bitmap loaded = null;
					try {
						if (!StringUtils.isEmpty(data.image_url)) {
							String uri = data.image_url;
							loaded = Picasso.with(FragmentShare.this
									.getActivity()).load(uri).get();
						}
					} catch (IOException e) {
						AppDebugLog.logSystemOut(e.toString());
					}
					mHandler.obtainMessage(1002, loaded).sendToTarget();

				}

			}).start();

			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registration is paired with the unregister in onPause, so bus events reach this fragment
		// only while it is resumed.
		BusProvider.getInstance().register(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	final String buildTransaction(final String type) {
		// A null type gives only the millis; otherwise type is used as a prefix.
		return type == null ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
