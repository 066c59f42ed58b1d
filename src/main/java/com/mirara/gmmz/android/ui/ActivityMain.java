package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.MessageNumber;
import com.mirara.gmmz.android.bean.jsonparse.MessageNumber_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

/**
 * 主界面：底部四个tab（首页、口碑、社区、闺房），闺房tab上显示未读消息数
 */
public class ActivityMain extends ActivityBase {

	public static final int TAB_HOME = 0;
	public static final int TAB_KOUBEI = 1;
	public static final int TAB_LATENINE = 2;
	public static final int TAB_GUIFANG = 3;

	private static final String TAG_TAB = "ActivityMain_tab_";

	private ImageView[] mTabs;
	private TextView mMsgNumber;
	private int mCurrentTab = -1;
	private boolean mIsShowBigAD;
	private boolean mIsFirstInstall;
	private String net_flag;

	/**
	 * 打开主界面
	 * 
	 * @param isShowBigAD
	 *            首页是否显示大广告（引导页进入时为true）
	 * @param isFirstInstall
	 *            是否第一次安装
	 */
	public static void open(Context context, boolean isShowBigAD, boolean isFirstInstall) {
		Intent intent = new Intent();
		intent.setClass(context, ActivityMain.class);
		intent.putExtra("isShowBigAD", isShowBigAD);
		intent.putExtra("isFirstInstall", isFirstInstall);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		net_flag = getClass().getName() + hashCode();

		mIsShowBigAD = getIntent().getBooleanExtra("isShowBigAD", false);
		mIsFirstInstall = getIntent().getBooleanExtra("isFirstInstall", false);

		mTabs = new ImageView[] { (ImageView) findViewById(R.id.iv_tab1_activity_main),
				(ImageView) findViewById(R.id.iv_koubei_activity_main),
				(ImageView) findViewById(R.id.iv_tab3_activity_main),
				(ImageView) findViewById(R.id.iv_tab2_activity_main) };
		for (ImageView tab : mTabs) {
			// 整个tab格子（图标和文字）都可点击
			((View) tab.getParent()).setOnClickListener(this);
		}
		mMsgNumber = (TextView) findViewById(R.id.tv_messagenumber_activity_main);
		mMsgNumber.setVisibility(View.GONE);

		// 登录、退出时刷新未读消息数
		registAppReceiver();

		int tab = savedInstanceState == null ? TAB_HOME : savedInstanceState.getInt("currentTab", TAB_HOME);
		showTab(tab);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("currentTab", mCurrentTab);
	}

	@Override
	protected void onResume() {
		super.onResume();
		doMsgNumberNetWork();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 口碑tab打开的品牌选择页（1052）上传成功后，把关注的品牌交给口碑tab
		if (requestCode == 1052 && resultCode == RESULT_OK) {
			Fragment fragment = getSupportFragmentManager().findFragmentByTag(TAG_TAB + TAB_KOUBEI);
			if (fragment != null) {
				((FragementNewMainFindComment) fragment).setBrandsId((String[]) AppContext.getInstance().savePageData.get("brandsid"));
			}
		}
	}

	/** 发帖、回复成功后，社区tab的话题列表重新加载第一页 */
	@Override
	public void onPostTopicSucceed(String topicTitle) {
		Fragment forum = getSupportFragmentManager().findFragmentByTag(TAG_TAB + TAB_LATENINE);
		if (forum != null && forum.getView() != null) {
			((LateNineTimeFragment) forum).updateTopicData();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		VolleyUtils.getInstance().cancelRequest(net_flag);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		for (int i = 0; i < mTabs.length; i++) {
			if (v == mTabs[i].getParent()) {
				showTab(i);
				return;
			}
		}
	}

	/** 当前显示的tab */
	public int getCurrentTab() {
		return mCurrentTab;
	}

	/**
	 * 显示第index个tab：第一次显示时创建它的fragment，其他tab的fragment隐藏
	 */
	public void showTab(int index) {
		if (index == mCurrentTab) {
			return;
		}
		FragmentManager manager = getSupportFragmentManager();
		FragmentTransaction transaction = manager.beginTransaction();
		for (int i = 0; i < mTabs.length; i++) {
			Fragment fragment = manager.findFragmentByTag(TAG_TAB + i);
			if (i == index) {
				if (fragment == null) {
					transaction.add(R.id.container_activity_main, createTabFragment(i), TAG_TAB + i);
				} else {
					transaction.show(fragment);
					if (i == TAB_GUIFANG) {
						// 闺房再显示时重取资料：别的tab里关注了人，关注数等要是现在的
						((FragmentGuiFang) fragment).doSubmitData();
					}
				}
			} else if (fragment != null) {
				transaction.hide(fragment);
			}
			mTabs[i].setSelected(i == index);
		}
		transaction.commitAllowingStateLoss();
		mCurrentTab = index;
		if (index == TAB_GUIFANG) {
			// 闺房tab显示消息数
			doMsgNumberNetWork();
		}
	}

	private Fragment createTabFragment(int index) {
		switch (index) {
		case TAB_KOUBEI:
			return FragementNewMainFindComment.newInstance(mIsFirstInstall);
		case TAB_LATENINE:
			return LateNineTimeFragment.newInstance(mIsFirstInstall);
		case TAB_GUIFANG:
			return FragmentGuiFang.newInstance(mIsFirstInstall);
		default:
			return FragmentHomeNew.newInstance(mIsShowBigAD, mIsFirstInstall);
		}
	}

	/** 隐藏底部闺房tab上的未读消息数（红点） */
	public void hideMsgNumber() {
		mMsgNumber.setVisibility(View.GONE);
	}

	/**
	 * 显示未读消息数，超过99显示99+，0时隐藏；闺房tab已显示时它的消息数也一起更新（0时清零，换了账号不留上个账号的数）
	 */
	void showMsgNumber(int count) {
		Fragment guifang = getSupportFragmentManager().findFragmentByTag(TAG_TAB + TAB_GUIFANG);
		if (guifang != null && guifang.getView() != null && count > 0) {
			((FragmentGuiFang) guifang).showUnReadMessageCount(count);
		} else if (guifang != null && guifang.getView() != null) {
			((FragmentGuiFang) guifang).hideReadMessageCount();
		}
		if (count <= 0) {
			hideMsgNumber();
			return;
		}
		mMsgNumber.setText(count > 99 ? "99+" : String.valueOf(count));
		mMsgNumber.setVisibility(View.VISIBLE);
	}

	/**
	 * 登录时获取上次阅读消息之后的未读消息数
	 */
	private void doMsgNumberNetWork() {
		if (!AppContext.getInstance().isLogin()) {
			hideMsgNumber();
			return;
		}
		String params = APIHelper.getNoReadMsgsParams(String.valueOf(AppContext.getInstance().getMessageTime()));
		NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v150/", params,
				net_flag, new MessageNumber_Parse());
		request.setCallBack(new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult result) {
				MessageNumber bean = (MessageNumber) result;
				if ("1".equals(bean.getEe())) {
					int count = 0;
					try {
						count = Integer.parseInt(bean.getNum().trim());
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					showMsgNumber(count);
				}
			}

			@Override
			public void onFailed(NetFailedResult result) {
			}
		});
		request.doRequest();
	}

	@Override
	public void userLoginSucceed() {
		doMsgNumberNetWork();
	}

	@Override
	public void userLoginOut() {
		hideMsgNumber();
	}
}
