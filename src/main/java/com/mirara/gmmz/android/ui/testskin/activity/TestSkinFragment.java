/*
 * Shows a grid of skin-test body parts, captures a test for each one, and uploads and saves the
 * finished results. mList holds one TestResultBean per entry of the R.array.test_skin_part
 * resource and is shared by the grid adapter, the click handlers, the upload thread and
 * onActivityResult. Tapping an untested part opens a capture screen through Router, and its result
 * is merged back into the matching bean in onActivityResult. The result button runs
 * uploadImageView on a background thread, then signals mHandler, which calls doSaveTestSkinResult
 * on the handler's thread. A successful save sets a flag in AppContext and opens
 * TestResultListActivity, and the local results are cleared when that screen returns or the
 * fragment resumes.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.google.gson.Gson;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.UploadImageHeaderBean;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_Detail_List;
import com.mirara.gmmz.android.bean.jifu.Test_Skin_detail_Pars;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.bean.UpLoadBeanNew;
import com.mirara.gmmz.android.ui.testskin.util.CommonUtils;
import com.mirara.gmmz.android.ui.testskin.util.Consts;
import com.mirara.gmmz.android.ui.testskin.util.DeviceUtil;
import com.mirara.gmmz.android.ui.testskin.util.DirectoryUtils;
import com.mirara.gmmz.android.ui.testskin.util.LogUtil;
import com.mirara.gmmz.android.ui.testskin.util.Router;
import com.mirara.gmmz.android.ui.testskin.widget.WrapContentGridView;
import com.mirara.gmmz.android.utils.ToastHelper;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class TestSkinFragment extends FragmentBase {

	/**
	 * Request codes tell onActivityResult whether a capture screen or the result list returned.
	 */
	private static final int REQUEST_TEST_SKIN = 1;
	private static final int REQUEST_TEST_RESULT_LIST = 2;

	WrapContentGridView mGridView;
	Button mTvResult;
	Button mTvDelete;
	Button btn_get_card;

	TestSkinAdapter mGridAdapter;
	/**
	 * Filled only when empty in onViewCreated, so the same beans survive view recreation; the
	 * adapter is given this same list.
	 */
	final List<TestResultBean> mList = new ArrayList<TestResultBean>();

	/**
	 * Built in onCreateView from the class name and this fragment's hashCode, and passed as the
	 * tag of the save request.
	 */
	private String net_tag;

	private View view;
	private RelativeLayout teachLayout;

	/**
	 * Tested beans gathered by the upload thread, later passed to TestResultListActivity as
	 * "test_result_list".
	 */
	ArrayList<TestResultBean> list;
	/**
	 * Recreated at the start of each upload run; doSaveTestSkinResult serializes it to JSON.
	 */
	ArrayList<UpLoadBeanNew> upLoadBeanNews;
	/**
	 * Reset to false at the start of each upload run and set by uploadImageView when any upload
	 * throws; it picks which message the thread sends.
	 */
	volatile boolean uploadFailed;
	
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1001 is sent when no upload threw: go on to save the collected results.
			case 1001:
				doSaveTestSkinResult();
				break;
			// 1002 is sent when an upload threw: undo the progress dialog and the disabled state
			// set when the result button was clicked.
			case 1002:
				hideAppProgress();
				mTvResult.setClickable(true);
				ToastHelper.makeText(getActivity(), "上传图片失败", Toast.LENGTH_LONG).show();
				break;
			}
		}
	};
	
	/**
	 * Missing files are skipped; the result of delete is ignored.
	 */
	private void deleteFileOnExists(String file) {
		File f = new File(file);
		if (f.exists()) {
			f.delete();
		}
	}
	
	/**
	 * Callers pass only beans where isTested is true, so the photo, pre-process image and result
	 * file paths are expected to be set.
	 */
	final void deleteResult(TestResultBean ret) {
		deleteFileOnExists(ret.getPhotoFile());
		deleteFileOnExists(ret.getImageBeforeProcess());

		String[] result = ret.getResultFiles();
		for (String file : result) {
			deleteFileOnExists(file);
		}
		
		ret.setScore(null);
		 ret.setSelected(false);
	}
	
	/**
	 * Posts the device UDID, model and OS fields as form parameters; both callbacks only log the
	 * response body.
	 */
	private void device() {
		LogUtil.i("device_reg", "设备注册");
		AsyncHttpClient client = new AsyncHttpClient();
		String encryptUrl = "http://sdk.skin-device.example/device.php";

		LogUtil.i("device_reg", "设备注册-url：" + encryptUrl);


		RequestParams params = new RequestParams();
		params.add("identity", DeviceUtil.getUDID(mContext));
		params.put("client_type", "ANDROID");
		params.put("partner", "examplepartner");
		params.put("phone_model", Consts.X_PHONE_MODEL);
		params.put("os", Consts.X_OS);
		params.put("os_version", Consts.X_OS_VERSION);

		params.put("sdk_version", "1.0");
		LogUtil.i("device_reg", "设备注册-params：" + params.toString());

		client.post(encryptUrl, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				String str = new String(responseBody);

				LogUtil.i("device_reg", "设备注册-失败：" + str);
				LogUtil.printStackTrace(error);
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] binaryData) {
				String str = new String(binaryData);
				LogUtil.i("device_reg", "设备注册-成功：" + str);
			}
		});
	}
	
	/**
	 * Runs after message 1001 and sends every UpLoadBeanNew from the last upload run in one
	 * request, with the JSON built into the query by APIHelperTwo.
	 */
	final void doSaveTestSkinResult() {
		String json=new Gson().toJson(upLoadBeanNews);
		String url=APIHelperTwo.sendSkinTestResult(json);
		
		Test_Skin_detail_Pars par=new Test_Skin_detail_Pars();
		
		NetRequest.NetRequestCallback call = new NetRequest.NetRequestCallback() {

			@Override
			public void onSucceed(NetResult data) {
				Test_Skin_Detail_List detailListData=(Test_Skin_Detail_List)data;
					// An "ee" value of "1" means success; any other value takes the same failure
					// path as a network failure.
					if("1".equals(detailListData.getEe())){
						/**
						 * 如果保存皮肤信息数据成功，则跳到结果界面
						 */
						ToastHelper.makeText(getActivity(), "保存成功", Toast.LENGTH_LONG).show();
						hideAppProgress();
						// Setting this flag makes onResume clear the local results once the
						// fragment becomes visible again.
						AppContext.getInstance().setSaveTestSkinResult(true);
						AppContext.getInstance().setListData(detailListData);
						Intent intent = new Intent(getActivity(),
								TestResultListActivity.class);
						intent.putExtra("test_result_list",
								list);
						startActivityForResult(intent, REQUEST_TEST_RESULT_LIST);
					} else {
						hideAppProgress();
						mTvResult.setClickable(true);
						ToastHelper.makeText(getActivity(), "保存失败", Toast.LENGTH_LONG).show();
					}
			}

			@Override
			public void onFailed(NetFailedResult result) {
				hideAppProgress();
				mTvResult.setClickable(true);
				ToastHelper.makeText(getActivity(), "保存失败", Toast.LENGTH_LONG).show();
			}
		};
		
		// The request is tagged with net_tag; its result arrives through the callback above.
		NetRequest req = new AppRequestDataNoCacheAdapter("http://misc.beauty-site.example/common/mapi/v200/?", url, net_tag, par);
		req.setCallBack(call);
		req.doRequest();	
	}
	

	/**
	 * The capture screen's result comes back through onActivityResult with REQUEST_TEST_SKIN.
	 */
	final void doTest(String part) {
		Router.openCaptureActivityForResultFromFragment(mFragment, part,
				REQUEST_TEST_SKIN);
	}
	
	/**
	 * show is true if any bean is tested, and needDelete if any tested bean is selected. The loop
	 * stops at the first tested, selected bean because both flags are then settled. With no tested
	 * beans, the result and delete buttons are hidden and the card button is shown.
	 */
	final void updateView() {
		boolean needDelete = false;
		boolean show = false;
		for (TestResultBean bean : mList) {
			if (bean.isTested()) {
				show = true;
				if (bean.isSelected()) {
					needDelete = true;
					break;
				}
			}
		}
		
		mTvResult.setVisibility(show ? View.VISIBLE : View.GONE);
		mTvDelete.setVisibility(show ? View.VISIBLE : View.GONE);
		btn_get_card.setVisibility(show ? View.GONE : View.VISIBLE);
		mTvDelete.setEnabled(needDelete);
	}

	// 上传图片
	final void uploadImageView(TestResultBean varb) {
		UpLoadBeanNew upLoadBeanNew = new UpLoadBeanNew();
		upLoadBeanNew.setPart(varb.getPart());
		upLoadBeanNew.setTime(varb.getTime());
		upLoadBeanNew.setScore(varb.getScore());
		upLoadBeanNew.setRank(varb.getRank());

		ArrayList<String> imgPath = new ArrayList<String>();
		imgPath.add(varb.getImageBeforeProcess());// 0
		imgPath.add(varb.getResultFiles()[0]);// 处理的图片地址
		imgPath.add(varb.getResultFiles()[1]);// 处理的图片地址
		imgPath.add(varb.getResultFiles()[2]);// 处理的图片地址
		imgPath.add(varb.getResultFiles()[3]);// 处理的图片地址
		imgPath.add(varb.getResultFiles()[4]);// 处理的图片地址

		String afterImages[] = new String[5];// 处理后的图片地址

		for (int i = 0; i < imgPath.size(); i++) {
			Map<String, String> requestMap = new HashMap<String, String>();
			// Token fields are sent only when a user token exists; otherwise only "rd" goes in the
			// query.
			if (AppContext.getInstance().getUserToken() != null) {
				requestMap.put("un", AppContext.getInstance().getUserToken());
				requestMap.put("sjs", AppContext.getInstance().getUserTokenSJS());
				requestMap.put("ud", AppContext.getInstance().getUserId_2());
			}

			requestMap.put("rd", "417");

			try {
				String result = APIHelper.postUploadFile(
						"http://misc.beauty-site.example/common/mapi/v150/?" + VolleyUtils.converMapParamToStr(requestMap),
						"", imgPath.get(i), "ife");

				AppDebugLog.logSystemOut("上传图结果：" + result);
				UploadImageHeaderBean uploadImageHeader = new Gson().fromJson(
						result, UploadImageHeaderBean.class);
				// The first upload becomes the before image; the others fill afterImages at index
				// i - 1, so i = 3 fills afterImages[2].
				if (i == 0) {
					upLoadBeanNew.setBeforeimage(uploadImageHeader.de.il);
				} else {
					afterImages[i - 1] = uploadImageHeader.de.il;

				}
				Log.d("tttt", uploadImageHeader.de.il);

			} catch (Exception e) {
				// On the first failure, this bean's entry is never added to upLoadBeanNews, but
				// the caller's loop still goes on to the next tested bean.
				e.printStackTrace();
				uploadFailed = true;
				return;
			}
		}
		upLoadBeanNew.setAfterimage(afterImages);
		upLoadBeanNews.add(upLoadBeanNew);
	}

	/**
	 * Deletes the files of every tested bean, then the whole test image cache directory, and
	 * refreshes the grid and buttons.
	 */
	public void clearResult() {
		for (TestResultBean bean : mList) {
			if (bean.isTested())
				deleteResult(bean);
		}
		File dir = DirectoryUtils.getTestCacheImageDir(getActivity());
		CommonUtils.deleteFile(dir);
		
		mGridAdapter.notifyDataSetChanged();
		updateView();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed screens leave the grid unchanged.
		if (resultCode == Activity.RESULT_OK) {
			Log.d("tttt", "onActivityResult====" + AppContext.getInstance().isSaveTestSkinResult());
			switch (requestCode) {
			case REQUEST_TEST_SKIN:
				TestResultBean result = data
						.getParcelableExtra("intent_test_result");
				LogUtil.i("get result : " + result.getPart() + ","
						+ result.getPhotoFile());

				if (mList != null) {
					for (TestResultBean bean : mList) {
						// Beans are matched by part name, and only the first match is updated. If
						// none matches, the result is dropped, but the grid is still refreshed.
						if (bean.getPart().equals(result.getPart())) {
							bean.setPhotoFile(result.getPhotoFile());
							bean.setScore(result.getScore());
							bean.setResultFiles(result.getResultFiles());
							bean.setImageBeforeProcess(result.getImageBeforeProcess());
							// The test time is taken from when the result arrives, formatted as
							// yyyy-MM-dd HH:mm:ss in the default locale.
							bean.setTime(new  SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(System.currentTimeMillis()));
							LogUtil.i("update result : " + result.getPart()
									+ "," + result.getPhotoFile());
							break;
						}
					}
					mGridAdapter.notifyDataSetChanged();
					updateView();
				}
				break;
			// Returning from the result list always clears the local results when it reports
			// RESULT_OK.
			case REQUEST_TEST_RESULT_LIST:
				clearResult();
				break;
			}
		}
	}


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.d("tttt", "onCreateView");
		// Starts each new view with the save flag cleared, so an old save does not trigger
		// clearResult in onResume.
		AppContext.getInstance().setSaveTestSkinResult(false);
		net_tag = TestSkinFragment.class.getName() + this.hashCode();
		view = inflater.inflate(R.layout.fragment_testskin, container, false);
		initAppProgress(view);
		return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Clears once after a successful save, then resets the flag so later resumes keep new
		// results.
		if(AppContext.getInstance().isSaveTestSkinResult()){
			clearResult();
			AppContext.getInstance().setSaveTestSkinResult(false);
		}
		// Re-enables the result button, which stays disabled after a successful save until the
		// fragment resumes.
		mTvResult.setClickable(true);
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mGridView = (WrapContentGridView) view.findViewById(R.id.gridview);

		mTvResult = (Button) view.findViewById(R.id.tv_result);
		mTvDelete = (Button) view.findViewById(R.id.tv_delete);

		btn_get_card = (Button) view.findViewById(R.id.btn_get_card);

		teachLayout = (RelativeLayout) view.findViewById(R.id.relative);

		mTvResult.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The progress dialog and the disabled button block repeated taps until message
				// 1002, a save failure or onResume restores them.
				showAppProgress(true);
				mTvResult.setClickable(false);
				new Thread(new Runnable() {
					@Override
					public void run() {
						upLoadBeanNews = new ArrayList<UpLoadBeanNew>();
						list=new ArrayList<TestResultBean>();
						uploadFailed = false;
						// Only tested beans are uploaded and collected, in grid order.
						for (int i = 0; i < mList.size(); i++) {
							TestResultBean varb = mList.get(i);
							if (varb.isTested()) {
								// 在这里调用图片上传的接口
								uploadImageView(varb);
								list.add(varb);
							}
						}
						
						mHandler.sendEmptyMessage(uploadFailed ? 1002 : 1001);
					}
				}).start();
			}
		});

		mTvDelete.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only beans that are both tested and selected lose their files.
				for (TestResultBean bean : mList) {
					if (bean.isTested() && bean.isSelected()) {
						deleteResult(bean);
					}
				}
				updateView();
				mGridAdapter.notifyDataSetChanged();
			}
		});

		btn_get_card.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Without a login, the card button opens the login screen instead of the card
				// application.
				if (!AppContext.getInstance().isLogin()) {
					/*
					 * 用户未登录，进入登录界面
					 */
					ActivityLogin.open(mActivity);
				} else {
					ApplyForTestSkinCard.open(mContext);
				}
			}
		});

		// One bean is created per resource entry, and the entries' order gives the grid's order.
		String[] parts = getResources().getStringArray(R.array.test_skin_part);
		if (mList.isEmpty()) {
			for (String prt : parts) {
				TestResultBean bean = new TestResultBean(prt);
				mList.add(bean);
			}
		}

		mGridAdapter = new TestSkinAdapter(getActivity());
		mGridAdapter.setList(mList);

		mGridView.setAdapter(mGridAdapter);

		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A tested part toggles its selection for deletion; an untested part starts a
				// capture for that part.
				Object rw = parent.getAdapter().getItem(position);
				if (rw != null && rw instanceof TestResultBean) {
					TestResultBean bean = (TestResultBean) rw;
					if (bean.isTested()) {
						bean.setSelected(!bean.isSelected());
						mGridAdapter.notifyDataSetChanged();
						updateView();
					} else {
						doTest(bean.getPart());
					}
				}
			}

		});
	}

}
