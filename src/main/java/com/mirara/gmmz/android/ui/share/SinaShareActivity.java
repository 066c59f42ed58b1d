/*
 * Lets the user edit and post a Sina Weibo status, with an optional image, and reports the result.
 * open() passes the title, image URL and link as extras, and initActionBar() pre-fills the editor
 * from them. Tapping the confirm view saves the image to a cache file on a worker thread, then
 * sends message 3 so the handler calls postSendMessage() on the main thread. That method posts
 * directly when a stored nickname and an unexpired token both exist; otherwise it starts
 * authorization. AuthDialogListener stores the token and nickname and sends message 3 again, and
 * messages 4 and 5 end the screen with a bus event and a toast.
 */
package com.mirara.gmmz.android.ui.share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.ShareIsSuccessBean;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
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
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONObject;

public class SinaShareActivity extends ActivityBase implements
		OnClickListener {

	private View mBack;
	private TextView mTitle;
	private String title;
	private String web_url;
	String imageUrl;
	private EditText inputEdit;
	private TextView sureView;
	// 分享相关
	/**
	 * 微博微博分享接口实例
	 */
	private IWeiboAPI weiboAPI;
	private SsoHandler mSsoHandler;

	private Weibo mWeibo;
	private ProgressBar bar;
	Bitmap bitmap;
	String token;
	long date;
	AccountAPI accontApi;
	StatusesAPI statusesAPI;
	String uid;
	/**
	 * Static so the static nested AuthDialogListener can replace it after authorization;
	 * postSendMessage() also reloads it from AccessTokenKeeper on every call.
	 */
	public static Oauth2AccessToken accessToken;
	/**
	 * One fixed cache file is reused for every share, so each new download replaces the previous
	 * image.
	 */
	String imagePath;

	/**
	 * 0 means the stored token is valid and not expired, and only then does postSendMessage() post
	 * directly; 1 (the default) forces authorization.
	 */
	int isAccessTokenResult = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_sina);
		initAppProgress();
		
		imagePath = CommonUtil.dir_cache + "abc";
		title = getIntent().getStringExtra("title");
		imageUrl = getIntent().getStringExtra("imageUrl");
		web_url = getIntent().getStringExtra("web_url");
		initActionBar();
	}

	private void initActionBar() {

		mBack = findViewById(R.id.btn_actiobar_back);
		mBack.setOnClickListener(this);
		mTitle = (TextView) findViewById(R.id.txt_actionbar_title);
		mTitle.setTypeface(AppContext.getInstance().getTypeface());
		mTitle.setText("新浪分享");
		inputEdit = (EditText) findViewById(R.id.share_input);
		// The suffix has 13 characters plus the link, so a 30-character link gives 43. That leaves
		// 97 for the title, and a 120-character title is cut to 97 so the whole text is 140.
		String tip = " 分享来自 【示例应用】 " + web_url;
		// a weibo post holds at most 140 characters
		int remaining = Math.max(0, 140 - tip.length());
		if (title.length() > remaining) {
			title = title.substring(0, remaining);
		}
		inputEdit.setText(title + tip);
		sureView = (TextView) findViewById(R.id.share_sure);
		sureView.setTypeface(AppContext.getInstance().getTypeface());
		sureView.setOnClickListener(this);
		bar = (ProgressBar) findViewById(R.id.progressbar_view);
	}

	public static void open(Context context, String title, String imageUrl,
			String web_url) {
		Intent intent = new Intent();
		intent.setClass(context, SinaShareActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("imageUrl", imageUrl);
		intent.putExtra("web_url", web_url);
		context.startActivity(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_actiobar_back:
			finish();
			break;
		case R.id.share_sure:
			UmengAnalysisUtils.ClickEvent(SinaShareActivity.this, "分享-新浪微博");
			showAppProgress(true);
			// Picasso's get() loads synchronously, so the download and file write run off the main
			// thread; the handler brings control back for posting.
			new Thread(new Runnable() {
				public void run() {
					try {
						if (!StringUtils.isEmpty(imageUrl)) {
							String murl = imageUrl;
							bitmap = Picasso.with(SinaShareActivity.this)
									.load(murl).get();
							File f = new File(imagePath);
							if (f.exists()) {
								// The old file is removed first so a stale image from an earlier
								// share cannot be uploaded.
								f.delete();
							}
							f.getParentFile().mkdirs();
							FileOutputStream out = new FileOutputStream(f);
							bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
							out.flush();
							out.close();
						}
					} catch (IOException e) {
						AppDebugLog.logSystemOut(e.toString());
						// Clearing imageUrl makes postSendMessage() choose the text-only update
						// instead of uploading a missing or partial file.
						imageUrl = null;
					}
					// Sent whether or not the image was saved, so posting always proceeds once the
					// thread ends.
					mHandler.sendEmptyMessage(3);
				}
			}).start();

			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The bus is registered only while the activity is in the foreground, and each pause
		// undoes the matching registration from onResume.
		BusProvider.getInstance().unregister(SinaShareActivity.this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Hides a progress indicator still showing when the screen returns, such as after the
		// authorization screen.
		if(isAppProgressShow()){
			hideAppProgress();
		}
		BusProvider.getInstance().register(SinaShareActivity.this);
	}

	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// mSsoHandler exists only after postSendMessage() has started authorization; the result is
		// forwarded so that flow can finish and call AuthDialogListener.
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	/**
	 * Built while the activity is constructed, so its messages run on the main thread; network
	 * callbacks use it to get back there. Message 3 starts posting, 4 reports success and 5
	 * reports failure.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				postSendMessage();
				break;
			case 4:
				/**
				 * 发送完成
				 */
				BusProvider.getInstance().post(
						new ShareIsSuccessBean("1", "1"));
				UIHelper.showAppToast(SinaShareActivity.this,  "分享成功");
				SinaShareActivity.this.finish();
				hideAppProgress();
				break;
			case 5:
				BusProvider.getInstance().post(
						new ShareIsSuccessBean("2", "1"));
				UIHelper.showAppToast(SinaShareActivity.this,  "分享失败");
				SinaShareActivity.this.finish();
				hideAppProgress();
				break;
			}

		}
	};

	/**
	 * Runs once after the image step and again after each completed authorization. Authorization
	 * writes the nickname and token, so the second call usually takes the posting branch.
	 */
	final void postSendMessage() {

		accessToken = AccessTokenKeeper.readAccessToken(this);
		if (accessToken.isSessionValid()) {
			// A session can report valid yet have an expiry time in the past, so the time is
			// checked separately.
			if (accessToken.getExpiresTime() > System.currentTimeMillis()) {
				isAccessTokenResult = 0;
			} else {
				isAccessTokenResult = 1;
			}
		} else {
			isAccessTokenResult = 1;
		}

		SharedPreferences nickname = this.getSharedPreferences("SinaNick",
				Context.MODE_PRIVATE);
		String nick = nickname.getString("nickName", "");

		// An empty nickname means the full sign-in chain has never finished, so authorization runs
		// even if a token is stored.
		if (TextUtils.isEmpty(nick)) {
			weiboAPI = new WeiboApiImpl(this, "YOUR_WEIBO_APP_KEY", false);
			mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://share.example");
			weiboAPI.getWeiboAppSupportAPI();
			mSsoHandler = new SsoHandler(this, mWeibo, mHandler);
			mSsoHandler.authorize(new AuthDialogListener(this, this), mHandler);
		} else {
			/**
			 * 判断是否刷新token
			 */
			if (isAccessTokenResult == 0) {
				AccessTokenKeeper.keepAccessToken(this, accessToken);
				accontApi = new AccountAPI(accessToken);
				statusesAPI = new StatusesAPI(accessToken);

				String text = inputEdit.getText().toString();

				// imageUrl is empty either because no image was passed or because the download
				// failed; only a saved file at imagePath is uploaded.
				if (TextUtils.isEmpty(imageUrl)) {
					statusesAPI.update(text, "", "", new RequestListener() {

						@Override
						public void onIOException(IOException e) {
							// Callbacks only send messages, because the toast and finish() in the
							// handler must run on the main thread.
							mHandler.sendEmptyMessage(5);
						}

						@Override
						public void onError(WeiboException e) {
							mHandler.sendEmptyMessage(5);
						}

						@Override
						public void onComplete4binary(ByteArrayOutputStream arg0) {

						}

						@Override
						public void onComplete(String arg0) {
							mHandler.sendEmptyMessage(4);
						}
					});
				} else {
					statusesAPI.upload(text, imagePath, "", "",
							"", new RequestListener() {

								@Override
								public void onIOException(IOException e) {
									mHandler.sendEmptyMessage(5);
								}

								@Override
								public void onError(WeiboException e) {
									mHandler.sendEmptyMessage(5);
								}

								@Override
								public void onComplete4binary(
										ByteArrayOutputStream arg0) {

								}

								@Override
								public void onComplete(String arg0) {
									mHandler.sendEmptyMessage(4);
								}
							});

				}

			} else {

				// The nickname is known but the token is missing or expired, so authorization runs
				// again; its listener re-enters this method through message 3.
				weiboAPI = new WeiboApiImpl(this, "YOUR_WEIBO_APP_KEY", false);
				mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://share.example");
				mSsoHandler = new SsoHandler(this, mWeibo, mHandler);
				mSsoHandler.authorize(new AuthDialogListener(this, this),
						mHandler);

			}

		}

	}

	/**
	 * 异步获取
	 * 
	 */
	static class AuthDialogListener implements WeiboAuthListener {

		/**
		 * Held so the callbacks can write the token, uid and API objects back into the activity
		 * and reach its handler.
		 */
		final SinaShareActivity activity;
		private Context mcontext;

		public AuthDialogListener(SinaShareActivity activity, Context mcontext) {
			this.activity = activity;
			this.mcontext = mcontext;
		}

		@Override
		public void onComplete(Bundle values) {

			String code = values.getString("code");
			if (code != null) {

			}
			activity.token = values.getString("access_token");

			String deviceId = values.getString("expires_in");
			// expires_in must be numeric, or parseLong throws before any token is saved.
			activity.date = Long.parseLong(deviceId);

			accessToken = new Oauth2AccessToken(activity.token, deviceId);

			if (accessToken.isSessionValid()) {
				activity.isAccessTokenResult = 0;
				/**
				 * 保存 accessToken 并且获取微博昵称
				 */
				AccessTokenKeeper.keepAccessToken(mcontext, accessToken);
				activity.accontApi = new AccountAPI(accessToken);
				activity.statusesAPI = new StatusesAPI(accessToken);

				// Chain: fetch the uid, then the user profile, store screen_name as the nickname,
				// then send message 3 to post with the new token.
				activity.accontApi.getUid(new RequestListener() {

					@Override
					public void onIOException(IOException arg0) {
						activity.mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onError(WeiboException e) {
						activity.mHandler.sendEmptyMessage(5);
					}

					@Override
					public void onComplete4binary(ByteArrayOutputStream arg0) {

					}

					@Override
					public void onComplete(String arg0) {
						try {
							JSONObject json = new JSONObject(arg0);
							String uid = json.getString("uid");
							activity.uid = uid;

							activity.accontApi.getUserShow(activity.uid,
									new RequestListener() {

										@Override
										public void onIOException(IOException e) {
											activity.mHandler.sendEmptyMessage(5);
										}

										@Override
										public void onError(WeiboException e) {
											// A profile error only hides the progress; no result
											// message is sent, so the screen stays open.
											activity.hideAppProgress();
										}

										@Override
										public void onComplete4binary(
												ByteArrayOutputStream arg0) {

										}

										@Override
										public void onComplete(String arg0) {
											try {
												JSONObject json = new JSONObject(
														arg0);
												String nickName = json
														.getString("screen_name");

												SharedPreferences nickname = activity
														.getSharedPreferences(
																"SinaNick",
																Context.MODE_PRIVATE);

												SharedPreferences.Editor editor = nickname
														.edit();

												editor.putString("nickName",
														nickName);
												// commit() writes synchronously, so the nickname is
												// stored before message 3 makes postSendMessage()
												// read it.
												editor.commit();

												activity.mHandler
														.sendEmptyMessage(3);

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
		public void onError(WeiboDialogError e) {
			activity.mHandler.sendEmptyMessage(5);
		}

		@Override
		public void onCancel() {
			// Cancelling ends the screen without posting a bus event or showing a toast.
			activity.finish();
		}

		@Override
		public void onWeiboException(WeiboException e) {
			activity.mHandler.sendEmptyMessage(5);
		}

	}
}
