/*
 * Runs the camera screen for the skin test. It reads a camera id from the launching Intent and
 * opens that camera when the preview surface is created. It then sizes the surface to the
 * preview's aspect ratio and passes each preview frame, with the latest light reading, to
 * FaceDetectManager. The light sensor is registered in onResume and unregistered in onPause, and
 * each frame also picks one of three brightness icons. A first-run overlay blocks the capture
 * button until it is dismissed, and the camera is released when the surface or the activity is
 * destroyed.
 */
package com.dorvano.skintest.demo;

import com.mirara.gmmz.android.R;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvano.skintest.api.FaceDetectManager;
import com.dorvano.skintest.api.SkinTestUtil;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

import java.io.IOException;

public class SkinQianZhiTestActivity extends ActivityBase {
    /**
     * Key for the camera id extra; onCreate uses the front camera when the extra or the Intent is
     * missing.
     */
    public static final String EXTRA_CAMERA_ID = "extra_camera_id";

    private final String TAG = "SkinQianZhiTestActivity";

    Activity mActivity;
    int mExtraCameraID;

    SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    ImageView mIvCapture;

    /**
     * Holds the open camera from surfaceCreated until mCameraStopAndRelease, and is null outside
     * that span.
     */
    Camera mCamera;

    Camera.Parameters mParams;
    Camera.Size mPictureSize;
    Camera.Size mPreviewSize;
    /**
     * Copied from the chosen preview size in surfaceChanged and used to compute the surface
     * height.
     */
    int mPreviewWidth;
    int mPreviewHeight;

    FaceDetectManager faceDetectManager;

    private SensorManager mSensorManager;
    private Sensor mSensor;

    /**
     * 光线传感器监听（注册与解绑使用同一实例）
     */
    private final MySensorEventListener mSensorEventListener = new MySensorEventListener();

    /**
     * 是否有光线传感器
     */
    private boolean mHasSensor = true;

    /**
     * 光线传感器当前值（如果没有，则取默认值）
     */
    float mBrightness = 0;

    /**
     * 没有光线传感器时使用的默认亮度
     */
    private float DEFAULT_BRIGHTNESS = 500;

    /**
     * Only one of these icons is shown at a time, chosen by onBrightnessChanged: 1 for normal
     * light, 2 for dark, 3 for bright.
     */
    private ImageView mIvBrightness1;
    private ImageView mIvBrightness2;
    private ImageView mIvBrightness3;

    private TextView mTvCancel;

    private ImageView iv_iknow;
    RelativeLayout re_nocard_tishi;
    /**
     * Read from AppContext in onCreate; when true, the overlay is shown and capture stays disabled
     * until iv_iknow is tapped.
     */
    private boolean isFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skin_qian_zhi_test);
        mActivity = this;
        Intent intent = getIntent();
        if (intent != null) {
            mExtraCameraID = intent.getIntExtra(EXTRA_CAMERA_ID, Camera.CameraInfo.CAMERA_FACING_FRONT);
        } else {
            mExtraCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        isFirst = AppContext.getInstance().isNoCardSkinTestAppStart();
        Log.d("tttt", "无卡第一次值===" + isFirst);
        mSurfaceView = (SurfaceView) findViewById(R.id.surface);
        mTvCancel = (TextView) findViewById(R.id.tv_cancel);
        mIvCapture = (ImageView) findViewById(R.id.iv_capture);

        mIvBrightness1 = (ImageView) findViewById(R.id.iv_brightness_1);
        mIvBrightness2 = (ImageView) findViewById(R.id.iv_brightness_2);
        mIvBrightness3 = (ImageView) findViewById(R.id.iv_brightness_3);

        re_nocard_tishi = (RelativeLayout) findViewById(R.id.re_nocard_tishi);
        // Alpha 230 of 255 leaves the overlay background about 90% opaque.
        re_nocard_tishi.getBackground().setAlpha(230);

        iv_iknow = (ImageView) findViewById(R.id.iv_iknow);
        // On first run the overlay is made visible and capture is made non-clickable.
        if (isFirst) {
            Log.d("tttt", "无卡第二次值===" + isFirst);
            mIvCapture.setClickable(false);
            re_nocard_tishi.setVisibility(View.VISIBLE);
        } else {
            re_nocard_tishi.setVisibility(View.GONE);
        }
        iv_iknow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvCapture.setClickable(true);
                re_nocard_tishi.setVisibility(View.GONE);
                // Writes false to the same AppContext flag that isFirst was read from in onCreate.
                AppContext.getInstance().setNoCardSkinTestAppStart(false);
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mIvCapture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Exceptions from capture are printed and swallowed, so a failed capture
                    // leaves the screen running.
                    faceDetectManager.capture();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // setOnClickListener makes a view clickable again, so the first-run block must be set
        // again after the listener is attached.
        if (isFirst) {
            mIvCapture.setClickable(false);
        }

        mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        // getDefaultSensor returns null on devices without a light sensor. In that case
        // mBrightness is fixed at DEFAULT_BRIGHTNESS and the brightness icons stay hidden.
        mSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_LIGHT);
        if (mSensor != null) {
            mHasSensor = true;
        } else {
            mHasSensor = false;
            mBrightness = DEFAULT_BRIGHTNESS;
            Toast.makeText(mActivity, "该设备没有光线传感器", Toast.LENGTH_SHORT).show();
        }

        mSurfaceView.setKeepScreenOn(true);

        mSurfaceHolder = mSurfaceView.getHolder();
        mSurfaceHolder.setFormat(PixelFormat.TRANSPARENT);
        // Older platform versions need the push-buffer type for camera preview; newer ones set it
        // on their own.
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // Surface callbacks come only after the view is attached, which happens after onCreate
        // returns, so faceDetectManager below already exists when surfaceCreated calls it.
        mSurfaceHolder.addCallback(new MySurfaceHolderCallback());

        faceDetectManager = new FaceDetectManager(mActivity);
        faceDetectManager.setCameraId(mExtraCameraID);
        faceDetectManager.setIntentClass(SkinResultV2Activity.class);
        faceDetectManager.setPreviewCallback(new MyCameraPreviewCallback());
    }

    private class MySensorEventListener implements SensorEventListener {
        @Override
        public void onSensorChanged(SensorEvent event) {
            // For a light sensor, values[0] is the illuminance in lux, and DATA_X is index 0. The
            // value is only stored here and takes effect on the next preview frame.
            mBrightness = event.values[SensorManager.DATA_X];
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }
    }

    private class MySurfaceHolderCallback implements SurfaceHolder.Callback {
        @Override
        @TargetApi(9)
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            try {
                // Any camera left from an earlier surface is released first, because a camera that
                // is still held cannot be opened again.
                mCameraStopAndRelease();
                mCamera = Camera.open(mExtraCameraID);
                faceDetectManager.cameraOpened(mCamera);
            } catch (Exception e) {
                // mCamera is non-null here only if open succeeded and cameraOpened threw, because
                // the release above set it to null.
                if (mCamera != null) {
                    try {
                        mCamera.reconnect();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
            try {
                // If the open failed, mCamera is null; the resulting exception, like any other
                // failure in this block, is only printed and no preview starts.
                mParams = mCamera.getParameters();

                // SkinTestUtil picks the preview and picture sizes from the lists this camera
                // reports.
                mPreviewSize = SkinTestUtil.getFitPreviewSize(mParams.getSupportedPreviewSizes());
                mPictureSize = SkinTestUtil.getFitPictureSize(mParams.getSupportedPictureSizes());

                mPreviewWidth = mPreviewSize.width;
                mPreviewHeight = mPreviewSize.height;

                int surfaceWidth = SkinTestUtil.getScreenWidth(mActivity);
                // The screen width is scaled by the preview's width-to-height ratio because the
                // preview is shown rotated 90 degrees. For example, a 1280x720 preview on a
                // 1080-pixel-wide screen gives 1280/720*1080 = 1920.
                int surfaceHeight = (int) (mPreviewWidth * 1.0f / mPreviewHeight * surfaceWidth);

                ViewGroup.LayoutParams layoutParams = mSurfaceView.getLayoutParams();
                // The current params are copied into RelativeLayout params so the width is kept
                // and only the height is replaced.
                ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(layoutParams);
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(margin);
                layoutParams2.height = surfaceHeight;
                mSurfaceView.setLayoutParams(layoutParams2);

                mParams.setPictureFormat(PixelFormat.JPEG);
                mParams.setPictureSize(mPictureSize.width, mPictureSize.height);
                mParams.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
                // The focus mode is set only when the camera lists it, since setParameters throws
                // on an unsupported mode.
                if (mParams.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                    mParams.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                }
                // This rotation is why the surface height above is taken from the preview width.
                mCamera.setDisplayOrientation(90);
                mCamera.setParameters(mParams);

                mCamera.setPreviewDisplay(surfaceHolder);
                // From here on, each frame goes to onBrightnessChanged and then to
                // faceDetectManager.onPreviewFrame.
                mCamera.setPreviewCallback(new MyCameraPreviewCallback());
                mCamera.startPreview();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            mCameraStopAndRelease();
        }
    }

    final void mCameraStopAndRelease() {
        if (mCamera != null) {
            // The callback is cleared before stopping so no frame reaches faceDetectManager during
            // release. Setting mCamera to null makes a second call, such as from onDestroy after
            // surfaceDestroyed, do nothing.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * 相机预览回调：更新亮度提示，并将预览帧交给人脸检测处理
     */
    private class MyCameraPreviewCallback implements Camera.PreviewCallback {

        @Override
        public void onPreviewFrame(byte[] bytes, Camera camera) {
            // The camera was opened on the UI thread in surfaceCreated, so frames arrive on that
            // thread and the icon views can be changed directly.
            onBrightnessChanged();
            faceDetectManager.onPreviewFrame(bytes, mBrightness);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases here too in case the surface was not destroyed first; an already released
        // camera is skipped by the null check.
        mCameraStopAndRelease();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 注册光线传感器监听
        mSensorManager.registerListener(mSensorEventListener, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 解绑光线传感器
        mSensorManager.unregisterListener(mSensorEventListener);
    }

    final void onBrightnessChanged() {
        if (mHasSensor) {
            // Below 5 lux shows icon 2, above 1800 lux shows icon 3, and anything else shows icon
            // 1, so both 5 and 1800 count as normal. Before the first sensor event mBrightness is
            // 0, so icon 2 shows.
            if (mBrightness < 5) { // 光线很暗
                mIvBrightness1.setVisibility(View.GONE);
                mIvBrightness2.setVisibility(View.VISIBLE);
                mIvBrightness3.setVisibility(View.GONE);
            } else if (mBrightness > 1800) { // 光线较亮
                mIvBrightness1.setVisibility(View.GONE);
                mIvBrightness2.setVisibility(View.GONE);
                mIvBrightness3.setVisibility(View.VISIBLE);
            } else { // 光线正常
                mIvBrightness1.setVisibility(View.VISIBLE);
                mIvBrightness2.setVisibility(View.GONE);
                mIvBrightness3.setVisibility(View.GONE);
            }
        } else {
            // Without a sensor all icons are hidden, so the fixed default of 500 never drives the
            // display and only reaches faceDetectManager.
            mIvBrightness1.setVisibility(View.GONE);
            mIvBrightness2.setVisibility(View.GONE);
            mIvBrightness3.setVisibility(View.GONE);
        }
    }
}
