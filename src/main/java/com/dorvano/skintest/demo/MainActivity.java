/*
 * Launch screen with one button that opens the skin test. A tap that ClickUtil.isFastClick flags
 * starts nothing. Otherwise, with showGuide left false, the tap shows a toast and starts
 * SkinQianZhiTestActivity with mCameraID, the front camera, in the EXTRA_CAMERA_ID extra. With
 * showGuide true the tap opens SkinGuideActivity instead, and no camera id is passed.
 */
package com.dorvano.skintest.demo;

import com.mirara.gmmz.android.R;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.dorvano.skintest.demo.guide.SkinGuideActivity;
import com.dorvano.skintest.util.ClickUtil;
import com.mirara.gmmz.android.ui.comm.ActivityBase;

public class MainActivity extends ActivityBase {
    /**
     * Kept so the anonymous click listener can build Intents and toasts from this activity.
     */
    Context mContext;

    /**
     * 是否显示借助说明界面
     * 注：这里一直为false，可自行制定显示逻辑
     */
    boolean showGuide = false;
    /**
     * 所使用的摄像头ID
     */
    int mCameraID = Camera.CameraInfo.CAMERA_FACING_FRONT;

    private Button mBtnSkinTest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mContext = this;

        mBtnSkinTest = (Button) findViewById(R.id.btn_skin_test);
        mBtnSkinTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtil.isFastClick()) return;

                if (showGuide) {
                    Intent intent = new Intent(mContext, SkinGuideActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(mContext, "正在准备相机", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(mContext, SkinQianZhiTestActivity.class);
                    // The test screen reads this key and falls back to the front camera when it is
                    // absent.
                    intent.putExtra(SkinQianZhiTestActivity.EXTRA_CAMERA_ID, mCameraID);
                    startActivity(intent);
                }
            }
        });
    }
}
