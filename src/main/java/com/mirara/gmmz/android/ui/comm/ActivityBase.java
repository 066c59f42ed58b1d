/*
 * Base activity that gives subclasses a shared custom action bar, two kinds of loading indicator,
 * and a slide-up bottom panel that hosts one of several fragments. The panel is driven by two
 * shared fields: a backdrop view that closes the panel when clicked and a container layout that
 * holds the fragment. Subclasses must pass both in through one of the setter pairs before any show
 * or remove call. Lifecycle hooks register the activity with the app's activity stack, report
 * sessions to Umeng analytics, and store a pause timestamp in shared preferences. When the
 * activity restarts more than eight hours after that pause, it reopens the startup ad screen.
 */
package com.mirara.gmmz.android.ui.comm;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendanor.event.UserStateObservable;
import com.fendanor.event.UserStateObserver;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.AppManager;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.CityList;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.SearchResult;
import com.mirara.gmmz.android.event.AppObservable;
import com.mirara.gmmz.android.event.AppObserver;
import com.fendanor.utils.OSVersionUtils;
import com.mirara.gmmz.android.ui.ActivityAppStarting_AD;
import com.mirara.gmmz.android.ui.FragmentConditionsWithBtn;
import com.mirara.gmmz.android.ui.FragmentDatePicker;
import com.mirara.gmmz.android.ui.FragmentExpandListConditionsSample;
import com.mirara.gmmz.android.ui.FragmentJuBao;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * Acts as the observer for both user-state and app events; the empty callbacks below are hooks for
 * subclasses to override.
 */
public abstract class ActivityBase extends FragmentActivity implements  View.OnClickListener, UserStateObserver,AppObserver{


	public boolean isFullScreen = false;
	public static final String APP_RECEIVER_TYPE="appReceiver_type_key";
	public static final String APP_RECEIVER_ACTION="ActivityBase_action_BaseActivity_appReceiver";
	public static final String APP_CRASH_RECEIVER_ACTION="ActivityBase_action_BaseActivity_appCrashReceiver";
	
	public View mBack;
	private TextView mTitle;
	private View mShare,mProgress,mRefresh,mDelet;

	/**
	 * Backdrop behind the bottom panel, shared by every panel type; being GONE is what marks the
	 * panel as closed.
	 */
	View mBomConditionLoseView;
	/**
	 * Container whose id every panel fragment is added into; the remove methods pin and then
	 * restore its height around the exit animation.
	 */
	View mBomMenuLayout;
	private String mTitleStr;
	private UserStateObservable  mUserStateObservable;
	private AppObservable mAppObservable;
	private Dialog mProgressDialog;
	private View mProgressLayout;
	private IntentFilter mDownLoadFilter;
	private PersonalDataMessage personalDataMessage;
	 
	protected enum AppReceiverType
	{
	}
	/**
	 * Forwards to the shared user-state observable, which notifies registered observers, including
	 * any activity that called registAppReceiver.
	 */
	public void broadLoginSucceed(Context context)
	{
		mUserStateObservable.userLoginSucceed();
	}
	
	public void broadLoginOut(Context context)
	{
		mUserStateObservable.userLoginOut();
	}
	 
	/**
	 * Forwards the posted topic title to the app-wide observable so registered activities receive
	 * onPostTopicSucceed.
	 */
	public void broadPostTopicSucceed(Context context,String topicTitle)
	{
		mAppObservable.notifyPostTopicSucceed(topicTitle);
	} 

	public void broadProductListItemClick(Context context,SearchResult product)
	{
		mAppObservable.notifyProductListItemClick(product);
	}
	
	
	
	
		@Override
		public void productListItemClick(SearchResult product) {
			//完成接口功能
			System.out.println("执行Obser");
		}

		@Override
	public void onPostTopicSucceed(String topicTitle) {
		//完成接口功能
		
	}
	@Override
	public void userLoginSucceed() {
		//完成接口功能
	}

	@Override
	public void userLoginOut() {
		//完成接口功能
	}
	
	/**
	 * Registration is explicit and is not done in onCreate, so an activity only receives observer
	 * callbacks after calling this; onDestroy undoes it.
	 */
	public void registAppReceiver() {
		mUserStateObservable.registerObserver(this);
		mAppObservable.registerObserver(this);
	}
	/**
	 * An IllegalArgumentException from either unregister is swallowed. If the first unregister
	 * throws anything else, the second unregister is still tried before the error is rethrown, so
	 * the app observable is always attempted.
	 */
	public void unReistAppReceiver() {
		try {
			mUserStateObservable.unRegisterObserver(this);
		} catch (IllegalArgumentException e) {
		}catch (Throwable e) {
			try { 
				mAppObservable.unRegisterObserver(this);
			} catch (IllegalArgumentException e2) {
			}
			throw e;
		}
		try {
			mAppObservable.unRegisterObserver(this);
		} catch (IllegalArgumentException e) {
		}
	}
	

	/** 界面暂停（退到后台）时保存的时间戳 */
	private long  mPauseMills=0L;
	/** 暂停时间戳（mPauseMills）的引用键值
	 * 值为由{@link ActivityBase#hashCode()}+"-"+{@link ActivityBase#mPauseMills}组成 */
	private  String mPauseMilsKey="";

	/**
	 * Both observable singletons are fetched here, so the broad* and register methods can only be
	 * used after super.onCreate of this class has run.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//注册这个activity到堆栈管理
		AppManager.getAppManager().addActivity(this);
		
		initProgressDialog();
		if (savedInstanceState !=null) {
			// Restores the pause key saved in onSaveInstanceState, so a recreated activity whose
			// hashCode differs can still find the timestamp it wrote before being destroyed.
			mPauseMilsKey=savedInstanceState.getString("pause_mils_key");
		}
		mUserStateObservable=UserStateObservable.instance();
		mAppObservable=AppObservable.instance();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removes this activity from the stack manager that onCreate added it to, then detaches
		// its observers.
		AppManager.getAppManager().popActivity(this);
		unReistAppReceiver();
	}

	
	/**
	 * Built once in onCreate, so the progress dialog methods can dereference mProgressDialog on
	 * any later call; touches outside the dialog never dismiss it.
	 */
	private void initProgressDialog() {
		View mRoot=LayoutInflater.from(this).inflate(R.layout.alert_dialog_progress, null);
		mProgressDialog=new Dialog(this,R.style.progress_dialog);
		mProgressDialog.setContentView(mRoot);
		mProgressDialog.setCanceledOnTouchOutside(false);
	}

	@TargetApi(9)
	private void listenerDownLoad() {
		if (OSVersionUtils.hasGingerbread()) {
			mDownLoadFilter = new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE");
		}
	}

	/**
	 * Lazily caches the personal data object from the application on first call; later calls
	 * return the same reference without asking the application again.
	 */
	public PersonalDataMessage getpDataMessage() {
		if (personalDataMessage == null) {
			personalDataMessage = ((AppContext) getApplication()).getPersonalDataMessage();
		}
		return personalDataMessage;
	}



	/**
	 * 获取ActionBar的Title
	 * @return ActionBar的Title
	 */
	public String getActionBarTitle() {
		// Before initActionBar_Base finds the title view, falls back to the activity's own title.
		if (mTitle==null) {
			return getTitle().toString();
		}
		return mTitle.getText().toString();
	}

	/**
	 * Keeps the string in mTitleStr as well, so a title set before initActionBar_Base runs is
	 * applied when the title view is found.
	 */
	public void setTitle(String title) {
		this.mTitleStr=title;
		if (mTitle != null)
			mTitle.setText(title);
	}

	public View getTitleView()
	{
		if (mTitle != null) {
			return mTitle;
		}
		return null;
	}

	/**
	 * 开启ActionBar分享功能
	 */
	public void setEnableActionBarShare() {
		// Looks up the share button in the activity content first, then inside the action bar
		// root; the reference is cached, so later calls skip both lookups.
		if (mShare == null)
			mShare = findViewById(R.id.actionbar_share);
		if (mShare == null)
			mShare = findViewById(R.id.action_bar_root).findViewById(R.id.actionbar_share);
		if (mShare != null) {
			Log.d("tttt", mShare.getVisibility() + "====当前的显示状态");
			if (mShare.getVisibility() == View.GONE || mShare.getVisibility() == View.INVISIBLE)
				mShare.setVisibility(View.VISIBLE);
			mShare.setOnClickListener(this);
		}
	}
	/**
	 * 关闭ActionBar分享功能
	 */
	public void setUnableActionBarShare() {
		if (mShare == null)
			mShare = findViewById(R.id.actionbar_share);
		if (mShare == null)
			mShare = findViewById(R.id.action_bar_root).findViewById(R.id.actionbar_share);
		if (mShare != null) {
			mShare.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 开启ActionBar刷新功能
	 */
	public void setEnableActionBarRefresh() {
		// Unlike share, the button is looked up again on every call, because disabling clears
		// mRefresh.
		mRefresh = findViewById(R.id.actionbar_refresh);
		if (mRefresh == null)
			mRefresh = findViewById(R.id.action_bar_root).findViewById(R.id.actionbar_refresh);
		if (mRefresh != null) {
			mRefresh.setVisibility(View.VISIBLE);
			mRefresh.setOnClickListener(this);
		}
	}

	/**
	 * 关闭ActionBar刷新功能
	 */
	public void setUnEnableAcionBarRefresh() {
		// Nulling mRefresh makes onClick stop matching it, and makes the next enable call look the
		// view up again.
		if (mRefresh != null) {
			mRefresh.setVisibility(View.INVISIBLE);
			mRefresh = null;
		}
	}
	/**
	 * 开启ActionBar删除功能
	 */
	public void setEnableActionBarDelete() {
		mDelet = findViewById(R.id.actionbar_delete);
		if (mDelet == null)
			mDelet = findViewById(R.id.action_bar_root).findViewById(R.id.actionbar_delete);
		if (mDelet != null) {
			mDelet.setVisibility(View.VISIBLE);
			mDelet.setOnClickListener(this);
		}
	}


	public void setShowActionBarProgress() {

		mProgress = findViewById(R.id.actionbar_progress);
		if (mProgress == null)
			mProgress = findViewById(R.id.action_bar_root).findViewById(R.id.actionbar_progress);
		if (mProgress != null){
			mProgress.setVisibility(View.VISIBLE);
		}
	}


	/**
	 * Does nothing unless setShowActionBarProgress found the view; the field is cleared
	 * afterwards, so the next show call looks it up again.
	 */
	public void setHideActionBarProgress() {
		if (mProgress != null) {
			mProgress.setVisibility(View.INVISIBLE);
			mProgress = null;
		}
	}

	/**
	 * Must run after the layout is set. Each view is searched in the content first, then under
	 * action_bar_root if that root exists. The title gets the app typeface and either the stored
	 * mTitleStr or, when that is empty, the activity title.
	 */
	public void initActionBar_Base() {
		View root = findViewById(R.id.action_bar_root);

		mBack = findViewById(R.id.ActionBar_back);
		if (mBack == null && root != null)
			mBack = root.findViewById(R.id.ActionBar_back);

		if (mBack != null) {
			mBack.setOnClickListener(this);
		}

		mTitle = (TextView) findViewById(R.id.tv_SINKTitle_text);
		if (mTitle == null && root != null)
			mTitle = (TextView) root.findViewById(R.id.tv_SINKTitle_text);
		if (mTitle != null)
		{
			mTitle.setTypeface(AppContext.getInstance().getTypeface());
			if (StringUtils.isEmpty(mTitleStr)) {
				mTitle.setText(getTitle());
			}
			else {
				mTitle.setText(mTitleStr);
			}
		}
	}

	/**
	 * Prefers the fl_wrap_loading_layout view and falls back to ll_loading_layout; it must be
	 * called before isAppProgressShow, showAppProgress or hideAppProgress, which all dereference
	 * mProgressLayout.
	 */
	public void initAppProgress()
	{
		if (mProgressLayout == null) {
			this.mProgressLayout = findViewById(R.id.fl_wrap_loading_layout);
			if (this.mProgressLayout == null) {
			this.mProgressLayout = findViewById(R.id.ll_loading_layout);
			}
		}
	}
	/**
	 * 验证App的进度条（核心内容区域的进度条!）是否打开
	 * 
	 * @return
	 */
	public boolean isAppProgressShow() {
		return mProgressLayout.getVisibility() == View.VISIBLE;
	}

	/**
	 * 显示App的进度条（核心内容区域的进度条!）
	 */
	public void showAppProgress(boolean cancelable) {
		// The cancelable argument is not used; only visibility changes.
		if (!isAppProgressShow())
			mProgressLayout.setVisibility(View.VISIBLE);
	}
	
	public boolean isAppProgressDialogShow()
	{
		return mProgressDialog.isShowing();
		
	}
	
	/**
	 * Cancelability is set only when the dialog is not already showing, so a second call while it
	 * is visible keeps the first call's setting.
	 */
	public void showAppProgressDialog(boolean cancelable)
	{
		if (!isAppProgressDialogShow())
		{
			mProgressDialog.setCancelable(cancelable);
			mProgressDialog.show();
		}
		
	}
	public void hideAppProgressDialog()
	{
		if (mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * 隐藏App的进度条（核心内容区域的进度条!）
	 */
	public void hideAppProgress() {
		// Uses GONE rather than INVISIBLE, so the loading layout stops taking space in the content
		// area.
		if (isAppProgressShow())
			mProgressLayout.setVisibility(View.GONE);
	}

	/**
	 * A backdrop click closes whichever panel is open, checked in a fixed order: share menu,
	 * condition buttons, city picker, date picker, then report panel. Only the first match is
	 * removed.
	 */
	@Override
	public void onClick(View v) {
		if (v == mBack)
			finish();
		else if (v == mShare)
			onShowShareMenu();
		else if (v == mBomConditionLoseView) {
			if (isShareMenuShow()) {
				onHideShareMenu();
			} else if (isFragmentProductsConditionsWithBtnShow()) {
				removeBomConditionFragmentWithBtn_Base();
			} else if (isCityConditionFragmentShow_Base()) {
				removeCityCondition_Base();
			} else if (isDatePickerFragmentShow_Base()) {
				removeDatePicker_Base();
			} else if (isJuBaoShow()) {
				removeJuBao();
			}
		} else if (v == mRefresh)
			onActionBarRefresh();
		else if (v == mDelet)
			onActionBarDelete();
	}
	
	protected void onPostCreate(android.os.Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
	}

	protected void onPostResume() {
		super.onPostResume();
	}

	/**
	 * 显示分享菜单
	 * 
	 * @param data
	 *            分享时的数据
	 */
	public void showShareMenu(AppShareViewMenu.ShareData data) {
	}
	/** 是否已有分享菜单布局显示在界面上 */
	public boolean isShareMenuShow() {
		return false;
	}
	
	public void onHideShareMenu() {}; 
	
	/**
	 * 显示分享的菜单 ，子类可以自行重写，获取系统ActionBar分享按钮点击消息{@link ActivityBase#onShowShareMenu()} <br>
	 * 但不会默认调用{@link ActivityBase#showShareMenu(AppShareViewMenu.ShareData data)}对分享的数据进行处理和对菜单的显示
	 * */
	public void onShowShareMenu() {}

	/** 重写本方法可以获取系统ActionBar刷新按钮点击的消息 */
	public void onActionBarRefresh() {};

	/** 重写本方法可以获取系统ActionBar删除按钮点击的消息 */
	public void onActionBarDelete() {};

	/** 显示活动举报的栏目 */
	public void showJuBao(String parent_id, String[] params) {
		// Reuses a fragment already registered under the class-name tag; otherwise a new one is
		// built from the given id and paths. Unlike the other show methods, it does not check the
		// backdrop or container for null, so setJuBaoLoseView and setJuBaoLayout must have been
		// called first.
		FragmentJuBao fragment = getFragmentJuBao(parent_id, params);
		if (!fragment.isAdded()) {
			mBomConditionLoseView.setVisibility(View.VISIBLE);
			FragmentTransaction action = getSupportFragmentManager().beginTransaction();
			action.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
			action.add(mBomMenuLayout.getId(), fragment, FragmentJuBao.class.getName());
			// commitAllowingStateLoss lets the panel open even after the state has been saved, at
			// the cost of the change possibly not being restored.
			action.commitAllowingStateLoss();
		}
		
	}

	public FragmentJuBao getFragmentJuBao(String parent_id, String[] params) {
		FragmentJuBao mFragment = (FragmentJuBao) getSupportFragmentManager().findFragmentByTag(FragmentJuBao.class.getName());
		if (mFragment == null)
			mFragment = FragmentJuBao.newInstance(parent_id, params);
		return mFragment;
	}
	/** 设置移除举报fragment的背景view，点击时在{@link ActivityBase#onClick(View v)}中移除
	 * @param view 移除此fragment的背景view
	 * 
	 * */
	public void setJuBaoLoseView(View view) {
		mBomConditionLoseView = view;
		mBomConditionLoseView.setOnClickListener(this);
	}

	public void setJuBaoLayout(ViewGroup layout) {
		mBomMenuLayout = layout;
	}
	/** 移除举报的布局 */
	public void removeJuBao() {
		// Pins the container to its current pixel height so it does not collapse while the
		// fragment's exit animation is still playing.
		mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
		FragmentManager manager = getSupportFragmentManager();
		FragmentJuBao fragment = (FragmentJuBao) manager.findFragmentByTag(FragmentJuBao.class.getName());
		if (fragment != null && fragment.isVisible()) {
			FragmentTransaction action = manager.beginTransaction();
			action.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
			action.remove(fragment);
			action.commitAllowingStateLoss();
			// After 550 ms, once the exit animation has had time to finish, the backdrop is hidden
			// and the container returns to WRAP_CONTENT. Hiding the backdrop is what lets the next
			// show call open a panel.
			mBomConditionLoseView.postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mBomConditionLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550L);
		}
	}
	/** 判断举报的界面是否在显示<br>
	 * {@linkplain ActivityBase#removeJuBao()}移除这个界面*/
	public boolean isJuBaoShow() {
		// Uses isVisible, whereas the city and condition checks use isAdded, so an added but
		// hidden report fragment counts as not shown here.
		FragmentJuBao fragment = (FragmentJuBao) getSupportFragmentManager().findFragmentByTag(FragmentJuBao.class.getName());
		if (fragment!=null&&fragment.isVisible())
		return true;
		return false;
	}

	/**获取活动点击的统计
	 * @param parent_id 活动的ID
	 * @param params 点击统计的一组路径*/
	public void getClickShowMessage(String parent_id,String[] params){
		
		if (params!=null) {

			if (params.length>0) {
				for (int i = 0; i < params.length; i++) {
					String mRet=params[i];
					Installation_Pars mPars=new Installation_Pars();
					new AppRequestDataNoCacheAdapter(mRet,"",parent_id,mPars).doRequest();
				}
			}
		}
	}
	/**活动启动触发的统计动作
	 * @param parent_id 活动的ID
	 * @param params 统计的一组路径*/
	public void getStartShowMessage(String parent_id,String[] params){
		
		if (params!=null) {
			
			if (params.length>0) {
				
				for (int i = 0; i < params.length; i++) {
					String mRet=params[i];
					Installation_Pars mPars=new Installation_Pars();
					new AppRequestDataNoCacheAdapter(mRet,"",parent_id,mPars).doRequest();
				
				}
				
			}
			
		}
		
		
	}



	/** 处理返回键的处理事项 */
	@Override
	public void onBackPressed() {
		// Back closes at most one open panel per press, in the order condition buttons, city,
		// date, report, share. Only when none is open does the activity handle back normally.
		if (isFragmentProductsConditionsWithBtnShow()) {
			removeBomConditionFragmentWithBtn_Base();
		}
		else if (isCityConditionFragmentShow_Base()) {
			removeCityCondition_Base();
		} 
		else if (isDatePickerFragmentShow_Base()) {
			removeDatePicker_Base();
		}
		else if (isJuBaoShow()) {
			removeJuBao();
		}
		else if (isShareMenuShow()){
			onHideShareMenu();
		}else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/** 设置点击后移除fragment的背景view */
	public void setCityConditionLoseView(View view) {
		mBomConditionLoseView = view;
		mBomConditionLoseView.setOnClickListener(this);
	}

	/** 设置放置fragment的布局 */
	public void setCityConditionMenuLayout(ViewGroup layout) {
		mBomMenuLayout = layout;
	}
	/**
	 * Returns the fragment already registered under its class-name tag if there is one, so the
	 * province list is only used when a new fragment has to be created.
	 */
	private FragmentExpandListConditionsSample getCityConditionFragment_Base(List<CityList.ShengFen> shengfenlist) {
		FragmentExpandListConditionsSample mFragment = (FragmentExpandListConditionsSample) getSupportFragmentManager().findFragmentByTag(
				FragmentExpandListConditionsSample.class.getName());
		if (mFragment == null) {
			mFragment = FragmentExpandListConditionsSample.newInstanceAsProvincesCondition(shengfenlist);
		}
		return mFragment;
	}
	
	/**
	 * 显示城市条件选择
	 * */
	public void showCityCondition_Base(List<CityList.ShengFen> cityslist, int group, int child) {
		// Does nothing until both the backdrop and the container have been set, and opens a panel
		// only while the backdrop is GONE, which keeps at most one panel open at a time.
		if (mBomConditionLoseView == null || mBomMenuLayout == null)
			return;
		if (mBomConditionLoseView.getVisibility() == View.GONE) {
			mBomConditionLoseView.setVisibility(View.VISIBLE);
			FragmentExpandListConditionsSample conditions = getCityConditionFragment_Base(cityslist);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
			if (!conditions.isAdded())
				transaction.add(mBomMenuLayout.getId(), conditions, FragmentExpandListConditionsSample.class.getName());
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				// Runs the add at once, so the fragment is attached before setSeleted receives the
				// group and child positions.
				getSupportFragmentManager().executePendingTransactions();
				conditions.setSeleted(group, child);
			}
		}
	}
	/** 城市条件选择界面是否已添加 */
	public boolean isCityConditionFragmentShow_Base() {
		FragmentExpandListConditionsSample mFragment = (FragmentExpandListConditionsSample) getSupportFragmentManager().findFragmentByTag(
				FragmentExpandListConditionsSample.class.getName());
		if (mFragment != null && mFragment.isAdded())
			return true;
		return false;
	}
	
	/**
	 * 移除城市选择的界面
	 * */
	public void removeCityCondition_Base() {
		// Unlike removeJuBao, this checks isAdded and runs the transaction at once before
		// scheduling the 550 ms cleanup of the backdrop and container height.
		if (mBomConditionLoseView == null || mBomMenuLayout == null)
			return;
		FragmentManager manager = getSupportFragmentManager();
		FragmentExpandListConditionsSample mFragment = (FragmentExpandListConditionsSample) manager.findFragmentByTag(
				FragmentExpandListConditionsSample.class.getName());
		if (mFragment != null && mFragment.isAdded()) {
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentTransaction mFragmentTransaction = manager.beginTransaction();
			mFragmentTransaction.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
			mFragmentTransaction.remove(mFragment);
			if (!mFragmentTransaction.isEmpty()) {
				mFragmentTransaction.commitAllowingStateLoss();
				manager.executePendingTransactions();
			}
			mBomConditionLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBomConditionLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550);
		}
	}
	
	/**
	 * Reuses the tagged instance if present, so the items, id and layout argument only apply when
	 * a new fragment is created.
	 */
	private FragmentConditionsWithBtn getConditionFragment_Base(String[] itemss, String objectid, int loadlayout) {
		FragmentConditionsWithBtn mFragment = (FragmentConditionsWithBtn) getSupportFragmentManager().findFragmentByTag(
				FragmentConditionsWithBtn.class.getName());
		if (mFragment == null) {
			mFragment = FragmentConditionsWithBtn.newInstance(itemss, objectid, loadlayout);
		}
		return mFragment;
	}

	/**
	 * 我的条件 类似可选择具体条件的按钮
	 * 
	 * @return 这个界面当前是否被放上去
	 */
	public boolean isFragmentProductsConditionsWithBtnShow() {
		FragmentConditionsWithBtn mFragment = (FragmentConditionsWithBtn) getSupportFragmentManager().findFragmentByTag(
				FragmentConditionsWithBtn.class.getName());
		if (mFragment != null && mFragment.isAdded())
			return true;
		return false;
	}

	/**
	 * @param items
	 *            集合里面的主要内容
	 * @param object
	 *            集合的标题
	 * @param status
	 *            集合的状态
	 */
	public void showBomConditionFragmentWithBtn_Base(String[] items, String object, int status) {
		if (mBomConditionLoseView == null || mBomMenuLayout == null)
			return;
		// Sets the backdrop visible only when the fragment actually needs adding, so an already
		// added fragment leaves the backdrop unchanged.
		if (mBomConditionLoseView.getVisibility() == View.GONE) {
			FragmentConditionsWithBtn conditions = getConditionFragment_Base(items, object, status);
			if (!conditions.isAdded()) {
				mBomConditionLoseView.setVisibility(View.VISIBLE);
				FragmentTransaction action = getSupportFragmentManager().beginTransaction();
				action.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
				action.add(mBomMenuLayout.getId(), conditions, FragmentConditionsWithBtn.class.getName());
				action.commitAllowingStateLoss();
			}
		}
	}

	public void removeBomConditionFragmentWithBtn_Base() {
		if (mBomConditionLoseView == null || mBomMenuLayout == null)
			return;
		// The height is pinned even when no fragment is found; in that case no delayed runnable
		// restores WRAP_CONTENT.
		mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
		FragmentManager mFragmentmanager = getSupportFragmentManager();
		FragmentConditionsWithBtn mFragment = (FragmentConditionsWithBtn) mFragmentmanager.findFragmentByTag(FragmentConditionsWithBtn.class.getName());
		if (mFragment != null && mFragment.isAdded()) {
			FragmentTransaction mFragmentTransaction = mFragmentmanager.beginTransaction();
			mFragmentTransaction.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
			mFragmentTransaction.remove(mFragment);
			mFragmentTransaction.commitAllowingStateLoss();
			mBomConditionLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBomConditionLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550);

		}
	}
	/**
	 * Each panel type has its own setter pair, but all of them write the same two fields, so the
	 * last call decides which views every panel uses.
	 */
	public void setSampleConiditionWithBtnLoseView(View view) {
		mBomConditionLoseView = view;
		mBomConditionLoseView.setOnClickListener(this);
	}

	public void setSampleConiditionWithBtnLayout(ViewGroup layout) {
		mBomMenuLayout = layout;

	}
	private FragmentDatePicker getDatePickerFragment_Base(FragmentDatePicker.Event event) {
		FragmentDatePicker mFragment = (FragmentDatePicker) getSupportFragmentManager().findFragmentByTag(FragmentDatePicker.class.getName());
		if (mFragment == null) {
			mFragment = FragmentDatePicker.newInstance(event);
		}
		return mFragment;
	}

	/** 是否显示FragmentDatePicker */
	public boolean isDatePickerFragmentShow_Base() {
		FragmentDatePicker mFragment = (FragmentDatePicker) getSupportFragmentManager().findFragmentByTag(FragmentDatePicker.class.getName());
		if (mFragment != null && mFragment.isVisible())
			return true;
		return false;
	}

	/**
	 * 显示选择时间布局
	 */
	public void showDatePicker_Base(FragmentDatePicker.Event event) {
		if (mBomConditionLoseView == null || mBomMenuLayout == null)
			return;
		if (mBomConditionLoseView.getVisibility() == View.GONE) {
			mBomConditionLoseView.setVisibility(View.VISIBLE);
			FragmentDatePicker datePicker = getDatePickerFragment_Base(event);
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			transaction.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
			if (!datePicker.isAdded())
				transaction.add(mBomMenuLayout.getId(), datePicker, FragmentDatePicker.class.getName());
			if (!transaction.isEmpty()) {
				transaction.commitAllowingStateLoss();
				getSupportFragmentManager().executePendingTransactions();
			}
		}
	}

	/**
	 * 移除选择时间这个布局
	 */
	public void removeDatePicker_Base() {
		if (mBomConditionLoseView == null || mBomMenuLayout == null)
			return;
		// isDatePickerFragmentShow_Base uses isVisible, so a date picker that is added but hidden
		// is not removed here.
		if (isDatePickerFragmentShow_Base()) {
			FragmentDatePicker datepicker = (FragmentDatePicker) getSupportFragmentManager().findFragmentByTag(FragmentDatePicker.class.getName());
			mBomMenuLayout.getLayoutParams().height = mBomMenuLayout.getHeight();
			FragmentManager manager = getSupportFragmentManager();
			FragmentTransaction mFragmentTransaction = manager.beginTransaction();
			mFragmentTransaction.setCustomAnimations(R.anim.bottom_up_eject, R.anim.top_down_eject);
			mFragmentTransaction.remove(datepicker);
			if (!mFragmentTransaction.isEmpty()) {
				mFragmentTransaction.commitAllowingStateLoss();
				manager.executePendingTransactions();
			}
			mBomConditionLoseView.postDelayed(new Runnable() {

				@Override
				public void run() {
					mBomConditionLoseView.setVisibility(View.GONE);
					mBomMenuLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
				}
			}, 550);

		}
	}

	public void setDatePickerLoseView(View view) {
		mBomConditionLoseView = view;
		mBomConditionLoseView.setOnClickListener(this);
	}

	public void setDatePickerLayout(ViewGroup layout) {
		mBomMenuLayout = layout;

	}
	
	public void setShareMenuLayout(ViewGroup layout) {
		mBomMenuLayout = layout;
	}
	
	public void setShareLoseView(View view) {
		mBomConditionLoseView = view;
		mBomConditionLoseView.setOnClickListener(this);
	
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		//保存活动暂停时间戳的键值
		outState.putString("pause_mils_key", mPauseMilsKey);
	}
	/**
	 * Clears the whole preference file before writing, so only the most recently paused activity's
	 * key survives. The key is hashCode, a dash, then the pause time in milliseconds, with that
	 * time as the stored value.
	 */
	@SuppressLint("NewApi")
	@Override
	protected void onPause() {
		super.onPause();

		// Paired with MobclickAgent.onResume in onResume so Umeng records this screen's session.
		MobclickAgent.onPause(this);
		
		SharedPreferences sPreferences=getSharedPreferences("config_forground_file", MODE_PRIVATE);
		SharedPreferences.Editor editor2=sPreferences.edit();
		editor2.clear();
		mPauseMills=System.currentTimeMillis();
		mPauseMilsKey=hashCode()+"-"+mPauseMills;
		editor2.putLong(mPauseMilsKey, mPauseMills);
		editor2.commit();
	}
	
	
    private class TestAsyncTask extends AsyncTask<Context, Void, Boolean>{

		@Override
		protected Boolean doInBackground(Context... params) {
			try {
				Thread.sleep(5000l);

				ActivityManager am = (ActivityManager) params[0].getSystemService(Context.ACTIVITY_SERVICE);
				// get the info from the currently running processes
				List<ActivityManager.RunningAppProcessInfo> taskList = am.getRunningAppProcesses(); 
				for(ActivityManager.RunningAppProcessInfo appProcess : taskList){
					if(appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){ 
						Log.i("Foreground App", appProcess.processName);
					}
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}


			return true;
		}
    	
    }

	/**
	 * Finishes this activity on any broadcast it receives, regardless of the intent's contents.
	 */
	class AppCrashExceptionReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	}

	public class DownLoadReceiver extends BroadcastReceiver {

		public DownLoadReceiver() {
		}

		@Override
		public void onReceive(Context context, Intent intent) {
		}
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		AppDebugLog.logSystemOut("onStart()方法执行");
		// The ad activity itself is skipped so that restarting it cannot reopen itself.
		if (this instanceof ActivityAppStarting_AD) {

		}else {
			SharedPreferences sPreferences=getSharedPreferences("config_forground_file", MODE_PRIVATE);
			// The key is only present if this activity was the last one paused, since onPause
			// clears the file. Ads are downloaded whenever it is found.
			if (sPreferences.contains(mPauseMilsKey)) {
				Log.d("22222", "判断是否从后台重新打开app----是否包含判断后台时间的键值");
				AppContext.doDownloadADS();
				long value=sPreferences.getLong(mPauseMilsKey, System.currentTimeMillis());
				// The threshold is 8 hours, which is 28,800,000 ms. For example, a pause at t and
				// a restart at t plus 9 hours gives 32,400,000 ms, so the ad screen is opened; a
				// restart after 2 hours does nothing more.
				if (System.currentTimeMillis()-value>(1000L*3600L*8L)) {
					ActivityAppStarting_AD.open(this, false);
				}
			}
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		AppDebugLog.logSystemOut(getClass().getName()+"："+"onStop()方法执行");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
		
	}

}
