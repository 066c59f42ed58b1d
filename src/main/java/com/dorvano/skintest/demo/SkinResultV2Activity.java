/*
 * Shows a preview of the face image whose path is stored in SessionUtil, with the loading panel,
 * its spinning scan image and two timed scale-image steps already running from onCreate. Tapping
 * compute with a network available hides the preview and calls SkinComputeManager.start, and
 * progress is reported through onProgress as text and a percentage. On success the result is
 * summarized in the hint text, uploaded by saveNoCardTestSkinResultInfo and stored in the session
 * under extra_skin_data. SkinDetailV2Activity is then opened and this screen finishes. On failure
 * only a message is written to the hint text. Recapture and back both lead to
 * SkinQianZhiTestActivity.
 */
package com.dorvano.skintest.demo;

import com.mirara.gmmz.android.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvano.skintest.api.DetectCallback;
import com.dorvano.skintest.api.DetectRet;
import com.dorvano.skintest.api.SkinComputeManager;
import com.dorvano.skintest.api.SkinData;
import com.dorvano.skintest.util.ComUtils;
import com.dorvano.skintest.util.SessionUtil;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.Installation_bean;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;

/**
 * 预览界面
 * 
 * 
 */
public class SkinResultV2Activity extends ActivityBase {
	private final String TAG = SkinResultV2Activity.class.getSimpleName();
	private LinearLayout mLayoutOld;
	TextView mTvHint;
	private ImageView mIvImg;
	private RelativeLayout mLayoutLoading;
	private ImageView mIvCenter;
	private ImageView mIvScan;
	private ImageView mIvScale4;
	ImageView mIvScale5;
	ImageView mIvScale6;
	ImageView mIvScale7;
	TextView mTvProgress;
	RelativeLayout mLayoutPreview;
	ImageView mIvPreview;
	ImageView mIvCompute;
	ImageView mIvRecapture;
	/**
	 * Alias for this activity, used inside the anonymous callbacks, where this would refer to the
	 * inner object.
	 */
	Activity mActivity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_skin_compute);

		mActivity = this;
		// Tag passed with the upload request. It is built from a class name plus this instance's
		// hash code, so each instance gets its own tag.
		net_flag = SkinDetailV2Activity.class.getName() + this.hashCode();
		findView();

		// The loading panel is shown as soon as the screen opens, before any compute has been
		// started.
		mLayoutOld.setVisibility(View.GONE);
		mLayoutLoading.setVisibility(View.VISIBLE);

		Animation mAnim = AnimationUtils.loadAnimation(this,
				R.anim.loading_img_rotate);
		// The linear interpolator keeps the rotation speed constant instead of easing in and out.
		mAnim.setInterpolator(new LinearInterpolator());
		mIvScan.startAnimation(mAnim);

		// Two timed steps switch the scale images. After 1 s only scale7 is shown, and after 2 s
		// scale6 and scale7 are shown. scale5 stays hidden and scale4 is never changed. Each
		// Handler is created in onCreate on the main thread, so its runnable runs there.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mIvScale5.setVisibility(View.GONE);
				mIvScale6.setVisibility(View.GONE);
				mIvScale7.setVisibility(View.VISIBLE);
			}
		}, 1000);

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				mIvScale5.setVisibility(View.GONE);
				mIvScale6.setVisibility(View.VISIBLE);
				mIvScale7.setVisibility(View.VISIBLE);
			}
		}, 2000);

		String APP_KEY = "YOUR_APP_KEY";
		// Declared final so the compute button's listener can call start on it. The callback is
		// set here, before any tap can start the manager.
		final SkinComputeManager manager = new SkinComputeManager(mActivity,
				APP_KEY);
		manager.setDetectCallback(new DetectCallback() {
			@Override
			public void onComplete(DetectRet ret, SkinData data) {
				// On success the hint lists skin age, gender and the origin score of each of the
				// five parts, each on its own line.
				if (ret == DetectRet.SUCCESSED) {
					String mResultSkinAge = "\n肌肤年龄：" + data.getSkinAge();
					String mResultGender = "\n性别：" + data.getGender();
					String right = "\n右面颊分数："
							+ data.getFaceRight().getOrigin().getScore();
					String left = "\n左面颊分数："
							+ data.getFaceLeft().getOrigin().getScore();
					String head = "\n额头分数："
							+ data.getHead().getOrigin().getScore();
					String jaw = "\n下巴分数："
							+ data.getJaw().getOrigin().getScore();
					String partT = "\nT型区分数："
							+ data.getPartT().getOrigin().getScore();
					mTvHint.setText(mResultSkinAge + mResultGender + right
							+ left + head + jaw + partT);

					// 保存检测结果信息到服务器
					String time = CommonUtil
							.getCharDateTimeHour(System.currentTimeMillis());
					String gender = data.getGender() + "";
					String age = data.getSkinAge() + "";
					// For each part the upload carries six attribute scores as strings, in the
					// order color, moisture, uniformity, holes, microgroove, stain. The origin
					// score is not sent.
					String[] area_head = new String[] {
							data.getHead().getColor().getScore() + "",
							data.getHead().getMoisture().getScore() + "",
							data.getHead().getUniformity().getScore() + "",
							data.getHead().getHoles().getScore() + "",
							data.getHead().getMicrogroove().getScore() + "",
							data.getHead().getStain().getScore() + "" };
					String[] area_t = new String[] {
							data.getPartT().getColor().getScore() + "",
							data.getPartT().getMoisture().getScore() + "",
							data.getPartT().getUniformity().getScore() + "",
							data.getPartT().getHoles().getScore() + "",
							data.getPartT().getMicrogroove().getScore() + "",
							data.getPartT().getStain().getScore() + "" };
					String[] area_l = new String[] {
							data.getFaceLeft().getColor().getScore() + "",
							data.getFaceLeft().getMoisture().getScore() + "",
							data.getFaceLeft().getUniformity().getScore() + "",
							data.getFaceLeft().getHoles().getScore() + "",
							data.getFaceLeft().getMicrogroove().getScore() + "",
							data.getFaceLeft().getStain().getScore() + "" };
					String[] area_r = new String[] {
							data.getFaceRight().getColor().getScore() + "",
							data.getFaceRight().getMoisture().getScore() + "",
							data.getFaceRight().getUniformity().getScore() + "",
							data.getFaceRight().getHoles().getScore() + "",
							data.getFaceRight().getMicrogroove().getScore()
									+ "",
							data.getFaceRight().getStain().getScore() + "" };
					String[] area_jaw = new String[] {
							data.getJaw().getColor().getScore() + "",
							data.getJaw().getMoisture().getScore() + "",
							data.getJaw().getUniformity().getScore() + "",
							data.getJaw().getHoles().getScore() + "",
							data.getJaw().getMicrogroove().getScore() + "",
							data.getJaw().getStain().getScore() + "" };
					// The steps below do not wait on this upload. Its outcome is handled only in
					// the request callback.
					saveNoCardTestSkinResultInfo(time, gender, age, area_head,
							area_t, area_l, area_r, area_jaw);

					// The result goes to the next screen through the session, not as an intent
					// extra, so it is stored before startActivity. Finishing afterwards removes
					// this screen from the back stack.
					Intent i = new Intent(mActivity,
							SkinDetailV2Activity.class);
					// 存入session
					SessionUtil.get().put("extra_skin_data", data);
					startActivity(i);
					SkinResultV2Activity.this.finish();
				} else if (ret == DetectRet.FAILED_NETWORK) {
					mTvHint.setText("网络异常");
				} else if (ret == DetectRet.FAILED_FACE_SERVER) {
					mTvHint.setText("人脸识别请求超时");
				} else if (ret == DetectRet.FAILED_FACE_DETECT) {
					mTvHint.setText("面部信息获取失败，建议重新拍照获取");
				} else if (ret == DetectRet.FAILED_OOM) {
					mTvHint.setText("内存溢出");
				} else if (ret == DetectRet.FAILED_DATA) {
					mTvHint.setText("数据异常，请重试");
				} else if (ret == DetectRet.FAILED_IMAGE_NOT_FOUND) {
					mTvHint.setText("SD卡缓存图片未找到");
				} else if (ret == DetectRet.FAILED_APP_KEY) {
					mTvHint.setText("APPKEY无效");
				} else {
					// Any code not matched above gets a generic message that includes the enum's
					// name.
					mTvHint.setText("未定义异常：" + ret.toString());
				}
			}

			@Override
			public void onProgress(int current, int total, String desc) {
				mTvHint.setText("\n进度：" + current + "/" + total + "\n当前操作：" + desc);

				// Float division keeps the fraction: 3 of 7 gives 0.428..., times 100 is 42.8,
				// which casts to 42. The next line caps the result at 100 when current exceeds
				// total. If total is 0, a positive current gives infinity, which casts to
				// Integer.MAX_VALUE and is capped to 100, while 0 of 0 gives NaN, which casts to
				// 0.
				int percent = (int) (((float) current / total) * 100);
				percent = percent < 100 ? percent : 100;
				mTvProgress.setText(percent + "%" + "\n\n" + desc);
			}
		});

		// The preview path is read from the session and cast to String, so any other type stored
		// under this key throws ClassCastException.
		String cacheImg = (String) SessionUtil.get().get("extra_image_url");
		mIvPreview.setImageBitmap(ComUtils.getLocalImage(cacheImg));

		mIvCompute.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Compute starts only when CommonUtil reports a network connection. Otherwise a
				// toast is shown and the preview stays visible, so the button can be tapped again.
				if (CommonUtil.isNetWorkOpen(SkinResultV2Activity.this)) {
					mLayoutPreview.setVisibility(View.GONE);
					manager.start();
				} else {
					UIHelper.showAppToast(SkinResultV2Activity.this,
							"网络未连接，请检查网络！");
				}
			}
		});
		mIvRecapture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Recapture opens the test screen again and finishes this one, so this screen does
				// not remain on the back stack.
				Intent iSkinTest = new Intent(SkinResultV2Activity.this,
						SkinQianZhiTestActivity.class);
				startActivity(iSkinTest);
				SkinResultV2Activity.this.finish();
			}
		});
	}

	private void findView() {
		mLayoutOld = (LinearLayout) findViewById(R.id.layout_old);
		mTvHint = (TextView) findViewById(R.id.tv_hint);
		mIvImg = (ImageView) findViewById(R.id.iv_img);

		mLayoutLoading = (RelativeLayout) findViewById(R.id.layout_loading);
		mIvCenter = (ImageView) findViewById(R.id.iv_center);
		mIvScan = (ImageView) findViewById(R.id.iv_scan);
		mIvScale4 = (ImageView) findViewById(R.id.iv_scale4);
		mIvScale5 = (ImageView) findViewById(R.id.iv_scale5);
		mIvScale6 = (ImageView) findViewById(R.id.iv_scale6);
		mIvScale7 = (ImageView) findViewById(R.id.iv_scale7);
		mTvProgress = (TextView) findViewById(R.id.tv_progress);
		mLayoutPreview = (RelativeLayout) findViewById(R.id.layout_preview);
		mIvPreview = (ImageView) findViewById(R.id.iv_preview);
		mIvCompute = (ImageView) findViewById(R.id.iv_compute);
		mIvRecapture = (ImageView) findViewById(R.id.iv_recapture);
	}

	/**
	 * Set once in onCreate and used only to tag the upload request.
	 */
	private String net_flag;

	final void saveNoCardTestSkinResultInfo(String test_time, String gender,
			String skin_age, String[] area_head, String[] area_t,
			String[] area_l, String[] area_r, String[] area_jaw) {
		// APIHelper builds the request string from the time, gender, skin age and the five score
		// arrays. The string is logged at debug level before it is sent.
		String request = APIHelper.saveNoCardTestSkinResultInfo(test_time,
				gender, skin_age, area_head, area_t, area_l, area_r, area_jaw);
		Log.d("tttt", request);

		// A new Installation_Pars goes with the request. The success callback casts the result to
		// Installation_bean, so the response must be parsed into that type.
		Installation_Pars pars = new Installation_Pars();
		NetRequest futureTask = new AppRequestDataNoCacheAdapter(
				"http://misc.app.example/common/mapi/v250/?", request, net_flag, pars);
		futureTask.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onFailed(NetFailedResult failedResult) {
				// A failed upload only shows a toast derived from the failed result.
				failedResult.toastFailStr(SkinResultV2Activity.this);
			}

			@Override
			public void onSucceed(NetResult result) {
				Installation_bean bean = (Installation_bean) result;

				if ("1".equals(bean.ok)) {
				}
			}
		});

		futureTask.doRequest();
	}

	@Override
	public void onBackPressed() {
		// The default back handling runs first, and then the test screen is opened and this one
		// finished, so going back starts a new capture.
		super.onBackPressed();
		Intent i = new Intent();
		i.setClass(SkinResultV2Activity.this, SkinQianZhiTestActivity.class);
		startActivity(i);
		finish();
	}

	@Override
	public void onClick(View v) {
		// Only delegates to the base class. The buttons on this screen use their own listeners,
		// set in onCreate.
		super.onClick(v);
	}
}
