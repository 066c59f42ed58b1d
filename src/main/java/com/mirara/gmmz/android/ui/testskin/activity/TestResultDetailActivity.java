/*
 * Shows one skin test result across five pages, one fragment per test part, with a row of five tab
 * TextViews kept in step with the ViewPager. A tab click selects that tab and jumps the pager, and
 * a page change updates the title and tab selection. The Save button opens login when logged out.
 * Otherwise a background thread uploads the original image and five result images of every result
 * in mList, building one UpLoadBeanNew per result. It then posts message 1001 to mHandler, which
 * sends all beans as JSON in one request on the main thread. On success the button is hidden and
 * the saved flag is set here and in AppContext, so finish reports RESULT_OK.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.MessageNumber;
import com.mirara.gmmz.android.bean.UploadImageHeaderBean;
import com.mirara.gmmz.android.bean.jsonparse.MessageNumber_Parse;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.bean.UpLoadBeanNew;
import com.mirara.gmmz.android.utils.ToastHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Test Skin Detail ViewPager Activity */
public class TestResultDetailActivity extends BaseIncludeBarActivity {
	/**
	 * These keys are read from the launching intent and are also reused as fragment argument keys
	 * by TestResultDetailPageAdapter and TestResultDetailFragment.
	 */
	public static final String INTENT_TEST_RESULT_DETAIL = "intent_test_result_detail";
	public static final String INTENT_TEST_RESULT_LIST = "intent_test_result_list";
	public static final String INTENT_TEST_RESULT_INDEX = "intent_test_result_index";
	public static final String INTENT_TEST_RESULT_SAVED = "intent_test_result_saved";

	TestResultBean mTestResultBean;
	/**
	 * Starts from the intent extra and turns true after a successful save; finish() reads it, and
	 * each fragment receives the value held when the adapter creates it.
	 */
	boolean mIsSaved = false;
	ViewPager mPager;
	String[] mPageTitles;
	/**
	 * Holds the tabs in on-screen order, so list index i is pager page i; filled in onCreate
	 * before any tab method runs.
	 */
	List<TextView> mTabTextViews = new ArrayList<TextView>();

	/**
	 * Built from the class name plus this instance's hashCode and passed with the save request as
	 * its tag.
	 */
	private String net_tag;
	TextView rightView;

	/**
	 * Created while the activity is constructed on the main thread, so messages sent from the
	 * upload thread are handled on the main thread.
	 */
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by the upload thread only after every result in mList has gone through
			// uploadImageView.
			case 1001:
				doSaveTestSkinResult();// 保存
				break;

			default:
				break;
			}

		};
	};
	/**
	 * All results to upload on save, taken from the intent; mTestResultBean is only the one
	 * displayed.
	 */
	ArrayList<TestResultBean> mList;
	/**
	 * Replaced with a new list by the upload thread on each Save tap, then filled by
	 * uploadImageView and serialized here.
	 */
	ArrayList<UpLoadBeanNew> upLoadBeanNews;

	/**
	 * Returns without any request or toast when logged out. The reply is parsed by
	 * MessageNumber_Parse, and an ee value of "1" counts as success.
	 */
	final void doSaveTestSkinResult() {
		if (!AppContext.getInstance().isLogin())
			return;

		String comm_content = APIHelperTwo
				.sendSkinTestResult(new Gson().toJson(upLoadBeanNews));

		MessageNumber_Parse messageparse = new MessageNumber_Parse();
		NetRequestCallback net_callback = new NetRequestCallback() {

			@Override
			public void onSucceed(NetResult net_result) {
				MessageNumber messageNumber_mo = (MessageNumber) net_result;
				String is_msg = messageNumber_mo.getEe();

				if ("1".equals(is_msg)) {
					ToastHelper.makeText(TestResultDetailActivity.this,
							"保存成功", Toast.LENGTH_LONG).show();
					hideAppProgress();
					// Hiding the button, together with the AppContext flag checked in onCreate,
					// keeps Save hidden once a save has succeeded.
					rightView.setVisibility(View.GONE);
					AppContext.getInstance().setSaveTestSkinResult(true);
					mIsSaved = true;
				} else {
					hideAppProgress();
					ToastHelper.makeText(TestResultDetailActivity.this,
							"保存失败", Toast.LENGTH_LONG).show();
				}

			}

			// Only the progress is hidden; Save stays visible, so the user can tap it again.
			@Override
			public void onFailed(NetFailedResult net_failedresult) {
				hideAppProgress();
			}
		};
		NetRequest net_request = new AppRequestDataNoCacheAdapter(
				"https://misc.service.example/common/mapi/v200/?", comm_content, net_tag,
				messageparse);
		net_request.setCallBack(net_callback);
		net_request.doRequest();
	}

	private void onTabChange(int index) {
		// Passing false switches pages without the scroll animation.
		mPager.setCurrentItem(index, false);
	}

	/**
	 * Matches by view id, not by position, so the clicked tab's list index becomes the page index.
	 */
	final void onTabClick(int viewId) {
		for (int i = 0; i < mTabTextViews.size(); i++) {
			TextView tv = mTabTextViews.get(i);
			if (tv.getId() == viewId) {
				tv.setSelected(true);
				onTabChange(i);
			} else {
				tv.setSelected(false);
			}
		}
	}

	final void updateTab(int index) {
		for (int i = 0; i < mTabTextViews.size(); i++) {
			TextView tv = mTabTextViews.get(i);
			if (i == index) {
				tv.setSelected(true);
			} else {
				tv.setSelected(false);
			}
		}
	}

	/**
	 * Fires on swipes and on tab jumps; mPageTitles must hold at least five entries, because
	 * positions run 0 to 4.
	 */
	private ViewPager.OnPageChangeListener mOnPageChangeListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			clearLeftView();
			setTitleTitle(mPageTitles[position] + "详情");

			updateTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	};

	/** 上传图片并生成上传用的bean */

	final void uploadImageView(TestResultBean testResultBean) {

		UpLoadBeanNew upLoadBeanNew = new UpLoadBeanNew();
		upLoadBeanNew.setPart(testResultBean.getPart());
		upLoadBeanNew.setTime(testResultBean.getTime());
		upLoadBeanNew.setScore(testResultBean.getScore());
		upLoadBeanNew.setRank(testResultBean.getRank());

		// Slot i-1 takes upload i; for example, i = 3 uploads getResultFiles()[2] and stores it in
		// afterImages[2], leaving afterImages[4] filled last by i = 5.
		String afterImages[] = new String[5];
		// Index 0 is the unprocessed image and indexes 1 to 5 are result files 0 to 4, so
		// getResultFiles() must hold at least five entries.
		List<String> imagesurl = new ArrayList<String>();
		imagesurl.add(testResultBean.getImageBeforeProcess());
		imagesurl.add(testResultBean.getResultFiles()[0]);
		imagesurl.add(testResultBean.getResultFiles()[1]);
		imagesurl.add(testResultBean.getResultFiles()[2]);
		imagesurl.add(testResultBean.getResultFiles()[3]);
		imagesurl.add(testResultBean.getResultFiles()[4]);
		for (int i = 0; i < imagesurl.size(); i++) {
			// The user's token, SJS token and id from AppContext are sent in the query string of
			// every upload.
			Map<String, Object> paramsIntObj = new HashMap<String, Object>();
			paramsIntObj.put("un", AppContext.getInstance().getUserToken());
			paramsIntObj.put("sjs", AppContext.getInstance()
					.getUserTokenSJS());
			paramsIntObj.put("ud", AppContext.getInstance().getUserId_2());
			paramsIntObj.put("rd", "417");

			try {
				/** 上传图片address，参数，图片，上传图片标示 */
				String mapiContextFile = APIHelper
						.postUploadFile("https://misc.service.example/common/mapi/v150/?"
								+ VolleyUtils.converMapParamToStr(paramsIntObj), "", imagesurl.get(i), "ife");
				AppDebugLog.logSystemOut("上传图结果：" + mapiContextFile);

				UploadImageHeaderBean parmList = new Gson().fromJson(
						mapiContextFile, UploadImageHeaderBean.class);

				if (i == 0) {
					upLoadBeanNew.setBeforeimage(parmList.de.il);
				} else {
					afterImages[i - 1] = parmList.de.il;
				}
				Log.d("tttt", parmList.de.il);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		upLoadBeanNew.setAfterimage(afterImages);
		// Beans are appended in mList order, so the JSON array sent later follows that order.
		upLoadBeanNews.add(upLoadBeanNew);

	}

	@Override
	public void finish() {
		// Without a save, the activity's existing result is left as it is.
		if (mIsSaved) {
			setResult(RESULT_OK);
		}
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_result_detail);

		initAppProgress();

		findBaseView();

		mTabTextViews.add((TextView) findViewById(R.id.tab_left));
		mTabTextViews.add((TextView) findViewById(R.id.tab_middle_left));
		mTabTextViews.add((TextView) findViewById(R.id.tab_middle));
		mTabTextViews.add((TextView) findViewById(R.id.tab_middle_right));
		mTabTextViews.add((TextView) findViewById(R.id.tab_right));
		mPager = (ViewPager) findViewById(R.id.view_pager);
		// Appending hashCode gives each activity instance its own tag string.
		net_tag = TestResultDetailActivity.class.getName() + hashCode();
		for (int i = 0; i < mTabTextViews.size(); i++) {
			mTabTextViews.get(i).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// A tap on the tab that is already selected does nothing.
					if (v.isSelected()) {
						return;
					}
					onTabClick(v.getId());
				}
			});
		}
		setTitleTitle(getResources().getString(
				R.string.title_activity_ai_test_skin));

		Intent intent = getIntent();
		if (intent != null) {
			mTestResultBean = intent.getParcelableExtra(INTENT_TEST_RESULT_DETAIL);
			mList = (ArrayList<TestResultBean>) intent
					.getSerializableExtra(INTENT_TEST_RESULT_LIST);
			mIsSaved = intent.getBooleanExtra(INTENT_TEST_RESULT_SAVED, false);
		}
		mPageTitles = getResources().getStringArray(R.array.test_part);
		// Starts on tab 0 with the first part's title, which matches the pager's default first
		// page.
		updateTab(0);
		clearLeftView();
		setTitleTitle(mPageTitles[0] + "详情");

		rightView = (TextView) findViewById(R.id.tv_right);
		rightView.setVisibility(View.VISIBLE);
		rightView.setText("保存");
		// Save is hidden if a result was already saved, or if the original image path contains
		// "http", meaning it is already a remote address.
		if (AppContext.getInstance().isSaveTestSkinResult() || mTestResultBean.getImageBeforeProcess().contains("http")) {
			rightView.setVisibility(View.GONE);
		}
		rightView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!AppContext.getInstance().isLogin()) {
					// Opens login for result with request code 1018; no upload starts on this tap.
					ActivityLogin.openForResult(TestResultDetailActivity.this,
							1018);
				} else {
					showAppProgress(true);
					// The uploads block, so they run on a plain thread, and mHandler brings
					// control back to the main thread for the save request.
					new Thread(new Runnable() {

						@Override
						public void run() {
							upLoadBeanNews = new ArrayList<UpLoadBeanNew>();
							for (int i = 0; i < mList.size(); i++) {
								TestResultBean bean = mList.get(i);
								uploadImageView(bean);
							}
							mHandler.sendEmptyMessage(1001);
						}
					}).start();
				}

			}
		});

		// With five pages and a limit of 5, every page fragment stays created once built.
		mPager.setOffscreenPageLimit(5);
		mPager.setAdapter(new TestResultDetailPageAdapter(this,
				getSupportFragmentManager()));
		mPager.setOnPageChangeListener(mOnPageChangeListener);
	}

	/**
	 * Builds a new fragment for each position. It passes the shown bean, the position as the score
	 * index and the current saved flag as arguments.
	 */
	class TestResultDetailPageAdapter extends FragmentPagerAdapter {
		private final TestResultDetailActivity activity;

		public TestResultDetailPageAdapter(TestResultDetailActivity activity,
				FragmentManager fm) {
			super(fm);
			this.activity = activity;
		}

		@Override
		public int getCount() {
			// Fixed at five to match the five tabs and the five result files per bean.
			return 5;
		}

		@Override
		public Fragment getItem(int position) {
			TestResultDetailFragment fragment = new TestResultDetailFragment();
			Bundle args = new Bundle();
			args.putParcelable(INTENT_TEST_RESULT_DETAIL, activity.mTestResultBean);
			args.putInt(INTENT_TEST_RESULT_INDEX, position);
			args.putBoolean(INTENT_TEST_RESULT_SAVED, activity.mIsSaved);
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return activity.mPageTitles[position];
		}
	}
}
