/*
 * Hosts the product detail screen: onResume registers for bus events and attaches the main detail
 * fragment for the "pd" intent extra, and onPause unregisters, so events arrive only while the
 * activity is resumed. Fragments and other screens post bus events that open or close three
 * overlays, each looked up by its class-name tag: a condition picker and a report panel that slide
 * into the shared bottom container behind a clickable mask, and a side intro panel. Picker and
 * report results are forwarded to the main fragment. Back presses and mask clicks close the first
 * open overlay before leaving; when leaving, the screen opens the main activity if it isn't
 * running.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.OSVersionUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

public class ActivityProductsInfo extends ActivityBase implements
		View.OnClickListener {

	/** 分享菜单 */
	private AppShareViewMenu mShareMenu;

	/** 分享数据模型 */
	private ShareData mShareData;
	/** 底部分享菜单 */
	ViewGroup mBomMenuLayout;

	/** 拒绝蒙层 */
	View mShareLoseView;
	/** 条件蒙层 */
	View mConditionLoseView;
	/** 装商品详情的容器 */
	private FragmentProductsInfo mFragment;

	/**
	 * Report reasons shown to the user when a report panel is opened through the OPEN event.
	 */
	private String[] mReason = { "淫秽信息", "不实点评", "垃圾广告" };

	/** 产品的PD */
	String mPd;
	/** activity 启动码 */
	int requestCode = -1;

	/**
	 * Attaches the main detail fragment once; later calls return at once because mFragment is set.
	 * After recreation the manager already holds a fragment under the tag, so it is reused instead
	 * of being added twice.
	 */
	private void addFragment() {

		if (mFragment == null) {

			FragmentManager fm = getSupportFragmentManager();

			FragmentProductsInfo fragment = (FragmentProductsInfo) fm
					.findFragmentByTag(FragmentProductsInfo.class
							.getName());
			// 如果fragment为空
			if (fragment == null) {
				// 构建事务
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();

				// 初始化fragment
				fragment = FragmentProductsInfo.newInstance(mPd);
				ft.add(R.id.fl_maincontainer_app_mult_fragment_container, fragment,
						FragmentProductsInfo.class.getName());
				// 判断事务是否包含操作
				if (!ft.isEmpty()) {
					// Executing pending transactions right away means the fragment is attached
					// before mFragment is used by the event handlers below.
					ft.commit();
					// executependingTransactions() 它会同步的执行所有的pending事务，如果有必要的话，它还会维持这些fragment的状态。
					getSupportFragmentManager().executePendingTransactions();
				}
				// 设置mFragment
				AppDebugLog.logSystemOut("产品详情页activity添加产品详情fragment");
				mFragment = fragment;
			} else {
				mFragment = fragment;
			}
		}

	}

	/**
	 * Returns the picker already registered under its tag if there is one; in that case the passed
	 * conditions, flag and position are ignored and the existing fragment keeps its own.
	 */
	private FragmentConditionsWithBtn getConditionFragment(String[] conditions,
			String flag, int selectPostion) {

		FragmentManager fm = getSupportFragmentManager();

		FragmentConditionsWithBtn fragment = (FragmentConditionsWithBtn) fm
				.findFragmentByTag(FragmentConditionsWithBtn.class
						.getName());

		if (fragment == null) {
			fragment = FragmentConditionsWithBtn.newInstance(conditions, flag,
					selectPostion);
		}

		return fragment;
	}

	/**
	 * Same lookup as the picker: an existing intro fragment is returned as is, and datas is only
	 * used when a new one is built.
	 */
	private FragmentProductsInfoJianJie getJianJieFragment(
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder datas) {
		FragmentManager fm = getSupportFragmentManager();

		FragmentProductsInfoJianJie fragment = (FragmentProductsInfoJianJie) fm
				.findFragmentByTag(FragmentProductsInfoJianJie.class
						.getName());
		if (fragment == null) {
			fragment = FragmentProductsInfoJianJie.newInstance(datas);
		}
		return fragment;
	}

	private boolean isConditionFragmentShow() {

		boolean isShow = false;

		FragmentManager fm = getSupportFragmentManager();
		FragmentConditionsWithBtn fragment = (FragmentConditionsWithBtn) fm
				.findFragmentByTag(FragmentConditionsWithBtn.class
						.getName());
		if (fragment != null) {
			isShow = fragment.isVisible();
		}
		return isShow;
	}

	private boolean isJianJieFragmentShow() {

		boolean isShow = false;

		FragmentManager fm = getSupportFragmentManager();
		FragmentProductsInfoJianJie fragment = (FragmentProductsInfoJianJie) fm
				.findFragmentByTag(FragmentProductsInfoJianJie.class
						.getName());
		if (fragment != null) {
			isShow = fragment.isVisible();
		}
		return isShow;
	}

	private boolean isJuBaoFragmentShow() {
		boolean isShow = false;

		FragmentManager fm = getSupportFragmentManager();
		FragmentJuBao fragment = (FragmentJuBao) fm
				.findFragmentByTag(FragmentJuBao.class.getName());
		if (fragment != null) {
			isShow = fragment.isVisible();
		}

		return isShow;
	}

	/**
	 * Unlike the other checks, this only tests that the intro fragment is registered under its
	 * tag, not that it is visible; onBackPressed uses it to decide whether back closes the intro
	 * panel.
	 */
	private boolean isProductsInfoFragmentShow() {

		boolean isShow = false;

		FragmentManager fm = getSupportFragmentManager();

		Fragment fragment = fm.findFragmentByTag(FragmentProductsInfoJianJie.class
				.getName());
		if (fragment != null) {
			isShow = true;
		}
		return isShow;
	}

	/**
	 * 没有可回调的activity的情况下，打开当前的界面
	 * 
	 * @param activity
	 * @param pd
	 *            产品的PD
	 */
	public static void open(Context activity, String pd)

	{
		// Plain launch from any context; no request code is passed, so onCreate sets no result.
		Intent intent = new Intent();
		intent.setClass(activity, ActivityProductsInfo.class);
		intent.putExtra("pd", pd);
		activity.startActivity(intent);
	}

	/**
	 * 可回调的activity的情况下，打开当前的界面
	 * 
	 * @param activity
	 *            跳转的 activity
	 * @param requestCode
	 *            请求码
	 * @param pd
	 *            产品的PD
	 */

	public static void openForResult(Activity activity, int requestCode,
			String pd)

	{
		// The request code is also put in the extras so onCreate can see that a caller waits for a
		// result; for example, a request code of 5 makes onCreate call setResult(1).
		Intent intent = new Intent();
		intent.setClass(activity, ActivityProductsInfo.class);
		intent.putExtra("pd", pd);
		intent.putExtra("requestCode", requestCode);
		activity.startActivityForResult(intent, requestCode);
	}

	public static void openMessage(Context activity, String pd)
	{
		Intent intent = new Intent();
		intent.setClass(activity, ActivityProductsInfo.class);
		intent.putExtra("pd", pd);
		// NEW_TASK lets this start from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		activity.startActivity(intent);
	}

	private void removeConditionFragment() {

		// Fixes the bottom container at its current pixel height while the exit animation runs;
		// the delayed task restores WRAP_CONTENT.
		mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();

		FragmentManager fm = getSupportFragmentManager();
		FragmentConditionsWithBtn fragment = (FragmentConditionsWithBtn) fm
				.findFragmentByTag(FragmentConditionsWithBtn.class
						.getName());
		if (fragment != null && fragment.isAdded()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.fragment_bottom_menu_gone,
					R.anim.fragment_bottom_menu_show);
			ft.remove(fragment);
			ft.commitAllowingStateLoss();
			// After 550 ms the mask is hidden and the height is released. If the fragment is not
			// added, neither step runs and the height stays pinned.
			mConditionLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mConditionLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;// 还原

				}
			}, 1 * 550);

		}
	}

	private void removeJianJieFragment() {

		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		if (OSVersionUtils.hasHoneycomb()) {
			ft.setCustomAnimations(R.anim.abc_slide_in_right,
					R.anim.abc_slide_out_right);
		}
		ft.remove(fm.findFragmentByTag(FragmentProductsInfoJianJie.class
				.getName()));
		ft.commitAllowingStateLoss();

	}

	private void showConditionFragment(String[] conditions, String flag,
			int selectPostion) {
		AppDebugLog.logSystemOut("产品详情页activity调用显示条件fragment的方法");
		FragmentConditionsWithBtn fragment = getConditionFragment(conditions,
				flag, selectPostion);
		// A picker that is already added is left alone, so repeated OPEN events show only one
		// picker and the mask is not touched.
		if (!fragment.isAdded()) {

			mConditionLoseView.setVisibility(View.VISIBLE);

			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.setCustomAnimations(R.anim.fragment_bottom_menu_gone,
					R.anim.fragment_bottom_menu_show);
			ft.add(R.id.base_fragment, fragment,
					FragmentConditionsWithBtn.class.getName());

			ft.commitAllowingStateLoss();
			// Run at once so a following isConditionFragmentShow or back press sees the picker as
			// added.
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	private void showJianJieFragment(
			FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder datas) {

		// A null data holder opens nothing; an existing intro fragment that is already added is
		// also left alone.
		if (datas != null) {
			FragmentProductsInfoJianJie fragment = getJianJieFragment(datas);

			if (fragment != null && !fragment.isAdded()) {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				if (OSVersionUtils.hasHoneycomb()) {
					ft.setCustomAnimations(R.anim.abc_slide_in_right,
							R.anim.abc_slide_out_right);
				}
				ft.add(R.id.base_fragment_products_info_jianjie, fragment,
						FragmentProductsInfoJianJie.class.getName());
				ft.commitAllowingStateLoss();
			}
		}
	}

	/** 接收事件 ---------------------------------------------------- */
	@Subscribe
	public void doCondition(FragmentConditionsWithBtn.FragmentProductsConditions_Event e) {

		// OPEN picks the option list from flag: "0", "1" and "2" map to three string arrays, and
		// any other flag passes null conditions to the picker. CLOSE and BTN_CANCEL only close the
		// picker.
		AppDebugLog.logSystemOut("产品详情页Activity接收到 打开条件的事件通知");

		FragmentConditionsWithBtn.FragmentProductsConditions_Event.Options option = e.mCurrentOption;

		if (option == null) {
			return;
		}

		switch (option) {
		case OPEN: {
			String flag = e.flag;
			int selectPostion = e.selectPosition;
			String[] conditions = null;

			if ("0".equals(flag)) {
				conditions = getResources().getStringArray(R.array.fuCondition);
			} else if ("1".equals(flag)) {
				conditions = getResources()
						.getStringArray(R.array.fenCondition);
			} else if ("2".equals(flag)) {
				conditions = getResources()
						.getStringArray(R.array.yearCondition);
			}

			showConditionFragment(conditions, flag, selectPostion);
		}
			break;
		case CLOSE:
			removeConditionFragment();
			break;
		case BTN_CANCEL:
			removeConditionFragment();
			break;
		// The picker is closed first; then the chosen code and position go to the main fragment's
		// setter for the same flag. Flag "-1" and unknown flags change nothing else.
		case BTN_OK: {
			removeConditionFragment();

			String flag = e.flag;
			int selectPostion = e.selectPosition;
			String condition_code = e.condition_code;
			if ("-1".equals(flag)) {

			} else if ("0".equals(flag)) {

				mFragment.setConditionFu(condition_code, selectPostion);
			} else if ("1".equals(flag)) {
				mFragment.setConditionFen(condition_code, selectPostion);
			} else if ("2".equals(flag)) {
				mFragment.setConditionYear(condition_code, selectPostion);
			}
		}
			break;
		default:
			break;
		}

	}

	@Subscribe
	public void doJuBao(FragmentJuBao.FragmentJuBao_Event e) {

		// A null option is ignored. DOJUBAO sends the report for the comment id and reason through
		// the main fragment, then closes the panel; OPEN shows the panel with mReason.
		if (e.option == null) {
			return;
		}

		switch (e.option) {
		case CLOSE:
			removeJuBao();
			break;
		case DOJUBAO: {
			mFragment.doJuBaoNetWork(e.pinglunId, e.reason);
			removeJuBao();
		}
			break;
		case OPEN:
			showJuBao(e.pinglunId, mReason);
			break;
		default:
			break;
		}

	}

	@Subscribe
	public void doProductsInfo(FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent infoEvent) {

		// isOpen selects the direction: true shows the intro panel with the event's data, false
		// removes it.
		if (infoEvent.isOpen) {
			showJianJieFragment(infoEvent.dataHolder);
		} else {
			removeJianJieFragment();
		}

	}

	@Override
	public FragmentJuBao getFragmentJuBao(String pinglunId, String[] reason) {

		FragmentManager fm = getSupportFragmentManager();

		// An existing report fragment under the tag is reused, and the new comment id and reasons
		// are then not applied.
		FragmentJuBao fragment = (FragmentJuBao) fm
				.findFragmentByTag(FragmentJuBao.class.getName());

		if (fragment == null) {
			fragment = FragmentJuBao.newInstance(pinglunId, reason);
		}

		return fragment;
	}

	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent event) {

		// Only event id 10005 hides the share menu; other ids are ignored.
		switch (event.eventId) {
		case 10005:
			// 隐藏分享菜单
			onHideShareMenu();

			break;

		}

	}

	@Override
	public boolean isShareMenuShow() {
		return mShareMenu.isMenuShow();
	}

	/** 生命周期接口 ---------------------------------------------------- */
	@Override
	public void onBackPressed() {

		// Overlays close one per press, in this order: intro panel, condition picker, report
		// panel. Only when none is open does the default back run.
		if (isProductsInfoFragmentShow()) {
			removeJianJieFragment();
		} else if (isConditionFragmentShow()) {
			removeConditionFragment();
		} else if (isJuBaoFragmentShow()) {
			removeJuBao();
		} else {
			super.onBackPressed();
			// 有些情况下判断应用来至于桌面还是本应用：如果没有进入主程序，那么进入主程序
			boolean isMainExisted = AppContext.getInstance().activityMainOpened();
			if (!isMainExisted) {
				ActivityMain.open(this, false, false);
				finish();
			}
		}

	}

	@Override
	public void onClick(View v) {

		super.onClick(v);

		// The report mask closes the report panel only when it is visible; the condition mask
		// always asks to close the picker.
		if (v == mShareLoseView) {

			if (isJuBaoFragmentShow()) {// 查看是否有举报的fragment，如果有，则移除
				removeJuBao();

			}

		} else if (v == mConditionLoseView) {

			removeConditionFragment();

		} else if (v == mBack) {

			// 有些情况下判断应用来至于桌面还是本应用：如果没有进入主程序，那么进入主程序
			boolean isMainExisted = AppContext.getInstance()
					.activityMainOpened();
			// Both branches finish this screen; the only difference is that the main activity is
			// opened first when it is not running.
			if (!isMainExisted) {
				ActivityMain.open(this, false, false);
				finish();

			} else {
				finish();
			}
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_products_info);

		PushAgent.getInstance(this).onAppStart();

		UmengAnalysisUtils.pageOpenEvent(this, "产品详情页");

		// The product id is read once here and later passed to the main detail fragment in
		// addFragment.
		mPd = this.getIntent().getStringExtra("pd");

		requestCode = this.getIntent().getIntExtra("requestCode", -1);
		// The default -1 means the screen came from open or openForResult's counterparts without a
		// request code; any other value marks a caller waiting for a result, which is then always
		// 1.
		if (-1 != requestCode) {
			this.setResult(1);
		}

		mShareMenu = (AppShareViewMenu) this.findViewById(R.id.share_view_menu);

		// title

		initActionBar_Base();

		mBomMenuLayout = (ViewGroup) this.findViewById(R.id.base_fragment);
		// These two masks sit behind the bottom container and close their overlay when tapped; the
		// share mask is also handed to the base class.
		mShareLoseView = this.findViewById(R.id.bom_menu_layout);
		mShareLoseView.setOnClickListener(this);
		mConditionLoseView = this.findViewById(R.id.base_fragment_products_condition);
		mConditionLoseView.setOnClickListener(this);

		setShareLoseView(mShareLoseView);
		setShareMenuLayout(mBomMenuLayout);
		setTitle("产品详情");

		// On recreation, picker and report fragments left by the manager are removed, and the
		// intro panel too if it is visible, so the screen restarts with no overlay open.
		if (savedInstanceState != null) {
			// 恢复时移除残留的弹出fragment
			if (getSupportFragmentManager().findFragmentByTag(
					FragmentConditionsWithBtn.class.getName()) != null) {
				removeConditionFragment();
			}
			if (getSupportFragmentManager().findFragmentByTag(
					FragmentJuBao.class.getName()) != null) {
				removeJuBao();
			}
			if (isJianJieFragmentShow()) {
				removeJianJieFragment();
			}

		}

	}

	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		mShareMenu.hideMenu(true);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with the register in onResume; events posted while paused are not delivered here.
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onReceiverProductInfo(FragmentProductsInfo$Event event) {

		// Share is only enabled once the detail fragment has sent its share data, which
		// onShowShareMenu then hands to the menu.
		this.setEnableActionBarShare();

		mShareData = event.shareData;

	}

	@Override
	protected void onResume() {
		super.onResume();

		BusProvider.getInstance().register(this);

		addFragment();
	}

	@Override
	protected void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();

		mShareMenu.setShareData(mShareData);

		mShareMenu.showMenu(true);
	}

	@Override
	public void removeJuBao() {

		// Pins the height for the same reason as removeConditionFragment. Like that method, this
		// removes the fragment whenever it is added.
		mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();

		FragmentManager fm = getSupportFragmentManager();
		FragmentJuBao fragment = (FragmentJuBao) fm
				.findFragmentByTag(FragmentJuBao.class.getName());

		if (fragment != null && fragment.isAdded()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.setCustomAnimations(R.anim.fragment_bottom_menu_gone,
					R.anim.fragment_bottom_menu_show);
			ft.remove(fragment);
			ft.commitAllowingStateLoss();
			// After 550 ms the report mask is hidden and the container goes back to WRAP_CONTENT.
			mShareLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;// 还原

				}
			}, 1 * 550);

		}
	}

	@Override
	public void showJuBao(String pinglunId, String[] reason) {
		FragmentJuBao fragment = getFragmentJuBao(pinglunId, reason);

		// The mask becomes visible only when a new panel is added; an already added panel is left
		// alone.
		if (!fragment.isAdded()) {
			mShareLoseView.setVisibility(View.VISIBLE);

			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.setCustomAnimations(R.anim.fragment_bottom_menu_gone,
					R.anim.fragment_bottom_menu_show);
			ft.add(R.id.base_fragment, fragment,
					FragmentJuBao.class.getName());

			ft.commitAllowingStateLoss();
		}

	}
}
