/*
 * Scans barcodes from the camera preview and looks up the product for each code. The camera is
 * opened once a preview surface exists, either at once in onResume or later in surfaceCreated, and
 * it is released in onPause. Each preview frame goes through onFrame, which lets only one frame at
 * a time onto the decode thread. The result comes back to the main thread, where handleDecode
 * records it, shows the result panel and sends the query. mDecoding is the shared gate: it stays
 * false from a successful decode until the rescan button sets it again, and mQuerySeq makes sure
 * only the newest query's reply fills the list.
 */
package com.app.zxing.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.zxing.adapter.CodeScannerHistoryAdapter;
import com.app.zxing.adapter.CodeScannerResultAdapter;
import com.app.zxing.beans.BarCodeResultTaa;
import com.app.zxing.beans.BarCodeResultTaa_List;
import com.app.zxing.beans.BarCodeResult_par;
import com.app.zxing.beans.CodeScannerResult;
import com.app.zxing.decoding.FrameDecoder;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.google.zxing.Result;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.database.dao.BarScannerRecordHistoryDao;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 扫码(首页与口碑页的扫描按钮): 相机预览的每帧交给 ZXing 解码, 解出的条码记入扫码历史,
 * 向服务器查询(APIHelper.saveBarCodeString, rd 2737), 查到的产品列在结果面板里, 点一行看产品详情;
 * 历史面板按历史条码查询(saveBarCodeJSONString, 每个条码一次).
 */
public class MipcaActivityCapture extends ActivityBase implements SurfaceHolder.Callback, Camera.PreviewCallback {

	/**
	 * Base address for both the single-code query and the history query.
	 */
	static final String URL = "http://misc.shop.example/common/mapi/v151/";

	public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, MipcaActivityCapture.class);
		context.startActivity(intent);
	}

	/**
	 * Called only from tasks on the decode thread; onFrame clears mDecoding before posting, which
	 * keeps frames from queuing up behind one another on this decoder.
	 */
	private final FrameDecoder mDecoder = new FrameDecoder();
	/**
	 * Brings decode results back to the main looper, where the views, mDecoding and the lists are
	 * touched.
	 */
	private final Handler mMainHandler = new Handler(Looper.getMainLooper());
	/**
	 * Started in onCreate and quit in onDestroy; its handler runs the ZXing work off the UI
	 * thread.
	 */
	private HandlerThread mDecodeThread;
	private Handler mDecodeHandler;
	private Camera mCamera;
	/**
	 * True between surfaceCreated and surfaceDestroyed; onResume uses it to choose between opening
	 * the camera directly and waiting for the surface callback.
	 */
	private boolean mHasSurface;
	/** 解出一个码后停止解码, 直到结果面板关闭. */
	boolean mDecoding = true;
	/**
	 * Kept for the not-found text that is written when the reply has no products.
	 */
	String mLastCode;
	/** 每次解出条码加一, 只接受最近一次查询的回复. */
	int mQuerySeq;
	/**
	 * Tag given to every request from this screen; the class name plus hashCode differs between
	 * instances of the screen.
	 */
	String net_flag;

	View mResultPanel, mHistoryPanel, mLoading;
	TextView mResultText;
	ListView mResultList, mHistoryList;
	/**
	 * Backing lists shared with the adapters: every change must be followed by
	 * notifyDataSetChanged, and the row click listeners read them by position.
	 */
	final List<CodeScannerResult> mResults = new ArrayList<CodeScannerResult>();
	final List<BarCodeResultTaa> mHistory = new ArrayList<BarCodeResultTaa>();
	CodeScannerResultAdapter mResultAdapter;
	CodeScannerHistoryAdapter mHistoryAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mipca_capture);
		net_flag = MipcaActivityCapture.class.getName() + hashCode();
		findViewById(R.id.iv_back_codescanner).setOnClickListener(this);
		findViewById(R.id.iv_history_codescanner).setOnClickListener(this);
		findViewById(R.id.iv_back_codescanner_history).setOnClickListener(this);
		findViewById(R.id.tv_clear_history_codescanner).setOnClickListener(this);
		findViewById(R.id.tv_rescan_codescanner).setOnClickListener(this);
		mResultPanel = findViewById(R.id.fragment_result_codescanner);
		mHistoryPanel = findViewById(R.id.fragment_history_codescanner);
		mLoading = findViewById(R.id.loading_codescanner);
		mResultText = (TextView) findViewById(R.id.tv_result_codescanner);
		mResultList = (ListView) findViewById(R.id.lv_result_codescanner);
		mHistoryList = (ListView) findViewById(R.id.lv_history_codescanner);
		mResultAdapter = new CodeScannerResultAdapter(this, mResults);
		mResultList.setAdapter(mResultAdapter);
		mHistoryAdapter = new CodeScannerHistoryAdapter(this, mHistory);
		mHistoryList.setAdapter(mHistoryAdapter);
		// position indexes mResults directly, so the list must match what the adapter shows when a
		// row is tapped.
		mResultList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityProductsInfNew.open(MipcaActivityCapture.this, mResults.get(position).getPid());
			}
		});
		mHistoryList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ActivityProductsInfNew.open(MipcaActivityCapture.this, mHistory.get(position).getPd());
			}
		});
		// The handler is bound to this thread's looper, so runnables posted to it from onFrame run
		// off the UI thread.
		mDecodeThread = new HandlerThread("barcode-decode");
		mDecodeThread.start();
		mDecodeHandler = new Handler(mDecodeThread.getLooper());
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder holder = surfaceView.getHolder();
		// When the surface is still there from before the pause, no new surfaceCreated will come,
		// so the camera is opened here; otherwise opening waits for surfaceCreated.
		if (mHasSurface) {
			openCamera(holder);
		} else {
			holder.addCallback(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing the camera on every pause leaves it free for other apps; onResume opens it
		// again.
		closeCamera();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// quit() stops the decode looper, and decode tasks that are still queued are dropped.
		mDecodeThread.quit();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against opening the camera twice if the callback fires while mHasSurface is
		// already true.
		if (!mHasSurface) {
			mHasSurface = true;
			openCamera(holder);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared; the camera itself is released in onPause.
		mHasSurface = false;
	}

	private void openCamera(SurfaceHolder holder) {
		// The camera is already held, so a second Camera.open is not attempted.
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
			// Camera.open() returns null on a device without a back-facing camera; the screen then
			// shows no preview.
			if (mCamera == null) {
				return;
			}
			mCamera.setPreviewDisplay(holder);
			// The camera was opened on the main thread, so each frame reaches onPreviewFrame on
			// the main thread too.
			mCamera.setPreviewCallback(this);
			mCamera.startPreview();
		} catch (Exception e) {
			// 相机不可用(被占用或没有权限): 只留下历史面板可用
			closeCamera();
		}
	}

	private void closeCamera() {
		if (mCamera != null) {
			// The callback is removed before stopping, so no frame arrives for a released camera.
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}

	/**
	 * 相机的一帧(NV21). 解码在解码线程上做, 同一时刻只解一帧; 解出的结果回到主线程.
	 */
	@Override
	public void onPreviewFrame(final byte[] data, Camera camera) {
		// The preview size is read from the camera on each frame so that onFrame knows how to lay
		// out the NV21 bytes.
		Camera.Size size = camera == null ? null : camera.getParameters().getPreviewSize();
		if (size != null) {
			onFrame(data, size.width, size.height);
		}
	}

	/** 一帧 width x height 的预览(NV21); 正在解码、已有结果或扫码记录盖着预览时丢弃. */
	public void onFrame(final byte[] data, final int width, final int height) {
		// Frames are dropped while a decode is running or a result is shown (both leave mDecoding
		// false), and while the history panel is open.
		if (!mDecoding || mHistoryPanel.getVisibility() == View.VISIBLE) {
			return;
		}
		// Cleared before posting, so later frames are dropped until this decode reports back; the
		// data array travels with the task.
		mDecoding = false;
		mDecodeHandler.post(new Runnable() {
			@Override
			public void run() {
				final Result result = mDecoder.decodeFrame(data, width, height);
				mMainHandler.post(new Runnable() {
					@Override
					public void run() {
						// Nothing found: reopen the gate so the next frame is tried. A found code
						// leaves mDecoding false until the rescan button is pressed.
						if (result == null) {
							mDecoding = true;
						} else {
							handleDecode(result.getText());
						}
					}
				});
			}
		});
	}

	/** 解出一个条码: 记入历史并查询它对应的产品. */
	void handleDecode(String code) {
		mLastCode = code;
		// seq ties the reply to this scan. For example, code A gets 1, the user rescans and code B
		// gets 2; A's late reply then sees 1 != 2 and is ignored.
		final int seq = ++mQuerySeq;
		// Every decoded code is written to the history store with the scan time; showHistory reads
		// these records later.
		new BarScannerRecordHistoryDao().saveData("", code, System.currentTimeMillis());
		// Old rows are cleared at once so the previous code's products are not shown under the new
		// code.
		mResults.clear();
		mResultAdapter.notifyDataSetChanged();
		mResultText.setText("条码: " + code);
		mResultPanel.setVisibility(View.VISIBLE);
		mLoading.setVisibility(View.VISIBLE);
		// The reply is parsed by BarCodeResult_par; onSucceed below relies on that parse giving a
		// BarCodeResultTaa_List.
		NetRequest request = new AppRequestDataNoCacheAdapter(URL, APIHelper.saveBarCodeString(code), net_flag,
				new BarCodeResult_par());
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult netResult) {
				if (seq != mQuerySeq) {
					return;
				}
				mLoading.setVisibility(View.GONE);
				List<BarCodeResultTaa> items = ((BarCodeResultTaa_List) netResult).getHtc();
				for (BarCodeResultTaa item : items) {
					mResults.add(CodeScannerResult.from(item));
				}
				// An empty reply keeps the list empty and turns the header into the not-found
				// message.
				if (mResults.isEmpty()) {
					mResultText.setText("条码: " + mLastCode + "  没有找到对应的产品");
				}
				mResultAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {
				// On failure the spinner is hidden and the request's own failure message is shown;
				// the result panel stays open with the code.
				mLoading.setVisibility(View.GONE);
				failedResult.toastFailStr(MipcaActivityCapture.this);
			}
		});
		request.doRequest();
	}

	/** 历史面板: 按历史条码(每个条码一次, 按最近一次扫描, 最新的在前)查询产品. */
	void showHistory() {
		// Showing the panel first also pauses scanning, since onFrame drops frames while the panel
		// is visible.
		mHistoryPanel.setVisibility(View.VISIBLE);
		// Earlier rows are removed before the new query so they are not shown twice when the reply
		// is appended.
		mHistory.clear();
		mHistoryAdapter.notifyDataSetChanged();
		List<BarScannerRecordHistoryDao> records = BarScannerRecordHistoryDao.getAll();
		// With no stored scans the panel stays empty and no request is sent.
		if (records == null || records.isEmpty()) {
			return;
		}
		// The LinkedHashSet drops repeats and keeps first-seen order: records A, B, A give codes
		// A, B, so each code is asked for once.
		Set<String> codes = new LinkedHashSet<String>();
		for (BarScannerRecordHistoryDao record : records) {
			codes.add(record.barcode);
		}
		NetRequest request = new AppRequestDataNoCacheAdapter(URL,
				APIHelper.saveBarCodeJSONString(codes.toArray(new String[codes.size()])), net_flag,
				new BarCodeResult_par());
		request.setCallBack(new NetRequest.NetRequestCallback() {
			@Override
			public void onSucceed(NetResult netResult) {
				// The reply is appended to the list that was cleared above.
				mHistory.addAll(((BarCodeResultTaa_List) netResult).getHtc());
				mHistoryAdapter.notifyDataSetChanged();
			}

			@Override
			public void onFailed(NetFailedResult failedResult) {
				failedResult.toastFailStr(MipcaActivityCapture.this);
			}
		});
		request.doRequest();
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back_codescanner:
			finish();
			break;
		case R.id.iv_history_codescanner:
			showHistory();
			break;
		case R.id.iv_back_codescanner_history:
			// Hiding the panel lets onFrame accept frames again if no result is pending.
			mHistoryPanel.setVisibility(View.GONE);
			break;
		case R.id.tv_clear_history_codescanner:
			// The stored records are deleted too, so the next showHistory finds none.
			BarScannerRecordHistoryDao.deleteAll();
			mHistory.clear();
			mHistoryAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_rescan_codescanner:
			// Rows are left as they are here; handleDecode clears them when the next code is
			// found.
			mResultPanel.setVisibility(View.GONE);
			mDecoding = true;
			break;
		}
	}
}
