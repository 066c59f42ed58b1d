/*
 * Shows the trial report list screen. The static launcher stores a "tid" string in the Intent, and
 * onCreate reads it back, sets the shared content layout, logs a page-open analytics event and
 * adds a FragmentShiYongReply built from that tid to the content container.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

/**
 * 试用-报告列表
 *
 */
public class ActivityShiYongReply extends ActivityBase {

    /**
     * Topic id read from the "tid" extra in onCreate; null when the activity was started without
     * that extra.
     */
    private String mTid;

    /**
     * This is the only place that sets the "tid" extra, so the key must match the one onCreate
     * reads.
     */
    public static void open(Context context, String tid) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, ActivityShiYongReply.class);
        mIntent.putExtra("tid", tid);

        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comm_content_fragement);
        UmengAnalysisUtils.pageOpenEvent(this, "试用报告列表页");

        findViewById(R.id.contentFragement).setBackgroundResource(R.color.shaijia_tips_bg);

        mTid = getIntent().getStringExtra("tid");

        initActionBar_Base();

        FragmentManager mFragmentManager = getSupportFragmentManager();
        // After the activity is recreated, the fragment manager restores the earlier fragment
        // under its class-name tag. This lookup stops a second copy from being added on top of it.
        Fragment mFragment = mFragmentManager.findFragmentByTag(FragmentShiYongReply.class.getName());

        if (mFragment == null) {
            mFragmentManager.beginTransaction().add(R.id.contentFragement,
                    FragmentShiYongReply.newInstance(mTid),
                    FragmentShiYongReply.class.getName()).commit();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
