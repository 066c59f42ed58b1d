/*
 * Runs a skin moisture measurement screen driven by Bluetooth LE broadcasts: onResume registers
 * mGattFragmentReceiver and onPause unregisters it. The receiver turns connection events and
 * EXTRA_DATA payloads ("0" skin contact, "2" analysis start, "3" failure, larger integers as
 * readings) into calls to setTestNum, which updates the status views. Code "2" starts a 100 ms
 * Timer whose ticks reach the Handler as message 8, and each tick grows the shown percentage
 * quadratically until it passes the converted reading. The final value is then shown, classified
 * against the SkinIntervalDao range for the selected body part and posted on the event bus as a
 * TestScore. The timer, tick counter, displayed score, result and per-code flags are shared
 * between receiver, handler and setTestNum.
 */
package com.mirara.gmmz.android.ui.jifu.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendanor.utils.BusProvider;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper.WaterTestType;
import com.mirara.gmmz.android.bean.PersonalDataMessage;
import com.mirara.gmmz.android.bean.watertest.IsShowContext;
import com.mirara.gmmz.android.bean.watertest.TestScore;
import com.mirara.gmmz.android.circular.WaterView;
import com.mirara.gmmz.android.database.dao.IsTestSkinMessage;
import com.mirara.gmmz.android.database.dao.SkinIntervalDao;
import com.mirara.gmmz.android.ui.ActivityPostContantWebView;
import com.mirara.gmmz.android.ui.comm.FragmentBase;
import com.mirara.gmmz.android.ui.jifu.SexSelectActivity;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;

import java.math.BigDecimal;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 利用蓝牙进行身体的水分含量检测的测试主页面
 */


public class SkinTestFragment extends FragmentBase implements View.OnClickListener{

    TextView detailTextView;
    LinearLayout statusDetailImageview;
    private ImageView status_detail_imageview;
    /**
     * Selects the help page opened by tapping statusDetailImageview: "1" for supported devices,
     * "3" for connecting, "4" for how to test; null or any other value opens nothing.
     */
    String webViewDetail;
    ImageView flickImageView;
    private LinearLayout show_contect;
    WaterView mWaterWaveView;
    private ImageView handImageView;
    private ImageView eyeImageView;
    private ImageView faceImageView;
    private boolean isshowToast;
    TextView device_detail;
    private TextView select_body;
    TextView waterPercent;
    private boolean isClickBody;
    private boolean isLogin;
    private boolean isSuccessPersonalMessage;
    private boolean isTestLater;
    boolean isFirstPersonalMessage;
    private PersonalDataMessage personalDataMessage;

    /**
     * Body part under test. It starts as LIANJIA in onCreateView and changes on the three part
     * taps, and it picks both the SkinIntervalDao range and TestScore.bodyId.
     */
    WaterTestType mBuwei;
    /**
     * Label set by setcontext; the handler copies it into TestScore.skinType only after setTestNum
     * has run for the result.
     */
    String skinName;

    /**
     * Last status code or converted reading from the device, passed straight to setTestNum.
     */
    float blueBackNum;
    /**
     * Converted reading the animation runs toward. Code "2" resets it to 0, which keeps the
     * handler's stop test false until a reading above 10 arrives.
     */
    float successResult;
    /**
     * Loaded once in onCreateView; its eye, face and hand fields are parsed in setTestNum as
     * "min,max" integer pairs.
     */
    private SkinIntervalDao skinIntervalDao;
    /**
     * Stored test count at which isTestLater turns false: a stored "1" keeps counting, a stored
     * "2" stops it.
     */
    private static final int testCount = 2;
    
    /**
     * Sets isTestLater true when the user has no stored record or fewer than testCount tests,
     * false otherwise. A stored isTest that is not an integer makes Integer.parseInt throw
     * NumberFormatException. getStatus and onResume repeat the same check inline.
     */
    private void getTestCount(){
        IsTestSkinMessage isTestSkinMessage = IsTestSkinMessage.selectRegistrationMessageId(AppContext.getInstance().getUserId_2());
        if (isTestSkinMessage==null) {
            isTestLater = true;
        }else {
            if (Integer.parseInt(isTestSkinMessage.isTest)<testCount) {
                isTestLater = true;
            }else {
                isTestLater = false;
            }
        }
        
    }
    /**
     * Shows or hides the result content and reports the same state to bus subscribers through an
     * IsShowContext event. Showing also starts the bobbing animation; hiding clears it.
     */
    final void isShowContextImageView(boolean isshow) {
        IsShowContext isShowContext = new IsShowContext();
        isShowContext.isshow = isshow;
        BusProvider.getInstance().post(isShowContext);
        if (isshow) {
            show_contect.setVisibility(View.VISIBLE);
            startFlickUP(show_contect);
        } else {
            show_contect.setVisibility(View.INVISIBLE);
            stopFlick(show_contect);
        }
    }

    /**
     * These action strings must equal those the broadcasting Bluetooth service uses; onReceive
     * compares against the same literals.
     */
    private static IntentFilter makeGattFragmentIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
        intentFilter
                .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
        intentFilter.addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
        return intentFilter;
    }

    /**
     * Creates the fragment with an empty argument Bundle.
     */
    public static SkinTestFragment newInstance() {
        SkinTestFragment fragment = new SkinTestFragment();
        Bundle b = new Bundle();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * Runs for each matching broadcast while the fragment is resumed. It touches views bound in
     * onCreateView, which the lifecycle runs before onResume registers it.
     */
    private final BroadcastReceiver mGattFragmentReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                flickImageView.setVisibility(View.VISIBLE);
                flickImageView.setImageResource(R.drawable.ic_device_detecting);
                startFlick(flickImageView);
                device_detail.setText("搜索设备");
                mWaterWaveView.setAnimation(false);
                // A new connection starts a fresh run: the animation counters are zeroed and every
                // code flag is cleared. The next "0", "2" or "3" is then acted on even if it
                // matches the last code seen.
                distance = 0;
                timeNum = 0;
                zeroFirstShow =false;
                twoFirstShow =false;
                threeFirstShow =false;
                moreFirstShow =false;
                statusDetailImageview.setVisibility(View.VISIBLE);
                detailTextView.setText("请轻按设备底部开关");
                // Tapping the status line now opens the connection help page.
                webViewDetail = "3";
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                // Cancels and drops the timer so the percentage stops climbing; a later "2"
                // creates a new one through perTime.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                flickImageView.setVisibility(View.VISIBLE);
                flickImageView.setImageResource(R.drawable.ic_device_connect_narmel);
                stopFlick(flickImageView);
                device_detail.setText("连接断开");
                isShowContextImageView(false);
                mWaterWaveView.setAnimation(false);
                statusDetailImageview.setVisibility(View.GONE);
                zeroFirstShow =false;
                twoFirstShow =false;
                threeFirstShow =false;
                moreFirstShow =false;
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                // The payload is read as a string; an intent without this extra is ignored.
                String data = intent
                        .getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                if (data != null) {
                    if ("0".equals(data)) {//接触皮肤
                        blueBackNum = 0;
                        // Each status code acts only on its first arrival in a row; repeats are
                        // skipped. Any other status code clears this flag, so the code is handled
                        // again after a switch. Numeric results are not gated this way and call
                        // setTestNum whenever no timer animation is running.
                        if (!zeroFirstShow)
                        {
                            setTestNum(blueBackNum);
                            zeroFirstShow =true;
                            twoFirstShow =false;
                            threeFirstShow =false;
                            moreFirstShow =false;
                        }
                    } else if ("2".equals(data)) {//开始检测分析
                        // Clearing successResult keeps the handler from stopping on a reading from
                        // an earlier test; it waits for a reading from this run.
                        successResult = 0;
                        blueBackNum = 2;
                        if (!twoFirstShow)
                        {
                            setTestNum(blueBackNum);
                            twoFirstShow =true;
                            zeroFirstShow =false;
                            threeFirstShow =false;
                            moreFirstShow =false;
                        }
                    } else if ("3".equals(data)) {//检测不成功
                        blueBackNum = 3;
                        if (!threeFirstShow)
                        {
                            setTestNum(blueBackNum);
                            threeFirstShow =true;
                            zeroFirstShow =false;
                            twoFirstShow =false;
                            moreFirstShow =false;
                        }
                    } else {
                        int value;
                        try {
                            value = Integer.parseInt(data);
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Converts the raw reading to the scaled result. For 100, (100 + 295) ×
                        // 0.5312 = 209.824, rounded half up to one decimal, gives 209.8. Readings
                        // that scale below 200 are replaced by 218: 50 gives 183.3 and becomes
                        // 218. Integers up to 10 other than 0, 2 and 3 reach here and change
                        // nothing.
                        if (value > 10) {
                            BigDecimal b = new BigDecimal((value + 295) * 0.5312f);
                            float f1 = b.setScale(1, b.ROUND_HALF_UP).floatValue();
                            if (f1<200) {
                                f1 = 218;
                            }
                            successResult = f1;
                            blueBackNum = f1;
                            // While the timer runs, the handler picks up successResult on its own
                            // tick. Without a running animation the reading goes to setTestNum at
                            // once, which acts on it only if distance already exceeds a tenth of
                            // it.
                            if (timer == null) {
                                setTestNum(blueBackNum);
                            }
                            zeroFirstShow =false;
                            twoFirstShow =false;
                            threeFirstShow =false;
                        }
                    }
                }
            }
        }
    };
    /**
     * Source of animation ticks. It is non-null only while an analysis animation runs and is
     * cancelled and cleared wherever a run ends.
     */
    Timer timer;
    /**
     * Timer callbacks run on the Timer's own thread, so they only post message 8. All view updates
     * happen here, on the looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 8:
                // Ticks count tenths of a second, so an unfinished display is (timeNum / 10)²:
                // tick 10 shows 1.0%, tick 30 shows 9.0% and tick 45 shows 20.3%.
                timeNum++;
                distance = setData(timeNum * 0.1f);
                // The stop rule: the animated value has passed the result (scoreShow × 10 >
                // successResult) and a result has arrived. For 209.8 the first tick past it is
                // tick 46 (4.6² = 21.16, shown as 21.2). The final display is then 21.0%, the wave
                // is at 0.2098 and bodyScore is "210". The result is classified before skinName is sent.
                if (scoreShow*10>successResult&&successResult>10) {
                    setTestNum(successResult);
                    mWaterWaveView.setAnimation(false);
                    mWaterWaveView.setWavePercent(successResult / 1000);
                    mWaterWaveView.setDotPercent(successResult / 1000);
                    BigDecimal b = new BigDecimal(successResult*0.1f);
                     scoreShow = b.setScale(1, b.ROUND_HALF_UP).floatValue();
                    waterPercent.setText(scoreShow + "%");
                    TestScore testScore = new TestScore();
                    testScore.bodyId = mBuwei;
                    testScore.bodyScore = (int)(scoreShow*10)+"";
                    testScore.skinType = skinName;
                    BusProvider.getInstance().post(testScore);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    // Removes ticks the timer queued before the cancel, so no stale tick runs the
                    // animation branch after the result is shown.
                    handler.removeMessages(8);
                } else {
                    // The wave view takes a fraction, so 20.3% is passed as 0.203.
                    BigDecimal b = new BigDecimal(distance);
                    scoreShow = b.setScale(1, b.ROUND_HALF_UP).floatValue();
                    mWaterWaveView.setWavePercent(scoreShow / 100);
                    mWaterWaveView.setDotPercent(scoreShow / 100);
                    waterPercent.setText(scoreShow + "%");
                }
                break;

            default:
                break;
            }
        };
    };
    /**
     * Percentage on screen, with one decimal. The stop test reads the value left by the previous
     * tick, because this tick updates it only in the else branch.
     */
    float scoreShow;
    /**
     * Square of the elapsed seconds during an animation. setTestNum also lowers it to a tenth of
     * the final reading, which blocks a second classification of the same reading.
     */
    float distance;
    /**
     * Tick counter; zeroed on connect, on skin contact and when analysis starts.
     */
    int timeNum = 0;
    /**
     * Cancels any running timer first, so only one tick stream runs at a time, then posts a tick
     * at once and every 100 ms after.
     */
    private void perTime() {
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                handler.sendEmptyMessage(8);
            }
        }, 0, 100);
    }
    /**
     * Repeat guards for the receiver's status codes; all are cleared on connect and disconnect, so
     * a new session starts unguarded.
     */
    boolean threeFirstShow,moreFirstShow,zeroFirstShow,twoFirstShow;
    
    /**
     * 个人资料不完整时弹出提示对话框
     */
    private void savedataDialog() {
        // Content is set on the window after show(), so the custom layout replaces the
        // AlertDialog's own layout and the buttons are looked up in that window.
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_save_data_layout);
        TextView title = (TextView) window.findViewById(R.id.dialog_text);
        title.setText("为获得更准确的肌肤状况报告，请完善您的资料~");
        TextView btn_ok = (TextView) window.findViewById(R.id.dialog_confirm);
        btn_ok.setText("确定");
        LinearLayout cancel = (LinearLayout) window.findViewById(R.id.zoom_out_btn_ok);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Either button closes the dialog without starting the test. twoFirstShow is
                // already set, so the device must send another code and then "2" before analysis
                // can begin.
                isFirstPersonalMessage = false;
                dialog.dismiss();
            }
        });

        // 确定
        LinearLayout ok = (LinearLayout) window.findViewById(R.id.dialog_confirm_btn_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isFirstPersonalMessage = false;
                dialog.dismiss();
                // Only the confirm button leads on to completing the profile.
                SexSelectActivity.open(getActivity());
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }
    /**
     * 获取用户信息
     */
    public void getStatus(){
        // isLogin is only ever raised, here and in onResume, and never cleared by this class.
        if (AppContext.getInstance().isLogin()) {
            isLogin = true;
        }
        IsTestSkinMessage isTestSkinMessage = IsTestSkinMessage.selectRegistrationMessageId(AppContext.getInstance().getUserId_2());
        if (isTestSkinMessage==null) {
            isTestLater = true;
        }else {
            if (Integer.parseInt(isTestSkinMessage.isTest)<testCount) {
                isTestLater = true;
            }else {
                isTestLater = false;
            }
        }
        personalDataMessage = AppContext.getInstance().getPersonalDataMessage();
        if (personalDataMessage != null) {
            String experience = personalDataMessage.getUx();
            String birth = personalDataMessage.getBy();
            String followUserDay = personalDataMessage.getFud();
            String address = personalDataMessage.getProvince();
            // A field counts as filled unless it equals the empty string, so null values pass:
            // four null fields still set isSuccessPersonalMessage true. The flag is not reset when
            // a field later becomes empty.
            if (!"".equals(experience) && !"".equals(birth) && !"".equals(followUserDay) && !"".equals(address)) {
                isSuccessPersonalMessage = true;
            }
        }
    }
    @Override
    public void onResume() {
        super.onResume();
        // Registration here pairs with the unregistration in onPause, so broadcasts are handled
        // only while the fragment is resumed.
        getActivity().registerReceiver(mGattFragmentReceiver,makeGattFragmentIntentFilter());
        personalDataMessage = AppContext.getInstance().getPersonalDataMessage();
        if (AppContext.getInstance().isLogin()) {
            isLogin = true;
        }
        IsTestSkinMessage isTestSkinMessage = IsTestSkinMessage.selectRegistrationMessageId(AppContext.getInstance().getUserId_2());
        if (isTestSkinMessage==null) {
            isTestLater = true;
        }else {
            if (Integer.parseInt(isTestSkinMessage.isTest)<testCount) {
                isTestLater = true;
            }else {
                isTestLater = false;
            }
        }
        if (personalDataMessage != null) {
            String experience = personalDataMessage.getUx();
            String birth = personalDataMessage.getBy();
            String followUserDay = personalDataMessage.getFud();
            String address = personalDataMessage.getProvince();
            if (!"".equals(experience) && !"".equals(birth) && !"".equals(followUserDay) && !"".equals(address)) {
                isSuccessPersonalMessage = true;
            }
        }
        
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_skin_test_layout,
                container, false);

        eyeImageView = (ImageView) view.findViewById(R.id.eye_contour_on_click);
        eyeImageView.setOnClickListener(this);
        faceImageView = (ImageView) view.findViewById(R.id.feces_on_click);
        faceImageView.setOnClickListener(this);
        handImageView = (ImageView) view.findViewById(R.id.hands_on_click);
        handImageView.setOnClickListener(this);

        mWaterWaveView = (WaterView) view.findViewById(R.id.wave);
        waterPercent = (TextView) view.findViewById(R.id.waterpercent);
        device_detail = (TextView) view.findViewById(R.id.device_detail);
        select_body = (TextView) view.findViewById(R.id.select_body);
        getResources().getString(R.string.field_content);
        show_contect = (LinearLayout) view.findViewById(R.id.show_contect);
        show_contect.setVisibility(View.INVISIBLE);
        ((LinearLayout) view.findViewById(R.id.whatischareSkinTest)).setOnClickListener(this);
        skinIntervalDao = SkinIntervalDao.selectSkinIntervalDaoId();
        flickImageView = (ImageView) view.findViewById(R.id.aera_blue_button);
        statusDetailImageview = (LinearLayout) view.findViewById(R.id.status_detail_imageview);
        statusDetailImageview.setOnClickListener(this);
        detailTextView = (TextView) view.findViewById(R.id.status_detail_text);
        status_detail_imageview = (ImageView) view.findViewById(R.id.status_detail_back);
        // 检测手机蓝牙及系统版本是否支持
        if (!CommonUtil.isBlueTools(getActivity())) {
            detailTextView.setText("蓝牙版本太低");
            webViewDetail = "1";
            flickImageView.setImageResource(R.drawable.ic_device_connect_narmel);
            stopFlick(flickImageView);
            device_detail.setText("手机不支持");
        } else {
            if (!CommonUtil.isDeviceTools(getActivity())) {
                detailTextView.setText("系统版本太低");
                webViewDetail = "1";
                flickImageView.setImageResource(R.drawable.ic_device_connect_narmel);
                stopFlick(flickImageView);
                device_detail.setText("手机不支持");
            } else {
                detailTextView.setText("轻按设备底部开关");
                webViewDetail = "3";
                flickImageView.setImageResource(R.drawable.ic_device_detecting);
                startFlick(flickImageView);
            }
        }
        // Cheek is preselected to match the face button's highlighted image. isClickBody is set so
        // that the first "2" starts analysis without the choose-a-part toast.
        isClickBody = true;
        mBuwei = WaterTestType.LIANJIA;
        handImageView.setBackgroundResource(R.drawable.ic_skin_test_hand_normal);
        eyeImageView.setBackgroundResource(R.drawable.ic_skin_test_eye_normal);
        faceImageView.setBackgroundResource(R.drawable.ic_skin_test_face_on_click);
        select_body.setText("当前选择的部位\"脸颊\"");
        select_body.setTextColor(Color.rgb(231, 192, 188));
        return view;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onClick(View v) {
        // Part buttons only update mBuwei and the highlight. A change during a running analysis
        // takes effect when the result is classified.
        switch (v.getId()) {
        case R.id.whatischareSkinTest:
            UmengAnalysisUtils.ClickEvent(getActivity(), "智能肌肤管家-帮助");
            ActivityPostContantWebView.open(getActivity(), "1430428","什么是智能肌肤管家");
            break;
        case R.id.eye_contour_on_click:
            isClickBody = true;
            mBuwei = WaterTestType.YANZHOU;
            handImageView.setBackgroundResource(R.drawable.ic_skin_test_hand_normal);
            eyeImageView.setBackgroundResource(R.drawable.ic_skin_test_eye_on_click);
            faceImageView.setBackgroundResource(R.drawable.ic_skin_test_face_normal);
            select_body.setText("当前选择的部位\"眼周\"");
            select_body.setTextColor(Color.rgb(231, 192, 188));
            break;
        case R.id.feces_on_click:
            isClickBody = true;
            mBuwei = WaterTestType.LIANJIA;
            handImageView.setBackgroundResource(R.drawable.ic_skin_test_hand_normal);
            eyeImageView.setBackgroundResource(R.drawable.ic_skin_test_eye_normal);
            faceImageView.setBackgroundResource(R.drawable.ic_skin_test_face_on_click);
            select_body.setText("当前选择的部位\"脸颊\"");
            select_body.setTextColor(Color.rgb(231, 192, 188));
            break;
        case R.id.hands_on_click:
            isClickBody = true;
            mBuwei = WaterTestType.SHOUBU;
            handImageView.setBackgroundResource(R.drawable.ic_skin_test_hand_on_click);
            eyeImageView.setBackgroundResource(R.drawable.ic_skin_test_eye_normal);
            faceImageView.setBackgroundResource(R.drawable.ic_skin_test_face_normal);
            select_body.setText("当前选择的部位\"手部\"");
            select_body.setTextColor(Color.rgb(231, 192, 188));
            break;
        case R.id.status_detail_imageview:
            if ("1".equals(webViewDetail)) {
                ActivityPostContantWebView.open(getActivity(), "1432032","智能肌肤水分测试仪支持哪些设备");
            }else if ("3".equals(webViewDetail)) {
                ActivityPostContantWebView.open(getActivity(), "1432269","如何与设备建立连接");
            }else if ("4".equals(webViewDetail)) {
                ActivityPostContantWebView.open(getActivity(), "1432272","如何使用设备进行测试");
            }
            break;
        default:
            break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping the ticks here keeps the handler from updating views of a destroyed hierarchy.
        // The receiver has already been unregistered in onPause.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        handler.removeMessages(8);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Balances the registration in onResume. Unregistering a receiver that is not registered
        // throws IllegalArgumentException, so the two calls must stay paired in these callbacks.
        if (mGattFragmentReceiver != null) {
            getActivity().unregisterReceiver(mGattFragmentReceiver);
        }
    }

    /**
     * Squares its input, e.g. 2.5 gives 6.25; the factor of 1 leaves the value unchanged.
     */
    private float setData(float data) {
        return (float) (1 * Math.pow(data, 2));
    }

    /**
     * Central state switch shared by the receiver and the handler. 0, 2 and 3 are status codes,
     * values above 10 are final readings, and anything else, such as 5, changes nothing.
     */
    public void setTestNum(float num) {
        if (num==0) {
            {
                flickImageView.setVisibility(View.VISIBLE);
                flickImageView.setImageResource(R.drawable.ic_device_detecting);
                stopFlick(flickImageView);
                device_detail.setText("连接成功");
                isShowContextImageView(false);
                isshowToast = false;
                distance = 0;
                timeNum = 0;
                statusDetailImageview.setVisibility(View.VISIBLE);
                detailTextView.setText("设备接触皮肤，开始测试");
                webViewDetail = "4";
            }
        } else if (num==2) {
            {
                statusDetailImageview.setVisibility(View.GONE);
                if (!isClickBody) {
                    Toast.makeText(getActivity(), "请选择测试部位", Toast.LENGTH_LONG).show();
                } else {
                    distance = 0;
                    timeNum = 0;
                    // Refreshes isTestLater just before deciding. The dialog appears only for a
                    // logged-in user whose stored count has reached testCount and whose profile is
                    // incomplete; every other case starts the animation.
                    getTestCount();
                    if (isLogin &&
                            !isTestLater && !isSuccessPersonalMessage) {
                        savedataDialog();
                    } else {
                        perTime();
                        mWaterWaveView.setAnimation(true);
                        flickImageView.setVisibility(View.VISIBLE);
                        flickImageView.setImageResource(R.drawable.bule_side_rotate);
                        stopFlick(flickImageView);
                        device_detail.setText("检测分析中");
                        isShowContextImageView(false);
                    }
                }
            }
        }else if (num==3) {
            {
                // 测试不成功请紧贴皮肤5s
                statusDetailImageview.setVisibility(View.GONE);
                flickImageView.setVisibility(View.VISIBLE);
                flickImageView.setImageResource(R.drawable.ic_device_connect_narmel);
                stopFlick(flickImageView);
                device_detail.setText("检测不成功，请至少接触5秒");
                mWaterWaveView.setAnimation(false);
                isShowContextImageView(false);

                // Failure ends the tick stream, so the percentage freezes; a later "2" restarts it
                // from zero.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
            }
        }else if (num > 10) {
            {
                statusDetailImageview.setVisibility(View.GONE);
                // Classifies only once the animation has run past a tenth of the reading. Lowering
                // distance to exactly num / 10 makes this strict test fail for a repeat of the
                // same reading, so the label, the content and the stored count are applied once
                // per result.
                if (distance > num / 10) {
                    distance = num / 10;
                    // The range strings must hold two comma-separated integers. With a stored
                    // "200,250" for the chosen part, 209.8 lies inside and reads 正常.
                    if(WaterTestType.YANZHOU.equals(mBuwei)){
                        String[] eye =skinIntervalDao.eye.split(",");
                        setcontext(num,Integer.parseInt(eye[0]), Integer.parseInt(eye[1]));
                    }else if (WaterTestType.LIANJIA.equals(mBuwei)) {
                        String[] face =skinIntervalDao.face.split(",");
                        setcontext(num,Integer.parseInt(face[0]), Integer.parseInt(face[1]));
                    }else if (WaterTestType.SHOUBU.equals(mBuwei)) {
                        String[] hand =skinIntervalDao.hand.split(",");
                        setcontext(num,Integer.parseInt(hand[0]), Integer.parseInt(hand[1]));
                    }
                    isShowContextImageView(true);
                    // Counts the result toward testCount only while isTestLater holds. A first
                    // result stores "1"; later ones pass the stored count plus one, e.g. "1"
                    // becomes "2", to deleteRegistrationMessageId. Once the count reaches
                    // testCount, getTestCount turns isTestLater false and counting stops.
                    if (isLogin&&personalDataMessage!=null&&isTestLater) {
                        IsTestSkinMessage isTestSkinMessage = IsTestSkinMessage.selectRegistrationMessageId(AppContext.getInstance().getUserId_2());
                        if (isTestSkinMessage==null) {
                            IsTestSkinMessage isTestMessage = new IsTestSkinMessage();
                            isTestMessage.saveproductMessage(AppContext.getInstance().getUserId_2(), 1+"");
                        }else {
                            int testNum = Integer.parseInt(isTestSkinMessage.isTest);
                            IsTestSkinMessage.deleteRegistrationMessageId(AppContext.getInstance().getUserId_2(), (testNum+1)+"");
                        }
                    }
                }
            }
        }
    }
    /**
     * Both bounds count as 正常: with min 200 and max 250, 199.9 is 干燥, 200 and 250 are 正常, and
     * 250.1 is 湿润. All three cases hide the device icon so the label stands alone.
     */
    private void setcontext(float data,int min,int max){
        if (data<min) {
            flickImageView.setVisibility(View.GONE);
            device_detail.setText("干燥");
            skinName = "干燥";
        }else if (data > max) {
            flickImageView.setVisibility(View.GONE);
            device_detail.setText("湿润");
            skinName = "湿润";
        }else {
            flickImageView.setVisibility(View.GONE);
            device_detail.setText("正常");
            skinName = "正常";
        }
    }
    /**
     * Blinks by fading alpha from 1 to 0 over 300 ms and back, so one full blink takes 600 ms; it
     * repeats until stopFlick clears it.
     */
    final void startFlick(View view) {
        if (null == view) {
            return;
        }

        Animation animation = new AlphaAnimation(1, 0);
        animation.setDuration(300);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(Animation.INFINITE);
        animation.setRepeatMode(Animation.REVERSE);
        view.startAnimation(animation);
    }
    private void startFlickUP(View view) {
        if (null == view) {
            return;
        }
        
        // Moves the view down 120 pixels and back, 1 s each way, repeating without end. The
        // offsets are absolute pixels, not scaled for screen density.
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 120);
        translateAnimation.setDuration(1000);
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setRepeatMode(Animation.REVERSE);
        view.setAnimation(translateAnimation);
        translateAnimation.start();
    }
    final void stopFlick(View view) {
        if (null == view) {
            return;
        }

        // Clears whichever animation the view holds, so this stops both the blink and the bobbing
        // motion.
        view.clearAnimation();
    }
}
