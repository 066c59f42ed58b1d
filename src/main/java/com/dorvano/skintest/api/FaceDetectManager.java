/*
 * Takes a still picture from an opened camera, rotates it according to the camera id, saves it as
 * a JPEG and opens the next activity with its path. cameraOpened must run before capture, and
 * setIntentClass must run before a picture arrives. The preview brightness, camera id and image
 * path are handed on through SessionUtil before the current activity finishes. A failed save
 * restarts the preview instead.
 */
package com.dorvano.skintest.api;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import com.dorvano.skintest.util.ComUtils;
import com.dorvano.skintest.util.LogUtil;
import com.dorvano.skintest.util.SessionUtil;
import com.dorvano.skintest.util.ToastUtil;
import com.faceplusplus.api.FaceDetecter;

import java.io.ByteArrayOutputStream;

public class FaceDetectManager {

	Activity mActivity;
	Camera mCamera;

	private int mPreviewWidth;
	private int mPreviewHeight;
	private FaceDetecter mFaceDetecter;
	private Handler mDetectHandler;

	private HandlerThread mDetectHandlerThread;

	private final String TAG = "FaceDetectManager";

	private Camera.PreviewCallback mPreviewCallback;
	
	/**
	 * A failed detector init is only logged, so construction always completes.
	 */
	public FaceDetectManager(Activity context){
		mActivity=context;
		mDetectHandlerThread = new HandlerThread("face_detect");
		mDetectHandlerThread.start();
		mDetectHandler = new Handler(mDetectHandlerThread.getLooper());

		mFaceDetecter = new FaceDetecter();
		boolean success = mFaceDetecter.init(context,
				"YOUR_FACEPP_API_KEY");
		if (!success) {
			LogUtil.i(TAG, "FACEPP_API_KEY_DETECT 不可用");
		}
		mFaceDetecter.setTrackingMode(true);
	}
	
	/**
	 * Clears the preview callback before stopping so no more frames are delivered during teardown.
	 * Setting the field to null makes a second call do nothing.
	 */
	private void mCameraStopAndRelease() {
		if (mCamera != null) {
			mCamera.setPreviewCallback(null);
			mCamera.stopPreview();
			mCamera.release();
			mCamera = null;
		}
	}
	
	@SuppressLint("NewApi")
	public void cameraOpened(Camera camera){
		mCamera=camera;
		Camera.Size previewSize=SkinTestUtil.getFitPreviewSize(mCamera.getParameters().getSupportedPreviewSizes());
		mPreviewWidth = previewSize.width;
		mPreviewHeight =previewSize.height;
	}
	
	String imageName;
	/**
	 * Camera id 0 rotates saved pictures by 90 degrees, and any other id by 270.
	 */
	int mCameraID=0;
	float mBrightness=0;
	public void setCameraId(int cameraId){
		mCameraID=cameraId;
	}
	Camera.AutoFocusCallback autoFocusCallback=new Camera.AutoFocusCallback(){
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			ToastUtil.showForDebugForUI(mActivity, "对焦成功，开始拍照");
			mCamera.takePicture(null, null, pictureCallback);
		}
	};

	public void capture() {
		mCamera.takePicture(null, null, pictureCallback);
	}
	
	Camera.PictureCallback pictureCallback=new Camera.PictureCallback() {
		@Override
		public void onPictureTaken(byte[] data, Camera camera) {
			ToastUtil.showForDebugForUI(mActivity, "拍照成功，开始准备处理");
			ComUtils.Vibrate(mActivity, 100L);
			boolean saved = false;
			if (data != null) {
				// Any Throwable here, including running out of memory, is only printed. The next
				// activity is then not started and the preview is restarted.
				try {
					Bitmap bm = ComUtils.byte2bitmap(data);
					System.gc();
					int rotateOrientation=0;
					if(mCameraID==0){
						rotateOrientation=90;
					}else{
						rotateOrientation=270;
					}
					// Rotation is tried up to three times while it returns null. If all three
					// fail, bm is null, compress throws, and the catch leaves saved false.
					Bitmap rotated = ComUtils.rotateImage(rotateOrientation, bm);
					if(rotated==null){
						rotated = ComUtils.rotateImage(rotateOrientation, bm);
					}
					if(rotated==null){
						rotated = ComUtils.rotateImage(rotateOrientation, bm);
					}
					bm = rotated;
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bm.compress(Bitmap.CompressFormat.JPEG, 40, baos);
					imageName = "ori_image_"
							+ System.currentTimeMillis() + ".jpeg";
					ComUtils.saveBitmapToSDCard(bm, imageName);
					// Set only after saveBitmapToSDCard returns, so a throw while saving also
					// counts as a failure.
					saved = true;
					bm.recycle();
					System.gc();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			}

			if (mActivity.isFinishing()) {
				return;
			}
			if (!saved) {
				try {
					camera.startPreview();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			}
			// The values travel through SessionUtil rather than Intent extras, and the image path
			// is getImagePath() followed by the generated file name.
			Intent intent = new Intent(mActivity, mClas);
			SessionUtil.get().put("extra_brightness",mBrightness);
			SessionUtil.get().put("extra_camera_id",mCameraID);
			SessionUtil.get().put("extra_image_url",ComUtils.getImagePath()+imageName);
		
			mActivity.startActivity(intent);
			mActivity.finish();
		}
	};
	
	Class<? extends Activity> mClas;
	public void setIntentClass(Class<? extends Activity> clas){
		mClas=clas;
	}
	
	public void onPreviewFrame(byte[] imageData,float previewBrightness){
		mBrightness=previewBrightness;
	}
	
	public void setPreviewCallback(Camera.PreviewCallback pc){
		mPreviewCallback=pc;
	}
	
	/**
	 * Re-attaches the callback given to setPreviewCallback. It is skipped when there is no camera
	 * or the activity is finishing, and any exception is only printed.
	 */
	public void mCameraResetPreviewCallback(){
		try {
			if (mCamera != null && !mActivity.isFinishing()) {
				mCamera.setPreviewCallback(mPreviewCallback);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
