/*
 * Shows the logged-in user's message list. Both launchers open it only when AppContext reports a
 * login and show a "not logged in" toast otherwise. onCreate adds FragmentUserMsg to the shared
 * content container once. Leaving through the back view or the system back key first starts
 * ActivityMain when it is not open, so the user lands on the main screen.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.fendanor.utils.UIHelper;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.umeng.message.PushAgent;

/**
 *  我的消息 Activity
 * 
 */

public class ActivityUserMsg extends ActivityBase{

    private void initData() {

    }

    private void initFragment() {
        FragmentManager mFragmentManager = getSupportFragmentManager();
        // Looks up the fragment by its class-name tag so that a fragment restored after recreation
        // is not added a second time.
        Fragment mFragment = mFragmentManager.findFragmentByTag(FragmentUserMsg.class.getName());

        if (mFragment == null) {
            mFragmentManager.beginTransaction()
                    .add(R.id.contentFragement, FragmentUserMsg.newIntance(), FragmentUserMsg.class.getName())
                    .commit();
        }
    }
    /*-----------------------------------------------------     意图     ----------------------------------------------*/
    public static void open(Context context) {

        if (AppContext.getInstance().isLogin()) {
            Intent mIntent = new Intent();
            mIntent.setClass(context, ActivityUserMsg.class);
            context.startActivity(mIntent);
        } else {
            UIHelper.showAppToast(context, "尚未登录");
        }
    }

    /**
     * Same login check as open, but adds FLAG_ACTIVITY_NEW_TASK so it can be called from a
     * non-Activity context.
     */
    public static void openMessage(Context context) {
        if (AppContext.getInstance().isLogin()) {
            Intent mIntent = new Intent();
            mIntent.setClass(context, ActivityUserMsg.class);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(mIntent);
        } else {
            UIHelper.showAppToast(context, "尚未登录");
        }
    }


    /*-----------------------------------------------------     基类     ----------------------------------------------*/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comm_content_fragement);
        initActionBar_Base();
        PushAgent.getInstance(this).onAppStart();//推送统计
        findViewById(R.id.contentFragement).setBackgroundResource(R.color.usermsg_bg);

        initData();
        initFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onClick(View v) {
        // mBack is the base class's back view; every other click falls through to the base
        // handler.
        if(v == mBack){
            if (!AppContext.getInstance().activityMainOpened()) {
                ActivityMain.open(this, false,false);
                ActivityUserMsg.this.finish();
            } else {
                finish();
            }
        }else{
            super.onClick(v);
        }
    }

    @Override
    public void onBackPressed() {
        // When the main screen is not open, it is started and this activity finishes before
        // super.onBackPressed runs. When the main screen is open, only the default back behaviour
        // runs.
        if (!AppContext.getInstance().activityMainOpened()) {
            ActivityMain.open(this, false,false);
            ActivityUserMsg.this.finish();
        }
        super.onBackPressed();
    }
    
}
