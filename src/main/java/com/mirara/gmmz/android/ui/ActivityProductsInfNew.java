/*
 * Shows one product's details by hosting a product-info fragment and layering three overlay panels
 * over it: an intro panel, a bottom condition picker and a bottom report panel. Panels open and
 * close in response to Otto bus events posted by the fragments, and the activity is registered on
 * the bus only between onResume and onPause. Each panel is looked up by its class name used as the
 * fragment tag, so the show methods reuse an existing instance and onCreate can drop panels
 * restored from saved state. Back presses and taps on the dimming views close an open panel before
 * the page itself is left, and a two-step guide covers the page on first visit.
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
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.OSVersionUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.FragmentConditionsWithBtn.FragmentProductsConditions_Event;
import com.mirara.gmmz.android.ui.FragmentJuBao.FragmentJuBao_Event;
import com.mirara.gmmz.android.ui.FragmentProductsInfoJianJie.FragmentProductsInfoJianJieDataHolder;
import com.mirara.gmmz.android.ui.FragmentProductsInfoJianJie.FragmentProductsInfoJianJie_InfoEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

/**
 * One onClick serves the two dimming views, the inherited back button and both guide steps.
 */
public class ActivityProductsInfNew extends ActivityBase implements
		View.OnClickListener {

	// 产品的id
	String mPd;
	// 用于放置底部的选取框,举报界面,筛选条件页面
	ViewGroup mBomMenuLayout;
	// 举报界面失去焦点显示的布局
	View mShareLoseView;
	// 筛选条件弹出后遮挡背景的view
	View mConditionLoseView;
	// 产品信息fragment
	private FragmentProductsInfoNew mFragment;
	// 是否第一次进入该页面
	private Boolean isFirst;
	// 启动时传入的请求码
	int requestCode = -1;

	/**
	 * Filled with mShareData each time onShowShareMenu runs.
	 */
	private AppShareViewMenu mShareMenu;
	private RelativeLayout guide_produce_all;
	private RelativeLayout guide_produce_one;
	private RelativeLayout guide_produce_two;
	private ImageView guide_close_one;
	private ImageView guide_close_two;
	/**
	 * Reasons handed to the report panel whenever an OPEN report event arrives.
	 */
	private String[] mReason = new String[] { "淫秽信息", "不实点评", "垃圾广告" };
	/**
	 * Stays null until a product-info event arrives, and onShowShareMenu passes whatever is held
	 * at that moment.
	 */
	private ShareData mShareData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_products_inf_new);
		PushAgent.getInstance(this).onAppStart();
		UmengAnalysisUtils.pageOpenEvent(this, "产品详情页");// 详情

		mPd = getIntent().getStringExtra("pd");
		// -1 means the page came from open or openMessage, which put no request code in the
		// intent.
		requestCode = getIntent().getIntExtra("requestCode", -1);

		// Only openForResult supplies a code, and result 1 is set here at once, so the caller
		// receives it however the page is closed.
		if (-1 != requestCode) {
			this.setResult(1);
		}
		mShareMenu = (AppShareViewMenu) findViewById(R.id.app_share_view_menu);

		initActionBar_Base();
		mBomMenuLayout = (ViewGroup) this
				.findViewById(R.id.bom_menu_layout_genera);
		mShareLoseView = this
				.findViewById(R.id.bom_menu_share_showblackview_genera);
		mShareLoseView.setOnClickListener(this);

		mConditionLoseView = this
				.findViewById(R.id.view_line_activity_products);
		mConditionLoseView.setOnClickListener(this);

		setShareLoseView(mShareLoseView);
		setShareMenuLayout(mBomMenuLayout);
		setTitle("产品详情");
		initGuideViews();
		// Overlay panels the fragment manager restored are dropped so the page reopens without
		// them; the product-info fragment stays and addFragment finds it by its tag.
		if (savedInstanceState != null) {// 恢复状态时移除残留的fragment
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
		// Step one of the guide shows here, and the flag is cleared only when step two is tapped.
		isFirst = AppContext.getInstance().isActivityProduceShow();
		if (isFirst) {
			guide_produce_all.setVisibility(View.VISIBLE);
			guide_produce_one.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 初始化引导页控件，并设置监听
	 */
	private void initGuideViews() {
		guide_produce_all = (RelativeLayout) findViewById(R.id.activity_guide_produce_all);
		guide_produce_one = (RelativeLayout) findViewById(R.id.activity_guide_produce_one);
		guide_produce_two = (RelativeLayout) findViewById(R.id.activity_guide_produce_two);
		guide_close_one = (ImageView) findViewById(R.id.close_one);
		guide_close_two = (ImageView) findViewById(R.id.close_two);
		guide_produce_one.setOnClickListener(this);
		guide_produce_two.setOnClickListener(this);
	}

	public static void open(Context context, String pd) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityProductsInfNew.class);
		intent.putExtra("pd", pd);
		context.startActivity(intent);
	}

	/**
	 * 以新任务的方式打开
	 * 
	 * @param context
	 * @param pd
	 */
	public static void openMessage(Context context, String pd) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityProductsInfNew.class);
		intent.putExtra("pd", pd);
		// Needed when the context is not an activity, as starting an activity from such a context
		// requires a new task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/**
	 * 带Result
	 * 
	 * @param activity
	 * @param requestCode
	 * @param pd
	 */
	public static void openForResult(Activity activity, int requestCode,
			String pd) {
		Intent intent = new Intent();
		intent.setClass(activity, ActivityProductsInfNew.class);
		intent.putExtra("pd", pd);
		intent.putExtra("requestCode", requestCode);
		// The same code also travels as an extra, which is how onCreate knows to set a result.
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Runs on every onResume but does work only while mFragment is null; after re-creation the
	 * tagged fragment is reused instead of a second one being added.
	 */
	private void addFragment() {
		if (mFragment == null) {
			FragmentManager manager = getSupportFragmentManager();
			Fragment fragment = manager.findFragmentByTag(FragmentProductsInfoNew.class
					.getName());
			if (fragment == null) {
				FragmentTransaction ft = getSupportFragmentManager()
						.beginTransaction();
				mFragment = FragmentProductsInfoNew.newInstance(mPd);
				ft.add(R.id.activity_products_inf_container, mFragment,
						FragmentProductsInfoNew.class.getName());
				if (!ft.isEmpty()) {
					ft.commit();
					// Executed at once so the fragment is attached before bus events that call
					// into mFragment are handled.
					getSupportFragmentManager().executePendingTransactions();
				}
				AppDebugLog.logSystemOut("产品详情页activity添加产品详情fragment");
			} else {
				mFragment = (FragmentProductsInfoNew) fragment;
			}
		}
	}

	/**
	 * Looks up the intro tag and returns true whenever that fragment exists, visible or not,
	 * whereas isJianJieFragmentShow also requires isVisible.
	 */
	private boolean isProductsInfoFragmentShow() {
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				FragmentProductsInfoJianJie.class.getName());
		if (fragment != null) {
			return true;
		}
		return false;
	}

	private boolean isJianJieFragmentShow() {
		FragmentProductsInfoJianJie fragment = (FragmentProductsInfoJianJie) getSupportFragmentManager()
				.findFragmentByTag(FragmentProductsInfoJianJie.class.getName());
		if (fragment != null && fragment.isVisible()) {
			return true;
		}
		return false;
	}

	/**
	 * dataHolder is used only when no tagged instance exists, so a reused fragment keeps the data
	 * it was created with.
	 */
	private FragmentProductsInfoJianJie getJianJieFragment(
			FragmentProductsInfoJianJieDataHolder dataHolder) {
		FragmentProductsInfoJianJie fragmentJianJie = (FragmentProductsInfoJianJie) this
				.getSupportFragmentManager().findFragmentByTag(
						FragmentProductsInfoJianJie.class.getName());

		if (fragmentJianJie == null) {
			fragmentJianJie = FragmentProductsInfoJianJie.newInstance(dataHolder);
		}
		return fragmentJianJie;
	}

	private void showJianJieFragment(
			FragmentProductsInfoJianJieDataHolder dataHolder) {
		// A null holder shows nothing.
		if (dataHolder == null) {
			return;
		}
		FragmentProductsInfoJianJie fragmentJianJie = getJianJieFragment(dataHolder);
		if (fragmentJianJie != null && !fragmentJianJie.isAdded()) {
			FragmentTransaction fragmentTransaction = this
					.getSupportFragmentManager().beginTransaction();
			// The custom animations are applied only where hasHoneycomb reports true; older
			// versions add the panel without them.
			if (OSVersionUtils.hasHoneycomb()) {
				fragmentTransaction.setCustomAnimations(
						R.anim.admin_popup_right_in, // in
						R.anim.admin_popup_right_out// out
				);
			}

			fragmentTransaction.add(R.id.inf_new_fragment_container,
					fragmentJianJie, FragmentProductsInfoJianJie.class
							.getName());
			// Allowing state loss avoids an exception should the state be saved already, but the
			// change may not survive a restore.
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	private void removeJianJieFragment() {
		FragmentManager fMgr = this.getSupportFragmentManager();
		FragmentTransaction fTrans = fMgr.beginTransaction();
		if (OSVersionUtils.hasHoneycomb()) {
			fTrans.setCustomAnimations(R.anim.admin_popup_right_in, // in
					R.anim.admin_popup_right_out// out
			);
		}

		Fragment fragmentContact = fMgr
				.findFragmentByTag(FragmentProductsInfoJianJie.class.getName());
		fTrans.remove(fragmentContact);
		fTrans.commitAllowingStateLoss();
	}

	private boolean isConditionFragmentShow() {
		FragmentConditionsWithBtn fragment = (FragmentConditionsWithBtn) getSupportFragmentManager()
				.findFragmentByTag(FragmentConditionsWithBtn.class.getName());
		if (fragment != null && fragment.isVisible()) {
			return true;
		}
		return false;
	}

	/**
	 * The arguments matter only for a new instance; an existing tagged fragment is returned
	 * unchanged.
	 */
	private FragmentConditionsWithBtn getConditionFragment(String[] cons,
			String flag, int selectPosition) {
		FragmentConditionsWithBtn fragment = (FragmentConditionsWithBtn) getSupportFragmentManager()
				.findFragmentByTag(FragmentConditionsWithBtn.class.getName());
		if (fragment == null) {
			fragment = FragmentConditionsWithBtn.newInstance(cons, flag,
					selectPosition);
		}
		return fragment;
	}

	private void showConditionFragment(String[] cons, String flag,
			int selectPosition) {
		AppDebugLog.logSystemOut("产品详情页activity调用显示条件fragment的方法");
		FragmentConditionsWithBtn fragment = getConditionFragment(cons, flag,
				selectPosition);
		if (!fragment.isAdded()) {
			// The dimming view appears before the panel is added, and the pending transaction is
			// run at once so isAdded and isVisible report true straight after.
			mConditionLoseView.setVisibility(View.VISIBLE);
			FragmentTransaction fTrans = getSupportFragmentManager()
					.beginTransaction();
			fTrans.setCustomAnimations(R.anim.admin_popup_bottom_in, // in
					R.anim.admin_popup_bottom_out// out
			);
			fTrans.add(R.id.bom_menu_layout_genera, fragment,
					FragmentConditionsWithBtn.class.getName());
			fTrans.commitAllowingStateLoss();
			getSupportFragmentManager().executePendingTransactions();
		}
	}

	private void removeConditionFragment() {
		FragmentManager fMgr = getSupportFragmentManager();
		FragmentConditionsWithBtn fCon = (FragmentConditionsWithBtn) fMgr
				.findFragmentByTag(FragmentConditionsWithBtn.class.getName());
		if (fCon != null && fCon.isAdded()) {
			// The container is pinned to its current pixel height while the panel leaves, then set
			// back to WRAP_CONTENT together with hiding the dimming view after 550 ms.
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentTransaction fTrans = getSupportFragmentManager()
					.beginTransaction();
			fTrans.setCustomAnimations(R.anim.admin_popup_bottom_in, // in
					R.anim.admin_popup_bottom_out// out
			);
			fTrans.remove(fCon);
			fTrans.commitAllowingStateLoss();
			mConditionLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mConditionLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550);
		}
	}

	@Subscribe
	public void hideShareBare(FirstItemVisibleEvent event) {
		// Only events carrying id 10005 hide the share menu; any other id is ignored.
		if (event.eventId == 10005) {
			onHideShareMenu();
		}
	}

	@Override
	public boolean isShareMenuShow() {
		return mShareMenu.isMenuShow();
	}

	@Override
	public void onBackPressed() {
		// A press closes at most one panel, checked in this order: intro, condition picker,
		// report; the default back action runs only when none matched.
		if (isProductsInfoFragmentShow()) {
			removeJianJieFragment();
		} else if (isConditionFragmentShow()) {
			removeConditionFragment();
		} else if (isJuBaoFragmentShow()) {
			removeJuBao();
		} else {
			super.onBackPressed();
		}

		// Checked after every branch, so even a press that only closed a panel opens the main
		// activity and finishes this page when the main activity is not open.
		if (!AppContext.getInstance().activityMainOpened()) {
			ActivityMain.open(this, false, false);
			this.finish();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		if (v == mShareLoseView) {
			if (isJuBaoFragmentShow()) {
				removeJuBao();
			}
		} else if (v == mConditionLoseView) {
			removeConditionFragment();
		} else if (v == mBack) {
			// Both branches finish this page; the main activity is opened first only when it is
			// not open yet.
			if (!AppContext.getInstance().activityMainOpened()) {
				ActivityMain.open(this, false, false);
				this.finish();
			} else {
				this.finish();
			}

		}
		else if (v == guide_produce_one) {
			// 第一步消失，第二步出现
			guide_produce_one.setVisibility(View.GONE);
			guide_produce_two.setVisibility(View.VISIBLE);

		}

		else if (v == guide_produce_two) {
			// 第二步消失
			guide_produce_two.setVisibility(View.GONE);
			guide_produce_all.setVisibility(View.GONE);
			// Stored so the guide is not shown on later visits.
			AppContext.getInstance().setActivityProduceShow(false);
		}

	}

	@Subscribe
	public void doJuBao(FragmentJuBao_Event event) {
		// An event without an option is ignored.
		if (event.option != null) {
			switch (event.option) {
			case OPEN:
				showJuBao(event.pinglunId, mReason);
				break;
			case CLOSE:
				removeJuBao();
				break;
			case DOJUBAO:
				// Sends the report through the product fragment using the comment id and reason
				// from the event, then closes the panel; mFragment is set by addFragment in
				// onResume.
				mFragment.doJuBaoNetWork(event.pinglunId, event.reason);
				removeJuBao();
				break;
			default:
				break;
			}
		}
	}

	@Subscribe
	public void doCondition(FragmentProductsConditions_Event event) {
		AppDebugLog.logSystemOut("产品详情页Activity接收到 打开条件的事件通知");
		if (event.mCurrentOption != null) {
			switch (event.mCurrentOption) {
			case OPEN:
				String flag = event.flag;
				int selectPosition = event.selectPosition;
				String[] cons = null;
				// The flag picks the option list, e.g. "1" loads product_time_fen; any other flag
				// leaves cons null and the picker is still requested with it.
				if ("0".equals(flag)) {
					cons = getResources().getStringArray(
							R.array.product_time_fu);
				} else if ("1".equals(flag)) {
					cons = getResources().getStringArray(
							R.array.product_time_fen);
				} else if ("2".equals(flag)) {
					cons = getResources().getStringArray(
							R.array.product_time_year);
				}
				showConditionFragment(cons, flag, selectPosition);
				break;
			case CLOSE:
				removeConditionFragment();
				break;
			case BTN_CANCEL:
				removeConditionFragment();
				break;
			case BTN_OK:
				// The picker closes first, then the choice goes to the product fragment; e.g. flag
				// "2" with position 3 calls setConditionYear(code, 3, name), while flag "-1"
				// applies nothing.
				removeConditionFragment();
				String flag1 = event.flag;
				int selectPosition1 = event.selectPosition;
				String condition_code = event.condition_code;
				String condition_name = event.condition_name;
				if (!"-1".equals(flag1)) {
					if ("0".equals(flag1)) {
						mFragment.setConditionFu(condition_code,
								selectPosition1, condition_name);
					} else if ("1".equals(flag1)) {
						mFragment.setConditionFen(condition_code,
								selectPosition1, condition_name);
					} else if ("2".equals(flag1)) {
						mFragment.setConditionYear(condition_code,
								selectPosition1, condition_name);
					}

				}
				break;
			default:
				break;
			}
		}

	}

	@Subscribe
	public void doProductsInfo(FragmentProductsInfoJianJie_InfoEvent event) {
		// A close event removes the intro panel; an open event with a null holder leaves it
		// unchanged.
		if (event.isOpen) {
			showJianJieFragment(event.dataHolder);
		} else {
			removeJianJieFragment();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result to the share menu as well as to the base class.
		mShareMenu.setSsoHandler(requestCode, resultCode, data);
	}

	@Override
	public void onHideShareMenu() {
		super.onHideShareMenu();
		mShareMenu.hideMenu(true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registered only while in front: another product page opened over this one posts the
		// same events (share data, intro, filters, reports), which are not this page's.
		BusProvider.getInstance().unregister(this);
	}

	@Subscribe
	public void onReceiverProductInfo(FragmentProductsInfoNew$Event event) {
		// Enables the action bar share entry and keeps the share data for the next
		// onShowShareMenu.
		setEnableActionBarShare();
		mShareData = event.shareData;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registered before addFragment runs, and undone in onPause.
		BusProvider.getInstance().register(this);
		addFragment();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onShowShareMenu() {
		super.onShowShareMenu();
		// Data is set before the menu opens, so the menu shows the latest product-info event's
		// data, or null if none arrived.
		mShareMenu.setShareData(mShareData);
		mShareMenu.showMenu(true);
	}

	@Override
	public void removeJuBao() {
		FragmentManager fMgr = getSupportFragmentManager();
		FragmentJuBao fCon = (FragmentJuBao) fMgr
				.findFragmentByTag(FragmentJuBao.class.getName());
		// The report panel is removed whenever it is added. An absent fragment leaves the layout
		// untouched.
		if (fCon != null && fCon.isAdded()) {
			// Same height pinning and 550 ms reset as removeConditionFragment, here paired with
			// the share dimming view.
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentTransaction fTrans = getSupportFragmentManager()
					.beginTransaction();
			fTrans.setCustomAnimations(R.anim.admin_popup_bottom_in, // in
					R.anim.admin_popup_bottom_out// out
			);
			fTrans.remove(fCon);
			fTrans.commitAllowingStateLoss();
			mShareLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mShareLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550);
		}
	}

	@Override
	public FragmentJuBao getFragmentJuBao(String pinglunId, String[] reasons) {
		FragmentJuBao fragment = (FragmentJuBao) getSupportFragmentManager()
				.findFragmentByTag(FragmentJuBao.class.getName());

		// Arguments matter only when no tagged report panel exists yet.
		if (fragment == null) {
			fragment = FragmentJuBao.newInstance(pinglunId, reasons);
		}
		return fragment;
	}

	@Override
	public void showJuBao(String pingLunId, String[] reasons) {
		FragmentJuBao fJuBao = getFragmentJuBao(pingLunId, reasons);
		if (!fJuBao.isAdded()) {
			// Unlike showConditionFragment, pending transactions are not executed here, so the
			// panel is attached on the next pass of the fragment manager.
			mShareLoseView.setVisibility(View.VISIBLE);
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			ft.setCustomAnimations(R.anim.admin_popup_bottom_in, // in
					R.anim.admin_popup_bottom_out// out
			);
			ft.add(R.id.bom_menu_layout_genera, fJuBao,
					FragmentJuBao.class.getName());
			ft.commitAllowingStateLoss();
		}
	}

	/**
	 * True only when the tagged report panel exists and is visible.
	 */
	private boolean isJuBaoFragmentShow() {
		FragmentJuBao fragment = (FragmentJuBao) getSupportFragmentManager()
				.findFragmentByTag(FragmentJuBao.class.getName());
		if (fragment != null && fragment.isVisible()) {
			return true;
		}
		return false;
	}

}
