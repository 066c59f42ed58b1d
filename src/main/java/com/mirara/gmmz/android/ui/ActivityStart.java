/*
 * Runs at app launch as a short-lived dispatcher. It opens exactly one next screen, fires several
 * independent network requests whose callbacks store results in app-wide objects (AppContext,
 * AppTools, AppConfig, SkinIntervalDao), and then finishes itself. initData must run before any
 * request, because every request is tagged with the net_flag it builds. On first install,
 * getTimeLog fetches the server time and stores the clock offset under "timetime", then chains
 * into getAppMessage, which stores the returned "deviceId". Later launches read both stored values
 * to send a signed open-app report through getTwoAppMessage. Each signature is an md5 of sorted
 * strings plus a fixed suffix.
 */
package com.mirara.gmmz.android.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.mirara.gmmz.android.AppConfig;
import com.mirara.gmmz.android.AppConfig.LOCAL_AD_TYPE;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.FragmentHomeImageView;
import com.mirara.gmmz.android.bean.FragmentHome_ImageView_Parse;
import com.mirara.gmmz.android.bean.Installation_Pars;
import com.mirara.gmmz.android.bean.Installation_bean;
import com.mirara.gmmz.android.bean.Nine_Time_Group_Item_Pars;
import com.mirara.gmmz.android.bean.Nine_Time_Group_List;
import com.mirara.gmmz.android.bean.PersonalDataBeanList;
import com.mirara.gmmz.android.bean.PersonalDataBeanPars;
import com.mirara.gmmz.android.bean.guifang.ChooseBrandMessageList;
import com.mirara.gmmz.android.bean.guifang.ChooseBrandMessage_Par;
import com.mirara.gmmz.android.bean.jsonparse.AD_Parse;
import com.mirara.gmmz.android.bean.watertest.SkinInterval_list;
import com.mirara.gmmz.android.bean.watertest.Skin_Interval_list_Pars;
import com.mirara.gmmz.android.database.dao.SkinIntervalDao;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.AppTools;
import com.mirara.gmmz.android.utils.CommonUtil;

import java.util.Arrays;

/**
 * app启动时 统一发送 各部分的网络请求
 * 
 */
public class ActivityStart extends ActivityBase {

    /**
     * Records how the activity was started; checkFromTuiSong treats any non-null value as a push
     * start.
     */
    public enum From{
        TUISONG,COMM;
    }
    
    private From from;
    /**
     * Push payload read from the intent in initData; it is forwarded to the ad start screen only
     * when the launch came from a push.
     */
    private String type, id;
    /**
     * Request tag shared by every request this instance sends, built in initData from the class
     * name plus hashCode.
     */
    private String net_flag;

    private boolean checkFromTuiSong() {
        return from != null;
    }
    

    /**
     * Push entry point. FLAG_ACTIVITY_NEW_TASK is required when startActivity is called from a
     * non-Activity context such as a receiver or service.
     */
    public static void openForTuiSong(Context context, String type, String id) {
        Intent mIntent = new Intent();
        mIntent.setClass(context, ActivityStart.class);

        mIntent.putExtra("type", type);
        mIntent.putExtra("id", id);
        mIntent.putExtra("from", From.TUISONG);

        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        isFullScreen = true;
        super.onCreate(savedInstanceState);

        // When this activity is not the root of its task, it closes without routing or sending
        // requests, so the launch work runs only at the bottom of a fresh task.
        if (!isTaskRoot()) {
            finish();
            return;
        }

        initData();
        AppContext mAppContext = AppContext.getInstance();
        boolean isFirstInstall = mAppContext.isFirstInstall();
        boolean isFirstStart = mAppContext.isFirstStarte();

        // Copies the results into static fields, which outlive this activity after it finishes at
        // the end of onCreate.
        AppContext.isFirstInstall = isFirstInstall;
        AppContext.isFirstStart = isFirstStart;
        

        //判断时间戳是否存在
        String timestamp = AppConfig.getInstance().get("timetime");
        //判断deviceid是否存在
        String deviceid = AppConfig.getInstance().get("deviceId");

        // Empty stored values are replaced before use. An empty offset becomes "0" so
        // Long.parseLong below does not throw, and an empty deviceId is sent as "===".
        if ("".equals(timestamp)) {
            timestamp="0";
        }
        if ("".equals(deviceid)) {
            deviceid="===";
        }

        // Opens the introduction screen on first install and starts device registration there;
        // before a fixed cutoff date it opens the splash screen; otherwise it opens the ad start
        // screen, passing the push type and id when launched from a push.
        if (isFirstInstall) {

            ActivityIntroduction.open(this, isFirstInstall);
            getTimeLog();

        } else if (System.currentTimeMillis() < CommonUtil.getStringToDate("2015-12-4")) {

            // Server-time seconds = (local millis + stored offset millis) / 1000. For example,
            // local time 1,000,000 ms with offset 5,000 ms gives "1005".
            getTwoAppMessage(deviceid, (System.currentTimeMillis() + Long.parseLong(timestamp)) / 1000 + "");
            SplashActivity.open(this);

        } else {
            getTwoAppMessage(deviceid, (System.currentTimeMillis() + Long.parseLong(timestamp)) / 1000 + "");
            if (checkFromTuiSong()) {
                ActivityAppStarting_AD.openAsTuiSong(this, type, id);
            } else {
                ActivityAppStarting_AD.open(this, true);
            }
        }

        Display display = getWindowManager().getDefaultDisplay();
        int width = display.getWidth();
        // Stores the default display width in pixels on the app-wide context.
        AppContext.getInstance().setAppWith(width);
        
        // Each of these requests is independent of the others. Their callbacks write to app-wide
        // objects rather than to this activity's views.
        AppContext.doDownloadADS(); // 广告图下载
        doHotBrandNetWork(); // 热门美妆接口
        doSkinInterval(); // 肤质检测间隔
        doSelectBrandLove();//选品牌
        doTopicArrayData(); // 美眉团数据接口
        doRequestAdBinnerData(); // >> BC Binner图
        doFragmentHomeImageView(); // 首页小按钮的图片和文字
        
        
        // This activity has no screen of its own, so it finishes as soon as the next screen is
        // started and the requests are issued.
        finish();
    }

    /**
     * 发请求
     */
    private void doHotBrandNetWork() {
        // Unlike the other parsers here, PersonalDataBeanPars is built with this activity as its
        // context.
        String params = APIHelperTwo.getPersonalData();

        NetRequestCallback callback = new NetRequestCallback() {

            @Override
            public void onSucceed(NetResult result) {
                PersonalDataBeanList bean = (PersonalDataBeanList) result;
                if ("1".equals(bean.getEe())) {

                }
            }

            @Override
            public void onFailed(NetFailedResult result) {
                result.toastFailStr(ActivityStart.this);
            }

        };

        PersonalDataBeanPars os = new PersonalDataBeanPars(this);

        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/?c=mapi", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();
    }

    // 检测间隔接口
    private void doSkinInterval() {
        String params = APIHelperTwo.getSkin();
        NetRequestCallback callback = new NetRequestCallback() {

            @Override
            public void onSucceed(NetResult result) {
                SkinInterval_list bean = (SkinInterval_list) result;
                // When ee is "1", an empty-string record is saved first. Then the eye, face and
                // hand normal values are passed with their first and last characters removed by
                // substring(1, length - 1); for example, "[3,7]" becomes "3,7".
                if ("1".equals(bean.getEe())) {
                    SkinIntervalDao skinIntervalDao = new SkinIntervalDao();
                    skinIntervalDao.saveSkinIntervalDao("","","");
                    SkinIntervalDao.deleteRegistrationMessageId(bean.getEye().getNormal().substring(1, bean.getEye().getNormal().length()-1), 
                                                                bean.getFace().getNormal().substring(1, bean.getFace().getNormal().length()-1), 
                                                                bean.getHand().getNormal().substring(1, bean.getHand().getNormal().length()-1));
                }
            }

            @Override
            public void onFailed(NetFailedResult result) {
                result.toastFailStr(ActivityStart.this);
            }

        };

        Skin_Interval_list_Pars os = new Skin_Interval_list_Pars();

        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v200/?", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();
    }

    /**
     * 选品牌
     */
    private void doSelectBrandLove() {

        String params = APIHelperTwo.getChooseBrandInfo();
        
        NetRequestCallback callback = new NetRequestCallback() {

            @Override
            public void onSucceed(NetResult result) {
                // The parsed brand list is stored on the AppTools singleton whatever its ee value
                // is.
                ChooseBrandMessageList bean = (ChooseBrandMessageList) result;
                AppTools.getInstance().setChooseBrandMessageList(bean);
            }

            @Override
            public void onFailed(NetFailedResult result) {

                result.toastFailStr(ActivityStart.this);
            }

        };

        ChooseBrandMessage_Par os = new ChooseBrandMessage_Par();
        
        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v250/?", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();

    }

    private void doTopicArrayData() {
        // Fetches the group data and stores the parsed list on AppTools in the success callback.
        String params = APIHelperTwo.getNineTimeGroupParaters();

        NetRequestCallback callback = new NetRequestCallback() {

            @Override
            public void onSucceed(NetResult result) {
                Nine_Time_Group_List bean = (Nine_Time_Group_List) result;
                AppTools.getInstance().setLists(bean);
            }

            @Override
            public void onFailed(NetFailedResult result) {

                result.toastFailStr(ActivityStart.this);
            }

        };

        Nine_Time_Group_Item_Pars os = new Nine_Time_Group_Item_Pars();

        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v150/?", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();

    }

    /**
     * 初始化显示 bcbInners
     */
    private void doRequestAdBinnerData() {
        String params = APIHelper.getADParams("1");
        // The parser is built for the homepage top banner ad type, and "1" is the argument given
        // to the parameter builder.
        AD_Parse os = new AD_Parse(LOCAL_AD_TYPE.HOMEPAGE_TOPBINNER);

        NetRequestCallback callback = new NetRequestCallback() {

            // Failures are silent here, and the banner flag is left untouched.
            @Override
            public void onFailed(NetFailedResult result) {
            }

            @Override
            public void onSucceed(NetResult result) {

                AD bean = (AD) result;

                // The flag is set only when ee is "1": false when the image URL is empty, true
                // otherwise. Any other ee value leaves the flag unchanged.
                if ("1".equals(bean.getEe())) {
                    /**
                     * 首页头部广告
                     */
                    if (StringUtils.isEmpty(bean.getImgUrl())) { // 广告地址为空 没有广告图
                        AppContext.getInstance().setIsHaveBinnerAdData(false);
                    } else {
                        AppContext.getInstance().setIsHaveBinnerAdData(true);
                    }
                }
            }
        };
        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v151/", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();
    }
    
    /**
     * 首页小按钮的图片和文字，保存后通知首页更新
     */
    private void doFragmentHomeImageView() {
        String params = APIHelper.getFragmentHomeImageView();
        FragmentHome_ImageView_Parse os = new FragmentHome_ImageView_Parse();

        NetRequestCallback callback = new NetRequestCallback() {

            @Override
            public void onFailed(NetFailedResult result) {
            }

            @Override
            public void onSucceed(NetResult result) {
                FragmentHomeImageView bean = (FragmentHomeImageView) result;
                if ("1".equals(bean.getEe())) {
                    // Saves the button images and texts app-wide only when ee is "1".
                    AppContext.getInstance().setImageViewTag(bean);
                }
                // The event is posted whether or not new data was saved, so listeners are notified
                // after every successful response.
                BusProvider.getInstance().post(new FirstItemVisibleEvent(7878));
            }
        };
        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/mapi/v250/?", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();
    }

    private void initData() {
        // Including hashCode makes the tag differ between instances of this activity.
        net_flag = getClass().getName() + hashCode();

        type = getIntent().getStringExtra("type");
        id = getIntent().getStringExtra("id");

        // Returns null when the activity was started without "from", for example from the
        // launcher, and checkFromTuiSong then treats it as a normal start.
        from = (From) getIntent().getSerializableExtra("from");
    }
    
    /**
     * 
     * 获得截取时间 添加到app上次获得的时间戳上 生成deviceId
     * 
     */
    private void getTimeLog() {
        String params =APIHelperTwo.getTimestamp();
        NetRequestCallback callback = new NetRequestCallback() {
            
            @Override
            public void onSucceed(NetResult result) {
                Installation_bean bean = (Installation_bean) result;
                if ("1".equals(bean.ok)) {
                    long timea =  System.currentTimeMillis();
                    // Offset = server seconds × 1000 − local millis. For example, server time
                    // 1,000,010 s against local time 1,000,000,000 ms stores an offset of 10,000
                    // ms.
                    AppConfig.getInstance().set("timetime", "" + (Long.parseLong(bean.msg) * 1000 - timea));
                    /*    获得 deviceId          */
                    String timestamp = (Long.parseLong(AppConfig.getInstance().get("timetime")) + System.currentTimeMillis()) / 1000 + "";
                    // The timestamp passed on is (stored offset + current millis) / 1000, which is
                    // the server clock in seconds read back through AppConfig.
                    getAppMessage(timestamp);
                

                }
            }
            
            @Override
            public void onFailed(NetFailedResult result) {
                result.toastFailStr(ActivityStart.this);
            }
        };

        Installation_Pars os = new Installation_Pars();

        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/?", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();
        
    }
    
    /**
     * Second step of first-install registration, called only from getTimeLog's success callback.
     * It sends the timestamp, screen resolution and a device signature, and on ok "1" stores the
     * returned msg as "deviceId" for later launches.
     */
    final void getAppMessage(String timestamp) {
        String params = APIHelperTwo.getDeviceId(timestamp,
                CommonUtil.getResolution(this),
                getSortString(timestamp));
        Log.d("tttt", params);
        NetRequestCallback callback = new NetRequestCallback() {
            
            @Override
            public void onSucceed(NetResult result) {
                Installation_bean bean = (Installation_bean) result;
                if ("1".equals(bean.ok)) {
                    AppConfig.getInstance().set("deviceId", bean.msg);
                }    
            }
            
            @Override
            public void onFailed(NetFailedResult result) {
                result.toastFailStr(ActivityStart.this);
            }
        };

        Installation_Pars os = new Installation_Pars();

        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/?", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();
    }
    
    /**
     * Reports an app open with the stored deviceId and the server-time seconds, signed from the
     * deviceId alone.
     */
    private void getTwoAppMessage(String deviceid, String timestamp) {
        String params = APIHelperTwo.getTwoOpenApp(deviceid,
                timestamp,
                getSortThreeString(deviceid));
        
        NetRequestCallback callback = new NetRequestCallback() {
            
            @Override
            public void onSucceed(NetResult result) {
                Installation_bean bean = (Installation_bean) result;
                if ("1".equals(bean.ok)) {
                }
            }
            
            @Override
            public void onFailed(NetFailedResult result) {
                result.toastFailStr(ActivityStart.this);
            }
        };

        Installation_Pars os = new Installation_Pars();

        NetRequest or = new AppRequestDataNoCacheAdapter("http://misc.app.example/common/?", params, net_flag, os);
        or.setCallBack(callback);
        or.doRequest();
    }
    
    /**
     * Builds the registration signature from eleven strings: the package name plus app and device
     * values, each replaced by "===" when null. They are sorted, concatenated, given a fixed
     * suffix and hashed with CommonUtil.md5.
     */
    private String getSortString(String timestamp){
        String[] sortStr={
                "com.mirara.gmmz.android",
                CommonUtil.getVersionName(AppContext.getInstance()) == null?"===": CommonUtil.getVersionName(AppContext.getInstance()),
                CommonUtil.getChannelCode(AppContext.getInstance()) == null?"===":CommonUtil.getChannelCode(AppContext.getInstance()),
                CommonUtil.getCPUHard() == null?"===":CommonUtil.getCPUHard(),
                CommonUtil.getResolution(this) == null?"===":CommonUtil.getResolution(this),
                CommonUtil.getApnType(AppContext.getInstance()) == null?"===":CommonUtil.getApnType(AppContext.getInstance()),
                CommonUtil.getVersionRELEASE() == null?"===":CommonUtil.getVersionRELEASE(),
                CommonUtil.getMODEL() == null?"===":CommonUtil.getMODEL(),
                CommonUtil.getIMEI(AppContext.getInstance()) == null?"===": CommonUtil.getIMEI(AppContext.getInstance()),
                CommonUtil.getIMSI(AppContext.getInstance()) == null?"===":CommonUtil.getIMSI(AppContext.getInstance()),
                CommonUtil.getMacAddress(AppContext.getInstance()) == null?"===":CommonUtil.getMacAddress(AppContext.getInstance()),
            };
        // Sorting in natural String order makes the hash independent of the order of the array
        // literal; for example, "abc" sorts before "b".
        Arrays.sort(sortStr);
        String params = "";
        for (int p = 0; p < sortStr.length; p++) {
            params+=sortStr[p];
        }
        String finalParmar = params+"SIGN_SALT_PLACEHOLDER";
        return CommonUtil.md5(finalParmar);
    }
    /**
     * Uses the same signing scheme with a single element, so the hash covers only deviceid plus
     * the fixed suffix.
     */
    private String getSortThreeString(String deviceid){
        String[] sortStr={
                deviceid
            };
        Arrays.sort(sortStr);
        String params = "";
        for (int p = 0; p < sortStr.length; p++) {
            params+=sortStr[p];
        }
        String finalParmar = params+"SIGN_SALT_PLACEHOLDER";
        return CommonUtil.md5(finalParmar);
    }
}
