/*
 * Runs the settings screen: it shows the user's name, avatar, skin badge, cache size and app
 * version, plus rows that open other screens, rate the app, check for updates, log out, clear the
 * cache or bind a Weibo account. A clear-cache menu and a cancel-binding menu slide into
 * bom_menu_layout over the mShareLoseView backdrop, and their buttons answer through bus events
 * handled by fragmentView. Binding either runs SsoHandler with AuthDialogListener or reuses a
 * stored token, then fetches the nickname. The nickname kept in the SinaNick preference decides
 * whether the row binds or offers unbinding, and replies reach the UI through mHandler messages 1,
 * 3 and 6.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.setting.FragmentSettingCancelBending;
import com.mirara.gmmz.android.ui.setting.FragmentSettingClearCach;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.weibo.AccessTokenKeeper;
import com.mirara.gmmz.android.weibo.AccountAPI;
import com.mirara.gmmz.android.weibo.SsoHandler;
import com.mirara.gmmz.android.weibo.StatusesAPI;
import com.mirara.gmmz.android.weibo.Weibo;
import com.sina.weibo.sdk.api.IWeiboAPI;
import com.sina.weibo.sdk.api.WeiboApiImpl;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import org.json.JSONObject;

public class SettingActivity extends ActivityBase implements View.OnClickListener {

	ViewGroup group;
	private ImageView headView,skinView;
	private TextView userNameView;
	private PersonalDataMessage personalDataMessage;
	private boolean isLogin;
	private RelativeLayout photo_select_view;
	View view;
	View mBomMenuLayout;
	View mShareLoseView;
	TextView setting_sanfang_user_name;
	TextView cache_text;
	private IWeiboAPI weiboAPI;
	long date;
	String uid;
	AccountAPI accontApi;
	StatusesAPI statusesAPI;
	private SsoHandler mSsoHandler;
	private Weibo mWeibo;
	/**
	 * 0 once a stored token was found valid and unexpired, or a fresh authorization succeeded; 1
	 * otherwise. bandingSina reads it to choose between reusing accessToken and authorizing again.
	 */
	int isAccessTokenResult = 1;
	/**
	 * Static so AuthDialogListener and this activity share one token; each click on the binding
	 * row replaces it with the persisted token.
	 */
	public static Oauth2AccessToken accessToken;
	Transformation transformation;
	String screen_name;
	String token;
	private TextView quit_relogin_app;
	private View mLoseView;
	private TextView textViewVersion;

	/**
	 * Created along with the activity, so handleMessage runs on that thread and may touch views.
	 * Message 1 follows a cache clear, 3 carries a fetched screen_name and 6 follows unbinding.
	 * Other codes, such as the 0 sent by DeleteFile, fall to default and do nothing.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				if (isShareFragmentShow()) {
					removeShare();
				}
				UIHelper.showAppToast(getApplicationContext(),"删除成功！");
				// The label is reset directly instead of measuring the folder again.
				cache_text.setText("0.0M");
				break;
			case 3:
				setting_sanfang_user_name.setText(screen_name);
				SharedPreferences sp=getSharedPreferences("SinaNick", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
				editor.putString("nickName", screen_name);
				// A stored nickname makes the next binding click open the cancel-binding menu
				// instead of authorizing, and onResume shows it as the label.
				editor.commit();
				break;
				case 6:
					setting_sanfang_user_name.setText("点击绑定账号");	
					// removeCancelBandingFragment does nothing when that menu is not attached.
					removeCancelBandingFragment();
					break;
			default:
				break;
			}
		};
	};

	/**
	 * With no saved nickname, this always starts SSO authorization, whose result reaches
	 * AuthDialogListener through onActivityResult and mSsoHandler. With a nickname, it reuses
	 * accessToken to fetch uid and profile directly when isAccessTokenResult is 0, and authorizes
	 * again otherwise.
	 */
	private void bandingSina() {
		SharedPreferences sp=getSharedPreferences("SinaNick", Context.MODE_PRIVATE);
		String nickName = sp.getString("nickName","");
		if(TextUtils.isEmpty(nickName)){
			weiboAPI = new WeiboApiImpl(this, "YOUR_WEIBO_APP_KEY", false);
			mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://redirect.example");

			weiboAPI.getWeiboAppSupportAPI();
			mSsoHandler = new SsoHandler(this, mWeibo,mHandler);
			// mSsoHandler is kept in a field so onActivityResult can forward the login result to
			// it.
			mSsoHandler.authorize(new AuthDialogListener(this, this),mHandler);
		}else{
			if(isAccessTokenResult==0){
				AccessTokenKeeper.keepAccessToken(SettingActivity.this,accessToken);
				accontApi=new AccountAPI(accessToken);
				statusesAPI=new StatusesAPI(accessToken);
				accontApi.getUid(new RequestListener() {

					@Override
					public void onIOException(IOException e) {
					}

					@Override
					public void onError(WeiboException e) {
					}

					@Override
					public void onComplete4binary(ByteArrayOutputStream stream) {
					}

					@Override
					public void onComplete(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							uid = obj.getString("uid");
							// As in AuthDialogListener, the profile is requested only after the
							// uid reply parses.
							accontApi.getUserShow(uid, new RequestListener() {
								
								@Override
								public void onIOException(IOException e) {
								}
								
								@Override
								public void onError(WeiboException e) {
								}
								
								@Override
								public void onComplete4binary(ByteArrayOutputStream stream) {
								}
								
								@Override
								public void onComplete(String response) {
										try {
											JSONObject obj=new JSONObject(response);
											screen_name = obj.getString("screen_name");
											// a missing field aborts the name update
											obj.getString("gender");
											obj.getString("avatar_large");
											obj.getString("profile_image_url");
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
			}else{
				weiboAPI = new WeiboApiImpl(this, "YOUR_WEIBO_APP_KEY", false);
				mWeibo = Weibo.getInstance("YOUR_WEIBO_APP_KEY", "http://redirect.example");
				
				weiboAPI.getWeiboAppSupportAPI();
				mSsoHandler = new SsoHandler(this, mWeibo,mHandler);
				mSsoHandler.authorize(new AuthDialogListener(this, this),mHandler);
			}
		}
	}

	/**
	 * Returns the attached menu found by its class-name tag, or else a new unattached instance;
	 * callers use isAdded to tell the two apart.
	 */
	private FragmentSettingCancelBending getCancelBandingFragment() {
		FragmentSettingCancelBending f = (FragmentSettingCancelBending) getSupportFragmentManager().findFragmentByTag(FragmentSettingCancelBending.class.getName());
		if (f == null) {
			f = new FragmentSettingCancelBending();
		}
		return f;
	}

	/**
	 * Same lookup as getCancelBandingFragment, for the clear-cache menu.
	 */
	private FragmentSettingClearCach getShareFragment() {
		FragmentSettingClearCach f = (FragmentSettingClearCach) getSupportFragmentManager().findFragmentByTag(FragmentSettingClearCach.class.getName());
		if (f == null) {
			f = new FragmentSettingClearCach();
		}
		return f;
	}

	/**
	 * Binds the header, profile rows and click listeners. The bottom-menu views and the Weibo
	 * label are bound later, in onResume.
	 */
	private void initActionBar() {
		// 返回键
		findViewById(R.id.header_back_image).setOnClickListener(this);
		// app title
		TextView tv = (TextView) findViewById(R.id.header_title_gentle);
		tv.setTypeface(AppContext.getInstance().getTypeface());
		tv.setText("设置");

		headView = (ImageView) findViewById(R.id.setting_user_head_img);
	
		userNameView = (TextView) findViewById(R.id.setting_user_name);
		userNameView.setTypeface(AppContext.getInstance().getTypeface());
		
		skinView = (ImageView) findViewById(R.id.setting_user_skin_img);
		
		
		// 用户资料
		RelativeLayout user_material=(RelativeLayout) findViewById(R.id.setting_user_material);
		user_material.setOnClickListener(this);
	
		RelativeLayout bangdingsina=(RelativeLayout) findViewById(R.id.setting_banding_share);
		bangdingsina.setOnClickListener(this);
		SharedPreferences sinapreferences=getSharedPreferences("IsOpenSina", Context.MODE_PRIVATE);
		int isopen=sinapreferences.getInt("isOpen", 0);
		if(isopen==0){
			bangdingsina.setVisibility(View.VISIBLE);
		}else{
			bangdingsina.setVisibility(View.VISIBLE);
		}

		// 清除缓存
		RelativeLayout clear_cach_view = (RelativeLayout) findViewById(R.id.setting_clear_cach);
		clear_cach_view.setOnClickListener(this);
		// 精彩应用
		RelativeLayout app_recommend = (RelativeLayout) findViewById(R.id.app_recommend);
		app_recommend.setOnClickListener(this);
		// 应用评分
		RelativeLayout score_view = (RelativeLayout) findViewById(R.id.application_score);
		score_view.setOnClickListener(this);
		// 应用版本检测
		RelativeLayout add_verson = (RelativeLayout) findViewById(R.id.add_version);
		add_verson.setOnClickListener(this);
		// 应用服务条款
		RelativeLayout about_gentlemeng = (RelativeLayout) findViewById(R.id.about_gent);
		about_gentlemeng.setOnClickListener(this);
		// 使用设置点击相机
		photo_select_view = (RelativeLayout) findViewById(R.id.camera_select);

		LinearLayout camera = (LinearLayout) findViewById(R.id.select_camera);
		camera.setOnClickListener(this);
		LinearLayout picture = (LinearLayout) findViewById(R.id.select_picture);
		picture.setOnClickListener(this);
		LinearLayout calmtion = (LinearLayout) findViewById(R.id.select_calmtion);
		calmtion.setOnClickListener(this);
		// 退出／重新登陆app
		quit_relogin_app = (TextView) findViewById(R.id.quit_relogin_app);
		quit_relogin_app.setTypeface(AppContext.getInstance().getTypeface());
		quit_relogin_app.setOnClickListener(this);
		
		mLoseView  = findViewById(R.id.lose_view);
		setSampleConiditionWithBtnLoseView(mLoseView);
		
		//缓存大小
		cache_text = (TextView) findViewById(R.id.cache_text);
		cache_text.setTypeface(AppContext.getInstance().getTypeface());
		//click to login
		View setting_click_to_login = findViewById(R.id.setting_click_to_login);
		setting_click_to_login.setOnClickListener(this);
		//应用版本
		textViewVersion = (TextView) findViewById(R.id.app_version);
		textViewVersion.setTypeface(AppContext.getInstance().getTypeface());
		textViewVersion.setText(CommonUtil.getAppVersionName(this));
		
	}


	/**
	 * True only when a menu with that tag is attached and visible.
	 */
	private boolean isCancelBandingFragmentShow() {
		FragmentSettingCancelBending f = (FragmentSettingCancelBending) getSupportFragmentManager().findFragmentByTag(FragmentSettingCancelBending.class.getName());
		return f != null && f.isVisible();
	}

	final boolean isShareFragmentShow() {
		FragmentSettingClearCach f = (FragmentSettingClearCach) getSupportFragmentManager().findFragmentByTag(FragmentSettingClearCach.class.getName());
		return f != null && f.isVisible();
	}

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, SettingActivity.class);
		context.startActivity(intent);
	}

	/**
	 * Relies on mBomMenuLayout and mShareLoseView, which onResume binds. The container's height is
	 * pinned to its current pixel height before removal, so it keeps its size while the exit
	 * animation plays. executePendingTransactions applies the removal at once. 550 ms later the
	 * backdrop is hidden and the height goes back to WRAP_CONTENT.
	 */
	final void removeCancelBandingFragment() {
		FragmentSettingCancelBending fragment = getCancelBandingFragment();
		if (fragment.isAdded()) {
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.anim_accelerate_bottom_out, R.anim.anim_decelerate_bottom_in);
			ft.remove(fragment);
			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}
			mShareLoseView.postDelayed(new Runnable() {
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				};
			}, 550);
		}
	}

	/**
	 * Same sequence as removeCancelBandingFragment, for the clear-cache menu; both menus share the
	 * container, the backdrop and the delay.
	 */
	final void removeShare() {
		FragmentSettingClearCach fragment = (FragmentSettingClearCach) getShareFragment();
		if (fragment.isAdded()) {
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentManager fm = getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.anim_accelerate_bottom_out, R.anim.anim_decelerate_bottom_in);
			ft.remove(fragment);
			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				fm.executePendingTransactions();
			}
			mShareLoseView.postDelayed(new Runnable() {
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				};
			}, 550);
		}
	}

	private void showCancelBandingFragment() {
		// The backdrop doubles as an open flag: while it is visible, any further show call does
		// nothing, so the two menus never stack.
		if (mShareLoseView.getVisibility() == View.GONE) {
			mShareLoseView.setVisibility(View.VISIBLE);
			FragmentSettingCancelBending fragment = getCancelBandingFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.anim_accelerate_bottom_out, R.anim.anim_decelerate_bottom_in);
			if (!fragment.isAdded()) {
				// The class-name tag is what the lookup and visibility methods search for.
				ft.add(R.id.bom_menu_layout, fragment, FragmentSettingCancelBending.class.getName());
			}
			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				// Running the transaction now lets an immediate isVisible check see the new menu.
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}

	private void showShare() {
		if (mShareLoseView.getVisibility() == View.GONE) {
			mShareLoseView.setVisibility(View.VISIBLE);
			FragmentSettingClearCach fragment = (FragmentSettingClearCach) getShareFragment();
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.setCustomAnimations(R.anim.anim_accelerate_bottom_out, R.anim.anim_decelerate_bottom_in);
			if (!fragment.isAdded()) {
				ft.add(R.id.bom_menu_layout, fragment, FragmentSettingClearCach.class.getName());
			}
			if (!ft.isEmpty()) {
				ft.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}
	// 删除文件夹
		public  void DeleteFile(File file)
		
	{
		// A missing path only sends message 0, which mHandler ignores, and shows no progress.
		if(!file.exists()){
			mHandler.sendEmptyMessage(0);
			return ;
		}
		// Every recursive call shows and hides the progress indicator itself, so for a folder it
		// is hidden after each child and shown again by the next.
		showAppProgress(true);
		if (file.isFile()) {
			file.delete();
			hideAppProgress();
		}else{
			if (file.isDirectory()) {
				File[] childFiles = file.listFiles();
				// listFiles returns null when the directory cannot be listed; null and empty both
				// lead straight to deleting the folder itself.
				if (childFiles == null || childFiles.length == 0) {
					file.delete();
					hideAppProgress();
					return;
				}
				// Children go first because File.delete fails on a directory that still has
				// entries.
				for (File childFile : childFiles)
				{
					DeleteFile(childFile);
				}
				file.delete();
			}
			hideAppProgress();
		}

	}

	/**
	 * Otto delivers these only between register in onResume and unregister in onPause. 10008
	 * clears the cache, 10009 closes the clear-cache menu, 10013 closes the cancel-binding menu,
	 * and 10014 clears the stored nickname.
	 */
	@Subscribe
	public void fragmentView(FirstItemVisibleEvent event) {
		switch (event.eventId) {
		case 10008: // 清除缓存
			if (isShareFragmentShow()) {
				removeShare();
			}
			UmengAnalysisUtils.ClickEvent(this, "设置-清空缓存");
			// Deletion runs on the calling thread and finishes before message 1 resets the size
			// label.
			DeleteFile(new File(CommonUtil.dir_cache));
			mHandler.sendEmptyMessage(1);
			break;
		case 10009: // 取消
			if (isShareFragmentShow()) {
				removeShare();
			}
			break;
		case 10013:
			if (isCancelBandingFragmentShow()) {
				removeCancelBandingFragment();
			}
			break;
		case 10014:
			SharedPreferences sp=getSharedPreferences("SinaNick", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			// bandingSina and onResume treat an empty nickname as unbound. The persisted access
			// token is not touched here.
			editor.putString("nickName", "");
			editor.commit();
			mHandler.sendEmptyMessage(6);
			break;

		default:
			break;
		}
	}

	/**
	 * The SSO login returns through the activity result. mSsoHandler stays null until bandingSina
	 * has run, so before that the result goes only to super.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mSsoHandler != null) {
			mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.select_calmtion:
			photo_select_view.setVisibility(View.GONE);
			break;
		case R.id.header_back_image:
			finish();
			break;
		case R.id.setting_clear_cach:// 清除缓存
			showShare();
			break;
		// Tapping the backdrop closes whichever menu is open.
		case R.id.lose_view_:// 点击空白处关闭底部菜单
			if (isShareFragmentShow()) {
				removeShare();
			}
			if (isCancelBandingFragmentShow()) {
				removeCancelBandingFragment();
			}
			break;
		case R.id.app_recommend:// 精彩应用
			UmengAnalysisUtils.ClickEvent(this, "设置-精彩应用");
			startActivity(new Intent(this, ExcitAppRecommendActivity.class));
			break;
		case R.id.application_score:// 应用评分
			UmengAnalysisUtils.ClickEvent(this, "设置-评分");
			Uri uri = Uri.parse("market://details?id=" + this.getPackageName());
			Intent mIntent = new Intent(Intent.ACTION_VIEW, uri);
			mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(mIntent);
			break;
		case R.id.add_version:// 应用版本
			UmengAnalysisUtils.ClickEvent(this, "设置-检测新版本");
			UIHelper.checkUpdateDialog(this, true);
			break;
		case R.id.about_gent:// 应用服务条款
			UmengAnalysisUtils.ClickEvent(this, "设置-应用服务条款");
			startActivity(new Intent(this, SettingServiceMessageActivity.class));
			break;
		case R.id.quit_relogin_app:// 退出登录
			UmengAnalysisUtils.ClickEvent(this, "设置-退出登录");
			((AppContext) getApplication()).clearUserInfo();
			// After the stored user is cleared, the logout is broadcast and the WebView cookies
			// and cached response are dropped before the screen closes.
			broadLoginOut(this);
			CookieSyncManager.createInstance(this);
			CookieManager.getInstance().removeAllCookie();
			AppContext.getInstance().setResp(null);
			 finish();
			 break;
		case R.id.setting_click_to_login:
		case  R.id.setting_user_material://用户资料
			UmengAnalysisUtils.ClickEvent(this, "设置-用户资料");
			// isLogin is set on each onResume from the app's login state and profile.
			if(isLogin){
				startActivity(new Intent(this, SettingProfileActivity.class));
			}else{
				startActivity(new Intent(this, ActivityLogin.class));
			}
			break;
		case R.id.setting_banding_share://绑定程序帐号
			UmengAnalysisUtils.ClickEvent(this, "设置-新浪微博");
			// The persisted token is read again on every click. A valid, unexpired token with a
			// nickname opens the unbind menu. A valid token with no nickname, an expired token and
			// an invalid token all go to bandingSina; isAccessTokenResult is 0 only in the first
			// of those.
			accessToken = AccessTokenKeeper.readAccessToken(this);
			if (accessToken.isSessionValid()) {
				// getExpiresTime is compared with System.currentTimeMillis, so it is treated as an
				// absolute time in milliseconds.
				if(accessToken.getExpiresTime()>System.currentTimeMillis()){
					isAccessTokenResult = 0;
					SharedPreferences sp=getSharedPreferences("SinaNick", Context.MODE_PRIVATE);
					String nickName = sp.getString("nickName","");
					if(TextUtils.isEmpty(nickName)){
						bandingSina();
					}else{
						showCancelBandingFragment();
					}
				}else{
					isAccessTokenResult = 1;
					bandingSina();
				}
			}else{
				isAccessTokenResult = 1;
				bandingSina();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_activity_setting);
		// Round-corner Picasso transform for the avatar, reused on every onResume.
		transformation = UIHelper.getPicassoRoundedTrans(0, 90);
		registAppReceiver();
		initAppProgress();
		initActionBar();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with register at the end of onResume, so bus events never reach a paused
		// activity.
		BusProvider.getInstance().unregister(this);
	}
	
	
	
	@Override
	public void userLoginOut() {
		super.userLoginOut();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reading the profile and cache size on every resume refreshes them after returning from
		// the profile or login screen.
		personalDataMessage = ((AppContext) getApplication()).getPersonalDataMessage();
		long total = 0;
		// Without external storage, the cache label keeps its previous text. A failed size read
		// falls back to a total of 0.
		if (CommonUtil.isSDExist(this)) {
			try {
				total = CommonUtil.getFileSize(new File(CommonUtil.dir_cache));
			} catch (Exception e) {
				e.printStackTrace();
			}
			cache_text.setText(CommonUtil.formetFileSize(total));
		}
		
		if (AppContext.getInstance().isLogin() && personalDataMessage!=null) {
			quit_relogin_app.setVisibility(View.VISIBLE);
			isLogin = true;
			userNameView.setText(personalDataMessage.getUe());
			String headurl = "";
		if (personalDataMessage != null) {
				headView.setTag(personalDataMessage.getUl());
				headurl=personalDataMessage.getUl();
			}
			// An empty avatar URL is passed as null so Picasso shows the placeholder drawable.
			Picasso.with(this).load(TextUtils.isEmpty(headurl) ? null : headurl).placeholder(AppContext.getHeaderPlaceDrawable(this)).transform(transformation).fit().centerCrop()
					.error(AppContext.getHeaderPlaceDrawable(this)).into(headView);
			// Only an empty string skips parsing, and a getFud value that is not a decimal
			// integer counts as unknown. Codes 373 to 375 share one drawable, and unknown codes
			// keep the current background.
			if (!"".equals(personalDataMessage.getFud())) {
				String skinStr = personalDataMessage.getFud();
				int skinint;
				try {
					skinint = Integer.parseInt(skinStr);
				} catch (NumberFormatException e) {
					skinint = -1;
				}
				switch (skinint) {
				case 10://男生
					skinView.setBackgroundResource(R.drawable.manhead);
					break;
				case 11:
					skinView.setBackgroundResource(R.drawable.oily);
					break;
				case 12:
					skinView.setBackgroundResource(R.drawable.pure);
					break;
				case 13:
					skinView.setBackgroundResource(R.drawable.nwhead);
					break;
				case 373:
					skinView.setBackgroundResource(R.drawable.nihead);
					break;
				case 374:
					skinView.setBackgroundResource(R.drawable.nihead);
					break;
				case 375:
					skinView.setBackgroundResource(R.drawable.nihead);
					break;

				default:
					break;
				}
			}
		}else{
			isLogin = false;
			quit_relogin_app.setVisibility(View.GONE);
			Picasso.with(this).load((String) null).placeholder(AppContext.getHeaderPlaceDrawable(this)).transform(transformation).fit().centerCrop()
					.error(AppContext.getHeaderPlaceDrawable(this)).into(headView);
		}
		
		// These are bound here rather than in initActionBar, so the show and remove methods and
		// mHandler messages 3 and 6 need onResume to have run first.
		mBomMenuLayout = findViewById(R.id.bom_menu_layout);
		mShareLoseView = findViewById(R.id.lose_view_);
		mShareLoseView.setOnClickListener(this);
		setting_sanfang_user_name=(TextView) findViewById(R.id.setting_sanfang_user_name);
		setting_sanfang_user_name.setTypeface(AppContext.getInstance().getTypeface());
		SharedPreferences sp=getSharedPreferences("SinaNick", Context.MODE_PRIVATE);
		String nickName = sp.getString("nickName","");
		// Shows the bound nickname, or the prompt to bind when none is stored.
		if(StringUtils.isEmpty(nickName)){
			setting_sanfang_user_name.setText("点击绑定账号");
		}else{
			setting_sanfang_user_name.setText(nickName);
		}
		// Registered last, after the views that the event handlers touch are bound.
		BusProvider.getInstance().register(this);
	}
	
}
