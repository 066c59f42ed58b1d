/*
 * Collects feedback text and a mobile number, plus a third field that is not validated, and sends
 * all three in a no-cache network request. On a success reply it shows a confirmation overlay for
 * three seconds, then clears the fields and closes the screen. onCreate binds the views in
 * initActionBar before initSearchEditText attaches listeners to et_content, and that order must be
 * kept. A submit tap runs checkInput, then doSubmitData. The request callback drives bar and
 * sucessToast, and posts the mHandler message that finishes the activity.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.FeedBackBean;
import com.mirara.gmmz.android.bean.FeedBackBean_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.utils.CommonUtil;

/**
 * 反馈
 */
public class FeedBackActivity extends ActivityBase implements View.OnClickListener {

    private ImageView iv_back;

    EditText        et_content;
    private EditText et_moble;

    private EditText et_weixin;

    TextView        tv_submit;

    /**
     * Identifies the submit request. It is set in initActionBar and handed to the request adapter
     * in doSubmitData.
     */
    private String net_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_feed_back);
        // Class name plus identity hash gives each activity instance its own tag. The "_input"
        // part keeps it apart from net_tag in initActionBar, so edits never cancel the submit
        // request.
        net_flag = getClass().getName() + "_input" + hashCode();
        // Views must be bound before initSearchEditText runs, because it adds listeners to
        // et_content, which would still be null otherwise.
        initActionBar();
        initSearchEditText();
    }

    String net_flag;

    /**
     * 初始化标题栏
     */
    private void initActionBar() {
        iv_back = (ImageView) findViewById(R.id.iv_feedback_back);
        iv_back.setOnClickListener(this);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        tv_submit.setOnClickListener(this);
        et_content = (EditText) findViewById(R.id.et_content);
        et_moble = (EditText) findViewById(R.id.et_moble);
        et_weixin = (EditText) findViewById(R.id.et_weixin);
        net_tag = FeedBackActivity.class.getName() + hashCode();
        bar = (ProgressBar) findViewById(R.id.bar);
        sucessToast = (RelativeLayout) findViewById(R.id.iv_sucess);
    }

    /**
     * 搜索框监听器初始化
     */
    private void initSearchEditText() {
        TextWatcher textchanage = new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // This runs before every change to et_content, including the setText("") in
                // cleanData, and cancels whatever is queued under net_flag.
                VolleyUtils.getInstance().cancelRequest(net_flag);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The submit label is white (app_normal_blue) only while the feedback content is
                // non-empty, and turns pale on the bar (text_dark) again when it is cleared.
                if (et_content.getText().toString() != null && !et_content.getText().toString().equals("")) {
                    tv_submit.setTextColor(getResources().getColor(R.color.app_normal_blue));
                } else {
                    tv_submit.setTextColor(getResources().getColor(R.color.text_dark));
                }
            }
        };

        et_content.addTextChangedListener(textchanage);
        et_content.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // For IME actions the event is null, hence the null guard before reading the key
                // code. Returning true consumes the search action or Enter key so the editor does
                // not handle it further. No request is sent from here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    if (StringUtils.isEmpty(et_content.getText().toString())) {

                    }
                    return true;
                }
                return false;
            }
        });

    }

    /**
     * 开启默认的反馈
     *
     * @param context
     */
    public static void open(Context context) {
        // Starts the feedback screen with no extras.
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * 开启默认的反馈
     *
     * @param context
     */
    public static void open(Context context, String oid) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        // Same as open(Context), but the intent also carries the oid string extra.
        intent.putExtra("oid", oid);
        context.startActivity(intent);
    }

    public static void openofResult(Activity context, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(context, FeedBackActivity.class);
        // The requestCode comes back in the caller's onActivityResult when this screen closes.
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * Each setText fires the text watcher, so the submit label goes back to text_dark and any
     * request under net_flag is cancelled.
     */
    public void cleanData() {

        et_content.setText("");
        et_moble.setText("");
        et_weixin.setText("");
    }

    /**
     * The checks run in order and stop at the first failure with a toast: empty content, then
     * empty mobile, then a mobile that CommonUtil.isMobileNO rejects. For example, content "hi"
     * with mobile "" shows the phone prompt and returns false. The third field is never checked,
     * so it may be blank.
     */
    private boolean checkInput() {
        if (StringUtils.isEmpty(et_content.getText().toString())) {
            UIHelper.showAppToast(this, "请输入反馈内容！");
            return false;
        } else if (StringUtils.isEmpty(et_moble.getText().toString())) {
            UIHelper.showAppToast(this, "请输入手机号码！");
            return false;
        } else if (!StringUtils.isEmpty(et_moble.getText().toString())
                && !CommonUtil.isMobileNO(et_moble.getText().toString())) {
            UIHelper.showAppToast(this, "请输入正确的手机号码！");
            return false;
        } else
            return true;
    }

    ProgressBar     bar;
    RelativeLayout  sucessToast;

    /**
     * This is the only message code mHandler reacts to, and any other code falls through the
     * switch.
     */
    private final int DISAPEAR_TEXT = 1;
    /**
     * The no-argument Handler binds to the looper of the thread that creates the activity. Because
     * dispatchMessage is overridden, messages never reach handleMessage.
     */
    Handler           mHandler      = new Handler() {
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case DISAPEAR_TEXT:
                    sucessToast.setVisibility(View.GONE);
                    cleanData();
                    finish();
                    break;
            }
        }
    };

    private void doSubmitData(String et_content, String moble, String wx_no) {
        // The progress bar stays visible until onSucceed or onFailed hides it.
        tv_submit.setTextColor(getResources().getColor(R.color.app_normal_blue));
        bar.setVisibility(View.VISIBLE);
        // APIHelperTwo builds the request part from the three values. The adapter then receives it
        // together with the fixed base address.
        String url = APIHelperTwo.getNewFeedBackMessage(et_content, moble, wx_no);
        // The adapter uses this parser, and onSucceed casts the result to FeedBackBean, so the
        // parser must produce that type.
        FeedBackBean_Parse response = new FeedBackBean_Parse();
        NetRequestCallback netRequestCallback = new NetRequestCallback() {
            @Override
            public void onSucceed(NetResult mBaseResultBean) {
                bar.setVisibility(View.GONE);
                // Only an ee value of "1" counts as success. That case shows the overlay, and 3000
                // ms later mHandler clears the fields and finishes. Any other value only hides the
                // bar and leaves the fields and the screen as they are.
                if ("1".equals(((FeedBackBean) mBaseResultBean).getEe())) {
                    sucessToast.setVisibility(View.VISIBLE);
                    mHandler.sendEmptyMessageDelayed(DISAPEAR_TEXT, 3000);
                }
            }

            @Override
            public void onFailed(NetFailedResult failedResult) {
                bar.setVisibility(View.GONE);
                hideAppProgress();
                // The failed result supplies and shows its own toast text.
                failedResult.toastFailStr(FeedBackActivity.this);
            }
        };
        NetRequest mRequest = new AppRequestDataNoCacheAdapter("http://api.example/common/mapi/v250/?", url, net_tag,
                response);
        mRequest.setCallBack(netRequestCallback);
        // Nothing disables tv_submit, so each valid tap starts another request under the same
        // net_tag.
        mRequest.doRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_feedback_back:
                finish();
                break;
            case R.id.tv_submit:
                if (checkInput()) {
                    // The values are sent as typed, without trimming. checkInput has already
                    // rejected empty content and an empty or malformed mobile.
                    doSubmitData(et_content.getText().toString(), "" + et_moble.getText().toString(), et_weixin
                            .getText().toString());
                }
                break;

        }
    }

}
