/*
 * Shows a camera preview, and on the shot button saves the JPEG and opens the confirm screen for
 * the part given in the intent. The camera is opened in onResume and released in onPause. The
 * surface callbacks may arrive before or after that, so whichever of camera and holder arrives
 * second starts the preview. An OK from the confirm screen is wrapped in a TestResultBean and
 * returned to this activity's caller. Any other outcome leaves the capture screen open, and the
 * camera reopens on resume.
 */
package com.mirara.gmmz.android.ui.testskin.capture;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.testskin.activity.TestResultConfirmActivity;
import com.mirara.gmmz.android.ui.testskin.bean.TestResultBean;
import com.mirara.gmmz.android.ui.testskin.util.DirectoryUtils;
import com.mirara.gmmz.android.ui.testskin.util.LogUtil;
import com.mirara.gmmz.android.ui.testskin.util.Router;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes the photo of one face part through the test card (extra "intent_part"), hands it to
 * TestResultConfirmActivity for analysis and returns that analysis to its caller as the Parcelable
 * "intent_test_result" (a TestResultBean of the part). A cancelled analysis leaves the camera open
 * for another shot.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback, View.OnClickListener {
	public static final String INTENT_PART = "intent_part";
	public static final String INTENT_TEST_RESULT = "intent_test_result";
	static final int REQUEST_CONFIRM = 0x201;

	private String mPart;
	private Camera mCamera;
	private SurfaceHolder mHolder;
	private CameraConfigurationManager mConfigManager;
	/**
	 * Set while a shot is in flight so repeated taps do not call takePicture twice.
	 */
	private boolean mTaking;
	/**
	 * Path of the last saved photo, kept until the confirm result arrives so it can go into the
	 * bean.
	 */
	private String mPhotoFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.testskin_capture);
		mPart = getIntent().getStringExtra(INTENT_PART);
		((TextView) findViewById(R.id.tv_capture_part)).setText(mPart == null ? "" : mPart);
		findViewById(R.id.btn_capture).setOnClickListener(this);
		findViewById(R.id.btn_capture_cancel).setOnClickListener(this);
		SurfaceView surface = (SurfaceView) findViewById(R.id.surface_capture);
		surface.getHolder().addCallback(this);
		mConfigManager = new CameraConfigurationManager(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reopening here pairs with the release in onPause, so returning from the confirm screen
		// gets a working camera again.
		openCamera();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing the camera lets other apps use it while this screen is covered.
		releaseCamera();
	}

	private void openCamera() {
		if (mCamera != null) {
			return;
		}
		try {
			mCamera = Camera.open();
		} catch (RuntimeException e) {
			mCamera = null;
		}
		if (mCamera == null) {
			Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
			return;
		}
		mConfigManager.initFromCameraParameters(mCamera);
		mConfigManager.setDesiredCameraParameters(mCamera);
		// If the surface already exists, the preview can start now; otherwise surfaceCreated
		// starts it.
		if (mHolder != null) {
			startPreview();
		}
	}

	private void startPreview() {
		try {
			mCamera.setPreviewDisplay(mHolder);
			mCamera.startPreview();
		} catch (IOException e) {
			LogUtil.printStackTrace(e);
		}
	}

	private void releaseCamera() {
		if (mCamera != null) {
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
		// Cleared so a shot interrupted by pausing does not block the button after resume.
		mTaking = false;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_capture) {
			takePicture();
		} else if (id == R.id.btn_capture_cancel) {
			setResult(Activity.RESULT_CANCELED);
			finish();
		}
	}

	void takePicture() {
		// Ignored while no camera is open or while a previous shot has not returned.
		if (mCamera == null || mTaking) {
			return;
		}
		mTaking = true;
		mCamera.takePicture(null, null, new Camera.PictureCallback() {
			@Override
			public void onPictureTaken(byte[] data, Camera camera) {
				// Cleared before the photo is handled so that a retry after a failure can shoot
				// again.
				mTaking = false;
				onPhoto(data);
			}
		});
	}

	/** Saves the JPEG bytes and opens the analysis. */
	void onPhoto(byte[] data) {
		if (data == null || data.length == 0) {
			Toast.makeText(this, "拍照失败，请重新拍摄", Toast.LENGTH_SHORT).show();
			// After takePicture the camera's preview has stopped, so each failure path restarts it
			// for another try.
			startPreview();
			return;
		}
		File file = new File(DirectoryUtils.getInternalCacheImage(this, "capture_" + System.currentTimeMillis() + ".jpg"));
		// Creates the cache folder if needed; the file name is made unique by the current time in
		// milliseconds.
		file.getParentFile().mkdirs();
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			out.write(data);
		} catch (IOException e) {
			LogUtil.printStackTrace(e);
			Toast.makeText(this, "照片保存失败，请重新拍摄", Toast.LENGTH_SHORT).show();
			startPreview();
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					LogUtil.printStackTrace(e);
				}
			}
		}
		// The confirm screen gets the photo path and the part, and its answer comes back through
		// onActivityResult.
		mPhotoFile = file.getPath();
		Router.openTestResultConfirmActivityForResult(this, mPhotoFile, mPart, REQUEST_CONFIRM);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only an OK with data from the confirm screen is used. Anything else returns early and
		// keeps this screen open for another shot.
		if (requestCode != REQUEST_CONFIRM || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		// The bean combines the part and photo of this screen with the scores, result files and
		// pre-processing image sent back by the confirm screen.
		TestResultBean bean = new TestResultBean(mPart);
		bean.setPhotoFile(mPhotoFile);
		bean.setScore(data.getFloatArrayExtra(TestResultConfirmActivity.RESULT_SCORE));
		bean.setResultFiles(data.getStringArrayExtra(TestResultConfirmActivity.RESULT_FILE));
		bean.setImageBeforeProcess(data.getStringExtra(TestResultConfirmActivity.IMAGE_BEFORE_PROCESS));
		Intent result = new Intent();
		result.putExtra(INTENT_TEST_RESULT, bean);
		setResult(Activity.RESULT_OK, result);
		finish();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		mHolder = holder;
		// If the camera opened before the surface existed, the preview starts here instead.
		if (mCamera != null) {
			startPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Clearing the holder means a later openCamera waits for a new surface before starting the
		// preview.
		mHolder = null;
	}
}
