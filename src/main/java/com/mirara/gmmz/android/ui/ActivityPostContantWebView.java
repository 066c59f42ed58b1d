/*
 * Shows one post, identified by the "tid" extra, as pages of HTML in a FragmentWebView, with
 * bottom controls for paging, author-only view, collecting and replying, plus a share menu for
 * copy link, report, delete, edit and shenjing actions. Startup reads the intent extras, binds the
 * views, then requests page info; only when that succeeds are the controls enabled and changePage
 * called to build the first content fragment. Every page change goes through changePage: it
 * refreshes the page label and pull hint texts in setPageTextView, then createFragmentBuilder
 * builds the page URL and a new fragment replaces the old one. The page-info response in the
 * result field is shared state that paging, reporting, editing and sharing all read. Network
 * requests carry per-instance tags so onDestroy can cancel them, and event-bus handlers ignore
 * events meant for other open instances.
 */
package com.mirara.gmmz.android.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetRequest.NetRequestCallback;
import com.fendanor.net.NetResult;
import com.fendanor.ui.comm.FragmentWebView;
import com.fendanor.ui.comm.FragmentWebView.Builder;
import com.fendanor.ui.comm.FragmentWebView.FragmentWebView_Event;
import com.fendanor.ui.comm.FragmentWebView.IMG_JS_TYPE;
import com.fendanor.ui.comm.MyMenuLayout.OnMenuVisibleListener;
import com.fendanor.utils.AppDebugLog;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.StringUtils;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppConfig.LOCAL_AD_TYPE;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelper;
import com.mirara.gmmz.android.bean.AD;
import com.mirara.gmmz.android.bean.AppCommEEResult;
import com.mirara.gmmz.android.bean.AppCommStatusResult;
import com.mirara.gmmz.android.bean.ProductsMarkUsed;
import com.mirara.gmmz.android.bean.TalkInfoPageNumber;
import com.mirara.gmmz.android.bean.jsonparse.AD_Parse;
import com.mirara.gmmz.android.bean.jsonparse.AppCommEEResult_Parse;
import com.mirara.gmmz.android.bean.jsonparse.ProductsMarkUsed_Pars;
import com.mirara.gmmz.android.bean.jsonparse.TalkInfoPageNumber_Parse;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.menu.PostContentPageMenu;
import com.mirara.gmmz.android.menu.PostContentPageMenu.OnTextSelectListener;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppPostContentMenu;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu.ShareData;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.mirara.gmmz.android.utils.UmengAnalysisUtils;
import com.mirara.gmmz.android.webformat.MiraraWebViewClient;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.umeng.message.PushAgent;

/**
 * 话题详情页面 采用Fragment + WebView的方式实现
 *
 */
@SuppressLint({ "SetJavaScriptEnabled", "JavascriptInterface" })
public class ActivityPostContantWebView extends ActivityBase implements
        OnTextSelectListener {

    // Request code for the login screen; onActivityResult reloads page info at the current page
    // when login returns RESULT_OK.
    private final int LOAGIN_REQUESTCODE = 999;
    // Request code for the edit screen opened from the share menu; RESULT_OK makes
    // onActivityResult reload page info from the first page.
    private final int BIANJI_REQUESTCODE = 9999;

    /**
     * 从服务器请求数据时请求的Key
     */
    private String net_falg;

    /**
     * 从服务器请求页数信息请求Key
     */
    private String net_pageinfo_flag;

    // Pages are 1-based here, while the page menu uses 0-based positions, so showPageSelectMenu
    // subtracts one and ok adds one back.
    private final int FIRST_PAGE = 1;

    /**
     * 广告位置View-显示关闭按钮
     */
    View mBinnerClose;

    /**
     * 广告位置图片View
     */
    ImageView mBinnerImage;

    /**
     * 广告
     */
    View mBinnerView;

    /**
     * 广告图片宽度
     */
    int binner_width;

    /**
     * 广告图片高度
     */
    int binner_height;

    /**
     * 服务器返回结果
     */
    TalkInfoPageNumber result;

    /**
     * 页面顶部布局
     */
    View mTopShowLayout;

    /**
     * 页面底部布局
     */
    View mBomShowLayout;

    /**
     * 页面底部分割线
     */
    View mBomLine;

    // Reply and page buttons; clickViewUnEnable disables them while page info loads and
    // clickViewEnable restores them only on a successful response.
    private View mB_reply, mV_prepage, mV_nextpage;

    // The "all" and "author only" toggles: the one for the active mode is disabled so it cannot be
    // chosen again.
    private TextView mB_auther, mB_all;

    // Its label doubles as the collected state: when it reads "收藏" a click collects, otherwise a
    // click cancels; the network callbacks set the label back if the request fails.
    Button mB_collection;

    /**
     * 广告服务器返回结果
     */
    AD mBinnearResult;

    /**
     * FragmentWebView回调
     */
    private FragmentWebView.OnChangePageListener changeListener = new FragmentWebView.OnChangePageListener() {

        // Pull-up paging: stops when the current page, turned into a string, equals getPes(), e.g.
        // page 3 against "3"; nothing happens until page info has loaded. pullDevice is true so a
        // slide animation is chosen.
        @Override
        public void changeNext() {
            if (result != null && !("" + mCurrentPage).equals(result.getPes())) {
                int newPage = mCurrentPage + 1;
                changePage(newPage, true, false, true);
            }
        }

        // Pull-down paging stops at page 1; the new page is requested with cleared pid and tpid
        // like any user-driven change.
        @Override
        public void changePre() {
            if (mCurrentPage != FIRST_PAGE) {
                int newPage = mCurrentPage - 1;
                changePage(newPage, true, false, true);
            }
        }
    };

    /**
     * Menu if show change status
     *
     * @return
     */
    boolean isPageSelectMenuShow() {
        // Used by back handling and by taps on mLoseView to close the page menu before anything
        // else.
        return mPageMenu.isMenuShow();
    }

    /**
     * 页数选择Menu,用来选择话题页码
     */
    PostContentPageMenu mPageMenu;

    /**
     * 分享Menu
     */
    AppPostContentMenu mshareMenu;

    /**
     * 底部居右页码显示元素
     */
    private TextView mT_page, video_title;

    // 从服务器请求Url的前半部分
    private String WEB_URL = "http://9night.app.example/m/?c=Mobile_AppThread";

    /**
     * 是否为视频帖子，为1时显示视频标题
     */
    private String isVideo;
    // In video mode this replaces the page-info image as the share image unless it is the empty
    // string.
    private String videoImageUrl;// 视频的图片形式的url

    // Used as the top pull hint on page 1 and also handed to each fragment builder as its
    // first-page text.
    private final String mFirstPageTopText = "已经是第一页";
    // Used as the bottom pull hint on the page whose number matches the total, and handed to each
    // fragment builder as its last-page text.
    private final String mLastPageBomText = "已经是最后一页";

    /**
     * 顶部及底部翻页显示文本。默认为空
     */
    private String[] mTopAndBomText;

    // Starts from the "title" extra; the error path of the page-info request overwrites it with
    // the server title. Reply screens, share fallback and the video title read it.
    String title;

    /**
     * 拼接在加载URL中的short参数
     */
    private String is_short;

    /**
     * requestCode值，用来告诉话题列表页面是否需要刷新。为-1便是不需要刷新
     */
    int requestCode;

    // One builder reused for every URL; createLoadURL empties it before each build, so the
    // returned String must be taken before the next call.
    StringBuilder mURLBuilder;

    // Given to the base class as the report panel's outside area; a tap on it also closes the page
    // menu.
    private View mLoseView;

    // Holds the report panel and is also the view whose message queue runs the delayed
    // EnablePullTask.
    private FrameLayout mBomMenu;

    /**
     * 翻页动画显示出去的动画-包含一前一后两个动画
     */
    private int[] mShowPrePageAnimation = { R.anim.push_right_in,
            R.anim.push_right_out };
    // Left-sliding pair used when moving to a higher page; the right-sliding pair above is used
    // for a lower page.
    private int[] mShowNextPageAnimation = { R.anim.push_left_in,
            R.anim.push_left_out };

    /**
     * 当前页码
     */
    int mCurrentPage = FIRST_PAGE;

    /**
     * 0为全部 1为只看楼主
     */
    String mType = "0";

    /**
     * 当前帖子的Id编号，主贴或帖子都可以
     */
    String mTpid, mPid;

    /**
     * 帖子编号
     */
    String mTid;

    /**
     * 举报理由
     */
    String[] mReason = new String[] { "广告/SPAM", "恶意灌水", "违规内容", "文不对题",
            "重复发帖" };

    // The pending pull re-enable task; it is removed before a new one is posted and in onDestroy
    // so it does not run after the activity is gone.
    private Runnable mEnablePullEvent;

    // Ad slot type used both to parse the ad response and to record that a clicked ad must not
    // show again.
    final LOCAL_AD_TYPE mBinnerADType = LOCAL_AD_TYPE.POSTCONTENT_TOPBINNER;

    // Interface type passed to APIHelper.getADParams when requesting the top ad.
    final String mADRequestInterfaceType = "5";

    /**
     * 分享菜单点击时，是否打开登录页面
     */
    boolean mMenuClickToOpenLogin;
    /**
     * 已经登录情况下，分享点击打开编辑页面
     */
    boolean mMenuClickToBianji;

    /**
     * 是否已经设置过视频标题
     */
    private boolean isfirstTitle = false;

    // Turns actions requested by the web page into native screens of this app, using this
    // activity's ids and page info.
    class MyMiraraWebViewClient extends MiraraWebViewClient {

        /**
         * The raw page URL (before APIHelper wraps it) is handed to the base client.
         */
        public MyMiraraWebViewClient(Activity mActivity, String loadURL) {
            super(mActivity, loadURL);
        }

        /**
         * Only delegates to the base client.
         */
        @Override
        public void openAppLogin() {
            super.openAppLogin();
        }

        /**
         * Opens any link the page asks for in ActivityWebView with its params and reports true.
         */
        @Override
        public boolean loadURLNoAttachAppOperation(String url, String params) {
            ActivityWebView.openURL(ActivityPostContantWebView.this, url,
                    params);
            return true;
        }

        /**
         * Does nothing until page info has loaded; passes getFd() as "groupId" and getTt() as
         * "titleml" to the report screen.
         */
        @Override
        public void openNewHoneyReportActivity() {
            if (result != null) {
                String groupId = result.getFd();
                String titleml = result.getTt();
                Intent intent = new Intent();
                intent.setClass(ActivityPostContantWebView.this,
                        NewHoneyReportActivity.class);
                intent.putExtra("groupId", groupId);
                intent.putExtra("titleml", titleml);
                startActivity(intent);
            }
        }

        /**
         * The reply screen gets this page's mTid as the post and the tid argument as the second
         * id, with the activity's own title rather than the Title argument.
         */
        @Override
        public void openSendTopicActivity(String tid, String Title) {
            super.openSendTopicActivity(tid, Title);
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "话题详情页-引用回复");
            SendTopicActivity.open(ActivityPostContantWebView.this,
                    SendTopicActivity.ENTRANCE.REPLY_TOPIC, mTid, tid, title);
        }

        /**
         * Opens the multi-choice editor in SEND_TOPIC mode with pid, an empty string, the given
         * title and tid, after logging a click event.
         */
        @Override
        public void openSendTopicNewActivity(String pid, String tid,
                String Title) {
            super.openSendTopicNewActivity(pid, tid, Title);
            Log.d("tttt", "发送话题界面");
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "话题详情页-引用回复");
            MultipleChoiceListView
                    .openEditPostWebView(ActivityPostContantWebView.this,
                            MultipleChoiceListView.ENTRANCEMU.SEND_TOPIC, pid,
                            "", Title, tid);
        }

        /**
         * Shows the activity's report panel for this post with the fixed mReason list.
         */
        @Override
        public void showJuBao() {
            super.showJuBao();
            ActivityPostContantWebView.this.showJuBao(mTid, mReason);
        }

        /**
         * Opens another instance of this activity on top for the linked id; event handlers below
         * filter so both instances do not act on the same event.
         */
        @Override
        public void openTopicDetailActivity(String id, String title) {
            super.openTopicDetailActivity(id, title);
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "打开---话题详情页");
            ActivityPostContantWebView.open(ActivityPostContantWebView.this, id,
                    title);
        }

        /**
         * Shows the share menu with data supplied by the page instead of the data onShowShareMenu
         * would build.
         */
        @Override
        public void openShare(ShareData data) {
            super.openShare(data);
            mshareMenu.setShareData(data);
            mshareMenu.showMenu(true);
        }
    }

    // For video posts ("isvideo" equal to "1") the screen finishes as soon as it is paused, so
    // returning to it needs a fresh start.
    @Override
    protected void onPause() {
        super.onPause();
        if ("1".equals(isVideo)) {
            this.finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 获取当前显示的WebView--创建带有缓存的Fragment
     *
     * @return
     */
    private FragmentWebView getOneWebview() {
        // Reuses the fragment tagged "one" if the FragmentManager still holds it; otherwise builds
        // a new one for mCurrentPage, which the caller must add under that tag.
        FragmentWebView result = (FragmentWebView) getSupportFragmentManager()
                .findFragmentByTag("one");
        if (result == null) {
            result = createFragmentBuilder().build();
        }
        return result;
    }

    /**
     * 获取当前显示的WebView--创建带有缓存的Fragment
     *
     * @return
     */
    private FragmentWebView getTwoWebview() {
        // Same as getOneWebview for the "two" tag, so the two paging methods can alternate between
        // a pair of fragments.
        FragmentWebView result = (FragmentWebView) getSupportFragmentManager()
                .findFragmentByTag("two");
        if (result == null) {
            result = createFragmentBuilder().build();
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_talkcontact);
        // Registered before any request so bus events delivered during loading reach the
        // @Subscribe methods; onDestroy unregisters.
        BusProvider.getInstance().register(this);
        UmengAnalysisUtils.pageOpenEvent(ActivityPostContantWebView.this,
                "话题详情页");
        initAppProgress();
        PushAgent.getInstance(ActivityPostContantWebView.this).onAppStart();
        // Must run before the views are built and before any URL is made, since it fills mTid,
        // mPid, is_short and the request tags.
        initData();
        registAppReceiver();
        // findView has to come before initView, which attaches listeners and menus to the views
        // found here.
        findView();
        initView();
        // The content fragment is not created here; it appears only when this page-info request
        // succeeds and calls changePage.
        doPageDataNetWork(FIRST_PAGE);
        // On recreation a restored report panel is removed so the page opens without it.
        if (null != savedInstanceState) {
            if (isJuBaoShow()) {
                removeJuBao();
            }
        }
    }

    private void findView() {
        mB_all = (TextView) findViewById(R.id.tlk_contact_b_all);
        mB_auther = (TextView) findViewById(R.id.tlk_contact_b_author);
        video_title = (TextView) findViewById(R.id.video_title);
        // The app typeface is applied to every text control in this bar by hand.
        video_title.setTypeface(AppContext.getInstance().getTypeface());

        mB_all.setTypeface(AppContext.getInstance().getTypeface());
        mB_auther.setTypeface(AppContext.getInstance().getTypeface());

        mB_collection = (Button) findViewById(R.id.tlk_contact_b_collection);
        mB_reply = findViewById(R.id.tlk_contact_b_reply);
        mV_prepage = findViewById(R.id.pre_page);
        mV_nextpage = findViewById(R.id.next_page);
        mT_page = (TextView) findViewById(R.id.tlk_contact_t_page);
        mT_page.setTypeface(AppContext.getInstance().getTypeface());
        mTopShowLayout = findViewById(R.id.tlk_contact_b_top_showlay);
        mBomShowLayout = findViewById(R.id.tlk_contact_b_bom_showlay);
        mBomLine = findViewById(R.id.tlk_contact_bom_line);
        mLoseView = findViewById(R.id.tlk_contact_v_lose_show_layout);
        mBomMenu = (FrameLayout) findViewById(R.id.tlk_contact_v_bom_fragment);
        // Top bar, bottom line and bottom bar stay invisible until page info succeeds; video mode
        // later hides the top bar entirely.
        mTopShowLayout.setVisibility(View.INVISIBLE);
        mBomLine.setVisibility(View.INVISIBLE);
        mBomShowLayout.setVisibility(View.INVISIBLE);// 设置页数信息请求成功后，才显示
    }

    @SuppressWarnings("deprecation")
    private void initView() {
        initActionBar_Base();
        // The base class shows its report panel inside mBomMenu and closes it when mLoseView is
        // tapped.
        setJuBaoLayout(mBomMenu);
        setJuBaoLoseView(mLoseView);
        mB_all.setOnClickListener(ActivityPostContantWebView.this);
        mB_auther.setOnClickListener(ActivityPostContantWebView.this);
        mB_collection.setOnClickListener(ActivityPostContantWebView.this);
        mB_reply.setOnClickListener(ActivityPostContantWebView.this);
        mV_prepage.setOnClickListener(ActivityPostContantWebView.this);
        mV_nextpage.setOnClickListener(ActivityPostContantWebView.this);
        mT_page.setOnClickListener(ActivityPostContantWebView.this);

        /**
         * 广告位置
         */
        mBinnerView = findViewById(R.id.postcontent_v_binner_layout);
        mBinnerImage = (ImageView) mBinnerView
                .findViewById(R.id.ui2_common_binner_v_ad);
        mBinnerClose = mBinnerView.findViewById(R.id.ui2_common_binner_v_close);
        // Tapping the image opens the ad URL, hides the banner and records the ad id so it is not
        // shown again; an ad without a URL is only hidden. The close button only hides it.
        View.OnClickListener binnerclicklistener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v == mBinnerImage) {
                    UmengAnalysisUtils.ClickEvent(
                            ActivityPostContantWebView.this, "帖子详情页-binner广告");
                    if (mBinnearResult != null
                            && !StringUtils.isEmpty(mBinnearResult.getUrl())) {
                        ActivityWebView.openURL(
                                ActivityPostContantWebView.this,
                                mBinnearResult.getUrl(), null);
                        closeBinnerAD();
                        AD.noShowAgin(getApplicationContext(),
                                mBinnearResult.getAdid(), mBinnerADType);
                    } else {
                        closeBinnerAD();
                    }
                } else if (v == mBinnerClose) {
                    closeBinnerAD();
                }
            }
        };
        // The banner height comes from UIHelper with 320, 45 and the screen width; the same width
        // and height are kept in the fields so Picasso can resize the ad image to the banner.
        int binner_height = UIHelper.calculationWithAndHeight(320, 45,
                AppContext.getInstance().getScreenWidth(this));
        mBinnerView.getLayoutParams().height = binner_height;
        mBinnerImage.setOnClickListener(binnerclicklistener);
        mBinnerClose.setOnClickListener(binnerclicklistener);
        int binner_width = AppContext.getInstance().getScreenWidth(this);
        // The locals above shadow the fields, so they are copied explicitly.
        this.binner_width = binner_width;
        this.binner_height = binner_height;
        // The banner starts hidden; only doBinnerAD shows it after a valid ad response.
        closeBinnerAD();

        mshareMenu = (AppPostContentMenu) findViewById(R.id.tlk_cnt_share_view_menu);
        mshareMenu
                .setOnItemClickListener(new AppPostContentMenu.OnItemClickListener() {

                    @Override
                    public void onCollectionClick() {
                        // Same text-based state check as the bottom collect button, so both entry
                        // points toggle the same way.
                        if ("收藏".equals(mB_collection.getText().toString()))
                        // 收藏
                        {
                            UmengAnalysisUtils.ClickEvent(
                                    ActivityPostContantWebView.this, "话题详情页-收藏");
                            mshareMenu.hideMenu(true);
                            doCollection();
                        } else
                            // 取消收藏
                        {
                            UmengAnalysisUtils.ClickEvent(
                                    ActivityPostContantWebView.this,
                                    "话题详情页-取消收藏");
                            mshareMenu.hideMenu(true);
                            doCancelCollection();
                        }
                    }

                    @Override
                    @TargetApi(11)
                    public void onCopyURLClick() {
                        // The copied link is the same one used for the first share target of a
                        // non-video post.
                        String urlStr = APIHelper.createWeiBoShareURL(
                                APIHelper.SHARE_TYPE.TIEZI, mTid);
                        // API levels above 11 use android.content.ClipboardManager; level 11 and
                        // below take the older android.text.ClipboardManager branch.
                        if (Build.VERSION.SDK_INT > 11) {
                            ClipboardManager cmb = (ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);// 得到剪贴板管理器
                            cmb.setText(urlStr);
                        } else {
                            android.text.ClipboardManager cmb = (android.text.ClipboardManager) getSystemService(Activity.CLIPBOARD_SERVICE);// 得到剪贴板管理器
                            cmb.setText(urlStr);

                        }
                        mshareMenu.hideMenu(true);
                        UIHelper.showAppToast(ActivityPostContantWebView.this,
                                "已复制！");
                    }

                    @Override
                    public void onJubaoClick() {
                        // Not logged in: only a flag is set and the menu hidden; the login screen
                        // opens from onMenuHide once the hide has finished.
                        if (!AppContext.getInstance().isLogin()) {
                            mMenuClickToOpenLogin = true;
                            mshareMenu.hideMenu(true);
                        } else {
                            // The report dialog reuses the shared custom layout; its title and
                            // confirm text are set here, and its buttons are wired after show().
                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    ActivityPostContantWebView.this);
                            LayoutInflater inflater = getLayoutInflater();
                            final View layoutView = inflater.inflate(
                                    R.layout.dialog_comm_layout, null);
                            final TextView text = (TextView) layoutView
                                    .findViewById(R.id.toast_selct_f_dia_title);
                            final Button confirmView = (Button) layoutView
                                    .findViewById(R.id.toast_selct_f_dia_save);
                            confirmView.setText("举报");
                            text.setText("请输入举报理由");
                            final EditText text_box = (EditText) layoutView
                                    .findViewById(R.id.toast_selct_f_dia_box);
                            dialog.setView(layoutView);
                            final AlertDialog aDialog = dialog.create();
                            aDialog.show();
                            View cancel = layoutView
                                    .findViewById(R.id.toast_selct_f_dia_cancel);
                            View confirm = layoutView
                                    .findViewById(R.id.toast_selct_f_dia_save);
                            cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    aDialog.dismiss();
                                }
                            });
                            confirm.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    String reason = text_box.getText()
                                            .toString();
                                    // An empty reason keeps the dialog open and shows a toast
                                    // instead of sending.
                                    if (StringUtils.isEmpty(reason)) {
                                        UIHelper.showAppToast(
                                                ActivityPostContantWebView.this,
                                                "举报理由不能为空");
                                    } else {
                                        aDialog.dismiss();
                                        // Reports the post id from the page-info result, not mTid;
                                        // the web page's report button uses the separate report
                                        // panel instead.
                                        doJuBaoNetWork(result.getPid(), reason);
                                        mshareMenu.hideMenu(true);
                                    }
                                }
                            });
                        }
                    }

                    // Deletion needs login and a confirm dialog; doDeletePost finishes the
                    // activity on success.
                    @Override
                    public void onDeleteClick() {
                        if (!AppContext.getInstance().isLogin()) {
                            mMenuClickToOpenLogin = true;
                            mshareMenu.hideMenu(true);
                        } else {
                            // 是否删除此帖子
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    ActivityPostContantWebView.this);
                            builder.setTitle("删除帖子");
                            builder.setMessage("是否删除本帖子？");
                            builder.setPositiveButton("删除",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            // The request starts before the dialog is dismissed;
                                            // its result arrives later through its own callback.
                                            doDeletePost();
                                            dialog.dismiss();
                                        }

                                    });
                            builder.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(
                                                DialogInterface dialog,
                                                int which) {
                                            dialog.dismiss();
                                        }

                                    });
                            builder.create().show();
                        }
                    }

                    // Editing is deferred like login: the flag makes onMenuHide open the edit
                    // screen after the menu closes.
                    @Override
                    public void onBianjiItemClick() {
                        if (!AppContext.getInstance().isLogin()) {
                            mMenuClickToOpenLogin = true;
                            mshareMenu.hideMenu(true);
                        } else {
                            mMenuClickToBianji = true;
                            mshareMenu.hideMenu(true);
                        }
                    }

                    // Same dialog layout as the report dialog, with its default title and button
                    // text; an empty reason is refused the same way.
                    @Override
                    public void onShenjingClick() {

                        if (!AppContext.getInstance().isLogin()) {
                            mMenuClickToOpenLogin = true;
                            mshareMenu.hideMenu(true);
                        } else {
                            AlertDialog.Builder dialog = new AlertDialog.Builder(
                                    ActivityPostContantWebView.this);
                            LayoutInflater inflater = getLayoutInflater();
                            final View layoutView = inflater.inflate(
                                    R.layout.dialog_comm_layout, null);
                            final EditText text_box = (EditText) layoutView
                                    .findViewById(R.id.toast_selct_f_dia_box);
                            dialog.setView(layoutView);
                            final AlertDialog aDialog = dialog.create();
                            aDialog.show();
                            View cancel = layoutView
                                    .findViewById(R.id.toast_selct_f_dia_cancel);
                            View confirm = layoutView
                                    .findViewById(R.id.toast_selct_f_dia_save);
                            cancel.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    aDialog.dismiss();
                                }
                            });
                            confirm.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    String reason = text_box.getText()
                                            .toString();
                                    if (StringUtils.isEmpty(reason)) {
                                        UIHelper.showAppToast(
                                                ActivityPostContantWebView.this,
                                                "申精理由不能为空");
                                    } else {
                                        aDialog.dismiss();
                                        // Sends the reason for mTid and shows a progress indicator
                                        // until the server answers.
                                        doShenjingNetWork(reason);
                                        mshareMenu.hideMenu(true);
                                    }
                                }
                            });
                        }
                    }
                });
        // Actions that open another screen run here after the hide animation, driven by the two
        // flags set in the item handlers.
        mshareMenu.setOnMenuViewVisibleListener(new OnMenuVisibleListener() {
            @Override
            public void onShowMenuCancel() {

            }

            @Override
            public void onMenuShow() {

            }

            @Override
            public void onMenuHide() {
                // Each flag is cleared before acting so a later hide does not repeat the action;
                // login is checked first.
                if (mMenuClickToOpenLogin) {
                    mMenuClickToOpenLogin = false;
                    ActivityLogin.openForResult(
                            ActivityPostContantWebView.this, LOAGIN_REQUESTCODE);
                } else if (mMenuClickToBianji) {
                    mMenuClickToBianji = false;
                    // The edit screen gets the post id and forum name from page info and returns
                    // through BIANJI_REQUESTCODE.
                    String pid = result.getPid();
                    MultipleChoiceListView
                            .openEditPostForResult(
                                    ActivityPostContantWebView.this,
                                    MultipleChoiceListView.ENTRANCEMU.EDIT_POST,
                                    pid, mTid, result.getFname(),
                                    BIANJI_REQUESTCODE);
                }
            }

            @Override
            public void onHideMenuCancel() {

            }
        });

        mPageMenu = (PostContentPageMenu) findViewById(R.id.page_select_view_menu);
        // The activity itself receives selecting, endSelect, cancel and ok from this menu.
        mPageMenu.setOnTextSelectListener(ActivityPostContantWebView.this);
        final String TAG = "ActivityPostContantWebView";
        mPageMenu
                .setOnMenuViewVisibleListener(new OnMenuVisibleListener() {
                    @Override
                    public void onShowMenuCancel() {

                    }

                    @Override
                    public void onMenuShow() {

                    }

                    @Override
                    public void onMenuHide() {
                        Log.d(TAG, "页数菜单隐藏完成");
                        // The page menu may bring up the keyboard, so it is dismissed whenever the
                        // menu finishes hiding.
                        UIHelper.hideSoftInput(mPageMenu);
                    }

                    @Override
                    public void onHideMenuCancel() {

                    }
                });
    }

    void hidePageSelectMenu() {
        mPageMenu.hideMenu(true);
    }

    /**
     * 页数选择菜单显示
     */
    protected void showPageSelectMenu() {
        // Menu positions are 0-based: page 3 selects position 2.
        mPageMenu.setPosition((mCurrentPage - 1));
        mPageMenu.showMenu(true);
    }

    // No action while the user scrolls through page numbers; only ok and cancel have effect.
    @Override
    public void selecting(int position, String text) {
    }

    @Override
    public void endSelect(int position, String text) {
    }

    @Override
    public void cancel() {
        hidePageSelectMenu();
    }

    // Position 0 maps to page 1; request=true clears pid and tpid and pullDevice=false replaces
    // the page without animation but resets the pull hints.
    @Override
    public void ok(int position, String text) {
        hidePageSelectMenu();
        int newPage = position + 1;
        changePage(newPage, true, false, false);
    }

    private void initData() {
        // -1 means no "requestCode" extra; with one, result code 1 is set at once so any later
        // exit returns it to the caller.
        requestCode = getIntent().getIntExtra("requestCode", -1);
        title = getIntent().getStringExtra("title");
        mTid = getIntent().getStringExtra("tid");
        is_short = getIntent().getStringExtra("is_short");
        mPid = getIntent().getStringExtra("postId");

        isVideo = getIntent().getStringExtra("isvideo");
        videoImageUrl = getIntent().getStringExtra("imageUrl");
        mURLBuilder = new StringBuilder();
        // Tags are unique per instance: class name plus hashCode, with "2" appended for page info,
        // so each can be cancelled without touching other requests.
        net_falg = getClass().getName() + hashCode();
        net_pageinfo_flag = net_falg + 2;
        if (-1 != requestCode) {
            setResult(1);
        }
    }

    // Reads mCurrentPage, mPid and mTpid through createLoadURL, and the pull hints from
    // mTopAndBomText, so setPageTextView must have filled that array first, as changePage ensures.
    private FragmentWebView.Builder createFragmentBuilder() {
        Log.d("tt", "话题详情页生成新的 FragmentWebView");
        String createLoadURL = createLoadURL(mCurrentPage, mPid, mTpid);
        // The fragment loads the URL wrapped by APIHelper, while the web client keeps the raw URL.
        String loadAppInterfaceURL = APIHelper
                .createWebViewLoadURL(createLoadURL);
        MyMiraraWebViewClient webClient = new MyMiraraWebViewClient(this,
                createLoadURL);
        Builder builder = new Builder(loadAppInterfaceURL);
        builder.addImgClick_JS_Type(IMG_JS_TYPE.ONLY_GET_IMGTAG_URL)
                .addWebViewClient(webClient)
                .setOnChangePageListener(changeListener)
                .setFirstPageTopText(mFirstPageTopText)
                .setLastPageBomText(mLastPageBomText)
                .setPrePageText(mTopAndBomText[0])
                .setNextPageText(mTopAndBomText[1]).setHeaderNormalText("下拉翻页")
                .setFooterNormalText("上拉翻页").enablePullDown(true)
                .enablePullUp(true);
        return builder;
    }

    private String createLoadURL(int pageCode, String pid, String tpid) {
        // In video mode this URL builder also switches WEB_URL and shows the video title: a title
        // longer than 10 characters shows its first 8 plus "...", so 12 characters become 8 and
        // dots while 10 stay whole.
        if ("1".equals(isVideo)) {
            WEB_URL = "http://9night.app.example/m/?c=mobile_AppVideoThread&tid=";
            mTopShowLayout.setVisibility(View.GONE);
            video_title.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(title)) {
                if (title.length() > 10) {
                    video_title.setText(title.substring(0, 8) + "...");
                } else {
                    video_title.setText(title);
                }
                isfirstTitle = true;
            }
        }
        // 刷新URL
        mURLBuilder.delete(0, mURLBuilder.length());
        // Example for page 2 in "all" mode: WEB_URL then
        // "&tid=<mTid>&page=2&type=0&short=<is_short>&platform=2".
        mURLBuilder.append(WEB_URL).append("&").append("tid=").append(mTid)
                .append("&").append("page=").append(pageCode).append("&")
                .append("type=").append(mType).append("&").append("short=")
                .append(is_short).append("&").append("platform=2");
        // pid and tpid are added only when non-empty; changePage clears them for user-driven
        // moves, so usually only the first load carries them.
        if (!StringUtils.isEmpty(pid)) {
            mURLBuilder.append("&").append("pid=").append(pid);
        }
        if (!StringUtils.isEmpty(tpid)) {
            mURLBuilder.append("&").append("tpid=").append(tpid);
        }
        // The platform value is appended again together with the channel code from CommonUtil.
        mURLBuilder.append("&platform=2&channel="
                + CommonUtil.getChannelCode(AppContext.getInstance()));
        Log.d("tttt", mURLBuilder.toString() + "==77==");
        return mURLBuilder.toString();
    }

    /**
     * 开始显示Fragment
     *
     * @param tempPage
     */
    private void changeFragmentByPage(final int tempPage, int[] animations) {
        boolean isUseAnimation = false;// 是否使用动画
        // Animation is used only when exactly two resource ids are given; null or any other length
        // replaces the page without one.
        if (null != animations && animations.length == 2) {
            isUseAnimation = true;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        if (isUseAnimation) {
            ft.setCustomAnimations(animations[0], animations[1]);
        }
        // A new fragment is built on every call and replaces whatever is in the container, so the
        // previous page's WebView is discarded.
        Fragment fragmentWebView = createFragmentBuilder().build();
        ft.replace(R.id.tlk_contact_v_content_fragment, fragmentWebView);
        // commitAllowingStateLoss lets the swap happen even after state has been saved, and
        // executePendingTransactions runs it immediately instead of on a later loop.
        ft.commitAllowingStateLoss();
        fm.executePendingTransactions();
        mCurrentWebView = (FragmentWebView) fragmentWebView;
    }

    /**
     * FragmentWebView,用来显示HTML网页
     */
    FragmentWebView mCurrentWebView;

    /**
     * 开始切换显示其它页面。需要在当前页数信息存在的情况下才能够进行其它功能，即页面请求有结果
     *
     * @param currentPage
     * @param request
     *            --是否需要从客户端进行请求
     * @param firstLoad
     *            --是否为第一次加载
     */
    final void changePage(int currentPage, boolean request, boolean firstLoad,
            boolean pullDevice) {
        // Does nothing until page info exists. setPageTextView runs first and mCurrentPage is
        // updated before the fragment is built, because the builder reads both.
        if (result != null) {
            int tempPrePage = mCurrentPage;
            setPageTextView(currentPage);// 在该方法中会修改当前页码信息
            mCurrentPage = currentPage;
            // 从客户端发请的请求清理ID
            if (request) {
                // User-driven changes drop the post ids so the new URL shows the page from its
                // start rather than jumping to a post.
                mTpid = "";
                mPid = "";
            }
            // First load never animates and sets the pull hints on the new web view explicitly.
            if (firstLoad) {
                changeFragmentByPage(tempPrePage, null);
                mCurrentWebView.setPullTiShi(mTopAndBomText[0],
                        mTopAndBomText[1]);
            } else {
                // A pull to a different page slides in its direction: going from page 3 to 2 uses
                // the right-sliding pre-page pair. This branch leaves the hints to the builder.
                if (pullDevice && tempPrePage != mCurrentPage) {
                    if (tempPrePage > mCurrentPage) {
                        changeFragmentByPage(tempPrePage, mShowPrePageAnimation);
                    } else {
                        changeFragmentByPage(tempPrePage, mShowNextPageAnimation);
                    }
                } else {
                    // Button or menu changes, and pulls that land on the same page, replace
                    // without animation and reset the hints.
                    changeFragmentByPage(tempPrePage, null);
                    mCurrentWebView.setPullTiShi(mTopAndBomText[0],
                            mTopAndBomText[1]);
                }
            }
        }
    }

    /**
     * 设置页数显示
     *
     * @param pageIndex
     */
    private void setPageTextView(int pageIndex) {
        Log.d("ActivityPostContantWebView", "当前的type===" + mType);

        // Author-only mode counts as a single page. Example: page 2 with getPes() "5" shows " 2/5
        // ", top hint "下翻至第1页" and bottom hint "上翻至第3页"; page 1 of "1" gets both end texts.
        if (result != null) {
            String size;
            if (mType.equals("0")) {
                size = result.getPes();
            } else {
                size = "1";
            }
            mT_page.setText(" " + pageIndex + "/" + size + " ");
            // The array is created lazily here and kept; createFragmentBuilder indexes it, so no
            // fragment can be built before this first runs with a loaded result.
            if (mTopAndBomText == null) {
                mTopAndBomText = new String[2];
            }
            // 这种赋值方式可以看到，在此情况下倒数第一页和最后一页显示内容一致，这不是不允许的
            if (pageIndex == FIRST_PAGE) {
                mTopAndBomText[0] = mFirstPageTopText;
            } else {
                mTopAndBomText[0] = "下翻至第" + (pageIndex - 1) + "页";
            }

            if (("" + pageIndex).equals(size)) {
                mTopAndBomText[1] = mLastPageBomText;
            } else {
                mTopAndBomText[1] = "上翻至第" + (pageIndex + 1) + "页";
            }
        }

    }

    @Override
    public void onBackPressed() {
        // An open page menu is closed first; otherwise, if the main screen is not open, it is
        // started and this one finished.
        if (isPageSelectMenuShow()) {
            hidePageSelectMenu();
        } else if (!AppContext.getInstance().activityMainOpened()) {
            ActivityMain.open(this, false, false);
            finish();
        } else {
            super.onBackPressed();
        }
        // The event is posted on every back press, including one that only closes the page menu.
        BusProvider.getInstance().post(new FirstItemVisibleEvent(25255254));
    }

    /**
     * 全部
     */
    public void clickChangeToAll() {
        // Switching mode restarts from page 1 with cleared post ids and reloads page info, whose
        // success calls changePage with page 1.
        mB_all.setEnabled(false);
        mB_auther.setEnabled(true);
        // 页数需要从1开始 更改为1
        mCurrentPage = 1;
        mType = "0";
        mPid = "";
        mTpid = "";
        doPageDataNetWork(1);
    }

    /**
     * 只看楼主
     */
    public void clickChanageToAuther() {
        // Same reset as clickChangeToAll with type "1", which setPageTextView and the page menu
        // treat as a single page.
        mB_all.setEnabled(true);
        mB_auther.setEnabled(false);
        mCurrentPage = 1;
        mType = "1";
        mPid = "";
        mTpid = "";
        doPageDataNetWork(1);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mB_all) {
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "话题详情页-全部");
            clickChangeToAll();
        } else if (v == mB_auther) {
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "话题详情页-只看楼主");
            clickChanageToAuther();
        } else if (v == mB_collection) {
            // Collect or cancel is chosen from the button label, the same rule the share menu
            // uses.
            if ("收藏".equals(mB_collection.getText().toString())) {
                UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                        "话题详情页-收藏");
                doCollection();
            } else {
                UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                        "话题详情页-取消收藏");
                doCancelCollection();
            }
        } else if (v == mV_nextpage) {
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "话题详情页-下一页");
            // The next button is only enabled after a successful page-info response, so result is
            // set here; the total is parsed from getPes() and paging stops at it.
            String pesStr = result.getPes();
            if (!StringUtils.isEmpty(pesStr)) {
                int size = Integer.parseInt(pesStr);
                if (mCurrentPage < size) {
                    changePage(mCurrentPage + 1, true, false, false);
                }
            }

        } else if (v == mV_prepage) {
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "话题详情页-上一页");
            int currentPage = mCurrentPage;
            // Previous stops at page 1; like next, no animation is used.
            if (currentPage > 1) {
                changePage(currentPage - 1, true, false, false);
            }

        } else if (mB_reply == v) {
            UmengAnalysisUtils.ClickEvent(ActivityPostContantWebView.this,
                    "话题详情页-回复");
            // Replying needs login; the login screen returns through LOAGIN_REQUESTCODE, which
            // reloads page info.
            if (!AppContext.getInstance().isLogin()) {
                ActivityLogin.openForResult(ActivityPostContantWebView.this, LOAGIN_REQUESTCODE);
            } else {
                SendTopicActivity.open(ActivityPostContantWebView.this,
                        SendTopicActivity.ENTRANCE.REPLY_TOPIC, mTid, "", title);
            }
        } else if (v == mBack) {
            // The toolbar back button mirrors onBackPressed but posts its event only when the main
            // screen is already open.
            if (!AppContext.getInstance().activityMainOpened()) {
                ActivityMain.open(this, false, false);
                finish();
            } else {
                BusProvider.getInstance().post(
                        new FirstItemVisibleEvent(25255253));
                finish();
            }
        } else if (v == mT_page) {
            showPageSelectMenu();
        } else if (v == mLoseView) {
            // Taps outside the menus close the page menu if it is showing.
            if (isPageSelectMenuShow()) {
                hidePageSelectMenu();
            }
        }
    }

    /**
     * 开始请求网络页数信息接口
     *
     * @param loadPage
     *            -- 用户请求页数最终的时候需要跳转的页数。一般情况下为第一次请求，所以需要传1，另外
     *            为用户需要跳转页面页数
     */
    private void doPageDataNetWork(final int loadPage) {
        // 如果上次还有没有完成的同样的请求，那么先取消上次的请求。
        VolleyUtils.getInstance().cancelRequest(net_pageinfo_flag);
        // Controls stay disabled on failure or on a server error; only the success path calls
        // clickViewEnable.
        clickViewUnEnable();
        showAppProgress(true);
        String url = APIHelper.getTalkInfoPageNumberParams(mTid, mType, false);
        // Parser handed to the request to turn the response into a TalkInfoPageNumber.
        TalkInfoPageNumber_Parse cacheData = new TalkInfoPageNumber_Parse();
        NetRequestCallback callBack = new NetRequestCallback() {

            @Override
            public void onFailed(NetFailedResult failedResult) {
                hideAppProgress();
                failedResult.toastFailStr(ActivityPostContantWebView.this);
            }

            @Override
            public void onSucceed(NetResult netResult) {
                hideAppProgress();
                // The new response replaces result for every other method, including paging limits
                // and share data.
                result = (TalkInfoPageNumber) netResult;
                String eeStr = result.getEe();
                // Any ee other than "1" shows the server error and keeps the server title; "404"
                // also closes the screen.
                if (!eeStr.equals("1")) {
                    UIHelper.showEEErorr(ActivityPostContantWebView.this, eeStr);
                    title = result.getTt();
                    if ("404".equals(eeStr)) {
                        finish();
                    }
                } else {
                    String uid = result.getUid();
                    String rUid = "";
                    // rUid is the user id given to setDeliverToResultTag below and handed back
                    // with the result; empty when none came back.
                    if (result.getReqeustDeliveredTag() == null) {
                        rUid = "";
                    } else {
                        rUid = result.getReqeustDeliveredTag().toString();
                    }

                    // In author-only mode the menu gets a single entry "1", matching the single
                    // page shown by setPageTextView.
                    mPageMenu.setData(result.getPages(), mCurrentPage - 1);
                    if (mType.equals("0")) {
                        mPageMenu.setData(result.getPages(), mCurrentPage - 1);
                    } else {
                        String[] strs = new String[1];
                        strs[0] = String.valueOf(1);
                        mPageMenu.setData(strs, mCurrentPage - 1);
                    }

                    // Editing needs the server flag, the post owner's uid equal to the requesting
                    // user, and login.
                    boolean canBianji = result.canBianji() && uid.equals(rUid)
                            && AppContext.getInstance().isLogin();
                    mshareMenu.enableBianji(canBianji);

                    // 删除只有自己的才能删除
                    boolean canShanchu;
                    // Delete is offered only when the post's uid equals the requesting user and
                    // the user is logged in.
                    if (uid.equals(rUid)
                            && AppContext.getInstance().isLogin()) {
                        canShanchu = true;
                    } else {
                        canShanchu = false;
                    }
                    mshareMenu.enableDelete(canShanchu);

                    // Also shown when not logged in, so the tap leads to the login screen through
                    // onMenuHide.
                    boolean canShenjing = result.canShenjing()
                            || !AppContext.getInstance().isLogin();
                    mshareMenu.enableShenjing(canShenjing);

                    setEnableActionBarShare();
                    mTopShowLayout.setVisibility(View.VISIBLE);
                    mBomLine.setVisibility(View.VISIBLE);
                    mBomShowLayout.setVisibility(View.VISIBLE);
                    clickViewEnable();
                    // request=false keeps mPid and mTpid so the first page can open at a specific
                    // post; firstLoad builds the fragment without animation.
                    changePage(loadPage, false, true, false);
                    // Collect state comes from getIsf(): "1" means already collected, and both
                    // collect controls switch their labels to match.
                    if ("1".equals(result.getIsf())) {
                        mB_collection.setText("取消收藏");
                        mshareMenu.setCollectionViewText("取消收藏");
                    } else {
                        mB_collection.setText("收藏");
                        mshareMenu.setCollectionViewText("收藏");
                    }

                }

            }
        };
        // Sent with the page-info tag, so the cancelRequest at the top of this method and
        // onDestroy can drop it.
        NetRequest request = new AppRequestDataNoCacheAdapter(
                "http://misc.app.example/common/mapi/v150/", url,
                net_pageinfo_flag, cacheData);
        // The current user id travels with the request so the response can be checked against the
        // post owner above.
        request.setDeliverToResultTag(AppContext.getInstance().getUserId_2());
        request.setCallBack(callBack);
        request.doRequest();
    }

    private void clickViewUnEnable() {
        // Blocks actions that read result while a page-info request is in flight.
        mB_collection.setEnabled(false);
        mB_reply.setEnabled(false);
        mV_prepage.setEnabled(false);
        mV_nextpage.setEnabled(false);
        mT_page.setEnabled(false);
        mshareMenu.setCollectionViewEnable(false);
    }

    final void clickViewEnable() {
        mB_collection.setEnabled(true);
        mB_reply.setEnabled(true);
        mV_prepage.setEnabled(true);
        mV_nextpage.setEnabled(true);
        mT_page.setEnabled(true);
        mshareMenu.setCollectionViewEnable(true);
    }

    /**
     * 显示广告
     */
    final void showBinnerAD() {
        // Called once when the ad response is valid and again after the image loads.
        mBinnerView.setVisibility(View.VISIBLE);
    }

    /**
     * 请求顶部广告
     */
    private void doBinnerAD() {
        // The banner shows only when ee is "1", the ad says it should show and it has an image
        // URL; a failed request or image load leaves it unchanged.
        String adParams = APIHelper.getADParams(mADRequestInterfaceType);
        AD_Parse parse = new AD_Parse(mBinnerADType);
        NetRequestCallback callback = new NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
            }

            @Override
            public void onSucceed(NetResult netResult) {
                // Kept so a later tap can open its URL and record its id.
                mBinnearResult = (AD) netResult;
                if ("1".equals(mBinnearResult.getEe())
                        && mBinnearResult.isShow()
                        && !StringUtils.isEmpty(mBinnearResult.getImgUrl())) {
                    showBinnerAD();
                    Picasso.with(ActivityPostContantWebView.this)
                            .load(mBinnearResult.getImgUrl())
                            .resize(binner_width, binner_height)
                            .centerInside()
                            .into(mBinnerImage, new Callback() {
                                @Override
                                public void onError() {
                                }

                                @Override
                                public void onSuccess() {
                                    showBinnerAD();
                                }
                            });
                }
            }
        };
        NetRequest request = new AppRequestDataNoCacheAdapter(
                "http://misc.app.example/common/mapi/v151/", adParams,
                net_falg, parse);
        request.setCallBack(callback);
        request.doRequest();
    }

    /**
     * 关闭广告显示--用户点击广告位置关闭按钮
     */
    final void closeBinnerAD() {
        mBinnerView.setVisibility(View.GONE);
    }

    /**
     * 取消我收藏的贴子
     */
    final void doCancelCollection() {
        // Not logged in opens the login screen without a result code, so the page is not reloaded
        // on return.
        if (!AppContext.getInstance().isLogin()) {
            ActivityLogin.open(ActivityPostContantWebView.this);
        } else {
            // The label changes before the request; failure or a non-"1" ee restores "取消收藏", and
            // both controls are re-enabled in every callback.
            mB_collection.setText("收藏");
            mB_collection.setEnabled(false);
            mshareMenu.setCollectionViewText("收藏");
            mshareMenu.setCollectionViewEnable(false);
            String url = APIHelper.cancelCollectePost(new String[] { mTid });
            AppCommEEResult_Parse parse = new AppCommEEResult_Parse();
            NetRequestCallback callback = new NetRequestCallback() {
                @Override
                public void onFailed(NetFailedResult failedResult) {
                    failedResult.toastFailStr(ActivityPostContantWebView.this);
                    mB_collection.setText("取消收藏");
                    mB_collection.setEnabled(true);
                    mshareMenu.setCollectionViewText("取消收藏");
                    mshareMenu.setCollectionViewEnable(true);
                }

                @Override
                public void onSucceed(NetResult netResult) {
                    AppCommEEResult appResult = (AppCommEEResult) netResult;
                    String eeStr = appResult.getEe();
                    if ("1".equals(eeStr)) {
                        UIHelper.showAppToast(ActivityPostContantWebView.this,
                                "取消收藏成功");
                    } else {
                        UIHelper.showEEErorr(ActivityPostContantWebView.this,
                                eeStr);
                        mB_collection.setText("取消收藏");
                        mshareMenu.setCollectionViewText("取消收藏");
                    }
                    mB_collection.setEnabled(true);
                    mshareMenu.setCollectionViewEnable(true);
                }
            };
            NetRequest request = new AppRequestDataNoCacheAdapter(
                    "http://misc.app.example/common/mapi/v150/", url,
                    net_falg, parse);
            request.setCallBack(callback);
            request.doRequest();
        }
    }

    /**
     * 删除贴子
     */

    public void doDeletePost() {
        // Sent with the general tag so onDestroy cancels it; a status-ok answer shows a toast and
        // closes the screen.
        String url = APIHelper.getDeletePostParam(mTid);
        AppCommStatusResult cacheData = new AppCommStatusResult();
        NetRequest netRequest = new AppRequestDataNoCacheAdapter(
                "http://misc.app.example/common/mapi/v200/", url, net_falg,
                cacheData);
        netRequest.setCallBack(new NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
                hideAppProgress();
                failedResult.toastFailStr(ActivityPostContantWebView.this);
            }

            @Override
            public void onSucceed(NetResult netResult) {
                hideAppProgress();
                if (((AppCommStatusResult) netResult).isStatusOk()) {
                    UIHelper.showAppToast(ActivityPostContantWebView.this,
                            "删除成功");
                    finish();
                } else {
                    UIHelper.showAppToast(ActivityPostContantWebView.this,
                            "删除失败");
                }
            }
        });
        netRequest.doRequest();
    }

    /**
     * 收藏我的帖子
     */
    final void doCollection() {
        // Uses a login result code so page info, with its collect state, reloads after logging in.
        if (!AppContext.getInstance().isLogin()) {
            ActivityLogin.openForResult(ActivityPostContantWebView.this, LOAGIN_REQUESTCODE);
        } else {
            // The label changes before the request; failure or a non-"1" ee sets it back to "收藏",
            // and the controls are re-enabled in all cases.
            mB_collection.setText("取消收藏");
            mB_collection.setEnabled(false);
            mshareMenu.setCollectionViewText("取消收藏");
            mshareMenu.setCollectionViewEnable(false);
            String url = APIHelper.collectePost(mTid);
            AppCommEEResult_Parse parse = new AppCommEEResult_Parse();
            NetRequestCallback callback = new NetRequestCallback() {
                @Override
                public void onFailed(NetFailedResult failedResult) {
                    failedResult.toastFailStr(ActivityPostContantWebView.this);
                    mB_collection.setText("收藏");
                    mshareMenu.setCollectionViewText("收藏");
                    mB_collection.setEnabled(true);
                    mshareMenu.setCollectionViewEnable(true);
                }

                @Override
                public void onSucceed(NetResult netResult) {
                    AppCommEEResult appResult = (AppCommEEResult) netResult;
                    String eeStr = appResult.getEe();
                    if ("1".equals(eeStr)) {
                        UIHelper.showAppToast(ActivityPostContantWebView.this,
                                "收藏成功");
                    } else {
                        UIHelper.showEEErorr(ActivityPostContantWebView.this,
                                eeStr);
                        mB_collection.setText("收藏");
                        mshareMenu.setCollectionViewText("收藏");
                    }
                    mB_collection.setEnabled(true);
                    mshareMenu.setCollectionViewEnable(true);
                }
            };
            NetRequest request = new AppRequestDataNoCacheAdapter(
                    "http://misc.app.example/common/mapi/v150/", url,
                    net_falg, parse);
            request.setCallBack(callback);
            request.doRequest();
        }
    }

    /**
     * 启动activity
     *
     * @param id
     *            这个为帖子ID
     */
    public static void open(Context mContext, String id, String postId,
            String title) {
        // Passing postId makes the first page load jump to that post through the pid URL
        // parameter.
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("postId", postId);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    // Opens the post with only tid and title; no pid or short value reaches the URL builder.
    public static void open(Context mContext, String id, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    // Like the postId variant, also passing "is_short" for the URL's short parameter.
    public static void open(Context mContext, String id, String postId,
            String title, String isShort) {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("postId", postId);
        intent.putExtra("is_short", isShort);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    // The requestCode extra makes initData set result code 1 immediately, which the calling screen
    // receives when this one closes.
    public static void openForResult(Activity mContext, int requestCode,
            String id, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("title", title);
        intent.putExtra("requestCode", requestCode);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void openForResult(Activity mContext, int requestCode,
            String id, String title, String isShort) {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("title", title);
        intent.putExtra("is_short", isShort);
        intent.putExtra("requestCode", requestCode);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void openPost(Context mContext, String id, String title,
            String isShort) {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("is_short", isShort);
        intent.putExtra("title", title);
        mContext.startActivity(intent);
    }

    public static void openPostShortForResult(Activity mContext,
            int requestCode, String id, String isShort) {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("requestCode", requestCode);
        intent.putExtra("is_short", isShort);
        mContext.startActivityForResult(intent, requestCode);
    }

    public static void openmessage(Context mContext, String id, String title) {
        Intent intent = new Intent();
        intent.setClass(mContext, ActivityPostContantWebView.class);
        intent.putExtra("tid", id);
        intent.putExtra("title", title);

        // FLAG_ACTIVITY_NEW_TASK lets this be started from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    /**
     * 举报功能
     *
     * @param pid
     *            当前回复编号
     * @param reason
     *            理由
     */
    public void doJuBaoNetWork(String pid, String reason) {
        // Without login this opens the plain login screen instead; on success or server error it
        // only shows a toast.
        if (!AppContext.getInstance().isLogin()) {
            ActivityLogin.open(ActivityPostContantWebView.this);
        } else {
            String postJuBaoParams = APIHelper.getPostJuBaoParams(pid, reason);
            ProductsMarkUsed_Pars parse = new ProductsMarkUsed_Pars();
            NetRequestCallback callback = new NetRequestCallback() {
                @Override
                public void onFailed(NetFailedResult failedResult) {
                    failedResult.toastFailStr(ActivityPostContantWebView.this);
                }

                @Override
                public void onSucceed(NetResult netResult) {
                    // This local result shadows the page-info field; only its ee value is read.
                    ProductsMarkUsed result = (ProductsMarkUsed) netResult;
                    if (result.getEe().equals("1")) {
                        UIHelper.showAppToast(ActivityPostContantWebView.this,
                                "举报成功");
                    } else {
                        UIHelper.showEEErorr(ActivityPostContantWebView.this,
                                result.getEe());
                    }
                }
            };
            NetRequest netRequest = new AppRequestDataNoCacheAdapter(
                    "http://misc.app.example/common/mapi/v150/",
                    postJuBaoParams, net_falg, parse);
            netRequest.setCallBack(callback);
            netRequest.doRequest();
        }
    }

    /**
     * 申精功能
     *
     * @param reason
     *            申精理由
     */
    public void doShenjingNetWork(String reason) {
        // Unlike the report request, this one shows a progress indicator, which both callbacks
        // hide.
        showAppProgress(true);
        String url = APIHelper.getPostShenjingParam(mTid, reason);
        AppCommStatusResult cacheData = new AppCommStatusResult();
        NetRequest netRequest = new AppRequestDataNoCacheAdapter(
                "http://misc.app.example/common/mapi/v200/", url, net_falg,
                cacheData);
        netRequest.setCallBack(new NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult failedResult) {
                hideAppProgress();
                failedResult.toastFailStr(ActivityPostContantWebView.this);
            }

            @Override
            public void onSucceed(NetResult netResult) {
                hideAppProgress();
                if (((AppCommStatusResult) netResult).isStatusOk()) {
                    UIHelper.showAppToast(ActivityPostContantWebView.this,
                            "申精提交成功");
                } else {
                    UIHelper.showAppToast(ActivityPostContantWebView.this,
                            "申精提交失败");
                }
            }
        });
        netRequest.doRequest();
    }

    @Subscribe
    public void doJuBao(FragmentJuBao.FragmentJuBao_Event event) {
        // only this page's own panel: a product page opened over it posts its reviews' reports too
        if (event.option == null || !isJuBaoShow()) {
            return;
        }
        // DOJUBAO sends the report for the event's pinglunId and reason and then closes the panel;
        // CLOSE only closes it.
        switch (event.option) {
            case DOJUBAO:
                doJuBaoNetWork(event.pinglunId, event.reason);
                removeJuBao();
                break;
            case CLOSE:
                removeJuBao();
                break;
            default:
                break;
        }
    }

    // Builds a fragment tag in the form "android:switcher:<viewId>:<index>", e.g. view id 5 and
    // index 0 give "android:switcher:5:0".
    private static String makeFragmentName(int viewId, int index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    // Turns pull paging back on for whichever web view is current when it runs, 500 ms after a
    // swap.
    private class EnablePullTask implements Runnable {
        @Override
        public void run() {
            mCurrentWebView.setPullDownEnable(true);
            mCurrentWebView.setPullUpEnable(true);
        }
    }

    /**
     * 切换显示下一页内容
     */
    private void showPageNext() {
        // Swaps the two tagged fragments: whichever of "one" or "two" is present is removed and
        // the other is added, so only one is attached afterwards.
        if (null != mEnablePullEvent) {
            mBomMenu.removeCallbacks(mEnablePullEvent);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_left_in, R.anim.push_left_out);
        FragmentWebView other;
        if (null != fm.findFragmentByTag("one")) {
            ft.remove(fm.findFragmentByTag("one"));
            other = getTwoWebview();
            if (!other.isAdded()) {
                ft.add(R.id.tlk_contact_v_content_fragment, other, "two");
            }
            mCurrentWebView = other;

        } else {
            ft.remove(fm.findFragmentByTag("two"));
            other = getOneWebview();
            if (!other.isAdded()) {
                ft.add(R.id.tlk_contact_v_content_fragment, other, "one");
            }
            mCurrentWebView = other;
        }
        // Commits only when the transaction holds operations, then runs it at once so
        // mCurrentWebView is in place.
        if (!ft.isEmpty()) {
            ft.commit();
            fm.executePendingTransactions();
        }
        mEnablePullEvent = new EnablePullTask();
        // A previous pending task was removed above, so only the latest swap re-enables pulling.
        mBomMenu.postDelayed(mEnablePullEvent, 500L);
    }

    /**
     * 切换显示上一页面内容
     */
    private void showPagePre() {
        // Same swap as showPageNext with the right-sliding animations.
        if (null != mEnablePullEvent) {
            mBomMenu.removeCallbacks(mEnablePullEvent);
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.setCustomAnimations(R.anim.push_right_in, R.anim.push_right_out);
        FragmentWebView other;
        if (null != fm.findFragmentByTag("one")) {// 查找
            ft.remove(fm.findFragmentByTag("one"));// 删除第一个
            other = getTwoWebview();
            if (!other.isAdded()) {// 如果没有添加，添加
                ft.add(R.id.tlk_contact_v_content_fragment, other, "two");
            }
            mCurrentWebView = other;
        } else {
            ft.remove(fm.findFragmentByTag("two"));
            other = getOneWebview();
            if (!other.isAdded()) {
                ft.add(R.id.tlk_contact_v_content_fragment, other, "one");
            }
            mCurrentWebView = other;
        }
        if (!ft.isEmpty()) {// 添加
            ft.commit();
            fm.executePendingTransactions();
        }
        mEnablePullEvent = new EnablePullTask();
        mBomMenu.postDelayed(mEnablePullEvent, 500L);
    }

    @Override
    public boolean isShareMenuShow() {
        // Lets the base class ask whether the share menu is open, e.g. for its own back or menu
        // handling.
        return mshareMenu.isMenuShow();
    }

    @Override
    public void onHideShareMenu() {
        super.onHideShareMenu();
        // The base class handles its own part first, then the local menu hides with animation.
        mshareMenu.hideMenu(true);
    }

    /**
     * 显示底部分享选择面板--传入分享对象
     *
     * @param shareData
     */
    @Override
    public void showShareMenu(ShareData shareData) {
        // Share data supplied by the caller is used as is.
        super.showShareMenu(shareData);
        mshareMenu.setShareData(shareData);
        mshareMenu.showMenu(true);
    }

    /**
     * 显示底部分享选择面板--在这里生成分享对象
     */
    @Override
    public void onShowShareMenu() {
        super.onShowShareMenu();
        String myimageUrl = result.getImageurl();
        AppDebugLog.logSystemOut("帖子详情页，分享图片url：" + myimageUrl);
        String title;
        // The title comes from page info when loaded, otherwise from the intent title.
        if (result != null) {
            title = result.getTt();
        } else {
            title = this.title;
        }
        String wbUrl = APIHelper.createWeiBoShareURL(
                APIHelper.SHARE_TYPE.TIEZI, mTid);
        // The WeChat share key joins post, page and mode, e.g. "123:2:0" for page 2 in "all" mode,
        // before APIHelper turns it into a URL.
        String wxURL = mTid + ":" + mCurrentPage + ":" + mType;
        wxURL = APIHelper.createWeiXinShareURL(APIHelper.SHARE_TYPE.TIEZI, wxURL);
        ShareData sharedata = null;
        // Video posts share video URLs and prefer videoImageUrl as the image; other posts share
        // the post links with the page-info image.
        if ("1".equals(isVideo)) {
            if (!"".equals(videoImageUrl)) {
                myimageUrl = videoImageUrl;
            }
            String wbUrl_play = APIHelper.createWeiBoShareURL(
                    APIHelper.SHARE_TYPE.VIDEOURL, mTid);
            String wxURL_play = APIHelper.createWeiXinShareURL(
                    APIHelper.SHARE_TYPE.VIDEOURL, mTid);
            String[] shareUrls_play = new String[] { wbUrl_play, wxURL_play };
            // Five titles: plain, suffixed twice, then plain twice; the ShareData order decides
            // which target uses which.
            String[] shareTitle_play = new String[] { title,
                    title + "-示例社区", title + "-示例社区", title, title };
            sharedata = new ShareData(
                    myimageUrl,
                    shareTitle_play,
                    shareUrls_play,
                    new String[] {
                            title
                                    + wbUrl_play
                                    + " (分享来自#示例社区# http://misc.app.example/common/upc/9373d3eaac/ )",
                            "分享来自【示例社区】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！" });
        } else {
            String[] shareUrls = new String[] { wbUrl, wxURL };
            String[] shareTitle = new String[] { title, title + "-示例社区",
                    title + "-示例社区", title, title };
            sharedata = new ShareData(
                    myimageUrl,
                    shareTitle,
                    shareUrls,
                    new String[] {
                            " 我在#示例社区#看到一样好东西 " + wbUrl + " " + title
                                    + "和闺蜜一起美 http://misc.app.example/common/upc/9373d3eaac/ @示例社区",
                            "分享来自【示例社区】。您的贴身化妆品消费顾问，2200万用户选择，爱美女性必备！" });
        }

        mshareMenu.setShareData(sharedata);
        mshareMenu.showMenu(true);
    }

    @Subscribe
    public void hideShareBare(FirstItemVisibleEvent event) {
        // Only event id 10005 acts here: the current web view is told the share succeeded and the
        // share menu is hidden.
        if (event.eventId == 10005) {
            mCurrentWebView.setWeixinShareSuccess();
            onHideShareMenu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The pending pull task and both request tags are cleared so no callback touches views
        // after destruction.
        if (null != mEnablePullEvent) {
            mBomMenu.removeCallbacks(mEnablePullEvent);
        }
        VolleyUtils.getInstance().cancelRequest(net_falg);
        VolleyUtils.getInstance().cancelRequest(net_pageinfo_flag);
        BusProvider.getInstance().unregister(this);
    }

    /**
     * 回复帖子成功回调
     *
     * @param tpid
     *            -- 发布话题的Id编号。在此编号下回复的时候需要提供
     */
    @Override
    public void onPostTopicSucceed(String tpid) {
        // a reply to this post: one sent on another post's page above it reaches every open post page
        if (null != tpid && tpid.equals(mTid)) {
            // Keeping tpid puts it in the URL, and request=false stops changePage from clearing
            // it, so the first page reloads with it.
            mTpid = tpid;
            changePage(FIRST_PAGE, false, true, false);
        }
    }

    @Subscribe
    public void onReceivFromFragmentWebView(FragmentWebView_Event event) {
        // Ignores events until a content fragment exists and any event whose hash does not match
        // the current web view, such as one from a replaced page.
        if (mCurrentWebView != null) {
            int hasCode = event.hasCode;
            if (mCurrentWebView.hashCode() != hasCode) {
                return;
            }
            // Only a finished load (progress 100 or more) is used; in video mode without an intent
            // title, the page title is shown with the same 10/8-character truncation as
            // createLoadURL.
            if (event.loadProgress >= 100) {
                String event_title = event.pageTitle;
                if ("1".equals(isVideo) && !isfirstTitle) {
                    WEB_URL = "http://9night.app.example/m/?c=mobile_AppVideoThread&tid=";
                    mTopShowLayout.setVisibility(View.GONE);
                    video_title.setVisibility(View.VISIBLE);
                    if (event_title.length() > 10) {
                        video_title.setText(event_title.substring(0, 8) + "...");
                    } else {
                        video_title.setText(event_title);
                    }
                }
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The share menu gets every result first so a share login flow can complete, before the
        // page's own request codes are checked.
        mshareMenu.setSsoHandler(requestCode, resultCode, data);
        if (requestCode == LOAGIN_REQUESTCODE && resultCode == RESULT_OK) {
            // Login may change edit, delete and collect rights, so page info reloads at the page
            // being viewed.
            doPageDataNetWork(mCurrentPage);
        } else if (requestCode == BIANJI_REQUESTCODE && resultCode == RESULT_OK) {
            // After an edit the post reloads from page 1.
            doPageDataNetWork(FIRST_PAGE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

}
