/*
 * Lets a user write a review for one product, identified by the "pid" extra. onCreate keeps the
 * form hidden and first loads the list of purchase methods through a versioned request; only when
 * that reply's ee is "1" is the array stored in condition and the form shown. Tapping the purchase
 * field opens a picker fragment whose choice comes back over the Otto bus, which is registered
 * only between onResume and onPause, and is kept in the field's text and tag. Submit validates the
 * input into the comment fields, then posts them; on success it sets result 65 and finishes. Both
 * requests share net_flag so onDestroy can cancel them.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataByVersionAdapter;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.WritCommentBuyCondition;
import com.mirara.gmmz.android.bean.WritCommentResult;
import com.mirara.gmmz.android.bean.jsonparse.WritCommentBuyCondition_Parse;
import com.mirara.gmmz.android.bean.jsonparse.WritCommentResult_Parse;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.squareup.otto.Subscribe;

public class ActivityProductsWriteComment extends ActivityBase {
    private String pid;
    private Button submit;
    private TextView buy;
    private EditText inputContainer;
    private View oneLayout;
    private View twoLayout;
    private RatingBar xing;
    private String comment;
    private int comment_xing;
    private String comment_buy;

    private View loseView;
    private FrameLayout buyConditionLayout;

    /**
     * Purchase-method labels from the condition request; null until that request succeeds, and the
     * array the picker is opened with.
     */
    String[] condition;

    /**
     * Index of the last confirmed pick, passed back to the picker so it reopens on it; starts at
     * the first entry.
     */
    private int conditionPosition = 0;

    /**
     * Request tag shared by both requests; class name plus hashCode keeps it distinct per
     * instance, so destroying one screen cancels only its own requests.
     */
    private String net_flag;

    public static void open(Context context, String pid) {
        Intent intent = new Intent();
        intent.setClass(context, ActivityProductsWriteComment.class);
        intent.putExtra("pid", pid);
        context.startActivity(intent);
    }

    /**
     * Callers that want to know whether a review was posted use these; the screen sets 65 after a
     * successful post and 66 after most failures.
     */
    public static void openForResult(Fragment fragment, int requestCode, String pid) {
	Intent intent = new Intent();
	intent.setClass(fragment.getActivity(), ActivityProductsWriteComment.class);
	intent.putExtra("pid", pid);
	fragment.startActivityForResult(intent, requestCode);
    }

    public static void openForResult(Activity activity, int requestCode, String pid) {
	Intent intent = new Intent();
	intent.setClass(activity, ActivityProductsWriteComment.class);
	intent.putExtra("pid", pid);
	activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_products_write_comment);

        initAppProgress();

        net_flag = getClass().getName() + hashCode();

        initActionBar_Base();
        pid = getIntent().getStringExtra("pid");

        oneLayout = findViewById(R.id.activity_products_write_comment_one);
        twoLayout = findViewById(R.id.activity_products_write_comment_two);

        inputContainer = (EditText) findViewById(R.id.edit);
        submit = (Button) findViewById(R.id.activity_products_write_comment_two_submit);
        inputContainer.setTypeface(AppContext.getInstance().getTypeface());
        submit.setTypeface(AppContext.getInstance().getTypeface());

        xing = (RatingBar) findViewById(R.id.activity_products_write_comment_xing);
        buy = (TextView) findViewById(R.id.activity_products_write_comment_buy);
        buy.setTypeface(AppContext.getInstance().getTypeface());
        // An empty tag marks that no purchase method is chosen yet; checkInput reads the tag, not
        // the text, and rejects it while empty.
        buy.setTag("");
        buy.setOnClickListener(this);
        submit.setOnClickListener(this);

        loseView = findViewById(R.id.v_lose_activity_product_writecomment);
        buyConditionLayout = (FrameLayout) findViewById(R.id.activity_products_write_comment_buycondition);

        setSampleConiditionWithBtnLayout(buyConditionLayout);
        setSampleConiditionWithBtnLoseView(loseView);

        // The form stays hidden until the purchase methods arrive, so nothing can be submitted
        // without them; if that request fails or returns an error code, the form never appears.
        hideLayout();
        doCondition();
    }

    final void showLayout() {
        oneLayout.setVisibility(View.VISIBLE);
        twoLayout.setVisibility(View.VISIBLE);
        inputContainer.setVisibility(View.VISIBLE);
        submit.setVisibility(View.VISIBLE);
    }

    private void hideLayout() {
        oneLayout.setVisibility(View.INVISIBLE);
        twoLayout.setVisibility(View.INVISIBLE);
        inputContainer.setVisibility(View.INVISIBLE);
        submit.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still pending under this instance's tag.
        VolleyUtils.getInstance().cancelRequest(net_flag);
    }

    private void doCondition() {
        showAppProgress(true);
        String url = APIHelper.getWriteCommentBuyCondition();
        WritCommentBuyCondition_Parse parse = new WritCommentBuyCondition_Parse();

        AppRequestDataByVersionAdapter requestDataByVersionAdapter = new AppRequestDataByVersionAdapter("http://misc.shop.example/common/?c=mapi", url, net_flag, parse) {

            @Override
            public String onUpdateLocalVersion() {
                // Before the URL is rebuilt, the stored buy-condition version is reset to "1".
                AppContext.getInstance().updateAPIWriteCommentBuyConditionVnbuy("1");
                return APIHelper.getWriteCommentBuyCondition();
            }
        };
        requestDataByVersionAdapter.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onSucceed(NetResult result) {
                hideAppProgress();
                WritCommentBuyCondition  condition = (WritCommentBuyCondition) result;
                // Any ee other than "1" is shown as an error and the form stays hidden; the stored
                // version and the condition array are left as they were.
                if (!condition.getEe().equals("1")) {
                    UIHelper.showEEErorr(ActivityProductsWriteComment.this, condition.getEe());
                    return;
                }
                // The local variable has the same name as the field, hence the qualified this.
                ActivityProductsWriteComment.this.condition = condition.getBuyy();
                // Saves the vnbuy value from this reply in AppContext.
                AppContext.getInstance().updateAPIWriteCommentBuyConditionVnbuy(condition.getVnbuy());
                showLayout();
            }

            @Override
            public void onFailed(NetFailedResult failedResult) {
                hideAppProgress();
                failedResult.toastFailStr(ActivityProductsWriteComment.this);
            }
        });
        requestDataByVersionAdapter.doRequest();
    }

    @Subscribe
    public void dispatchBuyCondition(FragmentConditionsWithBtn.FragmentProductsConditions_Event event) {
        // Only BTN_OK changes the selection; BTN_CANCEL just closes the picker and keeps the
        // previous choice.
        switch (event.mCurrentOption) {
            case BTN_OK:
                String condition_name = event.condition_name;
                buy.setText(condition_name);
                // The code, not the label, is what gets submitted, through the tag read in
                // checkInput.
                buy.setTag(event.condition_code);
                conditionPosition = event.selectPosition;
                removeBomConditionFragmentWithBtn_Base();
                break;
            case BTN_CANCEL:
                removeBomConditionFragmentWithBtn_Base();
                break;
        }
    }

    /**
     * Unregistered here and registered in onResume, so picker events only reach the screen while
     * it is in front.
     */
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    private boolean checkInput() {
        comment = inputContainer.getText().toString();
        // The cast truncates the rating, e.g. 3.5 stars becomes 3; the rating itself is not
        // checked, so 0 stars passes.
        comment_xing = (int) xing.getRating();
        comment_buy = buy.getTag().toString();
        boolean f = false;
        // Checks run in order, so with both fields empty only the missing-text toast shows.
        if (StringUtils.isEmpty(comment)) {
            UIHelper.showAppToast(this, "请输入点评内容");
        } else if (StringUtils.isEmpty(comment_buy)) {
            UIHelper.showAppToast(this, "请选择购买方式");
        } else {
            f = true;
        }

        return f;
    }

    /**
     * Reads the fields that checkInput has just filled, so it must run after a successful
     * checkInput; onClick keeps that order.
     */
    public void doSubmit() {
        showAppProgress(true);

        // The star count goes in as a string through concatenation, e.g. 4 becomes "4".
        String url = APIHelper.getWriteCommentParams(pid, comment_xing + "", comment_buy, comment);
        WritCommentResult_Parse parse = new WritCommentResult_Parse();
        AppDebugLog.logSystemOut("写产品点评请求的URL：" + "http://misc.shop.example/common/?c=mapi");
        AppDebugLog.logSystemOut("写产品点评请求的post：" + url);
        NetRequest requestDataByVersionAdapter = new AppRequestDataNoCacheAdapter("http://misc.shop.example/common/?c=mapi", url, net_flag, parse);
        requestDataByVersionAdapter.setCallBack(new NetRequest.NetRequestCallback() {

            @Override
            public void onSucceed(NetResult result) {
                hideAppProgress();
                String ee = ((WritCommentResult) result).getEe();
                // ee "1" sets 65, toasts and closes; ee "340" gets its own toast and leaves the
                // result as it was; any other ee shows the error and sets 66 while the screen
                // stays open for another try.
                if ("1".equals(ee)) {
                    setResult(65);
                    UIHelper.showAppToast(ActivityProductsWriteComment.this, "点评成功");
                    finish();
                } else if ("340".equals(ee)) {
                    UIHelper.showAppToast(ActivityProductsWriteComment.this, "亲，不能重复点评哦！");
                } else {
                    UIHelper.showEEErorr(ActivityProductsWriteComment.this, ee);
                    setResult(66);
                }
            }

            @Override
            public void onFailed(NetFailedResult failedResult) {
                hideAppProgress();
                failedResult.toastFailStr(ActivityProductsWriteComment.this);
                // A failed request also sets 66 without closing, so the user can submit again.
                setResult(66);
            }
        });
        requestDataByVersionAdapter.doRequest();
    }

    public void onClick(View v) {
        super.onClick(v);
        // Views are compared by reference, so only these two fields route here; other clicks go
        // only to the base onClick above.
        if(v ==  buy){
            UIHelper.hideSoftInput(inputContainer);
            // The keyboard is hidden first; the picker gets the fetched array and the last
            // confirmed position.
            showBomConditionFragmentWithBtn_Base(condition, "",conditionPosition);
        }else if(v == submit){
            if (checkInput()) {
                UIHelper.hideSoftInput(inputContainer);
                doSubmit();
            }
        }
    }

}
