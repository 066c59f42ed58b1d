/*
 * Offers three entries into skin testing: a test with a card, a test without a card, and a
 * skin-care manager screen. Each tap is first logged as a Umeng click event with its own label,
 * and then the matching screen starts. The "isFirst" extra read in onCreate is passed on to
 * Router.openTestSkinActivity for the card-based test. open() always starts this screen with that
 * extra set to false.
 */
package com.mirara.gmmz.android.ui.testskin.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvano.skintest.demo.SkinQianZhiTestActivity;
import com.dorvano.skintest.demo.guide.SkinGuideActivity;
import com.dorvano.skintest.util.ClickUtil;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.jifu.SkinTestActivity;
import com.mirara.gmmz.android.ui.testskin.util.Router;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

public class TestSkinCapacity extends ActivityBase implements View.OnClickListener{
    private RelativeLayout mHaveCardTestSkin,mNoCardTestSkin,mCapacityskinsteward;
    private ImageView ivBack;
    private TextView mTitle;
    private boolean isFirst;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacityskintest);
        initview();
        // This is read after initview, but clicks can only be handled after onCreate returns, so
        // the value is in place before any handler uses it.
        isFirst = getIntent().getBooleanExtra("isFirst", false);
    }
    private void initview() {
        mHaveCardTestSkin = (RelativeLayout)findViewById(R.id.rl_HaveCard_TestSkin);
        mNoCardTestSkin = (RelativeLayout) findViewById(R.id.rl_NoCard_TestSkin);
        mCapacityskinsteward = (RelativeLayout) findViewById(R.id.rl_capacityskinsteward);
        ivBack = (ImageView) findViewById(R.id.iv_back_capacityskintest);
        mTitle = (TextView) findViewById(R.id.title_capacityskintest);
        mTitle.setTypeface(AppContext.getInstance().getTypeface());
        ivBack.setOnClickListener(this);
        mHaveCardTestSkin.setOnClickListener(this);
        mNoCardTestSkin.setOnClickListener(this);
        mCapacityskinsteward.setOnClickListener(this);
    }
    
    public static void open(Context context) {
		Intent intent = new Intent();
		intent.setClass(context, TestSkinCapacity.class);
		// Starting through open() therefore always passes false on to Router.openTestSkinActivity.
		intent.putExtra("isFirst", false);
		context.startActivity(intent);
	}

	@Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_back_capacityskintest:
            this.finish();
            break;
        case R.id.rl_HaveCard_TestSkin:
            UmengAnalysisUtils.ClickEvent(TestSkinCapacity.this, "测肤神器--有卡测肤");
            Router.openTestSkinActivity(this,isFirst);
            break;
        case R.id.rl_NoCard_TestSkin:
            UmengAnalysisUtils.ClickEvent(TestSkinCapacity.this, "测肤神器--无卡测肤");
            // The no-card test does not start when ClickUtil.isFastClick() returns true, so this
            // tap is dropped without opening anything.
            if (!ClickUtil.isFastClick()) {
                // While showGuide is false, the user gets a "preparing camera" toast and goes
                // straight to SkinQianZhiTestActivity. When it is true, SkinGuideActivity opens
                // instead.
                if (showGuide) {
                    startActivity(new Intent(this, SkinGuideActivity.class));
                } else {
                    Toast.makeText(this, "正在准备相机", Toast.LENGTH_SHORT).show();
                    startActivity(new Intent(this, SkinQianZhiTestActivity.class));
                }
            }
            break;
        case R.id.rl_capacityskinsteward:
            UmengAnalysisUtils.ClickEvent(TestSkinCapacity.this, "测肤神器--智能肌肤管家");
            SkinTestActivity.open(this);
            break;
        default:
            break;
        }
    }
    /**
     * This field is declared after the method that reads it, but as an instance field its initial
     * false is set before any click is handled.
     */
    private boolean showGuide = false;
    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
}
