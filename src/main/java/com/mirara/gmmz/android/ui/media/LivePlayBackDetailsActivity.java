/*
 * Shows the details page for one recorded live broadcast: a header with cover picture, stats,
 * uploader, follow button and collapsible description, followed by a pull-to-refresh list of
 * linked products. The playback id comes from the launching intent in initData, and
 * doLoadDataFromNetWork fetches the details. Its success callback fills the header through
 * ToGiveDataToView, hands the product list to the adapter and builds the share payload. Pull-down
 * and the empty-product case go through mHandler on the main thread. The follow button calls
 * donetWork, which flips the same details object that the header's click listeners hold, so each
 * tap toggles between follow and unfollow.
 */
package com.mirara.gmmz.android.ui.media;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendanor.net.NetFailedResult;
import com.fendanor.net.NetRequest;
import com.fendanor.net.NetResult;
import com.fendanor.utils.BusProvider;
import com.fendanor.utils.UIHelper;
import com.fendanor.volleybox.AppRequestDataNoCacheAdapter;
import com.fendanor.volleybox.VolleyUtils;
import com.mirara.gmmz.android.AppContext;
import com.mirara.gmmz.android.R;
import com.mirara.gmmz.android.api.APIHelperTwo;
import com.mirara.gmmz.android.bean.guifang.CommentWatch;
import com.mirara.gmmz.android.bean.guifang.CommentWatch_Pars;
import com.mirara.gmmz.android.event.FirstItemVisibleEvent;
import com.mirara.gmmz.android.ui.ActivityGuiFang;
import com.mirara.gmmz.android.ui.ActivityLogin;
import com.mirara.gmmz.android.ui.ActivityProductsInfNew;
import com.mirara.gmmz.android.ui.ActivityShiYongInfo;
import com.mirara.gmmz.android.ui.comm.ActivityBase;
import com.mirara.gmmz.android.ui.comm.AppShareViewMenu;
import com.mirara.gmmz.android.ui.media.adapter.LivePlayBackDetailsProduceAdapter;
import com.mirara.gmmz.android.ui.media.bean.LiveOrPlayBackInfo;
import com.mirara.gmmz.android.ui.media.bean.LivePlayBackDetailsInfo;
import com.mirara.gmmz.android.ui.media.bean.LivePlayBackDetails_parse;
import com.mirara.gmmz.android.ui.media.bean.LivePlayBackProduce;
import com.mirara.gmmz.android.ui.testskin.activity.TestSkinPlayerActivity;
import com.mirara.gmmz.android.utils.CommonUtil;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import space.sye.z.library.RefreshRecyclerView;
import space.sye.z.library.adapter.RefreshRecyclerViewAdapter;
import space.sye.z.library.listener.OnPullDownListener;
import space.sye.z.library.manager.RecyclerMode;
import space.sye.z.library.manager.RecyclerViewManager;

/**
 * The methods below are called in a set order. onCreate runs initImageSize, initData, initViews
 * and then the first load. The network callbacks then touch the views, the adapter and mShareData
 * that the earlier steps created.
 */
public class LivePlayBackDetailsActivity extends ActivityBase {


    RefreshRecyclerView mRecyclerView;
    TextView mDetailsText;
    TextView mAttention;
    ImageView iv_arrow_down;
    ImageView iv_arrow_up;
    private AppShareViewMenu mShareMenu;
    TextView mTvProduceShow;

    private ImageView mbigPictrue, mUserHead, mIsCerptter, mIsCerptter_expert;
    private TextView mTimeShow, mAudience, mHotChat, mClickLike, mUserName, mGrade, mTitle;
    TextView tv_showMore;
    LivePlayBackDetailsProduceAdapter mAdapter;

    Transformation transformation;
    /**
     * Both values are set to the screen width in initImageSize, so the cover is shown as a square.
     */
    private int imageViewWidth, imageViewHeight;//直播图片的大小
    private RelativeLayout mShowMore;
    /**
     * Per-instance request tag. The details load is sent under this tag, and onDestroy cancels it
     * by the same value.
     */
    private String net_flag;
    private String[] mReason = new String[]{"淫秽信息", "不实点评", "垃圾广告"};
    /**
     * Only PULL_DOWN is handled by mHandler. The product heading is hidden through the literal
     * message id 5 instead.
     */
    private static final int PULL_DOWN = 1, LOAD_MORE = 2;
    /**
     * Stays null until the first successful details load calls setDataForShareData.
     * onShowShareMenu passes whatever is here at that moment.
     */
    private AppShareViewMenu.ShareData mShareData;

    /**
     * Set once in initData and reused by every pull-down reload.
     */
    String mPlayBackId;
    /**
     * Created while the activity is constructed on the main thread, so its messages run there.
     * That makes view changes from network callbacks and pull-down events safe to apply in
     * handleMessage.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case PULL_DOWN:
                    // A pull-down reloads the same playback, and the load callback ends the
                    // refresh animation on both success and failure.
                    doLoadDataFromNetWork(mPlayBackId);
                    break;
                case 5:
                    // Sent from the success callback when the product list is empty, so the
                    // product heading disappears with no items under it.
                    mTvProduceShow.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Passes the whole list item as the serializable extra "info". initData reads only its
     * playback id from it.
     */
    public static void open(Context context, LiveOrPlayBackInfo mLivePlayBackDetailsInfo) {
        Intent intent = new Intent();
        intent.setClass(context, LivePlayBackDetailsActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("info", mLivePlayBackDetailsInfo);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Launches by plain id. initData falls back to the "playBackId" extra only when no "info"
     * extra is present.
     */
    public static void open(Context context, String type, String playBackId) {
        Intent intent = new Intent();
        intent.setClass(context, LivePlayBackDetailsActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("playBackId", playBackId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a_liveplayback_detail_activity);
        BusProvider.getInstance().register(this);
        // Class name plus identity hash gives two open copies of this screen different tags.
        // Cancelling one then leaves the other's request alone.
        net_flag = getClass().getName() + hashCode();
        // Must come before initViews, because initHeadViews sizes the cover with imageViewHeight.
        // The first load also needs mPlayBackId from initData and mRecyclerView and mAdapter from
        // initViews.
        initImageSize();
        initData();
        initViews();
        doLoadDataFromNetWork(mPlayBackId);
    }


    /**
     * Builds the request from the playback id and parses it into a LivePlayBackDetailsInfo. Each
     * call creates a new adapter, so repeated pull-downs send separate requests under the same
     * net_flag.
     */
    final void doLoadDataFromNetWork(String liveId) {
        String url = APIHelperTwo.getLivePlayBackDetails(liveId);
        LivePlayBackDetails_parse resultParse = new LivePlayBackDetails_parse();
        AppRequestDataNoCacheAdapter mNetAdapter = new AppRequestDataNoCacheAdapter(
                "http://misc.beauty-app.example/common/mapi/v250/?", url, net_flag, resultParse);

        mNetAdapter.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult afailedresult) {
                afailedresult.toastFailStr(LivePlayBackDetailsActivity.this);
                afailedresult.logFailInfo("数据解析异常");
                // Ends the pull-to-refresh animation on failure too, so the header does not stay
                // stuck spinning.
                mRecyclerView.onRefreshCompleted();

            }

            @Override
            public void onSucceed(NetResult net_result) {
                // The LivePlayBackDetails_parse passed to the adapter yields this type, which
                // makes the cast hold.
                LivePlayBackDetailsInfo mLivePlayBackDetailsInfo = (LivePlayBackDetailsInfo)
                        net_result;
                // Runs on every load, including reloads, so all header views and click listeners
                // are rebound to the newest details object.
                ToGiveDataToView(mLivePlayBackDetailsInfo);
                // An empty product list clears the adapter and hides the heading.
                if (mLivePlayBackDetailsInfo.getProduceList().size() > 0) {
                    mAdapter.setData(mLivePlayBackDetailsInfo.getProduceList());

                } else {//没有商品时隐藏商品标题
                    mAdapter.setData(mLivePlayBackDetailsInfo.getProduceList());
                    mHandler.sendEmptyMessage(5);
                }
                // Rebuilt on each success, so the share menu always uses the latest title, cover
                // and id.
                setDataForShareData(mLivePlayBackDetailsInfo);
                mRecyclerView.onRefreshCompleted();
            }
        });
        mNetAdapter.doRequest();
    }


    @Subscribe
    public void hideShareBare(FirstItemVisibleEvent eventBus) {
        if (eventBus.eventId == 10005) {
            onHideShareMenu();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching a destroyed activity. Cancelling by
        // net_flag drops a pending details load so its callback does not touch released views.
        BusProvider.getInstance().unregister(this);
        VolleyUtils.getInstance().cancelRequest(net_flag);
    }


    /**
     * 初始数据
     */
    private void initData() {
        // The serializable "info" extra takes priority. For example, an intent from open(context,
        // info) gives info.getPlayBackId(), and one from open(context, type, id) gives the string
        // id.
        LiveOrPlayBackInfo getIntent = (LiveOrPlayBackInfo) getIntent().getSerializableExtra
                ("info");
        if (getIntent != null) {
            mPlayBackId = getIntent.getPlayBackId();
        } else {
            mPlayBackId = getIntent().getStringExtra("playBackId");
        }
    }

    private void initViews() {
        initActionBar_Base();
        setEnableActionBarShare();
        // The share menu view is looked up once here. isShareMenuShow, onShowShareMenu,
        // onHideShareMenu and onActivityResult all rely on it being set.
        mShareMenu = (AppShareViewMenu) findViewById(R.id.tv_actionShare);
        setTitle("直播回放");
        TextView title = (TextView) getTitleView();
        title.setTextColor(getResources().getColor(R.color.black_4));
        title.setTextSize(18);
        mRecyclerView = (RefreshRecyclerView) findViewById(R.id.pullToRefresh_listView);
        mRecyclerView.setRefreshHeaderView(true);
        // Inflated with the list as parent but not attached, so its layout params exist.
        // initHeadViews can then set the cover height before the library adds it as a header.
        View headView = LayoutInflater.from(this).inflate(R.layout.livedeatails_head_layout,
                mRecyclerView, false);
        mAdapter = new LivePlayBackDetailsProduceAdapter(this);
        // Wires the adapter, a vertical LinearLayoutManager, the header and the listeners into
        // mRecyclerView in one chain. Only TOP mode with a pull-down listener is configured.
        RecyclerViewManager.with(mAdapter, new LinearLayoutManager(this)).setMode(RecyclerMode.TOP)
                .addHeaderView(headView)
                .setOnPullDownListener(new OnPullDownListener() {
                    @Override
                    public void onPullDown() {
                        // Pull-down is routed through mHandler as a PULL_DOWN message rather than
                        // loading inline.
                        Message msg = new Message();
                        msg.what = PULL_DOWN;
                        mHandler.sendMessage(msg);

                    }
                })
                .setOnItemClickListener(new RefreshRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(RecyclerView.ViewHolder vh, int position) {
                        // Opens the trial page with getTryid for type "1" and the product page
                        // with getProductid for type "2". Any other type does nothing.
                        LivePlayBackProduce listItemData = mAdapter.getItemPosition(position);
                        if (listItemData.getType().equals("1")) {
                            ActivityShiYongInfo.openHasBigImgNoUrl(LivePlayBackDetailsActivity.this, listItemData
                                    .getTryid());
                        } else if (listItemData.getType().equals("2")) {
                            ActivityProductsInfNew.open(LivePlayBackDetailsActivity.this,
                                    listItemData.getProductid());

                        }

                    }
                }).into(mRecyclerView, LivePlayBackDetailsActivity.this);
        initHeadViews(headView);

    }

    private void initHeadViews(View headView) {
        tv_showMore = (TextView) headView.findViewById(R.id.tv_showMore);
        iv_arrow_down = (ImageView) headView.findViewById(R.id.iv_arrow_down);
        iv_arrow_up = (ImageView) headView.findViewById(R.id.iv_arrow_up);
        mbigPictrue = (ImageView) headView.findViewById(R.id.iv_big_picture);
        // Overrides the inflated height with the screen width. For example, on a 1080-pixel-wide
        // screen the cover box becomes 1080 by 1080.
        mbigPictrue.getLayoutParams().height = imageViewHeight;
        mTimeShow = (TextView) headView.findViewById(R.id.tv_time_show);
        mAudience = (TextView) headView.findViewById(R.id.tv_audience);
        mHotChat = (TextView) headView.findViewById(R.id.tv_hot_chat);
        mClickLike = (TextView) headView.findViewById(R.id.tv_click_like);
        mUserHead = (ImageView) headView.findViewById(R.id.tv_user_head);
        mIsCerptter = (ImageView) headView.findViewById(R.id.iv_iscerpttter);
        mIsCerptter_expert = (ImageView) headView.findViewById(R.id.iv_iscerpttter_expert);
        mUserName = (TextView) headView.findViewById(R.id.tv_user_name);
        mGrade = (TextView) headView.findViewById(R.id.tv_grade);
        mAttention = (TextView) headView.findViewById(R.id.tv_followText);
        mTitle = (TextView) headView.findViewById(R.id.tv_liveOrPlayBack_details_title);
        mDetailsText = (TextView) headView.findViewById(R.id.tv_details_text);
        mShowMore = (RelativeLayout) headView.findViewById(R.id.showdetailsMore);
        tv_showMore = (TextView) headView.findViewById(R.id.tv_showMore);
        mTvProduceShow = (TextView) headView.findViewById(R.id.tv_produce_show);

    }

    private void initImageSize() {
        int conner = 0;
        int borderWidth = 40;
        // This transformation is applied only to the uploader avatar in ToGiveDataToView.
        transformation = UIHelper.getPicassoRoundedTrans(conner, borderWidth);
        imageViewWidth = AppContext.getInstance().getScreenWidth(this);
        imageViewHeight = imageViewWidth;
    }

    final void ToGiveDataToView(final LivePlayBackDetailsInfo
                                        mLivePlayBackDetailsInfo) {
        // Resizes to the square computed in initImageSize and then center-crops, so any aspect
        // ratio fills the box. The same drawable covers both loading and error.
        Picasso.with(this).load(mLivePlayBackDetailsInfo.getPicture())
                .placeholder(R.drawable.live_play_back_load)
                .error(R.drawable.live_play_back_load)
                .resize(imageViewWidth, imageViewHeight).centerCrop()
                .into(mbigPictrue);
        // The listener captures this load's details object. A reload replaces it, so the player
        // always opens the latest data.
        mbigPictrue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TestSkinPlayerActivity.open(LivePlayBackDetailsActivity.this,
                        mLivePlayBackDetailsInfo);
            }
        });
        mTimeShow.setText("直播回放 " + CommonUtil.getVedioTime(mLivePlayBackDetailsInfo
                .getDuration()));
        mAudience.setText("观众 " + mLivePlayBackDetailsInfo.getTotal_people());
        mHotChat.setText("热聊 " + mLivePlayBackDetailsInfo
                .getTotal_comment());
        mClickLike.setText("点赞 " + mLivePlayBackDetailsInfo.getTotal_like());
        Picasso.with(this).load(mLivePlayBackDetailsInfo.getAvatar_middle())
                .transform(transformation).fit()
                .placeholder(AppContext.getHeaderPlaceDrawable(this))
                .error(AppContext.getHeaderPlaceDrawable(this))
                .into(mUserHead);
        // The isExpert value picks the badge: "1" shows mIsCerptter, "2" shows mIsCerptter_expert,
        // and any other value hides both.
        if (mLivePlayBackDetailsInfo.getIsExpert().equals("1")) {
            mIsCerptter.setVisibility(View.VISIBLE);
            mIsCerptter_expert.setVisibility(View.GONE);
        } else if (mLivePlayBackDetailsInfo.getIsExpert().equals("2")) {
            mIsCerptter_expert.setVisibility(View.VISIBLE);
            mIsCerptter.setVisibility(View.GONE);
        } else {
            mIsCerptter_expert.setVisibility(View.GONE);
            mIsCerptter.setVisibility(View.GONE);
        }
        mUserHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityGuiFang.open(LivePlayBackDetailsActivity.this,
                        mLivePlayBackDetailsInfo.getUid());
            }
        });
        mUserName.setText(mLivePlayBackDetailsInfo.getUsername());
        mGrade.setText("lv" + mLivePlayBackDetailsInfo
                .getGrade());
        // Hides the follow button when the signed-in user is the uploader. Nothing in this class
        // makes it visible again.
        if (AppContext.getInstance().isLogin() && mLivePlayBackDetailsInfo.getUid().equals
                (AppContext.getInstance().getUserId_2())) {
            mAttention.setVisibility(View.GONE);
        }
        // Only "1" counts as followed. Any other value, such as "0", shows the follow style.
        if (mLivePlayBackDetailsInfo.getIsfollow().equals("1")) {
            mAttention.setText("已关注");
            mAttention.setBackgroundResource(R.drawable.level_two_parse_4);
            mAttention.setTextColor(getResources().getColor(R.color.red_7));
        } else {
            mAttention.setText("+关注");
            mAttention.setBackgroundResource(R.drawable.attention_red_stroke);
            mAttention.setTextColor(getResources().getColor(R.color.red_2));
        }
        mAttention.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppContext.getInstance().isLogin()) {
                    donetWork(mLivePlayBackDetailsInfo);
                } else {
                    ActivityLogin.open(LivePlayBackDetailsActivity.this);
                }
            }
        });
        mTitle.setText(mLivePlayBackDetailsInfo.getTitle());
        mDetailsText.setText(mLivePlayBackDetailsInfo.getDiscription());
        // Starts collapsed at exactly two lines. Each load attaches a new toggle listener whose
        // flag starts as true, which matches this collapsed state.
        mDetailsText.setSingleLine(false);
        mDetailsText.setLines(2);
        tv_showMore.setText("全部展开");
        iv_arrow_down.setVisibility(View.VISIBLE);
        iv_arrow_up.setVisibility(View.GONE);
        mShowMore.setOnClickListener(new View.OnClickListener() {
            // Per-listener state: true means collapsed, so the next click expands.
            boolean flag = true;

            @Override
            public void onClick(View v) {
                if (flag) {
                    flag = false;
                    mDetailsText.setText(mLivePlayBackDetailsInfo.getDiscription());
                    // flag is false here, so setSingleLine(false) lifts the two-line cap set by
                    // setLines(2) and the full description shows.
                    mDetailsText.setSingleLine(flag);
                    iv_arrow_down.setVisibility(View.GONE);
                    iv_arrow_up.setVisibility(View.VISIBLE);
                    tv_showMore.setText("全部收起");
                } else {
                    flag = true;
                    mDetailsText.setText(mLivePlayBackDetailsInfo.getDiscription());
                    tv_showMore.setText("全部展开");
                    // setLines(2) fixes the height back at two lines, which undoes the expansion
                    // above.
                    mDetailsText.setLines(2);
                    iv_arrow_up.setVisibility(View.GONE);
                    iv_arrow_down.setVisibility(View.VISIBLE);

                }
            }
        });
    }


    /**
     * 关注/取消关注  关注和取消关注用的接口是一样的
     */
    final void donetWork(final LivePlayBackDetailsInfo mLivePlayBackDetailsInfo) {
        // The request asks to unfollow when isfollow is "1" and to follow otherwise. The success
        // handler below uses the same test, so the request and the new local state always match.
        String activityHomeItemParams;
        if (mLivePlayBackDetailsInfo.getIsfollow().equals("1")) {
            activityHomeItemParams = APIHelperTwo.converMapParamToStr(
                    APIHelperTwo.getFansWatchParams(mLivePlayBackDetailsInfo.getUid(), false));
        } else {
            activityHomeItemParams = APIHelperTwo.converMapParamToStr(
                    APIHelperTwo.getFansWatchParams(mLivePlayBackDetailsInfo.getUid(), true));
        }
        CommentWatch_Pars resultParse = new CommentWatch_Pars();
        // The empty tag keeps this request apart from net_flag.
        AppRequestDataNoCacheAdapter mNetAdapter = new AppRequestDataNoCacheAdapter(
                "http://misc.beauty-app.example/common/mapi/v151/?", activityHomeItemParams, "", resultParse);
        mNetAdapter.setCallBack(new NetRequest.NetRequestCallback() {
            @Override
            public void onFailed(NetFailedResult afailedresult) {
                // On failure only a toast is shown, and both the button and isfollow stay
                // unchanged.
                afailedresult.toastFailStr(LivePlayBackDetailsActivity.this);

            }

            @Override
            public void onSucceed(NetResult net_result) {
                CommentWatch mCommentWatch = (CommentWatch) net_result;
                // Only an ee value of "1" counts as success. Any other value leaves the button and
                // isfollow unchanged and shows no message.
                if (mCommentWatch.getEe().equals("1")) {
                    // As in the request above, only "1" counts as followed here.
                    if (!mLivePlayBackDetailsInfo.getIsfollow().equals("1")) {//未关注，关注处理
                        // Writing into the shared details object makes the next tap on the same
                        // button send the opposite request.
                        mLivePlayBackDetailsInfo.setIsfollow("1");
                        UIHelper.showAppToast(LivePlayBackDetailsActivity.this, "关注成功");
                        mAttention.setText("已关注");
                        mAttention.setBackgroundResource(R.drawable.level_two_parse_4);
                        mAttention.setTextColor(getResources().getColor(R.color.red_7));

                    } else {//已经关注，取消关注处理
                        mLivePlayBackDetailsInfo.setIsfollow("0");
                        UIHelper.showAppToast(LivePlayBackDetailsActivity.this, "取消关注成功");
                        mAttention.setText("+关注");
                        mAttention.setBackgroundResource(R.drawable.attention_red_stroke);
                        mAttention.setTextColor(getResources().getColor(R.color.red_2));
                    }
                }
            }
        });
        mNetAdapter.doRequest();
    }

    private void showMoreTextDialog(String firstText, String secondStex) {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();
        Window window = mAlertDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setContentView(R.layout.a_pinglun_showmore);
        TextView tv_first = (TextView) window.findViewById(R.id.tv_first_text);
        TextView tv_second = (TextView) window.findViewById(R.id.tv_second_text);
        ImageView iv_close = (ImageView) window.findViewById(R.id.iv_close);
        tv_first.setText(firstText);
        tv_second.setText(secondStex);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAlertDialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean isShareMenuShow() {
        // Relies on mShareMenu being found in initViews, which runs during onCreate.
        return mShareMenu.isMenuShow();
    }

    @Override
    public void onShowShareMenu() {
        super.onShowShareMenu();
        // The share data is attached just before showing, so the menu uses the payload from the
        // most recent successful load.
        mShareMenu.setShareData(mShareData);
        mShareMenu.showMenu(true);
    }

    @Override
    public void onHideShareMenu() {
        super.onHideShareMenu();
        mShareMenu.hideMenu(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the share menu's SSO handler, so a share login that
        // returns here can finish.
        mShareMenu.setSsoHandler(requestCode, resultCode, data);
    }


    final void setDataForShareData(LivePlayBackDetailsInfo mLivePlayBackDetailsInfo) {
        // The share text wraps the playback title in brackets ahead of a fixed slogan, for example
        // 【Title】 followed by the slogan.
        String tile = "【" + mLivePlayBackDetailsInfo.getTitle() + "】的直播超好看，答应我，好好看完它好吗？";
        // The share link is the web page for this broadcast, keyed by getLid rather than the
        // playback id.
        String wxUrl = "http://m.beauty-app.example/prelive/" + mLivePlayBackDetailsInfo.getLid();
        String picUrl = mLivePlayBackDetailsInfo.getPicture();
        // Two copies of the same link.
        String[] urls = new String[]{wxUrl, wxUrl};
        // Five text variants that all start from the same title line. Only the fourth adds the
        // extra tagline.
        String[] contents = new String[]{tile, tile, tile, tile +
                " | 闺蜜美妆的精彩直播，看了N遍还要看！", tile};
        // Two variants with the link appended directly to the text. The first keeps the title and
        // the second uses the slogan alone.
        String[] overUrlContent = new String[]{tile + "闺蜜美妆的精彩直播，看了N遍还要看！" +
                wxUrl, "闺蜜美妆的精彩直播，看了N遍还要看！" + wxUrl};
        mShareData = new AppShareViewMenu.ShareData(picUrl, contents, urls, overUrlContent);

    }
}
