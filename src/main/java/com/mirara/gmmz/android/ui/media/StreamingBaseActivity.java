/*
 * Base screen for the broadcaster. onCreate builds the streaming profile with a publish URL taken
 * from the intent, front-camera and microphone settings, and the toggle and close buttons; the
 * manager built from these belongs to the subclass. Manager state callbacks can arrive off the UI
 * thread and are forwarded to showState, which keeps mIsReady and mIsStreaming. startStreaming,
 * stopStreaming and the zoom handler all check those flags. Preview taps place a focus marker for
 * one second, and pinches are mapped onto the manager's zoom range.
 */
package com.mirara.gmmz.android.ui.media;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.media.Live_Content_Pars;
import com.mirara.gmmz.android.bean.media.Live_person_info_bean;
import com.pili.pldroid.streaming.CameraStreamingManager;
import com.pili.pldroid.streaming.CameraStreamingSetting;
import com.pili.pldroid.streaming.MicrophoneStreamingSetting;
import com.pili.pldroid.streaming.StreamStatusCallback;
import com.pili.pldroid.streaming.StreamingProfile;
import com.pili.pldroid.streaming.StreamingSessionListener;
import com.pili.pldroid.streaming.SurfaceTextureCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主播推流界面的基类：设置界面、推流参数（摄像头、麦克风、推流地址），处理推流状态回调，
 * 开始/结束直播按钮、单击对焦的提示框，关闭（或返回键）时告诉后台直播结束：进这一页前 rd 2914 已开了直播间。子类创建 mCameraStreamingManager 并调用 prepare。
 */
public class StreamingBaseActivity extends Activity implements CameraStreamingManager.StreamingStateListener,
        SurfaceTextureCallback, StreamingSessionListener, StreamStatusCallback, CameraPreviewFrameView.Listener {

    /** 只有房间 id 时使用的推流服务器（与直播流描述中的 hosts.publish.rtmp 一致） */
    static final String DEFAULT_PUBLISH_HOST = "pili-publish.media.example";
    /**
     * Used together with DEFAULT_PUBLISH_HOST only in the fallback URL built from the room id.
     */
    static final String DEFAULT_HUB = "kimiss";

    protected CameraStreamingManager mCameraStreamingManager;
    protected CameraStreamingSetting mCameraStreamingSetting;
    protected MicrophoneStreamingSetting mMicrophoneStreamingSetting;
    protected StreamingProfile mProfile;

    /** 直播间 id */
    protected String mRoomId;
    protected TextView mStatusText;
    protected Button mToggleButton;
    protected View mFocusIndicator;
    /**
     * Both start false, are set only by showState, and are cleared in onPause.
     */
    private boolean mIsReady;
    private boolean mIsStreaming;
    /**
     * Accumulated pinch zoom, kept within 1 to 4 by onZoomValueChanged.
     */
    private float mZoom = 1.0f;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen from sleeping while this page is in front.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_camera_streaming);

        mStatusText = (TextView) findViewById(R.id.streaming_status);
        mToggleButton = (Button) findViewById(R.id.toggle_streaming);
        // Disabled until showState sees READY.
        mToggleButton.setEnabled(false);
        mToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This branch and the button label both follow mIsStreaming, which only the state
                // callbacks change.
                if (mIsStreaming) {
                    stopStreaming();
                } else {
                    startStreaming();
                }
            }
        });
        findViewById(R.id.close_streaming).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Streaming stops first and the end-of-live request follows; that request is
                // skipped when there is no room id.
                stopStreaming();
                announceLiveOver();
                finish();
            }
        });

        mProfile = new StreamingProfile();
        // publishUrlFromExtras also sets mRoomId, which announceLiveOver needs later.
        mProfile.setPublishUrl(publishUrlFromExtras());
        mCameraStreamingSetting = new CameraStreamingSetting().setCameraId(Camera.CameraInfo.CAMERA_FACING_FRONT);
        // A 44100 Hz sample rate, the common audio CD rate.
        mMicrophoneStreamingSetting = new MicrophoneStreamingSetting().setSampleRate(44100);
    }

    /**
     * 推流地址：有直播流描述（json）时由其推流主机、hub、流名和推流密钥组成，否则用直播间 id 作流名
     */
    final String publishUrlFromExtras() {
        // A parseable "json" extra wins. A missing or malformed one falls back to the room id, and
        // with no room id either the URL is null.
        String json = getIntent().getStringExtra("json");
        Live_person_info_bean info = (Live_person_info_bean) getIntent().getSerializableExtra("info");
        // The serialised "info" extra takes precedence over the plain "id" extra for the room id.
        mRoomId = info != null ? info.getId() : getIntent().getStringExtra("id");
        if (json != null) {
            try {
                return publishUrl(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return mRoomId == null ? null : "rtmp://" + DEFAULT_PUBLISH_HOST + "/" + DEFAULT_HUB + "/" + mRoomId;
    }

    static String publishUrl(JSONObject stream) throws JSONException {
        // getJSONObject and getString throw JSONException when a key is missing, and the caller
        // then falls back to the room id.
        String host = stream.getJSONObject("hosts").getJSONObject("publish").getString("rtmp");
        String url = "rtmp://" + host + "/" + stream.getString("hub") + "/" + stream.getString("title");
        String key = stream.optString("publishKey", "");
        // A missing or empty publishKey gives the bare URL, while a key of "k1" appends "?key=k1".
        return key.length() > 0 ? url + "?key=" + key : url;
    }

    @Override
    public void onBackPressed() {
        // Routing back through the close button's listener makes both exits stop, announce and
        // finish in the same way.
        findViewById(R.id.close_streaming).performClick();
    }

    /**
     * 单击对焦时显示的提示框
     */
    protected void setFocusAreaIndicator() {
        mFocusIndicator = findViewById(R.id.focus_indicator);
        // Starts hidden. Until this runs, onSingleTapUp returns false and shows no marker.
        mFocusIndicator.setVisibility(View.GONE);
    }

    protected void startStreaming() {
        // Does nothing unless the manager exists, READY has been seen and nothing is streaming; a
        // refused start only updates the status text.
        if (mCameraStreamingManager != null && mIsReady && !mIsStreaming) {
            if (!mCameraStreamingManager.startStreaming()) {
                mStatusText.setText("推流失败，请检查推流地址");
            }
        }
    }

    protected void stopStreaming() {
        if (mCameraStreamingManager != null && mIsStreaming) {
            mCameraStreamingManager.stopStreaming();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The flags are cleared because the manager is paused, and only state callbacks after
        // resume set them again.
        mIsReady = false;
        mIsStreaming = false;
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraStreamingManager != null) {
            mCameraStreamingManager.destroy();
        }
    }

    /**
     * 主播关闭直播：告诉后台直播结束（rd 2913），后台随即在直播间的聊天室里发出 over，看直播的观众看到直播结束页
     */
    protected void announceLiveOver() {
        if (mRoomId == null) {
            return;
        }
        // No callback is set, so the response is not examined. The room id is passed as both
        // arguments.
        new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?",
                APIHelperTwo.PostEndLive(mRoomId, mRoomId), "", new Live_Content_Pars()).doRequest();
    }

    // ---- 推流状态 ----

    @Override
    public void onStateChanged(final int state, Object extra) {
        // The manager may call from another thread, so view updates are posted to the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showState(state);
            }
        });
    }

    final void showState(int state) {
        switch (state) {
            // READY enables the toggle labelled as start, and STREAMING relabels it as stop.
            // SHUTDOWN disables it. IOERROR clears only mIsStreaming and leaves the button
            // enabled, so a start can be tried again.
            case CameraStreamingManager.STATE.PREPARING:
                mStatusText.setText("准备中");
                break;
            case CameraStreamingManager.STATE.READY:
                mIsReady = true;
                mIsStreaming = false;
                mStatusText.setText("准备就绪");
                mToggleButton.setText("开始直播");
                mToggleButton.setEnabled(true);
                break;
            case CameraStreamingManager.STATE.CONNECTING:
                mStatusText.setText("连接中");
                break;
            case CameraStreamingManager.STATE.STREAMING:
                mIsStreaming = true;
                mStatusText.setText("直播中");
                mToggleButton.setText("结束直播");
                break;
            case CameraStreamingManager.STATE.SHUTDOWN:
                mIsReady = false;
                mIsStreaming = false;
                mStatusText.setText("已停止");
                mToggleButton.setText("开始直播");
                mToggleButton.setEnabled(false);
                break;
            case CameraStreamingManager.STATE.IOERROR:
                mIsStreaming = false;
                mStatusText.setText("网络错误，直播中断");
                mToggleButton.setText("开始直播");
                break;
            default:
                break;
        }
    }

    // ---- 预览手势 ----

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        if (mFocusIndicator == null) {
            return false;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mFocusIndicator.getLayoutParams();
        // Centres the marker on the tap and clamps it at zero. A tap at x 30 with width 80, for
        // example, gives max(0, -10) = 0. This needs FrameLayout params with a fixed width and
        // height.
        lp.leftMargin = Math.max(0, (int) e.getX() - lp.width / 2);
        lp.topMargin = Math.max(0, (int) e.getY() - lp.height / 2);
        mFocusIndicator.setLayoutParams(lp);
        mFocusIndicator.setVisibility(View.VISIBLE);
        // Each tap schedules its own hide after 1000 ms.
        mFocusIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFocusIndicator.setVisibility(View.GONE);
            }
        }, 1000);
        return true;
    }

    @Override
    public boolean onZoomValueChanged(float factor) {
        // mZoom is updated even when zoom cannot be applied. For example, mZoom 2.0 with factor
        // 1.5 becomes 3.0, and with a max zoom of 30 the value sent is (3 - 1) / 3 * 30 = 20. The
        // range 1 to 4 maps linearly onto 0 to getMaxZoom.
        mZoom = Math.max(1.0f, Math.min(4.0f, mZoom * factor));
        if (mCameraStreamingManager != null && mIsReady && mCameraStreamingManager.isZoomSupported()) {
            mCameraStreamingManager.setZoomValue((int) ((mZoom - 1.0f) / 3.0f * mCameraStreamingManager.getMaxZoom()));
        }
        return true;
    }

    // ---- 其余推流回调 ----

    @Override
    public void onSurfaceCreated() {
    }

    @Override
    public void onSurfaceChanged(int width, int height) {
    }

    @Override
    public void onSurfaceDestroyed() {
    }

    @Override
    public int onDrawFrame(int texId, int width, int height, float[] transformMatrix) {
        // 不加滤镜，原样推出摄像头纹理
        return texId;
    }

    @Override
    public boolean onRecordAudioFailed(int code) {
        // The status text is set on the UI thread because this callback may come from another
        // thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mStatusText.setText("无法录音，请检查麦克风权限");
            }
        });
        return false;
    }

    @Override
    public boolean onRestartStreamingHandled(int code) {
        // 网络恢复后重新推流
        return mCameraStreamingManager != null && mCameraStreamingManager.startStreaming();
    }

    @Override
    public void notifyStreamStatusChanged(StreamingProfile.StreamStatus status) {
    }
}
