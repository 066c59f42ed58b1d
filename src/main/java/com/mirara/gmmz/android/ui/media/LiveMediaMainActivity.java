/*
 * Prepares a user to start a live stream. On creation it requests the push-stream info and shows
 * its background picture. The button opens a confirm dialog, and confirming sends a second request
 * using the id from the first reply. When both ee and res of that reply equal "1", it opens
 * HWCodecCameraStreamingActivity with the stored info and finishes. Both requests are tagged with
 * net_flag.
 */
package com.mirara.gmmz.android.ui.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.media.Live_Content_Pars;
import com.mirara.gmmz.android.bean.media.Live_Content_bean;
import com.mirara.gmmz.android.bean.media.Live_person_Info_Pars;
import com.mirara.gmmz.android.bean.media.Live_person_info_bean;
import com.mirara.gmmz.android.ui.FragmentActivityBrand;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.picasso.Picasso;

public class LiveMediaMainActivity extends ActivityBase implements View.OnClickListener {

    private ImageView mBackGround;
    private FragmentActivityBrand mFragment;

    Live_person_info_bean requestData;
    /**
     * Set only when the first reply's ee equals "1", whereas requestData is kept after any
     * successful reply; this is the object handed to the streaming screen.
     */
    Live_person_info_bean requestDatapublic;
    private String net_flag;
    AlertDialog myDialog = null;

    /**
     * Any earlier dialog is dismissed first, so repeated taps leave a single dialog on screen.
     */
    private void doShowDialog() {
        if (myDialog != null) {
            myDialog.dismiss();
        }
        myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        // The custom layout is set on the window after show(), replacing the default content; the
        // two buttons are then looked up inside it.
        myDialog.getWindow().setContentView(R.layout.dialog_startlive_layout);
        myDialog.getWindow().findViewById(R.id.btn_dialog_live_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Confirming does nothing until startLive has succeeded and requestData holds an
                // id.
                if (requestData != null) {
                    startQingQiuLive(requestData.getId());
                }
            }
        });
        myDialog.getWindow().findViewById(R.id.btn_dialog_live_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }



    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LiveMediaMainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_main_activity);
        // Class name plus hashCode gives each instance its own tag, shared by both requests made
        // from this screen.
        net_flag = getClass().getName() + hashCode();
        mBackGround = (ImageView) findViewById(R.id.live_main_background);
        Button registerBtn = (Button) findViewById(R.id.registerBtn);
        registerBtn.setOnClickListener(this);
        startLive();
    }

    /**
     * Loads the 750x1334 picture into the background, showing brand_default while it loads and if
     * it fails.
     */
    final void setDataToView(Live_person_info_bean data) {
        Picasso.with(this)
                .load(data.getPicture_750_1334())
                .placeholder(R.drawable.brand_default)
                .error(R.drawable.brand_default)
                .into(mBackGround);
    }

    private void startLive() {
        String url = APIHelperTwo.getLivepushStreamPath();
        Live_person_Info_Pars pars = new Live_person_Info_Pars();
        AppRequestDataNoCacheAdapter net = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?", url, net_flag, pars);
        net.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult data) {
                data.toastFailStr(LiveMediaMainActivity.this);
            }

            @Override
            public void onSucceed(NetResult data) {
                // The reply is stored whatever its ee code is; only code "1" updates the view and
                // requestDatapublic.
                requestData = (Live_person_info_bean) data;
                if ("1".equals(requestData.getEe())) {
                    setDataToView(requestData);
                    requestDatapublic = requestData;
                } else if ("702".equals(requestData.getEe())) {  // 还未到直播的时间
                    UIHelper.showAppToast(LiveMediaMainActivity.this, "还未到直播的时间，请稍后....");
                }

            }
        });
        net.doRequest();
    }

    final void startQingQiuLive(String id) {
        String url = APIHelperTwo.getQingQiuZhiBo(id);
        Live_Content_Pars pars = new Live_Content_Pars();
        AppRequestDataNoCacheAdapter net = new AppRequestDataNoCacheAdapter("http://misc.example/common/mapi/v250/?", url, net_flag, pars);
        net.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult data) {
                data.toastFailStr(LiveMediaMainActivity.this);
            }

            @Override
            public void onSucceed(NetResult data) {
                // This local variable shadows the field, so the stored person info stays
                // untouched.
                Live_Content_bean requestData = (Live_Content_bean) data;
                if ("1".equals(requestData.getEe()) && requestData.getRes().equals("1")) {
                    HWCodecCameraStreamingActivity.open(LiveMediaMainActivity.this, requestDatapublic);
                    if (myDialog != null) {
                        myDialog.dismiss();
                    }
                    finish();
                }
            }
        });
        net.doRequest();
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; this screen reacts only to registerBtn.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.registerBtn:

                doShowDialog();

                break;

            default:
                break;

        }
    }

}
