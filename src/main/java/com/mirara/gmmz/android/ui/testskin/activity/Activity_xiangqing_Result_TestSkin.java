/*
 * Shows the detail of one part-test result. onCreate reads the TestResultBean and the other extras
 * from the launching Intent and titles the page with the bean's part name, and onResume then
 * places a FragmentResultTsetSkinDetails built from that bean. The activity is registered on the
 * shared bus only between onResume and onPause, and getBeanData hands the same bean to callers.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 部位测试 结果详情
 * 
 */
public class Activity_xiangqing_Result_TestSkin extends ActivityBase implements
		View.OnClickListener {

	/**
	 * These are the extra keys a caller fills: the detail is read as a Parcelable, the list as a
	 * Serializable ArrayList, and the saved flag as a boolean that defaults to false.
	 */
	public static final String INTENT_TEST_RESULT_DETAIL = "intent_test_result_detail";
	public static final String INTENT_TEST_RESULT_LIST = "intent_test_result_list";
	public static final String INTENT_TEST_RESULT_INDEX = "intent_test_result_index";
	public static final String INTENT_TEST_RESULT_SAVED = "intent_test_result_saved";

	ArrayList<TestResultBean> mList;
	TestResultBean mTestResultBean;
	boolean mIsSaved = false;

	private ImageView ivBack_result_testskinI;
	private TextView tv_result_testskin;
	private ImageView iv_keepResult_testskin;
	private FragmentResultTsetSkinDetails mFragment;

	public TestResultBean getBeanData() {
		return mTestResultBean;
	}

	private void addFragment() {
		// The field check covers repeated onResume calls, and the findFragmentById lookup covers a
		// fragment restored after recreation; without both, each return to the screen would stack
		// another fragment in the container.
		if (mFragment == null) {
			mFragment = (FragmentResultTsetSkinDetails) getSupportFragmentManager()
					.findFragmentById(R.id.tabbs_activity_addfragment);
		}
		if (mFragment == null) {
			mFragment = FragmentResultTsetSkinDetails.newInstance(mTestResultBean);
			FragmentTransaction transaction = getSupportFragmentManager()
					.beginTransaction();
			transaction.add(R.id.tabbs_activity_addfragment, mFragment);
			transaction.commitAllowingStateLoss();
		}
	}

	private void initView() {
		ivBack_result_testskinI = (ImageView) findViewById(R.id.ivBack_result_testskinI);
		tv_result_testskin = (TextView) findViewById(R.id.tvTitle_result_testskin);
		tv_result_testskin
				.setTypeface(AppContext.getInstance().getTypeface());
		iv_keepResult_testskin = (ImageView) findViewById(R.id.iv_keepResult_testskin);
		tv_result_testskin.setText(mTestResultBean.getPart()+"测试详情");
		ivBack_result_testskinI.setOnClickListener(this);
		iv_keepResult_testskin.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack_result_testskinI:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_xiangqing_testskin_result);
		PushAgent.getInstance(this).onAppStart();
		UmengAnalysisUtils.pageOpenEvent(this, "部位测肤结果详情页");
		Intent it = getIntent();
		if (it != null) {
			mTestResultBean = it
					.getParcelableExtra(INTENT_TEST_RESULT_DETAIL);
			// The cast is unchecked, and a missing extra simply leaves mList null.
			mList = (ArrayList<TestResultBean>) it
					.getSerializableExtra(INTENT_TEST_RESULT_LIST);
			mIsSaved = it.getBooleanExtra(INTENT_TEST_RESULT_SAVED, false);
		}
		initView();
		if (null != mTestResultBean) {
			tv_result_testskin.setText(mTestResultBean.getPart() + "测试详情");
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		BusProvider.getInstance().unregister(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// This registration pairs with the unregister in onPause, so bus events reach the activity
		// only while it is in the foreground. Adding the fragment here rather than in onCreate
		// means it is created after the bean has been read.
		BusProvider.getInstance().register(this);
		addFragment();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
}
