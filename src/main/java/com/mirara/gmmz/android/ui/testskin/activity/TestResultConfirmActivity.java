/*
 * Shows a captured skin photo and, when the user confirms, runs skin detection and analysis on a
 * background thread, then hands the scores and result image paths back to the calling screen.
 * onOkClick decodes the photo, saves the original and seven analysis images into a cache folder
 * named from the body part and a per-instance timestamp, and records each path in a fixed slot of
 * mLocalUrl. On success it builds mUploadBean and finishes with RESULT_OK; on any failure it shows
 * the error, frees the analysis object and stays open. uploadToQiniu reads the same mLocalUrl
 * slots, so slot numbers and bean fields must stay paired.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvano.ijifuskintest.skincore.Err;
import com.dorvano.ijifuskintest.skincore.SkinAnaProc;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.bean.UpTokenResult;
import com.mirara.gmmz.android.ui.testskin.bean.UploadBean;
import com.mirara.gmmz.android.ui.testskin.bean.UploadItemBean;
import com.mirara.gmmz.android.ui.testskin.util.BitmapUtil;
import com.mirara.gmmz.android.ui.testskin.util.CommonUtils;
import com.mirara.gmmz.android.ui.testskin.util.Consts;
import com.mirara.gmmz.android.ui.testskin.util.DeviceUtil;
import com.mirara.gmmz.android.ui.testskin.util.DirectoryUtils;
import com.mirara.gmmz.android.ui.testskin.util.GsonUtil;
import com.mirara.gmmz.android.ui.testskin.util.ImageUtils;
import com.mirara.gmmz.android.ui.testskin.util.LogUtil;
import com.mirara.gmmz.android.ui.testskin.widget.CircleImageView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * 拍照结果确认，结果上传
 */
public class TestResultConfirmActivity extends BaseIncludeBarActivity {

	/**
	 * View references bound once in onCreate; mLayoutProgress is the overlay that showLoading
	 * toggles while analysis runs.
	 */
	CircleImageView mIvTake;
	TextView mTvShow;
	Button mBtnOK;
	Button mBtnRetake;
	LinearLayout mLayoutProgress;
	ProgressBar mPbProgress;

	/**
	 * Holds the analysis object while it is live so that the error callbacks on the UI thread can
	 * free it; the success path frees it and resets this to null.
	 */
	SkinAnaProc isAnaProc;
	/**
	 * Read from the launching intent in onCreate: the photo path comes from TAKE_FILE and the part
	 * from "intent_part". getFileName uses the part to pick the folder.
	 */
	String mImageFile;
	String mPart;

	/**
	 * Fixed when the activity instance is created, so every file saved in one run shares this
	 * suffix and getFileName can rebuild the same path later. A second confirm in the same
	 * instance writes to the same names.
	 */
	final long time = System.currentTimeMillis();
	/**
	 * Filled on the UI thread only after a successful analysis.
	 */
	UploadBean mUploadBean;
	/** 本地图片 */
	List<String> mLocalUrl = new ArrayList<String>();

	/** 图片列表返回的图片文件 */
	public static final String TAKE_FILE = "take_file";
	/** 结果文件数组 */
	public static final String RESULT_FILE = "result_file";
	/** 结果分数 */
	public static final String RESULT_SCORE = "result_score";
	/** 美肤处理前的图片 */
	public static final String IMAGE_BEFORE_PROCESS = "image_before_process";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The retake button only finishes without setResult, so the caller receives the platform
		// default RESULT_CANCELED.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testskin_aa_confirm);
		findBaseView();
		mIvTake = (CircleImageView) findViewById(R.id.iv_take);
		mTvShow = (TextView) findViewById(R.id.tv_show);
		mBtnRetake = (Button) findViewById(R.id.btn_retake);
		mBtnOK = (Button) findViewById(R.id.btn_ok);
		mLayoutProgress = (LinearLayout) findViewById(R.id.layout_progress);
		mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);

		mBtnRetake.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mBtnOK.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onOkClick();
			}
		});

		setTitle(R.string.testskin_title_result);

		Intent intent = getIntent();
		// mImageFile must end up non-null, because the Picasso load at the end of onCreate and
		// decodeFile in onOkClick both open it.
		if (intent != null) {
			mImageFile = intent.getStringExtra(TAKE_FILE);
			mPart = intent.getStringExtra("intent_part");
		}
		// Pre-fills ten empty slots because onOkClick writes by position with List.set, which
		// throws IndexOutOfBoundsException on a shorter list. Slots 0 to 7 are used: 0 origin, 1
		// before calibration, 2 after calibration, 3 smoothness, 4 threshold, 5 pore, 6 grove, 7
		// stain; 8 and 9 stay empty.
		for (int i = 0; i < 10; i++) {
			mLocalUrl.add("");
		}

		// Picasso loads the file asynchronously and shows the placeholder until it is ready.
		Picasso.with(this).load(new File(mImageFile)).placeholder(R.drawable.default_image).into(mIvTake);
	}

	/**
	 * 获得文件名<br/>
	 * 规则：测肤缓存目录/md5(部位)/id_时间(毫秒).jpg
	 * 
	 * @param id
	 * @param time
	 * @return
	 */
	final String getFileName(String id, long time) {
		// The path depends on mPart and time, so both must stay unchanged between saving a file
		// and rebuilding its name. For example, id "origin" with time 1234567890123 gives <cache
		// dir>/<md5 of part>/origin_1234567890123.jpg.
		String dirFolder = new File(DirectoryUtils.getTestCacheImageDir(this), CommonUtils.md5(mPart)) + "/";
		String fileName = dirFolder + id + "_" + time + ".jpg";
		return fileName;
	}

	/**
	 * 获得提交的数据
	 * 
	 * @param proc
	 * @return
	 */
	final UploadBean getUploadBean(SkinAnaProc proc) {
		// Builds six items in a fixed order (color, moisture, uniformity, hole, grove, stain),
		// each pairing the image URL for index 2 to 7 with the score as a string. The top-level
		// image and thumbnail use indexes 0 and 1, so bean order matches mLocalUrl slots 0 to 7 as
		// uploadToQiniu reads them.
		List<UploadItemBean> items = new ArrayList<UploadItemBean>();
		UploadItemBean colorItemBean = new UploadItemBean();
		colorItemBean.setImage(Consts.getImageQiniuURL(2));
		colorItemBean.setScore(String.valueOf(proc.score.colorScore));
		items.add(colorItemBean);
		UploadItemBean moiItemBean = new UploadItemBean();
		moiItemBean.setImage(Consts.getImageQiniuURL(3));
		moiItemBean.setScore(String.valueOf(proc.score.moiScore));
		items.add(moiItemBean);
		UploadItemBean uniItemBean = new UploadItemBean();
		uniItemBean.setImage(Consts.getImageQiniuURL(4));
		uniItemBean.setScore(String.valueOf(proc.score.uniScore));
		items.add(uniItemBean);
		UploadItemBean holeItemBean = new UploadItemBean();
		holeItemBean.setImage(Consts.getImageQiniuURL(5));
		holeItemBean.setScore(String.valueOf(proc.score.holeScore));
		items.add(holeItemBean);
		UploadItemBean groveItemBean = new UploadItemBean();
		groveItemBean.setImage(Consts.getImageQiniuURL(6));
		groveItemBean.setScore(String.valueOf(proc.score.groveScore));
		items.add(groveItemBean);
		UploadItemBean stainItemBean = new UploadItemBean();
		stainItemBean.setImage(Consts.getImageQiniuURL(7));
		stainItemBean.setScore(String.valueOf(proc.score.stainScore));
		items.add(stainItemBean);
		UploadBean bean = new UploadBean();
		bean.setImage(Consts.getImageQiniuURL(0));
		bean.setThumb_image(Consts.getImageQiniuURL(1));
		bean.setItems(items);
		return bean;
	}

	/**
	 * 保存结果文件
	 * 
	 * @param id
	 * @param time
	 * @param bitmap
	 * @throws IOException
	 */
	final void saveResultFile(String id, long time, Bitmap bitmap) throws IOException {
		// IOException from saving is not caught here; it reaches the Throwable handler in
		// onOkClick, which reports it to the user.
		String fileName = getFileName(id, time);
		ImageUtils.saveBitmap(fileName, bitmap);
		LogUtil.i("test skin save result file: " + fileName);
	}

	/**
	 * 上传图片至七牛
	 * 
	 * @param bean
	 */
	private void uploadToQiniu(final UploadBean bean) {
		// Works in two stages: it first posts empty params to fetch an upload token, then, only on
		// HTTP 200 with a parsed result, starts eight Qiniu puts with that token. Each put is
		// asynchronous and its completion only logs, so nothing here waits for or reports the
		// overall upload outcome.
		LogUtil.i("devlog001", "获取七牛上传凭证");
		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://sdk.skinlab.example/uptoken.php";
		LogUtil.i("devlog001", "获取七牛上传凭证-url：" + url);

		RequestParams params = new RequestParams();
		LogUtil.i("devlog001", "获取七牛上传凭证-params：" + params.toString());

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				if (statusCode == 200) {
					LogUtil.i("devlog001", "获取七牛上传凭证-成功");
					// The body is decoded with the platform default charset; a null parse result
					// is logged and no upload starts.
					UpTokenResult result = GsonUtil.get().fromJson(new String(responseBody), UpTokenResult.class);
					if (result != null) {
						String token = result.getToken();
						// Only whether a token exists is logged, never its value.
						LogUtil.i("devlog001", "获取七牛上传凭证-token：" + (token != null ? "***" : "null"));

						LogUtil.i("devlog001", "上传图片");
						UploadManager uploadManager = new UploadManager();
						UpCompletionHandler completionHandler = new UpCompletionHandler() {

							@Override
							public void complete(String key, ResponseInfo responseInfo, JSONObject jsonObject) {
								if (responseInfo.isOK()) {
									LogUtil.i("devlog001", "上传图片-" + key + "上传成功");
								} else {
									LogUtil.i("devlog001", "上传图片-" + key + "上传失败-responseInfo：" + responseInfo.toString());
								}
							}
						};

						// Each storage key is the bean URL with the image host prefix removed, and
						// the file comes from the matching slot: slot 0 to image, 1 to thumbnail,
						// 2 to 7 to items 0 to 5.
						uploadManager.put(new File(mLocalUrl.get(0)), bean.getImage().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
						uploadManager.put(new File(mLocalUrl.get(1)), bean.getThumb_image().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
						uploadManager.put(new File(mLocalUrl.get(2)), bean.getItems().get(0).getImage().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
						uploadManager.put(new File(mLocalUrl.get(3)), bean.getItems().get(1).getImage().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
						uploadManager.put(new File(mLocalUrl.get(4)), bean.getItems().get(2).getImage().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
						uploadManager.put(new File(mLocalUrl.get(5)), bean.getItems().get(3).getImage().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
						uploadManager.put(new File(mLocalUrl.get(6)), bean.getItems().get(4).getImage().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
						uploadManager.put(new File(mLocalUrl.get(7)), bean.getItems().get(5).getImage().replace("http://images.skinlab.example/", ""), token, completionHandler, null);
					} else {
						LogUtil.i("devlog001", "获取七牛上传凭证-token-失败");
					}
				} else {
					LogUtil.i("devlog001", "获取七牛上传凭证-错误-statusCode：" + statusCode);
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				// The body can be null on connection-level failures, so it is checked before it is
				// turned into a string.
				if (responseBody != null) {
					LogUtil.i("devlog001", "获取七牛上传凭证-失败：" + new String(responseBody));
				} else {
					LogUtil.i("devlog001", "获取七牛上传凭证-失败");
				}
				LogUtil.printStackTrace(error);
			}
		});
	}

	/**
	 * 提交检测数据
	 */
	private void uploadToServer(UploadBean bean) {
		// Posts the device identity and the whole bean serialized as JSON in form parameters. Both
		// outcomes are only logged.
		LogUtil.i("devlog001", "提交测肤数据");

		AsyncHttpClient client = new AsyncHttpClient();
		String url = "http://sdk.skinlab.example/skin.php";
		LogUtil.i("devlog001", "提交测肤数据-url：" + url);

		RequestParams params = new RequestParams();
		params.add("identity", DeviceUtil.getUDID(mActivity));
		params.add("result", GsonUtil.get().toJson(bean));
		LogUtil.i("devlog001", "提交测肤数据-params：" + params.toString());

		client.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				LogUtil.i("devlog001", "提交测肤数据-成功：" + new String(responseBody));
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				if (responseBody != null) {
					LogUtil.i("devlog001", "提交测肤数据-失败：" + new String(responseBody));
				} else {
					LogUtil.i("devlog001", "提交测肤数据-失败");
				}
				LogUtil.printStackTrace(error);
			}
		});
	}

	/**
	 * 确定按钮点击事件
	 */
	void onOkClick() {
		// The overlay is shown before the worker starts so that taps cannot reach the buttons and
		// start a second run. Decoding and analysis run on a plain thread, and every view update
		// goes back through runOnUiThread.
		showLoading(true);
		new Thread(new Runnable() {

			public void run() {
				// If decoding returns null, bitmap.getHeight() throws at the latest, and the catch
				// at the end of run reports it.
				Bitmap bitmap = BitmapFactory.decodeFile(mImageFile);
				try {
					saveResultFile("origin", time, bitmap);
					BitmapUtil.saveBitmapToSDCard(bitmap, "skinlab-sdk-skin.jpeg");
					// Slot 0 gets the unrotated original, because it is saved before the
					// orientation check.
					mLocalUrl.set(0, getFileName("origin", time));

					// A landscape bitmap is turned 270 degrees before analysis; for example,
					// 4000x3000 becomes 3000x4000. The rotated copy only goes to the SD card, not
					// to a cache slot.
					if (bitmap.getHeight() < bitmap.getWidth()) {
						bitmap = BitmapUtil.rotateImage(270, bitmap);
						BitmapUtil.saveBitmapToSDCard(bitmap, "skinlab-sdk-skin-rotate.jpeg");
					}

					final SkinAnaProc proc = new SkinAnaProc();
					// Stored before DetectProc so that a failure path can still call freeAll on
					// it.
					isAnaProc = proc;
					// 皮肤检测
					final Err errDetect = proc.DetectProc(bitmap);
					// A detection failure shows the error code and a toast and frees the analysis
					// object. The activity stays open so the user can retake.
					if (errDetect != Err.SUCC_NO_ERROR) {
						runOnUiThread(new Runnable() {

							public void run() {
								showLoading(false);
								String errorText = "\nerrDetect = " + errDetect.toString();
								mTvShow.setText("\nerrDetect != SUCC_NO_ERROR" + errorText);
								Toast.makeText(mContext, "照片模糊，请重新拍摄", Toast.LENGTH_LONG).show();
								if (isAnaProc != null)
									isAnaProc.freeAll();
							}
						});
					} else {
						// 皮肤分析
						final Err errCompute = proc.ComputeProc(bitmap);
						// ComputeProc runs only after detection succeeded on the same bitmap.
						if (errCompute == Err.SUCC_NO_ERROR && proc != null) {
							// UI显示
							runOnUiThread(new Runnable() {

								public void run() {
									// 打印信息
									String text = "\ncolorScore:" + proc.score.colorScore + "\nmoiScore:" + proc.score.moiScore + "\nuniScore:" + proc.score.uniScore + "\nholeScore:" + proc.score.holeScore + "\ngroveScore:" + proc.score.groveScore + "\nstainScore:" + proc.score.stainScore;
									mTvShow.setText(text);
								}
							});
							// All seven display images are taken out before proc.freeAll() further
							// down, and they are recycled only after they have been saved.
							final Bitmap skinBeforeCaliUI = proc.src.getUIImage();
							final Bitmap skinAfterCaliUI = proc.srcCali.getUIImage();
							final Bitmap skinAfterThresUI = proc.attr.uniformImg.getUIImage();
							final Bitmap skinAfterSmoothnessUI = proc.attr.moisImg.getUIImage();
							final Bitmap stainImgUI = proc.attr.stainImg.getUIImage();
							final Bitmap poreImgUI = proc.attr.holeImg.getUIImage();
							final Bitmap groveImgUI = proc.attr.groveImg.getUIImage();
							// 保存结果
							String id = "skinBeforeCaliUI";
							// Slots are not filled in creation order; for example, threshold goes
							// to 4 and smoothness to 3, so uploadToQiniu pairs smoothness with the
							// moisture item.
							saveResultFile(id, time, skinBeforeCaliUI);
							mLocalUrl.set(1, getFileName(id, time));
							id = "skinAfterCaliUI";
							saveResultFile(id, time, skinAfterCaliUI);
							mLocalUrl.set(2, getFileName(id, time));
							id = "skinAfterThresUI";
							saveResultFile(id, time, skinAfterThresUI);
							mLocalUrl.set(4, getFileName(id, time));
							id = "skinAfterSmoothnessUI";
							saveResultFile(id, time, skinAfterSmoothnessUI);
							mLocalUrl.set(3, getFileName(id, time));
							id = "stainImgUI";
							saveResultFile(id, time, stainImgUI);
							mLocalUrl.set(7, getFileName(id, time));
							id = "poreImgUI";
							saveResultFile(id, time, poreImgUI);
							mLocalUrl.set(5, getFileName(id, time));
							id = "groveImgUI";
							saveResultFile(id, time, groveImgUI);
							mLocalUrl.set(6, getFileName(id, time));
							// 保存图片结束，回传上级页面
							final float[] scores = { proc.score.colorScore, proc.score.moiScore, proc.score.uniScore, proc.score.holeScore, proc.score.stainScore };
							final String[] files = { getFileName("skinAfterCaliUI", time), getFileName("skinAfterSmoothnessUI", time), getFileName("skinAfterThresUI", time), getFileName("poreImgUI", time), getFileName("stainImgUI", time) };
							// 释放资源
							proc.freeAll();
							isAnaProc = null;
							bitmap.recycle();
							skinBeforeCaliUI.recycle();
							skinAfterCaliUI.recycle();
							skinAfterThresUI.recycle();
							skinAfterSmoothnessUI.recycle();
							stainImgUI.recycle();
							poreImgUI.recycle();
							groveImgUI.recycle();
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									// Built on the UI thread from proc.score just before the
									// result is returned.
									mUploadBean = getUploadBean(proc);
									LogUtil.i("devlog001", "封装数据-mUploadBean：" + GsonUtil.get().toJson(mUploadBean));

									showLoading(false);
									// Reuses the launching intent as the result, so its original
									// extras, such as TAKE_FILE and intent_part, go back to the
									// caller as well.
									Intent intent = getIntent();
									intent.putExtra(RESULT_SCORE, scores);
									intent.putExtra(RESULT_FILE, files);
									intent.putExtra(IMAGE_BEFORE_PROCESS, getFileName("skinBeforeCaliUI", time));
									setResult(Activity.RESULT_OK, intent);
									finish();
								}
							});
						} else {
							runOnUiThread(new Runnable() {

								public void run() {
									showLoading(false);
									String errorText = "\nerrCompute = " + errCompute.toString();
									mTvShow.setText("\nerrCompute != SUCC_NO_ERROR" + errorText);
									Toast.makeText(mContext, "照片读取失败，请重新拍摄", Toast.LENGTH_LONG).show();
									if (isAnaProc != null)
										isAnaProc.freeAll();
								}
							});
						}
					}
				} catch (final Throwable e) {
					// Catches every Throwable, including IOException from saving, OutOfMemoryError
					// while decoding or rotating, and null-pointer errors, and still frees the
					// analysis object if it is set.
					e.printStackTrace();
					runOnUiThread(new Runnable() {

						public void run() {
							showLoading(false);
							String errorText = e.toString();
							mTvShow.setText("" + errorText);
							Toast.makeText(mContext, "照片处理异常，请重新拍摄", Toast.LENGTH_LONG).show();
							if (isAnaProc != null)
								isAnaProc.freeAll();
						}
					});
				}
			}
		}).start();
	}

	@Override
	public void showLoading(boolean bShow) {
		// When shown, the overlay gets an empty click listener so it consumes taps that would
		// otherwise reach the buttons beneath it.
		super.showLoading(bShow);
		if (bShow) {
			mLayoutProgress.setVisibility(View.VISIBLE);
			mLayoutProgress.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// 防穿透，不处理事件
				}
			});
		} else {
			mLayoutProgress.setVisibility(View.GONE);
		}
	}
}
