/*
 * Shows a try-out item's detail page, identified by the "tid" extra, by hosting one of two detail
 * fragments chosen by the "type" extra, plus an apply button, a share menu and a sliding intro
 * panel. onCreate reads the extras and builds the views and apply button. It then attaches or
 * reuses the detail fragment, which takes over the button's clicks. Fragments report back over the
 * event bus; events carrying this instance's hashCode open or close the intro panel and feed or
 * show the share menu. A process-wide "isfrom" flag is "1" while the page is open, and a
 * qualification result becomes messages for handler.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvano.skintest.util.ToastUtil;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.OSVersionUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.RequestIsTryBean;
import com.mirara.gmmz.android.bean.RequestIsTryParse;
import com.mirara.gmmz.android.database.dao.TryOutBrandDao;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;
import com.tencent.connect.auth.QQAuth;
import com.tencent.tauth.Tencent;
import com.umeng.message.PushAgent;

/**
 * 试用详情页
 * 
 */
public class ActivityShiYongInfo extends ActivityBase {
	FragmentShiYongInfo mFragmentInfo;
	FragmentShiYongInfoNoBigImg mFragmentInfoNoBigImg;
	String mTid;
	/**
	 * Values for the "type" extra; any other value makes initFragment and the handler attach no
	 * fragment and leave the apply button without a listener.
	 */
	public static final byte BIG_IMG = 1;
	public static final byte SMALL_IMG = 2;
	byte mType = BIG_IMG;
	private String net_flag;

	Button mApplyBtn;
	private Tencent mTencent;
	public static QQAuth mQQAuth;
	private String uid;
	private String rd;
	private String ud;
	private ViewGroup mShareLayout;
	private View mLoseView;
	private AppShareViewMenu mShareMenu;
	private AppShareViewMenu.ShareData mShareData;
	String mHeadImageUrl;

	private void initData() {
		// A missing "type" extra falls back to BIG_IMG; "imageurl" stays null when the page is
		// opened through openHasBigImgNoUrl or openNoBigImg.
		mType = getIntent().getByteExtra("type", BIG_IMG);
		mTid = getIntent().getStringExtra("tid");
		mHeadImageUrl = getIntent().getStringExtra("imageurl");
	}

	// 处理试用资格查询结果
	Handler handler = new Handler() {
		// Message 1 (qualified) attaches the detail fragment for mType when no tagged copy exists,
		// as initFragment does, and gives it the button's clicks; message 2 replaces the button
		// listener with a toast listing the missing requirements.
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				if (mType == BIG_IMG) {
					FragmentManager fm = getSupportFragmentManager();
					if (fm.findFragmentByTag(FragmentShiYongInfo.class.getName()) == null) {
						mFragmentInfo = FragmentShiYongInfo
								.newInstance(mTid, mHeadImageUrl);
						FragmentTransaction ft = fm.beginTransaction();
						ft.add(R.id.activity_shiyong_fragment_container,
								mFragmentInfo,
								FragmentShiYongInfo.class.getName()).commit();
					}
					mApplyBtn.setOnClickListener(mFragmentInfo);
				} else if (mType == SMALL_IMG) {
					FragmentManager fm = getSupportFragmentManager();
					if (fm.findFragmentByTag(FragmentShiYongInfoNoBigImg.class
							.getName()) == null) {
						mFragmentInfoNoBigImg = FragmentShiYongInfoNoBigImg
								.newInstance(mTid);
						FragmentTransaction ft = fm.beginTransaction();
						ft.add(R.id.activity_shiyong_fragment_container,
								mFragmentInfoNoBigImg,
								FragmentShiYongInfoNoBigImg.class.getName())
								.commit();
					}
					mApplyBtn.setOnClickListener(mFragmentInfoNoBigImg);
				}
				break;
			case 2:
				// This listener replaces the detail fragment's, so from here on apply clicks only
				// show the toast unless a later message 1 reassigns it.
				mApplyBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						ToastUtil.show(ActivityShiYongInfo.this,
								"请补缴试用心得，并提交两篇精华帖或20条点评后重试。", Toast.LENGTH_SHORT);
					}
				});
				break;
			}
		}
	};

	/**
	 * Looks up the fragment by its class-name tag first, so after recreation the restored fragment
	 * is reused rather than a second copy being added; either way it becomes the apply button's
	 * click listener, so initView must already have created mApplyBtn.
	 */
	private void initFragment() {
		if (mType == BIG_IMG) {
			FragmentManager fm = getSupportFragmentManager();
			mFragmentInfo = (FragmentShiYongInfo) fm
					.findFragmentByTag(FragmentShiYongInfo.class.getName());
			if (mFragmentInfo == null) {
				mFragmentInfo = FragmentShiYongInfo.newInstance(mTid,
						mHeadImageUrl);
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.activity_shiyong_fragment_container, mFragmentInfo,
						FragmentShiYongInfo.class.getName()).commit();
			}
			mApplyBtn.setOnClickListener(mFragmentInfo);
		} else if (mType == SMALL_IMG) {
			FragmentManager fm = getSupportFragmentManager();
			mFragmentInfoNoBigImg = (FragmentShiYongInfoNoBigImg) fm
					.findFragmentByTag(FragmentShiYongInfoNoBigImg.class.getName());
			if (mFragmentInfoNoBigImg == null) {
				mFragmentInfoNoBigImg = FragmentShiYongInfoNoBigImg
						.newInstance(mTid);
				FragmentTransaction ft = fm.beginTransaction();
				ft.add(R.id.activity_shiyong_fragment_container,
						mFragmentInfoNoBigImg,
						FragmentShiYongInfoNoBigImg.class.getName()).commit();
			}
			mApplyBtn.setOnClickListener(mFragmentInfoNoBigImg);
		}
	}

	/**
	 * Builds the apply button in code, pinned to the container's bottom at the height from
	 * R.dimen.activity_shiyong_info_btn, and hidden until changeEventButtonState reveals it.
	 */
	private void initView() {
		mLoseView = this.findViewById(R.id.fragment_weiding_nonet_reloadBtn);
		mShareLayout = (ViewGroup) this
				.findViewById(R.id.fragment_weiding_layout);
		setShareLoseView(mLoseView);
		setShareMenuLayout(mShareLayout);

		initActionBar_Base();
		RelativeLayout reallayout = (RelativeLayout) findViewById(R.id.activity_shiyong_fragment_container_two);
		// 初始化申请试用
		mApplyBtn = new Button(this);
		mApplyBtn.setBackgroundResource(R.drawable.bg_tab_selector);
		mApplyBtn.setTypeface(AppContext.getInstance().getTypeface());
		mApplyBtn.setTextColor(getResources().getColor(R.color.white));
		mApplyBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		mApplyBtn.setVisibility(View.INVISIBLE);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				getResources().getDimensionPixelSize(
						R.dimen.activity_shiyong_info_btn));
		params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		mApplyBtn.setLayoutParams(params);
		// Inserting at childCount - 4 places the button before the layout's last four children, so
		// those are drawn above it in the RelativeLayout.
		reallayout.addView(mApplyBtn, reallayout.getChildCount() - 4);

		// 分享
		mShareMenu = (AppShareViewMenu) this
				.findViewById(R.id.activity_main_share_menu);
	}

	// 带大图
	public static void openHasBigImg(Context context, String id,
			String imageurl) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityShiYongInfo.class);
		intent.putExtra("tid", id);
		intent.putExtra("imageurl", imageurl);
		intent.putExtra("type", BIG_IMG);
		context.startActivity(intent);
	}

	// 从消息中心带大图
	public static void openMessageHasBigImg(Context context, String id,
			String imageurl) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityShiYongInfo.class);
		intent.putExtra("tid", id);
		intent.putExtra("imageurl", imageurl);
		// NEW_TASK lets a context that is not an activity start this page.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("type", BIG_IMG);
		context.startActivity(intent);
	}

	// 带大图
	public static void openHasBigImgNoUrl(Context context, String id) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityShiYongInfo.class);
		intent.putExtra("tid", id);
		intent.putExtra("type", BIG_IMG);
		context.startActivity(intent);
	}

	// 不带大图
	public static void openNoBigImg(Context context, String id) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityShiYongInfo.class);
		intent.putExtra("tid", id);
		intent.putExtra("type", SMALL_IMG);
		context.startActivity(intent);
	}

	/**
	 * Returns the intro fragment already registered under its class-name tag, or a new one built
	 * from dataHolder that is not yet added.
	 */
	private FragmentProductsInfoJianJie getJianJieFragment(
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder dataHolder) {
		FragmentProductsInfoJianJie jjFragment = (FragmentProductsInfoJianJie) getSupportFragmentManager()
				.findFragmentByTag(FragmentProductsInfoJianJie.class.getName());
		if (jjFragment == null) {
			jjFragment = FragmentProductsInfoJianJie.newInstance(dataHolder);
		}
		return jjFragment;
	}

	/**
	 * commitAllowingStateLoss lets removal run from a bus event or onCreate even after state was
	 * saved; the slide animation is set only on Honeycomb and later.
	 */
	private void removeJianJieFragment() {
		FragmentManager fragManager = getSupportFragmentManager();
		if (fragManager.findFragmentByTag(FragmentProductsInfoJianJie.class
				.getName()) != null) {
			FragmentTransaction ft = fragManager.beginTransaction();
			if (OSVersionUtils.hasHoneycomb()) {
				ft.setCustomAnimations(R.anim.fragment_slide_right_enter,
						R.anim.fragment_slide_right_exit);
			}
			ft.remove(fragManager
					.findFragmentByTag(FragmentProductsInfoJianJie.class
							.getName()));
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * Asks the server whether the user may apply: code "1" posts message 1 and "704" posts message
	 * 2 to handler, while other codes and failures leave the button as initFragment set it.
	 */
	private void requestNetIsTryData() {
		String url = APIHelper.getRequestIsTry();
		RequestIsTryParse parse = new RequestIsTryParse();
		NetRequest request = new AppRequestDataNoCacheAdapter(
				"http://api.example/common/mapi/v250/?", url, net_flag, parse);
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onFailed(NetFailedResult result) {
			}

			@Override
			public void onSucceed(NetResult result) {
				RequestIsTryBean bean = (RequestIsTryBean) result;
				if ("1".equals(bean.getEe())) {
					handler.sendEmptyMessage(1);
				} else if ("704".equals(bean.getEe())) {
					handler.sendEmptyMessage(2);
				}
			}
		});
		request.doRequest();
	}

	/**
	 * A null holder or an intro fragment that is already added makes this a no-op, so repeated
	 * open events don't stack copies in the intro root container.
	 */
	private void showJianJieFragment(
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder dataHolder) {
		if (dataHolder == null) {
			return;
		}
		FragmentProductsInfoJianJie jjFragment = getJianJieFragment(dataHolder);
		if (jjFragment == null
				|| jjFragment.isAdded()) {
			return;
		}
		FragmentManager fragManager = getSupportFragmentManager();
		FragmentTransaction ft = fragManager.beginTransaction();
		if (OSVersionUtils.hasHoneycomb()) {
			ft.setCustomAnimations(R.anim.fragment_slide_right_enter,
					R.anim.fragment_slide_right_exit);
		}
		ft.add(R.id.fragment_products_info_shouye_jianjie_root, jjFragment,
				FragmentProductsInfoJianJie.class.getName());
		ft.commitAllowingStateLoss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shiyong_info);
		PushAgent.getInstance(this).onAppStart();
		UmengAnalysisUtils.pageOpenEvent(this, "试用详情页");
		net_flag = this.getClass().getName() + this.hashCode();

		BusProvider.getInstance().register(this);
		// isfrom stays "1" while this page is open; onBackPressed, the back button and onDestroy
		// set it back to "0".
		AppContext.getInstance().setIsfrom("1");
		initData();
		initView();
		// initView must run before initFragment, because initFragment assigns the listener of the
		// mApplyBtn that initView creates.
		initFragment();
		registAppReceiver();

		// On recreation, the intro panel that the fragment manager restored is removed, so the
		// page always starts with it closed.
		if (savedInstanceState != null) {
			removeJianJieFragment();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		BusProvider.getInstance().unregister(this);
		AppContext.getInstance().setIsfrom("0");
		// Drops any pending qualification messages so they can't touch fragments or the button
		// after the page is destroyed.
		handler.removeCallbacksAndMessages(null);
	}
 
	public Button getEventButton() {
		return mApplyBtn;
	}

	@Override
	public void userLoginSucceed() {
		super.userLoginSucceed();
		if (mType == BIG_IMG) {
			FragmentShiYongInfo jjFragment = (FragmentShiYongInfo) getSupportFragmentManager()
					.findFragmentByTag(FragmentShiYongInfo.class.getName());
			jjFragment.isSubmit();
		} else if (mType == SMALL_IMG) {
			FragmentShiYongInfoNoBigImg noBigImgFragment = (FragmentShiYongInfoNoBigImg) getSupportFragmentManager()
					.findFragmentByTag(FragmentShiYongInfoNoBigImg.class.getName());
			noBigImgFragment.doNetWorkWithoutCache();
		}
	}

	@Subscribe
	public void onReceiveProductsInfo(
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent event) {
		int flag = event.flag;
		// Bus events reach every registered instance; comparing the event flag with this
		// instance's hashCode stops stacked copies of this page from reacting to each other's
		// fragments.
		if (hashCode() == flag) {
			boolean isOpen = event.isOpen;
			if (isOpen) {
				showJianJieFragment(event.dataHolder);
			} else {
				removeJianJieFragment();
			}
		}
	}

	/**
	 * 接收事件
	 * 
	 * @param event
	 */
	@Subscribe
	public void onReceiveShareData(FragmentShiYongInfo.Event event) {
		int flag = event.flag;
		// Three actions are handled: store the share data and enable the action-bar share entry,
		// open the menu with the event's data, or close the menu.
		if (hashCode() == flag) {
			int action = event.action;
			if (action == FragmentShiYongInfo.Event.ACTION_POST_SHARE_DATA) {
				mShareData = event.shareData;
				setEnableActionBarShare();
			} else if (action == FragmentShiYongInfo.Event.ACTION_SHOW_SHAREMENU) {
				mShareMenu.setShareData(event.shareData);
				mShareMenu.showMenu(true);
			} else if (action == FragmentShiYongInfo.Event.ACTION_CLOSE_SHAREMENU) {
				mShareMenu.hideMenu(true);
			}
		}
	}
	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent event) {
		// the share was made from this page's own menu, not from another try-out's page above it
		if (event.eventId == 10085 && isShareMenuShow()) {
			// A logged-out user is recorded under the fixed id "2222" in place of a user id.
			if (AppContext.getInstance().isLogin()) {
				doSaveFlag(AppContext.getInstance().getUserId_2(), mTid);
			} else {
				doSaveFlag("2222", mTid);
			}
			onHideShareMenu();
			// Only the big-image variant goes on to the application step after the share, through
			// shenqingshiyong.
			if (mType == BIG_IMG) {
				FragmentShiYongInfo jjFragment = (FragmentShiYongInfo) getSupportFragmentManager()
						.findFragmentByTag(FragmentShiYongInfo.class.getName());
				jjFragment.shenqingshiyong();
			}
		}
	}



	@Override
	public void onBackPressed() {
		Log.d("tttt","onBackPressed");
		AppContext.getInstance().setIsfrom("0");
		// When the main activity is not open, it is opened before this page finishes, so backing
		// out does not leave the app without its main screen.
		if (!AppContext.getInstance().activityMainOpened()) {
			ActivityMain.open(this, false, false);
			this.finish();
		} else {
			super.onBackPressed();
		}
	}
	@Override
	public void onClick(View v) {

		// The action-bar back button mirrors onBackPressed, but it calls finish directly in both
		// branches instead of running the default back handling.
		if (v == this.mBack) {
			Log.d("tttt","onClick");
			AppContext.getInstance().setIsfrom("0");
				if (!AppContext.getInstance().activityMainOpened()) {
					ActivityMain.open(this, false, false);
					this.finish();
				} else {
					this.finish();
				}
		} else {
			super.onClick(v);
		}
	}

	@Override
	public boolean isShareMenuShow() {
		return mShareMenu.isMenuShow();
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		mShareMenu.setShareData(mShareData);
		mShareMenu.showMenu(true);
	}

	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		mShareMenu.hideMenu(true);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every activity result is also passed to the share menu's SSO handler.
		mShareMenu.setSsoHandler(requestCode, resultCode, data);
	}

	/**
	 * 设置试用按钮可用状态
	 * @param state
	 * @param visibility
	 */
	public void changeEventButtonState(String state,int visibility) {
		// visibility takes a View constant such as View.VISIBLE; this is what first shows the
		// button, which initView creates as INVISIBLE.
		mApplyBtn.setText(state);
		mApplyBtn.setVisibility(visibility);
	}

	/**
	 * 设置试用分享需要的数据
	 * @param userId
	 * @param tid
	 */
	public void doSaveFlag(String userId, String tid) {
		Log.d("ttttt","试用分享从列表页传入的试用Id==" + tid + "====用户id==" + userId);
		// Records the user and item pair through TryOutBrandDao; hideShareBare calls this after a
		// share made from this page's own menu.
		TryOutBrandDao dao = new TryOutBrandDao();
		dao.saveData(userId, tid);
	}

	@Override
	public void broadLoginSucceed(final Context context) {
		super.broadLoginSucceed(context);
	}

}
