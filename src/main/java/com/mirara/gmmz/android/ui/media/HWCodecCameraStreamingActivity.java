/*
 * Camera live-streaming screen built on StreamingBaseActivity and CameraStreamingManager from the
 * pldroid streaming library. The two open methods start it with either a serialized
 * Live_person_info_bean under "info" or the json, id and streamId string extras. onCreate sets the
 * preview layout to full show mode and creates the manager with hardware or software encoding
 * depending on API level. It then prepares the manager with a watermark and the inherited camera,
 * microphone and profile settings, and registers this activity for state, surface texture, session
 * and status callbacks.
 */
package com.mirara.gmmz.android.ui.media;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.bean.media.Live_person_info_bean;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.WatermarkSetting;
import com.pili.pldroid.streaming.widget.AspectFrameLayout;

public class HWCodecCameraStreamingActivity extends StreamingBaseActivity
{
    private static final String TAG = "HWCodecCameraStreaming";

    public static void open(Context context, Live_person_info_bean person_info_bean){
        Intent intent = new Intent();
        intent.setClass(context, HWCodecCameraStreamingActivity.class);

        Bundle bundle = new Bundle();
        bundle.putSerializable("info", person_info_bean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Unlike the other open, this overload passes plain strings rather than a serialized bean, so
     * the receiver must read these three keys instead of info.
     */
    public static void open(Context context, String json,String id,String streamId){
        Intent intent = new Intent();
        intent.setClass(context, HWCodecCameraStreamingActivity.class);
        intent.putExtra("json", json);
        intent.putExtra("id", id);
        intent.putExtra("streamId",streamId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AspectFrameLayout afl    = (AspectFrameLayout) findViewById(R.id.cameraPreview_afl);
        afl.setShowMode(AspectFrameLayout.SHOW_MODE.FULL);
        CameraPreviewFrameView cameraPreviewFrameView =
                (CameraPreviewFrameView) findViewById(R.id.cameraPreview_surfaceView);
        cameraPreviewFrameView.setListener(this);

        // API level 18 and above gets hardware video and audio encoding, and lower levels use
        // software for both.
        if (Build.VERSION.SDK_INT >= 18)
        {
            mCameraStreamingManager = new CameraStreamingManager(this, afl, cameraPreviewFrameView,
                    CameraStreamingManager.EncodingType.HW_VIDEO_WITH_HW_AUDIO_CODEC);
        } else
        {
            mCameraStreamingManager = new CameraStreamingManager(this, afl, cameraPreviewFrameView,
                    CameraStreamingManager.EncodingType.SW_VIDEO_WITH_SW_AUDIO_CODEC);
        }

        WatermarkSetting watermarkSetting = new WatermarkSetting(this,R.drawable.ic_presence_busy,
                WatermarkSetting.WATERMARK_LOCATION.NORTH_EAST, WatermarkSetting.WATERMARK_SIZE.LARGE, 100);
        mCameraStreamingManager.prepare(mCameraStreamingSetting, mMicrophoneStreamingSetting,
                watermarkSetting, mProfile);

        // The callbacks are registered after prepare, and setFocusAreaIndicator runs last, after
        // the manager and its listeners are in place.
        mCameraStreamingManager.setStreamingStateListener(this);
        mCameraStreamingManager.setSurfaceTextureCallback(this);
        mCameraStreamingManager.setStreamingSessionListener(this);
        mCameraStreamingManager.setStreamStatusCallback(this);

        setFocusAreaIndicator();
    }
}
