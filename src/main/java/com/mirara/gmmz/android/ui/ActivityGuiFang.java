/*
 * Shows FragmentGuiFang for the "id" extra, plus a follow toggle in the action bar. The toggle's
 * state, isWatch, starts false and is set from Otto bus events with id 26, whose count string is
 * parsed as a boolean. mHandler then redraws the toggle's label and icon. A tap while logged in
 * calls doZanNetWork, which hides the toggle, asks the server to follow or unfollow, then shows it
 * again. On ee "1" it flips isWatch and broadcasts the new state. The activity listens to the bus
 * only between onResume and onPause. Leaving through back or the back icon opens ActivityMain
 * first when it is not already open.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.activeandroid.util.Log;
import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.event.GuiFangUpdateCountEvent;
import com.mirara.gmmz.android.event.IWatchEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;
import com.umeng.message.PushAgent;

import java.util.Map;

public class ActivityGuiFang extends ActivityBase {
    /**
     * Read from the "id" extra; passed both to the fragment and to the follow request parameters.
     */
    String mId;
    TextView WatchView;
    /**
     * False until an id-26 event arrives; doZanNetWork reads it to choose follow or unfollow, and
     * flips it only on success.
     */
    boolean isWatch;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_layout);
        this.initActionBar_Base();
        Intent intent = getIntent();
        mId = intent.getStringExtra("id");
        // On recreation the fragment manager restores the existing fragment, so a new one is added
        // only on first creation.
        if (savedInstanceState == null) {
            FragmentGuiFang fragment = new FragmentGuiFang(mId);
            FragmentTransaction t = this.getSupportFragmentManager().beginTransaction();
            t.add(R.id.add_fragement, fragment, FragmentGuiFang.class.getName());
            t.commit();
        }
        WatchView = (TextView) findViewById(R.id.base_actionbar_watch);
        WatchView.setVisibility(View.VISIBLE);
        WatchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user is sent to the login screen with request code 1001 instead of
                // triggering the request.
                if(AppContext.getInstance().isLogin())
                doZanNetWork(WatchView);
                else {
                    ActivityLogin.openForResult(ActivityGuiFang.this, 1001);
                }
            }
        });
        // 设置消息推送统计时间
        PushAgent.getInstance(this).onAppStart();
    }

    public static void open(Context context, String id) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityGuiFang.class);
        intent.putExtra("id", id);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a non-Activity Context, which Android requires
        // for startActivity from such a context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        Log.d("tttt","测试");
    }


    @Override
    public void onClick(View v) {
        // mBack is inherited from ActivityBase. If ActivityMain has not been opened, it is opened
        // before finishing so the user does not leave the app. Other views go to the base handler.
        if (v == mBack) {
            if (!AppContext.getInstance().activityMainOpened()) {
                ActivityMain.open(this, false, false);
                finish();
            } else {
                finish();
            }
        } else {
            super.onClick(v);
        }
    }
    @Override
    public void onBackPressed() {
        // The same ActivityMain check as the back icon, applied to the hardware back key.
        if (!AppContext.getInstance().activityMainOpened()) {//第一个打开的Activity
            ActivityMain.open(this, false, false);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Only delivered while registered, between onResume and onPause. Boolean.parseBoolean returns
     * true only for "true" in any case, so "1", "yes" or null all give false and show the follow
     * state.
     */
    @Subscribe
    public void getIsWatch(GuiFangUpdateCountEvent event) {
        switch (event.eventId) {
            case 26:
                isWatch = Boolean.parseBoolean(event.count);
                if (isWatch) {
                    //已关注
                   mHandler.sendEmptyMessage(11);
                } else {
                   mHandler.sendEmptyMessage(10);
                }break;
        }

    }
    /**
     * Message 10 draws the not-following state (follow label, icon_add); message 11 draws the
     * following state (unfollow label, icon_watch).
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 10:
                    WatchView.setText("关注");
                    WatchView.setBackgroundResource(R.drawable.icon_add);break;
                    case 11:
                        WatchView.setText("取消关注");
                        WatchView.setBackgroundResource(R.drawable.icon_watch);break;
            }
        }
    };
    final void doZanNetWork(final TextView addFansView) {

        // Hiding the view blocks a second tap while this request is in flight; every callback path
        // makes it visible again.
        addFansView.setVisibility(View.GONE);
        Map<String, String> params;
        // The flag sent is the opposite of the current state: isWatch true asks for unfollow
        // (false), false asks for follow (true).
        if (isWatch) {
            params = APIHelperTwo.getFansWatchParams(mId, false);
        } else {
            params = APIHelperTwo.getFansWatchParams(mId, true);
        }
        String postData = APIHelperTwo.converMapParamToStr(params);
        CommentWatch_Pars inst = new CommentWatch_Pars();
        //自定义NetRequestCallback回调。
        NetRequest.NetRequestCallback mCallback = new NetRequest.NetRequestCallback() {

            @Override
            public void onFailed(NetFailedResult failResult) {
                // On a network failure isWatch is left unchanged and the toggle is redrawn in its
                // previous state.
                addFansView.setVisibility(View.VISIBLE);
                if (isWatch) {
                    WatchView.setText("取消关注");
                    addFansView.setBackgroundResource(R.drawable.icon_watch);
                }
                else {
                    WatchView.setText("关注");
                    addFansView.setBackgroundResource(R.drawable.icon_add);
                }
                failResult.toastFailStr(ActivityGuiFang.this);
            }

            @Override
            public void onSucceed(NetResult result) {

                addFansView.setVisibility(View.VISIBLE);
                CommentWatch resultInfo = (CommentWatch) result;
                // On ee "1" the state flips and a toast confirms it. Example: with isWatch true,
                // it becomes false, shows the follow label and icon_add, and toasts cancel
                // success.
                if (resultInfo.getEe().equals("1")) {
                    //操作成功
                    if (isWatch) {
                        isWatch = false;
                        WatchView.setText("关注");
                        addFansView.setBackgroundResource(R.drawable.icon_add);
                        UIHelper.showAppToast(ActivityGuiFang.this, "取消成功");
                    } else {

                        WatchView.setText("取消关注");
                        addFansView.setBackgroundResource(R.drawable.icon_watch);
                        UIHelper.showAppToast(ActivityGuiFang.this, "关注成功");
                        isWatch = true;
                    }
                    // Broadcasts event id 1006 with the new state and mId so other bus subscribers
                    // can update.
                    BusProvider.getInstance().post(new IWatchEvent(1006, isWatch, mId));
                } else {

                    // Any other ee redraws the unchanged state and shows no message.
                    if (isWatch) {
                        WatchView.setText("取消关注");
                        addFansView.setBackgroundResource(R.drawable.icon_watch);
                    } else {
                        WatchView.setText("关注");
                        addFansView.setBackgroundResource(R.drawable.icon_add);
                    }
                }
            }
        };

        String url = "http://api.example/common/mapi/v151/?";
        //请求数据。
        NetRequest request = new AppRequestDataNoCacheAdapter(url, postData, "", inst);
        request.setCallBack(mCallback);
        request.doRequest();

    }
@Override
    public void onPause() {
        super.onPause();
        // Unregistering here pairs with register in onResume, so the activity is never registered
        // twice and gets no events while paused.
        BusProvider.getInstance().unregister(this);
    }
    @Override
    public void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }
}
