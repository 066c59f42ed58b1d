/*
 * Shows one comment's detail page in a web view fragment, with a bottom bar for voting the comment
 * useful and for writing replies. onCreate reads the intent extras, builds the page and share
 * addresses, sets up the views, adds the web fragment and then asks the server for the vote
 * counts; only when that succeeds are the title, vote count, bottom bar and share menu filled in.
 * Reply links tapped inside the page are caught by CommWebViewClient, which stores the target
 * reply id and focuses the input, and a sent reply reloads the fragment with the new reply's id.
 * All requests share URL_TAG so onDestroy can cancel them, and event-bus registration is limited
 * to the resumed state so web view touches can drop focus from the input.
 */
package com.mirara.gmmz.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.ui.comm.FragmentWebView;
import com.fendanor.ui.comm.FragmentWebView.Builder;
import com.fendanor.ui.comm.FragmentWebView.FragmentWebView_WebviewTouchEvent;
import com.fendanor.ui.comm.FragmentWebView.IMG_JS_TYPE;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.api.APIHelper.SHARE_TYPE;
import com.mirara.gmmz.android.bean.PingLunIsHelperedCounts;
import com.mirara.gmmz.android.bean.PingLunIsHelperedResult;
import com.mirara.gmmz.android.bean.PinglunReplyResult;
import com.mirara.gmmz.android.bean.jsonparse.PingLunIsHelperedResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.PinglunReplyResult_Pars;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.webformat.MiraraWebViewClient;
import com.squareup.otto.Subscribe;

/**
 * 点评详细页。点评，有用点击、回复
 */
public class ActivityHighlightsCommentInfo extends ActivityBase {

    /**
     * Tag given to every request here; appending hashCode makes it unique per instance, so
     * onDestroy cancels only this screen's requests.
     */
    final String            URL_TAG          = "ActivityHighlightsCommentInfo" + hashCode();
    /**
     * Prefix that CommWebViewClient looks for in tapped links to tell a reply action from ordinary
     * navigation.
     */
    final String            URL_REPLY        = "mirara://product.mirara.com/reviewreply";
    
    // Data
    String                  mCommentId;
    /**
     * Id of the reply being answered: set from the intent, overwritten when a reply link is
     * tapped, reset to null whenever the input loses focus, and passed to doSendReplay.
     */
    String                  mReplyId;
    /**
     * Comes from the intent when opened through openForResult; if empty, it is filled from the
     * counts response, and it is sent with each useful vote.
     */
    String                  mProductId;
    /**
     * Vote count as text, set from the counts response and updated after a successful vote.
     */
    String                  mUsed;
    String                  mTitle;
    String                  mURL;
    String                  mShareURL;
    /**
     * Page address rebuilt after a successful reply, pointing at the new reply's id.
     */
    String                  mAfterReplyURL;
    /**
     * Draft text saved when the input loses focus and put back when it regains it; starts empty so
     * the first focus restores nothing.
     */
    String                  mInputReply       = "";
    
    /**
     * Last counts response; its product name, id and image feed the title and share data.
     */
    PingLunIsHelperedCounts mPinglunInfo;
    
    // View
    View                    mBomLayout;
    View                    mBomLine;
    Button                  mBtn_Used;
    TextView                mTv_Send;
    EditText                mEt_WriteContent;
    View                    mFragmentContainer;
    AppShareViewMenu        mShareMenu;
    FragmentWebView         mFragment;
    
    /**
     * 需要的参数：点评id
     */
    public static void open(Context context, String comment_id, String replyId) {
        // Passes no title or productId, so both are later taken from the counts response.
        Intent intent = new Intent();
        intent.setClass(context, ActivityHighlightsCommentInfo.class);
        intent.putExtra("commentId", comment_id);
        intent.putExtra("replyId", replyId);
        context.startActivity(intent);
    }
    
    /**
     * The result goes to the calling fragment's onActivityResult under requestCode.
     */
    public static void openForResult(Fragment frag, int requestCode, String title, String comment_id, String replyId,
            String productId) {
        Intent intent = new Intent();
        intent.setClass(frag.getActivity(), ActivityHighlightsCommentInfo.class);
        intent.putExtra("title", title);
        intent.putExtra("commentId", comment_id);
        intent.putExtra("replyId", replyId);
        intent.putExtra("productId", productId);
        frag.startActivityForResult(intent, requestCode);
    }
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initData must run before initView and initWebFragment, which read mTitle
        // and mURL, and the views must exist before doGetHelpereds' callback writes to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_highlights_commentinfo);
        initActionBar_Base();
        initAppProgress();
        initData();
        initView();
        initWebFragment();
        doGetHelpereds();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any request still pending under this instance's tag so no callback touches views
        // after destruction.
        VolleyUtils.getInstance().cancelRequest(URL_TAG);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Registering only while resumed means touch events reach onWebViewTouched only when this
        // screen is in front.
        BusProvider.getInstance().register(this);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    
    /**
     * 获取有用票数等
     */
    private void doGetHelpereds() {
        String ret = APIHelper.getPinglunHelperCounts(mCommentId);
        PingLunIsHelperedCounts r = new PingLunIsHelperedCounts();
        // r is the object the response is parsed into; onSucceed casts the result back to the same
        // type.
        NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyapp.example/common/mapi/v200/", ret, URL_TAG, r);
        request.setCallBack(new NetRequestCallback() {

            @Override
            public void onFailed(NetFailedResult failedResult) {
                failedResult.toastFailStr(ActivityHighlightsCommentInfo.this);
            }

            @Override
            public void onSucceed(NetResult result) {
                mPinglunInfo = (PingLunIsHelperedCounts) result;
                
                mUsed = mPinglunInfo.getVotenum();                
                mTitle = "点评-" + mPinglunInfo.getPname();
                // An id passed in the intent wins; the response's id is used only when none was
                // given.
                if(StringUtils.isEmpty(mProductId)){
                    mProductId = mPinglunInfo.getProductId();
                }
                String logo = mPinglunInfo.getProductImgurl();

                setTitle(mTitle);
                mBtn_Used.setText("有用（" + mUsed + "）");
                // Showing the bar here means voting and replying become possible only after the
                // counts are known.
                mBomLayout.setVisibility(View.VISIBLE);
                mBomLine.setVisibility(View.VISIBLE);
                
                
                // 添加分享选项
                String[] shareURLs = new String[]{APIHelper.createWeiBoShareURL(SHARE_TYPE.WEBVIEW, mShareURL),APIHelper.createWeiXinShareURL(SHARE_TYPE.WEBVIEW, mShareURL)};
                String[] titles = new String[]{mTitle,mTitle + "-闺蜜美妆",mTitle + "-闺蜜美妆",mTitle,mTitle};
                String[] contents = new String[]{ " 我在#闺蜜美妆#看到一样好东西 " + shareURLs[0] + " " + mTitle + "和闺蜜一起美 http://misc.beautyapp.example/common/upc/9373d3eaac/ @BeautyAppOfficial",
                        "分享来自【闺蜜美妆】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！" };
                AppShareViewMenu.ShareData shareData = new ShareData(logo, titles, shareURLs, contents);
                mShareMenu.setShareData(shareData);
                // Share action is enabled only after the share data is set, so the menu never
                // opens empty.
                setEnableActionBarShare();
            }
        });

        request.doRequest();
    }
    
    
    /**
     * 点击有用
     */
    private void doIsHelpered() {
        // Disabled before the request to stop repeated taps; every failure path re-enables it,
        // while success leaves it disabled so one vote is allowed per visit.
        mBtn_Used.setEnabled(false);
        showAppProgress(true);
        
        String ret = APIHelper.getPingLunIsHelperedParams(mCommentId, mProductId);
        PingLunIsHelperedResult_Parse r = new PingLunIsHelperedResult_Parse();
        NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyapp.example/common/mapi/v200/", ret, URL_TAG, r);
        request.setCallBack(new NetRequestCallback() {

            @Override
            public void onFailed(NetFailedResult failedResult) {
                hideAppProgress();
                
                failedResult.toastFailStr(ActivityHighlightsCommentInfo.this);
                mBtn_Used.setEnabled(true);
            }

            @Override
            public void onSucceed(NetResult result) {
                PingLunIsHelperedResult fResult = (PingLunIsHelperedResult) result;
                
                // Three outcomes: ok updates the count, fail and any other status only toast and
                // re-enable the button.
                if(fResult.isStatusOk()){
                    String votenum = fResult.getVotenum();
                    mBtn_Used.setText("有用（" + votenum + "）");
                    mUsed = votenum;
                    mBtn_Used.setEnabled(false);
                    
                    UIHelper.showAppToast(ActivityHighlightsCommentInfo.this, "操作成功");
                }else if (fResult.isStatusFail()) {
                    UIHelper.showAppToast(ActivityHighlightsCommentInfo.this, "请求失败");
                    mBtn_Used.setEnabled(true);
                } else {
                    UIHelper.showAppToast(ActivityHighlightsCommentInfo.this, "未知错误");
                    mBtn_Used.setEnabled(true);
                }

                hideAppProgress();
            }
        });

        request.doRequest();
    }
    
    
    /**
     * 发送回复信息，{@link PinglunReplyResult_Pars}
     */
    private void doSendReplay(String replaycontent, String replyid) {
        // Progress is hidden first in both callbacks, whatever the outcome.
        showAppProgress(true);
        String scontent = APIHelper.getSendPinglunReplyParams(mCommentId, replyid, replaycontent);
        PinglunReplyResult_Pars pRet = new PinglunReplyResult_Pars();
        
        NetRequest request = new AppRequestDataNoCacheAdapter("http://misc.beautyapp.example/common/mapi/v200/", scontent, URL_TAG, pRet);
        request.setCallBack(new NetRequestCallback() {
            
            @Override
            public void onSucceed(NetResult result) {
                hideAppProgress();
                
                PinglunReplyResult finalResult = (PinglunReplyResult) result;
                if(finalResult.isStatusOk()){
                    UIHelper.showAppToast(ActivityHighlightsCommentInfo.this, "回复成功");
                    // The field is emptied before focus is cleared because clearing focus runs the
                    // focus listener, which saves the field text as the draft and nulls mReplyId;
                    // the saved draft is therefore empty.
                    mInputReply = "";
                    mEt_WriteContent.setText("");
                    if(mEt_WriteContent.hasFocus()){
                        mEt_WriteContent.clearFocus();
                        mFragmentContainer.requestFocus();
                    }
                    
                    String reply_id = finalResult.getReplyid();
                    // Same address form as mURL but with the id of the reply just created, loaded
                    // into the existing fragment.
                    mAfterReplyURL = "http://product.beautyapp.example/kif/?" + APIHelper.getCommentInfoParam(mCommentId, reply_id,true);
                    mFragment.loadURL(mAfterReplyURL, null);
                }else if(finalResult.isStatusFail()){
                    UIHelper.showAppToast(ActivityHighlightsCommentInfo.this, "请求失败");
                }else{
                    // Any status other than ok or fail is reported as a duplicate post or a post
                    // within ten seconds of the last.
                    UIHelper.showAppToast(ActivityHighlightsCommentInfo.this, "请检查是否重复发表了或者请间隔10s后再发表");
                }
            }
            
            @Override
            public void onFailed(NetFailedResult failedResult) {
                hideAppProgress();
                
                failedResult.toastFailStr(ActivityHighlightsCommentInfo.this);
            }
        });
        
        request.doRequest();
    }
    
    
    /**
     * 从上一个Activity传入，commentId：点评id
     */
    private void initData() {
        Intent intent = getIntent();

        // Null when started through open(); the counts callback sets the title then.
        mTitle = intent.getStringExtra("title");
        
        mCommentId = intent.getStringExtra("commentId");
        mReplyId = intent.getStringExtra("replyId");
        mProductId = intent.getStringExtra("productId");

        // mURL (flag true) is what the fragment loads; mShareURL (flag false) is what goes into
        // the share links.
        mURL = "http://product.beautyapp.example/kif/?" + APIHelper.getCommentInfoParam(mCommentId, mReplyId,true);
        mShareURL = "http://product.beautyapp.example/kif/?" + APIHelper.getCommentInfoParam(mCommentId, mReplyId,false);
    }
    
    
    private void initView() {
        mShareMenu = (AppShareViewMenu) findViewById(R.id.activity_highlights_commentinfo_sharemenu);
        
        mBomLayout = findViewById(R.id.activity_highlights_commentinfo_bom_layout);
        mBomLine = findViewById(R.id.activity_highlights_commentinfo_bom_line);
        mBomLayout.setVisibility(View.GONE);
        mBomLine.setVisibility(View.GONE);
        
        mBtn_Used = (Button) findViewById(R.id.activity_highlights_commentinfo_used);
        mTv_Send = (TextView) findViewById(R.id.activity_highlights_commentinfo_send);
        mEt_WriteContent = (EditText) findViewById(R.id.activity_highlights_commentinfo_content);
        
        mBtn_Used.setTypeface(AppContext.getInstance().getTypeface());
        mTv_Send.setTypeface(AppContext.getInstance().getTypeface());
        mEt_WriteContent.setTypeface(AppContext.getInstance().getTypeface());
        
        // Both taps are routed to this activity's onClick.
        mBtn_Used.setOnClickListener(this);
        mTv_Send.setOnClickListener(this);
        
        mEt_WriteContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            
            @Override
            public void onFocusChange(View v ,boolean hasFocus) {
                // Gaining focus restores any saved draft and removes the hint.
                if(v== mEt_WriteContent && hasFocus){
                    if(!StringUtils.isEmpty(mInputReply)){
                        mEt_WriteContent.setText(mInputReply);
                    }
                    mEt_WriteContent.setHint("");
                }else if(v == mEt_WriteContent && !hasFocus){
                    mEt_WriteContent.setHint("回复");
                    mInputReply = mEt_WriteContent.getText().toString();
                    mEt_WriteContent.setText("");
                    mReplyId = null;
                    UIHelper.hideSoftInput(mEt_WriteContent);
                }
            }
        });
        
        mFragmentContainer = findViewById(R.id.activity_highlights_commentinfo_fragment);
        // Posted so it runs after layout; the container takes focus and the input does not open
        // the keyboard on entry.
        mEt_WriteContent.post(new Runnable() {
            
            @Override
            public void run() {
                mEt_WriteContent.clearFocus();
                mFragmentContainer.requestFocus();
            }
        });
        
        mBtn_Used.setText("有用（" + mUsed + "）");
        // Title set only when passed in; otherwise the counts callback supplies it.
        if(!StringUtils.isEmpty(mTitle)){
            setTitle(mTitle);
        }
    }
    
    
    private void initWebFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment is found by its class-name tag and reused instead of being
        // added twice.
        mFragment = (FragmentWebView) fragmentManager.findFragmentByTag(FragmentWebView.class.getName());
        if (mFragment == null) {
            Builder builder = new Builder(mURL);
            builder.addImgClick_JS_Type(IMG_JS_TYPE.ONLY_GET_IMGTAG_URL)
            .addWebViewClient(new CommWebViewClient(this,this, mURL));
            Log.d("tttt", "2222222222222222222222222222");
            mFragment = builder.build();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.activity_highlights_commentinfo_fragment, mFragment, FragmentWebView.class.getName());
            transaction.commit();
            // Runs the add at once so the fragment is attached before later calls such as loadURL
            // or refreshWebView use it.
            fragmentManager.executePendingTransactions();
        }
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open share menu; only a second press leaves the screen.
        if(mShareMenu.isMenuShow()){
            mShareMenu.hideMenu(true);
        }else{
            super.onBackPressed();
        }
    }
    
    @Override
    public void onShowShareMenu() {
        super.onShowShareMenu();
        mShareMenu.showMenu(true);
    }
    
    @Override
    public void onActionBarRefresh() {
        super.onActionBarRefresh();
        // Refresh from the action bar reloads the web page only, not the vote counts.
        mFragment.refreshWebView();
    }
    
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if(v == mBtn_Used){
            // Voting and sending both need a login; without one the login screen opens and nothing
            // is sent.
            if(!AppContext.getInstance().isLogin()){
                ActivityLogin.open(this);
                return ;
            }
            doIsHelpered();
        }else if (v == mTv_Send) {
            
            if(!AppContext.getInstance().isLogin()){
                ActivityLogin.open(this);
                return ;
            }
            
            String cString = mEt_WriteContent.getText().toString();
            // Empty text is rejected locally without a request.
            if(StringUtils.isEmpty(cString)){
                UIHelper.showAppToast(this, "请输入回复内容");
                return ;
            }
            // mReplyId may be null here, meaning the reply targets the comment rather than another
            // reply.
            doSendReplay(cString,mReplyId);
        }
    }
    
    
    @Subscribe
    public void onWebViewTouched(FragmentWebView_WebviewTouchEvent event) {
        // Events carry the hashCode of the fragment that was touched; only this screen's own
        // fragment counts.
        if (mFragment.hashCode() == event.hasCode) {
            // Clearing focus here fires the focus listener, which saves the draft and hides the
            // keyboard.
            mEt_WriteContent.post(new Runnable() {

                @Override
                public void run() {
                    if (mEt_WriteContent.hasFocus()) {
                        mEt_WriteContent.clearFocus();
                        mFragmentContainer.requestFocus();
                    }
                }
            });
        }
    }

    /**
     * 点评详细页的WebViewClient，拦截回复链接
     */
    public static class CommWebViewClient extends MiraraWebViewClient {
        
        /**
         * Owning activity, whose reply id and input field are changed when a reply link is tapped.
         */
        final ActivityHighlightsCommentInfo highlightsInfo;
        
        public CommWebViewClient(ActivityHighlightsCommentInfo context,Activity activity,String baseURL) {
            super(activity,baseURL);
            highlightsInfo = context;
        }

        @Override
        public boolean loadURLNoAttachAppOperation(String loadURL, String miraraViewPageUrl) {
            // Answers false for every URL.
            return false;
        }
        
        
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean canOpen = true;
            
            AppDebugLog.logSystemOut("点评详细页，点击用户名：" + url);
            
            // For reply links canOpen stays true, telling the web view the app has handled the
            // link so it does not load it, whether or not the user is logged in.
            if(url.contains(highlightsInfo.URL_REPLY)){
                if(AppContext.getInstance().isLogin()){
                    // For a link ending in reviewreply?123#top the split gives two parts, the
                    // second being ?123#top; substring from just after "?" up to "#" yields 123.
                    // Length 2 needs exactly one reviewreply with text after it.
                    String [] split = url.split("reviewreply");
                    if(split.length == 2){
                        String info = split[1];
                        // 回复id位于"?"与"#"之间
                        String replyid = info.substring(info.indexOf("?")+1,info.indexOf("#"));
                        highlightsInfo.mReplyId = replyid;
                        
                        // Focusing the input restores any saved draft through the focus listener;
                        // the keyboard is then shown.
                        highlightsInfo.mEt_WriteContent.requestFocus();
                        UIHelper.showKeyBoard(highlightsInfo.mEt_WriteContent);
                    }
                }else{
                    ActivityLogin.open(highlightsInfo);
                }
            }else{
                // Every other link goes to the base client, whose answer is returned.
                canOpen = super.shouldOverrideUrlLoading(view, url);
            }
            
            return canOpen;
        }
    }

}
